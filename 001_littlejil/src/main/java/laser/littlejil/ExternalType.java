package laser.littlejil;

import java.io.Serializable;

/**
 * A type a program uses. Kinds: 0 resource, 1 parameter, 2 message, 3 exception, 4 step
 * annotation.
 */
public class ExternalType implements Serializable {

	private static final long serialVersionUID = 1L;

	private Class type;
	private int kind;

	public ExternalType(Class type, int kind) {
		this.type = type;
		this.kind = kind;
	}

	public Class getType() {
		return type;
	}

	public int getKind() {
		return kind;
	}
}
