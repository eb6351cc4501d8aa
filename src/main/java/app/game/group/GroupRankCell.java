/*
 * Builds one ranking tile: a frame, a hidden highlight overlay, a background and a figure picked
 * from five variants by style, and a centred line holding the rank text and an icon. The overlay
 * marks the chosen tile: onEndSelect and setSelectImage show it and UnSelected hides it, while the
 * press callbacks and resetState only tint the frame. cancelMove and UnSelected also write a debug
 * log line.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import codec.StringEncryptor;
import app.ui.ListItem3;
import utils.DebugLog;

public class GroupRankCell extends ListItem3 {
	private CCSprite frame;
	/**
	 * Overlay at the same origin as the frame; it stays hidden until the tile is released or
	 * setSelectImage is called.
	 */
	public CCSprite selectImage;
	public int rank;
	public long time;

	public int style;

	public GroupRankCell(int style, int rank, long time) {
		this.rank = rank;
		this.time = time;
		this.style = style;
		frame = CCSprite.sprite(StringEncryptor.getInstance().decode("ChQMBg0IBzAHGAwDOkwDTx4GBQ=="));
		frame.setAnchorPoint(CGPoint.ccp(0, 0));
		frame.setPosition(CGPoint.ccp(3, 0));
		addChild(frame);

		selectImage = CCSprite.sprite(StringEncryptor.getInstance().decode("ChQMBg0IBzAHGAwDOl0BDQsLFk8ZQBM="));
		selectImage.setAnchorPoint(CGPoint.ccp(0, 0));
		selectImage.setPosition(CGPoint.ccp(3, 0));
		addChild(selectImage);

		selectImage.setVisible(false);
		// The tile's size follows the frame texture, and the centred sprites below depend on it.
		setContentSize(CGSize.make(frame.getContentSize().width, frame.getContentSize().height));

		// style % 5 + 1 gives variant numbers 1 to 5 for non-negative styles; style 7 gives 3, and
		// style 10 gives 1.
		CCSprite bgSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("AA4BAT0RCAwFMw==") + (style % 5 + 1)
				+ StringEncryptor.getInstance().decode("SREDAg=="));
		bgSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		bgSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		bgSprite.setPosition(CGPoint.ccp(getContentSize().width * GameController.screenScale / 2,
				getContentSize().height * GameController.screenScale / 2));
		addChild(bgSprite);

		CCSprite s = CCSprite.sprite(StringEncryptor.getInstance().decode("BA4ECz0=") + (style % 5 + 1)
				+ StringEncryptor.getInstance().decode("SREDAg=="));
		s.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		s.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		s.setPosition(CGPoint.ccp(getContentSize().width * GameController.screenScale / 2,
				(getContentSize().height - 50) * GameController.screenScale));
		addChild(s);

		String rankString = StringEncryptor.getInstance().decode("IAjCjF8=") + this.rank;
		CCLabel plabel = CCLabel.makeLabel(rankString, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 11.f);
		plabel.setAnchorPoint(CGPoint.ccp(0, 0));
		plabel.setColor(ccColor3B.ccc3(255, 255, 255));

		CCSprite sliceSprite1 = CCSprite.sprite(StringEncryptor.getInstance().decode("ChIyDAwHBjAcGQsXS14KBg=="));
		sliceSprite1.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		sliceSprite1.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		sliceSprite1.setAnchorPoint(CGPoint.ccp(0, 0));

		CCNode container = CCNode.node();
		// The container is sized to hold the label, a 5-unit gap and the icon, and is twice as
		// tall as the text; it is anchored at its bottom centre, so placing it at half the tile
		// width centres the group 7 units above the bottom.
		container.setContentSize(CGSize.make(plabel.getContentSize().width + sliceSprite1.getContentSize().width + 5,
				plabel.getContentSize().height * 2));
		container.setAnchorPoint(CGPoint.ccp(0.5f, 0.f));
		container.addChild(plabel);
		container.addChild(sliceSprite1);

		container.setPosition(getContentSize().width / 2 * GameController.screenScale, 7);

		plabel.setPosition(CGPoint.ccp(4, 0));
		// The icon starts 5 units past the label's right edge, scaled by screenScale, and sits 2
		// units higher.
		sliceSprite1.setPosition(CGPoint.ccp(plabel.getPosition().x + (5 + plabel.getContentSize().width) * GameController.screenScale,
				plabel.getPosition().y + 2));

		addChild(container);
	}

	@Override
	public void resetState() {
		frame.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		frame.setColor(ccColor3B.ccc3(190,255,190));
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		frame.setColor(ccColor3B.ccc3(255, 255, 255));
		// Releasing the tile leaves the overlay shown until UnSelected hides it; resetState does
		// not hide it.
		selectImage.setVisible(true);
	}

	@Override
	public void cancelMove() {
		super.cancelMove();
		DebugLog.Log(StringEncryptor.getInstance().decode("BAADBgcNJAAYCUkMAmMRAC0HCw86SxgMBho="));
	}

	@Override
	public void UnSelected() {
		DebugLog.Log(StringEncryptor.getInstance().decode("Mg8+AA4EChsLCEkMAmMRAC0HCw86SxgMBho="));
		// cleanup stops the overlay's scheduled actions before it is hidden; the sprite stays a
		// child, and setSelectImage or the next release shows it again.
		selectImage.cleanup();
		selectImage.setVisible(false);
	}

	public void setSelectImage() {
		selectImage.setVisible(true);
	}

}
