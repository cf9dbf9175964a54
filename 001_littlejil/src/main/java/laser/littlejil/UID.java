/*
 * Identifiers built from the clock in milliseconds and adjusted under a shared lock, so that each
 * no-argument construction in a JVM yields a larger value than any earlier one. Equality and
 * hashing use only the id.
 */
package laser.littlejil;

import java.io.Serializable;

public class UID implements Serializable {
	private static final long serialVersionUID = 3753656168220519698L;

	/*
	 * Keeps ids increasing even if the system clock does not advance.
	 */
    private static long lastID = 0;
    private static Object lock = new Object();
    
    private long id;
    
    protected UID() {
        synchronized(lock) {
            long newID = System.currentTimeMillis();
            // Example: if the clock reads 1000 twice, the first UID gets 1000 and the second 1001;
            // if the clock then reads 1001, it is not newer than lastID, so the next UID gets
            // 1002.
            if(newID <= lastID) {
                lastID = lastID+1;
                newID = lastID;
            } else {
                lastID = newID;
            }
            id = newID;
        }
    }
    
    /**
     * Takes the id as given and leaves lastID unchanged.
     */
    protected UID(long id) {
        this.id = id;
    }
    
    public long getID() {
        return id;
    }
    
    public boolean equals(Object o) {
        if (o instanceof UID)
            return ((UID) o).getID() == id;
        else
            return false;
    }

    public int hashCode() {
        // Keeps the low 32 bits, so equal ids always give equal hashes.
        return (int) id;
    }
    
    public String toString( ) {
    	return "laser.littlejil.UID."+id;
    }
}
