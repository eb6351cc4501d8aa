/*
 * Runs as a background worker that drains the PhotoCache singleton's pending-item queue, oldest
 * entry first. For each item it sizes the photo by type and layout scale, fetches the bytes over
 * HTTP and passes them to the cache. If the fetch throws, returns too few bytes, or the cache
 * rejects them, it asks the server connection for the photo instead. The loop never exits.
 */
package blog;

import app.game.group.GameController;
import app.game.group.GameUtils;
import codec.StringEncryptor;

public class PhotoDownloader implements Runnable {
	

	@Override
	public void run() {
		
		// Downloads queued photos; falls back to a server request when a download fails.
		while(true) {
			
			PhotoCache.getInstance().pendingItems.size();
			
			if(PhotoCache.getInstance().pendingItems.size() > 0) {
				
				CacheItem item = (CacheItem) PhotoCache.getInstance().pendingItems.get(0);
				
				PhotoCache.getInstance().pendingItems.remove(0);
				
				boolean requestDefault = false;
				
				short[] dim = PhotoCache.getDimensionByType(item.type);
				
				// Compound assignment narrows the float product back to short, truncating
				// fractions; e.g. 100×75 at scale 1.5 becomes 150×112. The scaled values feed both
				// the URL and the fallback request.
				dim[0] *= GameController.layoutScale;
				dim[1] *= GameController.layoutScale;
				
				try {
					
					String url = GameController.photoBaseUrl + String.format(StringEncryptor.getInstance().decode("WBEFChYONgEBCAwxDEpZRApOBggESxoaDAECOhoPHgJcSAFEFgALGgRUSwEIDAQHDwoVVAsQ"), item.nodeId, item.type, dim[0], dim[1]);
					
					System.out.println(StringEncryptor.getInstance().decode("FwkCEQ0yDB0YCRsnNQ4tKjwdDA8ITBgMMBwANQYZGgg=") + url);
					
					byte[] bytes = GameUtils.getBytesFromURL(url);
					
					System.out.println(StringEncryptor.getInstance().decode("BRgZABEnGwADOTsiVB9VUA=="));
					
					// A payload of 13 bytes or fewer counts as a failed download, exactly like
					// null.
					if(bytes != null && bytes.length > 13) {
						
						System.out.println(StringEncryptor.getInstance().decode("BRgZABEnGwADOTsi") + bytes.length);
						
						if(PhotoCache.getInstance().updateCacheItem(bytes) == null) {
							
							System.out.println(StringEncryptor.getInstance().decode("BRgZABEnGwADOTsiVB8="));
							requestDefault = true;
						}
					}
					else {
						System.out.println(StringEncryptor.getInstance().decode("BRgZABEnGwADOTsiVxxW"));
						requestDefault = true;
					}
				}
				catch(Exception e) {
					
					System.out.println(StringEncryptor.getInstance().decode("JCA5JipBPD0i") + e.getMessage());
					
					GameController.photoDownloadFailures++;
					requestDefault = true;
				}
				
				if(requestDefault) {
					
					try {
						
						GameController.connection.sendGetPhotoReq(item.nodeId, item.type, dim[0], dim[1]); 
					}
					catch(Exception e) {				}  
				}
			}
			
			try {
				// The 10 ms pause runs on every pass, even with items still queued, so the
				// empty-queue poll never spins.
				Thread.sleep(10);
			}
			catch(InterruptedException _ex) 
			{
			}  
		}
	}
}
