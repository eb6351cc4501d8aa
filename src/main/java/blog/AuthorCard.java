/*
 * Builds a list row that shows a user's nickname in yellow, a message with emoticon parsing, an
 * optional count badge and, once the row is shown, an avatar. The constructor does all the layout
 * in one pass. It slices one background texture into top, middle and bottom strips, measures the
 * text column and the badge column, and sets the row height to the taller of the two. It then
 * places each node measured down from the final top edge. onAppear fetches the avatar lazily from
 * PhotoCache, and the selection hooks tint the strips or restore them.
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
import app.ui.EmoticonLabel;
import app.ui.ListItem4;

public class AuthorCard extends ListItem4
{
	public int userId;
	public int rank;
	private String nickname;
	/**
	 * Avatar id looked up in PhotoCache when the row appears; -1 means no avatar is ever loaded.
	 */
	private int photoId;
	private byte relationship;
	/**
	 * Stays null until onAppear gets a sprite from the cache, which lets onAppear add the avatar
	 * only once.
	 */
	private CCSprite authorImage = null;
	private CCSprite topSprite;
	private CCSprite middleSprite;
	private CCSprite bottomSprite;
	private int count = 0;
	private String countText = " ";

	public EmoticonLabel messageView;

	public AuthorCard(int id, int rank, String nickname, String message, int count, int headerID, byte relationship)
	{
		this.userId = id;
		this.rank = rank;
		this.nickname = nickname;
		this.photoId = headerID;
		this.count = count;
		this.countText = count + "";
		this.relationship = relationship;

		// 顶部贴片
		this.topSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		// The top strip keeps only the first 10*layoutScale rows of the texture. The middle strip
		// takes the band between, and the bottom strip the last 10*layoutScale rows, so the caps
		// keep their shape and only the middle stretches. For a 100-tall texture at layoutScale 1
		// the rects cover rows 0-10, 10-90 and 90-100.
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

		// 消息内容label
		this.messageView = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), ccColor3B.ccc3(255, 255, 255), 14,
				this.topSprite.getContentSize().width - MenuActions.pageHeight * GameController.layoutScale
						- 8 * GameController.layoutScale, 1000, 20);
		// The message wraps within the card width minus MenuActions.pageHeight and 8 more units,
		// both scaled by layoutScale, which leaves a left column for the avatar and badge. The
		// height sum below reads its content size, so setText has to run before the layout block.
		this.messageView.setEmoParse(true);
		this.messageView.setText(message);
		this.messageView.setMargin(0, 0);
		this.addChild(this.messageView);

		// 添加作者头像在动态获取时进行

		// 添加计数图标布局
		{
			CCSprite countIconSprite = null;
			CCLabel countIconLabel = null;

			// The badge column starts at MenuActions.pageHeight plus 7, scaled. It grows by the
			// icon height plus 2*layoutScale only when count is above zero; a zero or negative
			// count shows no badge.
			float heightIcon = (MenuActions.pageHeight + 7) * GameController.layoutScale;
			if (this.count > 0)
			{
				countIconSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1hYS14KBg=="));
				// The icon sheet is cut into MenuActions.itemSpacing equal columns, and column
				// MenuActions.actionKindW is taken. With a 200-wide sheet and 10 columns each cell
				// is 20 wide, so column 3 starts at x 60.
				countIconSprite.setTextureRect(CGRect.make(MenuActions.actionKindW * countIconSprite.getContentSize().width
						/ MenuActions.itemSpacing, 0, countIconSprite.getContentSize().width / MenuActions.itemSpacing, countIconSprite
						.getContentSize().height));
				countIconSprite.setAnchorPoint(CGPoint.ccp(0, 0));
				this.addChild(countIconSprite);

				countIconLabel = CCLabel.makeLabel(this.count + "", StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14);
				countIconLabel.setAnchorPoint(CGPoint.ccp(0, 0));
				countIconLabel.setColor(ccColor3B.ccc3(255, 255, 255));
				this.addChild(countIconLabel);
				heightIcon += countIconSprite.getContentSize().height + 2 * GameController.layoutScale;
			}
			// 作者label
			CCLabel AuthorLabel = CCLabel.makeLabel(this.nickname, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14);
			AuthorLabel.setColor(ccColor3B.ccc3(255, 255, 0));
			AuthorLabel.setAnchorPoint(CGPoint.ccp(0, 0));
			this.addChild(AuthorLabel);

			// 计算文字高度
			float textheight = 0;
			// The text column is the author label plus the message, each with a 3*layoutScale gap.
			textheight += 3 * GameController.layoutScale + AuthorLabel.getContentSize().height;
			textheight += 3 * GameController.layoutScale + this.messageView.getContentSize().height;
			float height = 0;
			// Row height is the larger of the two columns; a text column of 60 against a badge
			// column of 50 gives 60.
			if (heightIcon < textheight)
				height = textheight;
			else
				height = heightIcon;
			this.setContentSize(CGSize.make(this.topSprite.getContentSize().width, height));

			if (countIconSprite != null)
			{
				// Every y below is measured from content height times screenScale, so it depends
				// on setContentSize having run just above. Setting the size after these lines
				// would misplace the children.
				countIconSprite.setPosition(CGPoint.ccp(3, this.getContentSize().height * GameController.screenScale
						- MenuActions.pageHeight - 6 - countIconSprite.getContentSize().height * GameController.screenScale));
				countIconLabel.setPosition(CGPoint.ccp(countIconSprite.getPosition().x + countIconSprite.getContentSize().width
						* GameController.screenScale + 2, countIconSprite.getPosition().y - 1));
			}

			// The author label sits right of the avatar area with its top 4 units below the card
			// top; the message hangs 2 units under it, shifted 2 units left.
			AuthorLabel.setPosition(CGPoint.ccp(MenuActions.pageHeight + 6, this.getContentSize().height * GameController.screenScale
					- AuthorLabel.getContentSize().height * GameController.screenScale - 4));

			this.messageView.setPosition(CGPoint.ccp(AuthorLabel.getPosition().x - 2, AuthorLabel.getPosition().y
					- this.messageView.getContentSize().height * GameController.screenScale - 2));

			this.topSprite.setPosition(CGPoint.ccp(0, this.getContentSize().height * GameController.screenScale
					- this.topSprite.getContentSize().height * GameController.screenScale));
			// The middle strip is stretched to fill the height minus both 10-unit caps. For a
			// 150-tall card and an 80-tall middle at layoutScale 1 the scale is 130/80 = 1.625, so
			// it spans y 10 to 140, with the bottom cap at 0 and the top cap at 140.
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
		// The avatar is loaded on the first appearance that finds it in the cache. A null from
		// findCPhoto leaves the field null, so the next onAppear tries again. The avatar is placed
		// top-left, 3 units in and 4 down.
		if (this.photoId != -1 && this.authorImage == null)
		{
			this.authorImage = PhotoCache.getInstance().findCPhoto(this.photoId, (byte) 1);
			if (this.authorImage != null)
			{
				this.authorImage.setAnchorPoint(CGPoint.ccp(0, 0));
				this.authorImage.setPosition(CGPoint.ccp(3, this.getContentSize().height * GameController.screenScale
						- this.authorImage.getContentSize().height * GameController.screenScale - 4));
				this.addChild(this.authorImage);
			}
		}
	}

	@Override
	public void onBeginSelect()
	{
		super.onBeginSelect();

		// Selection tints all three strips yellow; onEndSelect and resetState set them back to
		// white.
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
		// Restores the white strips without calling the superclass version, unlike onEndSelect.
		this.topSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		this.middleSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		this.bottomSprite.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	public void setAuthor_image(CCSprite author_image)
	{
		// Only stores the sprite; it is not added as a child here, and a non-null value makes
		// onAppear skip its cache lookup.
		this.authorImage = author_image;
	}
}
