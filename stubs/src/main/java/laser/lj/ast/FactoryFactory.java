/*
 * Stand-in for the hosting editor's AST: the entry point that hands out its node factories and its
 * persistent store.
 */
package laser.lj.ast;

import laser.lj.ast.annotation.mutable.MutableAnnotator;
import laser.lj.ast.spatial.mutable.Diagram;
import laser.lj.ast.spatial.mutable.MutableLocatable;
import laser.lj.ast.spatial.mutable.PostIt;
import laser.lj.ast.spatial.mutable.SimpleHandlerConnector;
import laser.lj.ast.structure.mutable.Cardinality;
import laser.lj.ast.structure.mutable.HandlerConnector;
import laser.lj.ast.structure.mutable.InterfaceDeclaration;
import laser.lj.ast.structure.mutable.Module;
import laser.lj.ast.structure.mutable.ReactionConnector;
import laser.lj.ast.structure.mutable.RequisiteConnector;
import laser.lj.ast.structure.mutable.ScopeBinding;
import laser.lj.ast.structure.mutable.StepDeclaration;
import laser.lj.ast.structure.mutable.StepReference;
import laser.lj.ast.structure.mutable.SubstepConnector;

public class FactoryFactory {

	public static StructureFactory createStructureFactory() {
		return new StructureFactory();
	}

	public static SpatialFactory createSpatialFactory() {
		return new SpatialFactory();
	}

	public static ASTNodeAdapterFactory createASTNodeAdapterFactory() {
		return new ASTNodeAdapterFactory();
	}

	public static PersistentStore createPersistentStoreInterface() {
		return new PersistentStore();
	}

	/**
	 * Makes the nodes of a module's process fragments.
	 */
	public static class StructureFactory {
		public Module createNewModule() {
			return new Module();
		}

		public StepDeclaration createNewStepDeclaration() {
			return new StepDeclaration();
		}

		public StepReference createNewStepReference() {
			return new StepReference();
		}

		public RequisiteConnector createNewRequisiteConnector() {
			return new RequisiteConnector();
		}

		public SubstepConnector createNewSubstepConnector() {
			return new SubstepConnector();
		}

		public ReactionConnector createNewReactionConnector() {
			return new ReactionConnector();
		}

		public HandlerConnector createNewHandlerConnector() {
			return new HandlerConnector();
		}

		public Cardinality createNewCardinality() {
			return new Cardinality();
		}

		public ScopeBinding createNewScopeBinding() {
			return new ScopeBinding();
		}

		public InterfaceDeclaration createNewInterfaceDeclaration() {
			return new InterfaceDeclaration();
		}
	}

	/**
	 * Makes diagrams and the elements they place.
	 */
	public static class SpatialFactory {
		/**
		 * The new diagram belongs to the module.
		 */
		public Diagram createNewDiagram(Module module) {
			Diagram diagram = new Diagram();
			module.getDiagrams().add(diagram);
			return diagram;
		}

		public MutableLocatable createNewStepDeclaration(laser.lj.ast.structure.StepDeclaration step) {
			return new MutableLocatable(step);
		}

		public MutableLocatable createNewStepReference(laser.lj.ast.structure.StepReference step) {
			return new MutableLocatable(step);
		}

		public PostIt createNewPostIt() {
			return new PostIt();
		}

		public SimpleHandlerConnector createNewSimpleHandlerConnector(HandlerConnector connector) {
			return new SimpleHandlerConnector(connector);
		}
	}

	/**
	 * Wraps nodes in the adapters that edit them.
	 */
	public static class ASTNodeAdapterFactory {
		/**
		 * Only step declarations carry annotations.
		 */
		public MutableAnnotator wrapAsMutableAnnotator(Object node) throws NoSuchAdapterForNodeException {
			if (!(node instanceof StepDeclaration))
				throw new NoSuchAdapterForNodeException(node);
			StepDeclaration step = (StepDeclaration) node;
			return (name, value) -> step.getAnnotations().put(name, value);
		}
	}
}
