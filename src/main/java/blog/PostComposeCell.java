/*
 * Builds the compose row of a blog feed: a three-slice background, a title label, a text input,
 * attach and post buttons and a hidden attachment marker. Both buttons hand off to BlogFeedPage:
 * attach opens its camera option menu and post asks it to send the new feed request. The attached
 * image bytes are held here, and setBytes_attached_img keeps the marker visible whenever they are
 * non-null. As in the feed rows, the author photo is fetched lazily in onAppear.
 */
package blog;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import app.game.group.BlogFeedPage;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import codec.StringEncryptor;
import app.ui.ListItem4;
import app.ui.ShrinkButton;
import app.ui.TextInputNode;

public class PostComposeCell extends ListItem4 {

	private TextInputNode textArea;
	private CCSprite attachSprite;
	public final int attachTag = 5697705;
	private int photoId;
	private CCSprite photo;
	private int sourceId;
	/**
	 * Null means nothing is attached; set through setBytes_attached_img so the marker visibility
	 * stays in step.
	 */
	private byte[] bytesAttachedImg = null;

	private int attachedFileLength = 0;

	public PostComposeCell(int sourceId, int photoId) {
		super();
		this.photoId = photoId;
		this.sourceId = sourceId;
		// background is built from a top slice, a stretched middle slice and a bottom slice
		CCSprite cfButtonTop = CCSprite
				.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		cfButtonTop.setTextureRect(CGRect.make(0, 0, cfButtonTop
				.getContentSize().width, 10 * GameController.layoutScale));
		cfButtonTop.setAnchorPoint(CGPoint.ccp(0, 0));
		CCSprite cfButtonMid = CCSprite
				.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		cfButtonMid.setTextureRect(CGRect.make(0, 10 * GameController.layoutScale, cfButtonMid.getContentSize().width,
				cfButtonMid.getContentSize().height - 20 * GameController.layoutScale));
		cfButtonMid.setAnchorPoint(CGPoint.ccp(0, 0));
		CCSprite cfButtonBot = CCSprite
				.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		cfButtonBot.setTextureRect(CGRect.make(0,
				cfButtonBot.getContentSize().height - 10 * GameController.layoutScale, cfButtonBot.getContentSize().width,
				10 * GameController.layoutScale));
		cfButtonBot.setAnchorPoint(CGPoint.ccp(0, 0));
		addChild(cfButtonTop);
		addChild(cfButtonMid);
		addChild(cfButtonBot);

		CCLabel title = CCLabel.makeLabel(EncodedStrings.composeTitle,
				StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14);
		title.setColor(ccColor3B.ccc3(255, 255, 255));
		title.setAnchorPoint(CGPoint.ccp(0, 0));
		addChild(title);

		textArea = new TextInputNode(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 300);
		textArea.setAnchorPoint(CGPoint.ccp(0, 0));
		textArea.setEmoParse(true);
		// The width becomes 300*layoutScale while the node keeps its own height.
		textArea.setContentSize(300 * GameController.layoutScale,
				textArea.getContentSize().height);
		MenuActions.getInstance();
		textArea.setAnchorPoint(CGPoint.ccp(0, 0));

		addChild(textArea);

		ShrinkButton btAttach = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRQZEQ0PNggcAxweS14KBg=="), 1);
		btAttach.setTitle(EncodedStrings.attachButtonTitle);
		btAttach.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vESMVHQ4NBCoCDEUBBQ=="));
		btAttach.setAnchorPoint(CGPoint.ccp(0, 0));

		addChild(btAttach);

		ShrinkButton btPost = new ShrinkButton(
				StringEncryptor.getInstance().decode("BRQZEQ0PNggcAxweS14KBg=="), 1);
		btPost.setTitle(EncodedStrings.postButtonTitle);
		btPost.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vETIOGhstAAAFAEo="));
		btPost.setAnchorPoint(CGPoint.ccp(0, 0));
		addChild(btPost);

		attachSprite = CCSprite
				.sprite(StringEncryptor.getInstance().decode("BhUZBAEJDAsxBQQJS14KBg=="));

		attachSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		attachSprite.setTag(attachTag);
		this.addChild(attachSprite);
		attachSprite.setVisible(false);
		// The height is the input height plus the title height plus 12*layoutScale, so 30 + 15 +
		// 12 = 57 at layoutScale 1; all children are positioned from this size below.
		this.setContentSize(CGSize.make(
				cfButtonTop.getContentSize().width,
				textArea.getContentSize().height + title.getContentSize().height
						+ GameController.layoutScale * (6 + 6)));

		// The input starts 5 units past the unscaled photo column, 5 units up, and the title sits
		// 3 units above the input's top.
		textArea.setPosition(CGPoint.ccp(5 + MenuActions.photoSize, 5));
		title.setPosition(CGPoint.ccp(textArea.getPosition().x,
				textArea.getPosition().y
						+ textArea.getContentSize().height
						* GameController.screenScale + 3));
		// The attach button sits 8 units right of the input at y 1; the post button is stacked in
		// the same column, 7 units above the attach button's height.
		btAttach.setPosition(CGPoint.ccp(textArea.getPosition().x
				+ textArea.getContentSize().width * GameController.screenScale + 8,
				1));
		btPost.setPosition(CGPoint.ccp(btAttach.getPosition().x,
				btAttach.getContentSize().height * GameController.screenScale + 7));
		// The marker sits 5 units right of the attach button and 7 units above its bottom.
		attachSprite.setPosition(CGPoint.ccp(btAttach
				.getPosition().x
				+ btAttach.getContentSize().width
				* GameController.screenScale + 5, btAttach.getPosition().y + 7));
		cfButtonTop.setPosition(CGPoint.ccp(0, getContentSize().height
				* GameController.screenScale
				- cfButtonTop.getContentSize().height * GameController.screenScale));
		// Same slice stretch as the feed row: height 57 and a middle 40 high at layoutScale 1 give
		// a scaleY of 0.925.
		cfButtonMid.setScaleY((getContentSize().height-GameController.layoutScale*20) / cfButtonMid.getContentSize().height);
		cfButtonMid.setPosition(CGPoint.ccp(0, 10));
		cfButtonBot.setPosition(CGPoint.ccp(0, 0));
	}

	public int getAttachedFileLength() {
		return attachedFileLength;
	}

	public byte[] getBytes_attached_img() {
		return bytesAttachedImg;
	}

	public TextInputNode getTextArea() {
		return textArea;
	}

	@Override
	public void onAppear() {
		// The photo is fetched once; a null from the cache leaves photo null, so a later onAppear
		// retries.
		if (this.photoId != -1) {
			if (this.photo == null) {
				this.photo = PhotoCache.getInstance().findCPhoto(photoId,
						(byte) 1);
				if (this.photo != null) {
					photo.setAnchorPoint(CGPoint.ccp(0, 0));
					photo.setPosition(CGPoint.ccp(3, getContentSize().height
							* GameController.screenScale
							- this.photo.getContentSize().height
							* GameController.screenScale - 4));
					this.addChild(this.photo);
				}
			}
		}

	}

	public void onBtAttachCliked(Object o) {
		BlogFeedPage.getInstance().showCamerarOptionMenu();
	}

	public void onBtPostCliked(Object o) {
		BlogFeedPage.getInstance().sendNewFeedReq();
	}

	public void setBytes_attached_img(byte[] bytesAttachedImg) {
		// The marker tracks only null versus non-null, so an empty array still shows as attached.
		if (bytesAttachedImg == null) {
			attachSprite.setVisible(false);
		} else {
			attachSprite.setVisible(true);
		}
		this.bytesAttachedImg = bytesAttachedImg;
	}

}
