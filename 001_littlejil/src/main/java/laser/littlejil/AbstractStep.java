package laser.littlejil;

import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * What a diagram places and a binding targets: a Step, a Reference or a NullStep. Each has its own
 * UID and a location in its diagram.
 */
public abstract class AbstractStep implements Serializable {

	private static final long serialVersionUID = 1L;

	private UID uid = new UID();
	private Point location = new Point();
	private PropertyChangeSupport persistentNotifier = new PropertyChangeSupport(this);

	public abstract String getName();

	public UID getUID() {
		return uid;
	}

	public Point getLocation() {
		return location;
	}

	public void setLocation(Point location) {
		Point old = this.location;
		this.location = location;
		firePropertyChange("location", old, location);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		persistentNotifier.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		persistentNotifier.removePropertyChangeListener(listener);
	}

	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		persistentNotifier.firePropertyChange(propertyName, oldValue, newValue);
	}
}
