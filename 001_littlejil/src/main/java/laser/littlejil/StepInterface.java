/*
 * Holds a step's interface declarations: parameter declarations, message classes and exception
 * classes, each kept in its own Vector. Adds and removes fire a property event named after the
 * kind of declaration, with null as the old value on add and null as the new value on remove.
 * Getters return enumerations over shallow copies, so callers can iterate while the lists change.
 * readObject recreates the notifier when a stream leaves it null.
 */
package laser.littlejil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class StepInterface implements Serializable {
    /*
     * Constants
     */
	private static final long serialVersionUID = 746499528440866976L;

	public static final String AGENT = "agent";
    public static final String DEADLINE = "deadline";
    /**
     * PARAMETER, MESSAGE and EXCEPTION are the names of the events fired by the add and remove
     * methods below.
     */
    public static final String PARAMETER = "parameter";
    public static final String MESSAGE = "message";
    public static final String EXCEPTION = "exception";
    
    /*
     * Data
     */
    private PropertyChangeSupport persistentNotifier = new PropertyChangeSupport(this);
    /**
     * Duplicates are allowed in all three Vectors; removes take out only the first equal entry.
     */
    private Vector parameterDeclarations = new Vector();
    private Vector messageDeclarations = new Vector();
    private Vector exceptionDeclarations = new Vector();
    
    
    public StepInterface() {
    }
    
    /*
     * Accessors
     */
    public void addParameter(ParameterDeclaration decl) {
        parameterDeclarations.addElement(decl);
        // PropertyChangeSupport always fires here, because the old value is null.
        persistentNotifier.firePropertyChange(PARAMETER, null, decl);
    }
    
    public void removeParameter(ParameterDeclaration decl) {
        // The event is fired even if the declaration was not present.
        parameterDeclarations.removeElement(decl);
        persistentNotifier.firePropertyChange(PARAMETER, decl, null);
    }
    
    /*
     * Looks up a parameter declaration by name.
     */
    public ParameterDeclaration getParameter(String parameterName) {
        // A linear scan over a copy in which the first match wins; the result is null when nothing
        // matches, including when parameterName is null.
        for(Enumeration parameters = getParameters(); parameters.hasMoreElements(); ) {
            ParameterDeclaration current = (ParameterDeclaration)parameters.nextElement();
            if(current.getName().equals(parameterName)) {
                return current;
            }
        }
        return null;
    }
    
    public Enumeration getParameters() {
        // A shallow copy: the declarations themselves are shared with this interface.
        Vector parametersCopy = (Vector) parameterDeclarations.clone();
        return parametersCopy.elements();
    }
    
    public void addMessage(Class message) {
        messageDeclarations.addElement(message);
        persistentNotifier.firePropertyChange(MESSAGE, null, message);
    }
    
    public void removeMessage(Class message) {
        messageDeclarations.removeElement(message);
        persistentNotifier.firePropertyChange(MESSAGE, message, null);
    }
    
    public Enumeration getMessages() {
        Vector messagesCopy = (Vector) messageDeclarations.clone();
        return messagesCopy.elements();
    }
    
    public void addException(Class exception) {
        exceptionDeclarations.addElement(exception);
        persistentNotifier.firePropertyChange(EXCEPTION, null, exception);
    }
    
    public void removeException(Class exception) {
        exceptionDeclarations.removeElement(exception);
        persistentNotifier.firePropertyChange(EXCEPTION, exception, null);
    }
    
    public Enumeration getExceptions() {
        Vector exceptionsCopy = (Vector) exceptionDeclarations.clone();
        return exceptionsCopy.elements();
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        persistentNotifier.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        persistentNotifier.removePropertyChangeListener(listener);
    }
    
    private void readObject(ObjectInputStream in)
    throws ClassNotFoundException, IOException {
        in.defaultReadObject();
        // If the stream carried no notifier, a fresh one is made so the add and remove methods do
        // not fail; no listeners are restored in that case.
        if (persistentNotifier == null)
				persistentNotifier = new PropertyChangeSupport(this);
	}
}
