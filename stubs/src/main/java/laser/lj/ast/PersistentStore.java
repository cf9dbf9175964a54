/*
 * Stand-in for the hosting editor's persistent store: writes a module, with its process fragments
 * and diagrams, as XML to the file a URI names (a file: URI, or a path without a scheme).
 */
package laser.lj.ast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import laser.lj.ast.spatial.Locatable;
import laser.lj.ast.spatial.mutable.Diagram;
import laser.lj.ast.spatial.mutable.PostIt;
import laser.lj.ast.structure.Step;
import laser.lj.ast.structure.mutable.Cardinality;
import laser.lj.ast.structure.mutable.Connector;
import laser.lj.ast.structure.mutable.HandlerConnector;
import laser.lj.ast.structure.mutable.InterfaceDeclaration;
import laser.lj.ast.structure.mutable.Module;
import laser.lj.ast.structure.mutable.ReactionConnector;
import laser.lj.ast.structure.mutable.ScopeBinding;
import laser.lj.ast.structure.mutable.StepDeclaration;
import laser.lj.ast.structure.mutable.StepReference;
import laser.lj.ast.structure.mutable.SubstepConnector;
import laser.lj.template.AggregateInstanceDescriptor;
import laser.lj.template.SimpleInstanceDescriptor;

public class PersistentStore {

	public void store(URI target, Module module) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = document.createElement("module");
		document.appendChild(root);
		attribute(root, "exports", module.getExportedProcessFragment());
		for (Step step : module.getProcessFragments())
			step(root, step);
		for (Diagram diagram : module.getDiagrams())
			diagram(root, diagram);

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		File file = target.getScheme() == null ? new File(target.getPath()) : new File(target);
		try (OutputStream out = new FileOutputStream(file)) {
			transformer.transform(new DOMSource(document), new StreamResult(out));
		}
	}

	private static void step(Element parent, Step step) {
		if (step instanceof StepReference) {
			attribute(child(parent, "reference"), "target", name(step));
			return;
		}
		StepDeclaration declaration = (StepDeclaration) step;
		Element element = child(parent, "step");
		attribute(element, "name", declaration.getStepName());
		attribute(element, "kind", declaration.getStepKind());
		for (InterfaceDeclaration in : declaration.getDeclarations()) {
			Element e = child(element, "declaration");
			attribute(e, "kind", in.getDeclarationKind());
			attribute(e, "name", in.getName());
			template(e, "template", in.getTemplate());
		}
		for (Map.Entry<String, AggregateInstanceDescriptor> annotation : declaration.getAnnotations().entrySet())
			attribute(template(element, "annotation", annotation.getValue()), "name", annotation.getKey());
		connector(element, "prerequisite", declaration.getPrerequisite());
		connector(element, "postrequisite", declaration.getPostrequisite());
		for (SubstepConnector substep : declaration.getSubsteps()) {
			Element e = connector(element, "substep", substep);
			Cardinality cardinality = substep.getCardinality();
			if (cardinality != null) {
				Element c = child(e, "cardinality");
				attribute(c, "lower", cardinality.getLowerBound());
				attribute(c, "upper", cardinality.getUpperBound());
				attribute(c, "parameter", cardinality.getParameterName());
			}
		}
		for (ReactionConnector reaction : declaration.getReactions()) {
			Element e = connector(element, "reaction", reaction);
			attribute(e, "parameter", reaction.getParameterName());
			template(e, "message", reaction.getMessage());
		}
		for (HandlerConnector handler : declaration.getHandlers()) {
			Element e = connector(element, "handler", handler);
			attribute(e, "action", handler.getContinuationAction());
			attribute(e, "parameter", handler.getParameterName());
			template(e, "exception", handler.getException());
		}
	}

	private static Element connector(Element parent, String tag, Connector connector) {
		if (connector == null)
			return null;
		Element element = child(parent, tag);
		if (connector.getTarget() != null)
			attribute(element, "target", name(connector.getTarget()));
		for (ScopeBinding binding : connector.getBindings()) {
			Element e = child(element, "binding");
			attribute(e, "parent", binding.getNameInParent());
			attribute(e, "child", binding.getNameInChild());
			attribute(e, "mode", binding.getMode());
		}
		return element;
	}

	/**
	 * Writes the class and fields; a simple field has a type and value, a nested one a class.
	 */
	private static Element template(Element parent, String tag, AggregateInstanceDescriptor template) {
		if (template == null)
			return null;
		Element element = child(parent, tag);
		attribute(element, "class", template.getClassName());
		if (template.isEmpty())
			attribute(element, "empty", true);
		for (Map.Entry<String, Object> field : template.getFields().entrySet()) {
			Element e;
			if (field.getValue() instanceof AggregateInstanceDescriptor) {
				e = template(element, "field", (AggregateInstanceDescriptor) field.getValue());
			}
			else {
				Object value = ((SimpleInstanceDescriptor) field.getValue()).getValue();
				e = child(element, "field");
				attribute(e, "type", value.getClass().getName());
				attribute(e, "value", value);
			}
			e.setAttribute("name", field.getKey());
		}
		return element;
	}

	private static void diagram(Element parent, Diagram diagram) {
		Element element = child(parent, "diagram");
		attribute(element, "name", diagram.getDiagramName());
		for (Locatable located : diagram.getLocatables()) {
			Object node = located.getNode();
			Element e;
			if (located instanceof PostIt) {
				e = child(element, "postit");
				e.setTextContent(((PostIt) located).getText());
			}
			else if (node instanceof HandlerConnector) {
				HandlerConnector handler = (HandlerConnector) node;
				e = child(element, "handler");
				if (handler.getParent() != null)
					attribute(e, "step", name(handler.getParent()));
				attribute(e, "action", handler.getContinuationAction());
			}
			else if (node instanceof StepDeclaration) {
				attribute(e = child(element, "step"), "name", name(node));
			}
			else {
				attribute(e = child(element, "reference"), "target", name(node));
			}
			attribute(e, "x", located.getLocation().x);
			attribute(e, "y", located.getLocation().y);
		}
	}

	/**
	 * A step declaration's name, or the name a reference points to.
	 */
	private static String name(Object step) {
		if (step instanceof StepDeclaration)
			return ((StepDeclaration) step).getStepName();
		return ((StepReference) step).getTargetStepName();
	}

	private static Element child(Element parent, String tag) {
		Element element = parent.getOwnerDocument().createElement(tag);
		parent.appendChild(element);
		return element;
	}

	/**
	 * Leaves out values that were never set.
	 */
	private static void attribute(Element element, String name, Object value) {
		if (value != null)
			element.setAttribute(name, String.valueOf(value));
	}
}
