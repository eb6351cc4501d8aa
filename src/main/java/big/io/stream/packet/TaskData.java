package big.io.stream.packet;

/**
 * A daily task row: id, type, title, description and the reward shown as text.
 */
public class TaskData {
    public int id;
    public int type;
    public String title;
    public String description;
    public String coin;
}
