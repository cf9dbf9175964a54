/*
 * A panel editor for a duration bean's hours, minutes and seconds, with one text field for each.
 * setObject binds the bean, creates a change notifier with the bean as its source and fills the
 * three fields. From then on, each field's listener parses its text into the matching bean
 * property and fires a change for that property alone. setObject must come before any edit or
 * listener registration, because the bean and notifier start null.
 */
package laser.littlejil.types;

import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class SimpleDurationCustomizer
    extends Panel implements Customizer {

    SimpleDuration bean;

    /**
     * A width of 2 columns sizes the field only; longer numbers are still accepted and parsed.
     */
    TextField hours = new TextField(2);
    TextField minutes = new TextField(2);
    TextField seconds = new TextField(2);

    private PropertyChangeSupport notifier;

    public SimpleDurationCustomizer() {
        add(hours);
        add(new Label("h"));
        add(minutes);
        add(new Label("m"));
        add(seconds);
        add(new Label("s"));
        // Text that is not an int, such as "1x" or a value past int range, stores 0 and empties
        // the field. Negative text such as "-3" is stored unchanged. Each edit that changes the
        // bean fires a change of that property.
        hours.addTextListener(new TextListener() {
            public void textValueChanged(TextEvent e) {
               int old = bean.getHours();
               try {
                   bean.setHours(Integer.parseInt(hours.getText()));
               } catch(NumberFormatException ex){
                   bean.setHours(0);
                   // The check leaves text that is already empty alone; for example, deleting
                   // every digit makes parseInt("") fail, so 0 is stored and the field stays
                   // blank.
                   if(!hours.getText().equals("")) hours.setText("");
               }
               // The int overload fires only when old and new differ, so retyping "5" as "05"
               // stores 5 again and notifies no one.
               notifier.firePropertyChange("hours", old, bean.getHours());

            }
        });
        minutes.addTextListener(new TextListener() {
            public void textValueChanged(TextEvent e) {
               int old = bean.getMinutes();
               try {
                   bean.setMinutes(Integer.parseInt(minutes.getText()));
               } catch(NumberFormatException ex){
                   bean.setMinutes(0);
                   if(!minutes.getText().equals("")) minutes.setText("");
               }
               notifier.firePropertyChange("minutes", old, bean.getMinutes());

            }
        });
        seconds.addTextListener(new TextListener() {
            public void textValueChanged(TextEvent e) {
               int old = bean.getSeconds();
               try {
                   bean.setSeconds(Integer.parseInt(seconds.getText()));
               } catch(NumberFormatException ex){
                   bean.setSeconds(0);
                   if(!seconds.getText().equals("")) seconds.setText("");
               }
               notifier.firePropertyChange("seconds", old, bean.getSeconds());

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
        bean = (SimpleDuration)what;
        // The fields show the bean's numbers as decimal text, so parsing untouched text gives back
        // the same values.
        hours.setText(Integer.toString(bean.getHours()));
        minutes.setText(Integer.toString(bean.getMinutes()));
        seconds.setText(Integer.toString(bean.getSeconds()));
    }

}
