package blog;

import app.game.group.GameController;
import codec.StringEncryptor;
import java.util.Vector;
import k.a.h.j_2;
import k.a.m.c_2;
import k.a.m.d_2;
import k.a.m.f_2;
import app.ui.EmoticonLabel;
import app.ui.ListItem4;

/**
 * List card for one album: a stretched three-part frame, a row of small photo slots, and the album
 * title.
 */
public class AlbumPreviewCard extends ListItem4 {

   private Vector photos;
   private int albumId;
   private EmoticonLabel titleLabel;
   private AlbumScreen album;
   private boolean owner;
   private short commentCount = 0;

   public AlbumPreviewCard(boolean isOwner, AlbumScreen bAlbum) {
      super();
      this.albumId = bAlbum.id;
      this.album = bAlbum;
      this.owner = isOwner;

      j_2 top, middle, bottom;

      // The frame is cut from one texture: a top strip 10 units high, a middle part, and a bottom
      // strip 10 units high, so the corners do not stretch.
      top = j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));

      top.setTextureRect(d_2.make(0, 0, top.getContentSize().a, 10 * GameController.layoutScale));
      top.setAnchorPoint(c_2.ccp(0f, 0f));

      middle = j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));

      middle.setTextureRect(d_2.make(0, 10 * GameController.layoutScale, middle.getContentSize().a, middle.getContentSize().b - 20 * GameController.layoutScale));
      middle.setAnchorPoint(c_2.ccp(0f, 0f));

      bottom = j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));

      bottom.setTextureRect(d_2.make(0, bottom.getContentSize().b - 10 * GameController.layoutScale, bottom.getContentSize().a, 10 * GameController.layoutScale));
      bottom.setAnchorPoint(c_2.ccp(0f, 0f));

      addChild(top);
      addChild(middle);
      addChild(bottom);

      // Dimensions for photo type 8, the same type onAppear requests from the cache.
      short[] dim = PhotoCache.getDimensionByType((byte) 8);
      short pWidth = dim[0];
      short pHeight = dim[1];

      photos = new Vector();

      // As many photos as fit across at photo width plus a 5 unit gap, capped by the album's photo
      // count. For example, a width of 300 with photo width 55 and layoutScale 1 gives 5.
      int nPhotoToShow = (int) (top.getContentSize().a / (pWidth + 5 * GameController.layoutScale));
      if (this.album.getPhoto_count() <= nPhotoToShow) {
         nPhotoToShow = this.album.getPhoto_count();
      }

      int photoID = -1;
      SpriteSlot ss;

      for (int i = 0; i < nPhotoToShow; i++) {
         photoID = this.album.getAlbumItem(i).getPhoto_node_id();

         ss = new SpriteSlot();
         ss.sprite = null;
         // Slots store the photo node id now; the sprite stays null until onAppear finds it in the
         // cache.
         ss.index = photoID;
         photos.add(ss);

      }

      titleLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), k.a.m.j_2.ccc3(255, 255, 0), 14, top.getContentSize().a - 4 * GameController.layoutScale, 1000, 20);
      titleLabel.setEmoParse(true);
      titleLabel.setText(album.getAlbumTitle());
      titleLabel.setMargin(0, 0);

      addChild(titleLabel);

      // Height is one photo row plus the title height plus 8 units of padding.
      setContentSize(f_2.make(top.getContentSize().a, pHeight * GameController.layoutScale + titleLabel.getContentSize().b + 8 * GameController.layoutScale));

      titleLabel.setPosition(c_2.ccp(2, 3f));

      top.setPosition(c_2.ccp(0, this.getContentSize().b * GameController.screenScale - top.getContentSize().b * GameController.screenScale));
      // The middle is stretched to fill the height left between the 10 unit top and bottom strips.
      middle.setScaleY((this.getContentSize().b - 20 * GameController.layoutScale) / middle.getContentSize().b);
      middle.setPosition(c_2.ccp(0, 10f));
      bottom.setPosition(c_2.ccp(0, 0f));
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
      j_2 photo;
      SpriteSlot slot;

      // Slots whose photo is not yet cached are tried again on the next onAppear; a slot is never
      // filled twice.
      for (int i = 0; i < nPhotos; i++) {
         slot = (SpriteSlot) photos.get(i);
         nodeId = slot.index;
         photo = slot.sprite;
         // load each photo once, when it is available in the cache
         if (nodeId != -1 && photo == null) {
            photo = PhotoCache.getInstance().findCPhoto(nodeId, (byte) 8);
            if (photo != null) {
               slot.sprite = photo;
               photo.setAnchorPoint(c_2.ccp(0f, 0f));
               // Photos are laid out left to right with 5 unit gaps, top aligned 4 units below the
               // card's top edge.
               photo.setPosition(c_2.ccp(i * (photo.getContentSize().a * GameController.screenScale + 5) + 5, this.getContentSize().b * GameController.screenScale - photo.getContentSize().b * GameController.screenScale - 4));

               this.addChild(photo);
            }
         }
      }
   }
   
   public void setComment_count(short count){
      this.commentCount = count;
   }
}
