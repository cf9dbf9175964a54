/*
 * Stand-in for the hosting editor's AST: how many times a substep runs, between bounds or as a
 * parameter says.
 */
package laser.lj.ast.structure.mutable;

import laser.lj.ast.Node;

public class Cardinality extends Node {
	private int lowerBound;
	private int upperBound;
	private String parameterName;

	public void setLowerBound(int bound) {
		lowerBound = bound;
	}

	public int getLowerBound() {
		return lowerBound;
	}

	public void setUpperBound(int bound) {
		upperBound = bound;
	}

	public int getUpperBound() {
		return upperBound;
	}

	public void setParameterName(String name) {
		parameterName = name;
	}

	public String getParameterName() {
		return parameterName;
	}
}
