/*
 * Empty cocos2d scene subclass that adds no members or behaviour.
 */
package app.game.group;

import org.cocos2d.layers.CCScene;

public class LuckyCircleEmptyLayer extends CCScene {
}
