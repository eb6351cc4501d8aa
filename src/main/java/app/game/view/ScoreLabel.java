/*
 * Animates a money label from its shown value toward a target in fixed steps. updateScore sets the
 * target, sizes the step with calculateDeltaValue and schedules a selector every 0.03 s. Each
 * onScoreChange call moves shown one step and plays a sound at most once per 0.5 s of accumulated
 * delta. When shown reaches or passes the target it snaps to it, unschedules, and hides the label
 * if the value is zero or less.
 */
package app.game.view;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import app.game.group.GameUtils;
import codec.StringEncryptor;

public class ScoreLabel extends CCNode{

	float shown = 0;
	float target = 0;
	float step = 0;

	private boolean increasing = true;
	private float pending = 0f;
	private float soundThreshold = 0f;

	public CCLabel label;


	public ScoreLabel(float score){
		super();

		shown = 0;
		target = 0;
		step = 0;
		increasing = true;
		pending = 0f;
		soundThreshold = 0f;
		label = CCLabel.makeLabel("0" + GameUtils.getTypeMoney(), StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="),20.0f);
		label.setScale(1.2f);
				
		label.setAnchorPoint(0,0);
		label.setPosition(0,0);
		label.setString("0");
		addChild(label);

	}

	/**
	 * The step grows with the size of the gap. A gap of 50 gives 2, 500 gives 12, and 5000 gives
	 * 112 (2 + 10 + 100).
	 */
	private float calculateDeltaValue(float dif){

		double step = 2;
		int index = 1;

		while(dif / 10 >= 10){
			step = step + Math.pow(10, index);
			dif = dif / 10;
			index++;
		}

		return (float) Math.round(step);

	}


	/**
	 * Advance the shown score one step towards the target
	 * @param delta
	 */
	public synchronized void onScoreChange(float delta){
		pending += delta;

		label.setVisible(true);

		// Overshoot is corrected here, because shown is set exactly to target once it has passed
		// it.
		if((shown >= target && increasing) || (shown <= target && !increasing)){
			unschedule(StringEncryptor.getInstance().decode("CA8+Bg0TDCwGDQcJAA=="));
			pending = 0f;
			soundThreshold = 0f;
			shown = target;
			if(shown <= 0){
				label.setVisible(false);
			}
		}else{
			shown += step;
			if(pending - soundThreshold > 0.5f){
				soundThreshold = pending;
				SoundManager.playSound(11);
			}
		}


		label.setString(String.valueOf((int) shown) + GameUtils.getTypeMoney());
	}

	public synchronized void resetScore(){
		shown = 0;
		label.setString(String.valueOf((int) shown) + GameUtils.getTypeMoney());
	}


	public synchronized void setScoreLableAnchorPoint(CGPoint point) {
		label.setAnchorPoint(point);
	}

	public void updateScore(float score) {
		// A non-zero pending means an earlier animation was still running, so shown jumps to the
		// old target before the new gap is measured.
		if(pending != 0){
			shown = target;
		}
		target = score;
		step = calculateDeltaValue(Math.abs(target - shown));

		if (target > shown){
			increasing = true;
		} else {
			increasing = false;
			step = -step;
		}
		unschedule(StringEncryptor.getInstance().decode("CA8+Bg0TDCwGDQcJAA=="));
		schedule(StringEncryptor.getInstance().decode("CA8+Bg0TDCwGDQcJAA=="), 0.03f);
	}

}
