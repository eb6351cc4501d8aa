package reward;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import codec.StringEncryptor;
import k.a.f.b_2;
import k.a.h.d_2;
import k.a.h.h_2;
import k.a.h.j_2;
import k.a.m.c_2;
import k.a.m.f_2;

/**
 * One multiplier column in the reward popup, a 100x200 node holding a day label above a background
 * and the multiplier below it.
 */
public class RewardSlot extends b_2
{
	
	private h_2 container;
	private int index;
	private int multiplier;
	public boolean highlighted;
	
	public RewardSlot()
	{
		
	}
	
	public RewardSlot(int index, int multiplier, boolean isLast, boolean claimed)
	{
		this.index = index;
		this.multiplier = multiplier;

		container = h_2.node();
		container.setContentSize(f_2.make(100, 200));
		
		//Highlight
		this.highlighted = claimed;
		j_2 hltBg;
		if(claimed){
			hltBg = j_2.sprite(StringEncryptor.getInstance().decode("FQQaBBAFNgwBBQcxBE0QCBgNTBEHSQ=="));
			hltBg.setAnchorPoint( c_2.ccp(0.5f, 0.5f));
			hltBg.setPosition(c_2.ccp((float)container.getContentSize().a*GameController.screenScale/2,(float)container.getContentSize().b*GameController.screenScale/2));
			container.addChild(hltBg);
		} else{
			hltBg = j_2.sprite(StringEncryptor.getInstance().decode("FQQaBBAFNgwBBQcxDEAFAhoBFARHXhoO"));
			hltBg.setAnchorPoint( c_2.ccp(0.5f, 0.5f));
			hltBg.setPosition(c_2.ccp((float)container.getContentSize().a*GameController.screenScale/2,(float)container.getContentSize().b*GameController.screenScale/2));
			container.addChild(hltBg);
		}

		// The label is placed 10 units above the top edge of the background, worked out from its
		// scaled half-height.
		d_2 lblIndex = d_2.makeLabel(EncodedStrings.slotLabelText+" "+String.valueOf(index)+" ", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14);
		lblIndex.setAnchorPoint(0.5f,0);
		lblIndex.setPosition((float)container.getContentSize().a*GameController.screenScale/2, (float)hltBg.getContentSize().b*GameController.screenScale/2+hltBg.getPosition().b+10);
		lblIndex.setColor(k.a.m.j_2.ccc3(0, 255, 255));
		container.addChild(lblIndex);
		
		// The last slot shows "+" instead of a trailing space, so it stands for every later index
		// as well.
		if(isLast){
			lblIndex.setString(EncodedStrings.slotLabelText+" "+String.valueOf(index)+"+");
		}
		
		d_2 lblMulti = d_2.makeLabel(multiplier + "X", StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 16);
		lblMulti.setAnchorPoint(c_2.ccp(0.5f,1f));
		// The top-anchored multiplier label hangs 10 units below the background's bottom edge.
		lblMulti.setPosition(c_2.ccp((float)container.getContentSize().a*GameController.screenScale/2,hltBg.getPosition().b- (float)hltBg.getContentSize().b*GameController.screenScale/2-10));
		lblMulti.setColor(k.a.m.j_2.ccc3(255,255,0));
		
		container.addChild(lblMulti);
		
		addChild(container);
		
		setContentSize(container.getContentSize());
		

	}
}
