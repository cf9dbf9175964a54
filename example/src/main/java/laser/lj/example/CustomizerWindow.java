/*
 * Shows the JavaBeans customizers of three Little-JIL annotation values side by side in one AWT
 * frame, then prints those values when the window closes. Each customizer is found through its
 * bean's BeanInfo, built reflectively and handed its bean, so the frame and the close listener
 * share the same three objects.
 */
package laser.lj.example;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Customizer;
import java.beans.Introspector;

import laser.littlejil.types.Documentation;
import laser.littlejil.types.ResourceUnavailable;
import laser.littlejil.types.SimpleDuration;

/**
 * Opens, in one window, the customizers of a Documentation, a ResourceUnavailable and a
 * SimpleDuration, each found through its bean's BeanInfo, and prints the beans' values when the
 * window is closed.
 */
public class CustomizerWindow {

	public static void main(String[] arguments) throws Exception {
		final Documentation doc = new Documentation();
		doc.setValue("Describe the step here.");
		final ResourceUnavailable unavailable = new ResourceUnavailable("printer", null);
		final SimpleDuration duration = new SimpleDuration();
		duration.setMinutes(30);

		final Frame frame = new Frame("Little-JIL type customizers");
		frame.setLayout(new FlowLayout());
		frame.add(customizerFor(doc));
		frame.add(customizerFor(unavailable));
		frame.add(customizerFor(duration));
		// An AWT Frame does nothing by itself when its close box is pressed; this listener prints
		// the values and then disposes the frame.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.out.println("Documentation: " + doc.getValue());
				System.out.println("Resource name: " + unavailable.getName());
				System.out.println("Duration: " + duration.getHours() + "h " + duration.getMinutes() + "m "
						+ duration.getSeconds() + "s");
				frame.dispose();
			}
		});
		frame.pack();
		frame.setVisible(true);
	}

	private static Component customizerFor(Object bean) throws Exception {
		// The bean's BeanInfo must name a customizer class with a no-argument constructor, and the
		// cast on return requires that class to be an AWT Component.
		Class customizerClass = Introspector.getBeanInfo(bean.getClass()).getBeanDescriptor().getCustomizerClass();
		Customizer customizer = (Customizer) customizerClass.getDeclaredConstructor().newInstance();
		customizer.setObject(bean);
		return (Component) customizer;
	}
}
