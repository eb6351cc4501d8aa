/*
 * Wraps a string that may carry emoticon characters into lines no wider than a set width, and
 * draws them as children of one container node. Each run of ordinary characters becomes a CCLabel,
 * and each emoticon character becomes a 20-unit sprite cut from emoticons.png. The setters only
 * store the color, width, margins and parse flag. setText reads them, clears the container and the
 * line list, rebuilds both, and then sets height and content size from the result. Nothing is laid
 * out unless the parse flag is on.
 */
package app.ui;

import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import app.game.group.GameController;
import app.game.group.GameUtils;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.util.Vector;

public  class EmoticonLabel extends CCNode
{
    String fontName;
    int fontSize;
    FontStyle textStyle;
    /**
     * Holds one TextMetrics per laid-out line; setText empties and refills it on every call, so it
     * only reflects the latest text.
     */
    Vector lines;
	public int textAlign;
	/**
	 * width is the wrap limit before margins; height is overwritten by every successful setText.
	 */
	public float width;
	public float height;
	
	String text;
	boolean emoParse;
	/**
	 * Parent of every label and sprite that setText builds; clearing it is how the old text is
	 * removed.
	 */
	CCNode textNode;
	
	/**
	 * Padding in unscaled units, 6 and 2 by default; setText multiplies both by
	 * GameController.layoutScale.
	 */
	int marginX;
	int marginY;
	ccColor3B fontColor;
    public EmoticonLabel(String familyName, ccColor3B color, int fontsize, float width, float height, int align)
    {
        this.width = width;
        this.height = height;
        this.textAlign = align;
        this.fontName = familyName;
        this.fontSize = fontsize;
        this.textStyle = new FontStyle(familyName, fontsize);
        this.lines = new Vector();
        
        this.text = "";
        this.emoParse = false;
        this.marginX = 6;
        this.marginY = 2;
        
        this.textNode = CCNode.node();
        this.textNode.setAnchorPoint(CGPoint.ccp(0, 0));
        // The offset uses marginY as it is at construction, 2 unscaled units.
        this.textNode.setPosition(CGPoint.ccp(0, this.marginY));
        
        this.fontColor = color;
        this.addChild(this.textNode);
    }
    
    public boolean isEmoParse()
    {
    	return this.emoParse;
    }
    
    /**
     * Must be true before setText, which otherwise returns without storing the text or touching
     * the children.
     */
    public void setEmoParse(boolean bok)
    {
    	this.emoParse = bok;
    }
    
    public void setFontColor(ccColor3B fontnewColor)
    {
    	this.fontColor = fontnewColor;
    }
    
    public void setWidth(float width)
    {
    	this.width = width;
    }
    
    public void setTextAlign(int align)
    {
    	this.textAlign = align;
    }
    
    public void setMargin(int mx, int my)
    {
    	this.marginX = mx;
    	this.marginY = my;
    }
    
    public String getText()
    {
        return this.text;
    }
    
    /**
     * Splits the text into words on spaces and newlines, packs them into lines, then renders each
     * line from the top down. Any exception raised in either phase is caught and dropped, so the
     * label keeps whatever lines and children were built before it.
     */
    public void setText(String text)
    {
        try{
        if(this.emoParse)
        {
            this.textNode.removeAllChildren(true);
            this.lines.removeAllElements();
            
            // Carriage returns become newlines first, so only character 10 needs handling below: a
            // CR LF pair and a lone CR each end up as one LF.
            text = text.replace("\r\n", "\n");
            text = text.replace("\r", "\n");
            
            this.text = text;
            
            int i = 0;
            
            String word = new String("");
            String tmpLine = new String("");
            int lineWidth = 0;
            
            int textLen = this.text.length();

            float maxWidth = 0;
            boolean lastTooLong = false;
            // Each pass takes one word ending at a space (32) or newline (10). The ++i at the end
            // of the pass skips that separator; after a word cut for length, the next pass starts
            // at the cut.
            while(i < textLen)
            {
                word = "";
                boolean isTooLong = false;
                
                // The word grows one character at a time and its adapted form is remeasured each
                // time, so a word that reaches the limit is cut right after the character that
                // crossed it. With width 200, marginX 6 and layoutScale 1, the limit is 200 - 12 +
                // 6 = 194.
                while(i < this.text.length() && this.text.charAt(i) != 32 && this.text.charAt(i) != 10)
                {
                    word = word + this.text.charAt(i);
                    ++i;

                    String showWord = GameUtils.adaptEmotionText(word);

                    if(GameUtils.getWidthEP(textStyle, showWord) >= this.width - this.marginX * 2 * GameController.layoutScale + 6 * GameController.layoutScale)
                    {
                        isTooLong = true;
                        break;
                    }
                }

                // An empty word at a newline means two breaks in a row, or a break after a space.
                // It closes the current line even when that line is empty, so a, newline, newline,
                // b yields the lines "a ", an empty line and "b ".
                if(word.length() == 0 && i < textLen && this.text.charAt(i) == 10)
                {
                    if(lastTooLong && tmpLine.length() == 0)
                    {
                        // the newline only ends the line that the too-long word already closed
                        lastTooLong = false;
                    }
                    else
                    {
                        if(maxWidth < lineWidth)
                        {
                            maxWidth = lineWidth;
                        }

                        this.lines.add(new TextMetrics(tmpLine, this.textStyle));

                        lineWidth = 0;
                        tmpLine = new String("");
                    }
                }

                if(word.length() > 0)
                {                   
                    lastTooLong = isTooLong;
                    if(isTooLong == false)
                    {
                		// The word is measured and stored with a trailing space, so every line
                		// built here ends in one and its width includes it.
                		String showWord = GameUtils.adaptEmotionText(word + " ");

                        float wordWidth = GameUtils.getWidthEP(textStyle, showWord);
                        
                        boolean isNewLine = false;
                        boolean isNewWord = false;
                        boolean isLineBreak = false;

                        // This is the same 194 limit as the cut test, written differently; a word
                        // that does not fit opens a new line instead of being appended.
                        if(lineWidth + wordWidth < this.width - (this.marginX * 2 - 6) * GameController.layoutScale)
                        {
                            lineWidth += wordWidth;
                            tmpLine += showWord;
                        }
                        else
                        {
                            isNewLine = true;
                            isNewWord = true;
                        }
                        
                        // A newline right after the word closes the line that now holds it.
                        if(i < textLen && this.text.charAt(i) == 10)
                        {
                            isLineBreak = true;
                            isNewLine = true;
                        }
                        
                        if(isNewLine == true)
                        {
                            if(tmpLine.length() > 0)
                            {
                                if(maxWidth < lineWidth)
                                {
                                    maxWidth = lineWidth;
                                }

                                this.lines.add(new TextMetrics(tmpLine, this.textStyle));
                            }

                            lineWidth = 0;
                            tmpLine = new String("");

                            // When the word was pushed to a fresh line and a newline also follows,
                            // that fresh line is closed at once, leaving the word alone on it.
                            if(isNewWord == true)
                            {
                                lineWidth += wordWidth;
                                tmpLine += showWord;
                                
                                if(isLineBreak == true)
                                {
                                    if(tmpLine.length() > 0)
                                    {
                                        if(maxWidth < lineWidth) 
                                        {
                                            maxWidth = lineWidth;
                                        }

                                        this.lines.add(new TextMetrics(tmpLine, this.textStyle));
                                    }

                                    lineWidth = 0;
                                    tmpLine = new String("");
                                }
                            }
                        }
                    }
                    else
                    {
                        // A cut word never shares a line: the open line is closed first, and the
                        // piece gets its own line. maxWidth is raised to the full limit, because
                        // the piece reaches it.
                        if(tmpLine.length() > 0)
                        {
                            if(maxWidth < lineWidth)
                            {
                                maxWidth = lineWidth;
                            }

                            this.lines.add(new TextMetrics(tmpLine, this.textStyle));
                        }
                        
                        lineWidth = 0;
                        tmpLine = new String("");

                        if(maxWidth < this.width - (this.marginX * 2 - 6) * GameController.layoutScale)
                        {
                            maxWidth = this.width - (this.marginX * 2 - 6) * GameController.layoutScale;
                        }

                        this.lines.add(new TextMetrics(GameUtils.adaptEmotionText(word), this.textStyle));
                    }
                }

                if(isTooLong == false)
                {
                    ++i;
                }
            }
                
            // Flushes the last line when the text does not end in a newline.
            if(tmpLine.length() > 0)
            {
                if(maxWidth < lineWidth)
                {
                    maxWidth = lineWidth;
                }

                this.lines.add(new TextMetrics(tmpLine, this.textStyle));
            }

            int nline = this.lines.size();
            // Each line takes lineHeight plus 2 scaled units, plus the top and bottom margins.
            // With 3 lines, lineHeight 16, layoutScale 1 and marginY 2, that is 3 * 18 + 4 = 58,
            // so sy starts at 54 and falls by 18 per line.
            this.height = nline * (this.textStyle.lineHeight() + 2 * GameController.layoutScale) + this.marginY * 2 * GameController.layoutScale;
            float sy = this.height - this.marginY * 2 * GameController.layoutScale;
            float sx = 0;

            for(i = 0;i < nline;++i)
            {
                text = ((TextMetrics)this.lines.get(i)).text;
                int len = text.length();

                CCLabel tmpLabel;
                int beginX = 0;
                int j = 0;

                // Walks the line once and emits a label for each run of ordinary characters as
                // soon as an emoticon character ends it, so text and icons alternate left to right
                // on the shared sx cursor.
                for(j = 0;j < len;++j)
                {
                    int c = text.charAt(j);

                    // characters from 16384 up stand for emoticon indexes
                    if(c < 16384)
                    {
                    	continue;
                    }
                    else if(beginX != j)
                    {
                        String subline = text.substring(beginX, j);
                        tmpLabel = CCLabel.makeLabel(subline, this.fontName, this.fontSize);
                        tmpLabel.setAnchorPoint(CGPoint.ccp(0, 1));
                        // Positions are in layout units scaled to the screen; text labels sit 3
                        // pixels lower than the icons on the same line.
                        tmpLabel.setPosition(CGPoint.ccp(sx * GameController.screenScale, sy * GameController.screenScale - 3));
                        tmpLabel.setColor(this.fontColor);
                        this.textNode.addChild(tmpLabel);
                        
                        sx += GameUtils.sizeWithFont(subline, this.textStyle).width;
                    }

                    CCSprite mask = CCSprite.sprite("emoticons.png");
                    
                    c -= 16384;
                    // Icons are 20-unit squares side by side in one row of the sheet; index 3 at
                    // layoutScale 1 reads the square starting at x 60.
                    mask.setTextureRect(CGRect.make(c * 20 * GameController.layoutScale, 0, 20 *  GameController.layoutScale, 20 *  GameController.layoutScale));
                    
                    mask.setAnchorPoint(CGPoint.ccp(0, 1));
                    mask.setPosition(CGPoint.ccp(sx * GameController.screenScale, sy * GameController.screenScale));
                    this.textNode.addChild(mask);
                    
                    beginX = j + 1;
                    // Each icon advances the cursor 22 units: its 20-unit width plus 2 of spacing.
                    sx += 22 * GameController.layoutScale;
                }
                
                // Emits the text left after the last emoticon, or the whole line when it holds
                // none.
                if(beginX < len)
                {
                    String subline = text.substring(beginX, len);
                    tmpLabel = CCLabel.makeLabel(subline, this.fontName, this.fontSize);
                    tmpLabel.setAnchorPoint(CGPoint.ccp(0, 1));
                    tmpLabel.setPosition(CGPoint.ccp(sx * GameController.screenScale, sy * GameController.screenScale - 3));
                    tmpLabel.setColor(this.fontColor);
                    this.textNode.addChild(tmpLabel);
                    
                    beginX += GameUtils.sizeWithFont(subline, this.textStyle).width;
                    sx += beginX;
                }

                // Moves down one row and back to the left edge for the next line.
                sy -= this.textStyle.lineHeight() + 2 * GameController.layoutScale;
                sx = 0;
            }
            
            // The label only shrinks to the widest line and never grows past the width it was
            // given; that width stays for the next text.
            this.setContentSize(CGSize.make(Math.min(this.width, maxWidth), this.height));
        }
        }catch (Exception ex) {
		}
    }
    
    /**
     * Always reports 0 for this label.
     */
    public int getTextType()
    {
        return 0;
    }
}
