/*
 * Menu row node that holds an id, a caption and an icon sprite, and keeps its highlight state in
 * its child sprites rather than in a field. The first child's visible texture rectangle says
 * whether the row is selected, and the second child is shrunk while the row is selected.
 */
package app.ui;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class ImageMenuItem extends CCNode {
	CCSprite imageSprite=null;
	String text=null;
	int itemId;
	public CCLabel label;
	
	
	public ImageMenuItem(int id,String t,String path){
		itemId=id;
		text=t;
		imageSprite=CCSprite.sprite(path);
	}
	/**
	 * Crops the icon to frame tid of allfi equal-width frames laid side by side; e.g. a 120-wide
	 * image with allfi 4 gives w = 30, and tid 2 shows x 60 to 90.
	 */
	public ImageMenuItem(int id,String t,String path,int tid,int allfi){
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
