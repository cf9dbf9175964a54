/*
 * Runs the converter from .lj to .ljx as a user would and checks the XML it writes. Each test
 * builds a Program from the littlejil model and serializes it to program.lj in a fresh temporary
 * folder. It then calls TestHarness.main with that path and the URI of the output, and parses the
 * output into document. The helper x returns the string value of one XPath query, and all joins
 * the values of every matching node. Together, the tests pin down the element and attribute names
 * and the text spellings of step kinds, declaration kinds, binding modes and handler actions.
 */
package laser.lj.convert;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import laser.littlejil.AbstractStep;
import laser.littlejil.Cardinality;
import laser.littlejil.Diagram;
import laser.littlejil.HandlerBinding;
import laser.littlejil.NullStep;
import laser.littlejil.ParameterBinding;
import laser.littlejil.ParameterDeclaration;
import laser.littlejil.PostIt;
import laser.littlejil.Program;
import laser.littlejil.ReactionBinding;
import laser.littlejil.Reference;
import laser.littlejil.RequisiteBinding;
import laser.littlejil.Step;
import laser.littlejil.StepInterface;
import laser.littlejil.SubstepBinding;
import laser.littlejil.types.Documentation;
import laser.littlejil.types.ResourceUnavailable;
import laser.littlejil.types.SimpleDuration;

public class ConverterTest {
	/**
	 * JUnit makes a new folder for each test. newFile throws if the file already exists, so
	 * convert can run only once per test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Set by convert and read by x and all, so every query must come after a conversion.
	 */
	private Document document;

	@Test
	public void convertsAProgramFileAsAUserRunsIt() throws Exception {
		Step root = step("Root", Step.SEQUENTIAL, 100);
		Step child = step("Child", Step.LEAF, 10);
		Step check = step("Check", Step.LEAF, 0);
		ParameterDeclaration in = new ParameterDeclaration("in", 0, String.class, null);
		ParameterDeclaration out = new ParameterDeclaration("out", 1, String.class, null);
		root.setStepInterface(face(in));
		child.setStepInterface(face(out));
		Documentation doc = new Documentation();
		doc.setValue("Does it all");
		root.addAnnotation(doc);
		root.addAnnotation("priority", "high");
		// Mode 1 is expected to appear as COPY_IN, with the parent and child attributes naming the
		// declarations "in" and "out".
		new SubstepBinding(root, child).addParameterBinding(new ParameterBinding(in, out, 1));
		new ReactionBinding(root, child).setMessage(new Documentation());
		// The exception object's name field is written as a field element whose value is
		// "printer".
		new HandlerBinding(root, child).setException(new ResourceUnavailable("printer", null));
		root.setPrerequisite(new RequisiteBinding(root, check));
		Diagram main = diagram(root, child);
		main.addPostIt(new PostIt("A note", new Point(7, 8)));
		// The second diagram is rooted at check and holds a reference to child. The reference is
		// expected both at module level and inside the diagram named Check.
		Diagram other = diagram(check, new Reference(child));
		Program program = new Program();
		program.addDiagram(main);
		program.addDiagram(other);
		convert(program);

		// exports names the root of the first diagram added, Root.
		assertEquals("Root", x("/module/@exports"));
		assertEquals("SEQUENTIAL", x("/module/step[@name='Root']/@kind"));
		assertEquals("Does it all", x("//step[@name='Root']/annotation[@name='laser.littlejil.types.Documentation']/field[@name='value']/@value"));
		assertEquals("high", x("//step[@name='Root']/annotation[@name='priority'][@class='java.lang.String']/field/@value"));
		assertEquals("COPY_IN", x("//substep[@target='Child']/binding[@parent='in'][@child='out']/@mode"));
		assertEquals("laser.littlejil.types.Documentation", x("//reaction[@target='Child']/message/@class"));
		assertEquals("printer", x("//handler[@target='Child']/exception/field[@name='name']/@value"));
		assertEquals("Check", x("//step[@name='Root']/prerequisite/@target"));
		assertEquals("Child", x("/module/reference/@target"));
		// The note's text becomes the element content, and its position becomes the x and y
		// attributes.
		assertEquals("A note", x("/module/diagram[@name='Root']/postit[@x='7'][@y='8']"));
		assertEquals("100", x("/module/diagram[@name='Root']/step[@name='Root']/@x"));
		assertEquals("Child", x("/module/diagram[@name='Check']/reference/@target"));
	}

	@Test
	public void stepKindsAndReferences() throws Exception {
		Step root = step("Root", Step.SEQUENTIAL, 0);
		Step target = step("Target", Step.TRY, 0);
		Reference reference = new Reference(target);
		reference.setLocation(new Point(20, 0));
		// The step elements follow the diagram's contents: the root first, because setRootStep
		// adds it, then the others in order. The reference produces a reference element and not a
		// step.
		convert(root, step("P", Step.PARALLEL, 0), step("C", Step.CHOICE, 0), step("L", Step.LEAF, 0), target, reference);
		assertEquals("SEQUENTIAL PARALLEL CHOICE LEAF TRY", all("/module/step/@kind"));
		assertEquals("Target", x("/module/reference/@target"));
		assertEquals("20", x("/module/diagram/reference[@target='Target']/@x"));
	}

	@Test
	public void declarationModesAndTheirTemplates() throws Exception {
		SimpleDuration duration = new SimpleDuration();
		duration.setHours(3);
		StepInterface face = face(new ParameterDeclaration("in", 0, String.class, null),
				new ParameterDeclaration("out", 1, String.class, null),
				new ParameterDeclaration("both", 2, String.class, null),
				new ParameterDeclaration("local", 3, SimpleDuration.class, duration),
				new ParameterDeclaration("unset", 3, SimpleDuration.class, null),
				new ParameterDeclaration("res", 4, SimpleDuration.class, duration),
				new ParameterDeclaration("use", 5, null, null),
				new ParameterDeclaration("coll", 6, SimpleDuration.class, duration),
				new ParameterDeclaration("colluse", 7, null, null),
				new ParameterDeclaration("iter", 8, SimpleDuration.class, duration),
				new ParameterDeclaration("noRes", 4, SimpleDuration.class, null),
				new ParameterDeclaration("noColl", 6, SimpleDuration.class, null),
				new ParameterDeclaration("noIter", 8, SimpleDuration.class, null));
		face.addMessage(Documentation.class);
		face.addException(ResourceUnavailable.class);
		Step root = step("Root", Step.LEAF, 0);
		root.setStepInterface(face);
		convert(root);
		assertEquals("IN_PARAMETER OUT_PARAMETER IN_OUT_PARAMETER LOCAL_PARAMETER LOCAL_PARAMETER RESOURCE RESOURCE_USE"
				+ " RESOURCE_COLLECTION RESOURCE_COLLECTION_USE RESOURCE_COLLECTION_ITERATOR RESOURCE RESOURCE_COLLECTION"
				+ " RESOURCE_COLLECTION_ITERATOR MESSAGE EXCEPTION", all("//declaration/@kind"));
		// Every declaration gets a template except the two use kinds, 5 and 7, which are given no
		// class here. The MESSAGE and EXCEPTION declarations follow all the parameters.
		assertEquals("in out both local unset res coll iter noRes noColl noIter", all("//declaration[template]/@name"));
		// noRes, noColl and noIter have a class but a null value, so their templates carry the
		// class and no fields. That gives 3, and unset behaves the same way.
		assertEquals("3", x("count(//declaration[starts-with(@name,'no')]/template[@class='laser.littlejil.types.SimpleDuration'][not(field)])"));
		// Exactly four declarations hold the duration with hours 3: local, res, coll and iter.
		assertEquals("3 3 3 3", all("//declaration/template/field[@name='hours']/@value"));
		assertEquals("laser.littlejil.types.SimpleDuration", x("//declaration[@name='unset']/template[not(field)]/@class"));
		assertEquals("laser.littlejil.types.Documentation", x("//declaration[@kind='MESSAGE']/template/@class"));
		assertEquals("laser.littlejil.types.ResourceUnavailable", x("//declaration[@kind='EXCEPTION']/template/@class"));
	}

	@Test
	public void bindingModesAndCardinality() throws Exception {
		ParameterDeclaration count = new ParameterDeclaration("count", 0, Integer.class, null);
		Step root = step("Root", Step.PARALLEL, 0);
		root.setStepInterface(face(count));
		Step child = step("Child", Step.LEAF, 10);
		SubstepBinding plain = new SubstepBinding(root, child);
		for (int mode = 1; mode <= 4; mode++)
			plain.addParameterBinding(new ParameterBinding(count, new ParameterDeclaration("m" + mode, 0, Integer.class, null), mode));
		plain.addParameterBinding(new ParameterBinding(count, null, 1));
		Step many = step("Many", Step.LEAF, 20);
		new SubstepBinding(root, many).setCardinality(new Cardinality(0, 5, count));
		Step once = step("Once", Step.LEAF, 30);
		new SubstepBinding(root, once).setCardinality(new Cardinality(1, 1, null));
		convert(root, child, many, once);
		assertEquals("COPY_IN COPY_OUT COPY_IN_AND_OUT CONSTRAIN", all("//substep[@target='Child']/binding/@mode"));
		assertEquals("m1 m2 m3 m4", all("//substep[@target='Child']/binding/@child"));
		assertEquals("1", x("count(//substep[@target='Many']/cardinality[@lower='0'][@upper='5'][@parameter='count'])"));
		// Only Many's 0..5 cardinality is written, with its parameter given by name. Once's
		// explicit 1..1 produces no cardinality element.
		assertEquals("1", x("count(//cardinality)"));
	}

	@Test
	public void handlersActionsAndNullSteps() throws Exception {
		Step root = step("Root", Step.TRY, 0);
		Step fix = step("Fix", Step.LEAF, 10);
		for (int action = 0; action <= 3; action++)
			new HandlerBinding(root, fix).setControlFlow(action);
		NullStep none = new NullStep();
		none.setLocation(new Point(50, 60));
		HandlerBinding empty = new HandlerBinding(root, none);
		empty.setControlFlow(1);
		empty.setException(new ResourceUnavailable());
		ParameterDeclaration caught = new ParameterDeclaration("caught", 0, ResourceUnavailable.class, null);
		empty.setExceptionParameter(caught);
		convert(root, fix);
		assertEquals("CONTINUE COMPLETE RETHROW RESTART COMPLETE", all("//step[@name='Root']/handler/@action"));
		assertEquals("4", x("count(//step/handler[@target='Fix'])"));
		assertEquals("caught", x("//step/handler[not(@target)]/@parameter"));
		assertEquals("1", x("count(//step/handler[not(@target)]/exception/field[@name='name'][@class='java.lang.String'][@empty='true'])"));
		// The NullStep is not in the diagram's contents, yet its location at 50, 60 is expected on
		// a diagram-level handler element keyed by the source step and the action.
		assertEquals("1", x("count(/module/diagram/handler[@step='Root'][@action='COMPLETE'][@x='50'][@y='60'])"));
	}

	@Test(expected = FileNotFoundException.class)
	public void missingProgramFile() throws Exception {
		new ConverterImpl().convert(new File(folder.getRoot(), "none.lj").getPath(), folder.getRoot().toURI().resolve("none.ljx"));
	}

	/**
	 * y is always 0, so only x can differ between steps.
	 */
	private static Step step(String name, int kind, int x) {
		Step step = new Step();
		step.setName(name);
		step.setStepKind(kind);
		step.setLocation(new Point(x, 0));
		return step;
	}

	private static StepInterface face(ParameterDeclaration... parameters) {
		StepInterface face = new StepInterface();
		for (ParameterDeclaration parameter : parameters)
			face.addParameter(parameter);
		return face;
	}

	/**
	 * The root goes first, through setRootStep, and the other steps follow in argument order. That
	 * order is the order the tests expect in the output.
	 */
	private static Diagram diagram(Step root, AbstractStep... others) {
		Diagram diagram = new Diagram();
		diagram.setRootStep(root);
		for (AbstractStep other : others)
			diagram.addStep(other);
		return diagram;
	}

	private void convert(Step root, AbstractStep... others) throws Exception {
		Program program = new Program();
		program.addDiagram(diagram(root, others));
		convert(program);
	}

	/**
	 * Writes the program to a .lj file and converts it with the harness, as a user would.
	 */
	private void convert(Program program) throws Exception {
		// The input is passed as a file path and the output as a URI string, as the harness takes
		// them.
		File lj = folder.newFile("program.lj");
		File ljx = new File(folder.getRoot(), "program.ljx");
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(lj));
		out.writeObject(program);
		out.close();
		TestHarness.main(new String[] { lj.getPath(), ljx.toURI().toString() });
		// The output file is parsed only after main returns, so any failure in conversion surfaces
		// before this point.
		document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ljx);
	}

	private String x(String path) throws Exception {
		// Returns the string value of the first match, or "" when nothing matches. A count()
		// result comes back as text such as "3".
		return XPathFactory.newInstance().newXPath().evaluate(path, document);
	}

	/**
	 * The values of all nodes the path selects, in document order, separated by spaces.
	 */
	private String all(String path) throws Exception {
		NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(path, document, XPathConstants.NODESET);
		// Gives "" when nothing matches, so one comparison checks both the values and their count.
		String values = "";
		for (int i = 0; i < nodes.getLength(); i++)
			values += (i == 0 ? "" : " ") + nodes.item(i).getTextContent();
		return values;
	}
}
