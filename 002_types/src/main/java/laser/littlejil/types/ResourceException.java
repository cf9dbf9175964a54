package laser.littlejil.types;

import laser.juliette.ams.AgendaItem;

/**
 * A process exception about a named resource. ResourceExceptionCustomizer edits the name.
 */
public class ResourceException extends ProcessException {

    private static final long serialVersionUID = 1L;

    private String name;

    public ResourceException(String name, AgendaItem source) {
        super(source);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
