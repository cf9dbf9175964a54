package laser.littlejil;

public class HandlerBinding extends AbstractBinding {

	private static final long serialVersionUID = 1L;
	private Object exception = null;
	/**
	 * 0 continue, 1 complete, 2 rethrow, 3 restart.
	 */
	private int controlFlow = 0;
	private ParameterDeclaration param = null;

	/**
	 * Registers with the source, so callers must not also call addHandler.
	 */
	public HandlerBinding(Step source, AbstractStep target) {
		super(source, target);
		source.addHandler(this);
	}

	/**
	 * Also takes the binding out of the source's handlers.
	 */
	public void disconnectBinding() {
		disconnectAbstractBinding();
		getSource().removeHandler(this);
	}

	public Object getException() {
		return exception;
	}

	public void setException(Object exception) {
		this.exception = exception;
	}

	public int getControlFlow() {
		return controlFlow;
	}

	public void setControlFlow(int controlFlow) {
		this.controlFlow = controlFlow;
	}

	public ParameterDeclaration getExceptionParameter() {
		return param;
	}

	public void setExceptionParameter(ParameterDeclaration decl) {
		param = decl;
	}
}
