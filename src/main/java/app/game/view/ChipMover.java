/*
 * Animates a pile of chips from one point to another and then shows or fades them. moveChip builds
 * sprites for an amount at fromPosition, computes stacked targets and schedules a timed selector.
 * onMoveTick launches one chip per tick, with a move followed by a callback under a decoded name;
 * onMoveFinish counts landings and fires the registered callback once every chip has landed. A
 * separate static pile of virtual chips and a score label next to the first chip can also be
 * shown.
 */
package app.game.view;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCBlink;
import org.cocos2d.actions.interval.CCMoveTo;
import java.util.Vector;
import app.game.group.GameController;
import codec.StringEncryptor;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class ChipMover extends CCNode {
	
	private ScoreLabel scoreLabel;
	private Vector chipImages;
	private CGPoint fromPosition;
	private Vector toPositions;
	private Vector virtualChips;
	private Object finishCallbackArg;
	private CCNode finishCallbackTarget;
	private String finishCallbackTag;
	/**
	 * movedCount counts chips launched; landedCount counts moves that completed.
	 */
	private int movedCount;
	private int landedCount;
	/**
	 * Distance per second; a 200-unit move at 400 takes 0.5 s.
	 */
	private float moveSpeed = 400;
	/**
	 * Seconds between chip launches.
	 */
	private float tickInterval = 0.2f;
	/**
	 * With the default 5, the top four chips of a pile are offset upward and the rest share the
	 * target point.
	 */
	private int maxOverlapChip = 5;
	private boolean skipScoreAnimation;
	
	public ChipMover(){
		chipImages = new Vector();
		toPositions = new Vector();
		virtualChips = new Vector();
		renderSumbet();
	}
	
	// only the topmost chips are offset so the pile looks stacked
	private Vector getToPosArray(int chipSize, CGPoint to){
		int pos = 0;
		Vector posArray = new Vector();
		for(int i=0; i<chipSize;i++){
			if(i>chipSize-maxOverlapChip){
				pos=pos+3;
				posArray.add(CGPoint.make(to.x, to.y+pos));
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
	
	/**
	 * Removes both chip sets, stops this node's running actions, and resets and hides the label.
	 */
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
				((CCSprite) this.chipImages.get(i)).removeFromParentAndCleanup(true);
			}
			chipImages.clear();
		}
	}
	
	public synchronized void cleanupVitualChip(){
		if(!virtualChips.isEmpty()){
			for(int i = 0 ; i<this.virtualChips.size(); i++){
				((CCSprite) this.virtualChips.get(i)).removeFromParentAndCleanup(true);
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
	 * Replaces the current chips with a new set for scoreNum, all starting at from and targeting
	 * stacked points near to. It resets both counters and starts launching. Old sprites are
	 * removed first, so a call made mid-flight restarts cleanly.
	 */
	public synchronized void moveChip(int scoreNum, CGPoint from, CGPoint to, float speed, float timerInterval, boolean skipAnimation) {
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
			CCSprite chip = (CCSprite)chipImages.get(i);
			chip.setPosition(fromPosition);
			addChild(chip);
		}
		movedCount = 0;
		landedCount = 0;
		schedule(StringEncryptor.getInstance().decode("CA8gChQEPQYNBw=="), tickInterval);
	}
	
	public synchronized void onMoveFinish(Object vc){
		try{
			// The callback fires only after every chip has landed; with skipScoreAnimation
			// false the chips then fade and remove themselves.
			landedCount++;
			if(landedCount==chipImages.size() && finishCallbackTarget!=null && !finishCallbackTag.equals("")){
				runAction(CCCallFuncND.action(finishCallbackTarget, finishCallbackTag, finishCallbackArg));
				if(!this.skipScoreAnimation){
					for(int i=0; i<chipImages.size(); i++){
						CCSprite chip = (CCSprite)chipImages.get(i);
						// Each chip blinks three times over one second, then a decoded callback
						// runs; the fade-out on the next line runs alongside.
						chip.runAction(CCSequence.actions(CCBlink.action(1, 3), CCCallFuncN.action(this, StringEncryptor.getInstance().decode("CA8/AA8OHwotBAAe"))));
						chip.runAction(CCFadeOut.action(1));
					}
					scoreLabel.setVisible(false);
				}
			}
			// Stops the launch selector once every chip has been launched and resets movedCount.
			if(movedCount>=chipImages.size()){
				unschedule(StringEncryptor.getInstance().decode("CA8gChQEPQYNBw=="));
				movedCount = 0;
			}
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Launches chip movedCount with a duration of its distance divided by moveSpeed. The timer
	 * stops once no chip with a target is left.
	 */
	public synchronized void onMoveTick(float dt){
		if(!(movedCount<toPositions.size()&&movedCount<chipImages.size())){
			unschedule(StringEncryptor.getInstance().decode("CA8gChQEPQYNBw=="));
			return;
		}else{
			if(movedCount<chipImages.size())
				if(movedCount<toPositions.size()){
					float mt = CGPoint.ccpDistance(((CCSprite)chipImages.get(movedCount)).getPosition(),(CGPoint)toPositions.get(movedCount));
					CCMoveTo ma = CCMoveTo.action(mt/moveSpeed, (CGPoint)toPositions.get(movedCount));
					CCCallFuncN ba = CCCallFuncN.action(this, StringEncryptor.getInstance().decode("CA8gChQELwYABRoG"));
					((CCSprite)chipImages.get(movedCount)).runAction(CCSequence.actions(ma,ba));
					movedCount++;
				}
		}
	}
	
	public synchronized void onRemoveChip(Object object){
		((CCSprite)object).removeFromParentAndCleanup(true);
	}
	
	/**
	 * Replaces the virtual chips with a static pile for the amount at pos, stacked the same way.
	 * They are kept apart from chipImages, so moveChip and cleanupChips leave them in place.
	 */
	public void renderVitualChip(long vitualChipScore, CGPoint pos){
		if(!virtualChips.isEmpty()){
			for (Object object : virtualChips) {
				((CCSprite)object).removeFromParentAndCleanup(true);
			}
		}
		virtualChips = ChipFactory.getInst().buildChipImages(vitualChipScore);
		Vector posArray = getToPosArray(virtualChips.size(), pos);
		for(int i=0;i<virtualChips.size();i++){
			((CCSprite)virtualChips.get(i)).setPosition((CGPoint)posArray.get(i));
			addChild((CCNode)virtualChips.get(i));
		}
	}
	
	public void resetFromPos(CGPoint from){
		fromPosition = from;
	}
	
	/**
	 * Takes effect on the next getToPosArray call.
	 */
	public void resetMaxOverlapChip(int max){
		maxOverlapChip = max;
	}
	
	/**
	 * arg is passed as data to the callback when all chips land.
	 */
	public void setOnMoveFinishCallback(CCNode target, String tag, Object arg){
		finishCallbackTarget = target;
		finishCallbackTag = tag;
		finishCallbackArg = arg;
	}
	
	public synchronized void setScoreLableAnchorPoint(CGPoint p){
		scoreLabel.setScoreLableAnchorPoint(p);
	}
	
	/**
	 * Places the label half a chip (scaled by GameController.screenScale) below the first chip: to
	 * its right for anchor x 0, to its left for anchor x 1, and to the right for any other anchor.
	 * With no chips, the label keeps its old position.
	 */
	public synchronized void updateAndShowSumbet(int scoreNum){
		if(!chipImages.isEmpty()){
			CGPoint horsePos = ((CCSprite)chipImages.firstElement()).getPosition();
			CGSize s = ((CCSprite)chipImages.firstElement()).getContentSize();
			if(scoreLabel.label.getAnchorPoint().x==0){
				scoreLabel.setPosition(CGPoint.make(horsePos.x+s.getWidth()* GameController.screenScale/2, horsePos.y-s.height*GameController.screenScale/2));
			}else if(scoreLabel.label.getAnchorPoint().x == 1){
				scoreLabel.setPosition(CGPoint.make(horsePos.x-s.getWidth()* GameController.screenScale/2, horsePos.y-s.height*GameController.screenScale/2));
			}else{
				scoreLabel.setPosition(CGPoint.make(horsePos.x+s.getWidth()* GameController.screenScale/2, horsePos.y-s.height*GameController.screenScale/2));
			}
		}
		scoreLabel.setVisible(true);
		scoreLabel.updateScore(scoreNum);
	}
}
