/*
 * A text-area editor for a documentation bean. setObject binds the bean, creates a change notifier
 * with the bean as its source and shows the current value. After that, each text edit copies the
 * whole text into the bean and fires a change of the value property. setObject must run before any
 * edit or listener registration, because both fields start null.
 */
package laser.littlejil.types;

import java.awt.TextArea;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DocumentationCustomizer extends TextArea implements Customizer {

    Documentation bean;
    PropertyChangeSupport notifier;

    public DocumentationCustomizer() {
        super(10, 40);

        addTextListener(new TextListener() {   
            public void textValueChanged(TextEvent e) {
                String old = bean.getValue();
                bean.setValue(getText());
                // Listeners get the old value and the new text; PropertyChangeSupport fires
                // nothing when the two are equal and non-null.
                notifier.firePropertyChange(Documentation.VALUE, old, getText());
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
        bean = (Documentation)what;
        setText(bean.getValue());
    }

}
