/*
 * Turns an amount into chip sprites cut from one sheet image, using a greedy split over a 24-entry
 * value table. getInst returns a lazily created shared instance. init must run first:
 * denominations starts empty, and then buildChipImages returns an empty vector.
 */
package app.game.view;

import java.util.Vector;
import codec.StringEncryptor;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class ChipFactory extends CCNode {

  Vector denominations=new Vector();
  static ChipFactory instance = null;

  /**
   * Values in ascending order. A value's position here is its cell index in the sheet.
   */
  int indexById[]={
          1,2,5,10,20,50,100,200,500,1000,2000,5000,10000,20000,50000,100000,200000,500000,1000000,2000000,5000000,10000000,20000000,50000000 };
  
  public static ChipDenomination clone(ChipDenomination ori)
  {
	  ChipDenomination clone = new ChipDenomination();
	  clone.denominationIndex=ori.denominationIndex;
	  clone.value=ori.value;
	  clone.count=ori.count;
	  return clone;
  }
  
  public static ChipFactory getInst()
  {
    if(instance==null){
      instance = new ChipFactory();
    }
    return instance;
  }
  

  
  public void deInitChip() 
  {
  }
  
  /**
   * 计算筹码面值
   * @param amount 面值
   * @return 返回面值图片
   */
  public Vector buildChipImages(long amount) 
  {
	  Vector res=new Vector ();
	  Vector rv=null;
	  try
	  {
	    // Walks from the largest value down, taking as many of each as fit and keeping the
	    // remainder. For example, 1275 yields one each of 1000, 200, 50, 20 and 5.
	    for (int i=denominations.size()-1;i>=0;--i)
	    {

	      ChipDenomination chip=(ChipDenomination)denominations.elementAt(i);
	      chip.denominationIndex = i;
	      chip.count = (int)(amount/chip.value);

	      amount%=chip.value;

	      if(chip.count>0)
	      {
	        // Cloned because the shared entries are overwritten on the next call.
	        res.addElement(clone(chip));
	      }
	    }

		rv=new Vector();
		int resc=res.size();

		CCSprite tempSprite=CCSprite.sprite(StringEncryptor.getInstance().decode("BAkEFUwRBwg="));

		// the chip sheet is a 5x5 grid of denominations
		float chipwidth=tempSprite.getContentSize().width/5;
		float chipheight=tempSprite.getContentSize().height/5;


		int jj = 2;
		for(int i=0;i<resc;i++)
		{
		   ChipDenomination cd=(ChipDenomination)res.get(i);
		   // At most two sprites per value are drawn, so seven chips of 100 show as two.
		   if(cd.count > 2)jj = 2;else jj = cd.count;
		   {
			   // Row is index/5 and column is index%5; value 1000 at index 9 maps to row 1, column
			   // 4.
			   int ho=cd.denominationIndex/5;
			   int ve=cd.denominationIndex%5;
			   for(int j=0;j<jj;++j)
			   {
				  CCSprite sp=CCSprite.sprite(StringEncryptor.getInstance().decode("BAkEFUwRBwg="), CGRect.make(ve*chipwidth, ho*chipheight, chipwidth, chipheight ));

				  rv.addElement(sp);
			   }
		   }
		}

		return rv;
	  }
	  catch (Exception ex) 
	  {
	  }	
	  return rv;
  }	
  
  

  
  public  void init()
  {
	  denominations=new Vector();
	  for(int i=0; i< indexById.length; i++)
	  {
		  ChipDenomination cd = new ChipDenomination();
		  cd.value = indexById[i];
		  denominations.addElement(cd);
	  }
  }
  
 
}
