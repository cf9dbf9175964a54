/*
 * An empty serializable base type with no state or behaviour of its own.
 */
package laser.littlejil.types;

import java.io.Serializable;

public class ParameterType implements Serializable {

    private static final long serialVersionUID = 9032006540591525034L;
}
