/*
 * Turns one old-model step into a new structure node and later attaches its connectors. getStep
 * creates the node once and adds it to the module as a process fragment. A laser.littlejil.Step
 * becomes a StepDeclaration that carries its kind, interface declarations and annotations; any
 * other step becomes a StepReference naming its target. The connect methods cast both input and
 * output, so they may run only after getStep and only for declarations. Substep, reaction and
 * handler targets are resolved through the map of converters, whose cached getStep results keep
 * each step a single node.
 */
package laser.lj.convert;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Map;

import laser.littlejil.AbstractBinding;
import laser.littlejil.AbstractStep;
import laser.littlejil.HandlerBinding;
import laser.littlejil.NullStep;
import laser.littlejil.ParameterBinding;
import laser.littlejil.ParameterDeclaration;
import laser.littlejil.ReactionBinding;
import laser.littlejil.StepInterface;
import laser.littlejil.SubstepBinding;
import laser.lj.ast.FactoryFactory;
import laser.lj.ast.NoSuchAdapterForNodeException;
import laser.lj.ast.annotation.mutable.MutableAnnotator;
import laser.lj.ast.spatial.Point;
import laser.lj.ast.spatial.mutable.Diagram;
import laser.lj.ast.spatial.mutable.SimpleHandlerConnector;
import laser.lj.ast.structure.HandlerConnector.ContinuationAction;
import laser.lj.ast.structure.InterfaceDeclaration.DeclarationKind;
import laser.lj.ast.structure.ScopeBinding.Mode;
import laser.lj.ast.structure.Step;
import laser.lj.ast.structure.StepDeclaration.StepKind;
import laser.lj.ast.structure.mutable.Cardinality;
import laser.lj.ast.structure.mutable.Connector;
import laser.lj.ast.structure.mutable.HandlerConnector;
import laser.lj.ast.structure.mutable.InterfaceDeclaration;
import laser.lj.ast.structure.mutable.Module;
import laser.lj.ast.structure.mutable.MultipleParentException;
import laser.lj.ast.structure.mutable.ReactionConnector;
import laser.lj.ast.structure.mutable.RequisiteConnector;
import laser.lj.ast.structure.mutable.ScopeBinding;
import laser.lj.ast.structure.mutable.StepDeclaration;
import laser.lj.ast.structure.mutable.StepReference;
import laser.lj.ast.structure.mutable.SubstepConnector;
import laser.lj.template.AggregateInstanceDescriptor;

public class StepConverter {
	private AbstractStep input;
	private Module module;
	private Step output;
	
	public StepConverter(AbstractStep original, Module container) {
		input = original;
		module = container;
	}
	
	/**
	 * Because output is cached, calls made by other converters while resolving targets return this
	 * same instance, and it is added to the module only once.
	 */
	public Step getStep() {
		if (output == null) {
			if (input instanceof laser.littlejil.Step) {
				laser.littlejil.Step tempin = (laser.littlejil.Step)(input);
				StepDeclaration tempout = FactoryFactory.createStructureFactory().createNewStepDeclaration();
				try {
					module.addProcessFragment(tempout);
				} catch (MultipleParentException e) {
					throw new RuntimeException(e);
				}
				tempout.setStepName(input.getName());
				// Kinds not listed in the switch leave the declaration's kind unset.
				switch (tempin.getStepKind()) {
					case laser.littlejil.Step.LEAF :
						tempout.setStepKind(StepKind.LEAF);
						break;
	                case laser.littlejil.Step.SEQUENTIAL :
	                	tempout.setStepKind(StepKind.SEQUENTIAL);
	                	break;
	                case laser.littlejil.Step.PARALLEL :
	                	tempout.setStepKind(StepKind.PARALLEL);
	                	break;
	                case laser.littlejil.Step.CHOICE :
	                	tempout.setStepKind(StepKind.CHOICE);
	                	break;
	                case laser.littlejil.Step.TRY :
	                	tempout.setStepKind(StepKind.TRY);
	                	break;
	                default:
	                	break;
				}
				try {
					// A MultipleParentException raised while attaching declarations is rethrown
					// unchecked, as with every other attach call in this class.
					processInterface(tempout);
				} catch (MultipleParentException e) {
					throw new RuntimeException(e);
				}
				//Annotations
				Enumeration names = tempin.annotations();
				try {
					// Each annotation value is turned into a template by bean introspection, so
					// the value must be Serializable or the cast in createAnnotationObject fails.
					MutableAnnotator annot = FactoryFactory.createASTNodeAdapterFactory().wrapAsMutableAnnotator(tempout);
					while (names.hasMoreElements()) {
						String name = (String)names.nextElement();
						annot.putAnnotation(name,createAnnotationObject(tempin.getAnnotation(name)));
					}
				} catch (NoSuchAdapterForNodeException e) {
					throw new RuntimeException(e);
				}
				output = tempout;
			}
			else {
				// A reference keeps only the target step's name; no interface or annotations are
				// copied for it.
				StepReference temp = FactoryFactory.createStructureFactory().createNewStepReference();
				temp.setTargetStepName(input.getName());
				try {
					module.addProcessFragment(temp);
				} catch (MultipleParentException e) {
					throw new RuntimeException(e);
				}
				output = temp;
			}
		}
		return output;
	}
		
	/**
	 * Each requisite gets a fresh StepReference named after the requisite's name rather than the
	 * node held in the map. Its parameter bindings are copied onto the connector before the
	 * connector is attached to the step.
	 */
	public void connectRequisites() {
		StepDeclaration tempout = (StepDeclaration)(output);
		laser.littlejil.Step tempin = (laser.littlejil.Step)(input);
		if (tempin.getPrerequisite() != null) {
			RequisiteConnector connector = FactoryFactory.createStructureFactory().createNewRequisiteConnector();
			StepReference target = FactoryFactory.createStructureFactory().createNewStepReference();
			target.setTargetStepName(tempin.getPrerequisite().getName());
			try {
				connector.setTarget(target);
				processParameterBindings(tempin.getPrerequisite(),connector);
				tempout.setPrerequisite(connector);
			} catch (MultipleParentException e) {
				throw new RuntimeException(e);
			}
		}
		if (tempin.getPostrequisite() != null) {
			RequisiteConnector connector = FactoryFactory.createStructureFactory().createNewRequisiteConnector();
			StepReference target = FactoryFactory.createStructureFactory().createNewStepReference();
			target.setTargetStepName(tempin.getPostrequisite().getName());
			try {
				connector.setTarget(target);
				processParameterBindings(tempin.getPostrequisite(),connector);
				tempout.setPostrequisite(connector);
			} catch (MultipleParentException e) {
				throw new RuntimeException(e);
			}
		}
	}
	
	/**
	 * Substep bindings are converted in enumeration order, so the new declaration keeps the old
	 * order of its children.
	 */
	public void connectSubsteps(Map<AbstractStep,StepConverter> map) {
		StepDeclaration tempout = (StepDeclaration)(output);
		Enumeration substeps = ((laser.littlejil.Step)(input)).substeps();
		while (substeps.hasMoreElements()) {
			SubstepBinding oldconnector = (SubstepBinding)substeps.nextElement();
			SubstepConnector newconnector = FactoryFactory.createStructureFactory().createNewSubstepConnector();
			processParameterBindings(oldconnector,newconnector);
			Cardinality newcardinality = FactoryFactory.createStructureFactory().createNewCardinality();
			newcardinality.setLowerBound(oldconnector.getCardinality().getLowerBound());
			newcardinality.setUpperBound(oldconnector.getCardinality().getUpperBound());
			if (oldconnector.getCardinality().getParameter() != null) {
				newcardinality.setParameterName(oldconnector.getCardinality().getParameter().getName());
			}
			try {
				// Cardinality 1..1 with no parameter counts as the default and is not stored. For
				// example, bounds 0..1, or 1..1 with a parameter, cause the cardinality to be set.
				if (newcardinality.getLowerBound() != 1 || newcardinality.getUpperBound() != 1 || newcardinality.getParameterName() != null) {
				//Only set the cardinality on the connector if it's non-default
					newconnector.setCardinality(newcardinality);
				}
				// The converter for the target is looked up in the map, and its getStep returns
				// the node created during the first pass.
				newconnector.setTarget(map.get(oldconnector.getTarget()).getStep());
				tempout.addSubstep(newconnector);
			} catch (MultipleParentException e) {
				throw new RuntimeException(e);
			}
		}
	}
		
	public void connectReactions(Map<AbstractStep,StepConverter> map) {
		StepDeclaration tempout = (StepDeclaration)(output);
		Enumeration reactions = ((laser.littlejil.Step)(input)).reactions();
		while (reactions.hasMoreElements()) {
			ReactionBinding oldconnector = (ReactionBinding)reactions.nextElement();
			ReactionConnector newconnector = FactoryFactory.createStructureFactory().createNewReactionConnector();
			processParameterBindings(oldconnector,newconnector);
			if (oldconnector.getMessage() != null) {
				// The message is a value object, so the Object overload introspects its writable
				// properties into template fields.
				newconnector.setMessage(createTemplate(oldconnector.getMessage()));
			}
			if (oldconnector.getMessageParameter() != null) {
				newconnector.setParameterName(oldconnector.getMessageParameter().getName());
			}
			try {
				newconnector.setTarget(map.get(oldconnector.getTarget()).getStep());
				tempout.addReaction(newconnector);
			} catch (MultipleParentException e) {
				throw new RuntimeException(e);
			}
		}
	}
	
	/**
	 * The diagram is needed because a handler whose target is a NullStep is drawn as a standalone
	 * spatial connector instead of pointing at a step.
	 */
	public void connectHandlers(Map<AbstractStep,StepConverter> map,Diagram diagram) {
		StepDeclaration tempout = (StepDeclaration)(output);
		Enumeration handlers = ((laser.littlejil.Step)(input)).handlers();
		while (handlers.hasMoreElements()) {
			HandlerBinding oldconnector = (HandlerBinding)handlers.nextElement();
			HandlerConnector newconnector = FactoryFactory.createStructureFactory().createNewHandlerConnector();
			processParameterBindings(oldconnector,newconnector);
			if (oldconnector.getException() != null) {
				newconnector.setException(createTemplate(oldconnector.getException()));
			}
			// Codes 0 to 3 map to CONTINUE, COMPLETE, RETHROW and RESTART in that order. Any other
			// code leaves the action unset.
			switch (oldconnector.getControlFlow()) {
				case 0 :
					newconnector.setContinuationAction(ContinuationAction.CONTINUE);
					break;
				case 1 :
					newconnector.setContinuationAction(ContinuationAction.COMPLETE);
					break;	
				case 2 :
					newconnector.setContinuationAction(ContinuationAction.RETHROW);
					break;	
				case 3 :
					newconnector.setContinuationAction(ContinuationAction.RESTART);
					break;
			}
			if (oldconnector.getExceptionParameter() != null) {
				newconnector.setParameterName(oldconnector.getExceptionParameter().getName());
			}
			try {
				// For a NullStep the handler connector gets no target. A SimpleHandlerConnector
				// wrapping it is placed at the null step's location and added to the diagram.
				if (oldconnector.getTarget() instanceof NullStep) {
					SimpleHandlerConnector spatial = FactoryFactory.createSpatialFactory().createNewSimpleHandlerConnector(newconnector);
					spatial.setLocation(new Point(oldconnector.getTarget().getLocation().x,oldconnector.getTarget().getLocation().y));
					diagram.addLocatable(spatial);
				}
				else {
					newconnector.setTarget(map.get(oldconnector.getTarget()).getStep());
				}
				// The handler is added to the step whether or not it has a target.
				tempout.addHandler(newconnector);
			} catch (MultipleParentException e) {
				throw new RuntimeException(e);
			}
		}
	}
	
	private void processParameterBindings(AbstractBinding oldconnector, Connector connector) {
		Enumeration bindings = oldconnector.parameterBindings();
		while (bindings.hasMoreElements()) {
			ParameterBinding oldbinding = (ParameterBinding)bindings.nextElement();
			// A binding with only one side declared is skipped without an error.
			if (oldbinding.getDeclarationInParent() != null && oldbinding.getDeclarationInChild() != null) {
				//Only bindings with declarations on both sides are converted
				ScopeBinding newbinding = FactoryFactory.createStructureFactory().createNewScopeBinding();
				newbinding.setNameInParent(oldbinding.getDeclarationInParent().getName());
				newbinding.setNameInChild(oldbinding.getDeclarationInChild().getName());
				// Modes 1 to 4 map to COPY_IN, COPY_OUT, COPY_IN_AND_OUT and CONSTRAIN. Any other
				// value, including 0, leaves the mode unset.
				switch (oldbinding.getBindingMode()) {
					case 1 :
						newbinding.setMode(Mode.COPY_IN);
						break;
					case 2 :
						newbinding.setMode(Mode.COPY_OUT);
						break;	
					case 3 :
						newbinding.setMode(Mode.COPY_IN_AND_OUT);
						break;	
					case 4 :
						newbinding.setMode(Mode.CONSTRAIN);
						break;
					default:
						break;
				}
				try {
					connector.addBinding(newbinding);
				} catch (MultipleParentException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
	
	/**
	 * A step without an interface gets no declarations. Parameters are added first, then messages,
	 * then exceptions, each in enumeration order.
	 */
	private void processInterface(StepDeclaration forstep) throws MultipleParentException {
		laser.littlejil.Step step = (laser.littlejil.Step)(input);
		StepInterface iface = step.getStepInterface();
		if (iface == null) {
			return;
		}
		Enumeration params = iface.getParameters();
		while (params.hasMoreElements()) {
			ParameterDeclaration declin = (ParameterDeclaration)params.nextElement();
			InterfaceDeclaration declout = FactoryFactory.createStructureFactory().createNewInterfaceDeclaration();
			declout.setName(declin.getName());
			// Modes 0 to 2 always take an empty template named after the parameter's class.
			switch (declin.getMode()) {
				case 0 :
					declout.setDeclarationKind(DeclarationKind.IN_PARAMETER);
					declout.setTemplate(createTemplate(declin.getParameterClass()));
					break;
				case 1 :
					declout.setDeclarationKind(DeclarationKind.OUT_PARAMETER);
					declout.setTemplate(createTemplate(declin.getParameterClass()));
					break;	
				case 2 :
					declout.setDeclarationKind(DeclarationKind.IN_OUT_PARAMETER);
					declout.setTemplate(createTemplate(declin.getParameterClass()));
					break;	
				case 3 :
					declout.setDeclarationKind(DeclarationKind.LOCAL_PARAMETER);
					// A local with a value gets a template filled from that value's writable
					// properties; without a value it falls back to the class-only template.
					if (declin.getParameterValue() != null) {
						declout.setTemplate(createTemplate(declin.getParameterValue()));
					}
					else {
						declout.setTemplate(createTemplate(declin.getParameterClass()));
					}
					break;
				case 4 :
					declout.setDeclarationKind(DeclarationKind.RESOURCE);
					// Resources, resource collections and iterators follow the same value-or-class
					// rule as locals.
					declout.setTemplate(declin.getParameterValue() != null ? createTemplate(declin.getParameterValue()) : createTemplate(declin.getParameterClass()));
					break;	
				case 5 :
					// Resource uses and resource collection uses carry no template.
					declout.setDeclarationKind(DeclarationKind.RESOURCE_USE);
					break;	
				case 6 :
					declout.setDeclarationKind(DeclarationKind.RESOURCE_COLLECTION);
					declout.setTemplate(declin.getParameterValue() != null ? createTemplate(declin.getParameterValue()) : createTemplate(declin.getParameterClass()));
					break;
				case 7 :
					declout.setDeclarationKind(DeclarationKind.RESOURCE_COLLECTION_USE);
					break;	
				case 8 :
					declout.setDeclarationKind(DeclarationKind.RESOURCE_COLLECTION_ITERATOR);
					declout.setTemplate(declin.getParameterValue() != null ? createTemplate(declin.getParameterValue()) : createTemplate(declin.getParameterClass()));
					break;
				// An unknown mode still adds a declaration, but it has only a name.
				default:
					break;
			}
			forstep.addDeclaration(declout);
		}
		Enumeration msgs = iface.getMessages();
		while (msgs.hasMoreElements()) {
			InterfaceDeclaration declout = FactoryFactory.createStructureFactory().createNewInterfaceDeclaration();
			// Message and exception declarations get a template named after their class, but the
			// code sets no name on them.
			declout.setDeclarationKind(DeclarationKind.MESSAGE);
			declout.setTemplate(createTemplate((Class) msgs.nextElement()));
			forstep.addDeclaration(declout);
		}
		Enumeration excs = iface.getExceptions();
		while (excs.hasMoreElements()) {
			InterfaceDeclaration declout = FactoryFactory.createStructureFactory().createNewInterfaceDeclaration();
			declout.setDeclarationKind(DeclarationKind.EXCEPTION);
			declout.setTemplate(createTemplate((Class) excs.nextElement()));
			forstep.addDeclaration(declout);
		}
	}
	
	/**
	 * Which overload runs depends on the argument's static type. Class arguments get an empty
	 * named template, and any other object is introspected as a bean.
	 */
	private AggregateInstanceDescriptor createTemplate(Object ser) {
		return BeanConverter.convertFromBean((Serializable)ser);
	}
	private AggregateInstanceDescriptor createTemplate(Class clazz) {
		return BeanConverter.convertFromClass(clazz);
	}
	private AggregateInstanceDescriptor createAnnotationObject(Object obj) {
		return BeanConverter.convertFromBean((Serializable)obj);
	}

}
