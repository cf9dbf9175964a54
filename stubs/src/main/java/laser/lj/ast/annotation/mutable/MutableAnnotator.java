/*
 * Stand-in for the hosting editor's AST: the adapter that puts named annotations on a node.
 */
package laser.lj.ast.annotation.mutable;

import laser.lj.template.AggregateInstanceDescriptor;

public interface MutableAnnotator {
	/**
	 * A later annotation with the same name replaces the earlier one.
	 */
	void putAnnotation(String name, AggregateInstanceDescriptor value);
}
