/*
 * A binding that adds itself to its source step's substeps when constructed and removes itself
 * when disconnected. It carries a Cardinality, which starts as new Cardinality(1, 1, null) and can
 * be replaced with setCardinality.
 */
package laser.littlejil;

public class SubstepBinding extends AbstractBinding {

	private static final long serialVersionUID = 4748134993766596572L;
	private Cardinality cardinality = new Cardinality(1, 1, null);

	public SubstepBinding(Step source, AbstractStep target) {
        super(source, target);
        // Registration comes after super, so the binding's source and target are set before Step
        // fires its substeps event.
        source.addSubstep(this);
    }

    public void disconnectBinding(){
    	disconnectAbstractBinding();
    	getSource().removeSubstep(this);
    }

    public Cardinality getCardinality() {
        return cardinality;
    }

    public void setCardinality(Cardinality cardinality) {
        this.cardinality = cardinality;
    }
}
