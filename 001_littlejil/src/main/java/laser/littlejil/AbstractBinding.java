package laser.littlejil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Connects a source Step to a target step and carries the parameter bindings between them.
 */
public abstract class AbstractBinding implements Serializable {

	private static final long serialVersionUID = 1L;

	private UID uid = new UID();
	private Step source;
	private AbstractStep target;
	private Vector parameterBindings = new Vector();

	protected AbstractBinding(Step source, AbstractStep target) {
		this.source = source;
		this.target = target;
	}

	public Step getSource() {
		return source;
	}

	public AbstractStep getTarget() {
		return target;
	}

	public UID getUID() {
		return uid;
	}

	/**
	 * The name of the step this binding points to.
	 */
	public String getName() {
		return target.getName();
	}

	public void addParameterBinding(ParameterBinding binding) {
		parameterBindings.addElement(binding);
	}

	public Enumeration parameterBindings() {
		Vector copy = (Vector) parameterBindings.clone();
		return copy.elements();
	}

	public abstract void disconnectBinding();

	/**
	 * Drops the parameter bindings; the subclasses also unregister from the source.
	 */
	protected void disconnectAbstractBinding() {
		parameterBindings.removeAllElements();
	}
}
