/*
 * Adds a single ImportWizardPage, built in init from the workbench selection, and on Finish asks
 * that page to convert and create the file.
 */
package laser.lj.converter;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * File > Import > Little-JIL: one ImportWizardPage; Finish converts and creates the file.
 */
public class ImportWizard extends Wizard implements IImportWizard {
	private ImportWizardPage page;

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle("Little-JIL File Import Wizard");
		page = new ImportWizardPage("Import Little-JIL File", selection);
	}

	public void addPages() {
		addPage(page);
	}

	public boolean performFinish() {
		// A null file makes this false, and JFace then keeps the wizard open.
		return page.createNewFile() != null;
	}
}
