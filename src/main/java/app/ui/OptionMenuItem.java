package app.ui;

import k.a.h.h_2;
import k.a.h.j_2;
import k.a.m.d_2;

/**
 * Same layout as ImageMenuItem: id, text and image, with selection kept in children 0 and 1.
 */
public class OptionMenuItem extends h_2 {
	j_2 imageSprite=null;
	String text=null;
	int itemId;
	public k.a.h.d_2 label;
	
	
	public OptionMenuItem(int id,String t,String path){
		itemId=id;
		text=t;
		imageSprite=j_2.sprite(path);
	}
	public OptionMenuItem(int id,String t,String path,int tid,int allfi){
		itemId=id;
		text=t;
		imageSprite=j_2.sprite(path);
		// Frame width is the image width divided by allfi; tid picks the frame, so tid must be
		// below allfi to stay inside the image.
		float w=imageSprite.getContentSize().a/allfi;
		imageSprite.setTextureRect(d_2.make(tid*w, 0, w, imageSprite.getContentSize().b));
	}
	
	public int getId(){
		return itemId;
	}
	public j_2 getImageSprite(){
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
		// Selected only when the texture rect starts exactly one content width in, i.e. the right
		// half of the background strip.
		j_2 tempSprite=(j_2) ca.get(0);
		tb=(tempSprite.getTextureRect().a.a/tempSprite.getContentSize().a==1?true:false);
		return tb;
	}
	public void setMISeledted(boolean b){
		j_2 tempSprite=(j_2) ca.get(0);
		// Shows the right half of the background when selected and the left half otherwise; child
		// 1 shrinks to 0.9 to mark the press.
		tempSprite.setTextureRect(d_2.make((b?1:0)*tempSprite.getContentSize().a, 0, tempSprite.getContentSize().a, tempSprite.getContentSize().b));
		j_2 tempImage=(j_2) ca.get(1);
		if(b)
			tempImage.setScale(0.9f);
		else{
			tempImage.setScale(1f);
		}
	}
}
