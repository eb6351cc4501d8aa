package layer.item;

/**
 * An entry of a layer list, known by its id (GameUtils.clearItemULayer removes entries by id).
 */
public class LayerItem {
	public int id;
}
