/*
 * A process step with a kind, an interface, a prerequisite and a postrequisite binding, three
 * lists of outgoing bindings (substeps, reactions, handlers), one elide flag per list, and
 * annotations stored in a map keyed by name. Each setter, add and remove fires a property change
 * under the matching constant, with null on the missing side for adds and removes. The binding
 * enumerations return new copies sorted by the x location of each binding's target. readObject
 * turns an annotations Vector from an older serialized form into the map.
 */
package laser.littlejil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Vector;

public class Step extends AbstractStep {
    /*
     * Constants
     */
	private static final long serialVersionUID = 4456662035786557670L;
	public static final String STEP_KIND = "stepKind";
    public static final String STEP_INTERFACE = "stepInterface";
    public static final String PREREQUISITE = "prerequisite";
    public static final String POSTREQUISITE = "postrequisite";
    public static final String SUBSTEPS = "substeps";
    public static final String ELIDE_SUBSTEPS = "elideSubsteps";
    public static final String REACTIONS = "reactions";
    public static final String ELIDE_REACTIONS = "elideReactions";
    public static final String HANDLERS = "handlers";
    public static final String ELIDE_HANDLERS = "elideHandlers";
    
    /**
     * stepKind is never initialised explicitly, so a new Step starts as LEAF (0).
     */
    public static final int LEAF = 0;
    public static final int SEQUENTIAL = 1;
    public static final int PARALLEL = 2;
    public static final int CHOICE = 3;
    public static final int TRY = 4;

    /**
     * Static, so it is shared by all Steps, is not serialized, and is incremented without
     * synchronization.
     */
    private static int nameGen = 0;
    
    /*
     * Data
     */
    private String name;
    private int stepKind;
    private StepInterface stepInterface = null;
    private RequisiteBinding prerequisite = null;
    private RequisiteBinding postrequisite = null;
    private Vector substeps = new Vector();
    private Vector reactions = new Vector();
    private Vector handlers = new Vector();
    private boolean elideSubsteps = false;
    private boolean elideReactions = false;
    private boolean elideHandlers = false;

    //start xsd attribute
    private Vector annotations;
    /**
     * Keyed by name; the one-argument add and remove use the annotation's runtime class name as
     * the key.
     */
    private Map annotationSet = new HashMap();
    //end xsd attribute
    
    public Step() {
        nameGen++;
            
        // The counter is incremented before use, so the third Step created gets "Unnamed 3".
        this.name = "Unnamed " + String.valueOf(nameGen);
    }
    
    /*
     * Accessors
     */
    public String getName() {
        return name;
    }
    
    public void setName(String stepName) {
        String old = name;
        this.name = stepName;
        firePropertyChange("name", old, name);
    }
    
    public int getStepKind() {
        return stepKind;
    }
    
    public void setStepKind(int stepKind) {
        int old = this.stepKind;
        this.stepKind = stepKind;
        // Boxed so that an int fits the event; setting the same kind again fires nothing, because
        // the two Integers are equal.
        firePropertyChange(STEP_KIND, new Integer(old), new Integer(this.stepKind));
    }
    
    public StepInterface getStepInterface() {
        return stepInterface;
    }
    
    public void setStepInterface(StepInterface iface) {
        StepInterface old = this.stepInterface;
        this.stepInterface = iface;
        firePropertyChange(STEP_INTERFACE, old, this.stepInterface);
    }
    
    public RequisiteBinding getPrerequisite() {
        return prerequisite;
    }
    
    /**
     * Only stores the binding and fires an event; nothing is registered on the binding itself.
     */
    public void setPrerequisite(RequisiteBinding binding) {
        RequisiteBinding old = this.prerequisite;
        this.prerequisite = binding;
        
        firePropertyChange(PREREQUISITE, old, this.prerequisite);
    }
    
    public RequisiteBinding getPostrequisite() {
        return postrequisite;
    }
    
    public void setPostrequisite(RequisiteBinding binding) {
        RequisiteBinding old = this.postrequisite;
        this.postrequisite = binding;
        
        firePropertyChange(POSTREQUISITE, old, this.postrequisite);
    }
    
    public Enumeration substeps() {
        // Each call returns a new sorted copy, so later adds and removes do not affect an
        // enumeration already handed out.
        return sortVector(substeps);
    }
    
    public void addSubstep(SubstepBinding binding) {
        // No duplicate check: the same binding added twice appears twice in the sorted output.
        substeps.addElement(binding);
        firePropertyChange(SUBSTEPS, null, binding);
    }
    
    public void removeSubstep(SubstepBinding binding) {
        substeps.removeElement(binding);
        firePropertyChange(SUBSTEPS, binding, null);
    }

    public boolean isElideSubsteps() {
        return elideSubsteps;
    }
    
    public void setElideSubsteps(boolean elide) {
        boolean old = this.elideSubsteps;
        this.elideSubsteps = elide;
        firePropertyChange(ELIDE_SUBSTEPS, new Boolean(old), new Boolean(elide));
    }
    
    public Enumeration reactions() {
        return sortVector(reactions);
    }
    
    public void addReaction(ReactionBinding binding) {
        reactions.addElement(binding);
        firePropertyChange(REACTIONS, null, binding);
    }
    
    public void removeReaction(ReactionBinding binding) {
        reactions.removeElement(binding);
        firePropertyChange(REACTIONS, binding, null);
    }
    
    public boolean isElideReactions() {
        return elideReactions;
    }
    
    public void setElideReactions(boolean elide) {
        boolean old = this.elideReactions;
        this.elideReactions = elide;
        firePropertyChange(ELIDE_REACTIONS, new Boolean(old), new Boolean(elide));
    }
    
    public Enumeration handlers() {
        return sortVector(handlers);
    }
    
    public void addHandler(HandlerBinding binding) {
        handlers.addElement(binding);
        firePropertyChange(HANDLERS, null, binding);
    }
    
    public void removeHandler(HandlerBinding binding) {
        handlers.removeElement(binding);
        firePropertyChange(HANDLERS, binding, null);
    }
    
    public boolean isElideHandlers() {
        return elideHandlers;
    }
    
    public void setElideHandlers(boolean elide) {
        boolean old = this.elideHandlers;
        this.elideHandlers = elide;
        firePropertyChange(ELIDE_HANDLERS, new Boolean(old), new Boolean(elide));
    }

    //start xsd methods
    public Enumeration annotations() {
        // Returns the annotation names (the map keys), not the annotation objects, in HashMap
        // order.
        Iterator i = annotationSet.keySet().iterator();
        Vector names = new Vector();
        while (i.hasNext())
        	names.add(i.next());
        return names.elements();
    }
    
    public void addAnnotation(Object annotation) {
        // A second annotation of the same runtime class replaces the first, since both get the
        // same key.
        addAnnotation(annotation.getClass().getName(), annotation);
    }
    
    public void addAnnotation(String name, Object annotation) {
        annotationSet.put(name, annotation);
    }
    
    public void removeAnnotation(Object annotation) {
        // Removes whatever is stored under the class name, even if it is a different object from
        // the one passed in.
        removeAnnotation(annotation.getClass().getName());
    }
    
    public void removeAnnotation(String name) {
        annotationSet.remove(name);
    }
    
    public Object getAnnotation(Class type) {
        // Finds only entries whose key is exactly this class's name; an instance of a subclass
        // added with addAnnotation(Object) is stored under the subclass name instead.
        return getAnnotation(type.getName());
    }
    
    public Object getAnnotation(String name) {
        return annotationSet.get(name);
    }
    //end xsd methods
	
	/* Returns the bindings ordered by the x location of their targets.
	*/
    private Enumeration sortVector(Vector decompositionVector) {
        // Insertion sort: each binding goes before the first already-sorted binding whose target x
        // is strictly larger, so equal x values keep their original order. Example: x values 30a,
        // 10, 30b give [30a], then [10, 30a], then 30b is appended to give [10, 30a, 30b].
        Vector sorted = new Vector();
        for (int i = 0; i < decompositionVector.size(); i++) {
            AbstractBinding binding = (AbstractBinding) decompositionVector.elementAt(i);
            boolean inserted = false;
            for (int j = 0; j < sorted.size(); j++) {
                AbstractBinding inListBinding = (AbstractBinding) sorted.elementAt(j);
                // The loop keeps running after an insertion; the inserted flag stops a second
                // insert, because the shifted element at j+1 would compare again.
                if (binding.getTarget().getLocation().x < inListBinding.getTarget().getLocation().x && !inserted) {
                    sorted.insertElementAt(binding, j);
                    inserted = true;
				}
			}
            if (!inserted)
                sorted.addElement(binding);
		}
		
		// Unlike Vector.elements(), the result is Serializable; being an inner class, it also
		// serializes the enclosing Step.
		return new SerializableVectorEnumeration(sorted);
	}
	
	/** Enumeration over a Vector that is itself Serializable.
	*/
		
	private class SerializableVectorEnumeration implements Enumeration, Serializable {
		private Vector data; 
		private int index = 0;
		
		SerializableVectorEnumeration(Vector v) {
			data = v;
		}
		public boolean hasMoreElements() {
			// Becomes false once index reaches the size of the sorted copy.
			return data.size() > index;
		}

		public Object nextElement() {
			if (data.size() > index) {
				return data.elementAt(index++);
			} else {
				// Follows the Enumeration contract when a caller reads past the end.
				throw new NoSuchElementException();
			}
		}
	}
    
   //start xsd
    private void readObject(ObjectInputStream in)
    throws ClassNotFoundException, IOException {
        // A stream of the older form has no annotationSet, so it is still null here; field
        // initialisers do not run during deserialization.
        in.defaultReadObject();
        //we have old formatted object
        if (annotationSet == null) {
        	annotationSet = new HashMap();
        	Enumeration e = annotations.elements();
        	while (e.hasMoreElements()) {
        		Object annotation = e.nextElement();
        		// Each old annotation is keyed by its class name, so only the last one of any
        		// given class survives.
        		addAnnotation(annotation.getClass().getName(), annotation);	     
        	}
        	
            //drop the Vector we just converted
            annotations = null;
        }
    }
    //end xsd
}
