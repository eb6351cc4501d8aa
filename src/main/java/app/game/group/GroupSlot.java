/*
 * A mutable record pairing a fixed owner connection with an index and a current occupant
 * connection.
 */
package app.game.group;

public class GroupSlot {
    final ServerConnection owner;
    public int index;
    public ServerConnection occupant;

    public GroupSlot(ServerConnection parent, int idx, ServerConnection current) {
        owner = parent;
        index = idx;
        occupant = current;
    }
}
