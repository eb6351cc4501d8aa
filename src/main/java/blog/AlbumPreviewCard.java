/*
 * Builds a list card that previews one album, with a stretched three-strip background, a row of
 * photo thumbnails along the top and the album title beneath them. The constructor only records,
 * in a SpriteSlot with no sprite, the node id of each photo that fits. onAppear later takes any
 * thumbnail PhotoCache already holds for an empty slot and places it, so repeated calls fill in
 * photos as they become cached. The comment count is only stored and read back.
 */
package blog;

import org.cocos2d.types.ccColor3B;
import app.game.group.GameController;
import codec.StringEncryptor;
import java.util.Vector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import app.ui.EmoticonLabel;
import app.ui.ListItem4;

public class AlbumPreviewCard extends ListItem4 {

   /**
    * One SpriteSlot for each thumbnail shown, in album order. A slot's position in this vector
    * sets its thumbnail's x position in onAppear.
    */
   private Vector photos;
   private int albumId;
   private EmoticonLabel titleLabel;
   private AlbumScreen album;
   private boolean owner;
   private short commentCount = 0;

   public AlbumPreviewCard(boolean isOwner, AlbumScreen bAlbum) {
      super();
      this.albumId = bAlbum.screenCode;
      this.album = bAlbum;
      this.owner = isOwner;

      CCSprite top, middle, bottom;

      top = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));

      // One texture is cut into three strips: a 10-unit top cap, a 10-unit bottom cap and the
      // middle between them. The middle strip is stretched later, so the card can be taller than
      // the texture without distorting its edges.
      top.setTextureRect(CGRect.make(0, 0, top.getContentSize().width, 10 * GameController.layoutScale));
      top.setAnchorPoint(CGPoint.ccp(0f, 0f));

      middle = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));

      middle.setTextureRect(CGRect.make(0, 10 * GameController.layoutScale, middle.getContentSize().width, middle.getContentSize().height - 20 * GameController.layoutScale));
      middle.setAnchorPoint(CGPoint.ccp(0f, 0f));

      bottom = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));

      bottom.setTextureRect(CGRect.make(0, bottom.getContentSize().height - 10 * GameController.layoutScale, bottom.getContentSize().width, 10 * GameController.layoutScale));
      bottom.setAnchorPoint(CGPoint.ccp(0f, 0f));

      addChild(top);
      addChild(middle);
      addChild(bottom);

      short[] dim = PhotoCache.getDimensionByType((byte) 8);
      short pWidth = dim[0];
      short pHeight = dim[1];

      photos = new Vector();

      // This is how many thumbnails fit side by side, each taking its width plus a 5-unit gap,
      // capped at the album's photo count. For example, width 300, pWidth 60 and layoutScale 1
      // give 300 / 65 = 4 after truncation, so an album with 2 photos shows 2.
      int nPhotoToShow = (int) (top.getContentSize().width / (pWidth + 5 * GameController.layoutScale));
      if (this.album.getPhoto_count() <= nPhotoToShow) {
         nPhotoToShow = this.album.getPhoto_count();
      }

      int photoID = -1;
      SpriteSlot ss;

      for (int i = 0; i < nPhotoToShow; i++) {
         photoID = this.album.getAlbumItem(i).getPhoto_node_id();

         ss = new SpriteSlot();
         ss.sprite = null;
         ss.index = photoID;
         photos.add(ss);

      }

      titleLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), ccColor3B.ccc3(255, 255, 0), 14, top.getContentSize().width - 4 * GameController.layoutScale, 1000, 20);
      titleLabel.setEmoParse(true);
      titleLabel.setText(album.getAlbumTitle());
      titleLabel.setMargin(0, 0);

      addChild(titleLabel);

      // Card height is one thumbnail row plus the title plus 8 units of padding. The caps and
      // middle strip are positioned from this height, so it must be set before them.
      setContentSize(CGSize.make(top.getContentSize().width, pHeight * GameController.layoutScale + titleLabel.getContentSize().height + 8 * GameController.layoutScale));

      titleLabel.setPosition(CGPoint.ccp(2, 3f));

      top.setPosition(CGPoint.ccp(0, this.getContentSize().height * GameController.screenScale - top.getContentSize().height * GameController.screenScale));
      middle.setScaleY((this.getContentSize().height - 20 * GameController.layoutScale) / middle.getContentSize().height);
      middle.setPosition(CGPoint.ccp(0, 10f));
      bottom.setPosition(CGPoint.ccp(0, 0f));
   }

   public short getComment_count() {
      return this.commentCount;
   }

   public int getId() {
      return this.albumId;
   }

   @Override
   public void onAppear() {
      int nodeId;
      int nPhotos = photos.size();
      CCSprite photo;
      SpriteSlot slot;

      for (int i = 0; i < nPhotos; i++) {
         slot = (SpriteSlot) photos.get(i);
         nodeId = slot.index;
         photo = slot.sprite;
         // load each photo once, when it is available in the cache
         if (nodeId != -1 && photo == null) {
            photo = PhotoCache.getInstance().findCPhoto(nodeId, (byte) 8);
            if (photo != null) {
               slot.sprite = photo;
               photo.setAnchorPoint(CGPoint.ccp(0f, 0f));
               // Thumbnails run left to right with a 5-pixel margin and gap, top-aligned 4 pixels
               // below the card's top edge. With a 60-wide photo and screenScale 1, slot 2 lands
               // at x = 2 * 65 + 5 = 135.
               photo.setPosition(CGPoint.ccp(i * (photo.getContentSize().width * GameController.screenScale + 5) + 5, this.getContentSize().height * GameController.screenScale - photo.getContentSize().height * GameController.screenScale - 4));

               this.addChild(photo);
            }
         }
      }
   }
   
   public void setComment_count(short count){
      this.commentCount = count;
   }
}
