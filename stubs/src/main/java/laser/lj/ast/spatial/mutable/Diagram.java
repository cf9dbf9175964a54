/*
 * Stand-in for the hosting editor's AST: a named diagram of a module, which places steps,
 * post-its and handler connectors.
 */
package laser.lj.ast.spatial.mutable;

import java.util.ArrayList;
import java.util.List;

import laser.lj.ast.Node;
import laser.lj.ast.spatial.Locatable;
import laser.lj.ast.structure.mutable.MultipleParentException;

public class Diagram extends Node {
	private String name;
	private List<Locatable> locatables = new ArrayList<>();

	public void setDiagramName(String name) {
		this.name = name;
	}

	public String getDiagramName() {
		return name;
	}

	public void addLocatable(Locatable element) throws MultipleParentException {
		locatables.add(adopt(element));
	}

	public List<Locatable> getLocatables() {
		return locatables;
	}
}
