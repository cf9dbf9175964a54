package laser.littlejil;

import java.io.Serializable;

/**
 * A parameter of a step interface. Modes: 0 in, 1 out, 2 in-out, 3 local, 4 resource, 5 resource
 * use, 6 resource collection, 7 resource collection use, 8 resource collection iterator.
 */
public class ParameterDeclaration implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int mode;
	private Class parameterClass;
	private Object parameterValue;

	public ParameterDeclaration(String name, int mode, Class parameterClass, Object parameterValue) {
		this.name = name;
		this.mode = mode;
		this.parameterClass = parameterClass;
		this.parameterValue = parameterValue;
	}

	public String getName() {
		return name;
	}

	public int getMode() {
		return mode;
	}

	public Class getParameterClass() {
		return parameterClass;
	}

	public Object getParameterValue() {
		return parameterValue;
	}
}
