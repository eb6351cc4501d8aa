/*
 * Row of an OptionMenu2 that carries an id, caption and icon and keeps its highlight in its
 * children. OptionMenu2.addItem adds them as the half-width background sprite first and the icon
 * second, and OptionMenu2 toggles the highlight through setMISelected.
 */
package app.ui;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class OptionMenuItem extends CCNode {
	CCSprite imageSprite=null;
	String text=null;
	int itemId;
	public CCLabel label;
	
	
	public OptionMenuItem(int id,String t,String path){
		itemId=id;
		text=t;
		imageSprite=CCSprite.sprite(path);
	}
	/**
	 * Shows frame tid of allfi equal-width horizontal frames; e.g. width 90 with allfi 3 gives w =
	 * 30, so tid 1 shows x 30 to 60.
	 */
	public OptionMenuItem(int id,String t,String path,int tid,int allfi){
		itemId=id;
		text=t;
		imageSprite=CCSprite.sprite(path);
		float w=imageSprite.getContentSize().width/allfi;
		imageSprite.setTextureRect(CGRect.make(tid*w, 0, w, imageSprite.getContentSize().height));
	}
	
	public int getId(){
		return itemId;
	}
	public CCSprite getImageSprite(){
		return imageSprite;
	}
	public String getText(){
		return text;
	}
	
	public void setText(){

	}
	
	//判断是否被选择
	public boolean getMISelected(){
		boolean tb=false;
		CCSprite tempSprite=(CCSprite) children_.get(0);
		tb=(tempSprite.getTextureRect().origin.x/tempSprite.getContentSize().width==1?true:false);
		return tb;
	}
	public void setMISelected(boolean b){
		CCSprite tempSprite=(CCSprite) children_.get(0);
		tempSprite.setTextureRect(CGRect.make((b?1:0)*tempSprite.getContentSize().width, 0, tempSprite.getContentSize().width, tempSprite.getContentSize().height));
		CCSprite tempImage=(CCSprite) children_.get(1);
		if(b)
			tempImage.setScale(0.9f);
		else{
			tempImage.setScale(1f);
		}
	}
}
