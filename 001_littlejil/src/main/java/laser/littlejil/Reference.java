/*
 * A step that stands for another Step: it reports the referent's name and listens to the referent
 * so that its "name" changes are re-fired as this step's own. A null referent throws
 * NullPointerException in the constructor.
 */
package laser.littlejil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class Reference extends AbstractStep implements PropertyChangeListener {
   
	private static final long serialVersionUID = 6305296740482472785L;
	private Step referent;
    
    public Reference(Step referent) {
        this.referent = referent;
        this.referent.addPropertyChangeListener(this);
    }
    
    public String getName() {
        return referent.getName();
    }
    
    public Step refersTo() {
        return referent;
    }
    
    // forwards name changes of the referent
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("name")) {
			firePropertyChange("name", evt.getOldValue(), evt.getNewValue());
		}
    }
}
