/*
 * Holds one note for a diagram: its text and its position. Both are set once in the constructor
 * and only read afterwards, since the class has no setters.
 */
package laser.littlejil;

import java.awt.Point;
import java.io.Serializable;

/**
 * A note placed in a diagram.
 */
public class PostIt implements Serializable {

	private static final long serialVersionUID = 1L;

	private String documentation;
	private Point location;

	public PostIt(String documentation, Point location) {
		this.documentation = documentation;
		this.location = location;
	}

	public String getDocumentation() {
		return documentation;
	}

	public Point getLocation() {
		return location;
	}
}
