package app.game.group;

import codec.StringEncryptor;
import app.ui.ListItem3;
import utils.DebugLog;

/**
 * List cell for one rank entry: frame, hidden selection overlay, background and icon picked by
 * style, and a rank label beside a sprite.
 */
public class GroupRankCell extends ListItem3 {
	private k.a.h.j_2 frame;
	public k.a.h.j_2 selectImage;
	public int rank;
	public long time;

	public int style;

	public GroupRankCell(int style, int rank, long time) {
		this.rank = rank;
		this.time = time;
		this.style = style;
		frame = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("ChQMBg0IBzAHGAwDOkwDTx4GBQ=="));
		frame.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		frame.setPosition(k.a.m.c_2.ccp(3, 0));
		addChild(frame);

		selectImage = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("ChQMBg0IBzAHGAwDOl0BDQsLFk8ZQBM="));
		selectImage.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		selectImage.setPosition(k.a.m.c_2.ccp(3, 0));
		addChild(selectImage);

		// The selection overlay starts hidden; onEndSelect and setSelectImage show it, UnSelected
		// hides it again.
		selectImage.setVisible(false);
		setContentSize(k.a.m.f_2.make(frame.getContentSize().a, frame.getContentSize().b));

		// style % 5 + 1 picks one of five images, e.g. style 7 gives 3; a negative style can give
		// 0 or less, since Java's % keeps the sign.
		k.a.h.j_2 bgSprite = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("AA4BAT0RCAwFMw==") + (style % 5 + 1)
				+ StringEncryptor.getInstance().decode("SREDAg=="));
		bgSprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		bgSprite.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0.5f));
		bgSprite.setPosition(k.a.m.c_2.ccp(getContentSize().a * GameController.screenScale / 2,
				getContentSize().b * GameController.screenScale / 2));
		addChild(bgSprite);

		k.a.h.j_2 s = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("BA4ECz0=") + (style % 5 + 1)
				+ StringEncryptor.getInstance().decode("SREDAg=="));
		s.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		s.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0));
		s.setPosition(k.a.m.c_2.ccp(getContentSize().a * GameController.screenScale / 2,
				(getContentSize().b - 50) * GameController.screenScale));
		addChild(s);

		String rankString = StringEncryptor.getInstance().decode("IAjCjF8=") + this.rank;
		k.a.h.d_2 plabel = k.a.h.d_2.makeLabel(rankString, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 11.f);
		plabel.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		plabel.setColor(k.a.m.j_2.ccc3(255, 255, 255));

		k.a.h.j_2 sliceSprite1 = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("ChIyDAwHBjAcGQsXS14KBg=="));
		sliceSprite1.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		sliceSprite1.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
		sliceSprite1.setAnchorPoint(k.a.m.c_2.ccp(0, 0));

		k.a.h.h_2 container = k.a.h.h_2.node();
		// Container width holds the label, the sprite and a 5-unit gap; height is twice the label
		// height.
		container.setContentSize(k.a.m.f_2.make(plabel.getContentSize().a + sliceSprite1.getContentSize().a + 5,
				plabel.getContentSize().b * 2));
		container.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0.f));
		container.addChild(plabel);
		container.addChild(sliceSprite1);

		container.setPosition(getContentSize().a / 2 * GameController.screenScale, 7);

		// Children are placed only after the container is sized, because the size reads the label
		// and sprite widths.
		plabel.setPosition(k.a.m.c_2.ccp(4, 0));
		sliceSprite1.setPosition(k.a.m.c_2.ccp(plabel.getPosition().a + (5 + plabel.getContentSize().a) * GameController.screenScale,
				plabel.getPosition().b + 2));

		addChild(container);
	}

	@Override
	public void resetState() {
		frame.setColor(k.a.m.j_2.ccc3(255, 255, 255));
	}

	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		frame.setColor(k.a.m.j_2.ccc3(190,255,190));
	}

	/**
	 * Finishing a selection shows the overlay and keeps it until UnSelected is called.
	 */
	@Override
	public void onEndSelect() {
		super.onEndSelect();
		frame.setColor(k.a.m.j_2.ccc3(255, 255, 255));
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
		selectImage.cleanup();
		selectImage.setVisible(false);
	}

	public void setSelectImage() {
		selectImage.setVisible(true);
	}

}
