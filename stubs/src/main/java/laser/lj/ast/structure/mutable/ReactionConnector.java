/*
 * Stand-in for the hosting editor's AST: the connector from a step to a reaction, with the message
 * it reacts to and the parameter that receives it.
 */
package laser.lj.ast.structure.mutable;

import laser.lj.template.AggregateInstanceDescriptor;

public class ReactionConnector extends Connector {
	private AggregateInstanceDescriptor message;
	private String parameterName;

	public void setMessage(AggregateInstanceDescriptor message) {
		this.message = message;
	}

	public AggregateInstanceDescriptor getMessage() {
		return message;
	}

	public void setParameterName(String name) {
		parameterName = name;
	}

	public String getParameterName() {
		return parameterName;
	}
}
