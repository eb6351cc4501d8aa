/*
 * A framed text box for a cocos2d scene that shows a normal or a pressed frame while touched, and
 * on a clean tap hands itself to GameController.showTextEdit as the InputTarget. Text comes back
 * through setText, which stores it, calls an optional listener found by reflection in
 * setTextChangeTarget, and rebuilds the display. The display step word-wraps the text into
 * TextMetrics entries in lines, then draws only as many lines as fit the box height, as CCLabel
 * runs mixed with emote sprites. The touch handlers share touchStartPoint and the inherited
 * dragged flag, so ccTouchesBegan must run first in a gesture for moved and ended to measure
 * against the right start point.
 */
package app.ui;


import app.game.group.InputTarget;
import android.view.MotionEvent;

import app.game.group.GameController;
import app.game.group.GameUtils;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import utils.DebugLog;

/**
 * Acts as the InputTarget that the text editor reads through getLimit, getText, getTextType and
 * isEmoParse, and writes through setText.
 */
public class TextInputNode extends SwipeLayer implements InputTarget {

	/**
	 * Both frame sprites cover the whole box, and each touch handler shows exactly one of them so
	 * the pair works as a two-state button image.
	 */
	CCSprite normalSprite;
	CCSprite pressedSprite;

	/**
	 * Touch-down location in the space produced by convertToSDCoor; ccTouchesMoved compares later
	 * points against it to tell a tap from a drag.
	 */
	private CGPoint touchStartPoint = new CGPoint();

	FontStyle font;
	int fontSize;
	String fontName;

	/**
	 * 绑定数据
	 */
	int limit;
	/**
	 * Holds every wrapped line of the current text as TextMetrics; setText clears and rebuilds it
	 * on each call and may keep more lines than it draws.
	 */
	Vector lines;
	/**
	 * Parent for all per-line labels and emote sprites, offset by the padding; setText removes all
	 * of its children before drawing again, so old text never stays on screen.
	 */
	CCSprite textLayer;
	String text;
	boolean emoParse;
	/**
	 * Given in unscaled units and multiplied by layoutScale where the wrap width and top margin
	 * are computed.
	 */
	int paddingX, paddingY;

	public TextInputNode(String fontStr, float w, float h) {
		touchEnabled = true;
		fontName = fontStr;
		fontSize = 14;
		font = new FontStyle(fontStr, fontSize);
		MenuFrame frameImg = new MenuFrame(
				StringEncryptor.getInstance().decode("EwBDFQwG"), 6, 6, 28, 28);
		float minWidth = frameImg.getContentSize().width;
		float width = Math.max(minWidth, w);
		// The frame takes the requested width w, but is never narrower than the source image; the
		// height is h.
		normalSprite = frameImg.getFinalSprite(CGSize.make(width
				* GameController.layoutScale, h
				* GameController.layoutScale));
		normalSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		normalSprite.setPosition(CGPoint.ccp(0, 0));
		addChild(normalSprite);

		frameImg = new MenuFrame(
				StringEncryptor.getInstance().decode("EwAyDUwRBwg="), 6, 6, 28,
				28);
		pressedSprite = frameImg.getFinalSprite(CGSize.make(width
				* GameController.layoutScale, h
				* GameController.layoutScale));
		pressedSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		pressedSprite.setPosition(CGPoint.ccp(0, 0));
		addChild(pressedSprite);
		normalSprite.setVisible(true);
		pressedSprite.setVisible(false);

		// The content size is in layoutScale units; setText wraps against it, and the touch bounds
		// multiply it by screenScale.
		this.setContentSize(CGSize.make(width * GameController.layoutScale, h
				* GameController.layoutScale));

		// 数据

		this.limit = 255;
		this.lines = new Vector();
		this.text = "";
		this.emoParse = false;
		this.paddingX = 4;
		this.paddingY = 2;

		{
			String txt = "";
			textLayer = CCSprite.sprite(txt);
			textLayer.setAnchorPoint(CGPoint.ccp(0, 0));
			textLayer.setPosition(CGPoint.ccp(paddingX, paddingY));
			textLayer.setColor(ccColor3B.ccc3(0, 0, 0));
			addChild(textLayer);
		}

	}

	/**
	 * Builds the same box as the other constructor but at a fixed 300 by 80 size scaled by
	 * layoutScale, without comparing against the frame image width.
	 */
	public TextInputNode(String fontStr, float wid) {
		touchEnabled = true;
		fontName = fontStr;
		fontSize = 14;
		font = new FontStyle(fontStr, fontSize);
		MenuFrame frameImg = new MenuFrame(
				StringEncryptor.getInstance().decode("EwBDFQwG"), 6, 6, 28, 28);
		float minWidth = frameImg.getContentSize().width;
		normalSprite = frameImg.getFinalSprite(CGSize.make(300
				* GameController.layoutScale, 80
				* GameController.layoutScale));
		normalSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		normalSprite.setPosition(CGPoint.ccp(0, 0));
		addChild(normalSprite);

		frameImg = new MenuFrame(
				StringEncryptor.getInstance().decode("EwAyDUwRBwg="), 6, 6, 28,
				28);
		pressedSprite = frameImg.getFinalSprite(CGSize.make(300
				* GameController.layoutScale, 80
				* GameController.layoutScale));
		pressedSprite.setAnchorPoint(CGPoint.ccp(0, 0));
		pressedSprite.setPosition(CGPoint.ccp(0, 0));
		addChild(pressedSprite);
		normalSprite.setVisible(true);
		pressedSprite.setVisible(false);

		this.setContentSize(CGSize.make(300 * GameController.layoutScale,
				80 * GameController.layoutScale));

		// 数据

		this.limit = 255;
		this.lines = new Vector();
		this.text = "";
		this.emoParse = false;
		this.paddingX = 4;
		this.paddingY = 2;

		{
			String txt = "";
			textLayer = CCSprite.sprite(txt);
			textLayer.setAnchorPoint(CGPoint.ccp(0, 0));
			textLayer.setPosition(CGPoint.ccp(paddingX, paddingY));
			textLayer.setColor(ccColor3B.ccc3(0, 0, 0));
			addChild(textLayer);
		}

	}

	/**
	 * Passes this node to the shared editor as the target whose text is being edited.
	 */
	public void activate() {
		GameController.showTextEdit(null, this, -1);
	}

	/**
	 * 在点击TextInput时设置选中的TextInput
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// A hidden or disabled box returns false, so it does not claim the touch and gets no moved
		// or ended events for it.
		if (!super.checkVisibleAndEnable())
			return false;
		super.ccTouchesBegan(event);

		// Window coordinates are flipped to GL, moved into node space, then converted by
		// convertToSDCoor; the bounds below are scaled by screenScale to match that space.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		location = GameController.convertToSDCoor(convertToNodeSpace(location));

		touchStartPoint = location;

		CGRect bound = CGRect.make(0, 0, getContentSize().width
				* GameController.screenScale, getContentSize().height
				* GameController.screenScale);

		// Claims the gesture only when it starts inside the box, clearing dragged so a later
		// release can count as a tap.
		if (CGRect.containsPoint(bound, location)) {
			// 触发了
			this.dragged = false;

			normalSprite.setVisible(false);
			pressedSprite.setVisible(true);
			return true;
		}

		return false;
	}

	/**
	 * 触碰取消时的处理
	 */
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		normalSprite.setVisible(true);
		pressedSprite.setVisible(false);

		return super.ccTouchesCancelled(event);
	}

	/**
	 * 统一处理 onTouchUpInside 事件，并设置选定的TextInput
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		super.ccTouchesEnded(event);
		DebugLog.Log(StringEncryptor.getInstance().decode(
				"My44JipBLCFOOCwvN2s="));
		
		// 将坐标系转换至UIElements，CALayer的坐标原点在左上角，Y坐标朝下增长，
		// 而OpenGL的坐标原点在左下角，Y坐标朝上增长，所以先将窗口坐标转换成世界坐标再转成Element坐标
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		location = GameController.convertToSDCoor(convertToNodeSpace(location));

		CGRect bound = CGRect.make(0, 0, getContentSize().width
				* GameController.screenScale, getContentSize().height
				* GameController.screenScale);

		// A release inside restores the normal frame and opens the editor only if the gesture was
		// not marked as dragged; touch input is turned off before activate so the box takes no
		// more touches from then on.
		if (CGRect.containsPoint(bound, location)) {
			// 触发了
			normalSprite.setVisible(true);
			pressedSprite.setVisible(false);

			if (!this.dragged) {
				// 没有偏移，视为点击
				this.setIsTouchEnabled(false);
				activate();
				return true;

			}

		} else {
			// 对应未触发的情况
			normalSprite.setVisible(true);
			pressedSprite.setVisible(false);

		}

		// Returns true whether or not the release was inside, after the frame has been reset.
		return true;

	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		super.ccTouchesMoved(event);

		// 将坐标系转换至UIElements，CALayer的坐标原点在左上角，Y坐标朝下增长，
		// 而OpenGL的坐标原点在左下角，Y坐标朝上增长，所以先将窗口坐标转换成世界坐标再转成Element坐标
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		location = GameController.convertToSDCoor(convertToNodeSpace(location));

		// A move counts as too far when either axis exceeds tapThreshold; with threshold 10 and
		// start (50,20), a point at (63,20) gives dx 13, and checkCancel then decides whether the
		// gesture is dropped.
		if (Math.abs(location.x - touchStartPoint.x) > GameController.tapThreshold
				|| Math.abs(location.y - touchStartPoint.y) > GameController.tapThreshold) {
			// 位移过大，恢复原状
			if (checkCancel()) {
				normalSprite.setVisible(true);
				pressedSprite.setVisible(false);
				return false;
			}
		}

		CGRect bound = CGRect.make(0, 0, getContentSize().width
				* GameController.screenScale, getContentSize().height
				* GameController.screenScale);

		// While the gesture continues, the pressed frame follows the finger, shown inside the
		// bounds and hidden outside them.
		if (CGRect.containsPoint(bound, location) == false) {
			normalSprite.setVisible(true);
			pressedSprite.setVisible(false);
		} else {
			normalSprite.setVisible(false);
			pressedSprite.setVisible(true);
		}

		return super.ccTouchesMoved(event);
	}

	@Override
	public int getLimit() {
		return limit;
	}
	
	@Override
    public String getText(){
    	return text;
    }

	@Override
	public int getTextType() {
		// Always reports text type 0 to the editor.
		return 0;
	}

	@Override
	public boolean isEmoParse() {
		return emoParse;
	}

	@Override
	public void setCusorPosition(int index) {

	}

	@Override
	public void setEmoParse(boolean isEmoParse) {
		emoParse = isEmoParse;
	}

	public void setLimit(int textLimit) {
		limit = textLimit;
	}

	/**
	 * changeTarget, targetMethod and targetMethodName are set together by setTextChangeTarget, and
	 * setText reads them to notify the listener.
	 */
	protected Object changeTarget;

	private Method targetMethod;

	protected String targetMethodName;

	@Override
	public void setText(String text) {
        this.text = text;
        // The listener is invoked after this.text is replaced, so a callback that reads getText()
        // sees the new value; it receives this node as its only argument. Exceptions thrown
        // by the callback are rethrown only when they are runtime exceptions, otherwise logged and
        // layout continues.
        if ( changeTarget != null & targetMethod != null ){
            try {
				targetMethod.invoke(changeTarget, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				if(e.getTargetException() instanceof RuntimeException)
					throw (RuntimeException) e.getTargetException();
				e.printStackTrace();
			}
        }
		
        // Both the drawn children and the wrapped lines are cleared first, so each call renders
        // from an empty state.
        textLayer.removeAllChildren(true);
        lines.removeAllElements();
       String overFlowedString = new String(""); //向下次换行供应的字符串，用于捕捉英文单词上下换行的情景
       String lineString = new String("");
       int measuredWidth = 0; //当前计算的单行的宽度
       int length = this.text.length();
       
		// Wrapping uses the node's content size, which each constructor sets to its frame size.
		int clipWidthMax = (int) getContentSize().width;

        int clipHeightMax = (int) getContentSize().height;

		// One extra layoutScale unit is taken off the usable width for each measured word.
		int dw = GameController.layoutScale * 1; // 每个单词增加这么多像素宽度计算

        // Each pass gathers one word up to a space or newline, and the for loop's index++ then
        // skips that separator; a newline therefore acts like a space and does not start a new
        // line.
        for( int index = 0 ; index < length ; index++ ){
          //第一步，先从index扫到词语尾部
             int f = text.length();
            String word = "";
            boolean shouldConcat = false;
            while ( index < f  &&  text.charAt(index)!=' '  &&  text.charAt(index)!='\n' ){
                word = word + text.charAt(index);
                
                index++;
              //查找word的宽度是否已经超越边界，如果是，则break
                
                String wordString = GameUtils.adaptEmotionText(word);
                
                // Width is measured after adaptEmotionText, so emote sequences are measured in the
                // form that will be drawn.
                float wordSize = GameUtils.getWidthEP(font
						, wordString);
                // A single word that reaches the usable width on its own is cut here and placed on
                // a dedicated line; the scan stops at this character, so the remaining characters
                // of the word start the next word; index is stepped back so the outer loop's
                // index++ resumes at the character after the break point.
                if (wordSize >= (clipWidthMax 
                		- (paddingX * 2) * GameController.layoutScale 
                		+ GameController.layoutScale * 6
                		- dw)) {
                    //即当前单词已经超长了，需要单独一行
                    shouldConcat = true;
                    index--;

                    break;
                }
                
            }
        
            if(word.length() > 0){
            	//当前单词不超长，加入当前单词，
            	if( shouldConcat == false ){
            		 // Each word is measured with a trailing space, so the line text and
            		 // measuredWidth both include the gap after it.
            		 String wordString = GameUtils.adaptEmotionText(word + " ");
                     float wordSize = GameUtils.getWidthEP(font
     						, wordString)  ;
            		// Usable width is clipWidthMax minus 2*paddingX*layoutScale plus 6*layoutScale
            		// minus dw; at layoutScale 1 and width 300 that is 300-8+6-1 = 297, so with
            		// measuredWidth 270 a 40-wide word (310) moves to a new line.
            		if(measuredWidth +  wordSize < (clipWidthMax
            				- (paddingX * 2) * GameController.layoutScale 
            				+ GameController.layoutScale * 6
            				- dw )){
            			measuredWidth += wordSize;
	            		lineString = lineString + wordString;
	            		
            		}else{
            			// Flushes the current line and starts the next one with the word that did
            			// not fit, resetting measuredWidth to that word's width.
            			TextMetrics textMetrics = new TextMetrics(lineString,font);
						lines.add(textMetrics);
						overFlowedString = new String("");
						lineString = overFlowedString + wordString;
						measuredWidth = 0 + (int)wordSize;
            		
            		}
				} else {
					// 如果是长单词，需要单独换行的情况，那么将该语句单独放一行
					//需要单独一行的语句，则先截断已有的字符串，换行
					if (lineString.length() > 0) {
						// Any partial line is flushed first, so the cut word always sits alone on
						// its own line and the next word starts a fresh line.
						TextMetrics textMetrics = new TextMetrics(lineString,font);
						lines.add(textMetrics);
					}
					
					//再新开一行，放入word
					String tmpString = GameUtils.adaptEmotionText(word);
					TextMetrics textMetrics = new TextMetrics(tmpString,font);
					lines.add(textMetrics);
					measuredWidth = 0;
					lineString = new String("");

				}
					
			}

        }
        
      //处理循环结束后依然有的word
		if(lineString.length() > 0){	
			// Flushes the last line, which the loop only stores when a later word overflows it.
			TextMetrics textMetrics = new TextMetrics(lineString,font);
			lines.add(textMetrics);
		}

		// The number of drawn lines is capped by how many fit in the box height; wrapped
		// lines beyond that are kept in lines but never rendered. For an 80-unit box with
		// layoutScale 1 and paddingY 2, 76 units are available divided by lineHeight + 2.
		int lineCount = (int) Math
				.min((clipHeightMax - paddingY * 2 * GameController.layoutScale)
						/ (font.lineHeight()  + (2 * GameController.layoutScale)), lines.size());


        // Drawing starts at the top of the box inside the vertical padding; labels and sprites are
        // anchored top-left (0,1), so y marks each line's top edge.
        float y = clipHeightMax - paddingY * 2 * GameController.layoutScale;
        for( int i = 0 ; i < lineCount ; i++){
            TextMetrics metrics = (TextMetrics) lines.get(i);
            String line = metrics.text;
            float x = 0;
            int lineLength = line.length();
            int lastIndex = 0;
            for( int j = 0 ; j < lineLength ; j++ ){
                char tmpcha = line.charAt(j);
                //如果是特殊emote,则每个emote单独创建
                if( ((int)tmpcha) >= 16384 ){

					String substr;
					// Text collected since the previous emote is drawn as one label before the
					// icon, and x moves past its measured width.
					if (lastIndex == j) {
						substr = null;
					} else {
						substr = line.substring(lastIndex, j);
					}
					if (substr != null) {
                    // 即将加入emote，所以结束掉之前的文字串，并使x加一
                        CCLabel subStrLabel = CCLabel.makeLabel(substr,fontName,fontSize);
                        subStrLabel.setAnchorPoint(CGPoint.ccp(0,1));
						subStrLabel.setPosition(CGPoint.ccp(x
								* GameController.screenScale, y
								* GameController.screenScale));
                        subStrLabel.setColor(ccColor3B.ccc3(126, 120, 171));
                        
                        textLayer.addChild(subStrLabel);
                        x += GameUtils.sizeWithFont(substr,
								font).width;
					}

					// 将lastIndex推到j的后面一位
					String emoteIndexString = StringEncryptor.getInstance()
							.decode("AgwCEQsCBgEdQhkAAg==");
					CCSprite emoteSp = CCSprite.sprite(emoteIndexString);
					int emoIndex = (tmpcha - 16384);
					// Icons are square cells of 20*layoutScale in one horizontal strip; at
					// layoutScale 1 the character 16387 gives emoIndex 3 and a rect starting at x
					// 60.
					emoteSp.setTextureRect(CGRect
							.make(emoIndex * (GameController.layoutScale * 20),
									0, GameController.layoutScale * 20,
									GameController.layoutScale * 20));
					emoteSp.setAnchorPoint(CGPoint.ccp(0, 1));

	                    emoteSp.setPosition(CGPoint.ccp(x * GameController.screenScale, y * GameController.screenScale));
	                    textLayer.addChild(emoteSp);
						// After an icon, x moves by the icon width plus a 2*layoutScale gap.
						x += (GameController.layoutScale * 20 + (2 * GameController.layoutScale));

					// The next text run starts just after the emote character.
					lastIndex = j + 1;
				}
			}
						if (lastIndex < lineLength - 1) {
								// 如果不是以emote之后结束的，则最后多记录一个文字串
								String substr = line.substring(lastIndex,
										lineLength);
								CCLabel subStrLabel = CCLabel.makeLabel(substr,
										fontName, fontSize);
								subStrLabel.setAnchorPoint(CGPoint.ccp(0, 1));
		                        subStrLabel.setPosition(CGPoint.ccp(x * GameController.screenScale, y * GameController.screenScale));
		                        subStrLabel.setColor(ccColor3B.ccc3(126, 120, 171));
		                        
		                        textLayer.addChild(subStrLabel);
		                        x += GameUtils.sizeWithFont(substr, font).width;

					}

					// Each drawn line moves y down by the font line height plus 2*layoutScale, the
					// same step used to compute lineCount.
					y -= font.lineHeight() + (2 * GameController.layoutScale);
				}

	}

		/**
		 * Looks up a public method with exactly one Object parameter, which setText calls with
		 * this node; if the lookup fails or either argument is null, targetMethod stays null and
		 * setText skips the callback.
		 */
		public void setTextChangeTarget(Object changeTarget, String targetTextChangeMethod) {
			this.changeTarget = changeTarget;
			this.targetMethodName = targetTextChangeMethod;
			// 反射当前方法
			targetMethod = null;
				if ( changeTarget != null && targetTextChangeMethod != null ) {
		        	Class clazz = changeTarget.getClass();
		        	try {
		        		targetMethod = clazz.getMethod(targetMethodName,Object.class);
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
		        }
			
		}

}
