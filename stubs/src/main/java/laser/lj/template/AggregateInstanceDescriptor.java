/*
 * Stand-in for the hosting editor's templates: describes an instance of a class by its named
 * fields.
 */
package laser.lj.template;

import java.util.LinkedHashMap;
import java.util.Map;

public class AggregateInstanceDescriptor {
	private String className;
	private boolean empty;
	private Map<String, Object> fields = new LinkedHashMap<>();

	public AggregateInstanceDescriptor(String className) {
		this(className, false);
	}

	/**
	 * An empty descriptor stands for a null value of the class.
	 */
	public AggregateInstanceDescriptor(String className, boolean empty) {
		this.className = className;
		this.empty = empty;
	}

	public String getClassName() {
		return className;
	}

	public boolean isEmpty() {
		return empty;
	}

	/**
	 * The value is a SimpleInstanceDescriptor or a nested AggregateInstanceDescriptor.
	 */
	public void setField(String name, Object value) {
		fields.put(name, value);
	}

	public Map<String, Object> getFields() {
		return fields;
	}
}
