/*
 * A serializable process exception with no fields of its own, optionally tied to the agenda item
 * it arose from.
 */
package laser.littlejil.types;

import laser.juliette.ams.AgendaItem;

public final class DeadlineExpired extends ProcessException {

    private static final long serialVersionUID = -4591705962096666797L;

    public DeadlineExpired() {
        this(null);
    }

    public DeadlineExpired(AgendaItem source) {

        super(source);

    }
}
