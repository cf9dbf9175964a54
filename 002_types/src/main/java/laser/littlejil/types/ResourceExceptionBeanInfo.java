/*
 * Gives bean introspection a descriptor that pairs the resource exception class with the panel
 * customizer. Both classes are loaded by name on the first call and cached in static fields shared
 * by all instances.
 */
package laser.littlejil.types;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class ResourceExceptionBeanInfo extends SimpleBeanInfo {

	static Class resourceExceptionCustomizerClass, resourceExceptionClass;

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(
				resourceExceptionClass == null ? resourceExceptionClass = loadClass("laser.littlejil.types.ResourceException")
				                               : resourceExceptionClass, 
				resourceExceptionCustomizerClass == null ? resourceExceptionCustomizerClass = loadClass("laser.littlejil.types.ResourceExceptionCustomizer")
                                						   : resourceExceptionCustomizerClass);
	}

	/**
	 * Turns a missing class into an unchecked error, since getBeanDescriptor cannot throw a
	 * checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
