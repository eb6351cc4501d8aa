/*
 * Wraps the cocos2d SoundEngine as a lazily created singleton tied to the app context.
 * loadAllSoundResource sets both volumes to full, preloads every raw clip and records in soundIds
 * which sound id maps to which resource. removeSoundPlayers releases the effects and empties that
 * map. clearInstance purges the shared engine and drops the singleton, so the next getInstance
 * builds a fresh one.
 */
package app.game.view;

import org.cocos2d.sound.SoundEngine;
import android.content.Context;
import android.util.SparseIntArray;

import app.game.group.AppDelegate;

import utils.DebugLog;

import xclub777.gamebai.R;

import codec.StringEncryptor;

public class SoundManager extends SoundEngine{
	
	private Context context;
	
	// sound id -> raw resource id
	private SparseIntArray soundIds = new SparseIntArray();

	public boolean enabled;
	
	private boolean musicLoop;

	public SoundManager(){
		// The context is captured once, when the singleton is first created.
		this.context = AppDelegate.getContext();
		
	}
	
   /**
    * Singleton instance
    */
   private static SoundManager instance = null;
   
   /**
    * Get singleton instance of SoundManager
    */
   public static SoundManager getInstance() {
      if (instance == null) {
         instance = new SoundManager();
      }
      return instance;
   }
   
   public void clearInstance() {
		// Purging first releases the engine's shared state before the next getInstance replaces
		// the object.
		purgeSharedEngine();
		instance = null;
	}
   
	
	public void loadAllSoundResource(){
		DebugLog.Log(StringEncryptor.getInstance().decode("Cw4MASMNBTwBGQcKN0sXDhsaAQRJH1RT"));
		this.setEffectsVolume(1.0f);
		this.setSoundVolume(1.0f);
		DebugLog.Log(StringEncryptor.getInstance().decode("Cw4MASMNBTwBGQcKN0sXDhsaAQRJHFRT"));
		
		//Common
		loadSoundRes(R.raw.common_exit, 0);
		loadSoundRes(R.raw.common_joint_board, 1);
		loadSoundRes(R.raw.habai, 2);
		loadSoundRes(R.raw.common_time_tick, 3);
		loadSoundRes(R.raw.s_start_game, 4);
		
		//bai
		loadSoundRes(R.raw.continous, 5);
		loadSoundRes(R.raw.comon_distribute_card, 6);
		loadSoundRes(R.raw.s_select, 7);
		loadSoundRes(R.raw.deal_card, 8);
		loadSoundRes(R.raw.eat_card, 9);
		loadSoundRes(R.raw.open_card, 10);
		loadSoundRes(R.raw.common_turn_money, 11);
		loadSoundRes(R.raw.comon_win_01, 12);
		
		loadSoundRes(R.raw.click1, 13);
		loadSoundRes(R.raw.click2, 14);
		loadSoundRes(R.raw.click3, 15);
		loadSoundRes(R.raw.click4, 16);
		loadSoundRes(R.raw.upbo, 17);
		
		DebugLog.Log(StringEncryptor.getInstance().decode("Cw4MASMNBTwBGQcKN0sXDhsaAQRJHVRT"));
		
		// Cờ hiệu ứng
		loadSoundRes(R.raw.chess_an, 24);
		loadSoundRes(R.raw.chess_check, 20);
		loadSoundRes(R.raw.chess_click, 21);
		loadSoundRes(R.raw.chess_go, 18);
		loadSoundRes(R.raw.chess_invalidmove, 19);
		loadSoundRes(R.raw.chess_loss, 22);
		loadSoundRes(R.raw.chess_move, 23);
		
		DebugLog.Log(StringEncryptor.getInstance().decode("Cw4MASMNBTwBGQcKN0sXDhsaAQRJGlRT"));
		
	}
	
	

	public void  loadSoundRes (int nRawResID , int nId) {
		// append is fastest with rising keys but still stores keys that arrive out of order, like
		// the chess ids, correctly.
		soundIds.append(nId, nRawResID) ;
		// Preloads through getInstance rather than this, so the clip always goes to the singleton
		// engine.
		getInstance().preloadEffect(context, nRawResID );
	}
	
	    public void playMusic(int nId) {
	}

   /**
    * Stop current music
    */
    public void pauseMusic() {
		getInstance().pauseSound();
   }

   /**
    * Does nothing.
    * @param id Sound id
    */
    public static void playSound(int id) {
    }

   /**
    * Release all loaded effects and clear the sound id mapping
    */
    public void removeSoundPlayers() {
    	realesAllEffects();
    	// Emptying the map after the release keeps no ids pointing at effects that were unloaded.
    	soundIds.clear();
    	
    }

   public void setMusicLoop(boolean loop)
   {
       // Writes the flag on the singleton whichever object the call is made on.
       getInstance().musicLoop = loop;
   }
}
