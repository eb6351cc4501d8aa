/*
 * Base cell for GridListView that keeps the selected flag and the spacing the grid layout reads,
 * and offers empty selection hooks for subclasses. After drawing itself, it fires onAppear
 * whenever the enclosing scroll view reports it visible.
 */
package app.ui;

import org.cocos2d.layers.CCLayer;
import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.nodes.CCNode;

public class GridItem  extends CCLayer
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
		
		CCLayer layer = (CCLayer)getParent();
		
		if(layer.getParent() == null)
			return;
		
		// The scroll view sits two levels above the content layer
		CCNode tmp = layer.getParent();
		if(tmp.getParent() == null)
			return;
		
		// onAppear runs on every visit that finds the item visible, not just once, so overrides
		// must tolerate repeated calls.
		if(((CCScrollView)tmp.getParent()).isNodeVisible(this))
			onAppear();
		
		
	}
}
