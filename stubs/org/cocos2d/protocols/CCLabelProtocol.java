// Plain stand-in for the cocos2d-android engine interface CCLabelProtocol (no drawing).
package org.cocos2d.protocols;

/** A node that shows a string. */
public interface CCLabelProtocol {
    void setString(CharSequence text);

    String getString();
}
