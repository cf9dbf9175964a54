/*
 * Stand-in for the hosting editor's templates: describes a simple value (a boolean, number or
 * string).
 */
package laser.lj.template;

public class SimpleInstanceDescriptor {
	private Object value;

	public SimpleInstanceDescriptor(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
