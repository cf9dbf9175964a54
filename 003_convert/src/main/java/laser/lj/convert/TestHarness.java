/*
 * Converts the serialized program file arguments[0] to URI arguments[1].
 */
package laser.lj.convert;

import java.net.URI;

public class TestHarness {
	public static void main(String[] arguments) throws Exception {
		new ConverterImpl().convert(arguments[0],new URI(arguments[1]));
	}
}
