/*
 * Shows a bet as a pile of chip sprites at a fixed origin, with a score label beside it. The
 * constructor builds the label and an initial pile for 111, then hides only the label.
 * renderChipAndUpdateScore replaces the pile and shows the amount; resetChipBoard removes the pile
 * and hides the label.
 */
package app.game.view;

import java.util.Vector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class ChipDisplay extends CCNode{
	
	ScoreLabel scoreLabel;
	Vector chipImages;
	CGPoint origin;
	
		
	public ChipDisplay(CGPoint origin){
		this.origin = origin;
		renderSumbet();
		renderVitualChip();
		scoreLabel.setVisible(false);
	}
	
	// only the topmost chips are offset so the pile looks stacked
	private Vector getPosArray(int chipSize, CGPoint origin){
		// With 6 chips, chips 0 and 1 sit at origin and chips 2 to 5 rise by 3, 6, 9 and 12.
		int pos = 0;
		Vector posArray = new Vector();
		for(int i=0; i<chipSize;i++){
			if(i>chipSize-5){
				pos=pos+3;
				posArray.add(CGPoint.make(origin.x, origin.y+pos));
			}else{
				posArray.add(origin);
			}
		}
		return posArray;
	}
	
	private synchronized void renderSumbet(){
		// The label sits 12 units right of the pile at half scale.
		CGPoint p = CGPoint.make(origin.x+12, origin.y);
		scoreLabel = new ScoreLabel(0.0f);
		scoreLabel.setScale(0.5f);
		scoreLabel.setPosition(p);
		addChild(scoreLabel);
		scoreLabel.updateScore(0.0f);
	}

	private synchronized void renderVitualChip() {
		chipImages = ChipFactory.getInst().buildChipImages(111);
		int size = chipImages.size();
		Vector posArray = getPosArray(size, origin);
		for(int i=0;i<size;i++){
			CCSprite chip = (CCSprite)chipImages.get(i);
			chip.setPosition((CGPoint)posArray.get(i));
			addChild(chip);
		}
	}
	
	/**
	 * Removes the sprites from the scene but leaves them in chipImages; resetChipBoard clears the
	 * vector afterwards.
	 */
	public synchronized void cleanUpAllChip(){
		if(!chipImages.isEmpty()){
			for(int i = 0 ; i<this.chipImages.size(); i++){
				((CCSprite) this.chipImages.get(i)).removeFromParentAndCleanup(true);
			}
		}
	}
	
	public synchronized void invisible(){
		scoreLabel.setVisible(false);
	}
	
	public synchronized void renderChipAndUpdateScore(int scoreNum) {
		scoreLabel.setVisible(true);
		cleanUpAllChip();
		chipImages = ChipFactory.getInst().buildChipImages(scoreNum);
		int size = chipImages.size();
		Vector posArray = getPosArray(size, origin);
		for(int i=0;i<size;i++){
			CCSprite chip = (CCSprite)chipImages.get(i);
			chip.setPosition((CGPoint)posArray.get(i));
			addChild(chip);
		}
		scoreLabel.updateScore(scoreNum);
	}
	
	public synchronized void resetChipBoard() {
		this.scoreLabel.resetScore();
		cleanUpAllChip();
		chipImages.clear();
		scoreLabel.setVisible(false);
	}
	
	public synchronized void setScoreLableAnchorPoint(CGPoint p){
		scoreLabel.setScoreLableAnchorPoint(p);
	}
	
	public synchronized void updateScore(int score){
		scoreLabel.setVisible(true);
		scoreLabel.updateScore(score);
	}
}
