/*
 * Stand-in for the hosting editor's AST: the read-only view of a declaration in a step's interface,
 * and its kinds.
 */
package laser.lj.ast.structure;

public interface InterfaceDeclaration {
	enum DeclarationKind {
		IN_PARAMETER, OUT_PARAMETER, IN_OUT_PARAMETER, LOCAL_PARAMETER, RESOURCE, RESOURCE_USE,
		RESOURCE_COLLECTION, RESOURCE_COLLECTION_USE, RESOURCE_COLLECTION_ITERATOR, MESSAGE, EXCEPTION
	}
}
