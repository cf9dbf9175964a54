package laser.lj.convert;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import laser.lj.template.AggregateInstanceDescriptor;
import laser.lj.template.SimpleInstanceDescriptor;

class BeanConverter {

	static AggregateInstanceDescriptor convertFromBean(Serializable bean) {
		AggregateInstanceDescriptor output = new AggregateInstanceDescriptor(bean.getClass().getName());
		if (isSimple(bean)) {
			//A simple value has no bean properties, keep it as the one field
			output.setField("value", new SimpleInstanceDescriptor(bean));
			return output;
		}
		try {
			BeanInfo info = Introspector.getBeanInfo(bean.getClass());
			for (PropertyDescriptor property : info.getPropertyDescriptors()) {
				if (property.getWriteMethod() != null) {
					Serializable value = (Serializable)(property.getReadMethod().invoke(bean));
					if (isSimple(value)) {
						//It's a simple value, convert directly
						output.setField(property.getName(), new SimpleInstanceDescriptor(value));
					}
					else 
						if (value == null) {
							//It's a null value for a non-simple type, use an empty AID
							output.setField(property.getName(), new AggregateInstanceDescriptor(property.getPropertyType().getName(),true));
						}
						else {
							//It's an aggregate value, recurse
							output.setField(property.getName(),convertFromBean(value));
						}
				}
				else {
					//We're not going to turn read-only fields into template data
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (IntrospectionException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
		return output;
	}	

	static AggregateInstanceDescriptor convertFromClass(Class clazz) {
		return new AggregateInstanceDescriptor(clazz.getName());
	}
	
	private static boolean isSimple(Serializable value) {
		if (value != null) {
			String[] simpleNames = {
					"boolean",
					"java.lang.Boolean",
					"float",
					"java.lang.Float",
					"int",
					"java.lang.Integer",
					"java.lang.String"
			};
			String className = value.getClass().getName();
			for (String simpleName : simpleNames) {
				if (className.equals(simpleName))
					return true;
			}
			return false;
		}
		else {
			return false;
		}
	}
}
