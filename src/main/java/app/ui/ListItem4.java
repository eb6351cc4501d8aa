package app.ui;

import javax.microedition.khronos.opengles.GL10;

import k.a.f.b_2;
import k.a.h.h_2;

/**
 * Base list row with hooks the owning ScrollList calls during touches; subclasses fill them in.
 */
public class ListItem4  extends b_2 {
    public boolean selected;

    @Override
    public void visit(GL10 gl) {
        super.visit(gl);

        // Walks up three parents to the scroll view and calls onAppear on every frame this row is
        // visible there, so onAppear must be cheap or guard against repeats.
        if (getParent() != null)
        {
            b_2 scrollView = (b_2) getParent();
            if (scrollView.getParent() != null)
            {
                h_2 list = scrollView.getParent();

                if (list.getParent() != null)
                {
                    k.a.d.a.b_2 finalView = (k.a.d.a.b_2)list.getParent();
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

    /**
     * Extra space after this row, added by ScrollList after scaling by layoutScale.
     */
    public float margin = 0;
}
