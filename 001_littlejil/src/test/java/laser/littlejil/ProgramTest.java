/*
 * Exercises the littlejil model through JUnit: building steps and bindings, ordering substeps,
 * looking up steps and bindings by UID, filtering external types by kind, change events and a
 * save-and-load round trip. The helper step makes named steps whose order depends only on x, names
 * turns an enumeration of bindings into their target names, and roundTrip serializes through a
 * byte array. Events records each property change as "name:newValue", so a test can compare a
 * whole sequence of events at once. The serialization test uses reflection to set a step's
 * annotation fields directly before saving, then checks what the loaded step answers.
 */
package laser.littlejil;

import static org.junit.Assert.*;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class ProgramTest {

	/**
	 * Serializable so that, when it is registered as a persistent listener, it can be written with
	 * a program by roundTrip. PropertyChangeSupport writes only the listeners that are
	 * serializable.
	 */
	static class Events implements PropertyChangeListener, Serializable {
		List<String> seen = new ArrayList<String>();

		public void propertyChange(PropertyChangeEvent evt) {
			seen.add(evt.getPropertyName() + ":" + evt.getNewValue());
		}
	}

	/**
	 * Every step sits at y 0, so x alone decides where it falls among its siblings.
	 */
	static Step step(String name, int x) {
		Step s = new Step();
		s.setName(name);
		s.setLocation(new Point(x, 0));
		return s;
	}

	/**
	 * Reads the enumeration to its end. Each element must be an AbstractBinding, whose getName is
	 * the name of its target step.
	 */
	static List<String> names(Enumeration bindings) {
		List<String> out = new ArrayList<String>();
		while (bindings.hasMoreElements())
			out.add(((AbstractBinding) bindings.nextElement()).getName());
		return out;
	}

	@Test
	public void buildsAProgramWhoseBindingsRegisterAndDisconnect() {
		Step root = step("root", 0);
		Step right = step("right", 300), left = step("left", 10), middle = step("middle", 100);
		root.setStepKind(Step.SEQUENTIAL);
		// The substeps are added in the order right, left, middle, at x 300, 10 and 100. The later
		// expectation of left, middle, right therefore shows that substeps() orders by x and not
		// by insertion.
		new SubstepBinding(root, right);
		SubstepBinding toLeft = new SubstepBinding(root, left);
		new SubstepBinding(root, middle);
		new ReactionBinding(root, middle);
		// The HandlerBinding constructor registers itself with root, so there is no separate
		// addHandler call here.
		HandlerBinding handler = new HandlerBinding(root, new NullStep());
		RequisiteBinding pre = new RequisiteBinding(root, left);
		// The prerequisite is attached explicitly. The test then expects getPrerequisite to return
		// this binding and the postrequisite to stay null.
		root.setPrerequisite(pre);

		assertEquals(Collections.singletonList(handler), Collections.list(root.handlers()));
		assertEquals(1, Collections.list(root.reactions()).size());
		assertSame(pre, root.getPrerequisite());
		assertNull(root.getPostrequisite());
		assertEquals(List.of("left", "middle", "right"), names(root.substeps()));

		// The parameter binding uses null declarations only so that there is something for
		// disconnectBinding to drop; disconnectAbstractBinding empties the vector.
		toLeft.addParameterBinding(new ParameterBinding(null, null, 1));
		toLeft.disconnectBinding();
		handler.disconnectBinding();
		assertEquals(List.of("middle", "right"), names(root.substeps()));
		assertFalse(root.handlers().hasMoreElements());
		assertFalse(toLeft.parameterBindings().hasMoreElements());
		// A substep binding with no cardinality set is expected to report 1..1, and disconnecting
		// does not change that.
		assertEquals(1, toLeft.getCardinality().getLowerBound());
		assertEquals(1, toLeft.getCardinality().getUpperBound());
	}

	@Test
	public void substepsWithEqualXKeepTheirOrder() {
		Step root = step("root", 0);
		new SubstepBinding(root, step("a", 50));
		new SubstepBinding(root, step("b", 50));
		new SubstepBinding(root, step("c", 20));
		assertEquals(List.of("c", "a", "b"), names(root.substeps()));
	}

	@Test
	public void looksUpStepsAndBindingsByUIDIncludingRequisiteTargets() {
		Step root = step("root", 0), child = step("child", 0), check = step("check", 0);
		SubstepBinding sub = new SubstepBinding(root, child);
		RequisiteBinding post = new RequisiteBinding(root, check);
		root.setPostrequisite(post);
		Diagram d = new Diagram();
		d.setRootStep(root);
		d.addStep(child);
		Program p = new Program();
		p.addDiagram(d);

		assertSame(child, p.getStep(child.getUID()));
		assertSame(check, p.getStep(check.getUID()));
		assertSame(sub, p.getBinding(sub.getUID()));
		assertSame(post, p.getBinding(post.getUID()));
		// A binding's UID is not found by getStep, so the lookups for steps and for bindings are
		// kept apart.
		assertNull(p.getStep(sub.getUID()));
		assertNotEquals(root.getUID(), child.getUID());
	}

	@Test
	public void filtersExternalTypesByKind() {
		Program p = new Program();
		ExternalType[] types = new ExternalType[5];
		for (int kind = 0; kind < 5; kind++)
			p.addType(types[kind] = new ExternalType(String.class, kind));
		ExternalType second = new ExternalType(Integer.class, 2);
		p.addType(second);
		Enumeration[] byKind = { p.resourceTypes(), p.parameterTypes(), p.messageTypes(), p.exceptionTypes(),
				p.stepAnnotationTypes() };
		for (int kind = 0; kind < 5; kind++)
			assertSame(types[kind], byKind[kind].nextElement());
		p.removeType(types[2]);
		assertEquals(Collections.singletonList(second), Collections.list(p.messageTypes()));
	}

	@Test
	public void firesAndForwardsChangeEvents() {
		Program p = new Program();
		Events programEvents = new Events(), transientEvents = new Events(), referenceEvents = new Events();
		p.addPropertyChangeListener(programEvents);
		p.addTransientPropertyChangeListener(transientEvents);
		Step root = step("old", 0);
		Reference ref = new Reference(root);
		ref.addPropertyChangeListener(referenceEvents);
		Diagram d = new Diagram();
		p.addDiagram(d);
		d.setRootStep(root);
		root.setName("new");
		root.setName("new");
		StepInterface iface = new StepInterface();
		Events ifaceEvents = new Events();
		iface.addPropertyChangeListener(ifaceEvents);
		iface.addException(String.class);

		assertEquals(List.of(Program.CONTENTS + ":" + d, Program.CONTENT_NAMES + ":" + root), programEvents.seen);
		assertEquals(programEvents.seen, transientEvents.seen);
		assertEquals(List.of("name:new"), referenceEvents.seen);
		assertEquals("new", d.getName());
		assertEquals(List.of(StepInterface.EXCEPTION + ":" + String.class), ifaceEvents.seen);

		// With the transient listener removed, removeDiagram is expected to reach only the
		// persistent one, as CONTENTS with a null new value. The transient count stays at 2, and
		// the diagram no longer points at the program.
		p.removeTransientPropertyChangeListener(transientEvents);
		p.removeDiagram(d);
		assertEquals(2, transientEvents.seen.size());
		assertEquals(Program.CONTENTS + ":null", programEvents.seen.get(2));
		assertNull(d.getProgram());

		// None of the edits above is expected to set the modified flag; only setModified changes
		// it.
		assertFalse(p.isModified());
		p.setModified(true);
		assertTrue(p.isModified());
	}

	/**
	 * Goes through real object streams, so any writeObject or readObject hooks run just as they
	 * would for a file.
	 */
	static Object roundTrip(Object o) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(o);
		out.close();
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void savesAndLoadsWithItsFixUps() throws Exception {
		Program p = new Program();
		Events persistent = new Events();
		p.addPropertyChangeListener(persistent);
		// This listener is transient. After loading, the test registers a new one and checks that
		// diagram changes still reach it.
		p.addTransientPropertyChangeListener(new Events());
		Step root = step("root", 0);
		root.addAnnotation("note");
		Step legacy = step("legacy", 5);
		Vector oldAnnotations = new Vector(List.of("first", Integer.valueOf(2), "second"));
		// Makes legacy hold its annotations only in the annotations vector: "first", 2, "second".
		// After loading, a String lookup is expected to give "second", the later of the two
		// Strings, and an Integer lookup to give 2.
		setField(legacy, "annotationSet", null);
		setField(legacy, "annotations", oldAnnotations);
		new SubstepBinding(root, legacy);
		Diagram d = new Diagram();
		d.setRootStep(root);
		d.addStep(legacy);
		p.addDiagram(d);

		Program read = (Program) roundTrip(p);
		Diagram readDiagram = read.getRootDiagram();
		Step readRoot = readDiagram.getRootStep();
		Step readLegacy = (Step) ((SubstepBinding) readRoot.substeps().nextElement()).getTarget();
		assertSame(read, readDiagram.getProgram());
		assertEquals("note", readRoot.getAnnotation(String.class));
		assertEquals("second", readLegacy.getAnnotation(String.class));
		assertEquals(Integer.valueOf(2), readLegacy.getAnnotation(Integer.class));
		// The UID is saved with the step, so the UID taken before saving still finds the loaded
		// copy.
		assertSame(readLegacy, read.getStep(legacy.getUID()));

		Events afterRead = new Events();
		read.addTransientPropertyChangeListener(afterRead);
		// Setting a new root on the loaded diagram is expected to produce one CONTENT_NAMES event
		// for the new listener. The diagram's name then follows the new root, "legacy".
		readDiagram.setRootStep(readLegacy);
		assertEquals(List.of(Program.CONTENT_NAMES + ":" + readLegacy), afterRead.seen);
		assertEquals("legacy", read.getRootDiagram().getName());
	}

	/**
	 * getDeclaredField looks only at the object's own class, here Step, and not at its
	 * superclasses.
	 */
	static void setField(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}
}
