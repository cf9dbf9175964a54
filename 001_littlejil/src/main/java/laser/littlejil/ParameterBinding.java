package laser.littlejil;

import java.io.Serializable;

/**
 * Binds a declaration of the parent step to one of the child step. Modes: 1 copy in, 2 copy out,
 * 3 copy in and out, 4 constrain.
 */
public class ParameterBinding implements Serializable {

	private static final long serialVersionUID = 1L;

	private ParameterDeclaration inParent;
	private ParameterDeclaration inChild;
	private int bindingMode;

	public ParameterBinding(ParameterDeclaration inParent, ParameterDeclaration inChild, int bindingMode) {
		this.inParent = inParent;
		this.inChild = inChild;
		this.bindingMode = bindingMode;
	}

	public ParameterDeclaration getDeclarationInParent() {
		return inParent;
	}

	public ParameterDeclaration getDeclarationInChild() {
		return inChild;
	}

	public int getBindingMode() {
		return bindingMode;
	}
}
