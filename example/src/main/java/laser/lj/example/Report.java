package laser.lj.example;

import java.io.Serializable;

/**
 * The sample program's own parameter type: it lives only in the example's JAR, which is the JAR
 * with the program's own types that the converter and the wizard take.
 */
public class Report implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title = "Draft";
	private int pages;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}
}
