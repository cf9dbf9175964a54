/*
 * A panel editor for a resource exception's name, with a Null checkbox and a text field. setObject
 * binds the bean and a notifier and sets both widgets from the current name. Checking the box sets
 * the name to null, and unchecking it sets the name to empty text. Typing sets the name to the
 * field text and unchecks the box. The supressChange flag lets the checkbox clear the field
 * without the resulting text event overwriting the name.
 */
package laser.littlejil.types;

import java.awt.Checkbox;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class ResourceExceptionCustomizer extends Panel implements Customizer {

	ResourceException bean;
	PropertyChangeSupport notifier;

	TextField value = new TextField(15);
	Checkbox  isNull = new Checkbox("Null");

	/**
	 * Set just before each programmatic clear of the field; the next text event resets it and
	 * leaves the bean unchanged.
	 */
	boolean supressChange = false;

	public ResourceExceptionCustomizer() {
		add(new Label("Resource Name: "));
		add(isNull);
		add(value);

		isNull.addItemListener(new ItemListener() { 
			public void itemStateChanged(ItemEvent e) {
				String old = bean.getName();
				if (isNull.getState()) {
					bean.setName(null);
					supressChange = true;
					value.setText("");
					notifier.firePropertyChange("name", old, null);
					return;
				}
                // Unchecking gives an empty name rather than null, which matches the field that is
                // cleared next.
                bean.setName("");
			    supressChange = true;
			    value.setText("");
				notifier.firePropertyChange("name", old, "");
			}
		});

		value.addTextListener(new TextListener() {
			public void textValueChanged(TextEvent e) {
				if (!supressChange) {
					String old = bean.getName();
					bean.setName(value.getText());
					isNull.setState(false);
					notifier.firePropertyChange("name", old, value.getText());
					return;
				}

				supressChange = false;
			}
		});

	}

	/* Implementation for java.beans.Customizer */

	public void addPropertyChangeListener(PropertyChangeListener l) {
		notifier.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		notifier.removePropertyChangeListener(l);
	}

	public void setObject(Object what) {
		notifier = new PropertyChangeSupport(what);
		bean = (ResourceException)what;
		// The checkbox mirrors whether the name is null before the field is filled.
		isNull.setState(bean.getName() == null);
		value.setText(bean.getName());
	}
}
