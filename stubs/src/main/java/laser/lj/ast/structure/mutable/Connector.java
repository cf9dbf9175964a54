/*
 * Stand-in for the hosting editor's AST: what the connectors from a step share, their scope
 * bindings and the step they lead to.
 */
package laser.lj.ast.structure.mutable;

import java.util.ArrayList;
import java.util.List;

import laser.lj.ast.Node;
import laser.lj.ast.structure.Step;

public abstract class Connector extends Node {
	private List<ScopeBinding> bindings = new ArrayList<>();
	private Step target;

	public void addBinding(ScopeBinding binding) throws MultipleParentException {
		bindings.add(adopt(binding));
	}

	public List<ScopeBinding> getBindings() {
		return bindings;
	}

	/**
	 * Only points at the step; the step keeps its own parent.
	 */
	public void setTarget(Step step) {
		target = step;
	}

	public Step getTarget() {
		return target;
	}
}
