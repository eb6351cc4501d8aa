package blog;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import codec.StringEncryptor;
import k.a.h.j_2;
import k.a.m.c_2;
import k.a.m.d_2;
import k.a.m.f_2;
import app.ui.EmoticonLabel;
import app.ui.ListItem4;

/**
 * Cell that shows a message prefix followed by a name, with the author's picture fetched lazily at
 * its left.
 */
public class AuthorMessageCell extends ListItem4 {

	private j_2 authorPhoto = null;

	private int ownerId;

	private EmoticonLabel textLabel;
	
	private int photoId;
	
	private j_2 topSprite;
	private j_2 middleSprite;
	private j_2 bottomSprite;

	public AuthorMessageCell(int ownerId, int replyId, String whom, int photoId) {
		this.ownerId = ownerId;
		this.photoId = photoId;
		
		// Background is built from three slices of one texture; the middle slice is stretched
		topSprite = j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		topSprite.setTextureRect(d_2.make(0, 0, topSprite.getContentSize().a, 10 * GameController.layoutScale));
		topSprite
				.setAnchorPoint(c_2.ccp(0, 0));
		
		middleSprite = j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		middleSprite.setTextureRect(d_2.make(0, 10 * GameController.layoutScale,
				middleSprite.getContentSize().a, middleSprite.getContentSize().b - 20
						* GameController.layoutScale));
		middleSprite
				.setAnchorPoint(c_2.ccp(0, 0));

		bottomSprite = j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		bottomSprite.setTextureRect(d_2.make(0, bottomSprite.getContentSize().b - 10
				* GameController.layoutScale, bottomSprite.getContentSize().a, 10 * GameController.layoutScale));
		bottomSprite
				.setAnchorPoint(c_2.ccp(0, 0));
		
		this.addChild(topSprite);
		this.addChild(middleSprite);
		this.addChild(bottomSprite);

		// The wrap width leaves pageHeight units on the left for the picture, plus 8 units of gap.
		textLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="),
				k.a.m.j_2.ccc3(255, 255, 255), 14, topSprite.getContentSize().a - 
				MenuActions.pageHeight * GameController.layoutScale
						- 8 * GameController.layoutScale, 1000, 20);
		textLabel.setEmoParse(true);
		textLabel.setText(new StringBuilder(String.valueOf(EncodedStrings.messagePrefix))
				.append(whom).toString());
		textLabel.setMargin(0, 0);
		textLabel.setAnchorPoint(c_2.ccp(0, 0));
		this.addChild(textLabel);

		// The height is the label height plus 3 units, but never less than the picture row of
		// pageHeight + 7 units. With pageHeight 40 at layoutScale 1, the minimum is 47.
		float cellHeight = textLabel.getContentSize().b + 3
				* GameController.layoutScale;
		if (cellHeight < MenuActions.pageHeight* GameController.layoutScale
				+ 7 * GameController.layoutScale) {
			cellHeight = MenuActions.pageHeight * GameController.layoutScale
					+ 7 * GameController.layoutScale;
		}
		this.setContentSize(f_2.make(topSprite.getContentSize().a, cellHeight));
		// The text starts just right of the picture and sits 5 points below the cell's top.
		textLabel.setPosition(c_2.ccp(MenuActions.pageHeight + 4, this
				.getContentSize().b * GameController.screenScale - textLabel.getContentSize().b * GameController.screenScale - 5));

		topSprite.setPosition(c_2.ccp(0,
				this.getContentSize().b * GameController.screenScale - topSprite.getContentSize().b * GameController.screenScale));
		// Stretch the middle slice to fill the height between the two 10-unit caps.
		middleSprite.setScaleY((this.getContentSize().b - 20 * GameController.layoutScale)
				/ middleSprite.getContentSize().b);
		middleSprite.setPosition(c_2.ccp(0, 10));
		bottomSprite.setPosition(c_2.ccp(0, 0));
	}

	public int getId() {
		return this.ownerId;
	}

	@Override
	public void onAppear() {
		// Picture type 1 is fetched on first appearance only. A cache miss is retried on later
		// appearances because authorPhoto stays null.
		if (this.photoId != -1 && this.authorPhoto == null) {
			authorPhoto = PhotoCache.getInstance().findCPhoto(
					this.photoId, (byte)1);
			if (this.authorPhoto != null) {
				this.authorPhoto.setAnchorPoint(c_2.ccp(0, 0));
				// Pinned 3 points from the left and 4 points below the top, aligned with the text
				// row.
				this.authorPhoto
						.setPosition(c_2.ccp(3, this
								.getContentSize().b * GameController.screenScale - authorPhoto.getContentSize().b * GameController.screenScale - 4));
				this.addChild(this.authorPhoto);
			}
		} 
	}
	
	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		// Selection tints all three slices yellow. onEndSelect and resetState both restore white,
		// so any new tint must be undone in both places.
		topSprite.setColor(k.a.m.j_2.ccc3(255, 255, 0));
		middleSprite.setColor(k.a.m.j_2.ccc3(255, 255, 0));
		bottomSprite.setColor(k.a.m.j_2.ccc3(255, 255, 0));
	}
	
	@Override
	public void onEndSelect() {
		super.onEndSelect();
		topSprite.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		middleSprite.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		bottomSprite.setColor(k.a.m.j_2.ccc3(255, 255, 255));
	}

	@Override
	public void resetState() {
		super.resetState();
		topSprite.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		middleSprite.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		bottomSprite.setColor(k.a.m.j_2.ccc3(255, 255, 255));
	}

	public void setAuthor_image(j_2 photo) {
		this.authorPhoto = photo;
	}
}
