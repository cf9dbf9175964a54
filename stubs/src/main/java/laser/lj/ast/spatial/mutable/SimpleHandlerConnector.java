/*
 * Stand-in for the hosting editor's AST: a handler connector without a handler step, placed in a
 * diagram.
 */
package laser.lj.ast.spatial.mutable;

import laser.lj.ast.structure.mutable.HandlerConnector;

public class SimpleHandlerConnector extends MutableLocatable {

	public SimpleHandlerConnector(HandlerConnector connector) {
		super(connector);
	}
}
