/*
 * Holds one text value as a serializable bean; the value starts empty, and toString returns that
 * same text.
 */
package laser.littlejil.types;

import java.io.Serializable;

public class Documentation implements Serializable {

    private static final long serialVersionUID = 3084209522317006970L;
	
	/**
	 * Property name that the customizer passes when it fires changes to the value.
	 */
	public static final String VALUE = "value";

    private String value = "";

    public void setValue(String newVal) {
        this.value = newVal;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return value;
    }
}
