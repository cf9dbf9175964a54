package laser.littlejil;

/**
 * Binds a step to a requisite target; unlike the other bindings it does not register itself with
 * its source step.
 */
public class RequisiteBinding extends AbstractBinding {

	private static final long serialVersionUID = 7244841210909262082L;

	public RequisiteBinding(Step source, AbstractStep target) {
        super(source, target);
    }
    
    public void disconnectBinding(){
    	disconnectAbstractBinding();
    }
}
