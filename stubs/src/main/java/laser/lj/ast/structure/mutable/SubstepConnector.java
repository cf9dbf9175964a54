/*
 * Stand-in for the hosting editor's AST: the connector from a step to a substep, with a cardinality
 * when it is not the default.
 */
package laser.lj.ast.structure.mutable;

public class SubstepConnector extends Connector {
	private Cardinality cardinality;

	public void setCardinality(Cardinality cardinality) throws MultipleParentException {
		this.cardinality = adopt(cardinality);
	}

	public Cardinality getCardinality() {
		return cardinality;
	}
}
