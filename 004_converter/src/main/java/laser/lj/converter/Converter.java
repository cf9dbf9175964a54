/*
 * Declares the single conversion step from a source path to a target URI.
 */
package laser.lj.converter;

import java.net.URI;

public interface Converter {
	void convert(String source, URI target) throws Exception;
}
