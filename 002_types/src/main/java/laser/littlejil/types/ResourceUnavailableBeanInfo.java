/*
 * Gives bean introspection a descriptor that pairs this resource exception subtype with the shared
 * resource exception customizer. Each class is loaded by name once and cached in static fields.
 */
package laser.littlejil.types;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class ResourceUnavailableBeanInfo extends SimpleBeanInfo {

	static Class resourceUnavailableClass, resourceExceptionCustomizerClass;

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(
				resourceUnavailableClass == null ? resourceUnavailableClass = loadClass("laser.littlejil.types.ResourceUnavailable")
                                				 : resourceUnavailableClass, 
						                         resourceExceptionCustomizerClass == null ? resourceExceptionCustomizerClass = loadClass("laser.littlejil.types.ResourceExceptionCustomizer")
                                                : resourceExceptionCustomizerClass);
	}

	/**
	 * Rethrows a missing class as an unchecked error, since getBeanDescriptor cannot throw a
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
