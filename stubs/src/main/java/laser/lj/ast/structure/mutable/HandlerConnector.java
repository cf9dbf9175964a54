/*
 * Stand-in for the hosting editor's AST: the connector from a step to an exception handler, with
 * the exception, the parameter that receives it and the continuation action. It has no target when
 * the handler has no step.
 */
package laser.lj.ast.structure.mutable;

import laser.lj.template.AggregateInstanceDescriptor;

public class HandlerConnector extends Connector implements laser.lj.ast.structure.HandlerConnector {
	private AggregateInstanceDescriptor exception;
	private ContinuationAction action;
	private String parameterName;

	public void setException(AggregateInstanceDescriptor exception) {
		this.exception = exception;
	}

	public AggregateInstanceDescriptor getException() {
		return exception;
	}

	public void setContinuationAction(ContinuationAction action) {
		this.action = action;
	}

	public ContinuationAction getContinuationAction() {
		return action;
	}

	public void setParameterName(String name) {
		parameterName = name;
	}

	public String getParameterName() {
		return parameterName;
	}
}
