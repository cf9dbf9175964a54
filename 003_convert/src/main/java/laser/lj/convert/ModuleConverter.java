/*
 * Builds a Module from a Program once and caches it. The root step's name is exported as a process
 * fragment, and every diagram is converted into that module.
 */
package laser.lj.convert;

import java.util.Enumeration;

import laser.littlejil.Diagram;
import laser.littlejil.Program;
import laser.lj.ast.FactoryFactory;
import laser.lj.ast.structure.mutable.Module;

public class ModuleConverter {
	private Program input;
	private Module output;
	
	public ModuleConverter(Program original) {
		input = original;
	}
	
	public Module getModule() {
		if (output == null) {
			output = FactoryFactory.createStructureFactory().createNewModule();
			output.exportProcessFragment(input.getRootDiagram().getRootStep().getName());
		
			Enumeration diagrams = input.diagrams();
			while (diagrams.hasMoreElements()) {
				// The DiagramConverter is discarded; getDiagram is called only for its effect on
				// the module.
				new DiagramConverter((Diagram) diagrams.nextElement(),output).getDiagram();
			}
		}
		return output;
	}
}
