/*
 * Shows a photo in a fixed box: a placeholder sprite loaded from a path sets the box size, and the
 * real photo from the photo cache replaces it when found, scaled to that size. visit calls
 * onAppear on every draw, so the cached photo is picked up once it becomes available, after which
 * the photo field stops further lookups. resetPhoto switches to another id, either restoring the
 * placeholder or clearing the children so the next draw loads the new photo.
 */
package app.game.group;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import blog.PhotoCache;
import javax.microedition.khronos.opengles.GL10;

public class PhotoNode extends CCNode {
	CCSprite photo;
	int photoId;
	String photoPath;

	public PhotoNode(int photoId, String path) {
		this.photoId = photoId;
		photo = null;
		photoPath = path;

		// Without a path there is no placeholder, and the node keeps its default content size.
		if (photoPath != null && photoPath.length() > 0) {

			CCSprite temp = CCSprite.sprite(photoPath);
			temp.setAnchorPoint(CGPoint.ccp(0, 0));
			temp.setPosition(CGPoint.ccp(0, 0));
			this.addChild(temp);

			this.setContentSize(temp.getContentSize());
		}

	}

	public void onAppear() {

		// Lookup is skipped for id -1, for an id equal to GameController.pendingRequestCount and
		// once a photo is held.
		if (this.photoId != -1 && photoId != GameController.pendingRequestCount && this.photo == null) {

			this.photo = PhotoCache.getInstance().findCPhoto(photoId, (byte) 14);

			if (photo != null) {
				// The placeholder is removed first so only the real photo remains as the first
				// child, the one setCSize rescales.
				this.removeAllChildren(true);
				photo.setAnchorPoint(CGPoint.ccp(0, 0));
				photo.setPosition(CGPoint.ccp(0, 0));
				this.addChild(photo);

				// Scaling to the node's content size makes the photo fill the placeholder's box;
				// e.g. a 100-wide box and a 50-wide photo give scaleX 2.
				photo.setScaleX(this.getContentSize().width
						/ photo.getContentSize().width);

				photo.setScaleY(this.getContentSize().height
						/ photo.getContentSize().height);
			}
		}

	}

	public void resetPhoto(int photoId) {
		if (this.photoId != photoId) {
			this.photoId = photoId;

			// This id restores the placeholder from the stored path; any other id clears the node
			// and the photo field so onAppear loads it.
			if (photoId == GameController.pendingRequestCount) {
				this.removeAllChildren(true);

				CCSprite temp = CCSprite.sprite(photoPath);
				temp.setAnchorPoint(CGPoint.ccp(0, 0));
				temp.setPosition(CGPoint.ccp(0, 0));

				temp.setScaleX(this.getContentSize().width
						/ temp.getContentSize().width);

				temp.setScaleY(this.getContentSize().height
						/ temp.getContentSize().height);

				this.addChild(temp);

			} else {
				this.removeAllChildren(true);
				photo = null;
			}
		}
	}

	public void setCSize(CGSize s) {
		CCNode temp = null;
		if (this.getChildren().size() > 0) {
			temp = this.getChildren().get(0);
		}

		if (temp != null) {
			// Scales against the child's own content size, so repeated calls stay
			// relative to the original size.
			temp.setScaleX(s.width / temp.getContentSize().width);
			temp.setScaleY(s.height / temp.getContentSize().height);

			this.setContentSize(s);
		}
	}

	@Override
	public void visit(GL10 gl) {
		super.visit(gl);
		// try to load the photo each time the node is drawn
		this.onAppear();
	}
}
