/*
 * Supplies bean introspection with a descriptor that pairs the duration bean class with its
 * customizer class. Each class is loaded by name on the first request, then cached in a static
 * field shared by all instances.
 */
package laser.littlejil.types;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class SimpleDurationBeanInfo extends SimpleBeanInfo {

    static Class simpleDurationCustomizerClass, simpleDurationClass;

    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(
            simpleDurationClass == null ? simpleDurationClass = 
                                               loadClass("laser.littlejil.types.SimpleDuration") : simpleDurationClass, 
            simpleDurationCustomizerClass == null ? simpleDurationCustomizerClass = 
                                               loadClass("laser.littlejil.types.SimpleDurationCustomizer") : simpleDurationCustomizerClass);
    }

    /**
     * Rethrows a missing class as an unchecked error, since getBeanDescriptor cannot throw a
     * checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
