/*
 * Stand-in for the hosting editor's AST, which is not part of this project: the base of its nodes.
 * A node has at most one parent.
 */
package laser.lj.ast;

import laser.lj.ast.structure.mutable.MultipleParentException;

public abstract class Node {
	private Node parent;

	public Node getParent() {
		return parent;
	}

	/**
	 * Makes this node the parent of the child, which must be a Node that has no parent yet.
	 */
	protected <T> T adopt(T child) throws MultipleParentException {
		Node node = (Node) child;
		if (node.parent != null)
			throw new MultipleParentException();
		node.parent = this;
		return child;
	}
}
