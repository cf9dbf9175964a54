/*
 * Stand-in for the hosting editor's AST: an element a diagram places, whose location can be set;
 * the spatial factory makes one for each step declaration or reference a diagram shows.
 */
package laser.lj.ast.spatial.mutable;

import laser.lj.ast.spatial.Locatable;
import laser.lj.ast.spatial.Point;

public class MutableLocatable extends Locatable {

	public MutableLocatable(Object node) {
		super(node);
	}

	public void setLocation(Point location) {
		this.location = location;
	}
}
