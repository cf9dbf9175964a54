/*
 * Converts one old-model diagram into a spatial diagram that belongs to the given module.
 * getDiagram makes two passes over the contents. The first pass creates a step node for each step
 * and places it at the step's location; it also copies PostIts as positioned text notes, and any
 * other element is ignored. The second pass wires each step declaration's connectors. That pass
 * can run only after the first, because connector targets are found through the shared map of
 * converters.
 */
package laser.lj.convert;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import laser.littlejil.AbstractStep;
import laser.littlejil.Diagram;
import laser.littlejil.PostIt;
import laser.lj.ast.FactoryFactory;
import laser.lj.ast.spatial.Locatable;
import laser.lj.ast.spatial.Point;
import laser.lj.ast.spatial.mutable.MutableLocatable;
import laser.lj.ast.structure.StepDeclaration;
import laser.lj.ast.structure.StepReference;
import laser.lj.ast.structure.mutable.Module;
import laser.lj.ast.structure.mutable.MultipleParentException;

public class DiagramConverter {
	private Diagram input;
	private Module module;
	private laser.lj.ast.spatial.mutable.Diagram output;
	
	public DiagramConverter(Diagram original,Module program) {
		input = original;
		module = program;
	}
	
	public laser.lj.ast.spatial.mutable.Diagram getDiagram() {
		// The diagram is built once. Later calls return the cached diagram without adding any more
		// steps to the module.
		if (output == null) {
			output = FactoryFactory.createSpatialFactory().createNewDiagram(module);
			output.setDiagramName(input.getName());
			Enumeration contents = input.contents();
			while (contents.hasMoreElements()) {
				Object next = contents.nextElement();
				if (next instanceof AbstractStep) {
					AbstractStep original = (AbstractStep)next;
					StepConverter converter = new StepConverter(original,module);
					// Registering each converter here lets the second pass resolve substep,
					// reaction and handler targets to the same node instead of creating a
					// duplicate.
					map.put(original, converter);
					Object locatable;
					if (converter.getStep() instanceof StepDeclaration) {
						locatable = FactoryFactory.createSpatialFactory().createNewStepDeclaration((StepDeclaration)converter.getStep());
					}
					else {
						locatable = FactoryFactory.createSpatialFactory().createNewStepReference((StepReference)converter.getStep());
					}
					((MutableLocatable)(locatable)).setLocation(new Point(original.getLocation().x,original.getLocation().y));
					try {
						output.addLocatable((Locatable)(locatable));
					} catch (MultipleParentException e) {
						throw new RuntimeException(e);
					}
				}
				else {
					if (next instanceof PostIt) {
						//PostIts
						PostIt original = (PostIt)next;
						laser.lj.ast.spatial.mutable.PostIt postit = FactoryFactory.createSpatialFactory().createNewPostIt();
						postit.setText(original.getDocumentation());
						postit.setLocation(new Point(original.getLocation().x,original.getLocation().y));
						try {
							output.addLocatable(postit);
						} catch (MultipleParentException e) {
							throw new RuntimeException(e);
						}
					}
				}
			}
			
			for (StepConverter converter : map.values()) {
				//Add connectors now that every step exists
				if (converter.getStep() instanceof StepDeclaration) {
					converter.connectRequisites();
					converter.connectSubsteps(map);
					converter.connectReactions(map);
					converter.connectHandlers(map,output);
				}
			}
		}
		return output;
	}
	
	//Map from old-model steps to their converters
	private Map<AbstractStep,StepConverter> map = new HashMap<AbstractStep,StepConverter>();
}
