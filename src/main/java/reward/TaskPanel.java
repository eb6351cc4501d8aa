package reward;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupScreen2;
import big.io.stream.packet.TaskData;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import app.ui.ScrollList;

import java.util.Vector;

/**
 * The task list screen, a single shared instance. clearInstance lets the next getInstance build it
 * again.
 */
public class TaskPanel extends GroupScreen2
{

	private static TaskPanel instance = null;

	
	private ScrollList list;
	
	public static void clearInstance(){
		instance =null;
	}
	
	public static TaskPanel getInstance()
	{
		if(instance == null)
		{
			instance = new TaskPanel();
		}
		
		return instance;
	}
	
	public TaskPanel()
	{
		screenId = 48;
		
		CCSprite bg = CCSprite.sprite(StringEncryptor.getInstance().decode("BQAODgUTBhoACEcEFUk="));
		
		float w= this.getWidth();
		float h = this.getHeight();
		
		// Width and height are read before the content size is rescaled, so the background is
		// centred by the unscaled size.
		this.setContentSize(CGSize.make(this.getContentSize().width*GameController.layoutScale,this.getContentSize().height*GameController.layoutScale));
		
		bg.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		bg.setPosition(CGPoint.ccp(w/2,h/2));
		addChild(bg);
		
		list = new ScrollList(this, 7,3f,3f,7);
		list.setAnchorPoint(CGPoint.ccp(0.0f, 0.0f));
		list.setPosition(CGPoint.ccp(0, 0));
		addChild(list);
		
		setTitleU(EncodedStrings.taskPanelTitle);
		
		
	}
	
	@Override
	public void onEnter()
	{
		super.onEnter();
		
		list.onActivate();
	}
	
	public void onRewardButtonClick(Object sender)
	{
	}
	
/**
 * Replaces the whole list with one TaskCell per entry. It is activated again so the new cells are
 * used.
 */
public void setTaskList(TaskData[] types)
{
	
	Vector reward = new Vector(types.length);
	
	for(int i=0; i<types.length;i++)
	{
		TaskCell task = new TaskCell(types[i].id, types[i].title, types[i].description, types[i].coin, types[i].type);
		reward.add(task);
	}
	list.setList(reward , this);
	
	list.onActivate();
} 
	
}
