/*
 * A serializable process exception with no fields of its own, optionally tied to the agenda item
 * it arose from.
 */
package laser.littlejil.types;

import laser.juliette.ams.AgendaItem;

public final class NoMoreAlternatives extends ProcessException {

    private static final long serialVersionUID = -2153953107655303450L;

    public NoMoreAlternatives() {
        this(null);
    }

    public NoMoreAlternatives(AgendaItem source) {

        super(source);

    }
}
