/*
 * A binding from a Step to a target step that adds itself to the source's reactions when it is
 * constructed and removes itself when disconnected. It also carries a message object and a
 * parameter declaration, both null until they are set.
 */
package laser.littlejil;

public class ReactionBinding extends AbstractBinding {

	private static final long serialVersionUID = 5331982948867871252L;
	private Object event = null;
    private ParameterDeclaration param = null;
    
    public ReactionBinding(Step source, AbstractStep target) {
        super(source, target);
        source.addReaction(this);
    }
    
    public void disconnectBinding(){
    	disconnectAbstractBinding();
    	getSource().removeReaction(this);
    }
    
    public Object getMessage() {
        return event;
    }
    
    public void setMessage(Object message) {
        event = message;
    }
    
    public ParameterDeclaration getMessageParameter() {
        return param;
    }
    
    public void setMessageParameter(ParameterDeclaration decl) {
        param = decl;
    }
}
