/*
 * Gives bean introspection a descriptor that pairs this resource exception subtype with the shared
 * resource exception customizer. Each class is loaded by name on the first call and cached in
 * static fields.
 */
package laser.littlejil.types;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class ResourceUnknownBeanInfo extends SimpleBeanInfo {

	static Class resourceUnknownClass, resourceExceptionCustomizerClass;

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(resourceUnknownClass == null ? resourceUnknownClass = loadClass("laser.littlejil.types.ResourceUnknown")
				                                               : resourceUnknownClass, 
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
