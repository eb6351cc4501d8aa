/*
 * Builds a fixed-height list row for a friend: the name, a level icon cut from a strip and, once
 * shown, an avatar. There is no wrapped text, so the height is just MenuActions.pageHeight plus 7,
 * scaled, and the three background strips are sized to it in the constructor. onAppear loads the
 * avatar lazily from PhotoCache, and the selection hooks tint the strips yellow or restore them to
 * white.
 */
package blog;

import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import app.ui.ListItem4;

public class FriendCard extends ListItem4
{
	public int userId;
	public String name;
	private CCSprite friendImage = null;
	private int photoId;
	private byte relationship;
	private CCSprite topSprite;
	private CCSprite middleSprite;
	private CCSprite bottomSprite;
	public byte level;
	/**
	 * Holds the constructor's selectedItem argument as given; nothing in this class reads it.
	 */
	public byte status;

	public FriendCard(int id, String nickname, int headerId, byte relationship, byte level, byte selectedItem)
	{

		this.userId = id;
		this.name = nickname;
		this.photoId = headerId;
		this.relationship = relationship;
		this.level = level;
		this.status = selectedItem;

		// 顶部贴片
		this.topSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		this.topSprite.setTextureRect(CGRect.make(0, 0, this.topSprite.getContentSize().width, 10
				* GameController.layoutScale));
		this.topSprite.setAnchorPoint(CGPoint.ccp(0, 0));

		// 中间贴片
		this.middleSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		this.middleSprite.setTextureRect(CGRect.make(0, 10 * GameController.layoutScale, this.middleSprite
				.getContentSize().width, this.middleSprite.getContentSize().height - 20 * GameController.layoutScale));
		this.middleSprite.setAnchorPoint(CGPoint.ccp(0, 0));

		// 底部贴片
		this.bottomSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		this.bottomSprite.setTextureRect(CGRect.make(0, this.bottomSprite.getContentSize().height - 10
				* GameController.layoutScale, this.bottomSprite.getContentSize().width, 10 * GameController.layoutScale));
		this.bottomSprite.setAnchorPoint(CGPoint.ccp(0, 0));

		// 添加贴片
		this.addChild(this.topSprite);
		this.addChild(this.middleSprite);
		this.addChild(this.bottomSprite);

		// 添加好友头像在需要显示时加载

		// 添加好友名称和等级
		{
			// The height is set before any child is placed, since every y below is measured from
			// it.
			this.setContentSize(CGSize
					.make(this.topSprite.getContentSize().width, MenuActions.pageHeight * GameController.layoutScale
							+ 7 * GameController.layoutScale));

			// 好友名称label
			CCLabel FriendNameLabel = CCLabel.makeLabel(name, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14);
			FriendNameLabel.setAnchorPoint(CGPoint.ccp(0, 0));
			// The name is placed 23 units below the card top, right of the avatar column.
			FriendNameLabel.setPosition(CGPoint.ccp(MenuActions.pageHeight + 4, this.getContentSize().height * GameController.screenScale - 23));
			this.addChild(FriendNameLabel);

			CCSprite series_info = CCSprite.sprite(StringEncryptor.getInstance().decode("FBUMEQcSRx8ACw=="));
			// The level strip is split into six equal cells and cell number level is shown, so
			// levels 0 to 5 fall inside it. A 120-wide strip gives 20-wide cells, and level 2
			// starts at x 40.
			float levelInfoWidth = series_info.getContentSize().width / 6;
			series_info.setTextureRect(CGRect.make(levelInfoWidth * level, 0, levelInfoWidth, series_info.getContentSize().height));
			series_info.setAnchorPoint(CGPoint.ccp(0, 0));
			// Right-aligned 3 units from the card's right edge and 15 units above the bottom.
			series_info.setPosition(CGPoint.ccp(this.getContentSize().width * GameController.screenScale
					- series_info.getContentSize().width * GameController.screenScale - 3, 15));
			this.addChild(series_info);

			this.topSprite.setPosition(CGPoint.ccp(0, this.getContentSize().height * GameController.screenScale
					- this.topSprite.getContentSize().height * GameController.screenScale));
			// The middle strip is scaled to (height - 20*layoutScale) over its own height, filling
			// the space between the two 10-unit caps.
			this.middleSprite
					.setScaleY((this.getContentSize().height - 20 * GameController.layoutScale)
							/ this.middleSprite.getContentSize().height);
			this.middleSprite.setPosition(CGPoint.ccp(0, 10));
			this.bottomSprite.setPosition(CGPoint.ccp(0, 0));
		}
	}

	public int getId()
	{
		return this.userId;
	}

	public byte getRelationship()
	{
		return this.relationship;
	}

	@Override
	public void onAppear()
	{
		super.onAppear();
		// Loads the avatar once, after the superclass call. A cache miss leaves the field null, so
		// the next appearance tries again.
		if (this.photoId != -1 && this.friendImage == null)
		{
			this.friendImage = PhotoCache.getInstance().findCPhoto(this.photoId, (byte) 1);
			if (this.friendImage != null)
			{
				this.friendImage.setAnchorPoint(CGPoint.ccp(0, 0));
				this.friendImage.setPosition(CGPoint.ccp(3, this.getContentSize().height * GameController.screenScale
						- this.friendImage.getContentSize().height * GameController.screenScale - 4));
				this.addChild(this.friendImage);
			}
		}
	}

	@Override
	public void onBeginSelect()
	{
		super.onBeginSelect();

		this.topSprite.setColor(ccColor3B.ccc3(255, 255, 0));
		this.middleSprite.setColor(ccColor3B.ccc3(255, 255, 0));
		this.bottomSprite.setColor(ccColor3B.ccc3(255, 255, 0));
	}

	@Override
	public void onEndSelect()
	{
		super.onEndSelect();
		this.topSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		this.middleSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		this.bottomSprite.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	@Override
	public void resetState()
	{
		// Calls the superclass first, then restores the white strips.
		super.resetState();
		this.topSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		this.middleSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		this.bottomSprite.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	public void setFriend_image(CCSprite friendImage)
	{
		// Only stores the sprite; it isn't added to the card, and a non-null value stops onAppear
		// from loading another.
		this.friendImage = friendImage;
	}
}
