package laser.littlejil;

import java.io.Serializable;

/**
 * How many times a substep runs: between the bounds, or as many times as the parameter says.
 */
public class Cardinality implements Serializable {

	private static final long serialVersionUID = 1L;

	private int lowerBound;
	private int upperBound;
	private ParameterDeclaration parameter;

	public Cardinality(int lowerBound, int upperBound, ParameterDeclaration parameter) {
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
		this.parameter = parameter;
	}

	public int getLowerBound() {
		return lowerBound;
	}

	public int getUpperBound() {
		return upperBound;
	}

	public ParameterDeclaration getParameter() {
		return parameter;
	}
}
