/*
 * Builds a selectable top-up row in one of three layouts: a fixed row with a title label, a row
 * showing an amount, or a row whose icon and caption are chosen by matching keywords in an offer
 * name. Every layout shares a frame, a hidden selection overlay and width scaling by
 * uiScaleY/uiScaleX, and the keyword and type-based icons are cut from one sheet of 4 columns by 2
 * rows. Selection callbacks tint the frame and toggle the overlay, and the help handler sends
 * request 106 built from topupType and either id or a channel type read from the user data.
 */
package app.game.group;

import app.ui.ListItem3;
import big.io.stream.packet.ChannelInfo;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import utils.DebugLog;

public class TopupItem extends ListItem3
{
   /**
    * Base frame; its content size becomes the row's size in every constructor.
    */
   private CCSprite frame;

    /**
     * topupType is 3 from the first constructor, the given value from the third, and stays 0 from
     * the second unless setTopupType is called.
     */
    public int id,topupType;
    /**
     * Set only by the amount constructor; null otherwise.
     */
    private String msisdn;
    /**
     * Starts hidden; onEndSelect and setSelectImage show it, UnSelected hides it again.
     */
    public CCSprite selectedImage;

    /**
     * ii is not read here; the row always shows the same icon and title.
     */
    public TopupItem(int id,int ii)
   {
       this.id = id;
       this.topupType =  3;
      frame =  CCSprite.sprite(StringEncryptor.getInstance().decode("Dw4fOhIABwoCMxoGCl5KEQAP"));
      frame.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        frame.setAnchorPoint(CGPoint.ccp(0, 0));
        frame.setPosition(CGPoint.ccp(0, 0));
        
        this.addChild(frame);
        this.setContentSize(CGSize.make(frame.getContentSize().width, frame.getContentSize().height));
        
      selectedImage = CCSprite.sprite(StringEncryptor.getInstance().decode("Dw4fOhIABwoCMxoLCUsHFQsMPRIBQQRHFQAL"));
      selectedImage.setAnchorPoint(CGPoint.ccp(0,0));
      // Drawn 5 units below the frame so the highlight sits slightly lower than the row.
      selectedImage.setPosition(CGPoint.ccp(0, -5));
        selectedImage.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
      addChild(selectedImage);
      selectedImage.setVisible(false);


        CCSprite mainIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("AQMyDAwXABsLQhkAAg==") );
        mainIcon.setAnchorPoint(CGPoint.ccp(0, 1));
        
        mainIcon.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        mainIcon.setPosition(CGPoint.ccp(4, (getContentSize().height - 9) * GameController.screenScale));
        this.addChild(mainIcon);
        
        // used only to place the label; not attached
        CCSprite dotIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("HxQyAg0NDUEeAg4=") );
        // Keeps only the right half of the dot image: x starts at half the width and the rect is
        // half as wide.
        dotIcon.setTextureRect(CGRect.make(dotIcon.getContentSize().width / 2, 0, dotIcon.getContentSize().width / 2, dotIcon.getContentSize().height));
        dotIcon.setAnchorPoint(CGPoint.ccp(1, 0));
        dotIcon.setPosition(CGPoint.ccp(getContentSize().width * GameController.screenScale - 16, 5));
        
        dotIcon.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        
        
        CCLabel textLabel = CCLabel.makeLabel(StringEncryptor.getInstance().decode("IQAOAAAOBgQ="), StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 11);
        textLabel.setAnchorPoint(CGPoint.ccp(1, 0));
        // Right-anchored so the text ends 15 units left of where the dot would sit, at the top
        // edge of the row.
        textLabel.setPosition(CGPoint.ccp(getContentSize().width * GameController.screenScale - dotIcon.getContentSize().width * GameController.screenScale - 15, getContentSize().height * GameController.screenScale));
        textLabel.setColor(ccColor3B.ccc3(255, 255, 255));
       this.addChild(textLabel);
   }

    /**
     * The topupType argument only chooses the icon here and is not stored.
     */
    public TopupItem(int id,int topupType,int money, String msisdn)
   {
       this.id = id;
       this.msisdn = msisdn;
       frame =  CCSprite.sprite(StringEncryptor.getInstance().decode("Dw4fOhIABwoCMxoGCl5KEQAP"));
        frame.setAnchorPoint(CGPoint.ccp(0, 0));
        frame.setPosition(CGPoint.ccp(0, 0));
        frame.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        this.addChild(frame);
        this.setContentSize(CGSize.make(frame.getContentSize().width, frame.getContentSize().height));


      selectedImage = CCSprite.sprite(StringEncryptor.getInstance().decode("Dw4fOhIABwoCMxoLCUsHFQsMPRIBQQRHFQAL"));
      selectedImage.setAnchorPoint(CGPoint.ccp(0,0));
      selectedImage.setPosition(CGPoint.ccp(0, -5));
      addChild(selectedImage);
        selectedImage.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
      selectedImage.setVisible(false);

        // types 15 and 10 have their own cell in the icon sheet
        int i = 0;
        // pos = i - 1 on a 4x2 sheet: i=1 gives cell 0 at (0,0), i=2 gives cell 1 at (width,0).
        // Any other type keeps i=0 and uses the single-image sprite.
        if(topupType == 15) i = 1;
        else if(topupType == 10) i = 2;
        CCSprite mainIcon ;
        
        if (i == 0) {
            mainIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("Ew4dEBI+DQoIDRwCEQAUDwk="));

        } else {
            mainIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("Ew4dEBI+GR0BGgAKAFwXTx4GBQ=="));
            float width = mainIcon.getContentSize().width / 4;
            float height = mainIcon.getContentSize().height / 2;
            int pos = i - 1;

            // Column is pos % 4 and row pos / 4; for pos 5 that is column 1, row 1, so x = width
            // and y = height.
            mainIcon.setTextureRect(CGRect.make((pos % 4) * width, (pos / 4) * height, width, height));
        }
        mainIcon.setAnchorPoint(CGPoint.ccp(0, 1));
        mainIcon.setPosition(CGPoint.ccp(0, getContentSize().height *GameController.screenScale));
        mainIcon.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        this.addChild(mainIcon);
        
        CCSprite dotIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("HxQyAg0NDUEeAg4=") );
        dotIcon.setTextureRect(CGRect.make(dotIcon.getContentSize().width / 2, 0, dotIcon.getContentSize().width / 2, dotIcon.getContentSize().height));
        dotIcon.setAnchorPoint(CGPoint.ccp(1, 0));
        dotIcon.setPosition(CGPoint.ccp(getContentSize().width * GameController.screenScale - 16, 5));
        dotIcon.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        this.addChild(dotIcon);
        
        // The amount is printed as a plain integer, black on the frame, right-aligned just left of
        // the dot.
        CCLabel textLabel = CCLabel.makeLabel(money+"", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 14);
        textLabel.setAnchorPoint(CGPoint.ccp(1, 0));
        textLabel.setPosition(CGPoint.ccp(getContentSize().width * GameController.screenScale - dotIcon.getContentSize().width * GameController.screenScale - 15, 2));
        textLabel.setColor(ccColor3B.ccc3(0, 0, 0));
       this.addChild(textLabel);



   }
    /**
     * name must not be null, since toUpperCase is called on it.
     */
    public TopupItem(int idOffer,int topupType,String name)
    {
        this.id = idOffer;
        this.topupType = topupType;

      frame =  CCSprite.sprite(StringEncryptor.getInstance().decode("Dw4fOhIABwoCMxoGCl5KEQAP"));
        frame.setAnchorPoint(CGPoint.ccp(0, 0));
        frame.setPosition(CGPoint.ccp(0, 0));
        frame.setScaleX(GameController.uiScaleY / GameController.uiScaleX);

        this.addChild(frame);
        selectedImage = CCSprite.sprite(StringEncryptor.getInstance().decode("Dw4fOhIABwoCMxoLCUsHFQsMPRIBQQRHFQAL"));
        selectedImage.setAnchorPoint(CGPoint.ccp(0,0));
        selectedImage.setPosition(CGPoint.ccp(0, -5));
        selectedImage.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        addChild(selectedImage);
        selectedImage.setVisible(false);
        setContentSize(frame.getContentSize());

        // Upper-casing makes the match case-insensitive, but a pattern only matches if it has no
        // lowercase letters itself.
        String upperName = name.toUpperCase();
        int i = 0;
        String textType = "";

        // Branches are tried in order and the first match wins; i picks the icon cell from 3 to 8
        // and textType the caption. The last two branches share cell 8, and no match leaves i=0
        // with an empty caption.
        if(upperName.contains(StringEncryptor.getInstance().decode("Ki4vLCQuJyo="))) {
            i = 3;
            textType = StringEncryptor.getInstance().decode("Mwnhu5ZFLw4LBg==");
        }else if(upperName.contains(StringEncryptor.getInstance().decode("MSgoMTYkJQ=="))) {
            i = 4;
            textType = StringEncryptor.getInstance().decode("Mwnhu5ZFNAgMGxoJBQ==");
        }else if(upperName.contains(StringEncryptor.getInstance().decode("MSgjJDIpJiEr"))) {
            i = 5;
            textType = StringEncryptor.getInstance().decode("Mwnhu5ZFNAgHDg==");
        }else if(upperName.contains(StringEncryptor.getInstance().decode("MSIiLCw="))) {
            i = 6;
            textType = StringEncryptor.getInstance().decode("Mwnhu5ZFNAIGBgA=");
        }else if(upperName.contains(StringEncryptor.getInstance().decode("ITE5RSUgPSo="))) {
            i = 7;
            textType = StringEncryptor.getInstance().decode("Mwnhu5ZFJQAdCg==");
        }else if(upperName.contains(StringEncryptor.getInstance().decode("KiQqJA=="))) {
            i = 8;
            textType = StringEncryptor.getInstance().decode("Mwnhu5ZFLwQODg==");
        }else if(upperName.contains(StringEncryptor.getInstance().decode("ICgrMSEuLSo="))) {
            i = 8;
            textType = StringEncryptor.getInstance().decode("Mwnhu5ZFJQgPGw0DDQs=");
        }

        // finds the bracketed part of the name; the result is not used
        int st=0,en=0;
        if(name.contains("(") && name.contains(")"))
        {
            char[] chars = name.toCharArray();
            for(int j=0;j<chars.length;j++)
            {
                if(chars[j]=='(')
                    st=j;
                if(chars[j]==')')
                    en=j;
            }
        }
        if(st<en){
            name.substring(st+1,en);
        }

        CCSprite mainIcon ;


        if (i == 0) {
            mainIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("Ew4dEBI+DQoIDRwCEQAUDwk="));

        } else {
            mainIcon = CCSprite.sprite(StringEncryptor.getInstance().decode("Ew4dEBI+GR0BGgAKAFwXTx4GBQ=="));
            float width = mainIcon.getContentSize().width / 4;
            float height = mainIcon.getContentSize().height / 2;
            int pos = i - 1;

            // For i=3, pos 2 gives x = 2*width, y = 0; for i=5, pos 4 wraps to column 0, row 1.
            mainIcon.setTextureRect(CGRect.make((pos % 4) * width, (pos / 4) * height, width, height));
        }
        mainIcon.setAnchorPoint(CGPoint.ccp(0, 1));
        mainIcon.setPosition(CGPoint.ccp(6, (getContentSize().height-5) * GameController.screenScale));
        mainIcon.setScaleX(GameController.uiScaleY / GameController.uiScaleX);
        this.addChild(mainIcon);


        CCLabel textLabel = CCLabel.makeLabel(textType, StringEncryptor.getInstance().decode("NQ4PChYORC0BAA0="), 10);
        textLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0));
        // Centred over the row width minus 18, placed 18 units below the top.
        textLabel.setPosition(CGPoint.ccp(((getContentSize().width * GameController.screenScale) - 18) / 2, (getContentSize().height  * GameController.screenScale) - 18));
        textLabel.setColor(ccColor3B.ccc3(255, 255, 255));
        this.addChild(textLabel);



    }




   public int getId() {
       return id;
   }
    @Override
    public void onBeginSelect()
    {
        super.onBeginSelect();
        // Same light-green tint as the other list rows; onEndSelect and resetState restore white.
        frame.setColor( ccColor3B.ccc3(190, 255, 190));

    }
    @Override
    public void onEndSelect()
    {
        super.onEndSelect();
        frame.setColor( ccColor3B.ccc3(255, 255, 255));
        // Ending a selection leaves the overlay visible, marking this row as the chosen one until
        // UnSelected runs.
        selectedImage.setVisible(true);
    }
    public void setSelectImage()
   {
      selectedImage.setVisible(true);
   }

   @Override
   public void UnSelected()
   {
      DebugLog.Log(StringEncryptor.getInstance().decode("Mg8+AA4EChsLCEkMAnoLERsYMQQFSxcdAAo="));
      // cleanup stops any scheduled actions on the overlay before it is hidden.
      selectedImage.cleanup();
      selectedImage.setVisible(false);
   }
    @Override
    public void resetState()
    {
        frame.setColor(ccColor3B.ccc3(255, 255, 255));
    }
    /**
     * For topupType 1 the user data must be a ChannelInfo, or the cast fails; every other type
     * sends id narrowed to a short. topupType is narrowed to a byte, so values above 127 wrap.
     */
    public void onBtnTopHelpClick(Object v)
    {
        short type;
        if(topupType==0)
            type=(short)id;
        else if(topupType==1)
            type = ((ChannelInfo)getUserData()).channelType;
        else type=(short)id;
        // The request carries two arguments in this order: the type byte and then the short.
        GameController.c_request(null, 106, true, new Object[]{(byte)topupType,type});
    }

    public void setTopupType(int topupType) {
        this.topupType = topupType;
    }

    public int getTopupType() {
        return topupType;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
