package app.game.group;

import codec.StringEncryptor;
import app.ui.ListItem4;

/**
 * One player row with rank, name, score, phone, deposit, winnings and total, laid out across a
 * background stretched 1.7 times.
 */
public class PlayerRow2 extends ListItem4	{

	int kind;
	String title;
	String score;
	String phoneNumber;
	long deposit;
	long winnings;
	long totalBalance;
	k.a.h.j_2 frame;
	
	public PlayerRow2(int kind, String title, String score, String phoneNumber, long deposit, long winnings, long totalBalance) {		
		this.kind = kind;
		this.title = title;
		this.score = score;
		this.phoneNumber = phoneNumber;
		this.deposit = deposit;
		this.winnings = winnings;
		this.totalBalance = totalBalance;
		
		frame = k.a.h.j_2.sprite(StringEncryptor.getInstance().decode("BRkFOgAGNgYaCQQxEU8NGQcdTBEHSQ=="));
		// Only the right half of the texture is used: for a 200-wide image, the rect starts at
		// x=100 with width 100.
		frame.setTextureRect(k.a.m.d_2.make(frame.getContentSize().a / 2, 0, frame.getContentSize().a / 2, frame.getContentSize().b));
		// The content width is widened 1.7 times to match the X scale below, so the column
		// positions that follow use the stretched width.
		frame.setContentSize(k.a.m.f_2.make(frame.getContentSize().a * 1.7f, frame.getContentSize().b));
		frame.setScaleX(1.7f);
		frame.setAnchorPoint(k.a.m.c_2.ccp(0, 0));
		frame.setPosition(k.a.m.c_2.ccp(72 * GameController.screenScale, 0));
		addChild(frame);
		
		k.a.h.d_2 txtTitle = k.a.h.d_2.makeLabel("#" + kind, 40, 20, k.a.h.f_2.LEFT, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		txtTitle.setAnchorPoint(k.a.m.c_2.ccp(0, 0.5f));
		txtTitle.setPosition(k.a.m.c_2.ccp(80 * GameController.screenScale, (frame.getContentSize().b * GameController.screenScale) / 2));
		txtTitle.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		addChild(txtTitle);
        
        k.a.h.d_2 txtTitle2 = k.a.h.d_2.makeLabel(title, 55, 20, k.a.h.f_2.LEFT, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
		txtTitle2.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0.5f));
		// Columns sit at fractions of the stretched width: this one at 2/6, then score at 5/10-20,
		// phone at 6/9-20, deposit at 6/8+30, winnings at 6/7+40 and total past the end at
		// width+30. These are integer divisions if the width is an int.
		txtTitle2.setPosition(k.a.m.c_2.ccp((frame.getContentSize().a * 2 / 6) * GameController.screenScale, (frame.getContentSize().b * GameController.screenScale) / 2));
		txtTitle2.setColor(k.a.m.j_2.ccc3(255, 255, 255));
		addChild(txtTitle2);
        
        k.a.h.d_2 txtScore = k.a.h.d_2.makeLabel(score + "", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
        txtScore.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0.5f));
        txtScore.setPosition(k.a.m.c_2.ccp((frame.getContentSize().a * 5 / 10 - 20) * GameController.screenScale, (frame.getContentSize().b / 2) * GameController.screenScale));
        txtScore.setColor(k.a.m.j_2.ccc3(255, 255, 255));
        addChild(txtScore);

        k.a.h.d_2 txtPhoneNumber = k.a.h.d_2.makeLabel(phoneNumber, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
        txtPhoneNumber.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0.5f));
        txtPhoneNumber.setPosition(k.a.m.c_2.ccp((frame.getContentSize().a * 6 / 9 - 20) * GameController.screenScale, (frame.getContentSize().b / 2) * GameController.screenScale));
        txtPhoneNumber.setColor(k.a.m.j_2.ccc3(255, 255, 255));
        addChild(txtPhoneNumber);
		
        k.a.h.d_2 txtDeposit = k.a.h.d_2.makeLabel(GameUtils.getDisplayAmountOnGame(deposit, '.') + "", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
        txtDeposit.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0.5f));
        txtDeposit.setPosition(k.a.m.c_2.ccp((frame.getContentSize().a * 6 / 8 + 30) * GameController.screenScale, (frame.getContentSize().b / 2) * GameController.screenScale));
        txtDeposit.setColor(k.a.m.j_2.ccc3(255, 255, 255));
        addChild(txtDeposit);
        
        k.a.h.d_2 txtWinnings = k.a.h.d_2.makeLabel(GameUtils.getDisplayAmountOnGame(winnings, '.') + "", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
        txtWinnings.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0.5f));
        txtWinnings.setPosition(k.a.m.c_2.ccp((frame.getContentSize().a * 6 / 7 + 40) * GameController.screenScale, (frame.getContentSize().b / 2) * GameController.screenScale));
        txtWinnings.setColor(k.a.m.j_2.ccc3(255, 255, 255));
        addChild(txtWinnings);
        
        k.a.h.d_2 txtTotalBalance = k.a.h.d_2.makeLabel(GameUtils.getDisplayAmountOnGame(totalBalance, '.') + "", StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10);
        txtTotalBalance.setAnchorPoint(k.a.m.c_2.ccp(0.5f, 0.5f));
        txtTotalBalance.setPosition(k.a.m.c_2.ccp((frame.getContentSize().a + 30) * GameController.screenScale, (frame.getContentSize().b / 2) * GameController.screenScale));
        txtTotalBalance.setColor(k.a.m.j_2.ccc3(255, 255, 255));
        addChild(txtTotalBalance);
		
		// The row size follows the stretched frame, so the list gets row heights from the frame
		// height.
		setContentSize(frame.getContentSize());	
	}
	
	@Override
	public void onBeginSelect() {
        super.onBeginSelect();
        // The green tint marks the pressed state; onEndSelect and resetState both restore white.
        frame.setColor(k.a.m.j_2.ccc3(190, 255, 190));
    }

    @Override
    public void onEndSelect() {
        super.onEndSelect();
        frame.setColor(k.a.m.j_2.ccc3(255, 255, 255));
    }

    @Override
    public void resetState() {
        super.resetState();
        frame.setColor(k.a.m.j_2.ccc3(255, 255, 255));
    }

    @Override
    public void cancelMove() {
        super.cancelMove();
    }
}
