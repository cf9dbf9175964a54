/*
 * Stand-in for the hosting editor's AST: a note placed in a diagram.
 */
package laser.lj.ast.spatial.mutable;

public class PostIt extends MutableLocatable {
	private String text;

	public PostIt() {
		super(null);
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
