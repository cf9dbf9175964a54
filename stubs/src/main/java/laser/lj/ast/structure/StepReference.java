/*
 * Stand-in for the hosting editor's AST: the read-only view of a reference to a step declared by
 * name.
 */
package laser.lj.ast.structure;

public interface StepReference extends Step {
}
