/*
 * Stand-in for the hosting editor's AST: the read-only view of a step, which is either a step
 * declaration or a step reference.
 */
package laser.lj.ast.structure;

public interface Step {
}
