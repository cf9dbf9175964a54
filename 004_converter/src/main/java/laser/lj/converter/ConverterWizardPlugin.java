package laser.lj.converter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's activator: gives the import page its bundle (for the bundled JARs) and its log.
 */
public class ConverterWizardPlugin extends Plugin {
	public static final String PLUGIN_ID = "laser.lj.converter.wizard";

	private static ConverterWizardPlugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static ConverterWizardPlugin getDefault() {
		return plugin;
	}

	public void log(Throwable e) {
		getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, e.toString(), e));
	}
}
