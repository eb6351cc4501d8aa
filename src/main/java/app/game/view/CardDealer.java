/*
 * Lays out a deck of card sprites at an origin and hands the cards to player views or a board,
 * either animated one at a time on a timer or all at once. init builds the deck and its holder
 * sprite. deal and dealCardForBoard set an index range and schedule a timed selector;
 * onDealCardTick sends one card per tick toward its target, and onMoveFinish, given a card and
 * player, hands the card over and fires a one-shot finish callback. forceDealAllCard skips the
 * animation. cardIndex, dealtCount and dealtTotal are shared counters that each path resets or
 * advances, which is why most methods are synchronized.
 */
package app.game.view;

import android.util.Log;

import app.game.group.GameController;
import app.game.player.BaCayBoard;
import codec.StringEncryptor;
import java.util.Vector;

import view.PlayingCard;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CardDealer extends CCNode 
{
	/**
	 * dealtCount is the index of the next player, wrapping within players; cardIndex is the next
	 * card in cards and positions; dealtTotal counts handed-over cards from the start of the
	 * range; cardCount is how many cards renderCard creates.
	 */
	private int dealtCount,  cardIndex, dealtTotal, cardCount;
	/**
	 * Set true when a timed deal reaches dealTo or the end of cards, or after a forced deal; set
	 * false when a tick sends a card.
	 */
	private boolean dealFinished = false;
	/**
	 * Half-open range [dealFrom, dealTo) of card indexes for a timed deal.
	 */
	private int dealFrom, dealTo;
	/**
	 * Holds PlayerView entries, indexed by dealtCount.
	 */
	private Vector players = new Vector();;
	private Vector cards = new Vector();
	/**
	 * Parallel to cards: positions.get(i) is the target for card i.
	 */
	private Vector positions = new Vector();
	private CCSprite holderSprite;
	private CGPoint origin;
	/**
	 * When non-null, onMoveFinish gives landed cards to this board instead of the player.
	 * dealCardForBoard sets it; init and the finish event clear it.
	 */
	private BoardScreen board;
	
	/**
	 * One-shot finish callback target and selector name, fired by handleFinishDealEvent and then
	 * cleared.
	 */
	private CCNode finishListener;
	private String finishTag;
	
	/**
	 * Set by resetPlayerList and resetToPosition. A forced deal with force true runs only when
	 * both are set, and it clears both.
	 */
	private boolean playerListChanged = false;
	private boolean positionsChanged = false;
	
	private boolean mustDeal = false;
	private float scale = 1;
	private int cardDeckType = 1;
	private int holderStartY = 9;
	
	public CardDealer() 
	{
	}
	
	/**
	 * Fires the registered callback once, then clears the listener, tag and board so a later deal
	 * neither fires it again nor routes cards to an old board. Does nothing without a listener or
	 * with an empty tag.
	 */
	private void handleFinishDealEvent()
	{
		if(finishListener != null && !finishTag.equals(""))
		{
			runAction(CCCallFuncN.action(finishListener, finishTag));
			finishListener = null;
			finishTag = "";
			board = null;
		}
	}

	/**
	 * Hides the holder after dealing on screens 5, 4, 20, 19 and 27. On screen 6 it hides it only
	 * when cardIndex is 51; other screens leave it visible.
	 */
	private void invisibleHolder()
	{

		if(holderSprite != null){
			if(GameController.selectedScreenIndex==5
					||GameController.selectedScreenIndex==4
					||GameController.selectedScreenIndex==20
					||GameController.selectedScreenIndex==19
					||GameController.selectedScreenIndex==27){
				holderSprite.setVisible(false);
			}else if (GameController.selectedScreenIndex==6){
				if(cardIndex==51){
					holderSprite.setVisible(false);
				}
			}
		}
	}

	/**
	 * Creates cardCount cards at origin, each shifted by (-37, -46). The z-order is cardCount - i,
	 * so card 0 is on top and the last card sits at z 1, above the holder at z 0. With cardCount
	 * 52, cards 50 and 51 get holderY 7 and 5 instead of 9.
	 */
	private synchronized void renderCard()
	{

		
		float holderY = holderStartY;
		try
		{
			for(int i = 0; i < cardCount; i++)
			{
				cards.add(new PlayingCard(100));
				CGPoint pos = CGPoint.zero();
				// the last cards of the deck are shifted slightly to show a stack edge
				if(i > cardCount - 3 )
				{
					holderY -= 2;
					pos = CGPoint.make(this.origin.x , this.origin.y + holderY );
				}
				else
				{
					pos = CGPoint.make(this.origin.x , this.origin.y + holderY );
				}
				pos.x = pos.x-37;
				pos.y = pos.y-46;
				((PlayingCard)this.cards.get(i)).setPosition(pos);
				((PlayingCard)this.cards.get(i)).setCardType(this.cardDeckType);
				((PlayingCard)this.cards.get(i)).renderView();
				
				
			     	this.addChild((CCNode)this.cards.get(i), this.cardCount - i);
			}
		
		    this.renderHolder();
		}catch (Exception ex) {
			
		}
	}
	
	/**
	 * Loads the holder sprite from a decoded asset name and centres its anchor. At z 0 it draws
	 * beneath every card.
	 */
	private void renderHolder()
	{
		
		this.holderSprite = CCSprite.sprite(StringEncryptor.getInstance().decode("BAAfAQYECgQxBAYCAUsWTx4GBQ=="));
		holderSprite.setAnchorPoint(0.5f, 0.5f);
		this.addChild(this.holderSprite, 0);
		resetCardHolderPos();
		
	}
	
	private void resetCardHolderPos(){
		// Places the holder for the current scale. The y offset is origin.y - 10 at any scale,
		// since 70s/2 + 70(1-s)/2 is always 35. The x offset is origin.x - 10 at scale 1 and
		// origin.x - 24 at scale 0.5.
		CGPoint localPoint = CGPoint.make(this.origin.x - 28.0F, this.origin.y - 35.0F);
		localPoint.x = localPoint.x + 56.0F * this.scale / 2.0F - 10.0F;
		localPoint.y = localPoint.y + 70.0F * this.scale / 2.0F + 70.0F * (1.0F - this.scale) / 2.0F - 10.0F;
		this.holderSprite.setPosition(localPoint);
		// On a BaCayBoard the holder stays hidden.
		if (BoardScreen.getCurrentBoard() instanceof BaCayBoard) {
			this.holderSprite.setVisible(false);
		}
	}
	
	/**
	 * Removes every child node, holder included, empties the three lists and zeroes the counters.
	 * cardCount, origin, flags and the listener are kept, and cards stays empty until init runs
	 * again.
	 */
	public synchronized void clearUpCardDealer()
	{
		try 
		{
			removeAllChildren(true);
			this.positions.clear(); 
			this.players.clear(); 
			this.cards.clear();
			this.dealtCount = 0 ;
			this.cardIndex = 0;
			this.dealtTotal = 0;
		}catch(Exception e){
			
		}
		
	}
	
	/**
	 * Starts a timed deal of [from, to). The player list is replaced only when its size differs
	 * from the current one. With deal true, toPositions replaces the stored positions and marks
	 * them changed; with deal false, they are appended. The selector is unscheduled before being
	 * scheduled again, so only one timer runs.
	 */
	public synchronized void deal(Vector players, int from, int to,float interval, Vector toPositions, boolean deal)
	{
		try 
		{
			if(players.size() != this.players.size())
			    this.resetPlayerList(players);
			if(deal)
			    this.resetToPosition(toPositions);
			else
			{
				for(int i = 0; i < toPositions.size();i++)
  			         this.positions.add((CGPoint)toPositions.get(i));
			}
			this.dealFrom = from;
			this.dealTo = to;
			this.dealtCount = 0;
			this.cardIndex = this.dealFrom;
			this.dealtTotal = this.dealFrom;
			
			this.unschedule(StringEncryptor.getInstance().decode("CA8pAAMNKg4cCD0HBkU="));
			// Each tick takes interval / (to - from) seconds; for example, 1.5 s over cards 0 to 3
			// gives 0.5 s per card.
			this.schedule(StringEncryptor.getInstance().decode("CA8pAAMNKg4cCD0HBkU="), interval / (to - from));
			
		}catch (Exception ex) {
			
		}
	}
	
	/**
	 * Like deal, but it keeps the player list, always appends positions and records board for
	 * onMoveFinish. dealtCount is not reset, and the selector is scheduled without being
	 * unscheduled first.
	 */
	public synchronized void dealCardForBoard(BoardScreen board, int from, int to,float interval, Vector toPositions)
	{
		try 
		{
		     for(int i = 0; i < toPositions.size();i++)
			     this.positions.add((CGPoint)toPositions.get(i));
		     
		     this.board = board;
			
		     this.dealFrom = from;
		     this.dealTo = to;
		     this.cardIndex = this.dealFrom;
		     this.dealtTotal = this.dealFrom;
		  
		     this.schedule(StringEncryptor.getInstance().decode("CA8pAAMNKg4cCD0HBkU="), interval/(to - from));
		}catch (Exception ex) {
			
		}
	}
	
	/**
	 * Sends the card at cardIndex toward pos, carrying player as the callback data, then advances
	 * cardIndex. dealtCount is untouched, and cardIndex must be below cards.size().
	 */
	public synchronized void dealOneCardFor(PlayerView player, CGPoint pos)
	{
		((PlayingCard)this.cards.get(this.cardIndex)).moveToPos(pos, this, StringEncryptor.getInstance().decode("CA8gChQELwYABRoG"), player);
		this.cardIndex += 1;
	}
	
	public void fadeIn()
	{
	  this.runAction(CCFadeIn.action(0.5f));
	}
	
	public void fadeOut()
	{
		this.runAction(CCFadeOut.action(1.5f));
	}
	
	/**
	 * Places cards at once in 13 rounds, giving each player one card per round in list order,
	 * starting from card 0. Player j therefore gets cards j, j+n, j+2n, and 4 players take cards 0
	 * to 51. It needs 13 × players.size() cards and positions. With force true it runs only if
	 * both the players and the positions were reset since the last forced deal.
	 */
	public synchronized void forceDealAllCard(boolean force)
	{
		try 
		{
			if(force && !(playerListChanged && positionsChanged)) return;
			
			// Stops any timed deal so later ticks don't move cards that are already placed.
			this.unschedule(StringEncryptor.getInstance().decode("CA8pAAMNKg4cCD0HBkU="));
			this.cardIndex = 0;
			this.dealtTotal = 0;
			
			PlayerView player;
			PlayingCard card;
			for(byte card_count_per_player = 0; card_count_per_player < 13; card_count_per_player++)
            {
                for(int j = 0; j < this.players.size(); j++)
                {
                   player = (PlayerView)this.players.get(j);
                   card = (PlayingCard)this.cards.get(this.cardIndex);
                   card.setPosition((CGPoint)this.positions.get(this.cardIndex));  
                   player.getForceCardFromDealer(card);
                   
                   this.cardIndex++;
                   this.dealtTotal++;
                }
            }
			// Marks the deal finished, clears both change flags, fires the finish callback and may
			// hide the holder.
			this.dealFinished = true;
			this.mustDeal = false;
			playerListChanged = false;
			positionsChanged = false;
			handleFinishDealEvent();
			invisibleHolder();
			
		}catch (Exception ex) {
		}
	}
	
	/**
	 * Same as the 13-round version, but with cardForEachPlayer rounds and bounds checks. Deals
	 * stop at the last card, and a card without a stored position keeps its current one. Every
	 * scheduled selector is stopped, and an early return logs a decoded tag and message.
	 */
	public synchronized void forceDealAllCard(boolean force, int cardForEachPlayer)
	{
		try 
		{
			if(force && !(playerListChanged && positionsChanged))
			{
				Log.i(StringEncryptor.getInstance().decode("MyQ+MQ=="), StringEncryptor.getInstance().decode("AQ4fBgclDA4CLQUCJk8WBU5Z")); return;
			}
			this.unscheduleAllSelectors();
			this.cardIndex = 0;
			this.dealtTotal = 0;
			PlayerView player;
			PlayingCard card;
			for(int card_count_per_player = 0; card_count_per_player < cardForEachPlayer; card_count_per_player++)
            {
                for(int j = 0; j < this.players.size(); j++)
                {
                   player = (PlayerView)this.players.get(j);
                   if(this.cardIndex < this.cards.size())
                   {
                	   card = (PlayingCard)this.cards.get(this.cardIndex);
                       if(this.cardIndex < this.positions.size())
                           card.setPosition((CGPoint)this.positions.get(this.cardIndex));  
                       player.getForceCardFromDealer(card);
                       
                       this.cardIndex++;
                       this.dealtTotal++;
                   }
                }
            }
			this.dealFinished = true;
			this.mustDeal = false;
			playerListChanged = false;
			positionsChanged = false;
			handleFinishDealEvent();
			invisibleHolder();
		}catch (Exception ex) {
		}

		
	}
	
	/**
	 * Rebuilds the deck. It drops old positions and card nodes, copies the player list (marking it
	 * changed), stores the count and origin, zeroes the counters, clears board, then renders new
	 * cards and a new holder.
	 */
	public synchronized void init(Vector players, int card_count, CGPoint origin)
	{
		if(!this.positions.isEmpty())
			this.positions.clear();
		
		if(!this.cards.isEmpty())
		{
			for(int i = 0; i < this.cards.size(); i++)
				((PlayingCard)this.cards.get(i)).removeFromParentAndCleanup(true);
			this.cards.clear();
		}		
		
		this.resetPlayerList(players);
		this.cardCount = card_count;
		this.origin = origin;
		
		this.dealtCount = 0 ;
		this.cardIndex = 0;
		this.dealtTotal = 0;
		
		this.board =null;
		
		this.renderCard();
		
	}
	
	public boolean isDealFinish()
	{
		return this.dealFinished;
	}
	
	public boolean isMustDeal()
	{
		return mustDeal;
	}
	
	/**
	 * One timer step. It plays sound 6, then sends the card at cardIndex to its position and to
	 * the player at dealtCount, which wraps to 0 after the last player. Example: dealing [0, 8) to
	 * 4 players sends cards 0 to 7 to players 0,1,2,3,0,1,2,3, and the timer stops once cardIndex
	 * reaches 8.
	 */
	public synchronized void onDealCardTick(float dt)
	{
		try 
		{
			SoundManager.playSound(6);
		  if (!(this.cardIndex < this.cards.size() && this.cardIndex < this.positions.size())){
			    this.unschedule(StringEncryptor.getInstance().decode("CA8pAAMNKg4cCD0HBkU=")); 
			    return;
		  }else{
			  if(this.cardIndex < this.cards.size())
				    if(this.cardIndex < this.positions.size()){
				    	// Stops the timer when dealtCount is out of range, which includes an empty
				    	// player list (0 >= 0).
				    	if (this.dealtCount >= this.players.size()){   
				    		this.unschedule(StringEncryptor.getInstance().decode("CA8pAAMNKg4cCD0HBkU="));
				    		return;
				    	}else{
				    		((PlayingCard)this.cards.get(this.cardIndex)).moveToPos((CGPoint)this.positions.get(this.cardIndex), this, StringEncryptor.getInstance().decode("CA8gChQELwYABRoG"), this.players.get(this.dealtCount));
						    this.dealtCount += 1;
						    
						    if(!this.players.isEmpty())
							    if(dealtCount == this.players.size())
								    dealtCount = 0;
				    	    this.dealFinished = false;
				    	    this.cardIndex += 1;
					 
				    	    // Reaching dealTo or the end of cards ends the timed deal. The finish
				    	    // callback is not fired here; onMoveFinish fires it as moves land.
				    	    if (this.cardIndex == this.dealTo || this.cards.size() == this.cardIndex){
				    		    this.dealtCount = 0;
				    		    this.unschedule(StringEncryptor.getInstance().decode("CA8pAAMNKg4cCD0HBkU="));
				    		    invisibleHolder();
				     	        this.dealFinished = true;
					            this.mustDeal = false;
				    	    }
				    	}
				    }
		  }
		}catch (Exception ex) 
		{
		}
		 
	}
	
	/**
	 * Counts a landed card in dealtTotal before the empty-list check, then gives the card to board
	 * if it is set, otherwise to the player. Because dealtTotal starts at dealFrom, dealing [0, 8)
	 * fires the finish callback on the eighth landing.
	 */
	public synchronized void onMoveFinish(Object card, Object player)
	{
		try 
		{
			this.dealtTotal += 1;
			if(this.players.isEmpty()) return;
			PlayerView playerview = (PlayerView)player;
		    PlayingCard mainscreenCard = (PlayingCard)card;     
		    
		    if(board==null)
		       playerview.getCardFromDealer(mainscreenCard);
		    else
		    	board.getCardFromDealer(mainscreenCard);
		    
		    if((this.dealtTotal == this.cards.size()) || (this.dealtTotal == this.dealTo))
		    	handleFinishDealEvent();
		}catch (Exception ex) {
			
		} 
	}
	
	public void removeOnDealFinishListener()
	{
		// Clearing the tag as well makes handleFinishDealEvent a no-op.
		this.finishTag = "";
		this.finishListener = null;
	}
	
	/**
	 * Copies the list and marks it changed. Each element is cast to PlayerView, so any other type
	 * throws ClassCastException.
	 */
	public synchronized void resetPlayerList(Vector players)
	{
		playerListChanged = true;
		this.players.clear();
		for(int i = 0; i < players.size(); i++)
			this.players.add((PlayerView)players.get(i));
		
	}
	
	/**
	 * Replaces the positions and marks them changed; deal calls it when its deal flag is true.
	 */
	public void resetToPosition(Vector positions)
	{
		positionsChanged = true;
		this.positions.clear();
		for(int i = 0; i<positions.size();i++)
			this.positions.add((CGPoint)positions.get(i));
	}
	
	public void setCardDeckType(int cardDeckType)
	{
		this.cardDeckType = cardDeckType;
	}
	
	public void setMustDeal(boolean mustDeal)
	{
		this.mustDeal = mustDeal;
	}
	
	public void setOnDealFinishListener(CCNode target, String tag)
	{
		this.finishTag = tag;
		this.finishListener = target;
	}
	
	/**
	 * Scales every card and the holder, then moves the holder again because its offset depends on
	 * scale. The holder must exist, so init has to run first.
	 */
	public void setScaleAllCard(float scale)
	{
		this.scale = scale;
		
		PlayingCard pc;
		for(int i = 0; i < this.cards.size(); i++)
		{
			 pc = (PlayingCard)this.cards.get(i);
			 pc.setScale(this.scale);
		}
		holderSprite.setScale(this.scale);
		resetCardHolderPos();
		
	}
	
	/**
	 * Skips cards already dealt elsewhere: with 2 and 5, cardIndex rises by 3 and dealtTotal
	 * rises by 3 as well.
	 */
	public void setVitualDealingStatus(int doneCardFromZero, int doneCardFromLast)
	{
	  
	  // A negative difference moves both counters back and adds no positions.
	  int needToEmulateCount = doneCardFromLast - doneCardFromZero;
	  cardIndex += needToEmulateCount;
	  dealtTotal += needToEmulateCount;
	  
	  // placeholder positions for cards that were dealt without animation
	  for (int i = 0; i < needToEmulateCount; i++) {
	      positions.add(CGPoint.make(0.0F, 0.0F));
	  }
	}
}
