/*
 * Stand-in for the hosting editor's AST: the read-only view of a binding between a parent's and a
 * child's declarations, and its modes.
 */
package laser.lj.ast.structure;

public interface ScopeBinding {
	enum Mode { COPY_IN, COPY_OUT, COPY_IN_AND_OUT, CONSTRAIN }
}
