package blog;

import app.game.group.GameController;
import codec.StringEncryptor;
import k.a.h.j_2;
import k.a.m.c_2;
import k.a.m.d_2;
import k.a.m.f_2;
import app.ui.EmoticonLabel;
import app.ui.ListItem4;

/**
 * Cell with text to the right of a small photo of type 3, which is loaded when the cell first
 * appears.
 */
public class PhotoTextCell extends ListItem4 {
	private j_2 photo;
	private String author;
	private int photoId;
	
	private EmoticonLabel textLabel;
	
	private j_2 topSprite;
	private j_2 middleSprite;
	private j_2 bottomSprite;

	public PhotoTextCell(int index, String whom, String text, int photoId) {
		this.author = whom;
		
		// Background is built from three slices of one texture; the middle slice is stretched
		topSprite = j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		topSprite.setTextureRect(d_2.make(0, 0, topSprite.getContentSize().a, 10 * GameController.layoutScale));
		topSprite
				.setAnchorPoint(c_2.ccp(0, 0));
		
		middleSprite = j_2.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		middleSprite.setTextureRect(d_2.make(0, 10,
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
		
		this.photoId = photoId;
		// The wrap width leaves pageMargin units for the photo plus 8 units of gap.
		float pos = (topSprite.getContentSize().a
				- MenuActions.pageMargin * GameController.layoutScale
				- 8 * GameController.layoutScale);
		textLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), k.a.m.j_2.ccc3(255, 255, 255),
				15, pos, 50, 20);
		textLabel.setEmoParse(true);
		textLabel.setText(text);
		textLabel.setMargin(0, 0);
		textLabel.setAnchorPoint(c_2.ccp(0, 0));
		this.addChild(textLabel);

		// The height is the label plus 7 units, but never less than pageMargin + 7 units, so the
		// photo fits. With pageMargin 30 at layoutScale 2, the minimum is 74.
		float cellHeight = textLabel.getContentSize().b + 7
				* GameController.layoutScale;
		if (cellHeight < MenuActions.pageMargin
				* GameController.layoutScale + 7 * GameController.layoutScale) {
			cellHeight = MenuActions.pageMargin
					* GameController.layoutScale + 7 * GameController.layoutScale;
		}
		this.setContentSize(f_2.make(topSprite.getContentSize().a, cellHeight));
		
		// The text starts 5 points past pageMargin, just right of the photo.
		float xPos = MenuActions.pageMargin + 5;
		textLabel.setPosition(c_2.ccp(xPos, this
				.getContentSize().b * GameController.screenScale - textLabel.getContentSize().b * GameController.screenScale - 6));


		topSprite.setPosition(c_2.ccp(0,
				this.getContentSize().b * GameController.screenScale - topSprite.getContentSize().b * GameController.screenScale));
		// Stretch the middle slice to fill the height between the two 10-unit caps.
		middleSprite.setScaleY((this.getContentSize().b - 20 * GameController.layoutScale)
				/ middleSprite.getContentSize().b);
		middleSprite.setPosition(c_2.ccp(0, 10));
		bottomSprite.setPosition(c_2.ccp(0, 0));
	}

	@Override
	public void onAppear() {
		// A photoId of -1 means no photo. The null check keeps repeated appearances from adding it
		// twice, and a cache miss is retried on the next appearance.
		if (this.photoId != -1 && this.photo == null) {
			this.photo = PhotoCache.getInstance().findCPhoto(
					this.photoId, (byte)3);
			if (this.photo != null) {
				this.photo.setAnchorPoint(c_2.ccp(0, 0));
				// Pinned 3 points from the left and 4 points below the cell's top.
				this.photo
						.setPosition(c_2.ccp(3, this
								.getContentSize().b * GameController.screenScale - photo.getContentSize().b * GameController.screenScale - 4));
				this.addChild(this.photo);
			}
		} 
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		// Selection tints the background yellow. onEndSelect and resetState restore white.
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
}
