package laser.littlejil;

/**
 * The target of a handler binding that has no handler step. It is reached through its binding,
 * not listed in a diagram's contents.
 */
public class NullStep extends AbstractStep {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return null;
	}
}
