/*
 * Holds one cached photo: its node id, type, pixel size and raw reply bytes.
 */
package blog;

public class CacheItem {
	int nodeId;
	byte type;
	public byte[] data;
	public short width, height;

	public CacheItem() {
	}

	public CacheItem(int nodeId, byte type, short width, short height,
			byte[] data) {
		this.nodeId = nodeId;
		this.type = type;
		this.width = width;
		this.height = height;
		this.data = data;
	}
}
