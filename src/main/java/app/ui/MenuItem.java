package app.ui;

import k.a.f.b_2;
import k.a.h.j_2;
import k.a.m.d_2;

public class MenuItem extends b_2 {

	int itemId;
	String title;

	public MenuItem(int pItemId, String pTitle){
		itemId=pItemId;
		title=pTitle;
	}

    /**
     * Selection is read from the texture rect: x offset divided by width equals 1 means the second
     * frame is shown.
     */
    public boolean getMISelected() {
        j_2 mySprite = (j_2) ca.get(0);
        float preFrame = mySprite.getTextureRect().a.a / mySprite.getContentSize().a;
        return preFrame == 1;
    }

    public void setMISeledted(boolean select) {
        j_2 mySprite = (j_2) ca.get(0);
        float newFrame = select ? 1 : 0;
        // Uses the first child as a two-frame strip side by side: frame 0 unselected, frame 1
        // selected, each one content width wide.
        mySprite.setTextureRect(d_2.make(newFrame * mySprite.getContentSize().a, 0, mySprite.getContentSize().a, mySprite.getContentSize().b));

    }

    public int getId() {
        return itemId;
    }
}
