package app.ui;

import javax.microedition.khronos.opengles.GL10;

import k.a.d.a.b_2;
import k.a.h.h_2;

public class GridItem  extends k.a.f.b_2
{	
	public boolean selected;
	
	public float spacingX = 0;
	public float spacingY = 0;
	
	public GridItem()
	{
		super();
	}
	
	public void onBeginSelect()
	{
		selected = true;
	}
	
	public void onEndSelect()
	{
		
	}
	
	public void UnSelected()
	{
		
	}
	
	public void resetState()
	{
		
	}
	
	public void cancelMove()
	{
		
	}
	public void onAppear()
	{
		
	}
	
	public void visit(GL10 gl)
	{
		super.visit(gl);
		
		if(getParent() == null)
			return;
		
		k.a.f.b_2 layer = (k.a.f.b_2)getParent();
		
		if(layer.getParent() == null)
			return;
		
		// The scroll view sits two levels above the content layer
		h_2 tmp = layer.getParent();
		if(tmp.getParent() == null)
			return;
		
		if(((b_2)tmp.getParent()).isNodeVisible(this))
			onAppear();
		
		
	}
}
