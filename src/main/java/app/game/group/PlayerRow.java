/*
 * Builds one row of a player ranking list: a background band, a numbered icon, a photo frame, the
 * name, and a badge with a number. The number is the score, or the points when
 * GameController.pageIndex is 2. The player's photo is fetched from PhotoCache only when the row
 * appears. The background is tinted light green while selected and set back to white when
 * selection ends or on reset.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import blog.PhotoCache;
import codec.StringEncryptor;
import app.ui.ListItem4;
import utils.DebugLog;

public class PlayerRow extends ListItem4 {

    CCSprite photo;
    String title;
    CCSprite photoFrame;
    int photoId;
    int rank;
    int score;
    CCSprite background;
    long points;

    /**
     * i picks the icon, j is kept as rank, s is the name, i2 the photo id (-1 skips the photo), j2
     * the score and points2 the points.
     */
    public PlayerRow(int i, int j, String s, int i2, int j2, long points2) {
        rank = j;
        title = s;
        photoId = i2;
        score = j2;
        points = points2;
        // The icon number cycles from 1 to 10 with i: i 0 gives 1, i 9 gives 10, and i 10 wraps
        // back to 1.
        String icon = (new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("Ew4dOg=="))))
                .append(i % 10 + 1)
                .append(StringEncryptor.getInstance().decode("SREDAg=="))
                .toString();
        DebugLog.Log((new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("KygjLkIoJC4pKQ==")))).append(icon).toString());
        background = CCSprite.sprite(StringEncryptor.getInstance().decode("BRkFOgAGNgYaCQRAFUAD"));
        // Only the right half of the background texture is shown: the rect starts at half the
        // width, spans the other half and keeps the full height.
        background.setTextureRect(CGRect.make(background.getContentSize().width / 2.0F, 0.0F, background.getContentSize().width / 2.0F, background.getContentSize().height));
        background.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        background.setPosition(CGPoint.ccp(0.0F, 0.0F));
        addChild(background);
        CCSprite sprite = CCSprite.sprite(icon);
        sprite.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
        sprite.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        sprite.setPosition(CGPoint.ccp(25F * GameController.screenScale, (background.getContentSize().height / 2.0F) * GameController.screenScale));
        addChild(sprite);
        photoFrame = CCSprite.sprite(StringEncryptor.getInstance().decode("BhcMEQMTNgsLCggbCVpKEQAP"));
        photoFrame.setAnchorPoint(CGPoint.ccp(0.0F, 0.5F));
        // The frame is drawn at 0.2 scale, with X corrected by uiScaleY / uiScaleX like the other
        // sprites.
        photoFrame.setScaleX(0.2F * (GameController.uiScaleY / GameController.uiScaleX));
        photoFrame.setScaleY(0.2F);
        // Its content size is set to 25 by 25 layout units, and the name label below is placed
        // from this size.
        photoFrame.setContentSize(CGSize.make(25 * GameController.layoutScale, 25 * GameController.layoutScale));
        photoFrame.setPosition(CGPoint.ccp(sprite.getPosition().x + 30F * GameController.screenScale, (background.getContentSize().height - 16F) / 2.0F * GameController.screenScale));
        addChild(photoFrame);
        // The name label gets a 40 by 20 box, left aligned, at font size 10.
        CCLabel label = CCLabel.makeLabel(s, 40F, 20F, CCLabel.TextAlignment.LEFT, StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10F);
        label.setAnchorPoint(CGPoint.ccp(0.0F, 0.5F));
        label.setPosition(CGPoint.ccp(photoFrame.getPosition().x + (photoFrame.getContentSize().width * 2F) / 3F * GameController.screenScale, (background.getContentSize().height * GameController.screenScale) / 2.0F));
        label.setColor(ccColor3B.ccc3(255, 255, 255));
        addChild(label);
        CCSprite sprite2 = CCSprite.sprite(StringEncryptor.getInstance().decode("ChIyDAwHBjAcGQsXS14KBg=="));
        // Page index 2 swaps the badge image, and below also swaps the number shown.
        if(GameController.pageIndex == 2)
            sprite2 = CCSprite.sprite(StringEncryptor.getInstance().decode("ChIyDAwHBjAWGUceC0k="));
        sprite2.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
        sprite2.setScaleX(0.8F * (GameController.uiScaleY / GameController.uiScaleX));
        sprite2.setScaleY(0.8F);
        // Three sixths of the background width puts the badge at half the width.
        sprite2.setPosition(CGPoint.ccp((background.getContentSize().width * 3F) / 6F * GameController.screenScale, (background.getContentSize().height / 2.0F) * GameController.screenScale));
        addChild(sprite2);
        CCLabel label1 = CCLabel.makeLabel((new StringBuilder()).append(score).toString(), StringEncryptor.getInstance().decode("NQ4PChYORD0LCxwCBFw="), 10F);
        label1.setAnchorPoint(CGPoint.ccp(0.0F, 0.5F));
        // The number sits just right of the badge's centre, offset by the badge's full unscaled
        // width.
        label1.setPosition(CGPoint.ccp(sprite2.getPosition().x + sprite2.getContentSize().width * GameController.screenScale, (background.getContentSize().height * GameController.screenScale) / 2.0F));
        label1.setColor(ccColor3B.ccc3(255, 255, 255));
        addChild(label1);
        // The score is written first and replaced by points on page 2, so the text follows the
        // same page check as the badge.
        if(GameController.pageIndex == 2)
            label1.setString((new StringBuilder()).append(points).toString());
        setContentSize(background.getContentSize());
    }

    @Override
    public void cancelMove() {
        super.cancelMove();
    }

    // loads the player's photo lazily, the first time the row is shown
    @Override
    public void onAppear() {
        // A row with no photo id skips the lookup, and once a photo is attached, later appearances
        // do nothing. A null result from the cache leaves photo null, so the next appearance tries
        // again.
        if(photoId != -1 && photo == null) {
            photo = PhotoCache.getInstance().findCPhoto(photoId, (byte)1);
            if(photo != null) {
                photo.setAnchorPoint(CGPoint.ccp(0.0F, 0.5F));
                photo.setContentSize(CGSize.make(25F * GameController.layoutScale, 25F * GameController.layoutScale));
                photo.setScaleX(0.28F * (GameController.uiScaleY / GameController.uiScaleX));
                photo.setScaleY(0.28F);
                // The photo shares the frame's position and its left-centre anchor.
                photo.setPosition(photoFrame.getPosition());
                addChild(photo);
            }
        }
    }

    @Override
    public void onBeginSelect() {
        super.onBeginSelect();
        background.setColor(ccColor3B.ccc3(190, 255, 190));
    }

    @Override
    public void onEndSelect() {
        super.onEndSelect();
        background.setColor(ccColor3B.ccc3(255, 255, 255));
    }

    @Override
    public void resetState() {
        // Unlike selection, reset calls the parent first and then clears the tint.
        super.resetState();
        background.setColor(ccColor3B.ccc3(255, 255, 255));
    }
}
