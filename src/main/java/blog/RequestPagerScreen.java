/*
 * Shows one page of requests in a scroll list, with a title, page navigation buttons and an option
 * menu for acting on a chosen item. Pages are fetched with request 73, which carries the user id
 * and a zero-based page number. The reply comes back through setRequestList, which stores the item
 * count, page count and current page, fills the list and rebuilds the navigation buttons. Page
 * changes come from swipes through fly, from numbered buttons, or from a typed page number routed
 * through messageBoxInputExecute to toPage. Choosing an item stores its cell and opens the option
 * menu, whose first two entries send requests 74 and 75 for that item.
 */
package blog;


import app.game.group.GroupScreen2;
import app.game.group.GameController;
import app.game.group.Strings;
import codec.StringEncryptor;
import java.util.Vector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import app.ui.OptionMenu2;
import app.ui.ScrollList;
import app.ui.ShrinkButton;

public class RequestPagerScreen extends GroupScreen2{
	
	private static RequestPagerScreen instance = null;
	/**
	 * Total items from the last setRequestList; when it is zero, item selection and option actions
	 * are ignored.
	 */
	private int itemCount;
	/**
	 * Zero-based page index; titles and button labels show it plus one.
	 */
	private int currentPage;
	private int pageCount;
	private ScrollList sl;
	private OptionMenu2 optionMenu1;
	/**
	 * Cell chosen in chooseExecute, read later by onOptionMenuRequest for its id.
	 */
	private AuthorMessageCell messageCell;
	private CCNode panel;
	private CCNode naviBar;
	private CCLabel titleLabel;

	public static void clearInstance()
    {
        instance = null;
    }

    public static RequestPagerScreen getInstance()
    {
        if(instance == null)
            instance = new RequestPagerScreen();
        return instance;
    }

	public RequestPagerScreen(){
        screenId = 26;
        optionMenu1 = new OptionMenu2(Strings.requestOptionsTitle);
        MenuActions.setCActionsOnRequestOptionMenu(optionMenu1);
        
        optionMenu1.onActivate();
        optionMenu1.setClickTarget(this, StringEncryptor.getInstance().decode("CA8iFRYIBgEjCQcbN0sVFAsbFg=="));
        
        messageCell = null;
        CCSprite sprite1 = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));
		float w = getWidth();
		float h = getHeight();
		sprite1.setAnchorPoint(CGPoint.ccp(0.5F, 0.5F));
		sprite1.setPosition(CGPoint.ccp(w / 2.0F, h / 2.0F));
		this.addChild(sprite1);
		
		CCSprite sprite2 = CCSprite.sprite(StringEncryptor.getInstance().decode("BQYyFQMPDANcQhkAAg=="));
        sprite2.setAnchorPoint(CGPoint.ccp(0F, 0F));
        sprite2.setPosition(CGPoint.ccp(0F, 0F));
        panel = CCNode.node();
        panel.setContentSize(CGSize.make(sprite2.getContentSize().width, sprite2.getContentSize().height));
		panel.setAnchorPoint(CGPoint.ccp(0F, 0F));
		panel.setPosition(CGPoint.ccp((getContentSize().width - panel.getContentSize().width * GameController.screenScale) / 2.0F, 7F));
        panel.addChild(sprite2);
        addChild(panel);
        
        CCSprite sprite3 = CCSprite.sprite(StringEncryptor.getInstance().decode("EwAPV0wRBwg="));
        float f = sprite3.getContentSize().width;
        float f1 = sprite3.getContentSize().height;
        // Crops the texture to its right half (starting at half width, half width wide), then
        // stretches it horizontally to the panel width and places it along the panel's top edge.
        sprite3.setTextureRect(CGRect.make(f / 2.0F, 0.0F, f / 2.0F, f1));
        sprite3.setScaleX(panel.getContentSize().width / sprite3.getContentSize().width);
        sprite3.setAnchorPoint(CGPoint.ccp(0F, 0F));
        sprite3.setPosition(CGPoint.ccp(0F, panel.getContentSize().height * GameController.screenScale));
        panel.addChild(sprite3);
        
        CCSprite sprite4 = CCSprite.sprite(StringEncryptor.getInstance().decode("EwgZCQc+GgoPHgoGS14KBg=="));
        sprite4.setAnchorPoint(CGPoint.ccp(0F, 0F));
        sprite4.setPosition(CGPoint.ccp(0F, 0F));
        CCNode node1 = CCNode.node();
        node1.setContentSize(CGSize.make(sprite4.getContentSize().width, sprite4.getContentSize().height));
		node1.setAnchorPoint(CGPoint.ccp(0F, 0F));
        // The navigation strip sits directly below the title strip.
        node1.setPosition(CGPoint.ccp(0F, sprite3.getPosition().y - node1.getContentSize().height * GameController.screenScale));
        node1.addChild(sprite4);
        panel.addChild(node1);
        
        naviBar = CCNode.node();
        naviBar.setContentSize(node1.getContentSize());
		naviBar.setAnchorPoint(CGPoint.ccp(0F, 0F));
        naviBar.setPosition(CGPoint.ccp(0F, 0.0F));
        node1.addChild(naviBar);
        
        titleLabel = CCLabel.makeLabel(" ", StringEncryptor.getInstance().decode("JhMEBA5MKwACCCQ6"), 15F);
		titleLabel.setAnchorPoint(CGPoint.ccp(0.5F, 0.0F));
        titleLabel.setPosition(CGPoint.ccp(panel.getContentSize().width * GameController.screenScale / 2.0F, sprite3.getPosition().y + 5F));
        panel.addChild(titleLabel);
        
        float f2 = node1.getContentSize().height;
        // The list gets the panel as its parent and the scaled height of the navigation strip
        // among its layout values.
        sl = new ScrollList(panel, 0.0F, 0.0F, f2 * GameController.screenScale, 0.0F);
        sl.setItemSelectedTarget(this, StringEncryptor.getInstance().decode("BAkCChEELBcLDxwaAA=="));
        sl.setAnchorPoint(CGPoint.ccp(0F, 0F));
        sl.setPosition(CGPoint.ccp(0F, 0F));
        panel.addChild(sl);
	}

	 @Override
	 public void fly(boolean up)
	 {
		 // Up goes to the previous page (case 2) and down goes to the next page (case 3).
		 if(up)
			 gotoNewPage(2);
		 else
			 gotoNewPage(3);
	 }

	@Override
	public Object[] getParentParams(){
		// Same user id and page payload as request 73, which loadingScreen sends unchanged.
		return (new Object[] {
			Integer.valueOf(GameController.userData.userId), Integer.valueOf(currentPage)
		});
	}

	public void gotoNewPage(int i){
		switch(i)
		{
		case 2: 
		// Keeps the page within 0 to pageCount - 1; at either end nothing is sent. The title is
		// updated before the reply arrives.
		if(currentPage > 0){
	            currentPage--;
	        setTitle();
	        GameController.c_request(this, 73, true, new Object[] {
          Integer.valueOf(GameController.userData.userId), Integer.valueOf(currentPage)
      });
			}
			break;

		case 3: 
		if(currentPage < pageCount - 1){
	            currentPage++;
	        setTitle();
	        GameController.c_request(this, 73, true, new Object[] {
          Integer.valueOf(GameController.userData.userId), Integer.valueOf(currentPage)
      });
			}
			break;
		}
	}

	@Override
	public void loadingScreen(Object aobj[]){
		MenuActions.enabled = true;
        GameController.c_request(this, 73, true, aobj);
	}

	@Override
	public void messageBoxInputExecute(String s)
    {
        // 28 is the action mode that the "?" navigation button passes to showMessageInput, so only
        // that prompt reaches toPage.
        if(actionMode == 28)
            toPage(s);
    }

	public void onNaviButtonClicked(Object obj){
		ShrinkButton btButton = (ShrinkButton)obj;
        // User data holds a zero-based page index, or -1 for the "?" button, which asks for a page
        // number instead.
        int i = ((Integer)btButton.getUserData()).intValue();
        if(i !=  - 1)
        {
            currentPage = i;
            setTitle();
            GameController.c_request(this, 73, true, new Object[] {
                Integer.valueOf(GameController.userData.userId), Integer.valueOf(currentPage)
            });
        } else
        {
            showMessageInput(2, Strings.enterPageNumber, 28, 10, false);
    }
	}

	public void chooseExecute(Object obj){
		ScrollList list = (ScrollList)obj;
        // With an empty list the selection is ignored and the option menu stays closed.
        if(itemCount > 0)
        {
            messageCell = (AuthorMessageCell)list.selectedItem;
            optionMenu1.openOptionMenu(GameController.rootLayer);
        }
	}

	public void onOptionMenuRequest(Object obj){
		OptionMenu2 optionMenu2 = (OptionMenu2)obj;
        if(itemCount > 0)
        {
            int j = optionMenu2.selectedIndex;
            // Only options 0 and 1 act, sending 74 or 75 with the user id and the stored cell's
            // id; other indices and a null cell do nothing.
            if(messageCell != null)
                if(j == 0)
                {
                    GameController.c_request(this, 74, true, new Object[] {
                        Integer.valueOf(GameController.userData.userId), Integer.valueOf(messageCell.getId())
                    });
                } else
                if(j == 1)
                    GameController.c_request(this, 75, true, new Object[] {
                        Integer.valueOf(GameController.userData.userId), Integer.valueOf(messageCell.getId())
                    });
        }
		}

	 public void setRequestList(int j, Vector vector, int k, int l)
    {
		 // Marks the blog menu for reloading whenever a list arrives.
		 BlogMenuScreen.getInstance().needsReload = true;
        itemCount = j;
        pageCount = k;
        currentPage = l;
        setTitle();
        sl.setList(vector, panel);
        sl.onActivate();
        // Buttons are rebuilt only after currentPage and pageCount are set, since their labels and
        // indices depend on both.
        buildNaviButtons();
	}

	 public void setTitle()
    {
        // With several pages the title shows a one-based position, so currentPage 2 of 5 gives the
        // title followed by " 3/5". One page gives the plain title, and zero pages appends a
        // decoded suffix.
        if(pageCount > 0)
        {
            if(pageCount == 1)
            {
                titleLabel.setString(Strings.requestListTitle);
            } else
            {
                titleLabel.setString((new StringBuilder(String.valueOf(Strings.requestListTitle))).append(" ").append(currentPage + 1).append("/").append(pageCount).toString());
            }
        } else
        {
            titleLabel.setString((new StringBuilder(String.valueOf(Strings.requestListTitle))).append(StringEncryptor.getInstance().decode("T1FE")).toString());
        }
	}

	public void buildNaviButtons()
    {
        // Clears the previous buttons so each rebuild does not stack new buttons over old ones.
        if(naviBar != null)
            naviBar.removeAllChildren(true);
        ShrinkButton shrinkbutton1;
        // On page 0 the "1" button gets the same second constructor argument that the current-page
        // button gets below.
        if(currentPage == 0)
            shrinkbutton1 = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2);
        else
            shrinkbutton1 = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
        shrinkbutton1.setTitle("1");
        shrinkbutton1.setUserData(Integer.valueOf(0));
        shrinkbutton1.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        shrinkbutton1.setAnchorPoint(CGPoint.ccp(0F, 0F));
        shrinkbutton1.setPosition(CGPoint.ccp(5F, 8F));
        naviBar.addChild(shrinkbutton1);
        // f is the running x position; each placed button moves it on by its scaled width plus a
        // 5-unit gap.
        float f = 5F + (shrinkbutton1.getContentSize().width * GameController.screenScale) + 5F;
        ShrinkButton shrinkbutton2 = null;
        // Previous-page button, shown from the third page on, labelled currentPage (its one-based
        // number) and holding index currentPage - 1.
        if(pageCount > 1 && currentPage > 1)
        {
	            shrinkbutton2 = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, (new StringBuilder()).append(currentPage).toString());
            shrinkbutton2.setUserData(Integer.valueOf(currentPage - 1));
            shrinkbutton2.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if(shrinkbutton2 != null)
        {
            shrinkbutton2.setAnchorPoint(CGPoint.ccp(0F, 0F));
            shrinkbutton2.setPosition(CGPoint.ccp(f, 8F));
            naviBar.addChild(shrinkbutton2);
            f += shrinkbutton2.getContentSize().width * GameController.screenScale + 5F;
        }
        ShrinkButton shrinkbutton3 = null;
        // Current-page button, skipped on page 0 because the "1" button already stands for that
        // page.
        if(pageCount > 1 && currentPage > 0)
        {
	            shrinkbutton3 = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 1, 2, (new StringBuilder()).append(currentPage + 1).toString());
            shrinkbutton3.setUserData(Integer.valueOf(currentPage));
            shrinkbutton3.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if(shrinkbutton3 != null)
        {
            shrinkbutton3.setAnchorPoint(CGPoint.ccp(0F, 0F));
            shrinkbutton3.setPosition(CGPoint.ccp(f, 8F));
            naviBar.addChild(shrinkbutton3);
            f += shrinkbutton3.getContentSize().width * GameController.screenScale + 5F;
        }
        ShrinkButton shrinkbutton4 = null;
        // Next-page button, labelled currentPage + 2, shown while a following page exists.
        if(pageCount > 1 && currentPage + 1 < pageCount)
        {
	            shrinkbutton4 = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, (new StringBuilder()).append(currentPage + 2).toString());
            shrinkbutton4.setUserData(Integer.valueOf(currentPage + 1));
            shrinkbutton4.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if(shrinkbutton4 != null)
        {
            shrinkbutton4.setAnchorPoint(CGPoint.ccp(0F, 0F));
            shrinkbutton4.setPosition(CGPoint.ccp(f, 8F));
            naviBar.addChild(shrinkbutton4);
            f += shrinkbutton4.getContentSize().width * GameController.screenScale + 5F ;
        }
        Object obj = null;
        // Last-page button, skipped when the current or next page is already the last. With
        // pageCount 5, currentPage 0 gives buttons 1, 2, 5 and ?, and currentPage 2 gives 1, 2, 3,
        // 4, 5 and ?.
        if(pageCount > 1 && currentPage != pageCount - 1 && currentPage + 1 != pageCount - 1)
        {
	            obj = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2, (new StringBuilder()).append(pageCount).toString());
            ((ShrinkButton) (obj)).setUserData(Integer.valueOf(pageCount - 1));
            ((ShrinkButton) (obj)).setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        }
        if(obj != null)
        {
            ((ShrinkButton) (obj)).setAnchorPoint(CGPoint.ccp(0F, 0F));
            ((ShrinkButton) (obj)).setPosition(CGPoint.ccp(f, 8F));
            naviBar.addChild(((ShrinkButton) (obj)));
            f += ((ShrinkButton) (obj)).getContentSize().width * GameController.screenScale + 5F;
        }
        // The "?" button always comes last; its -1 user data makes onNaviButtonClicked open the
        // page-number prompt.
        ShrinkButton shrinkbutton5 = new ShrinkButton(StringEncryptor.getInstance().decode("CRQABwcTNh8PCwxAFUAD"), 0, 2);
        shrinkbutton5.setTitle("?");
        shrinkbutton5.setUserData(Integer.valueOf(-1));
        shrinkbutton5.setClickTarget(this, StringEncryptor.getInstance().decode("CA8jBBQIKxoaGAYAJkINAgUNBg=="));
        shrinkbutton5.setAnchorPoint(CGPoint.ccp(0F, 0F));
        shrinkbutton5.setPosition(CGPoint.ccp(f, 8F));
        naviBar.addChild(shrinkbutton5);
    }

	public void toPage(String s)
    {
        int j = -1;
        try
        {
            // Any parse failure leaves j at -1, which falls into the invalid branch.
            j = Integer.parseInt(s);
        }
        catch(Exception exception) { }
        // Input is one-based: "3" with 5 pages loads index 2, and with pageCount 0 every input is
        // rejected.
        if(j >= 1 && j <= pageCount)
        {
            currentPage = j - 1;
            setTitle();
            GameController.c_request(this, 73, true, new Object[] {
                Integer.valueOf(GameController.userData.userId), Integer.valueOf(currentPage)
            });
        } else
        {
            GameController.showCNotifyMessage(-1, Strings.invalidPageNumber, this);
        }
	}
}
