/*
 * Supplies bean introspection with a descriptor that pairs the documentation bean class with its
 * customizer class. Each class is loaded by name on the first request, then cached in a static
 * field shared by all instances.
 */
package laser.littlejil.types;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class DocumentationBeanInfo extends SimpleBeanInfo {

    static Class documentationCustomizerClass, documentationClass;

    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(
            documentationClass == null ? documentationClass = 
                                               loadClass("laser.littlejil.types.Documentation") : documentationClass, 
            documentationCustomizerClass == null ? documentationCustomizerClass = 
                                               loadClass("laser.littlejil.types.DocumentationCustomizer") : documentationCustomizerClass);
   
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
