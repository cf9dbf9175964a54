/*
 * Stand-in for the hosting editor's AST: the read-only view of a handler connector, and what
 * happens after its handler ran.
 */
package laser.lj.ast.structure;

public interface HandlerConnector {
	enum ContinuationAction { CONTINUE, COMPLETE, RETHROW, RESTART }
}
