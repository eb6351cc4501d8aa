/*
 * A standalone screen on a fixed 480 by 320 layout with a title, a text input, a button and a
 * result label. onBtConvertClick puts GameUtils.MD5 of the typed text into the result label and
 * does nothing when the field is empty. Unlike the other screens here, it has no shared instance.
 */
package app.game.group;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import app.ui.ShrinkButton;
import app.ui.TextInputNode;
import codec.StringEncryptor;

public class Md5ToolScene extends GroupScreen2 {
    TextInputNode inputField;
    CCLabel resultLabel;

    public Md5ToolScene() {
        super();
        String titleStr = StringEncryptor.getInstance().decode("JA4DEwcTHU8jKFw=");

        CCLabel title = CCLabel.makeLabel("", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14.0F);
        title.setAnchorPoint(CGPoint.ccp(0.5F, 1.0F));
        title.setPosition(CGPoint.ccp(240.0F, 300.0F));
        title.setColor(ccColor3B.ccc3(255, 255, 255));
        addChild(title);

        TextInputNode inputnode = new TextInputNode(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 300.0F);
        // Emoticon parsing is off for this field, unlike the text labels in the other group
        // screens.
        inputnode.setEmoParse(false);
        inputnode.setAnchorPoint(CGPoint.ccp(0.0F, 1.0F));
        inputnode.setPosition(CGPoint.ccp(50.0F, 200.0F));
        addChild(inputnode);
        inputField = inputnode;

        String convertStr = StringEncryptor.getInstance().decode("BRVDFQwG");
        ShrinkButton convertBtn = new ShrinkButton(convertStr, 1);
        convertBtn.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
        convertBtn.setPosition(CGPoint.ccp(200.0F, 150.0F));
        convertBtn.setTitle(StringEncryptor.getInstance().decode("JA4DEwcTHQ=="), StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15, ccColor3B.ccc3(255, 255, 255));
        convertBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vESEOBxkLHh0tCUcHCg=="));

        addChild(convertBtn);
        CCLabel resultlabel = CCLabel.makeLabel("", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14.0F);
        resultlabel.setAnchorPoint(CGPoint.ccp(0.0F, 0.0F));
        resultlabel.setPosition(CGPoint.ccp(50.0F, 100.0F));
        resultlabel.setColor(ccColor3B.ccc3(255, 255, 255));
        addChild(resultlabel);
        resultLabel = resultlabel;

        title.setString(titleStr);
        // The fixed 480 by 320 size matches the absolute positions above, such as the title
        // centered at x 240.
        setContentSize(480.0F, 320.0F);
    }

    public void onBtConvertClick(Object _sender)
    {
        String sourcestr = inputField.getText();
        // The text is not trimmed, so a single space is still hashed. Only a zero-length field is
        // skipped, which leaves the previous result on screen.
        if (sourcestr.length() > 0) {
            resultLabel.setString(GameUtils.MD5(sourcestr));
        }
    }

    @Override
    public void onEnter()
    {
        // Nothing is reset here, so the last input and result stay visible when the same instance
        // is shown again.
        super.onEnter();
    }
}
