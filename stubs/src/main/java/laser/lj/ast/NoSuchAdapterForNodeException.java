/*
 * Stand-in for the hosting editor's AST: thrown when a node cannot be wrapped by the adapter asked
 * for.
 */
package laser.lj.ast;

public class NoSuchAdapterForNodeException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoSuchAdapterForNodeException(Object node) {
		super("No adapter for " + node);
	}
}
