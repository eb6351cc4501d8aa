package app.game.view;

import java.util.Vector;
import app.game.group.GameController;
import codec.StringEncryptor;
import k.a.a.d.e_2;
import k.a.a.d.l_2;
import k.a.h.h_2;
import k.a.h.j_2;
import k.a.m.c_2;
import k.a.m.f_2;

/**
 * Animates a pile of chips, moving one chip per tick from a start point to a stacked target, then
 * calls back.
 */
public class ChipMover extends h_2 {
	
	private ScoreLabel scoreLabel;
	private Vector chipImages;
	private c_2 fromPosition;
	private Vector toPositions;
	private Vector virtualChips;
	private Object finishCallbackArg;
	private h_2 finishCallbackTarget;
	private String finishCallbackTag;
	private int movedCount;
	private float moveSpeed = 400;
	private float tickInterval = 0.2f;
	private int maxOverlapChip = 5;
	private boolean skipScoreAnimation;
	
	public ChipMover(){
		chipImages = new Vector();
		toPositions = new Vector();
		virtualChips = new Vector();
		renderSumbet();
	}
	
	// only the topmost chips are offset so the pile looks stacked
	private Vector getToPosArray(int chipSize, c_2 to){
		int pos = 0;
		Vector posArray = new Vector();
		for(int i=0; i<chipSize;i++){
			// Only the top maxOverlapChip - 1 chips are offset upward by 3 units each; the rest
			// share the target point.
			if(i>chipSize-maxOverlapChip){
				pos=pos+3;
				posArray.add(c_2.make(to.a, to.b+pos));
			}else{
				posArray.add(to);
			}
		}
		return posArray;
	}
	
	private synchronized void renderSumbet(){
		scoreLabel = new ScoreLabel(0.0f);
		scoreLabel.setScale(0.5f);
		addChild(scoreLabel);
		scoreLabel.updateScore(0.0f);
		scoreLabel.setVisible(false);
	}
	
	public synchronized void cleanupChipPlayer(){
		cleanupChips();
		cleanupVitualChip();
		stopAllActions();
		scoreLabel.resetScore();
		scoreLabel.setVisible(false);
	}
	
	public synchronized void cleanupChips(){
		if(!chipImages.isEmpty()){
			for(int i = 0 ; i<this.chipImages.size(); i++){
				((j_2) this.chipImages.get(i)).removeFromParentAndCleanup(true);
			}
			chipImages.clear();
		}
	}
	
	public synchronized void cleanupVitualChip(){
		if(!virtualChips.isEmpty()){
			for(int i = 0 ; i<this.virtualChips.size(); i++){
				((j_2) this.virtualChips.get(i)).removeFromParentAndCleanup(true);
			}
			virtualChips.clear();
		}
	}
	
	public synchronized Vector getChipImages(){
		return chipImages;
	}
	
	public Vector getToPos(){
		return this.toPositions;
	}
	
	public Vector getVitualChip(){
		return this.virtualChips;
	}
	
	/**
	 * Clears the previous chips first so a new move does not mix with one still running; the
	 * finish callback fires once the last chip lands.
	 */
	public synchronized void moveChip(int scoreNum, c_2 from, c_2 to, float speed, float timerInterval, boolean skipAnimation) {
		scoreLabel.label.setVisible(false);
		moveSpeed = speed;
		cleanupChips();
		toPositions.clear();
		chipImages = ChipFactory.getInst().buildChipImages(scoreNum);
		toPositions = getToPosArray(chipImages.size(),to);
		skipScoreAnimation = skipAnimation;
		fromPosition = from;
		int size = chipImages.size();
		for(int i=0;i<size;i++){
			j_2 chip = (j_2)chipImages.get(i);
			chip.setPosition(fromPosition);
			addChild(chip);
		}
		movedCount = 0;
		schedule(StringEncryptor.getInstance().decode("CA8gChQEPQYNBw=="), tickInterval);
	}
	
	public synchronized void onMoveFinish(Object vc){
		try{
			// The callback fires only after every chip has been launched and this landing is
			// counted; with skipScoreAnimation false the chips then fade and remove themselves.
			if(movedCount==chipImages.size() && finishCallbackTarget!=null && !finishCallbackTag.equals("")){
				runAction(k.a.a.c.c_2.action(finishCallbackTarget, finishCallbackTag, finishCallbackArg));
				if(!this.skipScoreAnimation){
					for(int i=0; i<chipImages.size(); i++){
						j_2 chip = (j_2)chipImages.get(i);
						chip.runAction(l_2.actions(k.a.a.d.b_2.action(1, 3), k.a.a.c.b_2.action_2(this, StringEncryptor.getInstance().decode("CA8/AA8OHwotBAAe"))));
						chip.runAction(e_2.action_3(1));
					}
					scoreLabel.setVisible(false);
				}
			}
			if(movedCount>=chipImages.size()){
				unschedule(StringEncryptor.getInstance().decode("CA8gChQEPQYNBw=="));
				movedCount = 0;
			}
		}catch(Exception e){
			
		}
	}
	
	public synchronized void onMoveTick(float dt){
		// Launches one chip per tick; its move time is distance / moveSpeed, so chips travel at a
		// constant speed.
		if(!(movedCount<toPositions.size()&&movedCount<chipImages.size())){
			unschedule(StringEncryptor.getInstance().decode("CA8gChQEPQYNBw=="));
			return;
		}else{
			if(movedCount<chipImages.size())
				if(movedCount<toPositions.size()){
					float mt = c_2.ccpDistance(((j_2)chipImages.get(movedCount)).getPosition(),(c_2)toPositions.get(movedCount));
					k.a.a.d.h_2 ma = k.a.a.d.h_2.action(mt/moveSpeed, (c_2)toPositions.get(movedCount));
					k.a.a.c.b_2 ba = k.a.a.c.b_2.action_2(this, StringEncryptor.getInstance().decode("CA8gChQELwYABRoG"));
					((j_2)chipImages.get(movedCount)).runAction(l_2.actions(ma,ba));
					movedCount++;
				}
		}
	}
	
	public synchronized void onRemoveChip(Object object){
		((j_2)object).removeFromParentAndCleanup(true);
	}
	
	public void renderVitualChip(long vitualChipScore, c_2 pos){
		if(!virtualChips.isEmpty()){
			for (Object object : virtualChips) {
				((j_2)object).removeFromParentAndCleanup(true);
			}
		}
		virtualChips = ChipFactory.getInst().buildChipImages(vitualChipScore);
		Vector posArray = getToPosArray(virtualChips.size(), pos);
		for(int i=0;i<virtualChips.size();i++){
			((j_2)virtualChips.get(i)).setPosition((c_2)posArray.get(i));
			addChild((h_2)virtualChips.get(i));
		}
	}
	
	public void resetFromPos(c_2 from){
		fromPosition = from;
	}
	
	public void resetMaxOverlapChip(int max){
		maxOverlapChip = max;
	}
	
	public void setOnMoveFinishCallback(h_2 target, String tag, Object arg){
		finishCallbackTarget = target;
		finishCallbackTag = tag;
		finishCallbackArg = arg;
	}
	
	public synchronized void setScoreLableAnchorPoint(c_2 p){
		scoreLabel.setScoreLableAnchorPoint(p);
	}
	
	/**
	 * Places the label half a chip width beside the first chip, on the side matching the label's
	 * horizontal anchor.
	 */
	public synchronized void updateAndShowSumbet(int scoreNum){
		if(!chipImages.isEmpty()){
			c_2 horsePos = ((j_2)chipImages.firstElement()).getPosition();
			f_2 s = ((j_2)chipImages.firstElement()).getContentSize();
			if(scoreLabel.label.getAnchorPoint().a==0){
				scoreLabel.setPosition(c_2.make(horsePos.a+s.getWidth()* GameController.screenScale/2, horsePos.b-s.b*GameController.screenScale/2));
			}else if(scoreLabel.label.getAnchorPoint().a == 1){
				scoreLabel.setPosition(c_2.make(horsePos.a-s.getWidth()* GameController.screenScale/2, horsePos.b-s.b*GameController.screenScale/2));
			}else{
				scoreLabel.setPosition(c_2.make(horsePos.a+s.getWidth()* GameController.screenScale/2, horsePos.b-s.b*GameController.screenScale/2));
			}
		}
		scoreLabel.setVisible(true);
		scoreLabel.updateScore(scoreNum);
	}
}
