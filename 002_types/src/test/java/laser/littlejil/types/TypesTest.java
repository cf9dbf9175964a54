/*
 * Checks the value types in laser.littlejil.types: that they serialize, which bean properties are
 * writable, and how their customizers copy edits back into the bean. customizerFor finds the
 * customizer class through Introspector, puts an instance into a packed Frame, gives it the bean
 * and records each property change as "name:old->new". settle blocks until the AWT event queue has
 * handled everything posted so far, so the text and item events from field edits have reached the
 * bean before the asserts run.
 */
package laser.littlejil.types;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.beans.Customizer;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The customizers are AWT components: these tests need a display (xvfb-run under CI).
 */
public class TypesTest {

	/**
	 * The customizer sits in a packed frame, so its fields have peers and post text events.
	 */
	static Customizer customizerFor(Object bean, List<String> changes) throws java.lang.Exception {
		// The customizer class comes from the bean's BeanInfo descriptor. A type with no
		// customizer gives null here, and the next line then fails.
		Class c = Introspector.getBeanInfo(bean.getClass()).getBeanDescriptor().getCustomizerClass();
		Customizer customizer = (Customizer) c.getDeclaredConstructor().newInstance();
		Frame frame = new Frame();
		frame.add((Component) customizer);
		frame.pack();
		// The listener is added only after setObject, so any events from filling the fields that
		// settle has not yet drained can still be recorded. That is why the tests clear the list
		// after the first settle.
		customizer.setObject(bean);
		customizer.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				changes.add(evt.getPropertyName() + ":" + evt.getOldValue() + "->" + evt.getNewValue());
			}
		});
		return customizer;
	}

	static void settle() throws java.lang.Exception {
		// The empty Runnable returns only after every event queued before it has been dispatched,
		// because the queue is handled in order.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	static Object roundTrip(Object o) throws java.lang.Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(o);
		out.close();
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	/**
	 * Keeps only properties that have a setter, in sorted order, so read-only ones such as class
	 * do not affect the comparison.
	 */
	static TreeSet<String> writableProperties(Class type) throws java.lang.Exception {
		TreeSet<String> names = new TreeSet<String>();
		for (PropertyDescriptor p : Introspector.getBeanInfo(type).getPropertyDescriptors())
			if (p.getWriteMethod() != null)
				names.add(p.getName());
		return names;
	}

	@Test
	public void valuesSerializeAndExposeTheirBeanProperties() throws java.lang.Exception {
		ResourceUnknown unknown = (ResourceUnknown) roundTrip(new ResourceUnknown("disk", null));
		assertEquals("disk", unknown.getName());
		assertNull(unknown.getSourceItem());
		assertEquals("laser.littlejil.types.DeadlineExpired", roundTrip(new DeadlineExpired()).toString());
		// Exception here is laser.littlejil.types.Exception, which is why the helpers spell
		// java.lang.Exception in full. Its toString is the class name, followed by ": " and the
		// message when there is one.
		assertEquals("laser.littlejil.types.Exception: x", roundTrip(new Exception("x")).toString());
		assertEquals("laser.littlejil.types.Exception", new Exception().toString());
		assertTrue(new NoMoreAlternatives() instanceof ProcessException);
		assertNotNull(roundTrip(new ParameterType()));

		// ResourceUnavailable is expected to expose only name as writable, not its source item.
		assertEquals(new TreeSet<String>(List.of("name")), writableProperties(ResourceUnavailable.class));
		assertEquals(new TreeSet<String>(List.of("hours", "minutes", "seconds")), writableProperties(SimpleDuration.class));
		assertEquals(new TreeSet<String>(List.of("value")), writableProperties(Documentation.class));
		assertEquals("", new Documentation().toString());
	}

	@Test
	public void documentationCustomizerCopiesEveryEdit() throws java.lang.Exception {
		Documentation doc = new Documentation();
		doc.setValue("old");
		List<String> changes = new ArrayList<String>();
		DocumentationCustomizer editor = (DocumentationCustomizer) customizerFor(doc, changes);
		settle();
		changes.clear();
		assertEquals("old", editor.getText());
		editor.setText("new text");
		settle();
		assertEquals("new text", doc.getValue());
		// One setText is expected to give exactly one change event carrying both the old and the
		// new value.
		assertEquals(List.of("value:old->new text"), changes);
	}

	@Test
	public void resourceExceptionCustomizerEditsTheNameAndItsNullBox() throws java.lang.Exception {
		for (Class type : new Class[] { ResourceException.class, ResourceUnavailable.class, ResourceUnknown.class })
			assertEquals(ResourceExceptionCustomizer.class,
					Introspector.getBeanInfo(type).getBeanDescriptor().getCustomizerClass());
		ResourceUnavailable bean = new ResourceUnavailable(null, null);
		List<String> changes = new ArrayList<String>();
		ResourceExceptionCustomizer editor = (ResourceExceptionCustomizer) customizerFor(bean, changes);
		settle();
		// A null name shows up as a checked isNull box.
		assertTrue(editor.isNull.getState());

		// Typing a name is expected to store it and to uncheck the box.
		editor.value.setText("printer");
		settle();
		assertEquals("printer", bean.getName());
		assertFalse(editor.isNull.getState());

		editor.isNull.setState(true);
		// Calling setState on an AWT Checkbox posts no ItemEvent, so the test dispatches one by
		// hand. Checking the box sets the name to null and empties the text.
		editor.isNull.dispatchEvent(new ItemEvent(editor.isNull, ItemEvent.ITEM_STATE_CHANGED, editor.isNull, ItemEvent.SELECTED));
		settle();
		assertNull(bean.getName());
		assertEquals("", editor.value.getText());

		editor.isNull.setState(false);
		// Unchecking the box with an empty text field stores "", not null, which records the event
		// "name:null->".
		editor.isNull.dispatchEvent(new ItemEvent(editor.isNull, ItemEvent.ITEM_STATE_CHANGED, editor.isNull, ItemEvent.DESELECTED));
		settle();
		assertEquals("", bean.getName());
		assertEquals(List.of("name:null->printer", "name:printer->null", "name:null->"), changes);
	}

	@Test
	public void simpleDurationCustomizerStoresNumbersAndClearsOtherText() throws java.lang.Exception {
		SimpleDuration duration = new SimpleDuration();
		duration.setMinutes(30);
		List<String> changes = new ArrayList<String>();
		SimpleDurationCustomizer editor = (SimpleDurationCustomizer) customizerFor(duration, changes);
		settle();
		changes.clear();
		assertEquals("0", editor.hours.getText());
		assertEquals("30", editor.minutes.getText());

		// "-3" parses as an int and is stored as it is; no range is enforced.
		editor.hours.setText("2");
		editor.seconds.setText("-3");
		settle();
		assertEquals(2, duration.getHours());
		assertEquals(-3, duration.getSeconds());

		// "1x" does not parse, so minutes becomes 0 and the field is cleared. The test settles
		// twice because clearing the text posts another text event, which also has to be handled.
		editor.minutes.setText("1x");
		settle();
		settle();
		assertEquals(0, duration.getMinutes());
		assertEquals("", editor.minutes.getText());
		assertEquals(List.of("hours:0->2", "seconds:0->-3", "minutes:30->0"), changes);
	}
}
