/*
 * A serializable exception type, not a Throwable, carrying an optional note; toString gives the
 * class name, followed by ": " and the note when one is set.
 */
package laser.littlejil.types;

import java.io.Serializable;

public class Exception implements Serializable {

    private static final long serialVersionUID = -3129845474787476554L;
	
    private String note;

    public Exception() { this(null); }

    public Exception(String s) { note = s; }

    public String toString() {
        return (note != null)
            ? getClass().getName() + ": " + note
            : getClass().getName();
    }
}
