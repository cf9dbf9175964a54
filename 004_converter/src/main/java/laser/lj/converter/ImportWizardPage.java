/*
 * Adds a wizard page that turns a serialized Little-JIL file into an .ljx workspace file. The user
 * picks the source file and a JAR in two file fields, and typing the source path proposes the new
 * file's name. When the file is created, the page loads laser.lj.convert.ConverterImpl through a
 * class loader built from three bundled JARs plus the chosen JAR. It converts into a temporary
 * file, then lets the base page create the workspace file, which takes its contents from that
 * temporary file. Both link-target hooks are stubbed: one does nothing and the other always
 * reports OK.
 */
package laser.lj.converter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;

public class ImportWizardPage extends WizardNewFileCreationPage {
	/**
	 * Set by createNewFile before the base class reads it through getInitialContents; null until
	 * then.
	 */
	private File tempFile;
	protected FileFieldEditor ljEditor;
	protected FileFieldEditor jarEditor;

	public ImportWizardPage(String pageName, IStructuredSelection selection) {
		super(pageName, selection);
		setTitle(pageName);
		setDescription("Convert a serialized Little-JIL file from the local file system and import it into the workspace.");
	}

	protected void createAdvancedControls(Composite parent) {
		Composite fileSelectionArea = new Composite(parent, SWT.NONE);
		GridData fileSelectionData = new GridData(GridData.FILL_HORIZONTAL);
		fileSelectionArea.setLayoutData(fileSelectionData);

		GridLayout fileSelectionLayout = new GridLayout();
		// Three columns hold each FileFieldEditor's label, text field and browse button.
		fileSelectionLayout.numColumns = 3;
		fileSelectionLayout.makeColumnsEqualWidth = false;
		fileSelectionLayout.marginWidth = 0;
		fileSelectionLayout.marginHeight = 0;
		fileSelectionArea.setLayout(fileSelectionLayout);

		ljEditor = new FileFieldEditor("fileSelect",
				"Select Little-JIL File: ", fileSelectionArea);
		ljEditor.getTextControl(fileSelectionArea).addModifyListener(
				new ModifyListener() {
					public void modifyText(ModifyEvent e) {
						// Replaces the extension of whatever is typed, so C:\work\proc.ljil
						// proposes proc.ljx; a path with no extension just gains .ljx.
						IPath path = new Path(ljEditor.getStringValue());
						path = path.removeFileExtension();
						path = path.addFileExtension("ljx");
						setFileName(path.lastSegment());
					}
				});
		String[] ljExtensions = { "*.lj", "*.ljil" };
		ljEditor.setFileExtensions(ljExtensions);

		jarEditor = new FileFieldEditor("fileSelect", "Select JAR File: ",
				fileSelectionArea);
		String[] jarExtensions = { "*.jar" };
		jarEditor.setFileExtensions(jarExtensions);

		// Moving above null puts the selection area first among its siblings, ahead of the base
		// page's own advanced controls.
		fileSelectionArea.moveAbove(null);

	}

	/**
	 * Left empty so that no link target is created.
	 */
	protected void createLinkTarget() {
	}

	@Override
	protected InputStream getInitialContents() {
		try {
			// Only meaningful after createNewFile has written tempFile; if the file is missing,
			// the new file gets null contents.
			return new FileInputStream(tempFile);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	@Override
	public IFile createNewFile() {
		try {
			tempFile = File.createTempFile("import", ".ljx");
			tempFile.deleteOnExit();
			ClassLoader ocl = Thread.currentThread().getContextClassLoader();
			URL lj = ConverterWizardPlugin.getDefault().getBundle().getResource(
					"littlejil.jar");
			URL std = ConverterWizardPlugin.getDefault().getBundle()
					.getResource("standard.jar");
			URL conv = ConverterWizardPlugin.getDefault().getBundle()
					.getResource("converter.jar");
			URL jar = new URL("file:" + new Path(jarEditor.getStringValue()));

			// The converter JAR comes first and the user's JAR last; the context loader is the
			// parent and is asked before these URLs.
			URL[] urls = { conv, lj, std, jar };
			URLClassLoader ncl = URLClassLoader.newInstance(urls, ocl);
			
			URI target = tempFile.toURI();
			try {
				Converter converter = (Converter) ncl.loadClass(
						"laser.lj.convert.ConverterImpl").newInstance();
				converter.convert(new Path(ljEditor.getStringValue()).toString(),
						target);
			} finally {
				// Closed once conversion ends, whether it succeeded or threw.
				ncl.close();
			}
			// Must run after the conversion, because the base class fills the new file from
			// getInitialContents, that is, from the temporary file.
			return super.createNewFile();
		} catch (ClassNotFoundException e) {
			MessageDialog.openError(getShell(), "Class Not Found",
					"Error reading file.\nClass " + e.getMessage()
							+ " could not be found.");
			return null;
		} catch (FileNotFoundException e) {
			MessageDialog.openError(getShell(), "File Not Found",
					"Error reading file.\n" + e.getMessage()
							+ " could not be found.");
			return null;
		} catch (Throwable e) {
			MessageDialog.openError(getShell(), "Internal Error",
					"Internal Error: " + e.toString());
			ConverterWizardPlugin.getDefault().log(e);
			return null;
		}
	}

	protected String getNewFileLabel() {
		return "New File Name:";
	}

	/**
	 * Always OK, so linked-resource checks never block the page.
	 */
	protected IStatus validateLinkedResource() {
		return new Status(IStatus.OK, "laser.lj.converter.wizard", IStatus.OK,
				"", null);
	}
}
