// Plain stand-in for the cocos2d-android engine class CCMenuItemLabel (no drawing).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCLabelProtocol;
import org.cocos2d.types.CGSize;

/** A menu item shown by a label; its size is the label's. */
public class CCMenuItemLabel extends CCMenuItem {
    private final CCLabelProtocol label;

    private CCMenuItemLabel(CCLabelProtocol label, CCNode target, String selector) {
        super(target, selector);
        this.label = label;
        if (label instanceof CCNode) {
            CCNode node = (CCNode) label;
            node.setAnchorPoint(0, 0);
            addChild(node);
            CGSize size = node.getContentSize();
            setContentSize(size.width, size.height);
        }
    }

    public static CCMenuItemLabel item(CCLabelProtocol label, CCNode target, String selector) {
        return new CCMenuItemLabel(label, target, selector);
    }
}
