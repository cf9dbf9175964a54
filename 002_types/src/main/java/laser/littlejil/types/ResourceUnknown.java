/*
 * A resource exception subtype that only passes a resource name and source agenda item upward; the
 * no-argument form leaves both null.
 */
package laser.littlejil.types;

import laser.juliette.ams.AgendaItem;

public class ResourceUnknown extends ResourceException {

    private static final long serialVersionUID = -8880351338933430104L;

    public ResourceUnknown() {
        this(null, null);
    }

    public ResourceUnknown(String name, AgendaItem source) {

        super(name, source);

    }
}
