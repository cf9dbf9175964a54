/*
 * Base of the serializable process exceptions; it records the agenda item that raised it, or null
 * when none was given, and toString reports only the class name.
 */
package laser.littlejil.types;

import java.io.Serializable;

import laser.juliette.ams.AgendaItem;

public class ProcessException implements Serializable {

    private static final long serialVersionUID = 5598958134732475553L;
	
	private AgendaItem source;

    public ProcessException() { this(null); }

    ProcessException(AgendaItem item) { source = item; }

    public AgendaItem getSourceItem() { return source; }

    public String toString() { return getClass().getName(); }
}
