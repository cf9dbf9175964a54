/*
 * Stand-in for the hosting editor's AST: the connector from a step to its prerequisite or
 * postrequisite.
 */
package laser.lj.ast.structure.mutable;

public class RequisiteConnector extends Connector {
}
