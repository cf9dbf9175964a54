/*
 * Stand-in for the hosting editor's AST: the read-only view of a step declaration, and its kinds.
 */
package laser.lj.ast.structure;

public interface StepDeclaration extends Step {
	enum StepKind { LEAF, SEQUENTIAL, PARALLEL, CHOICE, TRY }
}
