package app.ui;

import k.a.h.h_2;
import k.a.h.j_2;
import k.a.m.d_2;

/**
 * Menu entry that holds an id, a text and a left-side image; the selection state is read from and
 * written to its first two children.
 */
public class ImageMenuItem extends h_2 {
	j_2 imageSprite=null;
	String text=null;
	int itemId;
	public k.a.h.d_2 label;
	
	
	public ImageMenuItem(int id,String t,String path){
		itemId=id;
		text=t;
		imageSprite=j_2.sprite(path);
	}
	public ImageMenuItem(int id,String t,String path,int tid,int allfi){
		itemId=id;
		text=t;
		imageSprite=j_2.sprite(path);
		// Cuts the image into allfi equal frames and shows frame tid, e.g. a 120-wide image with
		// allfi 4 and tid 2 shows x 60..90.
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
		// Child 0 must be a sprite whose texture is twice its content width; selected means the
		// visible rect starts at one content width.
		j_2 tempSprite=(j_2) ca.get(0);
		tb=(tempSprite.getTextureRect().a.a/tempSprite.getContentSize().a==1?true:false);
		return tb;
	}
	public void setMISeledted(boolean b){
		j_2 tempSprite=(j_2) ca.get(0);
		tempSprite.setTextureRect(d_2.make((b?1:0)*tempSprite.getContentSize().a, 0, tempSprite.getContentSize().a, tempSprite.getContentSize().b));
		j_2 tempImage=(j_2) ca.get(1);
		if(b)
			tempImage.setScale(0.9f);
		else{
			tempImage.setScale(1f);
		}
	}
}
