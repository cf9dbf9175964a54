/*
 * Stand-in for the hosting editor's AST: a step declaration with its kind, interface declarations,
 * annotations, requisites, substeps, reactions and handlers.
 */
package laser.lj.ast.structure.mutable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import laser.lj.ast.Node;
import laser.lj.template.AggregateInstanceDescriptor;

/**
 * Holds a step's name, kind, interface declarations, annotations, requisites, substeps, reactions
 * and handlers. Every child given to an add or set method passes through adopt, which can throw
 * MultipleParentException, before it is stored. Annotations are not adopted, and each getter
 * returns the field itself.
 */
public class StepDeclaration extends Node implements laser.lj.ast.structure.StepDeclaration {
	private String name;
	private StepKind kind;
	private List<InterfaceDeclaration> declarations = new ArrayList<>();
	private Map<String, AggregateInstanceDescriptor> annotations = new LinkedHashMap<>();
	private RequisiteConnector prerequisite;
	private RequisiteConnector postrequisite;
	private List<SubstepConnector> substeps = new ArrayList<>();
	private List<ReactionConnector> reactions = new ArrayList<>();
	private List<HandlerConnector> handlers = new ArrayList<>();

	public void setStepName(String name) {
		this.name = name;
	}

	public String getStepName() {
		return name;
	}

	public void setStepKind(StepKind kind) {
		this.kind = kind;
	}

	public StepKind getStepKind() {
		return kind;
	}

	public void addDeclaration(InterfaceDeclaration declaration) throws MultipleParentException {
		declarations.add(adopt(declaration));
	}

	public List<InterfaceDeclaration> getDeclarations() {
		return declarations;
	}

	/**
	 * Filled through the annotator that the adapter factory wraps around this step.
	 */
	public Map<String, AggregateInstanceDescriptor> getAnnotations() {
		return annotations;
	}

	public void setPrerequisite(RequisiteConnector connector) throws MultipleParentException {
		prerequisite = adopt(connector);
	}

	public RequisiteConnector getPrerequisite() {
		return prerequisite;
	}

	public void setPostrequisite(RequisiteConnector connector) throws MultipleParentException {
		postrequisite = adopt(connector);
	}

	public RequisiteConnector getPostrequisite() {
		return postrequisite;
	}

	public void addSubstep(SubstepConnector connector) throws MultipleParentException {
		substeps.add(adopt(connector));
	}

	public List<SubstepConnector> getSubsteps() {
		return substeps;
	}

	public void addReaction(ReactionConnector connector) throws MultipleParentException {
		reactions.add(adopt(connector));
	}

	public List<ReactionConnector> getReactions() {
		return reactions;
	}

	public void addHandler(HandlerConnector connector) throws MultipleParentException {
		handlers.add(adopt(connector));
	}

	public List<HandlerConnector> getHandlers() {
		return handlers;
	}
}
