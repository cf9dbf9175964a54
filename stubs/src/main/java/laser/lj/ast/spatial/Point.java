/*
 * Stand-in for the hosting editor's AST: a location in a diagram.
 */
package laser.lj.ast.spatial;

public class Point {
	public final int x;
	public final int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
