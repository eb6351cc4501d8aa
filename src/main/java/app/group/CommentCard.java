/*
 * Builds one cocos2d list entry for a comment. Its parts are a background stretched from three
 * texture slices, optional icon-and-count rows for the like and comment counts, a right-aligned
 * author name, an emoticon-parsing body text and a yellow headline label. The constructor creates
 * every node and measures the text to fix the entry's height. Only then does it place the children
 * relative to the top edge, so that order matters. onAppear adds the photo lazily, and the
 * selection callbacks tint the three slices yellow or back to white.
 */
package app.group;

import blog.MenuActions;
import blog.PhotoCache;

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

public class CommentCard extends ListItem4 {

	private CCSprite photo;
	public int commentId;
	public int authorId;
	public String content;
	/**
	 * A value of -1 means there is no photo, and onAppear then never queries PhotoCache.
	 */
	private int photoId;
	private String authorName; 
	public short likeCount = 0;
	private short commentCount;
	
	public String likeCountText = "";
	private String commentCountText = "";
	
	private CCSprite topBar;
	private CCSprite middleBar;
	private CCSprite bottomBar;
	
	private EmoticonLabel contentLabel;
	
	public CommentCard(int id, int author_id, String authorName2, String context, short comment_count, short like_count, int photo_id, String author_name){
		this.commentId = id;
		this.authorId = author_id;
		// content takes the third argument and is the text of the yellow headline label built
		// further down; context feeds the emoticon body instead.
		this.content = authorName2;
		this.photoId = photo_id;
		this.commentCount = comment_count;
		this.commentCountText = "" + comment_count;
		this.likeCount = like_count;
		this.likeCountText = "" + like_count;
		
		this.authorName = author_name;
	
		// the background is built from three slices of the same texture
		this.topBar = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		// The top slice is the texture's first 10*layoutScale rows and the bottom slice its last
		// 10*layoutScale rows. The middle slice is everything between and is stretched later, so
		// the end slices keep their size at any card height.
		this.topBar.setTextureRect(CGRect.make(0, 0, this.topBar.getContentSize().width, 10 * GameController.layoutScale));
		this.topBar.setAnchorPoint(CGPoint.ccp(0, 0));
		
		this.middleBar = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		this.middleBar.setTextureRect(CGRect.make(0, 10 * GameController.layoutScale, this.middleBar.getContentSize().width, this.middleBar.getContentSize().height - 20 * GameController.layoutScale));
		this.middleBar.setAnchorPoint(CGPoint.ccp(0, 0));

		this.bottomBar = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyDBYEBDAACR4dS14KBg=="));
		this.bottomBar.setTextureRect(CGRect.make(0, this.bottomBar.getContentSize().height - 10 * GameController.layoutScale, this.bottomBar.getContentSize().width, 10 * GameController.layoutScale));
		this.bottomBar.setAnchorPoint(CGPoint.ccp(0, 0));
		
		this.addChild(this.topBar);
		this.addChild(this.middleBar);
		this.addChild(this.bottomBar);
		
		float heightLeft = 0;
		
		// heightLeft is the least height the left column needs: (pageHeight+7)*layoutScale plus,
		// for each positive count, one icon height plus 2*layoutScale. With layoutScale 1,
		// pageHeight 40 and both icons 16 high, that is 47 + 18 + 18 = 83.
		heightLeft += (MenuActions.pageHeight + 7)*GameController.layoutScale;
		
		
		CCSprite chatSprite = null;
		CCLabel chatCountLabel = null;
		
		if(this.likeCount > 0){
			CCSprite sprite = CCSprite.sprite(StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1hYS14KBg=="));
			// The icon sheet is split into itemSpacing equal columns, and column actionKindW is
			// cut out. A 96-wide sheet with itemSpacing 6 and actionKindW 2 gives x = 32 and width
			// = 16.
			sprite.setTextureRect(CGRect.make(sprite.getContentSize().width * MenuActions.actionKindW / MenuActions.itemSpacing, 0, 
									sprite.getContentSize().width / MenuActions.itemSpacing, sprite.getContentSize().height));
			sprite.setAnchorPoint(CGPoint.ccp(0, 0));
			chatSprite = sprite;
			this.addChild(chatSprite);
			
			chatCountLabel = CCLabel.makeLabel(likeCount+"", StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14);
			chatCountLabel.setAnchorPoint(CGPoint.ccp(0, 0));
			this.addChild(chatCountLabel);
			heightLeft += chatSprite.getContentSize().height + 2*GameController.layoutScale;
		}
		
		CCSprite shareSprite = null;
		CCLabel shareCountLabel = null;
		if(this.commentCount > 0){
			CCSprite sprite = CCSprite.sprite(StringEncryptor.getInstance().decode("DgwMAgc+CwMBC1hYS14KBg=="));
			sprite.setTextureRect(CGRect.make(sprite.getContentSize().width * MenuActions.actionKindV / MenuActions.itemSpacing, 0, 
									sprite.getContentSize().width / MenuActions.itemSpacing, sprite.getContentSize().height));
			sprite.setAnchorPoint(CGPoint.ccp(0, 0));
			shareSprite = sprite;
			this.addChild(shareSprite);
			
			shareCountLabel = CCLabel.makeLabel(this.commentCount+"", StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 14);
			shareCountLabel.setAnchorPoint(CGPoint.ccp(0, 0));
			this.addChild(shareCountLabel);
			heightLeft += shareSprite.getContentSize().height + 2*GameController.layoutScale;
		}
		
		CCLabel authorNameLabel = CCLabel.makeLabel(authorName, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 13);
		authorNameLabel.setColor(ccColor3B.ccc3(0xff, 0xff, 0));
		
		authorNameLabel.setAnchorPoint(CGPoint.ccp(1, 0));
		authorNameLabel.setPosition(CGPoint.ccp((this.topBar.getContentSize().width) * GameController.screenScale - 5, 3));
		this.addChild(authorNameLabel);
		
		
		float width = topBar.getContentSize().width - MenuActions.pageHeight*GameController.layoutScale;
		// EmoticonLabel wraps the text to the given width, and its content size is read only after
		// setText, so the text must be set before the height is measured.
		contentLabel = new EmoticonLabel(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), ccColor3B.ccc3(0xff, 0xff, 0xff), 14, width, 1000, 20);
		contentLabel.setEmoParse(true);
		contentLabel.setText(context);
		contentLabel.setMargin(0,0);
		contentLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		contentLabel.setPosition(CGPoint.ccp(MenuActions.pageHeight + 4, 18*GameController.layoutScale * GameController.screenScale));
		
		this.addChild(contentLabel);
		
		
		// height adds an 18*layoutScale bottom gap, the wrapped body and the headline plus
		// 5*layoutScale. With a 60-high body, a 17-high headline and layoutScale 1, that is 100.
		// The larger of this and heightLeft wins, so the icon rows always fit.
		float height = 18*GameController.layoutScale;
		height += contentLabel.getContentSize().height;
		
		// This local label shadows the field. From here on, plain contentLabel is the headline and
		// this.contentLabel is the emoticon body.
		CCLabel contentLabel = CCLabel.makeLabel(this.content, StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14);
		contentLabel.setColor(ccColor3B.ccc3(0xff, 0xff, 0));
		contentLabel.setAnchorPoint(CGPoint.ccp(0, 0));
		this.addChild(contentLabel);
		
		height += contentLabel.getContentSize().height + 5 *GameController.layoutScale;
		
		if(height < heightLeft){
			height = heightLeft;
		}
		
		
		// The size must be final before the children below are placed, because each y is found by
		// subtracting from the top edge.
		this.setContentSize(CGSize.make(topBar.getContentSize().width, height));
		// The headline goes 5 below the top, 2 right of the body's x. The body is then moved to 2
		// below the headline, replacing the y it was given earlier.
		contentLabel.setPosition(CGPoint.ccp(this.contentLabel.getPosition().x + 2, this.getContentSize().height * GameController.screenScale - contentLabel.getContentSize().height * GameController.screenScale - 5));
		this.contentLabel.setPosition(CGPoint.ccp(this.contentLabel.getPosition().x, contentLabel.getPosition().y - this.contentLabel.getContentSize().height * GameController.screenScale - 2));
		
		// tmpHeight is the running distance from the top. The like row comes first and pushes the
		// comment row down by its icon height plus 3*layoutScale.
		float tmpHeight = (MenuActions.pageHeight+5) * GameController.layoutScale;
		if(chatSprite != null){
			chatSprite.setPosition(CGPoint.ccp(4, this.getContentSize().height * GameController.screenScale - tmpHeight*GameController.screenScale - chatSprite.getContentSize().height * GameController.screenScale));
		    chatCountLabel.setPosition(CGPoint.ccp(chatSprite.getPosition().x + chatSprite.getContentSize().width * GameController.screenScale + 2, chatSprite.getPosition().y - 1));
			tmpHeight += chatSprite.getContentSize().height + 3*GameController.layoutScale;
		}
		if(shareSprite != null){
			shareSprite.setPosition(CGPoint.ccp(4, this.getContentSize().height * GameController.screenScale - tmpHeight*GameController.screenScale - shareSprite.getContentSize().height * GameController.screenScale));
			shareCountLabel.setPosition(CGPoint.ccp(shareSprite.getPosition().x + shareSprite.getContentSize().width * GameController.screenScale + 2, shareSprite.getPosition().y - 1));
		}
		
		
		this.topBar.setPosition(CGPoint.ccp(0, this.getContentSize().height * GameController.screenScale - this.topBar.getContentSize().height * GameController.screenScale));
		// This stretches the middle slice to the card height minus the two 10*layoutScale end
		// slices.
		this.middleBar.setScaleY((this.getContentSize().height - 20 * GameController.layoutScale) / this.middleBar.getContentSize().height);
		this.middleBar.setPosition(CGPoint.ccp(0, 10));
		this.bottomBar.setPosition(CGPoint.ccp(0, 0));
	}	
	
	public short getComment_count() {
		return commentCount;
	}
	
	public int getId(){
		return this.commentId;
	}
	
	
	
	@Override
	public void onAppear(){
		// The photo is loaded at most once. If the cache returns null, photo stays null and the
		// next onAppear tries again. A sprite given to setAuthor_image stops any loading.
		if(this.photoId != -1 && this.photo == null){
			this.photo = PhotoCache.getInstance().findCPhoto(photoId, (byte)1);
			if(this.photo != null){
				this.photo.setAnchorPoint(CGPoint.ccp(0, 0));
				this.photo.setPosition(CGPoint.ccp(3, this.getContentSize().height * GameController.screenScale - this.photo.getContentSize().height * GameController.screenScale - 4));
				this.addChild(this.photo);
			}
		}
	}
	
	@Override
	public void onBeginSelect(){
		super.onBeginSelect();
		// Only the three background slices are tinted; onEndSelect and resetState set the same
		// three back to white.
		this.topBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0));
		this.middleBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0));
		this.bottomBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0));
	}
	
	@Override
	public void onEndSelect(){
		super.onEndSelect();
		this.topBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
		this.middleBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
		this.bottomBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
	}
	
	@Override
	public void resetState(){
		super.resetState();
		this.topBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
		this.middleBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
		this.bottomBar.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
	}

	/**
	 * This only stores the sprite and does not add it as a child, and onAppear then skips loading
	 * because photo is non-null.
	 */
	public void setAuthor_image(CCSprite photo2) {
		this.photo = photo2;
	}
	
	/**
	 * Only the stored count and its text change; the label built in the constructor and the card
	 * height stay as they were.
	 */
	public void setComment_count(short comment_count) {
		this.commentCount = comment_count;
		this.commentCountText = "" + comment_count;
	}
	
	
}
