/*
 * Stand-in for the hosting editor's AST: thrown when a node that already has a parent is added to
 * another.
 */
package laser.lj.ast.structure.mutable;

public class MultipleParentException extends Exception {
	private static final long serialVersionUID = 1L;
}
