package app.ui;

import javax.microedition.khronos.opengles.GL10;

import k.a.d.a.b_2;
import k.a.h.h_2;

public class ListItem3 extends h_2 
{	
	
	public float gap = 0;
	public boolean selected;
	
	public ListItem3()
	{
		super();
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
}
