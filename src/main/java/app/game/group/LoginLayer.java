/*
 * Drives the login screen, a lazily created single layer that builds two panels in its
 * constructor: one for login and one for registration. Only one panel is shown at a time, swapped
 * by a scale animation. Each sign-in path (typed account, saved account, device account, Facebook,
 * registration) writes the shared GameController.userData fields first, then sends a request
 * through GameController.c_request with this layer as the caller. onActivate resets the connection
 * and screen state each time the screen returns, then offers any saved accounts.
 */
package app.game.group;


import big.io.stream.packet.UserInfo;
import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.instant.CCShow;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import android.content.Intent;
import android.net.Uri;
import big.io.stream.PacketWriter;
import app.ui.CheckBox;
import app.ui.ContextMenu;
import app.ui.EditBox;
import app.ui.OptionMenu;
import app.ui.ShrinkButton;
import app.ui.TouchArea;
import codec.StringEncryptor;
import utils.DebugLog;
import utils.FacebookHelper;
import utils.NodeUtils;

public class LoginLayer extends GroupScreen2 {
    /**
     * Holds the single shared layer; getInstance creates it on first use, and clearInstance drops
     * it so the next call rebuilds every panel from current user data.
     */
    private static LoginLayer instance=null;
    /**
     * Saved accounts loaded in onActivate and passed to the local-account dialog;
     * onLoginWithAccountInList reloads the list instead of reading this field.
     */
    UserInfo[] accounts;
    String infoText="";

    @Override
    public void messageBoxInputExecute(String input) {
        // input from the forgotten-password prompt
        if(actionMode==22){
            // The name is trimmed before the checks, so input of only spaces counts as empty
            // rather than invalid.
            input=input.trim();
            if(input.length()==0)
                GameController.showCNotifyMessage(-1, EncodedStrings.emptyAccountNameMessage, this);
            else if(!GameUtils.isValidAccountName(input))
                GameController.showCNotifyMessage(-1, EncodedStrings.invalidAccountNameMessage, this);
            else{
                // The name goes into the shared user data and is also passed as the single
                // argument of request 125.
                GameController.userData.userName=input;
                GameController.c_request(this, 125, true, new Object[]{GameController.userData.userName});
            }
        }
    }

    public void setAccountText(String name){
        accountField.setText(name);
    }

    public static void clearInstance() {
        instance=null;
    }

    /**
     * Not synchronized, so the first call must happen on one thread before any other caller can
     * race to create a second layer.
     */
    public static LoginLayer getInstance() {
        if(instance==null)
            instance=new LoginLayer();
        return instance;
	}

	@Override
	public void onActivate(){
		// Drops queued packets and resets sequence, timeout and connection flags, so a new login
		// starts from a clean protocol state rather than one left by the previous session.
		GameController.pendingPackets.removeAllElements();
		GameController.currentState=0;
		PacketWriter.sequence=0;
		GameController.lastSeq=-1;
		GameController.connectTimeout=20000;
		GameController.reconnectTimeout=10000;
		GameController.pingCountdown=200000;
		GameController.isConnected=false;
		// Any live connection is closed and cleared before pending ones are closed, so nothing
		// from the old session can deliver packets to this screen.
		if(GameController.connection!=null){
			GameController.connection.closeConnection(-1);
			GameController.connection=null;
		}
		ServerConnection.closeAllPendingConnection();
		// The tagged loading node is only hidden, not removed, while the other tagged overlays and
		// game instances are removed outright.
		CCNode loading=GameController.rootLayer.getChildByTag(16773125);
		if(loading!=null){
			loading.setVisible(false);
		}
		NodeUtils.removeAllChildByTag(GameController.rootLayer, 12779951, true);
		NodeUtils.removeAllChildByTag(GameController.rootLayer, 12942071, true);
		GameController.rootLayer.removeChildByTag(16773127,true);
		GameController.clearGameInstances();
		GameController.updateTitlePanelButtonVisible();
		// Account loading is wrapped so that a failure only logs and does not prevent
		// super.onActivate from running below.
		try{
			DebugLog.Log(StringEncryptor.getInstance().decode("CwgeESMCCgAbAh0dRWIrICopISImezo9"));
			accounts=GameController.loadAccounts();
			// The dialog opens only when at least one saved account exists; a null or empty list
			// leaves the plain login panel.
			if(accounts!=null && accounts.length>0){
				LocalAccountDialog.getInstance().showFreeAccountLocal(GameController.currentScreen,accounts);
			}
		}
		catch(Exception ex){
			DebugLog.Log(StringEncryptor.getInstance().decode("JCA5JipBJSAvKCgtJmExLzo="));
		}
		super.onActivate();

	}

	public void rightPanelDisappear(CCNode node)
	{
		// Shrinks the node to 0.1 over 0.35s and then hides it; the trailing 0.35s delay runs
		// after the node is already hidden.
		float duration = 0.7f;
		CCSequence disappear = CCSequence.actions(
				CCScaleTo.action(duration / 2, 0.1f),
				CCHide.action(),
				CCDelayTime.action(duration / 2));
		node.runAction(disappear);
	}

	public void rightPanelAppear(CCNode node)
	{
		// Hides the node and sets scale 0.5, then waits 0.35s, shows it and grows to 1.0 over
		// 0.35s. Paired with rightPanelDisappear, the incoming panel appears just as the outgoing
		// one finishes shrinking, at 0.35s.
		node.setVisible(false);
		float duration = 0.7f;
		CCSequence appear = CCSequence.actions(
				CCDelayTime.action(duration / 2),
				CCShow.action(),
				CCScaleTo.action(duration / 2, 1.0f));
		node.setScale(0.5f);
		node.runAction(appear);
	}

    CCNode loginPanel;
	EditBox accountField;
	EditBox passwordField;
	CheckBox rememberCheck;

	CCNode registerPanel;
	EditBox registerAccountField;
	EditBox registerPasswordField;
	EditBox registerConfirmField;
    public final int MODE_NONE=0;
    public final int MODE_LOGIN=1;
    public final int MODE_REGISTER=2;
    public final int MODE_QUICK=3;
    public final int MODE_FACEBOOK=4;
    public final int MODE_CALL=5;
	ContextMenu menu;
	/**
	 * Both panels start invisible; onEnter animates the login panel in, and the register buttons
	 * swap the two panels.
	 */
	public LoginLayer(){
        screenId=6;
		// Must run before the edit boxes are built, because the account, password and checkbox
		// defaults below read userData.
		GameController.loadUserDataStore();

		String bgAtlasName = StringEncryptor.getInstance().decode("BQYyFgETDAoAMwUJS14KBg==");
		CCSprite bg = CCSprite.sprite(bgAtlasName);
		float winWidth = getWidth();
		float winHeight = getHeight();
		bg.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
		bg.setPosition(CGPoint.ccp(winWidth / 2,winHeight / 2));
		addChild(bg);

		String logoAtlasName = StringEncryptor.getInstance().decode("AAgfCUwRBwg=");

		CCSprite logo = CCSprite.sprite(logoAtlasName);
		logo.setAnchorPoint(CGPoint.ccp(0.5f, 0f));
		// Places the logo's bottom edge 1.3 logo heights (scaled by screenScale) below the top.
		// For example, a 100-unit logo at scale 1 sits with its base at winHeight - 130.
		logo.setPosition(CGPoint.ccp(winWidth / 2, winHeight - (logo.getContentSize().height * 1.3f * GameController.screenScale)));
		addChild(logo);

		// A fully transparent strip, 30 layout units high and spanning the scaled width, anchored
		// at the bottom-left corner.
		TouchArea touchArea=new TouchArea(ccColor4B.ccc4(0, 0, 0, 0),
				(getWidth() * GameController.layoutScale), (GameController.layoutScale * 30));
        touchArea.setTag(-1074789870);
        touchArea.setAnchorPoint(CGPoint.ccp(0,0));
        addChild(touchArea);

		loginPanel = CCNode.node();
		loginPanel.setVisible(false);
		loginPanel.setContentSize(CGSize.make(GameController.layoutScale * 180, GameController.layoutScale * 160));
		loginPanel.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
		loginPanel.setPosition(CGPoint.ccp(winWidth/2,winHeight/2));
		addChild(loginPanel);

		accountField =new EditBox(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), StringEncryptor.getInstance().decode("EwdDFQwG"));
		accountField.setLimit(20);
		accountField.setHintText(EncodedStrings.accountFieldHint);
		// Prefills the stored name only for plain accounts, so device or Facebook identities never
		// appear in the typed fields.
		if(!GameController.userData.isFacebookLogin	&&	!GameController.userData.isFreeAccount)
			accountField.setText(GameController.userData.userName);
		accountField.setAnchorPoint(CGPoint.ccp(0,0));
		accountField.setPosition(CGPoint.ccp(10,120));
		loginPanel.addChild(accountField);

		passwordField =new EditBox(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), StringEncryptor.getInstance().decode("EwdDFQwG"));
		passwordField.setLimit(50);
		// Text type 65536 is shared by every password and confirm field on both panels.
		passwordField.setTextType(65536);
		if(!GameController.userData.isFacebookLogin	&&	!GameController.userData.isFreeAccount)
			passwordField.setText(GameController.userData.password);
		passwordField.setHintText(EncodedStrings.passwordFieldHint);
		passwordField.setAnchorPoint(CGPoint.ccp(0,0));
		passwordField.setPosition(CGPoint.ccp(10,88));
		loginPanel.addChild(passwordField);

		// Starts checked when a password is stored, and is also forced checked when bit 0 of
		// settingsFlags is clear. With flags 1 and an empty stored password it starts unchecked;
		// with flags 0 it is always checked.
		rememberCheck =new CheckBox(EncodedStrings.rememberPasswordLabel, GameController.userData.password.length() > 0);
		if((GameController.settingsFlags & 0x00000001)==0)
			rememberCheck.setChecked(true);
		rememberCheck.setAnchorPoint(CGPoint.ccp(0,0));
		rememberCheck.setPosition(CGPoint.ccp(10,66));
		loginPanel.addChild(rememberCheck);
		
		ShrinkButton btLogin=new ShrinkButton(StringEncryptor.getInstance().decode("BRUyCQ0GAAExCAdAFUAD"),1);	
        btLogin.setAnchorPoint(CGPoint.ccp(0,0));
        btLogin.setPosition(CGPoint.ccp(10,28));
		btLogin.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vES4ODgYALwUHBkU="));
		loginPanel.addChild(btLogin);

		ShrinkButton btQuickPlay=new ShrinkButton(StringEncryptor.getInstance().decode("BRUyCQ0GAAExCAJAFUAD"),1);	
		btQuickPlay.setAnchorPoint(CGPoint.ccp(0,0));
		btQuickPlay.setPosition(CGPoint.ccp(25,-40));
		btQuickPlay.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vETAEDgYdGAwcJkINAgU="));
		loginPanel.addChild(btQuickPlay);
		
		ShrinkButton forgetPassword=new ShrinkButton(StringEncryptor.getInstance().decode("BRPmAU0WAWTeRqyWCTCP"),1);
		forgetPassword.setAnchorPoint(CGPoint.ccp(0,0));
		forgetPassword.setPosition(CGPoint.ccp(10,-10));
		forgetPassword.setClickTarget(this, StringEncryptor.getInstance().decode("CA0yWS3TZfYKMwoQBItWPtHpExfSTT=="));
		loginPanel.addChild(forgetPassword);
	
		ShrinkButton callBtn=new ShrinkButton(StringEncryptor.getInstance().decode("BRUyFBcICgQxHAUPHAAUDwk="),1);
		callBtn.setAnchorPoint(CGPoint.ccp(0,0));
		// Sets the call button's x to the forgot-password button's x plus half its width, minus 2,
		// on the same row at y -10.
		float tempX=forgetPassword.getPosition().x+forgetPassword.getContentSize().width/2-2f;
		callBtn.setPosition(CGPoint.ccp(tempX,-10));
		callBtn.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vETMUAAwFPAUPHG0ICA0D"));
		loginPanel.addChild(callBtn);

		registerPanel = CCNode.node();
		registerPanel.setVisible(false);
		registerPanel.setContentSize(CGSize.make(GameController.layoutScale * 180, GameController.layoutScale * 160));
		registerPanel.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
		registerPanel.setPosition(CGPoint.ccp(winWidth/2,winHeight/2));
		addChild(registerPanel);

		registerAccountField =new EditBox(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), StringEncryptor.getInstance().decode("EwdDFQwG"));
		registerAccountField.setLimit(20);
		registerAccountField.setHintText(EncodedStrings.accountFieldHint);
		registerAccountField.setAnchorPoint(CGPoint.ccp(0,0));
		registerAccountField.setPosition(CGPoint.ccp(10,120));
		registerPanel.addChild(registerAccountField);

		registerPasswordField =new EditBox(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), StringEncryptor.getInstance().decode("EwdDFQwG"));
		registerPasswordField.setLimit(50);
		registerPasswordField.setTextType(65536);
		registerPasswordField.setHintText(EncodedStrings.passwordFieldHint);
		registerPasswordField.setAnchorPoint(CGPoint.ccp(0,0));
		registerPasswordField.setPosition(CGPoint.ccp(10,88));
		registerPanel.addChild(registerPasswordField);

		registerConfirmField =new EditBox(StringEncryptor.getInstance().decode("NQ3JCyRHPD4XJfbRMJz="), StringEncryptor.getInstance().decode("EwdDFQwG"));
		registerConfirmField.setLimit(50);
		registerConfirmField.setTextType(65536);
		registerConfirmField.setHintText(EncodedStrings.confirmPasswordFieldHint);
		registerConfirmField.setAnchorPoint(CGPoint.ccp(0,0));
		registerConfirmField.setPosition(CGPoint.ccp(10,55));
		registerPanel.addChild(registerConfirmField);

		ShrinkButton btRegister=new ShrinkButton(StringEncryptor.getInstance().decode("BRUyBAECDB8aMw0FS14KBg=="),1);
		btRegister.setAnchorPoint(CGPoint.ccp(0,0));
		btRegister.setPosition(88,0);
		btRegister.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vETAEDgYdGAwcJkINAgU6BwY="));
		registerPanel.addChild(btRegister);

		ShrinkButton btRegisterBack=new ShrinkButton(StringEncryptor.getInstance().decode("BRUyCQ0GAAExGB9AFUAD"),1);
		btRegisterBack.setAnchorPoint(CGPoint.ccp(0,0));
		btRegisterBack.setPosition(CGPoint.ccp(-4,0));
		btRegisterBack.setClickTarget(this, StringEncryptor.getInstance().decode("CA8vES4ODgYALwUHBkU2BAk="));
		registerPanel.addChild(btRegisterBack);

		
		// infoText is a fresh empty field when the constructor runs, so the first branch is the
		// one taken, and the label shows a decoded prefix plus the locale.
		if(infoText.length()==0){
			infoText=StringEncryptor.getInstance().decode("Lw4ZCQsPDFU=")+GameController.locale;
		}else{
			infoText="";
		}
		ShrinkButton btHelp=new ShrinkButton(StringEncryptor.getInstance().decode("CwYyCQ0SHTAeDRodEkEWBUAYDAY="),1);
		btHelp.setTouchMargin(2, 2);
		btHelp.setPosition(CGPoint.ccp(16,10));
		btHelp.setClickTarget(this, StringEncryptor.getInstance().decode("CA8rChAGDBs+DRodJkINAgUNBg=="));
		addChild(btHelp);
                
		CCLabel infor=CCLabel.makeLabel(infoText, StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 10);
        infor.setAnchorPoint(CGPoint.ccp(0, 0));
        // Offsets the label from the right edge by half its width plus 10. With the bottom-left
        // anchor, the label can extend past the right edge by up to half its width.
        infor.setPosition(CGPoint.ccp(winWidth - infor.getContentSize().width / 2 - 10, 10));
        infor.setColor(ccColor3B.ccc3(200, 200, 200));
        addChild(infor);
        
        // built and styled, but never added to the layer
        CCLabel infor2=CCLabel.makeLabel(StringEncryptor.getInstance().decode("MQQfFgsOB1U=")+GameController.primaryLabel, StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 10);
        infor2.setAnchorPoint(CGPoint.ccp(0, 0));
        infor2.setPosition(CGPoint.ccp(16, 50));
        infor2.setColor(ccColor3B.ccc3(255, 255, 255));
        
        // Items 0 and 2 are registered here; onContextMenuClick dispatches on selectedId.
        menu=new ContextMenu();
        menu.addItem(0, EncodedStrings.forgotPasswordMenuItem, StringEncryptor.getInstance().decode("CgAZDgoAHDADCQcbS14KBg=="));
        menu.addItem(2, EncodedStrings.clearDataMenuItem, StringEncryptor.getInstance().decode("Hw4MOg8EBxpAHAcJ"));
		menu.onActivate();
        // Z order 95 keeps the menu above the background, panels and labels added at default
        // order.
        addChild(menu,95);
    		menu.setClickTarget(this, StringEncryptor.getInstance().decode("CA8uCgwVDBcaIQwAEG0ICA0D"));
	}

	@Override
	public void onMenuButtonClicked(Object sender)
	{
		// The base class handles the click first, then the context menu is opened or closed for
		// the same sender.
		super.onMenuButtonClicked(sender);
		menu.onToggleMenu(sender);
	}

	@Override
	public void onEnter()
	{
		super.onEnter();
		// Reveals the login panel each time the layer enters the scene; the register panel stays
		// hidden until the register button is pressed.
		rightPanelAppear(loginPanel);
	}

	public void onContextMenuClick(Object menu)
	{
		ContextMenu m=(ContextMenu)menu;
		switch(m.selectedId){
		// Prefills the shared chat input with the current user name and opens the prompt with
		// action mode 22, which messageBoxInputExecute checks for.
		case 0:
			ChatInputBar chatbox = GameController.chatEdit;
			chatbox.setText(GameController.userData.userName);
			chatbox.setMaxLength(100);
			showMessageInput(0, EncodedStrings.forgotPasswordPrompt, 22);
			break;
		case 1:
			GameController.c_request(this, 124, true, null);
			break;
		case 2:
			// Clears info data, cache, news and saved accounts, then confirms to the user;
			// userData itself is not reset here.
			GameController.clearInfoData();
			GameController.clearCache();
			GameController.clearNews();
			GameController.clearAccounts();
			GameController.showCNotifyMessage(-1, EncodedStrings.dataClearedMessage, this);
			break;
		case 4:
			try{
				// ACTION_DIAL only opens the dialer with the number filled in, built from a
				// decoded prefix plus GameController.locale; any failure is silently ignored.
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse(StringEncryptor.getInstance().decode("EwQBXw==")+GameController.locale));
				AppDelegate.getInstance().startActivity(callIntent);
			}
			catch(Exception ex){
			}
			break;
		case 5:
			GameController.c_request(this, 2053, true, null);
			break;

		}
	}
	
	public void onLoginWithAccountInList(Object arg){
		OptionMenu menu=(OptionMenu)arg;
		// Reloads the saved list from storage, so selectedId indexes the stored order at the
		// moment of the click; a null list makes the click do nothing.
		UserInfo[] users=GameController.loadAccounts();
		if(users!=null){
			int selectedUser=menu.selectedId;
			UserInfo u=users[selectedUser];
			// The saved entry's loginType: 0 is name and password, 1
			// is device free account, 2 is Facebook.
			int loginType=u.loginType;
			DebugLog.Log(StringEncryptor.getInstance().decode("MzgiIEI3KDtOKCg3RWIrJicm")+loginType);
			switch(loginType){
			case 0:
				GameController.userData.userName=u.userName;
				// For saved plain accounts, the entry's password is the stored password.
				GameController.userData.password=u.password;
				GameController.userData.loginType=0;
				GameController.userData.isFacebookLogin=false;
				GameController.userData.isFreeAccount=false;
				// Unlike other saved types, the remember choice comes from the login panel's
				// checkbox.
				GameController.userData.savePassword=rememberCheck.isChecked();
				// Stops any existing connection before request 1, so the login opens a fresh one.
				if(GameController.connection != null){
					GameController.connection.stop();
					GameController.connection=null;
				}
				GameController.c_request(this, 1, true, null);
				break;
			case 1:
				String accName = GameUtils.getSystemAccountName(AppDelegate.getInstance());
				String accPass = GameUtils.getSysId(AppDelegate.getInstance());
				// Applies the same device-account rule as onBtQuickPlayClick, including its
				// fallback to a typed login.
				if(accName.length() > 0 && accName.length() <= 100 && accPass.length() > 10){
					GameController.userData.userName = accName;
					GameController.userData.password = accPass;
					GameController.userData.loginType = 0;
					GameController.userData.isFacebookLogin = false;
					GameController.userData.isFreeAccount = true;
					GameController.userData.savePassword=true;
					GameController.c_request(this, 2048, true, null);
				}else{
					onBtLoginClick(null);
				}
				break;
			case 2:
				FacebookHelper.getInstance().login();
				break;
			default:
				break;
			}
		}
	}
	
	public void onForgetPassClicked(Object sender){
		try{
			// Identical to context-menu item 0; exceptions from the prompt are swallowed, so a
			// failure leaves the screen unchanged.
			ChatInputBar chatbox = GameController.chatEdit;
			chatbox.setText(GameController.userData.userName);
			chatbox.setMaxLength(100);
			showMessageInput(0, EncodedStrings.forgotPasswordPrompt, 22);

		}
		catch(Exception ex){
		}
	}
	
	public  void onCallClicked(Object sender)
	{
		try{

			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			callIntent.setData(Uri.parse(StringEncryptor.getInstance().decode("EwQBXw==")+GameController.locale));
			AppDelegate.getInstance().startActivity(callIntent);
		}
		catch(Exception ex){
		}
	}

	public void onBtLoginFacebookClick(Object sender)
	{
		FacebookHelper.getInstance().login();
	}

	public void onBtQuickPlayClick(Object sender)
	{
		String accName = GameUtils.getSystemAccountName(AppDelegate.getInstance());
		String accPass = GameUtils.getSysId(AppDelegate.getInstance());
		// Uses the device account only if its name is 1 to 100 characters and its id is longer
		// than 10. For example, an empty name or a 10-character id falls back to onBtLoginClick,
		// which validates the typed fields instead.
		if(accName.length() > 0 && accName.length() <= 100 && accPass.length() > 10){
			GameController.userData.userName = accName;
			GameController.userData.password = accPass;
			GameController.userData.loginType = 0;
			GameController.userData.isFacebookLogin = false;
			GameController.userData.isFreeAccount = true;
			// Device accounts always save their password, regardless of the checkbox.
			GameController.userData.savePassword=true;
			GameController.c_request(this, 2048, true, null);
		}else{
			onBtLoginClick(null);
		}
	}
	
	public void onBtLoginClickReg(Object sender)
	{
		// sender must be a ShrinkButton; a null or other sender throws. Resetting scale and
		// stopping actions leaves the button at normal size after its press effect.
		ShrinkButton sb=(ShrinkButton)sender;
		sb.setScale(1.0f);
		sb.stopAllActions();
		rightPanelAppear(loginPanel);
        rightPanelDisappear(registerPanel);
	}

	public void onBtRegisterClick(Object sender)
	{
		ShrinkButton sb=(ShrinkButton)sender;
		sb.setScale(1.0f);
		sb.stopAllActions();
		// Register panel grows in while the login panel shrinks out; onBtLoginClickReg runs the
		// reverse.
		rightPanelAppear(registerPanel);
        rightPanelDisappear(loginPanel);
	}

	public void onBtLoginClick(Object sender)
		{

		String sACCOUNT_TYPE=accountField.getText();
		// Checks run in order: empty name, invalid name, empty password. Either name failure also
		// clears the password field, while an empty password keeps the typed name.
		if(sACCOUNT_TYPE.length()==0){
			GameController.showCNotifyMessage(-1, EncodedStrings.emptyAccountNameMessage, this);	
			passwordField.clearText();
			return;
		}
		if(!GameUtils.isValidAccountName(sACCOUNT_TYPE)){
			GameController.showCNotifyMessage(-1, EncodedStrings.invalidAccountNameMessage, this);	
			passwordField.clearText();
			return;
		}
		if(passwordField.getText().length()==0){
			GameController.showCNotifyMessage(-1, EncodedStrings.emptyPasswordMessage, this);	
			return;
		}
		GameController.userData.userName=accountField.getText();
		GameController.userData.password=passwordField.getText();
		GameController.userData.loginType=0;
		GameController.userData.isFacebookLogin=false;
		GameController.userData.isFreeAccount=false;
		// Request 1 is the same call used for saved plain accounts, and it reads the userData
		// fields set just above.
		GameController.userData.savePassword=rememberCheck.isChecked();
			GameController.c_request(this, 1, true, null);

	}

	public void onBtRegisterClickReg(Object sender)
	{
    	String regUser=registerAccountField.getText();
    	String password=registerPasswordField.getText();
    	String passConfirm=registerConfirmField.getText();
    	// Checks run in order: valid name, password of at least 4 characters, non-empty
    	// confirmation, exact match. For example, "abc" fails the length check before the
    	// confirmation is looked at.
    	if(!GameUtils.isValidAccountName(regUser)){
    		GameController.showCNotifyMessage(-1, EncodedStrings.invalidAccountNameMessage, this);	
    		return;
    	}
    	if(password.length()<4){
    		GameController.showCNotifyMessage(-1, EncodedStrings.shortPasswordMessage, this);	
    		return;
    	}
    	if(passConfirm.length()==0){
    		GameController.showCNotifyMessage(-1, EncodedStrings.emptyConfirmPasswordMessage, this);	
    		return;
    	}
    	if(!password.equals(passConfirm)){
    		GameController.showCNotifyMessage(-1, EncodedStrings.registerPasswordMismatchMessage, this);	
    		return;
    	}
		GameController.userData.userName=regUser;
		GameController.userData.password=password;
		// Registration marks loginType 2 and then sends the same request 1 as a login;
		// savePassword is left as it was.
		GameController.userData.loginType=2;
		GameController.userData.isFacebookLogin=false;
		GameController.userData.isFreeAccount=false;
		GameController.c_request(this, 1, true, null);
	}
}
