/*
 * Stand-in for the hosting editor's AST: a declaration in a step's interface (a parameter,
 * resource, message or exception), with its template.
 */
package laser.lj.ast.structure.mutable;

import laser.lj.ast.Node;
import laser.lj.template.AggregateInstanceDescriptor;

public class InterfaceDeclaration extends Node implements laser.lj.ast.structure.InterfaceDeclaration {
	private String name;
	private DeclarationKind kind;
	private AggregateInstanceDescriptor template;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDeclarationKind(DeclarationKind kind) {
		this.kind = kind;
	}

	public DeclarationKind getDeclarationKind() {
		return kind;
	}

	public void setTemplate(AggregateInstanceDescriptor template) {
		this.template = template;
	}

	public AggregateInstanceDescriptor getTemplate() {
		return template;
	}
}
