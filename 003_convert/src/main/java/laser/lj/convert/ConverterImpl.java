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
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		Program source = (Program)in.readObject();
		in.close();
		Module derivation = new ModuleConverter(source).getModule();
		FactoryFactory.createPersistentStoreInterface().store(target,derivation);
	}
}
