/*
 * Reads a serialized Program from a file and converts it with ModuleConverter. The resulting
 * module is stored at the target URI through the persistent store interface.
 */
package laser.lj.convert;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.URI;

import laser.littlejil.Program;
import laser.lj.ast.FactoryFactory;
import laser.lj.ast.structure.mutable.Module;
import laser.lj.converter.Converter;

public class ConverterImpl implements Converter {
	public void convert(String file, URI target) throws Exception {
		FileInputStream stream = new FileInputStream(file);
		Program source;
		try {
			source = (Program)new ObjectInputStream(stream).readObject();
		} finally {
			stream.close();
		}
		Module derivation = new ModuleConverter(source).getModule();
		FactoryFactory.createPersistentStoreInterface().store(target,derivation);
	}
}
