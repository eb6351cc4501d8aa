/*
 * Builds a list row for a comment: the author's name, the comment text with emoticons, a
 * right-aligned time label, up to two counter badges and, once shown, an avatar and an image
 * thumbnail. The constructor slices one background texture into three strips and reserves space at
 * the bottom for the thumbnail when photoId is not -1. It takes the row height as the taller of
 * the text column and the badge column, then positions every node from the top edge. onAppear
 * fetches both images lazily from PhotoCache, the selection hooks tint the strips, and clone
 * rebuilds an equal card from the stored constructor arguments.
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

public class CommentCard extends ListItem4
{
	private byte relationship;
	public int userId;
	public int level;
	private CCSprite avatar;
	private String author;
	public int rank;
	/**
	 * Shown as the first badge only when it is above zero.
	 */
	public short likeCount = 0;
	private String text;
	/**
	 * Shown as the second badge only when it is above zero.
	 */
	private short commentCount = 0;
	/**
	 * Avatar id for PhotoCache type 1; -1 means none.
	 */
	private int avatarId;
	public int index;
	private CCSprite thumbnail;
	private String timeText;
	private CCSprite topSprite;
	private CCSprite middleSprite;
	private CCSprite bottomSprite;
	private EmoticonLabel messageView;
	/**
	 * Attached image id for PhotoCache type 2; -1 means no thumbnail and no space reserved for
	 * one.
	 */
	public int photoId;

	public CommentCard(int id, int rank, int userlevel, String author, String text, int imageId, short commentCount,
			short likeCount, int avatarId, String timeText, int index, byte relation)
	{
		this.userId = id;
		this.level = userlevel;
		this.rank = rank;
		this.author = author;
		this.avatarId = avatarId;
		this.commentCount = commentCount;
		this.likeCount = likeCount;
		this.photoId = imageId;
		this.timeText = timeText;
		this.index = index;
		this.relationship = relation;
		this.text = text;
		// 顶部贴片
		this.topSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		// Same three-strip split as the other cards: 10*layoutScale rows on top, 10*layoutScale at
		// the bottom, and the band between, which stretches.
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

		// 添加作者头像在onAppear时进行

		// 添加计数图标布局
		{
			CCSprite likeIconSprite = null;
			CCLabel likeIconLabel = null;
			CCSprite countIconSprite = null;
			CCLabel countIconLabel = null;

			// Badge column height is MenuActions.pageHeight plus 7, scaled, plus the icon height
			// and 2*layoutScale for each of the like and comment badges that is shown.
			float heightIcon = (MenuActions.pageHeight + 7) * GameController.layoutScale;
			if (this.likeCount > 0)
			{
				likeIconSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1hYS14KBg=="));
				// The like icon is column MenuActions.actionKindW of a sheet split into
				// MenuActions.itemSpacing equal columns; the comment icon below uses column
				// MenuActions.actionKindV of the same sheet.
				likeIconSprite.setTextureRect(CGRect.make(MenuActions.actionKindW * likeIconSprite.getContentSize().width
						/ MenuActions.itemSpacing, 0, likeIconSprite.getContentSize().width / MenuActions.itemSpacing, likeIconSprite
						.getContentSize().height));
				likeIconSprite.setAnchorPoint(CGPoint.ccp(0, 0));
				this.addChild(likeIconSprite);

				likeIconLabel = CCLabel.makeLabel(this.likeCount + "", StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14);
				likeIconLabel.setAnchorPoint(CGPoint.ccp(0, 0));
				this.addChild(likeIconLabel);
				heightIcon += likeIconSprite.getContentSize().height + 2 * GameController.layoutScale;
			}
			if (this.commentCount > 0)
			{
				countIconSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1hYS14KBg=="));
				countIconSprite.setTextureRect(CGRect.make(MenuActions.actionKindV * countIconSprite.getContentSize().width
						/ MenuActions.itemSpacing, 0, countIconSprite.getContentSize().width / MenuActions.itemSpacing, countIconSprite
						.getContentSize().height));
				countIconSprite.setAnchorPoint(CGPoint.ccp(0, 0));
				this.addChild(countIconSprite);

				countIconLabel = CCLabel.makeLabel(this.commentCount + "", StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14);
				countIconLabel.setAnchorPoint(CGPoint.ccp(0, 0));
				this.addChild(countIconLabel);
				heightIcon += countIconSprite.getContentSize().height + 2 * GameController.layoutScale;
			}

			CCLabel timeLabel = CCLabel.makeLabel(this.timeText, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 13);
			timeLabel.setColor(ccColor3B.ccc3(255, 255, 0));
			timeLabel.setAnchorPoint(CGPoint.ccp(1, 0));
			// Anchored at its bottom-right corner, so the time text ends 5 units left of the
			// card's right edge and 3 units above the bottom, whatever its length.
			timeLabel.setPosition(CGPoint.ccp(this.topSprite.getContentSize().width * GameController.screenScale - 5, 3));
			this.addChild(timeLabel);

			// 评论内容label
			float textheight = 0;
			// The comment text wraps within the card width minus
			// MenuActions.pageHeight*layoutScale, which leaves the left column for the avatar and
			// badges.
			float textwidth = this.topSprite.getContentSize().width - MenuActions.pageHeight * GameController.layoutScale;
			messageView = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), ccColor3B.ccc3(255, 255, 255), 14, textwidth, 1000, 20);
			messageView.setEmoParse(true);
			messageView.setText(text);
			messageView.setMargin(0, 0);
			messageView.setAnchorPoint(CGPoint.ccp(0, 0));
			// The text column is summed from the bottom up. It is 18*layoutScale of bottom margin,
			// plus the thumbnail height from PhotoCache.getDimensionByType(2) and 5*layoutScale
			// when there is a photo. The message comes next, then the author label after a
			// 5*layoutScale gap. At layoutScale 1 with no photo, a 40-tall message and a 16-tall
			// label this gives 18 + 40 + 5 + 16 = 79.
			textheight = 18 * GameController.layoutScale;
			if (this.photoId != -1)
				textheight += PhotoCache.getDimensionByType((byte) 2)[1]
						* GameController.layoutScale + 5 * GameController.layoutScale;
			// This first position fixes only the message's x; its y is replaced once the author
			// label has been placed.
			this.messageView.setPosition(CGPoint.ccp(MenuActions.pageHeight + 4, textheight * GameController.screenScale));
			this.addChild(messageView);
			textheight += this.messageView.getContentSize().height;

			// 作者label
			CCLabel AuthorLabel = CCLabel.makeLabel(this.author, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14);
			AuthorLabel.setColor(ccColor3B.ccc3(255, 255, 0));
			AuthorLabel.setAnchorPoint(CGPoint.ccp(0, 0));
			this.addChild(AuthorLabel);

			textheight += 5 * GameController.layoutScale + AuthorLabel.getContentSize().height;

			float height = textheight;
			// Row height is the larger column, so 79 against a badge column of 69 stays 79.
			if (height < heightIcon)
				height = heightIcon;
			this.setContentSize(CGSize.make(this.topSprite.getContentSize().width, height));

			// The author label's top sits 5 units below the card top, 2 units right of the
			// message's left edge; the message is then hung 2 units below the label.
			AuthorLabel.setPosition(CGPoint.ccp(this.messageView.getPosition().x + 2, this.getContentSize().height
					* GameController.screenScale - AuthorLabel.getContentSize().height * GameController.screenScale - 5));

			this.messageView.setPosition(CGPoint.ccp(this.messageView.getPosition().x, AuthorLabel.getPosition().y
					- this.messageView.getContentSize().height * GameController.screenScale - 2));

			// Badges stack downward, starting MenuActions.pageHeight plus 5 scaled units below the
			// top, which keeps them under the avatar. The like badge goes first. The comment badge
			// drops by the like icon's height plus 3*layoutScale only when the like badge exists.
			float newheightIcon = (MenuActions.pageHeight + 5) * GameController.layoutScale;
			if (likeIconSprite != null)
			{
				likeIconSprite.setPosition(CGPoint.ccp(4, this.getContentSize().height * GameController.screenScale - newheightIcon
						* GameController.screenScale - likeIconSprite.getContentSize().height * GameController.screenScale));
				// Each count label sits 2 units right of its icon and 1 unit lower.
				likeIconLabel.setPosition(CGPoint.ccp(likeIconSprite.getPosition().x + likeIconSprite.getContentSize().width
						* GameController.screenScale + 2, likeIconSprite.getPosition().y - 1));
				newheightIcon += likeIconSprite.getContentSize().height + 3 * GameController.layoutScale;
			}
			if (countIconSprite != null)
			{
				countIconSprite.setPosition(CGPoint.ccp(4, this.getContentSize().height * GameController.screenScale - newheightIcon
						* GameController.screenScale - countIconSprite.getContentSize().height * GameController.screenScale));
				countIconLabel.setPosition(CGPoint.ccp(countIconSprite.getPosition().x + countIconSprite.getContentSize().width
						* GameController.screenScale + 2, countIconSprite.getPosition().y - 1));
			}

			this.topSprite.setPosition(CGPoint.ccp(0, this.getContentSize().height * GameController.screenScale
					- this.topSprite.getContentSize().height * GameController.screenScale));
			// The middle strip scale is (height - 20*layoutScale) divided by the middle's own
			// height, the same formula the other cards use.
			this.middleSprite
					.setScaleY((this.getContentSize().height - 20 * GameController.layoutScale)
							/ this.middleSprite.getContentSize().height);
			this.middleSprite.setPosition(CGPoint.ccp(0, 10));
			this.bottomSprite.setPosition(CGPoint.ccp(0, 0));
		}
	}

	@Override
	public ListItem4 clone()
	{
		// Builds a new card through the constructor from the stored values, so the layout is
		// recomputed and no sprite is shared. The copy loads its own images in onAppear, and its
		// badges reflect the current comment count.
		ListItem4 a = new CommentCard(this.userId, this.rank, this.level, this.author, this.text, this.photoId,
				this.commentCount, this.likeCount, this.avatarId, this.timeText, this.index, this.relationship);
		return a;
	}

	public short getComment_count()
	{
		return this.commentCount;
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
		// The avatar and the thumbnail are each fetched once. The guard skips an id of -1 or a
		// sprite that is already loaded. A null from the cache leaves the field null, so a later
		// onAppear tries again.
		if (this.avatarId != -1 && this.avatar == null)
		{
			this.avatar = PhotoCache.getInstance().findCPhoto(this.avatarId, (byte) 1);
			if (this.avatar != null)
			{
				this.avatar.setAnchorPoint(CGPoint.ccp(0, 0));
				this.avatar.setPosition(CGPoint.ccp(3, this.getContentSize().height * GameController.screenScale
						- this.avatar.getContentSize().height * GameController.screenScale - 4));
				this.addChild(this.avatar);
			}
		}
		if (this.photoId != -1 && this.thumbnail == null)
		{
			this.thumbnail = PhotoCache.getInstance().findCPhoto(this.photoId, (byte) 2);
			if (this.thumbnail != null)
			{
				this.thumbnail.setAnchorPoint(CGPoint.ccp(0, 0));
				// The thumbnail lands at y 18, inside the bottom space the constructor reserved, 2
				// units right of the message's left edge.
				this.thumbnail.setPosition(CGPoint.ccp(this.messageView.getPosition().x + 2, 18));
				this.addChild(this.thumbnail);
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
		// Restores the white strips without the superclass call that onEndSelect makes.
		this.topSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		this.middleSprite.setColor(ccColor3B.ccc3(255, 255, 255));
		this.bottomSprite.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	public void setComment_count(short comment_count)
	{
		// Only the field changes: getComment_count and clone see the new value, but the badge
		// already drawn on this card does not.
		this.commentCount = comment_count;
	}
}
