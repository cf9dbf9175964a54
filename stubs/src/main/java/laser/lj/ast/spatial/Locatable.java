/*
 * Stand-in for the hosting editor's AST: the read-only view of an element a diagram places at a
 * location, and the node it shows (none for a post-it).
 */
package laser.lj.ast.spatial;

import laser.lj.ast.Node;

public abstract class Locatable extends Node {
	private Object node;
	protected Point location;

	protected Locatable(Object node) {
		this.node = node;
	}

	public Object getNode() {
		return node;
	}

	public Point getLocation() {
		return location;
	}
}
