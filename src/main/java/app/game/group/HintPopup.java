package app.game.group;

import android.view.MotionEvent;
import codec.StringEncryptor;
import app.ui.EmoticonLabel;
import app.ui.MenuFrame;

public class HintPopup extends k.a.f.b_2 {
	public HintPopup(String name, String info) {

		this.setIsTouchEnabled(true);

		k.a.h.d_2 nameLabel = k.a.h.d_2.makeLabel(name, StringEncryptor.getInstance()
				.decode("JhMEBA5MKwACCCQ6"), 16);
		nameLabel.setColor(k.a.m.j_2.ccc3(0, 0, 100));

		float width = 200 * GameController.layoutScale;
		float height = 100 * GameController.layoutScale;

		EmoticonLabel infoLabel = new EmoticonLabel(StringEncryptor
				.getInstance().decode("JhMEBA4sPQ=="), k.a.m.j_2.ccc3(0, 0, 0), 15,
				width, height, 20);
		infoLabel.setEmoParse(true);
		infoLabel.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		infoLabel.setText(info);

		// The frame is sized from the larger of the two label widths plus padding, so a long name
		// widens the popup.
		float fWidth = Math.max(infoLabel.getContentSize().a,
				nameLabel.getContentSize().a)
				+ 10 * GameController.layoutScale;
		float fHeight = infoLabel.getContentSize().b
				+ nameLabel.getContentSize().b + 20
				* GameController.layoutScale;

		MenuFrame menuFrame = new MenuFrame(StringEncryptor.getInstance()
				.decode("DwgDET0RBh9AHAcJ"), 30, 15, 40, 12);
		k.a.h.j_2 desc = menuFrame.getFinalSprite(k.a.m.f_2.make(fWidth, fHeight));
		desc.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		desc.setPosition(k.a.m.c_2.ccp(0, 0));
		this.addChild(desc);

		this.setContentSize(desc.getContentSize());

		nameLabel.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		nameLabel.setPosition(k.a.m.c_2.ccp(5, desc.getContentSize().b
				* GameController.screenScale - nameLabel.getContentSize().b
				* GameController.screenScale - 5));
		this.addChild(nameLabel);

		infoLabel.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		infoLabel.setPosition(k.a.m.c_2.ccp(0, nameLabel.getPosition().b
				- infoLabel.getContentSize().b
				* GameController.screenScale - 2));

		this.addChild(infoLabel);

		// This tag lets showHintPopup remove any earlier popup before adding a new one, so at most
		// one is shown.
		this.setTag(16773124);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Claiming every touch, together with the swallowing registration, keeps touches from
		// reaching nodes underneath while the popup is open.
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		k.a.h.c_2 director = k.a.h.c_2.sharedDirector();

		k.a.m.c_2 clickPoint = convertToNodeSpace(director.convertToGL(k.a.m.c_2.make(
				event.getX(), event.getY())));
		k.a.m.d_2 bound = k.a.m.d_2.make(0, 0, this.getContentSize().a,
				this.getContentSize().b);

		// a touch outside the popup closes it
		if (!k.a.m.d_2.containsPoint(bound, clickPoint)) {
			// Touches inside the popup leave it open; only an outside tap hides it early.
			this.cleanup();
			hideHintPopup(0.0f);
		}
		return true;
	}

	@Override
	protected void registerWithTouchDispatcher() {
		// Priority 0 with swallowing on means this popup gets touches ahead of lower-priority
		// delegates.
		k.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}

	public void finishHideHintPopup() {
		removeFromParentAndCleanup(true);
	}

	public void hideHintPopup(float t) {
		k.a.a.d.k_2 scaleAction = k.a.a.d.k_2.action(0.3f, 0);
		runAction(k.a.a.d.l_2.actions(
				scaleAction,
				k.a.a.c.a_2.action(this, StringEncryptor.getInstance()
						.decode("AQgDDBEJIQYKCSEHC1o0Dh4dEg=="))));
		this.unschedule(StringEncryptor.getInstance().decode(
				"DwgJACoIBxs+AxkbFQ=="));

	}

	public void showHintPopup(k.a.m.c_2 pos) {

		this.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		float sWidth = GameController.getWidth();
		float sHeight = GameController.getHeight();

		// keep the popup inside the screen
		if (pos.a < 0) {
			pos.a = 0;
		}

		if (pos.b < 0) {
			pos.b = 0;
		}

		// Clamping is done after the near edge, so a popup larger than the screen ends up pinned
		// to the far edge, possibly off the near side.
		if (pos.a + this.getContentSize().a * GameController.screenScale > sWidth) {
			pos.a = sWidth - this.getContentSize().a
					* GameController.screenScale;
		}

		if (pos.b + this.getContentSize().b * GameController.screenScale > sHeight) {
			pos.b = sHeight - this.getContentSize().b
					* GameController.screenScale;
		}

		this.setPosition(pos);

		this.setScale(0);
		k.a.a.d.k_2 scaleAction = k.a.a.d.k_2.action(0.3f, 1);

		GameController.rootLayer.removeChildByTag(16773124, true);
		GameController.rootLayer.addChild(this, 97);

		// Grows from scale 0; the scheduled hide closes it automatically after 5 seconds.
		this.runAction(k.a.a.b.c_2.action_3(scaleAction, 3.0f));
		this.schedule(
				StringEncryptor.getInstance().decode("DwgJACoIBxs+AxkbFQ=="),
				5.0f);

	}
}
