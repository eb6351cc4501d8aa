/*
 * Builds a two-tab settings node: a general page with option check boxes, a password change form
 * and two buttons, and a scrollable page with one check box per game slot. getInstance creates one
 * shared panel on first use, and clearInstance drops it so the next call rebuilds the whole
 * layout. onEnter reloads every box from GameController.userData and clears settingsChanged, and
 * onModifySettings sets that flag. onPopupPanelClosed calls saveSettings only when the flag is
 * set. saveSettings writes the boxes back into userData, stores it, and sends the values as
 * request 32.
 */
package app.game.group;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import app.game.view.BoardScreen;
import app.game.view.SoundManager;
import app.ui.CheckBox;
import app.ui.EditBox;
import app.ui.PopupDialog;
import app.ui.ShrinkButton;
import app.ui.TabContainer;
import codec.StringEncryptor;

import java.util.List;
import java.util.Vector;

public class SettingsPanel extends CCNode {
    /**
     * Shared panel returned by getInstance; null until the first call and again after
     * clearInstance.
     */
    private static SettingsPanel instance = null;
    
    public static void clearInstance() {
        instance = null;
    }
    
    /**
     * Builds the panel on first call and returns the same node after that, so its boxes keep
     * whatever state onEnter last loaded.
     */
    public static SettingsPanel getInstance() {
        if(instance == null)
            instance = new SettingsPanel();
        return instance;
    }
    
    /**
     * Dirty flag: onEnter clears it, onModifySettings sets it, and onPopupPanelClosed reads it to
     * decide whether to save.
     */
    boolean settingsChanged;
    /**
     * Holds both tab pages; the size of its front panel sets the size of each page built in the
     * constructor.
     */
    TabContainer tabs = new TabContainer(StringEncryptor.getInstance().decode("Fw4dEBI+GQ4ACQUxB0lKEQAP"), StringEncryptor.getInstance().decode("EwAPVEwRBwg="), 30, 33, StringEncryptor.getInstance().decode("BQYyEQsVBQpfMx0PBwAUDwk="));
    CheckBox soundBox, optionBox8, optionBox16;
    EditBox passwordField, confirmField;
    /**
     * One CheckBox per game slot, always 24 entries in slot order, hidden ones included, so entry
     * i lines up with bit i of userData.enabledGames in both onEnter and saveSettings.
     */
    Vector gameBoxes;
    
    public SettingsPanel() {
        tabs.setAnchorPoint(CGPoint.ccp(0, 0));
        tabs.setPosition(CGPoint.ccp(0, 32));
        
        CCNode panel = CCNode.node();
        panel.setAnchorPoint(CGPoint.ccp(0, 0));
        panel.setPosition(CGPoint.ccp(0, 0));
        
        CCNode tabPanel = tabs.getFrontPanel();
        // The page is as wide as the tab front panel and 80 units shorter.
        panel.setContentSize(CGSize.make(tabPanel.getContentSize().width, tabPanel.getContentSize().height-80));
        
        ShrinkButton closeBtn = new ShrinkButton(StringEncryptor.getInstance().decode("BRVfSxIPDg=="), 1);
        closeBtn.setTitle(Strings.topButtonTitle, ccColor3B.ccc3(255, 255, 255));
        closeBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8hCgUOHBsoDQoLB0ELCg=="));
        closeBtn.setAnchorPoint( CGPoint.ccp(0,0) );
        // Top-right corner: 20 units in from the right edge and 8 down from the top, with sizes
        // converted by screenScale.
        closeBtn.setPosition( CGPoint.ccp(panel.getContentSize().width*GameController.screenScale-closeBtn.getContentSize().width*GameController.screenScale-20, panel.getContentSize().height*GameController.screenScale-8-closeBtn.getContentSize().height*GameController.screenScale ));
        // The button is still added when hidden, so it keeps its place in the layout.
        if (!GameController.userData.topButtonVisible)
            closeBtn.setVisible(false);
        panel.addChild( closeBtn );
        
        // The sound box is placed even though it is hidden below, because optionBox8 takes its y
        // position from it.
        soundBox = new CheckBox(Strings.soundOption, ccColor3B.ccc3(255, 255, 255), SoundManager.getInstance().enabled);
        soundBox.setCheckChangeTarget(this, StringEncryptor.getInstance().decode("CA8gCgYIDxY9CR0aDEADEg=="));
        soundBox.setAnchorPoint( CGPoint.ccp(0,0) );
        soundBox.setPosition( CGPoint.ccp(15, panel.getContentSize().height*GameController.screenScale-8-soundBox.getContentSize().height*GameController.screenScale) );
        panel.addChild( soundBox );
        // Hide sound checkbox
        soundBox.setVisible(false);
        
        // Initial state comes from bit 0x08 of optionFlags; optionBox16 uses bit 0x10 the same
        // way.
        optionBox8 = new CheckBox(Strings.optionTitle8, ccColor3B.ccc3(255, 255, 255), (GameController.userData.optionFlags&0x08) == 0x08);
        optionBox8.setCheckChangeTarget(this, StringEncryptor.getInstance().decode("CA8gCgYIDxY9CR0aDEADEg=="));
        optionBox8.setAnchorPoint( CGPoint.ccp(0,0) );
        // Option boxes stack downward with an 8-unit gap, each measured from the box above.
        optionBox8.setPosition( CGPoint.ccp(15, soundBox.getPosition().y-8-optionBox8.getContentSize().height*GameController.screenScale) );
        panel.addChild( optionBox8 );
        
        optionBox16 = new CheckBox(Strings.optionTitle16, ccColor3B.ccc3(255, 255, 255), (GameController.userData.optionFlags&0x10) == 0x10);
        optionBox16.setCheckChangeTarget(this, StringEncryptor.getInstance().decode("CA8gCgYIDxY9CR0aDEADEg=="));
        optionBox16.setAnchorPoint( CGPoint.ccp(0,0) );
        optionBox16.setPosition( CGPoint.ccp(15, optionBox8.getPosition().y-8-optionBox16.getContentSize().height*GameController.screenScale) );
        panel.addChild( optionBox16 );
        
        // The page is registered now, and the label, fields and buttons below are still added to
        // this same panel node.
        tabs.addTab(Strings.generalTabTitle, panel, 1, true, 2);
        
        CCLabel label = CCLabel.makeLabel( Strings.passwordTitle, StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 14 );
        label.setAnchorPoint( CGPoint.ccp(0,0) );
        label.setPosition( CGPoint.ccp(15, optionBox16.getPosition().y-26) );
        label.setColor( ccColor3B.ccc3(255, 255, 255) );
        panel.addChild( label );
        
        passwordField = new EditBox(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="));
        passwordField.setTextType( 65536 );
        // The field accepts at most 50 characters; the confirm field uses the same limit.
        passwordField.setLimit( 50 );
        passwordField.setScaleX(0.7f);
        // Drawing is squeezed to 70% width, and the content width is cut to match so the positions
        // computed from it line up with what is drawn.
        passwordField.setContentSize(passwordField.getContentSize().width*0.7f,passwordField.getContentSize().height);
        passwordField.setAnchorPoint( CGPoint.ccp(0,0) );
        passwordField.setPosition( CGPoint.ccp(15, label.getPosition().y-passwordField.getContentSize().height*GameController.screenScale-2) );
        panel.addChild( passwordField );
        
        CCLabel confirmLabel = CCLabel.makeLabel(Strings.confirmPasswordTitle, StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 14 );
        confirmLabel.setAnchorPoint( CGPoint.ccp(0,0) );
        // Placed 12 units to the right of the password field's scaled width, at the same height as
        // the password label.
        confirmLabel.setPosition( CGPoint.ccp(passwordField.getPosition().x+passwordField.getContentSize().width*GameController.screenScale+12, label.getPosition().y) );
        confirmLabel.setColor( ccColor3B.ccc3(255, 255, 255) );
        panel.addChild( confirmLabel );
        
        confirmField = new EditBox(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="));
        confirmField.setTextType( 65536 );
        confirmField.setLimit( 50 );
        confirmField.setScaleX( 0.7f );
        confirmField.setContentSize(confirmField.getContentSize().width*0.7f,confirmField.getContentSize().height);
        confirmField.setAnchorPoint( CGPoint.ccp(0,0) );
        confirmField.setPosition( CGPoint.ccp(confirmLabel.getPosition().x, confirmLabel.getPosition().y-confirmField.getContentSize().height*GameController.screenScale-2) );
        panel.addChild( confirmField );
        
        ShrinkButton button = new ShrinkButton(StringEncryptor.getInstance().decode("BRQZEQ0PGl5AHAcJ"), 1);
        // Sets the horizontal scale to uiScaleY/uiScaleX so the button matches the vertical scale;
        // for example, uiScaleX 1.5 and uiScaleY 1.0 give 0.667.
        button.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
        button.setTitle(Strings.passwordButtonTitle, StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 12, ccColor3B.ccc3(255, 255, 255));
        button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uDQMPDgo+DRodEkEWBQ=="));
        button.setAnchorPoint( CGPoint.ccp(0,0) );
        button.setPosition( CGPoint.ccp(confirmField.getPosition().x+confirmField.getContentSize().width*GameController.screenScale+10, confirmField.getPosition().y-3) );
        panel.addChild( button );
        
        button = new ShrinkButton(StringEncryptor.getInstance().decode("BRQZEQ0PGl5AHAcJ"), 1);
        button.setTitle(Strings.bottomButtonTitle, StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 12, ccColor3B.ccc3(255, 255, 255));
        button.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCQcAGysPGAg="));
        button.setScaleX(GameController.uiScaleY/GameController.uiScaleX);
        button.setAnchorPoint( CGPoint.ccp(0,0) );
        // The second button sits under the password field, 6 units below it, at the left margin.
        button.setPosition( CGPoint.ccp(15, passwordField.getPosition().y-6-button.getContentSize().height*GameController.screenScale) );
        panel.addChild( button );
        
        CCLayer scroll = CCLayer.node();
        scroll.setAnchorPoint(CGPoint.ccp(0, 0));
        scroll.setPosition(CGPoint.ccp(0, 0));
        // The game list layer starts at the same size as the general page and is grown after the
        // boxes are placed.
        scroll.setContentSize(CGSize.make(tabPanel.getContentSize().width, tabPanel.getContentSize().height-80));
        
        label = CCLabel.makeLabel(Strings.gameListTitle, StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), 15);
        label.setColor(ccColor3B.ccc3(255, 255, 255));
        label.setAnchorPoint( CGPoint.ccp(0,0) );
        label.setPosition( CGPoint.ccp(14, scroll.getContentSize().height*GameController.screenScale-10-label.getContentSize().height*GameController.screenScale) );
        scroll.addChild( label );
        
        // Y position of the first game box, 10 units below the list title.
        float sharePos = label.getPosition().y-label.getContentSize().height*GameController.screenScale-10;
        
        gameBoxes = new Vector();
        int index = 0;
        
        // Covers slots 0..23, and the game id passed to BoardScreen is i+1 (1..24).
        for(int i=0; i<24; i++) {
            CheckBox box = new CheckBox(BoardScreen.getGameTitle(i+1), ccColor3B.ccc3(255, 255, 255), (GameController.userData.enabledGames&(1<<i))>0);
            // Unsupported games still get a box, hidden and with no change callback, so the vector
            // index stays equal to the bit number.
            if(!BoardScreen.isGameSupported(i+1))
                box.setVisible(false);
            else
                box.setCheckChangeTarget(this, StringEncryptor.getInstance().decode("CA8gCgYIDxY9CR0aDEADEg=="));
            
            gameBoxes.add(box);
            box.setAnchorPoint( CGPoint.ccp(0,0) );
            box.setPosition( CGPoint.ccp(15, sharePos-index*26) );
            scroll.addChild( box );
            // index advances only for supported games, so visible boxes are packed 26 units apart
            // with no gaps. If game 3 is unsupported, boxes i=2 and i=3 both sit at sharePos-2*26,
            // and only box i=3 is visible.
            index = BoardScreen.isGameSupported(i+1)?index+1:index;
        }
        
        // Grow the scroll area so the whole game list fits, then shift every child up by the added height
        float extraHeight = 420+label.getContentSize().height*GameController.screenScale+18-scroll.getContentSize().height*GameController.screenScale;
        // Example: a scaled title height of 20 and a scaled layer height of 300 give extraHeight =
        // 420+20+18-300 = 158. The layer grows by layoutScale*158.
        scroll.setContentSize(CGSize.make(scroll.getContentSize().width, scroll.getContentSize().height+(GameController.layoutScale*extraHeight)));
        
        // Positions are measured up from the bottom-left anchor; without this shift, the title and
        // list would stay at the bottom of the taller layer.
        for(CCNode obj: scroll.getChildren())
            obj.setPosition( CGPoint.ccp(obj.getPosition().x, obj.getPosition().y+extraHeight) );
        
        // The grown layer is wrapped in a scroll view clipped to the general page size, so both
        // tabs occupy the same area.
        tabs.addTab(Strings.gameListTitle, GameUtils.createScrollViewForNode(scroll, panel.getContentSize()), 2, true, 2);
        tabs.onActivate();
        // The panel takes the tab container's size so the enclosing popup can size around it.
        setContentSize(tabs.getContentSize());
        addChild(tabs);
    }
    
    /**
     * Hides the enclosing PopupDialog; does nothing while the panel is not attached.
     */
    public void closePanel() {
        if(getParent() != null)
            ((PopupDialog)getParent()).hidePopup();
    }
    
    /**
     * Checks run in order: any password shorter than 4 characters, including an empty one, is
     * rejected first. "abcd" with an empty confirmation gives the empty-confirm message, and
     * "abcd" with "abce" gives the mismatch message. Only a match sends request 157 with the
     * password and clears both fields.
     */
    public void onChangePassword(Object sender) {
        String pwd = passwordField.getText();
        String cpwd = confirmField.getText();
        
        if(pwd.length() < 4)
            GameController.showCNotifyMessage(-1, Strings.passwordTooShort, null);
        else if(pwd.length() > 0 && cpwd.length() == 0)
            GameController.showCNotifyMessage(-1, Strings.confirmPasswordEmpty, null);
        else if(pwd.length() > 0 && !pwd.equals(cpwd))
            GameController.showCNotifyMessage(-1, Strings.passwordMismatch, null);
        else {
            GameController.c_request(null, 157, true, new Object[] {(Object)passwordField.getText()});
            passwordField.setText("");
            confirmField.setText("");
        }
    }
    
    /**
     * Clears four GameController stores in sequence and then shows a single confirmation message.
     */
    public void onClearData(Object sender) {
        GameController.clearInfoData();
        GameController.clearCache();
        GameController.clearNews();
        GameController.clearAccounts();
        GameController.showCNotifyMessage(-1, Strings.dataCleared, null);
    }
    
    /**
     * Reloads every box from stored state each time the panel is shown, which drops unsaved edits
     * from an earlier visit. It also returns to the first tab.
     */
    @Override
    public void onEnter() {
        super.onEnter();
        settingsChanged = false;
        soundBox.setChecked( SoundManager.getInstance().enabled );
        optionBox8.setChecked((GameController.userData.optionFlags&0x08) == 0x08);
        optionBox16.setChecked((GameController.userData.optionFlags&0x10) == 0x10);
        
        // Relies on the constructor having filled gameBoxes with exactly 24 boxes.
        for(int i=0; i<24; i++)
            ((CheckBox)gameBoxes.get(i)).setChecked((GameController.userData.enabledGames&(1<<i))>0);
        tabs.setActiveTab(0);
    }
    
    public void onLogoutFacebook(Object sender) {
        // Shows notification 68 with the logout text; nothing else happens here.
        GameController.showCNotifyMessage(68, Strings.logoutFacebookMessage, null);
    }
    
    public void onModifySettings(Object sender) {
        settingsChanged = true;
    }
    
    /**
     * Called when the popup closes; saves only if some box reported a change since onEnter.
     */
    public void onPopupPanelClosed(Object sender) {
        if(settingsChanged)
            saveSettings();
    }
    
    public void saveSettings() {
        //Save Sound
        SoundManager.getInstance().enabled = soundBox.isChecked();
        // Starts with all 32 bits set, and the loop then rewrites only bits 0..23, so bits 24..31
        // always stay set. For example, checking only games 1 and 3 gives 0xFF000005.
        GameController.userData.enabledGames = 0xFFFFFFFF;
        
        //Save Board
        for(int i=0; i<24; i++) {
            if(((CheckBox)gameBoxes.get(i)).isChecked())
                GameController.userData.enabledGames |= (1<<i);
            else
                GameController.userData.enabledGames &= ~(1<<i);
        }
        
        //Save options
        if(optionBox8.isChecked())
            GameController.userData.optionFlags |= 0x08;
        else
            GameController.userData.optionFlags &= ~0x08;
        // Only bits 0x08 and 0x10 are changed; any other bits in optionFlags keep their values.
        if(optionBox16.isChecked())
            GameController.userData.optionFlags |= 0x10;
        else
            GameController.userData.optionFlags &= ~0x10;
        
        // Stores locally first; request 32 then sends false, the new enabledGames mask and both
        // option states.
        GameController.saveUserDataStore();
        
        //Gửi data lên server
        GameController.c_request(null, 32, true, new Object[] {false, GameController.userData.enabledGames, optionBox8.isChecked(), optionBox16.isChecked()});
    }
    
        
}
