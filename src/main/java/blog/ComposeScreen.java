/*
 * Builds a singleton screen for writing a message, with a recipient label, a subject field and a
 * body field, and sends what was typed through GameController. loadingScreen takes the four values
 * from getParentParams and passes them to setNewScreen on the shared instance. Both methods must
 * therefore keep the same order and types: screen code, recipient, subject, mode. The send button
 * checks the body, leaves the screen, then issues request 121 when the mode is 2 and request 84
 * otherwise. A context menu with one item returns to the blog main menu.
 */
package blog;


import app.game.group.GroupScreen2;
import app.game.group.GameController;
import app.game.group.Strings;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import app.ui.ContextMenu;
import app.ui.OptionMenu2;
import app.ui.ShrinkButton;
import app.ui.TextInputNode;

public class ComposeScreen extends GroupScreen2{

    /**
     * Shared instance created lazily by getInstance; clearInstance drops it so the next call
     * builds a fresh screen and layout.
     */
    private static ComposeScreen instance = null;
    private String m_str;
    /**
     * Subject as passed to setNewScreen, without any prefix shown in the text field;
     * getParentParams returns this raw value.
     */
    private String m_subject;
    /**
     * Mode set by setNewScreen: 0 lets a prefix be added to the shown subject, and 2 switches the
     * send request from 84 to 121.
     */
    private byte m_mode;
    private CCLabel m_lbTo;
    
    private TextInputNode m_txtSubject;
    private TextInputNode m_txtInputMessage;
    
    private ContextMenu menu;
    
	public static void clearInstance() {
        instance = null;
    }

    public static ComposeScreen getInstance()
    {
        if(instance == null) {
        	instance = new ComposeScreen();
        }

        return instance;
    }

    public ComposeScreen(){
        screenId = 22;
        m_mode = 0;
        CCSprite sprite1 = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));
        float f = getWidth();
        float f1 = getHeight();
		sprite1.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
        sprite1.setPosition(CGPoint.ccp(f / 2.0F, f1 / 2.0F));
        addChild(sprite1);
        CCSprite sprite2 = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQMPDANcQhkAAg=="));
        sprite2.setAnchorPoint(CGPoint.ccp(0F, 0F));
        sprite2.setPosition(CGPoint.ccp(0F, 0F));
        CCNode frame = CCNode.node();
        frame.setContentSize(CGSize.make(sprite2.getContentSize().width, sprite2.getContentSize().height));
		frame.setAnchorPoint(CGPoint.ccp(0F, 0F));
		// The frame width is multiplied by screenScale to get its on-screen width, so subtracting
		// it from the screen width and halving centres the frame horizontally, 7 units above the
		// bottom.
		frame.setPosition(CGPoint.ccp((getContentSize().width - frame.getContentSize().width * GameController.screenScale) / 2.0F, 7F));
        frame.addChild(sprite2);
        addChild(frame);
        //To
        CCLabel lb1 = CCLabel.makeLabel(Strings.composeTo, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15F);
		lb1.setColor(ccColor3B.ccc3(255, 255, 255));
		lb1.setAnchorPoint(CGPoint.ccp(0F, 0F));
        // Places the first label 10 units below the frame's top edge; frame and label heights are
        // both scaled before subtracting, so child positions are in screen units.
        lb1.setPosition(CGPoint.ccp(10F, frame.getContentSize().height * GameController.screenScale - lb1.getContentSize().height * GameController.screenScale - 10F));
        frame.addChild(lb1);
        //m_lbTo
        m_lbTo = CCLabel.makeLabel(" ", StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15F);
		m_lbTo.setColor(ccColor3B.ccc3(255, 255, 0));
		m_lbTo.setAnchorPoint(CGPoint.ccp(0F, 0F));
        // Recipient text starts 7 units after the end of the first label on the same baseline;
        // setNewScreen sets its string later.
        m_lbTo.setPosition(CGPoint.ccp(lb1.getPosition().x + lb1.getContentSize().width * GameController.screenScale + 7F, lb1.getPosition().y));
        frame.addChild(m_lbTo);
        //Subject
        CCLabel lb2 = CCLabel.makeLabel(Strings.composeSubject, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15F);
		lb2.setColor(ccColor3B.ccc3(255, 255, 255));
		lb2.setAnchorPoint(CGPoint.ccp(0F, 0F));
        lb2.setPosition(CGPoint.ccp(10F, lb1.getPosition().y - 26F));
        frame.addChild(lb2);
        //m_txtSubject
        m_txtSubject = new TextInputNode(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 300.0F);
		m_txtSubject.setAnchorPoint(CGPoint.ccp(0F, 0F));
        // Lines up the top of the subject field with the top of its label: label y plus scaled
        // label height, minus the scaled field height.
        m_txtSubject.setPosition(CGPoint.ccp(80F, lb2.getPosition().y + lb2.getContentSize().height * GameController.screenScale - m_txtSubject.getContentSize().height * GameController.screenScale));
        frame.addChild(m_txtSubject);
        //Body
        CCLabel lb3 = CCLabel.makeLabel(Strings.composeBody, StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 15F);
		lb3.setColor(ccColor3B.ccc3(255, 255, 255));
		lb3.setAnchorPoint(CGPoint.ccp(0F, 0F));
        // Each row is placed relative to the row above it, so moving one row shifts every row
        // below.
        lb3.setPosition(CGPoint.ccp(10F, m_txtSubject.getPosition().y - 28F));
        frame.addChild(lb3);
        //m_txtInputMessage
        m_txtInputMessage = new TextInputNode(StringEncryptor.getInstance().decode("JhMEBA4sPQ=="), 300.0F);
		m_txtInputMessage.setAnchorPoint(CGPoint.ccp(0F, 0F));
        m_txtInputMessage.setPosition(CGPoint.ccp(80F, lb3.getPosition().y + lb3.getContentSize().height * GameController.screenScale - m_txtInputMessage.getContentSize().height * GameController.screenScale));
        frame.addChild(m_txtInputMessage);
        //Send
        ShrinkButton shrinkbutton = new ShrinkButton(StringEncryptor.getInstance().decode("BRVDFQwG"), 1);
		shrinkbutton.setTitle(Strings.composeTo);
		shrinkbutton.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vETEEBwstAAANDksA"));
		shrinkbutton.setAnchorPoint(CGPoint.ccp(0F, 0F));
        shrinkbutton.setPosition(CGPoint.ccp(10F, m_txtInputMessage.getPosition().y - 44F));
        frame.addChild(shrinkbutton);
        
        // Holds a single item with index 0, which onContextMenuClick maps to the blog main menu.
        menu = new ContextMenu();
        menu.addItem(0, Strings.blogMainMenu, "");
        menu.onActivate();
        // Added at z-order 95 so the menu draws above the frame and its children.
        addChild(menu, 95);
        menu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));

        setTitleU(Strings.composeTitle);
    }

    @Override
    public void onMenuButtonClicked(Object obj)
    {
    	menu.onToggleMenu(obj);
    }

    public void onContextMenuClick(Object obj)
    {
    	OptionMenu2 om = (OptionMenu2)obj;
    	// Only index 0 is handled; any other selected index does nothing.
    	switch(om.selectedIndex){
    		case 0:
    			BlogMenuScreen.getInstance().goToBlogMainMenu(2);
    		break;
    	}
    }

    public void onBtSendClicked(Object obj)
    {
        String subject = m_txtSubject.getText().trim();
        String body = m_txtInputMessage.getText().trim();
        // setNewScreen fills the body with one space, so a body the user never edited trims to
        // empty and is rejected here, and the screen stays open with a notice.
        if(body.equals(""))
        {
            GameController.showCNotifyMessage(-1, Strings.emptyMessageBody, this);
            return;
        }
        // The screen is left before the request is issued; an empty subject is allowed and is sent
        // as trimmed.
        backToPreviousScreen();
        if(m_mode == 2)
        {
            // Both requests carry the same payload of screen code, trimmed subject and trimmed
            // body; only the request number depends on the mode.
            GameController.c_request(this, 121, true, new Object[] {
                Integer.valueOf(screenCode), subject, body
            });
        } else
        {
            GameController.c_request(this, 84, true, new Object[] {
                Integer.valueOf(screenCode), subject, body
            });
        }
    }

    @Override
    public Object[] getParentParams()
    {
        // Order and boxed types must match the casts in loadingScreen: Integer, String, String,
        // Byte.
        return (new Object[] {
            Integer.valueOf(screenCode), m_str, m_subject, Byte.valueOf(m_mode)
        });
    }

	@Override
	public void loadingScreen(Object[] params) {
		MenuActions.enabled = true;
		// Acts on the shared instance from getInstance, not necessarily on this object; each cast
		// throws ClassCastException if params come in another order or type.
		getInstance().setNewScreen(((Integer)params[0]).intValue(), (String)params[1], (String)params[2], ((Byte)params[3]).byteValue());
	}

    public void setNewScreen(int screenCode, String m_str, String m_subject, byte m_mode)
    {
        this.screenCode = screenCode;
        this.m_str = m_str;
        m_lbTo.setString(m_str);
        this.m_subject = m_subject;
        this.m_mode = m_mode;
        // The test reads the local parameter, so the prefix goes only into the shown subject while
        // the field keeps the raw value. startsWith stops a second prefix: with mode 0 and subject
        // "Hi", the field shows the prefix followed by "Hi". A null subject in mode 0 throws here.
        if(m_mode == 0 && !m_subject.equals("") && !m_subject.startsWith(StringEncryptor.getInstance().decode("NQRX")))
            m_subject = (new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NQRX")))).append(this.m_subject).toString();
        m_txtSubject.setText(m_subject);
        // Resets the body to one space, which onBtSendClicked treats as empty after trimming.
        m_txtInputMessage.setText(" ");
    }

   
}
