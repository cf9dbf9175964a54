/*
 * Stand-in for the hosting editor's AST: a module, which holds process fragments (step
 * declarations and references) and the diagrams that place them, and exports one fragment by name.
 */
package laser.lj.ast.structure.mutable;

import java.util.ArrayList;
import java.util.List;

import laser.lj.ast.Node;
import laser.lj.ast.spatial.mutable.Diagram;
import laser.lj.ast.structure.Step;

public class Module extends Node {
	private String exported;
	private List<Step> fragments = new ArrayList<>();
	private List<Diagram> diagrams = new ArrayList<>();

	public void exportProcessFragment(String name) {
		exported = name;
	}

	public String getExportedProcessFragment() {
		return exported;
	}

	public void addProcessFragment(Step fragment) throws MultipleParentException {
		fragments.add(adopt(fragment));
	}

	public List<Step> getProcessFragments() {
		return fragments;
	}

	/**
	 * The spatial factory adds each diagram it makes for this module.
	 */
	public List<Diagram> getDiagrams() {
		return diagrams;
	}
}
