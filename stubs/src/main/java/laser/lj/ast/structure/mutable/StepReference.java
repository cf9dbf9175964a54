/*
 * Stand-in for the hosting editor's AST: a reference to a step declared elsewhere, by its name.
 */
package laser.lj.ast.structure.mutable;

import laser.lj.ast.Node;

public class StepReference extends Node implements laser.lj.ast.structure.StepReference {
	private String target;

	public void setTargetStepName(String name) {
		target = name;
	}

	public String getTargetStepName() {
		return target;
	}
}
