/*
 * Base row for a scrolling list: a selected flag set by onBeginSelect, empty hooks for subclasses
 * to override, and a margin added after the row during layout.
 */
package app.ui;

import org.cocos2d.extensions.scroll.CCScrollView;
import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;

public class ListItem4  extends CCLayer {
    public boolean selected;

    @Override
    public void visit(GL10 gl) {
        super.visit(gl);

        // On each draw this walks three parents up and casts the third to CCScrollView, so the row
        // must sit exactly that deep. onAppear then fires on every visit while the scroll view
        // reports the row visible.
        if (getParent() != null)
        {
            CCLayer scrollView = (CCLayer) getParent();
            if (scrollView.getParent() != null)
            {
                CCNode list = scrollView.getParent();

                if (list.getParent() != null)
                {
                    CCScrollView finalView = (CCScrollView)list.getParent();
                    if (finalView.isNodeVisible(this))
                    {
                        onAppear();
                    }
                }
            }
        }

    }

    public void onBeginSelect()
    {
        selected = true;
    }

    public void onEndSelect()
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

    public float margin = 0;
}
