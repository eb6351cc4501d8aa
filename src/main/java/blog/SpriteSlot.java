package blog;

/**
 * Pairs a sprite with an index.
 */
public class SpriteSlot {
	public k.a.h.j_2 sprite;
    public int index;
}
