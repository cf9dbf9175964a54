/*
 * Stand-in for the process interpreter's agenda item, which is not part of this project. The
 * standard exception types only carry it as their source; nothing calls a member of it.
 */
package laser.juliette.ams;

public interface AgendaItem {
}
