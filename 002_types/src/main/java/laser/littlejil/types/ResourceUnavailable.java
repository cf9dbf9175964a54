/*
 * A resource exception subtype that only passes a resource name and source agenda item upward; the
 * no-argument form leaves both null.
 */
package laser.littlejil.types;

import laser.juliette.ams.AgendaItem;

public class ResourceUnavailable extends ResourceException {

    private static final long serialVersionUID = -5239112202542832650L;

    public ResourceUnavailable() {
        this(null, null);
    }

    public ResourceUnavailable(String name, AgendaItem source) {

        super(name, source);
    }
}
