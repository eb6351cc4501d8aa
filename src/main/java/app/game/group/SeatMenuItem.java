/*
 * Builds one seat-selection grid cell entirely in its constructor: a background chosen by the
 * table's seat count, one marker per filled seat laid out left to right, a seat-number label, an
 * amount label and an optional marker sprite. The seat count comes from BoardScreen for the
 * selected screen index, except that controller state 2 forces two seats. Only layouts for 2, 4, 5
 * and 6 seats are drawn. After construction, only the background is changed: selection callbacks
 * tint it and reset restores white.
 */
package app.game.group;

import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import app.ui.GridItem;
import app.game.view.BoardScreen;

public class SeatMenuItem extends GridItem {
	public int columnIndex ;
	/**
	 * Shown as text in the label at the top of the cell.
	 */
	public int seatNumber ;
	/**
	 * Built from the amount with a trailing dollar sign, e.g. an amount of 500 gives "500$".
	 */
	public String keyPrefix ;
	/**
	 * Number of seat markers to draw; 0 or less draws none, and values above the layout's seat
	 * count draw only that layout's maximum.
	 */
	public int filledSeats ;
	public boolean showMarker ;
	public int posX ;
	public int posY ;
	public int rank ;
	
	public SeatMenuItem(int _columnIndex,
			int _seatNumber ,
			int _amount ,
			int _filledSeats,
			Boolean _showMarker,
			int _posX ,
			int _posY, 
			int _rank) {
		columnIndex = _columnIndex ;
		seatNumber = _seatNumber ;
		keyPrefix = _amount + "$" ;
		filledSeats = _filledSeats ;
		showMarker = _showMarker ;
		posX = _posX ;
		posY = _posY ;
		rank = _rank ;
		
		// Must be read before any sprite is created, because every later position and the
		// background texture depend on it.
		int maxPlayerCount = BoardScreen.maxPlayerCountGame(GameController.selectedScreenIndex) ;
		// state 2 forces the two-seat layout
		if(GameController.stateFlag == 2)
		{
			maxPlayerCount = 2 ;
		}
		// Each branch uses its own starting x (80, 66, 57 or 51, times screenScale) so that more
		// seats still fit across the same row at height 38.
		if(maxPlayerCount == 2)
		{
			background = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0VCA0CCVtAFUAD"));
			background.setAnchorPoint(CGPoint.ccp(0f, 0f));
			background.setPosition(CGPoint.ccp(0, 0));
			this.addChild(background);
			// Markers are cumulative: each check adds one more marker, so filledSeats of 2 here
			// draws both markers.
			if(filledSeats >= 1)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				spr.setPosition(CGPoint.ccp(80f * GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
			if(filledSeats >= 2)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				// Each later marker is shifted by one scaled marker width, e.g. with scale 1 and a
				// 20-wide marker the two markers sit at x 80 and 100.
				spr.setPosition(CGPoint.ccp(80f * GameController.screenScale + spr.getContentSize().width * GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
		}
		else if(maxPlayerCount == 4)
		{
			background = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0VCA0CCV1AFUAD"));
			background.setAnchorPoint(CGPoint.ccp(0f, 0f));
			background.setPosition(CGPoint.ccp(0, 0));
			this.addChild(background);
			if(filledSeats >= 1)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				spr.setPosition(CGPoint.ccp(66f * GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
			if(filledSeats >= 2)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				// Only the second marker of the four-seat layout is turned upside down; the other
				// layouts draw every marker upright.
				spr.setRotation(180f);
				spr.setPosition(CGPoint.ccp(66f * GameController.screenScale + spr.getContentSize().width * GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
			if(filledSeats >= 3)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				// The offset multiplier is the marker's zero-based slot, e.g. with scale 1 and
				// width 20 the four-seat markers sit at 66, 86, 106 and 126.
				spr.setPosition(CGPoint.ccp(66f * GameController.screenScale + spr.getContentSize().width * 2f * GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
			if(filledSeats >= 4)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				spr.setPosition(CGPoint.ccp(66f * GameController.screenScale + spr.getContentSize().width * 3f * GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
		}
		else if(maxPlayerCount == 5)
		{
			background = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0VCA0CCVxAFUAD"));
			background.setAnchorPoint(CGPoint.ccp(0f, 0f));
			background.setPosition(CGPoint.ccp(0, 0));
			this.addChild(background);
			if(filledSeats >= 1)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				spr.setPosition(CGPoint.ccp(57f * GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
			if(filledSeats >= 2)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				spr.setPosition(CGPoint.ccp(57f * GameController.screenScale + spr.getContentSize().width * GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
			if(filledSeats >= 3)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				spr.setPosition(CGPoint.ccp(57f * GameController.screenScale + spr.getContentSize().width * 2f* GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
			if(filledSeats >= 4)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				spr.setPosition(CGPoint.ccp(57f * GameController.screenScale + spr.getContentSize().width * 3f* GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
			if(filledSeats >= 5)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				spr.setPosition(CGPoint.ccp(57f * GameController.screenScale + spr.getContentSize().width * 4f* GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
		}
		else if(maxPlayerCount == 6)
		{
			background = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0VCA0CCV9AFUAD"));
			background.setAnchorPoint(CGPoint.ccp(0f, 0f));
			background.setPosition(CGPoint.ccp(0, 0));
			this.addChild(background);
			if(filledSeats >= 1)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				spr.setPosition(CGPoint.ccp(51f * GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
			if(filledSeats >= 2)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				spr.setPosition(CGPoint.ccp(51f * GameController.screenScale + spr.getContentSize().width * GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
			if(filledSeats >= 3)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				spr.setPosition(CGPoint.ccp(51f * GameController.screenScale + spr.getContentSize().width * 2f* GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
			if(filledSeats >= 4)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				spr.setPosition(CGPoint.ccp(51f * GameController.screenScale + spr.getContentSize().width * 3f* GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
			if(filledSeats >= 5)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				spr.setPosition(CGPoint.ccp(51f * GameController.screenScale + spr.getContentSize().width * 4f* GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
			if(filledSeats >= 6)
			{
				CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("FQ4CCD0RBQ4XCRtAFUAD"));
				spr.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
				spr.setPosition(CGPoint.ccp(51f * GameController.screenScale + spr.getContentSize().width * 5f* GameController.screenScale, 38f * GameController.screenScale));
				this.addChild(spr);
			}
		}
		CCLabel seatNoLabel = CCLabel.makeLabel(String.valueOf(seatNumber), StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 12);
		seatNoLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0f));
		// Anchored at its bottom centre, 14 units below the scaled top of the background and 2
		// units left of the cell's origin, so the label straddles the left edge.
		seatNoLabel.setPosition(CGPoint.ccp((float)-2, (background.getContentSize().height * GameController.screenScale - 14 )));
		seatNoLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		this.addChild(seatNoLabel);
		
		// The raw constructor amount is formatted by GameUtils with '.' as the separator
		// character, so the label can differ from keyPrefix.
		CCLabel amountLabel = CCLabel.makeLabel(String.valueOf(GameUtils.getDisplayAmount(_amount, '.')), StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 13);
		amountLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		// Centred horizontally; the +30 raises it 15 scaled units above centre, e.g. a 60-high
		// background at scale 1 gives y 45 instead of 30.
		amountLabel.setPosition(CGPoint.ccp(background.getContentSize().width * GameController.screenScale / 2, (background.getContentSize().height + 30) * GameController.screenScale / 2 ));
		amountLabel.setColor(ccColor3B.ccc3(255, 255, 255));
		this.addChild(amountLabel);
		
		// Drawn last among the sprites, so it is added on top of the background and markers at the
		// bottom-left corner.
		if(showMarker)
		{
			CCSprite spr = CCSprite.sprite(StringEncryptor.getInstance().decode("EwMBOg4OCgRAHAcJ"));
			spr.setAnchorPoint(CGPoint.ccp(0f, 0f));
			spr.setPosition(CGPoint.ccp(2, 2));
			this.addChild(spr);
		}
		
		// Uses the background's unscaled size, while child positions above are multiplied by
		// screenScale.
		this.setContentSize(CGSize.make(background.getContentSize().width, background.getContentSize().height));
	}
	/**
	 * Assigned only inside the seat-count branches; the labels, the content size and every state
	 * callback read it.
	 */
	private CCSprite background ;
	@Override
	public void resetState() {
		// Only the background is tinted, so markers and labels keep their colours through every
		// state change.
		background.setColor(ccColor3B.ccc3(255, 255, 255));
	}
	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		// Tints the background reddish while pressed; onEndSelect and resetState both restore
		// plain white.
		background.setColor(ccColor3B.ccc3(200, 155, 155));
	}
	@Override
	public void onEndSelect() {
		super.onEndSelect();
		background.setColor(ccColor3B.ccc3(255, 255, 255));
	}
	public boolean getNoticeVisible()
	{
		return true ;
	}
	public void setNoticeVisible(boolean visible)
	{
		
	}
	@Override
	public void cancelMove()
	{
	}
}
