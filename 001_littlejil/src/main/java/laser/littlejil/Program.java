/*
 * Holds a program's diagrams and its external types, and relays change events about them to
 * listeners. Adding or removing a diagram sets or clears the diagram's program back-pointer,
 * subscribes or unsubscribes this program to the diagram, and fires a "contents" event; "rootStep"
 * changes from diagrams come back out as "names" events. Steps and bindings can be looked up by
 * UID through two dictionaries that are built from the diagrams' contents on the first lookup and
 * kept afterwards. Events go to a persistent notifier, which is serialized with the program, and
 * to a transient one, which is null after deserialization until a transient listener is added.
 */
package laser.littlejil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Program implements Serializable, PropertyChangeListener {
    /*
     * Constants
     */
    private static final long serialVersionUID = -6759291748054453578L;

    /**
     * Fired by addDiagram with old value null and new value the diagram, and by removeDiagram the
     * other way round.
     */
    public static final String CONTENTS = "contents";
    /**
     * Fired by propertyChange, carrying a diagram's old and new root step.
     */
    public static final String CONTENT_NAMES = "names";
    
    /*
     * Data
     */
    private Vector contents = new Vector();
    /**
     * ExternalType entries in insertion order; the *Types methods filter them by getKind.
     */
    private Vector types = new Vector();
    /**
     * Not serialized, so it reads back as false; only setModified changes it, and no event is
     * fired.
     */
    private transient boolean modified = false;
    /**
     * Serialized along with the program, including whichever registered listeners are themselves
     * serializable.
     */
    private PropertyChangeSupport persistentNotifier = new PropertyChangeSupport(this);
    /**
     * Skipped by serialization, so it is null after readObject; every use checks for null first.
     */
    private transient PropertyChangeSupport transientNotifier = new PropertyChangeSupport(this);
    
    public Program() {
    }
    
    /**
     * Appends, so the first diagram added stays the root until it is removed; Vector keeps
     * duplicates if the same diagram is added twice.
     */
    public void addDiagram(Diagram d) {
        contents.addElement(d);
        d.setProgram(this);
        d.addPropertyChangeListener(this);
        firePropertyChange(CONTENTS, null, d);
    }	
    
    /**
     * Removes only the first equal entry; the back-pointer is cleared and the event fired even if
     * the diagram was not present.
     */
    public void removeDiagram(Diagram d) {
        contents.removeElement(d);
        d.setProgram(null);
        d.removePropertyChangeListener(this);
        firePropertyChange(CONTENTS, d, null);
    }

    public Enumeration diagrams() {
        // A shallow copy lets callers iterate while diagrams are added or removed, without seeing
        // those changes.
        Vector contentsCopy = (Vector) contents.clone();
        return contentsCopy.elements();
    }
    
    /**
     * The root is whatever sits at index 0; null when there are no diagrams.
     */
    public Diagram getRootDiagram() {
        if(contents.size() > 0) {
            return (Diagram)contents.elementAt(0);
        } else {
            return null;
        }
    }

    /**
     * Maps UID to AbstractStep; null until the first getStep call, and again after
     * deserialization.
     */
    private transient Dictionary stepDictionary = null;
        
    /**
     * Returns null for an unknown uid; a null uid makes Hashtable throw NullPointerException.
     */
    public AbstractStep getStep(UID uid) {
        if (stepDictionary == null) {
            createStepDictionary();
        }
        
        return (AbstractStep) stepDictionary.get(uid);
    }
    
    /**
     * Indexes every AbstractStep found in any diagram's contents, plus the targets of each Step's
     * pre- and postrequisite bindings; a repeated UID keeps the entry put last.
     */
    private void createStepDictionary() {
        stepDictionary = new Hashtable();
        
        for (Enumeration ds = diagrams(); ds.hasMoreElements();) {
            Diagram d = (Diagram) ds.nextElement();
            for (Enumeration ss = d.contents(); ss.hasMoreElements();) {
                Object next = ss.nextElement();

                if (next instanceof AbstractStep) {
                    AbstractStep s = (AbstractStep) next;
                    stepDictionary.put(s.getUID(), s);
                }

                // A Step is also an AbstractStep, so it was already indexed just above; this
                // branch adds only its requisite targets.
                if (next instanceof Step) {
                    Step s = (Step) next;

                    AbstractBinding b = s.getPrerequisite();
                    if (b != null)
                        stepDictionary.put(b.getTarget().getUID(), b.getTarget());
                    
                    b = s.getPostrequisite();
                    if (b != null)
                        stepDictionary.put(b.getTarget().getUID(), b.getTarget());
                }
            }
        }
    }
    
    /**
     * Maps UID to AbstractBinding; built lazily like stepDictionary and likewise transient.
     */
    private transient Dictionary bindingDictionary = null;
    
    public AbstractBinding getBinding(UID uid) {
        if (bindingDictionary == null) {
            createBindingDictionary();
        }
        
        return (AbstractBinding) bindingDictionary.get(uid);
    }
    
    /**
     * For each Step among the diagrams' contents, indexes its substep, reaction and handler
     * bindings and its non-null requisite bindings; the sorted order of the enumerations does not
     * matter here.
     */
    private void createBindingDictionary() {
        bindingDictionary = new Hashtable();
        
        for (Enumeration ds = diagrams(); ds.hasMoreElements();) {
            Diagram d = (Diagram) ds.nextElement();
            for (Enumeration es = d.contents(); es.hasMoreElements();) {
                Object o = es.nextElement();

                if (o instanceof Step) {
                    Step s = (Step) o;
                    for (Enumeration sb = s.substeps(); sb.hasMoreElements();) {
                        AbstractBinding b = (AbstractBinding) sb.nextElement();
                        bindingDictionary.put(b.getUID(), b);
                    }
                    
                    for (Enumeration sb = s.reactions(); sb.hasMoreElements();) {
                        AbstractBinding b = (AbstractBinding) sb.nextElement();
                        bindingDictionary.put(b.getUID(), b);
                    }
                    
                    for (Enumeration sb = s.handlers(); sb.hasMoreElements();) {
                        AbstractBinding b = (AbstractBinding) sb.nextElement();
                        bindingDictionary.put(b.getUID(), b);
                    }
                    
                    AbstractBinding b = s.getPrerequisite();
                    if (b != null)
                        bindingDictionary.put(b.getUID(), b);
                    
                    b = s.getPostrequisite();
                    if (b != null)
                        bindingDictionary.put(b.getUID(), b);
                }
            }
        }
    }
    
    public void addType(ExternalType t) {
        types.addElement(t);
    }
        
    public void removeType(ExternalType t) {
        types.removeElement(t);
    }
        
    /**
     * Builds a new Vector of the types whose kind is 0, keeping insertion order; the four methods
     * below do the same for kinds 1, 2, 3 and 4.
     */
    public Enumeration resourceTypes() {
        Vector selected = new Vector();
        for (int i = 0; i < types.size(); i++) {
            ExternalType element = (ExternalType) types.elementAt(i);
            if (element.getKind() == 0)
                selected.addElement( element);
        }
        return selected.elements();
    }
    
    public Enumeration parameterTypes() {
        Vector selected = new Vector();
        for (int i=0; i<types.size(); i++) {
            ExternalType element = (ExternalType) types.elementAt( i);
            if (element.getKind() == 1)
                selected.addElement( element);
        }
        return selected.elements();
    }
    
    public Enumeration messageTypes() {
        Vector selected = new Vector();
        for (int i=0; i<types.size(); i++) {
            ExternalType element = (ExternalType) types.elementAt( i);
            if (element.getKind() == 2)
                selected.addElement( element);
        }
        return selected.elements();
    }
    
    public Enumeration exceptionTypes() {
        Vector selected = new Vector();
        for (int i=0; i<types.size(); i++) {
            ExternalType element = (ExternalType) types.elementAt( i);
            if (element.getKind() == 3)
                selected.addElement( element);
        }
        return selected.elements();
    }
    
    public Enumeration stepAnnotationTypes() {
        Vector selected = new Vector();
        for (int i=0; i<types.size(); i++) {
            ExternalType element = (ExternalType) types.elementAt( i);
            if (element.getKind() == 4)
                selected.addElement( element);
        }
        return selected.elements();
    }
    
    public void setModified(boolean val) {
        modified = val;
    }
    
    public boolean isModified() {
        return modified;
    }

    /**
     * Listeners added here are serialized with the program when they are serializable.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        persistentNotifier.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        persistentNotifier.removePropertyChangeListener(listener);
    }

    /**
     * Add a listener for a change to a transient property.
     */
    public void addTransientPropertyChangeListener(PropertyChangeListener listener) {
        // Recreates the notifier when it is null after deserialization, so transient listeners can
        // still be added.
        if (transientNotifier == null)
            transientNotifier = new PropertyChangeSupport(this);
        transientNotifier.addPropertyChangeListener(listener);
    }

    public void removeTransientPropertyChangeListener(PropertyChangeListener listener) {
        if (transientNotifier != null)
            transientNotifier.removePropertyChangeListener(listener);
    }
    
	/*
	 * Forwards "rootStep" changes of contained diagrams
	 * as a "names" property change.
	 */
    public void propertyChange(PropertyChangeEvent evt) {
        // Only "rootStep" events are forwarded; every other diagram property change is ignored.
        if (evt.getPropertyName().equals("rootStep")) {
            firePropertyChange(CONTENT_NAMES, evt.getOldValue(), evt.getNewValue());
        }
    }
    
    /**
     * Persistent listeners are notified before transient ones; PropertyChangeSupport fires nothing
     * when old and new are equal and non-null, so the add and remove events, which have a null
     * side, always fire.
     */
    private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		persistentNotifier.firePropertyChange(propertyName, oldValue, newValue);
		if (transientNotifier != null)
			transientNotifier.firePropertyChange(propertyName, oldValue, newValue);
    }

	/*
	 * Attaches deserialized diagrams that have no program to this program.
	 */
    private void readObject(ObjectInputStream in)
    throws ClassNotFoundException, IOException {
        // Restores contents, types and persistentNotifier; the transient fields stay false or
        // null.
        in.defaultReadObject();
        Enumeration diagrams = diagrams();
        while (diagrams.hasMoreElements()) {
            Diagram diagram = (Diagram) diagrams.nextElement();
            // Only diagrams without a program are attached; this program is not re-registered as a
            // listener on any diagram.
            if (diagram.getProgram() == null)     //avoid setting a program for diagram twice
				diagram.setProgram(this);
		}
	}
}
