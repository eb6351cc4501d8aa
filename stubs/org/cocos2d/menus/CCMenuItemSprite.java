// Plain stand-in for the cocos2d-android engine class CCMenuItemSprite (no drawing).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

/**
 * A menu item shown by images: normal, selected and disabled. Its size is the normal image's;
 * the disabled image (when given) shows instead of the normal one while the item is disabled.
 */
public class CCMenuItemSprite extends CCMenuItem {
    private final CCNode normalImage;
    private final CCNode selectedImage;
    private final CCNode disabledImage;

    protected CCMenuItemSprite(CCNode normal, CCNode selected, CCNode disabled, Object target,
            String selector) {
        super(target, selector);
        this.normalImage = normal;
        this.selectedImage = selected;
        this.disabledImage = disabled;
        for (CCNode image : new CCNode[] {normal, selected, disabled}) {
            if (image != null) {
                image.setAnchorPoint(0, 0);
                addChild(image);
            }
        }
        if (normal != null) {
            CGSize size = normal.getContentSize();
            setContentSize(size.width, size.height);
        }
        updateImages();
    }

    public static CCMenuItemSprite item(CCNode normal, CCNode selected, CCNode disabled, CCNode target,
            String selector) {
        return new CCMenuItemSprite(normal, selected, disabled, target, selector);
    }

    @Override
    public void setIsEnabled(boolean enabled) {
        super.setIsEnabled(enabled);
        updateImages();
    }

    private void updateImages() {
        boolean showDisabled = !isEnabledState() && disabledImage != null;
        if (normalImage != null) {
            normalImage.setVisible(!showDisabled);
        }
        if (selectedImage != null) {
            selectedImage.setVisible(false);
        }
        if (disabledImage != null) {
            disabledImage.setVisible(showDisabled);
        }
    }
}
