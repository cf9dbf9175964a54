package laser.littlejil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Places steps and post-its. Its name is its root step's name; setting the root step fires
 * "rootStep".
 */
public class Diagram implements Serializable {

	private static final long serialVersionUID = 1L;

	private Step rootStep = null;
	private Vector contents = new Vector();
	/**
	 * Re-attached by Program.readObject.
	 */
	private transient Program program = null;
	private PropertyChangeSupport persistentNotifier = new PropertyChangeSupport(this);

	public String getName() {
		return rootStep == null ? null : rootStep.getName();
	}

	public Step getRootStep() {
		return rootStep;
	}

	/**
	 * Also adds the step to the contents when it is not there yet.
	 */
	public void setRootStep(Step step) {
		Step old = rootStep;
		rootStep = step;
		if (!contents.contains(step))
			contents.addElement(step);
		persistentNotifier.firePropertyChange("rootStep", old, step);
	}

	public void addStep(AbstractStep step) {
		contents.addElement(step);
	}

	public void addPostIt(PostIt postIt) {
		contents.addElement(postIt);
	}

	public Enumeration contents() {
		Vector copy = (Vector) contents.clone();
		return copy.elements();
	}

	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		persistentNotifier.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		persistentNotifier.removePropertyChangeListener(listener);
	}
}
