/*
 * Stand-in for the hosting editor's AST: binds a declaration of the parent step to one of the
 * child step, in a mode.
 */
package laser.lj.ast.structure.mutable;

import laser.lj.ast.Node;

public class ScopeBinding extends Node implements laser.lj.ast.structure.ScopeBinding {
	private String nameInParent;
	private String nameInChild;
	private Mode mode;

	public void setNameInParent(String name) {
		nameInParent = name;
	}

	public String getNameInParent() {
		return nameInParent;
	}

	public void setNameInChild(String name) {
		nameInChild = name;
	}

	public String getNameInChild() {
		return nameInChild;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public Mode getMode() {
		return mode;
	}
}
