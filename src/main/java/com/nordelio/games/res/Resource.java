/*
 * Loads and unloads the game's AndEngine textures, fonts, music and sounds one screen at a time,
 * and hands them out by integer key. Each loadX method builds one or more power-of-two atlases and
 * cuts regions from asset or resource images at fixed pixel offsets. It stores the regions in the
 * key-indexed maps and then passes the atlases to the engine's TextureManager. The matching
 * unloadX unloads those atlases, removes the same keys and nulls the fields. Branches depend on
 * static switches in Const such as GAME_MODE_SCENE and MODE_FOR_SCENE, so a load and its unload
 * must see the same values.
 */
package com.nordelio.games.res;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseFontFactory;
import com.nordelio.games.common.res.CommonResource;

import java.util.HashMap;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Everything here is instance state: each map and atlas field belongs to one Resource built for
 * one Engine and activity, and keyed lookups go through its getters, so screens share regions only
 * through the same instance.
 */
public class Resource 
{
	/**
	 * Public, and never assigned a non-null value inside this class; releaseResource sets it to
	 * null along with the maps.
	 */
	public Resource _instance;

	/**
	 * Supplies the texture, font, music and sound managers that every load and unload method
	 * calls.
	 */
	public Engine _engine;
	/**
	 * Serves as the Android Context for asset and resource reads, and also gives access to game
	 * progress (getMGameInfo) and to commonResource, which the sub-level screen loads through.
	 */
	public F2FGameActivity _context;
	
	/**
	 * Region caches are keyed by the mKey of the nested enums, and a key only has to be unique
	 * within its own map. For example, HANDBOOK_HIGHSCORE_BUTTON and HANDBOOK_HIGHSCORE_OUT both
	 * use 118, but the first goes into msTiledTextureRegions and the second into msTextureRegions.
	 * A put with a key already present replaces the older region, so the last screen to load a
	 * shared key wins.
	 */
	private HashMap<Integer, TextureRegion> msTextureRegions = new HashMap<Integer,TextureRegion>();
	/**
	 * Holds arrays of plain regions: GAME_BG stores one region per background layer and
	 * GAME_IN_HELP the five help pages, each built as a whole array before the single put.
	 */
	private HashMap<Integer, TextureRegion[]> msArrayTextureRegions = new HashMap<Integer,TextureRegion[]>();
	private HashMap<Integer, TiledTextureRegion> msTiledTextureRegions = new HashMap<Integer,TiledTextureRegion>();
	/**
	 * Holds arrays of tiled regions: GAME_MONSTER has four bear sheets, indexed 0 to 3, and
	 * GAME_STUMP has three stump strips, indexed 0 to 2.
	 */
	private HashMap<Integer, TiledTextureRegion[]> msArrayTiledTextureRegions = new HashMap<Integer,TiledTextureRegion[]>();
	/**
	 * loadMusic fills this map, and playMusic and pauseMusic read it by MUSICTURE key.
	 */
	private HashMap<Integer, Music> msMusic = new HashMap<Integer,Music>();
	/**
	 * loadSound fills this map, and playSound and pauseSound read it by SOUNDTURE key.
	 */
	private HashMap<Integer, Sound> msSound = new HashMap<Integer,Sound>();
	/**
	 * loadFont fills this map with the two dialog fonts under the FONT keys, and unloadFont
	 * removes them.
	 */
	private HashMap<Integer, BaseFont> msFont = new HashMap<Integer,BaseFont>();
	private HashMap<Integer, Bitmap> msBitmap = new HashMap<Integer,Bitmap>();
	private HashMap<Integer, Drawable> msDrawable = new HashMap<Integer,Drawable>();
	private HashMap<Integer, TMXTiledMap> msTmxTiledMap = new HashMap<Integer,TMXTiledMap>();
	
	/**
	 * Of these flags, only loadMainMenuResourceReady, loadGameResourceReady and
	 * loadCommonResourceReady are set here, each to true once its load method returns. No method
	 * in this class sets any of them back to false, so a second load leaves them true.
	 */
	public boolean loadLogoResourceReady = false;
	public boolean loadMainMenuResourceReady = false;
	public boolean loadGameResourceReady = false;
	public boolean loadLoadingResourceReady = false;
	public boolean loadLevelOptionResourceReady = false;
	public boolean loadSubLevelOptionResourceReady = false;
	public boolean loadCommonResourceReady = false;
	
	/**
	 * Gates startLoadCommonResource, startLoadMainMenuResource and startLoadGameResource: while
	 * false, those three calls start no thread and do nothing. startLoad ignores it.
	 */
	public boolean enableReleaseResource = false;
	
	/**
	 * Font atlases are kept in fields so that unloadFont can unload the same Texture objects
	 * loadFont created.
	 */
	private Texture mFontTextureDialogTitle;
	private Texture mFontTextureDialogContent;
	
	private BaseFont mFontTitle;
	private BaseFont mFontContent;
	
	/**
	 * A single field serves the main menu, the backgrounds of scenes 0 and 2, and the mode screen,
	 * so it only ever points at the latest atlas loadLight built.
	 */
	private Texture mTextureLight;
	private Texture mTextureMenuBg;
	private Texture mTextureMenuBears;
	
	/**
	 * Created only when GAME_MODE_SCENE is 0. This is why unloadGameTextures checks it for null
	 * instead of re-reading the mode.
	 */
	private Texture mTextureGameDialog;
	private Texture mTextureGameBear1;
	private Texture mTextureGameBear2;
	private Texture mTextureGameBear3;
	private Texture mTextureGameBear4;
	private Texture mTextureGameEgg;
	private Texture mTextureGameBullet;
	/**
	 * These four shop atlases are created together in loadShop and unloaded together in
	 * unloadShop.
	 */
	private Texture textureShopBg;
	private Texture textureShopEgg;
	private Texture textureShopHelp1;
	private Texture textureShopHelp2;
	
	/**
	 * loadGameStart creates either the story set or the arena set of start-hint atlases, never
	 * both, and unloadGameStart picks the set by the same GAME_MODE_SCENE test.
	 */
	private Texture mTextureStoryShopBg;
	private Texture mTextureStoryShopFrame1;
	private Texture mTextureStoryShopFrame2;
	
	private Texture mTextureArenaShopBg;
	private Texture mTextureArenaShopFrame1;
	private Texture mTextureArenaShopFrame2;
	
	/**
	 * Filled by loadGetGold together with mTextureShareButton and cleared by unloadGetGold.
	 */
	private Texture mTextureShareFrame;
	private Texture mTextureShareBg;
	private Texture mTextureShareButton;
	private Texture mTextureShopShare;
	private Texture mTextureLevelShareFrame;
	
	private Texture mTextureParticleEffect;
	
	private Texture mTextureLevelFrame;
	
	private Texture mTextureModeFrame;
    /**
     * These public atlases are created only in the handbook branch of loadSublevelTextures
     * (GAME_MODE_SCENE == 2) and nulled in the matching branch of unloadSublevelTextures.
     */
    public  Texture mTextureFigure;
    public  Texture mTextureRankinglist;
    public  Texture mTextureIcon;
    public  Texture mTextureShareRanking;
    public  Texture mTextureHighScoreBg;
    
    /**
     * Holds one atlas per background layer, sized from Const.Map_Layer_Settings for the chosen
     * level or scene. unloadBackGround indexes it with the same length.
     */
    private Texture[] mTextureBackGroundBg;
    private Texture   mTextureGameHelp1;
    private Texture   mTextureGameHelp2;
    
    private Texture   mTextureGameShareFrame;
    
    /**
     * Sub-level selection atlases, created in the non-handbook branch of loadSublevelTextures.
     */
    public  Texture   mTextureSubLevelFrame;
    public  Texture   mTextureSubLevelPoint;
    
    public  Texture   mTextureHandBook;
    
	/**
	 * Only stores the engine and activity; nothing is loaded until one of the load or startLoad
	 * methods runs.
	 */
	public Resource(Engine engine,F2FGameActivity activity)
	{
		_engine = engine;
		_context = activity;
	}
	/**
	 * Runs on the caller's thread. The flag becomes true only after loadMenuTextures returns, so
	 * if it throws, the flag stays false.
	 */
	public void loadMainMenuResource()
	{
		loadMenuTextures();
		loadMainMenuResourceReady = true;
	}
	/**
	 * Runs synchronously like loadMainMenuResource, and sets its flag only after every game atlas
	 * has been handed to the texture manager.
	 */
	public void loadGameResource()
	{
		loadGameTextures();
		loadGameResourceReady = true;
	}
	public void loadCommonResource()
	{
		// The flag makes a second call a no-op. loadFont, loadMusic and loadSound each catch and
		// log their own exceptions, so the flag is set even when one of them failed part way.
		if(!loadCommonResourceReady)
		{
			loadFont();
			loadMusic();
			loadSound();
			loadCommonResourceReady = true;
		}
	}
	/**
	 * Returns at once and loads the common fonts, music and sounds on a new background thread.
	 * Callers learn of completion by checking loadCommonResourceReady.
	 */
	public void startLoad()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				loadCommonResource();
			}
		}).start();
	}
	public void startLoadCommonResource()
	{
		// Does nothing unless enableReleaseResource is true. Otherwise it behaves like startLoad.
		if(enableReleaseResource)
		{
			new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					loadCommonResource();
				}
			}).start();
		}
	}
	public void startLoadMainMenuResource()
	{
		// When enabled, one worker thread runs releaseGameResource and then loadMainMenuResource,
		// in that order, so the release comes before the menu atlases are built.
		if(enableReleaseResource)
		{
			new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					releaseGameResource();
					loadMainMenuResource();
				}
			}).start();
		}
	}
	public void startLoadGameResource()
	{
		// When enabled, the worker releases the menu resources first and the game resources
		// second, and only then loads the game resources, so the new game atlases are built after
		// both releases.
		if(enableReleaseResource)
		{
			new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					releaseMainMenuResource();
					releaseGameResource();
					loadGameResource();
				}
			}).start();
		}
	}
	public void releaseLogoResource()
	{
		
	}
	public void releaseMainMenuResource()
	{
		
	}
	public void releaseGameResource()
	{
		
	}
	/**
	 * Afterwards every getter except getBaseFontByKey, and every load or unload that touches a
	 * map, throws NullPointerException, because the maps are null rather than empty. msFont is
	 * left in place.
	 */
	public void releaseResource()
	{
		msTextureRegions = null;
		msArrayTextureRegions = null;
		msTiledTextureRegions = null;
		msArrayTiledTextureRegions = null;
		msMusic = null;
		msSound = null;
		msBitmap = null;
		msDrawable = null;
		msTmxTiledMap = null;
		
		_instance = null;
	}
	/**
	 * Like every getter below, it returns the stored reference or null when the key was never put
	 * or was already removed by an unload.
	 */
	public BaseFont getBaseFontByKey(int key)
	{
		return msFont.get(key);
	}
	public TextureRegion getTextureRegionByKey(int key)
	{
		return msTextureRegions.get(key);
	}
	public TiledTextureRegion getTiledTextureRegionByKey(int key)
	{
		return msTiledTextureRegions.get(key);
	}
	/**
	 * Returns the same array instance that was stored, not a copy. For example, GAME_MONSTER gives
	 * four sheets indexed 0 to 3.
	 */
	public TiledTextureRegion[] getArrayTiledTextureRegionByKey(int key)
	{
		return msArrayTiledTextureRegions.get(key);
	}
	public TextureRegion[] getArrayTextureRegionByKey(int key)
	{
		return msArrayTextureRegions.get(key);
	}
	public Bitmap getBitmapByKey(int key)
	{
		return msBitmap.get(key);
	}
	public Drawable getDrawableByKey(int key)
	{
		return msDrawable.get(key);
	}
	public Sound getSoundByKey(int key)
	{
		return msSound.get(key);
	}
	public Music getMusicByKey(int key)
	{
		return msMusic.get(key);
	}
	public TMXTiledMap getTmxTiledMapByKey(int key)
	{
		return msTmxTiledMap.get(key);
	}
	/**
	 * Builds a fresh 1024x1024 atlas holding the light image at the origin. Each call replaces the
	 * field, so each load must be paired with one unloadLight before the next load, or the earlier
	 * atlas is no longer reachable for unloading.
	 */
	private void loadLight()
	{
		mTextureLight = new Texture(1024, 1024, TextureOptions.DEFAULT);
    	msTextureRegions.put(TEXTURE.MAINMENU_LIGHT.mKey, TextureRegionFactory.createFromAsset(mTextureLight, _context, TEXTURE.MAINMENU_LIGHT.mValue, 0, 0));
    	_engine.getTextureManager().loadTexture(mTextureLight);
	}
	/**
	 * Depends on the field still pointing at the atlas from the matching loadLight.
	 */
	private void unloadLight()
	{
		_engine.getTextureManager().unloadTexture(mTextureLight);
		msTextureRegions.remove(TEXTURE.MAINMENU_LIGHT.mKey);
		mTextureLight = null;
	}
	/**
	 * Menu layout: the two backgrounds split the 1024-pixel width into columns at x 0 and x 512,
	 * and the leaf strip sits below them at y 801. The bears and eggs share a separate 1024x512
	 * atlas.
	 */
	public void loadMenuTextures()//按需求在这里加载
	{
		loadLight();
   	 
		mTextureMenuBg = new Texture(1024, 1024, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.MAINMENU_BACKGROUND1.mKey, TextureRegionFactory.createFromAsset(mTextureMenuBg, _context, TEXTURE.MAINMENU_BACKGROUND1.mValue, 0, 0));
		// The x offset of 512 places this image in the right half. An image wider than 512 would
		// overlap the first background.
		msTextureRegions.put(TEXTURE.MAINMENU_BACKGROUND2.mKey, TextureRegionFactory.createFromAsset(mTextureMenuBg, _context, TEXTURE.MAINMENU_BACKGROUND2.mValue, 512, 0));

		// A 2x1 tiled region gives two animation frames cut from the strip at y 801.
		msTiledTextureRegions.put(TEXTURE.MAINMENU_LEAF.mKey, TextureRegionFactory.createTiledFromAsset(mTextureMenuBg, _context, TEXTURE.MAINMENU_LEAF.mValue, 0, 801, 2, 1));
      
		mTextureMenuBears = new Texture(1024, 512, TextureOptions.DEFAULT);
	     
		// The 6 columns by 2 rows give 12 bear frames in the top part of the atlas. The egg sheet
		// starts at y 332, so the bear sheet must fit in 332 rows.
		msTiledTextureRegions.put(TEXTURE.MAINMENU_BEARS.mKey, TextureRegionFactory.createTiledFromAsset(mTextureMenuBears, _context, TEXTURE.MAINMENU_BEARS.mValue, 0, 0, 6, 2));
		// The 12 by 2 grid yields 24 egg frames.
		msTiledTextureRegions.put(TEXTURE.MAINMENU_EGGS.mKey, TextureRegionFactory.createTiledFromAsset(mTextureMenuBears, _context, TEXTURE.MAINMENU_EGGS.mValue, 0, 332, 12, 2));
      
		// The atlases go to the texture manager only after all regions are cut, so each upload
		// includes every source placed on it.
		_engine.getTextureManager().loadTexture(mTextureMenuBg);
		_engine.getTextureManager().loadTexture(mTextureMenuBears);
   
	}
	/**
	 * Unloads in a fixed order: the light first, then the buffer objects and the two atlases, then
	 * the keys and fields. MAINMENU_BEARS is also put by the story branch of loadGameStart, so
	 * this removal drops whichever of the two regions was stored last.
	 */
	public void unloadMenuTextures()//按需求卸载
	{
		unloadLight();
		
		// Clears the engine's active buffer-object manager before the atlases go, as every unload
		// method in this class does.
		BufferObjectManager.getActiveInstance().clear();
		_engine.getTextureManager().unloadTexture(mTextureMenuBg);
		_engine.getTextureManager().unloadTexture(mTextureMenuBears);
		msTextureRegions.remove(TEXTURE.MAINMENU_BACKGROUND1.mKey);
		msTextureRegions.remove(TEXTURE.MAINMENU_BACKGROUND2.mKey);
		msTiledTextureRegions.remove(TEXTURE.MAINMENU_LEAF.mKey);
		msTiledTextureRegions.remove(TEXTURE.MAINMENU_BEARS.mKey);
		msTiledTextureRegions.remove(TEXTURE.MAINMENU_EGGS.mKey);
		mTextureMenuBg = null;
		mTextureMenuBears = null;
		
		// Asks the JVM to collect the bitmaps and regions just released. The call is only a
		// request.
		System.gc();
	}
	/**
	 * Counterpart of loadGameTextures. unloadBackGround and unloadHelp re-read the current level
	 * and sub-level indices, so this must run before game progress changes those indices, or the
	 * wrong layer count and tutorial keys are used.
	 */
	public void unloadGameTextures()
	{
		BufferObjectManager.getActiveInstance().clear();
		
		unloadBackGround();
		unloadEffect();
		unloadHelp();
		unloadGameShareFrame();
		
		_engine.getTextureManager().unloadTexture(mTextureGameEgg);
		_engine.getTextureManager().unloadTexture(mTextureGameBullet);
		_engine.getTextureManager().unloadTexture(mTextureGameBear1);
		_engine.getTextureManager().unloadTexture(mTextureGameBear2);
		_engine.getTextureManager().unloadTexture(mTextureGameBear3);
		_engine.getTextureManager().unloadTexture(mTextureGameBear4);
		
		msTmxTiledMap.remove(TILEDMAP.TILEDMAP.mKey);
		msTextureRegions.remove(TEXTURE.GAME_LEVEL_UP_BG.mKey);
		
		// The dialog atlas exists only if loadGameInTextures ran in story mode. The null test
		// therefore handles arena games without consulting GAME_MODE_SCENE again.
		if(mTextureGameDialog!=null)
		{
			_engine.getTextureManager().unloadTexture(mTextureGameDialog);
			msTextureRegions.remove(TEXTURE.DIALOG_SUCCESS.mKey);
			msTextureRegions.remove(TEXTURE.DIALOG_FAIL.mKey);
			msTiledTextureRegions.remove(TEXTURE.DIALOG_BUTTON_FAIL.mKey);
			msTiledTextureRegions.remove(TEXTURE.DIALOG_BUTTON_SUCCESS.mKey);
			mTextureGameDialog = null;
		}
		
		msTiledTextureRegions.remove(TILEDTURE.GAME_FIRE_ROCKET.mKey);
		
		msTiledTextureRegions.remove(TEXTURE.GAME_NEST.mKey);
		msTextureRegions.remove(TEXTURE.ACHIEVEMENT_FRAME.mKey);
		msTextureRegions.remove(TEXTURE.GAME_BEAR_SHADE.mKey);
		msTextureRegions.remove(TEXTURE.ACHIEVEMENT_SHARE_ICON.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_EGG.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_WARNING.mKey);
		msTextureRegions.remove(TEXTURE.GAME_JET_HINT.mKey);
		msTextureRegions.remove(TEXTURE.GAME_TOMB.mKey);
		 
		msTiledTextureRegions.remove(TILEDTURE.GAME_ATTACK_EFFECT.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_BOMB_SMOKE.mKey);
		
		msArrayTiledTextureRegions.remove(TILEDTURE.GAME_STUMP.mKey);
		msArrayTiledTextureRegions.remove(TILEDTURE.GAME_MONSTER.mKey);
		// MENU_LEVEL_FRAME and HUD_SCORE are removed here too. Since loadShop and the sub-level
		// screen also put MENU_LEVEL_FRAME, this removes it whichever screen stored it last.
		msTextureRegions.remove(TEXTURE.MENU_LEVEL_FRAME.mKey);
		msTextureRegions.remove(TEXTURE.HUD_SCORE.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_BONUS.mKey);
		

		mTextureGameEgg = null;
		mTextureGameBullet = null;
		mTextureGameBear1 = null;
		mTextureGameBear2 = null;
		mTextureGameBear3 = null;
		mTextureGameBear4 = null;
		
		// As in the other unload methods, this only requests collection after the references are
		// dropped.
		System.gc();
	}
	/**
	 * Mirrors loadShop, including its four sub-loaders. unloadGameStart re-tests GAME_MODE_SCENE,
	 * so the mode must not change while the shop is open.
	 */
	public void unloadShop()
	{
		BufferObjectManager.getActiveInstance().clear();
		
		_engine.getTextureManager().unloadTexture(textureShopBg);
		_engine.getTextureManager().unloadTexture(textureShopHelp1);
		_engine.getTextureManager().unloadTexture(textureShopHelp2);
		_engine.getTextureManager().unloadTexture(textureShopEgg);
		
		msTextureRegions.remove(TEXTURE.SHOP_BG.mKey);
		msTextureRegions.remove(TEXTURE.SHOP_HELP_1.mKey);
		msTextureRegions.remove(TEXTURE.SHOP_HELP_2.mKey);
		msTextureRegions.remove(TEXTURE.SHOP_HELP_3.mKey);
		msTextureRegions.remove(TEXTURE.SHOP_HELP_4.mKey);
		msTextureRegions.remove(TEXTURE.MENU_LEVEL_FRAME.mKey);
		
		msTiledTextureRegions.remove(TEXTURE.SHOP_HELP_BUTTON.mKey);
		msTiledTextureRegions.remove(TEXTURE.SHOP_HELP_ICON.mKey);
		msTiledTextureRegions.remove(TEXTURE.SHOP_EGG_SELECTED.mKey);
		msTiledTextureRegions.remove(TEXTURE.SHOP_EGG_SHOW.mKey);
		msTiledTextureRegions.remove(TEXTURE.SHOP_FRAME.mKey);
		msTextureRegions.remove(TEXTURE.SHOP_LOCK.mKey);
		msTiledTextureRegions.remove(TEXTURE.SHOP_GO.mKey);
		msTextureRegions.remove(TEXTURE.SHOP_FRAME_SELECTED.mKey);
		msTiledTextureRegions.remove(TEXTURE.SHOP_FRAME_KNAPSCAK.mKey);
		msTiledTextureRegions.remove(TEXTURE.SHOP_BUTTON.mKey);
		
		msTextureRegions.remove(TEXTURE.MENU_SCORE.mKey);
		
		unloadShareFrame();
		unloadGetGold();
		unloadShopShare();
		unloadGameStart();
		
		textureShopBg = null;
		textureShopHelp1 = null;
	    textureShopHelp2 = null;
	    textureShopEgg = null;
	    
	    System.gc();
	}
	/**
	 * Shop layout: the background fills the top of a 512x1024 atlas, with the level frame at (0,
	 * 801) and the score at (120, 801) below it. The two help atlases each hold two pages side by
	 * side at x 0 and x 512.
	 */
	public void loadShop()
	{
		textureShopBg = new Texture(512, 1024, TextureOptions.DEFAULT);
    	msTextureRegions.put(TEXTURE.SHOP_BG.mKey, TextureRegionFactory.createFromAsset(textureShopBg, _context, TEXTURE.SHOP_BG.mValue, 0, 0));
    	msTextureRegions.put(TEXTURE.MENU_LEVEL_FRAME.mKey, TextureRegionFactory.createFromAsset(textureShopBg, _context, TEXTURE.MENU_LEVEL_FRAME.mValue, 0, 801));
    	msTextureRegions.put(TEXTURE.MENU_SCORE.mKey, TextureRegionFactory.createFromAsset(textureShopBg, _context, TEXTURE.MENU_SCORE.mValue, 120, 801));
    	
        textureShopHelp2 = new Texture(1024, 1024, TextureOptions.DEFAULT);
     	msTextureRegions.put(TEXTURE.SHOP_HELP_3.mKey, TextureRegionFactory.createFromAsset(textureShopHelp2, _context, TEXTURE.SHOP_HELP_3.mValue, 0, 0));
    	msTextureRegions.put(TEXTURE.SHOP_HELP_4.mKey, TextureRegionFactory.createFromAsset(textureShopHelp2, _context, TEXTURE.SHOP_HELP_4.mValue, 512, 0));
        
        textureShopHelp1 = new Texture(1024, 1024, TextureOptions.DEFAULT);
    	msTextureRegions.put(TEXTURE.SHOP_HELP_1.mKey, TextureRegionFactory.createFromAsset(textureShopHelp1, _context, TEXTURE.SHOP_HELP_1.mValue, 0, 0));
    	msTextureRegions.put(TEXTURE.SHOP_HELP_2.mKey, TextureRegionFactory.createFromAsset(textureShopHelp1, _context, TEXTURE.SHOP_HELP_2.mValue, 512, 0));
    	
    	// The help button is a 2x1 strip at (0, 801) and the icon row a 6x1 strip starting at x
    	// 100 on the same row, giving 2 and 6 frames.
    	msTiledTextureRegions.put(TEXTURE.SHOP_HELP_BUTTON.mKey, TextureRegionFactory.createTiledFromAsset(textureShopHelp1, _context, TEXTURE.SHOP_HELP_BUTTON.mValue, 0, 801, 2, 1));
    	msTiledTextureRegions.put(TEXTURE.SHOP_HELP_ICON.mKey, TextureRegionFactory.createTiledFromAsset(textureShopHelp1, _context, TEXTURE.SHOP_HELP_ICON.mValue, 100, 801, 6, 1));
    	
    	textureShopEgg = new Texture(1024, 1024, TextureOptions.DEFAULT);
    	// Egg show is an 8x7 grid of 56 frames and egg select a 6x5 grid of 30 frames starting at
    	// y 610. The single images and 3x1 strips use the column from x 700 and the row from y
    	// 700.
    	msTiledTextureRegions.put(TEXTURE.SHOP_EGG_SHOW.mKey, TextureRegionFactory.createTiledFromAsset(textureShopEgg, _context, TEXTURE.SHOP_EGG_SHOW.mValue, 0, 0, 8, 7));
    	msTiledTextureRegions.put(TEXTURE.SHOP_EGG_SELECTED.mKey, TextureRegionFactory.createTiledFromAsset(textureShopEgg, _context, TEXTURE.SHOP_EGG_SELECTED.mValue, 0, 610, 6, 5));
    	msTextureRegions.put(TEXTURE.SHOP_FRAME_SELECTED.mKey, TextureRegionFactory.createFromAsset(textureShopEgg, _context, TEXTURE.SHOP_FRAME_SELECTED.mValue, 700, 0));
    	msTextureRegions.put(TEXTURE.SHOP_LOCK.mKey, TextureRegionFactory.createFromAsset(textureShopEgg, _context, TEXTURE.SHOP_LOCK.mValue, 834, 0));
    	msTiledTextureRegions.put(TEXTURE.SHOP_FRAME_KNAPSCAK.mKey, TextureRegionFactory.createTiledFromAsset(textureShopEgg, _context, TEXTURE.SHOP_FRAME_KNAPSCAK.mValue, 700, 140, 3, 1));

    	msTiledTextureRegions.put(TEXTURE.SHOP_FRAME.mKey, TextureRegionFactory.createTiledFromAsset(textureShopEgg, _context, TEXTURE.SHOP_FRAME.mValue, 700, 260, 3, 1));
    	msTiledTextureRegions.put(TEXTURE.SHOP_GO.mKey, TextureRegionFactory.createTiledFromAsset(textureShopEgg, _context, TEXTURE.SHOP_GO.mValue, 390, 700, 3, 1));
    	msTiledTextureRegions.put(TEXTURE.SHOP_BUTTON.mKey, TextureRegionFactory.createTiledFromAsset(textureShopEgg, _context, TEXTURE.SHOP_BUTTON.mValue, 390, 760, 3, 1));
    	
    	// Loads the four shop atlases in one call. The sub-loaders that follow create and load
    	// their own atlases, so share, gold and start-hint regions are ready when loadShop
    	// returns.
    	_engine.getTextureManager().loadTextures(textureShopBg, textureShopEgg, textureShopHelp1, textureShopHelp2);
    	loadShareFrame();
    	loadGetGold();
    	loadShopShare();
    	loadGameStart();
	}
	private void loadGameStart()
	{
		// Story mode (GAME_MODE_SCENE == 0) gets the story atlases and every other mode the arena
		// ones. The start button and shop animation sit at the same offsets in both backgrounds,
		// so they share keys.
		if(Const.GAME_MODE_SCENE == 0)
		{
			mTextureStoryShopBg = new Texture(512, 1024, TextureOptions.DEFAULT);
	    	msTextureRegions.put(TEXTURE.GAME_START_STORY_BG.mKey, TextureRegionFactory.createFromAsset(mTextureStoryShopBg, _context, TEXTURE.GAME_START_STORY_BG.mValue, 0, 0));
	    	msTiledTextureRegions.put(TEXTURE.GAME_START_BUTTON.mKey, TextureRegionFactory.createTiledFromAsset(mTextureStoryShopBg, _context, TEXTURE.GAME_START_BUTTON.mValue, 0, 801, 2, 1));
	    	msTiledTextureRegions.put(TEXTURE.GAME_SHOP_ANIMATION.mKey, TextureRegionFactory.createTiledFromAsset(mTextureStoryShopBg, _context, TEXTURE.GAME_SHOP_ANIMATION.mValue, 0, 900, 2, 2));
	    	
	    	mTextureStoryShopFrame1 = new Texture(512, 512, TextureOptions.DEFAULT);
	    	msTextureRegions.put(TEXTURE.GAME_START_STORY1.mKey, TextureRegionFactory.createFromAsset(mTextureStoryShopFrame1, _context, TEXTURE.GAME_START_STORY1.mValue, 0, 0));
	    	
	    	mTextureStoryShopFrame2 = new Texture(1024, 512, TextureOptions.DEFAULT);
	    	// This is the same bears sheet and 6x2 grid as the main menu, put under the same key
	    	// on this atlas. It replaces any menu region still stored under MAINMENU_BEARS.
	    	msTiledTextureRegions.put(TEXTURE.MAINMENU_BEARS.mKey, TextureRegionFactory.createTiledFromAsset(mTextureStoryShopFrame2, _context, TEXTURE.MAINMENU_BEARS.mValue, 0, 0, 6, 2));
			msTiledTextureRegions.put(TEXTURE.GAME_START_STORY_BEAR.mKey, TextureRegionFactory.createTiledFromAsset(mTextureStoryShopFrame2, _context, TEXTURE.GAME_START_STORY_BEAR.mValue, 0, 340, 4, 1));
			
			_engine.getTextureManager().loadTexture(mTextureStoryShopBg);
			_engine.getTextureManager().loadTexture(mTextureStoryShopFrame1);
			_engine.getTextureManager().loadTexture(mTextureStoryShopFrame2);
		}
		else
		{
			mTextureArenaShopBg = new Texture(512, 1024, TextureOptions.DEFAULT);
	    	msTextureRegions.put(TEXTURE.GAME_START_ARENA_BG.mKey, TextureRegionFactory.createFromAsset(mTextureArenaShopBg, _context, TEXTURE.GAME_START_ARENA_BG.mValue, 0, 0));
	    	msTiledTextureRegions.put(TEXTURE.GAME_START_BUTTON.mKey, TextureRegionFactory.createTiledFromAsset(mTextureArenaShopBg, _context, TEXTURE.GAME_START_BUTTON.mValue, 0, 801, 2, 1));
	    	msTiledTextureRegions.put(TEXTURE.GAME_SHOP_ANIMATION.mKey, TextureRegionFactory.createTiledFromAsset(mTextureArenaShopBg, _context, TEXTURE.GAME_SHOP_ANIMATION.mValue, 0, 900, 2, 2));
	    	
	    	mTextureArenaShopFrame1 = new Texture(1024, 512, TextureOptions.DEFAULT);
	    	msTextureRegions.put(TEXTURE.GAME_START_ARENA1.mKey, TextureRegionFactory.createFromAsset(mTextureArenaShopFrame1, _context, TEXTURE.GAME_START_ARENA1.mValue, 0, 0));
	    	msTextureRegions.put(TEXTURE.GAME_START_ARENA4.mKey, TextureRegionFactory.createFromAsset(mTextureArenaShopFrame1, _context, TEXTURE.GAME_START_ARENA4.mValue, 512, 0));
	    	
	    	mTextureArenaShopFrame2 = new Texture(1024, 1024, TextureOptions.DEFAULT);
	    	// A 2x4 tiled region gives eight frames, and the ARENA2 image sits below it at y 800.
	    	msTiledTextureRegions.put(TEXTURE.GAME_START_ARENA3.mKey, TextureRegionFactory.createTiledFromAsset(mTextureArenaShopFrame2, _context, TEXTURE.GAME_START_ARENA3.mValue, 0, 0, 2, 4));
	    	msTextureRegions.put(TEXTURE.GAME_START_ARENA2.mKey, TextureRegionFactory.createFromAsset(mTextureArenaShopFrame2, _context, TEXTURE.GAME_START_ARENA2.mValue, 0, 800));
			
			_engine.getTextureManager().loadTexture(mTextureArenaShopBg);
			_engine.getTextureManager().loadTexture(mTextureArenaShopFrame1);
			_engine.getTextureManager().loadTexture(mTextureArenaShopFrame2);
		}
	}
	/**
	 * Branches on GAME_MODE_SCENE at unload time, then removes the two keys both branches put.
	 */
	private void unloadGameStart()
	{
		if(Const.GAME_MODE_SCENE == 0)
		{
			_engine.getTextureManager().unloadTexture(mTextureStoryShopBg);
			_engine.getTextureManager().unloadTexture(mTextureStoryShopFrame1);
			_engine.getTextureManager().unloadTexture(mTextureStoryShopFrame2);
			
			msTextureRegions.remove(TEXTURE.GAME_START_STORY_BG.mKey);
			msTextureRegions.remove(TEXTURE.GAME_START_STORY1.mKey);
			
			msTiledTextureRegions.remove(TEXTURE.MAINMENU_BEARS.mKey);
			msTiledTextureRegions.remove(TEXTURE.GAME_START_STORY_BEAR.mKey);
			
			mTextureStoryShopBg = null;
			mTextureStoryShopFrame1 = null;
			mTextureStoryShopFrame2 = null;
		}
		else
		{
			_engine.getTextureManager().unloadTexture(mTextureArenaShopBg);
			_engine.getTextureManager().unloadTexture(mTextureArenaShopFrame1);
			_engine.getTextureManager().unloadTexture(mTextureArenaShopFrame2);
			
			msTextureRegions.remove(TEXTURE.GAME_START_ARENA_BG.mKey);
			msTextureRegions.remove(TEXTURE.GAME_START_ARENA1.mKey);
			msTextureRegions.remove(TEXTURE.GAME_START_ARENA2.mKey);
			msTextureRegions.remove(TEXTURE.GAME_START_ARENA4.mKey);
			
			msTiledTextureRegions.remove(TEXTURE.GAME_START_ARENA3.mKey);
			
			mTextureArenaShopBg = null;
			mTextureArenaShopFrame1 = null;
			mTextureArenaShopFrame2 = null;
		}
		msTiledTextureRegions.remove(TEXTURE.GAME_START_BUTTON.mKey);
		msTiledTextureRegions.remove(TEXTURE.GAME_SHOP_ANIMATION.mKey);
	}
	/**
	 * Twelve 256x256 cells on a 1024x1024 atlas, read from Android drawable resources rather than
	 * assets. Row 0 holds bag1 to bag3 and egg1; row 1 holds egg2 to egg5; row 2 holds egg6 to
	 * egg9.
	 */
	private void loadShopShare()
	{
		mTextureShopShare = new Texture(1024, 1024, TextureOptions.DEFAULT);
		
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_BAG1.mKey, TextureRegionFactory.createFromResource(mTextureShopShare, _context, R.drawable.share_bag1,0,0));
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_BAG2.mKey, TextureRegionFactory.createFromResource(mTextureShopShare, _context, R.drawable.share_bag2,256,0));
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_BAG3.mKey, TextureRegionFactory.createFromResource(mTextureShopShare, _context, R.drawable.share_bag3,512,0));
    	
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_EGG1.mKey, TextureRegionFactory.createFromResource(mTextureShopShare, _context, R.drawable.share_egg1,768,0));
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_EGG2.mKey, TextureRegionFactory.createFromResource(mTextureShopShare, _context, R.drawable.share_egg2,0,256));
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_EGG3.mKey, TextureRegionFactory.createFromResource(mTextureShopShare, _context, R.drawable.share_egg3,256,256));
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_EGG4.mKey, TextureRegionFactory.createFromResource(mTextureShopShare, _context, R.drawable.share_egg4,512,256));
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_EGG5.mKey, TextureRegionFactory.createFromResource(mTextureShopShare, _context, R.drawable.share_egg5,768,256));
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_EGG6.mKey, TextureRegionFactory.createFromResource(mTextureShopShare, _context, R.drawable.share_egg6,0,512));
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_EGG7.mKey, TextureRegionFactory.createFromResource(mTextureShopShare, _context, R.drawable.share_egg7,256,512));
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_EGG8.mKey, TextureRegionFactory.createFromResource(mTextureShopShare, _context, R.drawable.share_egg8,512,512));
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_EGG9.mKey, TextureRegionFactory.createFromResource(mTextureShopShare, _context, R.drawable.share_egg9,768,512));
    	
    	_engine.getTextureManager().loadTexture(mTextureShopShare);
	}
	/**
	 * Loads the shared share frame first, then four level cards in a 2x2 grid of 256-pixel cells
	 * on a 512x512 atlas. An exception is only logged, so a failure part way can leave some cards
	 * stored and the atlas not loaded.
	 */
	private void loadLevelShareFrame()
	{
		try
		{
			this.loadShareFrame();
			mTextureLevelShareFrame = new Texture(512, 512, TextureOptions.DEFAULT);
			msTextureRegions.put(TEXTURE.SHOP_SHARE_LEVEL1.mKey, TextureRegionFactory.createFromResource(mTextureLevelShareFrame, _context, R.drawable.share_level1,0,0));
			msTextureRegions.put(TEXTURE.SHOP_SHARE_LEVEL2.mKey, TextureRegionFactory.createFromResource(mTextureLevelShareFrame, _context, R.drawable.share_level2,256,0));
            msTextureRegions.put(TEXTURE.SHOP_SHARE_LEVEL3.mKey, TextureRegionFactory.createFromResource(mTextureLevelShareFrame, _context, R.drawable.share_level3,0,256));
            msTextureRegions.put(TEXTURE.SHOP_SHARE_LEVEL4.mKey, TextureRegionFactory.createFromResource(mTextureLevelShareFrame, _context, R.drawable.share_level4,256,256));
            
            _engine.getTextureManager().loadTexture(mTextureLevelShareFrame);
		}
		catch(Exception xe)
		{
			Log.e("loadLevelShareFrame_Error",xe.toString());
		}
	}
	/**
	 * The share frame is unloaded before the level cards. An exception here is logged and
	 * swallowed, so any keys after the failing step stay in the map.
	 */
	private void unloadLevelShareFrame()
	{
		try
		{
			this.unloadShareFrame();
			_engine.getTextureManager().unloadTexture(mTextureLevelShareFrame);
			
			msTextureRegions.remove(TEXTURE.SHOP_SHARE_LEVEL1.mKey);
			msTextureRegions.remove(TEXTURE.SHOP_SHARE_LEVEL2.mKey);
			msTextureRegions.remove(TEXTURE.SHOP_SHARE_LEVEL3.mKey);
			msTextureRegions.remove(TEXTURE.SHOP_SHARE_LEVEL4.mKey);
			
			mTextureLevelShareFrame = null;
		}
		catch(Exception xe)
		{
			Log.e("unloadLevelShareFrame",xe.toString());
		}
	}
	/**
	 * The shop, game, level map and handbook screens all load this atlas, and each has a matching
	 * call to unloadShareFrame. mTextureShareBg holds one atlas, so only one of those screens
	 * should have it loaded at a time.
	 */
	private void loadShareFrame()
	{
		mTextureShareBg = new Texture(512, 1024, TextureOptions.DEFAULT);
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_BG.mKey, TextureRegionFactory.createFromAsset(mTextureShareBg, _context, TEXTURE.SHOP_SHARE_BG.mValue, 0, 0));
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_BUTTON.mKey, TextureRegionFactory.createFromAsset(mTextureShareBg, _context, TEXTURE.SHOP_SHARE_BUTTON.mValue, 0, 601));
    	msTextureRegions.put(TEXTURE.SHARE_CLOSE.mKey, TextureRegionFactory.createFromAsset(mTextureShareBg, _context, TEXTURE.SHARE_CLOSE.mValue, 0, 685));
    	
    	_engine.getTextureManager().loadTexture(mTextureShareBg);
	}
	/**
	 * Removes the same three keys loadShareFrame put, and unloads whatever atlas the single field
	 * holds at that moment.
	 */
	private void unloadShareFrame()
	{
		_engine.getTextureManager().unloadTexture(mTextureShareBg);
		msTextureRegions.remove(TEXTURE.SHOP_SHARE_BG.mKey);
    	msTextureRegions.remove(TEXTURE.SHOP_SHARE_BUTTON.mKey);
    	msTextureRegions.remove(TEXTURE.SHARE_CLOSE.mKey);
		mTextureShareBg = null;
	}
	/**
	 * Builds on the shared share frame, then adds a 512x256 atlas with two 256-pixel cards at x 0
	 * and x 256, taken from drawable resources.
	 */
	private void loadGameShareFrame()
	{
		loadShareFrame();
		
		mTextureGameShareFrame = new Texture(512, 256, TextureOptions.DEFAULT);
    	msTextureRegions.put(TEXTURE.SHARE_PASS_LEVEL.mKey, TextureRegionFactory.createFromResource(mTextureGameShareFrame,_context,R.drawable.share_passlevel,0,0));
    	msTextureRegions.put(TEXTURE.SHARE_ACHIVEMENT.mKey, TextureRegionFactory.createFromResource(mTextureGameShareFrame,_context,R.drawable.share_achievement,256,0));
    	
    	_engine.getTextureManager().loadTexture(mTextureGameShareFrame);
	}
	/**
	 * The share frame is unloaded by the nested call, so it goes away together with the game share
	 * cards.
	 */
	private void unloadGameShareFrame()
	{
		_engine.getTextureManager().unloadTexture(mTextureGameShareFrame);
		unloadShareFrame();
		msTextureRegions.remove(TEXTURE.SHARE_PASS_LEVEL.mKey);
    	msTextureRegions.remove(TEXTURE.SHARE_ACHIVEMENT.mKey);
		mTextureGameShareFrame = null;
	}
	private void unloadShopShare()
	{
		_engine.getTextureManager().unloadTexture(mTextureShopShare);
		
		msTextureRegions.remove(TEXTURE.SHOP_SHARE_BAG1.mKey);
    	msTextureRegions.remove(TEXTURE.SHOP_SHARE_BAG2.mKey);
    	msTextureRegions.remove(TEXTURE.SHOP_SHARE_BAG3.mKey);
    	
    	msTextureRegions.remove(TEXTURE.SHOP_SHARE_EGG1.mKey);
    	msTextureRegions.remove(TEXTURE.SHOP_SHARE_EGG2.mKey);
    	msTextureRegions.remove(TEXTURE.SHOP_SHARE_EGG3.mKey);
    	msTextureRegions.remove(TEXTURE.SHOP_SHARE_EGG4.mKey);
    	msTextureRegions.remove(TEXTURE.SHOP_SHARE_EGG5.mKey);
    	msTextureRegions.remove(TEXTURE.SHOP_SHARE_EGG6.mKey);
    	msTextureRegions.remove(TEXTURE.SHOP_SHARE_EGG7.mKey);
    	msTextureRegions.remove(TEXTURE.SHOP_SHARE_EGG8.mKey);
    	msTextureRegions.remove(TEXTURE.SHOP_SHARE_EGG9.mKey);

		mTextureShopShare = null;
	}
	/**
	 * The gold-share frame fills x 0 to 349 of the 512x1024 atlas, with the light at y 480. The
	 * up/next 2x2 sheet, send and close sit in the column from x 350. A separate 512x128 atlas
	 * holds the two item frames.
	 */
	private void loadGetGold()
	{
		mTextureShareFrame = new Texture(512, 1024, TextureOptions.DEFAULT);
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_FRAME.mKey, TextureRegionFactory.createFromAsset(mTextureShareFrame, _context, TEXTURE.SHOP_SHARE_FRAME.mValue, 0, 0));
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_LIGHT.mKey, TextureRegionFactory.createFromAsset(mTextureShareFrame, _context, TEXTURE.SHOP_SHARE_LIGHT.mValue, 0, 480));
    	msTiledTextureRegions.put(TEXTURE.SHOP_SHARE_UP_NEXT.mKey, TextureRegionFactory.createTiledFromAsset(mTextureShareFrame, _context, TEXTURE.SHOP_SHARE_UP_NEXT.mValue, 350,0,2,2));
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_SEND.mKey, TextureRegionFactory.createFromAsset(mTextureShareFrame, _context, TEXTURE.SHOP_SHARE_SEND.mValue, 350,160));
    	msTextureRegions.put(TEXTURE.SHOP_SHARE_CLOSE.mKey, TextureRegionFactory.createFromAsset(mTextureShareFrame, _context, TEXTURE.SHOP_SHARE_CLOSE.mValue, 350,625));
  
    	mTextureShareButton = new Texture(512, 128, TextureOptions.DEFAULT);
    	msTiledTextureRegions.put(TEXTURE.SHOP_SHARE_ITEM.mKey, TextureRegionFactory.createTiledFromAsset(mTextureShareButton, _context, TEXTURE.SHOP_SHARE_ITEM.mValue, 0, 0, 2, 1));
    	  	
    	_engine.getTextureManager().loadTextures(mTextureShareFrame,mTextureShareButton);
	}
	/**
	 * Removes both the plain and tiled keys loadGetGold put. SHOP_SHARE_ITEM and
	 * SHOP_SHARE_UP_NEXT go from the tiled map.
	 */
	private void unloadGetGold()
	{
		_engine.getTextureManager().unloadTexture(mTextureShareFrame);
		_engine.getTextureManager().unloadTexture(mTextureShareButton);
		
		msTextureRegions.remove(TEXTURE.SHOP_SHARE_FRAME.mKey);
   	    msTextureRegions.remove(TEXTURE.SHOP_SHARE_LIGHT.mKey);
   	    msTiledTextureRegions.remove(TEXTURE.SHOP_SHARE_ITEM.mKey);
   	    msTextureRegions.remove(TEXTURE.SHOP_SHARE_SEND.mKey);
   	    msTextureRegions.remove(TEXTURE.SHOP_SHARE_CLOSE.mKey);
   	    msTiledTextureRegions.remove(TEXTURE.SHOP_SHARE_UP_NEXT.mKey);
   	   
		mTextureShareFrame = null;
		mTextureShareButton = null;
	}
	/**
	 * Packs all effects into one 256x256 atlas in three rows: bird strip, flower and leaf at y 0;
	 * six 32-pixel particle slots at x 0 to 160 on y 41; butterfly, particles 7 and 8 and the 2x2
	 * firefly at y 75. The game, mode and sub-level screens all call it, so only one of them may
	 * hold it at a time.
	 */
	private void loadEffect()
	{
		mTextureParticleEffect = new Texture(256, 256, TextureOptions.DEFAULT);
    	msTiledTextureRegions.put(TEXTURE.EFFECT_BIRD.mKey, TextureRegionFactory.createTiledFromAsset(mTextureParticleEffect, _context, TEXTURE.EFFECT_BIRD.mValue, 0, 0, 4, 1));
    	msTextureRegions.put(TEXTURE.EFFECT_FLOWER.mKey, TextureRegionFactory.createFromAsset(mTextureParticleEffect, _context, TEXTURE.EFFECT_FLOWER.mValue, 161, 0));
    	msTextureRegions.put(TEXTURE.EFFECT_LEAF.mKey, TextureRegionFactory.createFromAsset(mTextureParticleEffect, _context, TEXTURE.EFFECT_LEAF.mValue, 200, 0));
    	msTextureRegions.put(TEXTURE.EFFECT_PARTICLE0.mKey, TextureRegionFactory.createFromAsset(mTextureParticleEffect, _context, TEXTURE.EFFECT_PARTICLE0.mValue, 0, 41));
    	msTextureRegions.put(TEXTURE.EFFECT_PARTICLE1.mKey, TextureRegionFactory.createFromAsset(mTextureParticleEffect, _context, TEXTURE.EFFECT_PARTICLE1.mValue, 32, 41));
    	msTextureRegions.put(TEXTURE.EFFECT_PARTICLE2.mKey, TextureRegionFactory.createFromAsset(mTextureParticleEffect, _context, TEXTURE.EFFECT_PARTICLE2.mValue, 64, 41));
    	msTextureRegions.put(TEXTURE.EFFECT_PARTICLE3.mKey, TextureRegionFactory.createFromAsset(mTextureParticleEffect, _context, TEXTURE.EFFECT_PARTICLE3.mValue, 96, 41));
    	msTextureRegions.put(TEXTURE.EFFECT_PARTICLE4.mKey, TextureRegionFactory.createFromAsset(mTextureParticleEffect, _context, TEXTURE.EFFECT_PARTICLE4.mValue, 128, 41));
    	msTextureRegions.put(TEXTURE.EFFECT_PARTICLE5.mKey, TextureRegionFactory.createFromAsset(mTextureParticleEffect, _context, TEXTURE.EFFECT_PARTICLE5.mValue, 160, 41));
    	
    	msTiledTextureRegions.put(TEXTURE.EFFECT_BUTTERFLY.mKey, TextureRegionFactory.createTiledFromAsset(mTextureParticleEffect, _context, TEXTURE.EFFECT_BUTTERFLY.mValue, 0, 75, 4, 1));
    	msTextureRegions.put(TEXTURE.EFFECT_PARTICLE7.mKey, TextureRegionFactory.createFromAsset(mTextureParticleEffect, _context, TEXTURE.EFFECT_PARTICLE7.mValue, 121, 75));
    	msTextureRegions.put(TEXTURE.EFFECT_PARTICLE8.mKey, TextureRegionFactory.createFromAsset(mTextureParticleEffect, _context, TEXTURE.EFFECT_PARTICLE8.mValue, 155, 75));
    	msTiledTextureRegions.put(TEXTURE.EFFECT_FIREFLY.mKey, TextureRegionFactory.createTiledFromAsset(mTextureParticleEffect, _context, TEXTURE.EFFECT_FIREFLY.mValue, 180, 75, 2, 2));
    	
    	_engine.getTextureManager().loadTexture(mTextureParticleEffect);
	}
	/**
	 * Removes every effect key, including EFFECT_PARTICLE2 and EFFECT_BIRD, which the handbook
	 * screen also puts on its own atlas.
	 */
	private void unloadEffect()
	{
		_engine.getTextureManager().unloadTexture(mTextureParticleEffect);
		
		msTiledTextureRegions.remove(TEXTURE.EFFECT_BIRD.mKey);
		msTextureRegions.remove(TEXTURE.EFFECT_FLOWER.mKey);
		msTextureRegions.remove(TEXTURE.EFFECT_LEAF.mKey);
		msTextureRegions.remove(TEXTURE.EFFECT_PARTICLE0.mKey);
		msTextureRegions.remove(TEXTURE.EFFECT_PARTICLE1.mKey);
		msTextureRegions.remove(TEXTURE.EFFECT_PARTICLE2.mKey);
		msTextureRegions.remove(TEXTURE.EFFECT_PARTICLE3.mKey);
		msTextureRegions.remove(TEXTURE.EFFECT_PARTICLE4.mKey);
		msTextureRegions.remove(TEXTURE.EFFECT_PARTICLE5.mKey);
		
		msTiledTextureRegions.remove(TEXTURE.EFFECT_BUTTERFLY.mKey);
		msTextureRegions.remove(TEXTURE.EFFECT_PARTICLE7.mKey);
		msTextureRegions.remove(TEXTURE.EFFECT_PARTICLE8.mKey);
		msTiledTextureRegions.remove(TEXTURE.EFFECT_FIREFLY.mKey);
		
		mTextureParticleEffect = null;
	}
	private void loadBackGround()
	{
		// Story backgrounds are indexed by the current level; arena backgrounds ignore it and
		// rotate through the scenes.
		int curLevel = _context.getMGameInfo().getMLevelIndex();
		
		int levelOrScene = 0;
		
		if(Const.GAME_MODE_SCENE == 0)
		{
			levelOrScene = curLevel;
		}
		else
		{
			// Advances to the next enabled arena scene, wrapping with modulo 4. For example, from
			// scene 3 it tries 0, then 1, and stops at the first index whose mFastModeEnable entry
			// is 1. At least one entry must be 1, or the loop never ends.
			do
			{
				Const.mCurrentModeScene = (Const.mCurrentModeScene+1)%4;
			}
			while(Const.mFastModeEnable[Const.mCurrentModeScene] != 1);
			
			levelOrScene = Const.mCurrentModeScene;
		}
		// The array length is the layer count in Map_Layer_Settings for the chosen level or scene.
		// unloadBackGround relies on the same count.
		mTextureBackGroundBg = new Texture[Const.Map_Layer_Settings[levelOrScene].length];
		
		TextureRegion[] bgRegions = new TextureRegion[Const.Map_Layer_Settings[levelOrScene].length];
		for(int i=0;i<Const.Map_Layer_Settings[levelOrScene].length;i++)
		{
			// Layers use bilinear filtering with premultiplied alpha, unlike the DEFAULT options
			// of most other atlases. Each layer gets its own 512x1024 atlas.
			mTextureBackGroundBg[i] = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Formats the path with the scene and layer numbers; for example, scene 2 and layer 0
			// give textures/gameentity/2/0.png.
			bgRegions[i] = TextureRegionFactory.createFromAsset(mTextureBackGroundBg[i], _context,
				                                  String.format(TEXTURE.GAME_BG.mValue, levelOrScene,i), 0, 0);
			_engine.getTextureManager().loadTexture(mTextureBackGroundBg[i]);
		}
		msArrayTextureRegions.put((TEXTURE.GAME_BG.mKey), bgRegions);
		
		// Only backgrounds 0 and 2 add the light overlay, and unloadBackGround repeats the same
		// test to release it.
		if(levelOrScene==2||levelOrScene==0)
		{
			this.loadLight();
		}
	}
	private void loadHelp()
	{
		// Slots 0 to 4 are filled below, so GAME_IN_HELP_COUNT must be at least 5 or the
		// assignment to index 4 throws.
		TextureRegion[] helpRegions = new TextureRegion[Const.GAME_IN_HELP_COUNT];
		
		mTextureGameHelp1 = new Texture(1024, 1024, TextureOptions.DEFAULT);
		// Pages 1 to 4 form a 2x2 grid at x 0 and 405 and y 0 and 441. The tutorial images use the
		// free column from x 810.
		helpRegions[0] = TextureRegionFactory.createFromAsset(mTextureGameHelp1, _context,
							              String.format(TEXTURE.GAME_IN_HELP.mValue, 1), 0, 0);
		helpRegions[1] = TextureRegionFactory.createFromAsset(mTextureGameHelp1, _context,
					                      String.format(TEXTURE.GAME_IN_HELP.mValue, 2), 405, 0);
		helpRegions[2] = TextureRegionFactory.createFromAsset(mTextureGameHelp1, _context,
					                      String.format(TEXTURE.GAME_IN_HELP.mValue, 3), 0, 441);
		helpRegions[3] = TextureRegionFactory.createFromAsset(mTextureGameHelp1, _context,
					                      String.format(TEXTURE.GAME_IN_HELP.mValue, 4), 405, 441);
		
		int curLevel = _context.getMGameInfo().getMLevelIndex(); 
		int curSubLevel = _context.getMGameInfo().getMInsideIndex();
		 
		// The tutorial finger and click are added only for story level 0, sub-level 0. unloadHelp
		// repeats the test with the indices it reads at that time.
		if(Const.GAME_MODE_SCENE == 0&&curLevel == 0&&curSubLevel == 0)
		{
			msTextureRegions.put(TEXTURE.GAME_TUTORIAL_FINGER.mKey, TextureRegionFactory.createFromAsset(mTextureGameHelp1, _context,TEXTURE.GAME_TUTORIAL_FINGER.mValue, 810,0));
			msTextureRegions.put(TEXTURE.GAME_TUTORIAL_CLICK.mKey, TextureRegionFactory.createFromAsset(mTextureGameHelp1, _context,TEXTURE.GAME_TUTORIAL_CLICK.mValue, 810,231));
		}
		
		// Page 5 does not fit on the first atlas, so it gets its own 512x512 atlas.
		mTextureGameHelp2 = new Texture(512, 512, TextureOptions.DEFAULT);
		helpRegions[4] = TextureRegionFactory.createFromAsset(mTextureGameHelp2, _context,
					                      String.format(TEXTURE.GAME_IN_HELP.mValue, 5), 0, 0);
		msArrayTextureRegions.put((TEXTURE.GAME_IN_HELP.mKey), helpRegions);
		
		_engine.getTextureManager().loadTexture(mTextureGameHelp1);
		_engine.getTextureManager().loadTexture(mTextureGameHelp2);
	}
	private void unloadHelp()
	{
		_engine.getTextureManager().unloadTexture(mTextureGameHelp1);
		_engine.getTextureManager().unloadTexture(mTextureGameHelp2);
		msArrayTextureRegions.remove(TEXTURE.GAME_IN_HELP.mKey);
		
		int curLevel = _context.getMGameInfo().getMLevelIndex(); 
		int curSubLevel = _context.getMGameInfo().getMInsideIndex();
		 
		// Removes the tutorial keys only if the indices still point at story level 0, sub-level 0.
		// If the level changed after loading, the keys stay in the map.
		if(Const.GAME_MODE_SCENE == 0&&curLevel == 0&&curSubLevel == 0)
		{
			msTextureRegions.remove(TEXTURE.GAME_TUTORIAL_FINGER.mKey);
			msTextureRegions.remove(TEXTURE.GAME_TUTORIAL_CLICK.mKey);
		}
		
		mTextureGameHelp1 = null;
		mTextureGameHelp2 = null;
	}
	private void unloadBackGround()
	{
		// Must resolve the same levelOrScene that loadBackGround used, so the loop covers the same
		// number of layer atlases and the light test matches.
		int curLevel = _context.getMGameInfo().getMLevelIndex();
		
		int levelOrScene = 0;
		// This one-shot flag forces the level index even outside story mode and is cleared here,
		// so only the next unload is affected.
		if(Const.GO_ARENA_FROM_STORY)
		{
			levelOrScene = curLevel;
			Const.GO_ARENA_FROM_STORY = false;
		}
		else if(Const.GAME_MODE_SCENE == 0)
			levelOrScene = curLevel;
		else
			levelOrScene = Const.mCurrentModeScene;
		
		for(int i=0;i<Const.Map_Layer_Settings[levelOrScene].length;i++)
		{
			// If no GAME_BG array is stored, the atlases are left alone, which makes an unload
			// without a prior load skip the texture calls.
			if(msArrayTextureRegions.get((TEXTURE.GAME_BG.mKey))!=null)
			{
				_engine.getTextureManager().unloadTexture(mTextureBackGroundBg[i]);
				mTextureBackGroundBg[i] = null;
			}
		}
		
		if(levelOrScene==2||levelOrScene==0)
		{
			this.unloadLight();
		}
		
		// The key is removed only after the loop, because the loop's null test reads it for every
		// layer.
		msArrayTextureRegions.remove(TEXTURE.GAME_BG.mKey);
	}
	/**
	 * Order matters: loadEffect, the background and help come before loadGameShareFrame, which
	 * loads the shared share frame, and loadGameInTextures builds the sprites last.
	 * unloadGameTextures undoes each of these.
	 */
	public void loadGameTextures()
	{
		loadEffect();
		loadBackGround();
		loadHelp();
		loadGameShareFrame();
		loadGameInTextures();
	}
	private void loadGameInTextures()
	{
		// The result dialogs exist only in story mode (GAME_MODE_SCENE == 0). In other modes
		// mTextureGameDialog keeps its previous value, and unloadGameTextures relies on it being
		// null.
		if(Const.GAME_MODE_SCENE == 0)
		{
			mTextureGameDialog = new Texture(512, 1024, TextureOptions.DEFAULT);
	    	msTextureRegions.put(TEXTURE.DIALOG_SUCCESS.mKey, TextureRegionFactory.createFromAsset(mTextureGameDialog, _context, TEXTURE.DIALOG_SUCCESS.mValue, 0, 0));
	    	msTextureRegions.put(TEXTURE.DIALOG_FAIL.mKey, TextureRegionFactory.createFromAsset(mTextureGameDialog, _context, TEXTURE.DIALOG_FAIL.mValue, 0, 306));
	    	msTiledTextureRegions.put(TEXTURE.DIALOG_BUTTON_SUCCESS.mKey, TextureRegionFactory.createTiledFromAsset(mTextureGameDialog, _context, TEXTURE.DIALOG_BUTTON_SUCCESS.mValue, 0, 550, 4, 2));
	    	msTiledTextureRegions.put(TEXTURE.DIALOG_BUTTON_FAIL.mKey, TextureRegionFactory.createTiledFromAsset(mTextureGameDialog, _context, TEXTURE.DIALOG_BUTTON_FAIL.mValue, 0, 788, 2, 2));
	    	
	    	_engine.getTextureManager().loadTexture(mTextureGameDialog);
		}
		
    	mTextureGameEgg = new Texture(1024, 1024, TextureOptions.DEFAULT);
    	// The egg sheet is a 16x10 grid of 160 frames. The nest strip, achievement frame, bear
    	// shade, share icon and HUD score sit below it from y 650 and 720.
    	msTiledTextureRegions.put(TILEDTURE.GAME_EGG.mKey, TextureRegionFactory.createTiledFromAsset(mTextureGameEgg, _context, TILEDTURE.GAME_EGG.mValue, 0, 0, 16, 10));
    	msTiledTextureRegions.put(TEXTURE.GAME_NEST.mKey, TextureRegionFactory.createTiledFromAsset(mTextureGameEgg, _context, TEXTURE.GAME_NEST.mValue, 0, 650, 2, 1));
    	msTextureRegions.put(TEXTURE.ACHIEVEMENT_FRAME.mKey, TextureRegionFactory.createFromAsset(mTextureGameEgg, _context, TEXTURE.ACHIEVEMENT_FRAME.mValue, 0, 720));
    	msTextureRegions.put(TEXTURE.GAME_BEAR_SHADE.mKey, TextureRegionFactory.createFromAsset(mTextureGameEgg, _context, TEXTURE.GAME_BEAR_SHADE.mValue, 512, 720));
    	msTextureRegions.put(TEXTURE.ACHIEVEMENT_SHARE_ICON.mKey, TextureRegionFactory.createFromAsset(mTextureGameEgg, _context, TEXTURE.ACHIEVEMENT_SHARE_ICON.mValue, 582, 720));
    	msTextureRegions.put(TEXTURE.HUD_SCORE.mKey, TextureRegionFactory.createFromAsset(mTextureGameEgg, _context, TEXTURE.HUD_SCORE.mValue, 800, 720));
    	
    	mTextureGameBullet = new Texture(512, 512, TextureOptions.DEFAULT);
    	// The bullet atlas holds the warning strip, jet hint and tomb at the top, the 4x3 attack
    	// effect from x 192, and the 4x2 fire rocket from y 256.
    	msTiledTextureRegions.put(TILEDTURE.GAME_WARNING.mKey, TextureRegionFactory.createTiledFromAsset(mTextureGameBullet, _context, TILEDTURE.GAME_WARNING.mValue, 0, 0, 2, 1));
    	msTextureRegions.put(TEXTURE.GAME_JET_HINT.mKey, TextureRegionFactory.createFromAsset(mTextureGameBullet, _context, TEXTURE.GAME_JET_HINT.mValue, 97, 0));
    	msTextureRegions.put(TEXTURE.GAME_TOMB.mKey, TextureRegionFactory.createFromAsset(mTextureGameBullet, _context, TEXTURE.GAME_TOMB.mValue, 97, 33));
    	msTiledTextureRegions.put(TILEDTURE.GAME_ATTACK_EFFECT.mKey, TextureRegionFactory.createTiledFromAsset(mTextureGameBullet, _context, TILEDTURE.GAME_ATTACK_EFFECT.mValue, 192, 0, 4, 3));
    	msTiledTextureRegions.put(TILEDTURE.GAME_FIRE_ROCKET.mKey, TextureRegionFactory.createTiledFromAsset(mTextureGameBullet, _context, TILEDTURE.GAME_FIRE_ROCKET.mValue, 0, 256, 4, 2));
    	
    	// Bears 1 to 3 each use an 8x7 grid (56 frames) on their own 1024x1024 atlas. Bear 4 uses
    	// 8x6 (48 frames), which leaves room on its atlas for the stumps, bonus and level-up
    	// frame.
    	TiledTextureRegion[] monsterRegions = new TiledTextureRegion[4];
    	
    	mTextureGameBear1 = new Texture(1024, 1024, TextureOptions.DEFAULT);
    	// String.format fills the sheet number into the GAME_MONSTER path, so index 0 holds sheet
    	// 1 and index 3 holds sheet 4.
    	monsterRegions[0] = TextureRegionFactory.createTiledFromAsset(mTextureGameBear1,_context,String.format(TILEDTURE.GAME_MONSTER.mValue,1),0,0,8,7);
    	// The bomb smoke 6x1 strip shares the first bear atlas at y 900, below the 56 bear frames.
    	msTiledTextureRegions.put(TILEDTURE.GAME_BOMB_SMOKE.mKey, TextureRegionFactory.createTiledFromAsset(mTextureGameBear1, _context, TILEDTURE.GAME_BOMB_SMOKE.mValue, 0, 900, 6, 1));
    	
    	mTextureGameBear2 = new Texture(1024, 1024, TextureOptions.DEFAULT);
    	monsterRegions[1] = TextureRegionFactory.createTiledFromAsset(mTextureGameBear2,_context,String.format(TILEDTURE.GAME_MONSTER.mValue,2),0,0,8,7);
    	mTextureGameBear3 = new Texture(1024, 1024, TextureOptions.DEFAULT);
    	monsterRegions[2] = TextureRegionFactory.createTiledFromAsset(mTextureGameBear3,_context,String.format(TILEDTURE.GAME_MONSTER.mValue,3),0,0,8,7);
    	
    	mTextureGameBear4 = new Texture(1024, 1024, TextureOptions.DEFAULT);
    	monsterRegions[3] = TextureRegionFactory.createTiledFromAsset(mTextureGameBear4,_context,String.format(TILEDTURE.GAME_MONSTER.mValue,4),0,0,8,6);
    	 
    	msArrayTiledTextureRegions.put(TILEDTURE.GAME_MONSTER.mKey, monsterRegions);
    	
    	TiledTextureRegion[] stumpRegions = new TiledTextureRegion[3];
    	// Three stump strips of 4 frames each share the fourth bear atlas at (0, 676), (512, 890)
    	// and (768, 890).
    	stumpRegions[0] = TextureRegionFactory.createTiledFromAsset(mTextureGameBear4,_context,String.format(TILEDTURE.GAME_STUMP.mValue,1),0,676,4,1);
    	stumpRegions[1] = TextureRegionFactory.createTiledFromAsset(mTextureGameBear4,_context,String.format(TILEDTURE.GAME_STUMP.mValue,2),512,890,4,1);
    	stumpRegions[2] = TextureRegionFactory.createTiledFromAsset(mTextureGameBear4,_context,String.format(TILEDTURE.GAME_STUMP.mValue,3),768,890,4,1);
    	
    	msArrayTiledTextureRegions.put(TILEDTURE.GAME_STUMP.mKey, stumpRegions);
    	
    	// The bonus is a 5x2 grid (10 frames) at y 753, and the level-up frame sits at (512, 769)
    	// on the same atlas.
    	msTiledTextureRegions.put(TILEDTURE.GAME_BONUS.mKey, TextureRegionFactory.createTiledFromAsset(mTextureGameBear4,_context,TILEDTURE.GAME_BONUS.mValue,0,753,5,2));
    	msTextureRegions.put(TEXTURE.GAME_LEVEL_UP_BG.mKey, TextureRegionFactory.createFromAsset(mTextureGameBear4, _context, TEXTURE.GAME_LEVEL_UP_BG.mValue, 512, 769));

    	 
    	
    	// The atlases are loaded after every region is cut, because regions on bear atlas 4 are
    	// added up to the end of the method.
    	_engine.getTextureManager().loadTexture(mTextureGameEgg);
    	_engine.getTextureManager().loadTexture(mTextureGameBullet);
    	_engine.getTextureManager().loadTexture(mTextureGameBear1);
    	_engine.getTextureManager().loadTexture(mTextureGameBear2);
    	_engine.getTextureManager().loadTexture(mTextureGameBear3);
    	_engine.getTextureManager().loadTexture(mTextureGameBear4);
	}
	
	/**
	 * Records which branch loadLevelTextures took, so that unloadLevelTextures can release the
	 * right set even if MODE_FOR_SCENE changed in between.
	 */
	private boolean isLoadModeScene = true;
	 
	public void loadLevelTextures()
	{
		// MODE_FOR_SCENE 0 loads the mode screen and 1 the level map. Any other value loads
		// nothing and leaves isLoadModeScene as it was.
		if(Const.MODE_FOR_SCENE == 0)
		{
			isLoadModeScene = true;
			loadLight();
	    	loadEffect();
	    		
	    	// The mode screen atlas: the background at the origin, the cord at x 481, a 1x4 slab
	    	// column (4 frames) at x 490, the 15x3 egg grid (45 frames) from y 801, and the egg
	    	// shade at (481, 730).
	    	mTextureModeFrame = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			msTextureRegions.put(TEXTURE.MODE_BG.mKey, TextureRegionFactory.createFromAsset(mTextureModeFrame, _context, TEXTURE.MODE_BG.mValue, 0, 0));
	    	msTextureRegions.put(TEXTURE.MODE_CORD.mKey, TextureRegionFactory.createFromAsset(mTextureModeFrame, _context, TEXTURE.MODE_CORD.mValue, 481, 0));
	    	msTiledTextureRegions.put(TEXTURE.MODE_SLAB.mKey, TextureRegionFactory.createTiledFromAsset(mTextureModeFrame, _context, TEXTURE.MODE_SLAB.mValue, 490, 0, 1, 4));
	    	msTiledTextureRegions.put(TEXTURE.MODE_EGG.mKey, TextureRegionFactory.createTiledFromAsset(mTextureModeFrame, _context, TEXTURE.MODE_EGG.mValue, 0, 801, 15, 3));
	    	msTextureRegions.put(TEXTURE.EGG_SHADE.mKey, TextureRegionFactory.createFromAsset(mTextureModeFrame, _context, TEXTURE.EGG_SHADE.mValue, 481, 730));
     	
	    	_engine.getTextureManager().loadTexture(mTextureModeFrame);
		}
		else if(Const.MODE_FOR_SCENE == 1)
		{
			isLoadModeScene = false;
			
			// The level map brings in the share frame and level cards first, then its own 512x1024
			// atlas.
			loadLevelShareFrame();
			
			mTextureLevelFrame = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			msTextureRegions.put(TEXTURE.LEVEL_BG.mKey, TextureRegionFactory.createFromAsset(mTextureLevelFrame, _context, TEXTURE.LEVEL_BG.mValue, 0, 0));
			msTiledTextureRegions.put(TEXTURE.LEVEL_POINT.mKey, TextureRegionFactory.createTiledFromAsset(mTextureLevelFrame, _context, TEXTURE.LEVEL_POINT.mValue, 0, 801, 2, 1));
	    	// The boat strips are 2x1 each, placed at x 143 and 270 beside the 2x1 point strip on
	    	// row 801.
	    	msTiledTextureRegions.put(TEXTURE.LEVEL_BOAT1.mKey, TextureRegionFactory.createTiledFromAsset(mTextureLevelFrame, _context, TEXTURE.LEVEL_BOAT1.mValue, 143, 801, 2, 1));
	    	msTiledTextureRegions.put(TEXTURE.LEVEL_BOAT2.mKey, TextureRegionFactory.createTiledFromAsset(mTextureLevelFrame, _context, TEXTURE.LEVEL_BOAT2.mValue, 270, 801, 2, 1));
	    	// MENU_SCORE is also put by loadShop and the sub-level screen. Whichever of them ran
	    	// last owns the key, and its unload removes it.
	    	msTextureRegions.put(TEXTURE.MENU_SCORE.mKey, TextureRegionFactory.createFromAsset(mTextureLevelFrame, _context, TEXTURE.MENU_SCORE.mValue, 0, 900));
	    		
			_engine.getTextureManager().loadTexture(mTextureLevelFrame);
		}
	}
	public void unloadLevelTextures()
	{
		BufferObjectManager.getActiveInstance().clear();
		
		// Uses the recorded branch, not MODE_FOR_SCENE. Because the flag starts as true, an unload
		// before any load takes the mode-screen path.
		if(isLoadModeScene)
		{
			unloadLight();
			unloadEffect();
			
			_engine.getTextureManager().unloadTexture(mTextureModeFrame);
			msTextureRegions.remove(TEXTURE.MODE_BG.mKey);
			msTextureRegions.remove(TEXTURE.MODE_CORD.mKey);
			msTiledTextureRegions.remove(TEXTURE.MODE_SLAB.mKey);
			
			msTiledTextureRegions.remove(TEXTURE.MODE_EGG.mKey);
			msTextureRegions.remove(TEXTURE.EGG_SHADE.mKey);
			
			mTextureModeFrame = null;
		}
		else
		{
			unloadLevelShareFrame();
			_engine.getTextureManager().unloadTexture(mTextureLevelFrame);
		
			msTextureRegions.remove(TEXTURE.LEVEL_BG.mKey);
			msTiledTextureRegions.remove(TEXTURE.LEVEL_POINT.mKey);
			msTiledTextureRegions.remove(TEXTURE.LEVEL_BOAT1.mKey);
			msTiledTextureRegions.remove(TEXTURE.LEVEL_BOAT2.mKey);
			msTextureRegions.remove(TEXTURE.MENU_SCORE.mKey);
			
			mTextureLevelFrame = null;
		}
		System.gc();
	}
	public void loadSublevelTextures()
	{
		// GAME_MODE_SCENE 2 selects the handbook; any other value loads the sub-level selection
		// screen. unloadSublevelTextures repeats this test, so the mode must not change between
		// the two calls.
		if(Const.GAME_MODE_SCENE == 2)
		{
			mTextureHandBook = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			msTextureRegions.put(TEXTURE.HANDBOOK_BG_ILLUSTRATION.mKey, TextureRegionFactory.createFromAsset(mTextureHandBook, _context, TEXTURE.HANDBOOK_BG_ILLUSTRATION.mValue, 0, 0));
	    	msTextureRegions.put(TEXTURE.HANDBOOK_BG_ACHIEVEMENT.mKey, TextureRegionFactory.createFromAsset(mTextureHandBook, _context, TEXTURE.HANDBOOK_BG_ACHIEVEMENT.mValue, 512, 0));
	    	// Puts EFFECT_PARTICLE2 and EFFECT_BIRD on the handbook atlas at y 801. This replaces
	    	// any regions of the same keys from loadEffect, so the two must not be loaded
	    	// together.
	    	msTextureRegions.put(TEXTURE.EFFECT_PARTICLE2.mKey, TextureRegionFactory.createFromAsset(mTextureHandBook, _context, TEXTURE.EFFECT_PARTICLE2.mValue, 0, 801));
	    	msTiledTextureRegions.put(TEXTURE.EFFECT_BIRD.mKey, TextureRegionFactory.createTiledFromAsset(mTextureHandBook, _context, TEXTURE.EFFECT_BIRD.mValue, 64, 801, 4, 1));
	    
	    	mTextureRankinglist = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    	msTextureRegions.put(TEXTURE.HANDBOOK_BG_HIGHSCORE_LOCAL.mKey,TextureRegionFactory.createFromAsset(mTextureRankinglist, _context, TEXTURE.HANDBOOK_BG_HIGHSCORE_LOCAL.mValue, 0, 0));
	    	msTextureRegions.put(TEXTURE.HANDBOOK_BG_SHADE.mKey,TextureRegionFactory.createFromAsset(mTextureRankinglist, _context, TEXTURE.HANDBOOK_BG_SHADE.mValue, 512, 0));
	    	msTiledTextureRegions.put(TEXTURE.HANDBOOK_HIGHSCORE_BUTTON.mKey, TextureRegionFactory.createTiledFromAsset(mTextureRankinglist, _context, TEXTURE.HANDBOOK_HIGHSCORE_BUTTON.mValue, 0, 801, 2, 1));
	    	
	    	mTextureFigure = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    	// The figure atlas holds a 4x4 caption grid (16 frames), a 6x1 button row at y 921,
	    	// the two achievement cards beside it at x 600 and 700, and a 2x1 button at (800,
	    	// 800).
	    	msTiledTextureRegions.put(TILEDTURE.HANDBOOK_CAPTION_FIGURE.mKey, TextureRegionFactory.createTiledFromAsset(mTextureFigure, _context, TILEDTURE.HANDBOOK_CAPTION_FIGURE.mValue, 0, 0, 4, 4));
	    	msTiledTextureRegions.put(TILEDTURE.HANDBOOK_BUTTONS.mKey, TextureRegionFactory.createTiledFromAsset(mTextureFigure, _context, TILEDTURE.HANDBOOK_BUTTONS.mValue, 0, 921, 6, 1));
	    	msTextureRegions.put(TEXTURE.HANDBOOK_ACHIEVEMENT_CARD_ENABLE.mKey, TextureRegionFactory.createFromAsset(mTextureFigure, _context,TEXTURE.HANDBOOK_ACHIEVEMENT_CARD_ENABLE.mValue, 600, 921));
	    	msTextureRegions.put(TEXTURE.HANDBOOK_ACHIEVEMENT_CARD_DISABLE.mKey, TextureRegionFactory.createFromAsset(mTextureFigure, _context,TEXTURE.HANDBOOK_ACHIEVEMENT_CARD_DISABLE.mValue, 700, 921));
	    	msTiledTextureRegions.put(TILEDTURE.HANDBOOK_ACHIEVEMENT_BUTTON.mKey, TextureRegionFactory.createTiledFromAsset(mTextureFigure, _context, TILEDTURE.HANDBOOK_ACHIEVEMENT_BUTTON.mValue, 800, 800, 2, 1));
	    	
	    	mTextureIcon  = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    	msTiledTextureRegions.put(TILEDTURE.HANDBOOK_ICON.mKey, TextureRegionFactory.createTiledFromAsset(mTextureIcon, _context, TILEDTURE.HANDBOOK_ICON.mValue, 0, 0, 4, 4));
	    	
	    	mTextureShareRanking = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    	// The ranking image comes from a drawable resource, so SHARE_RANKING's path is not
	    	// read.
	    	msTextureRegions.put(TEXTURE.SHARE_RANKING.mKey,TextureRegionFactory.createFromResource(mTextureShareRanking, _context, R.drawable.ranking,0,0));
	    	
	    	mTextureHighScoreBg = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    	msTextureRegions.put(TEXTURE.HANDBOOK_BG_HIGHSCORE_GLOBAL.mKey,TextureRegionFactory.createFromAsset(mTextureHighScoreBg, _context, TEXTURE.HANDBOOK_BG_HIGHSCORE_GLOBAL.mValue, 0, 0));
	    	msTextureRegions.put(TEXTURE.HANDBOOK_HIGHSCORE_OUT.mKey,TextureRegionFactory.createFromAsset(mTextureHighScoreBg, _context, TEXTURE.HANDBOOK_HIGHSCORE_OUT.mValue, 512, 0));
		
	    	_engine.getTextureManager().loadTexture(mTextureHandBook);
	    	_engine.getTextureManager().loadTexture(mTextureRankinglist);
	    	_engine.getTextureManager().loadTexture(mTextureFigure);
	    	_engine.getTextureManager().loadTexture(mTextureIcon);
	    	_engine.getTextureManager().loadTexture(mTextureShareRanking);
	    	_engine.getTextureManager().loadTexture(mTextureHighScoreBg);
	    	
	    	// The share frame is loaded after the handbook atlases, and unloadSublevelTextures
	    	// unloads it last in the same branch.
	    	loadShareFrame();
		}
		else
		{
			// The non-handbook branch first asks the activity's commonResource for its button
			// resources, then loads effects and its two atlases, and finally the number glyphs.
			_context.commonResource.loadBtnResource();
			
			loadEffect();
			mTextureSubLevelFrame = new Texture(512, 1024, TextureOptions.DEFAULT);
			msTextureRegions.put(TEXTURE.SUBLEVEL_BG.mKey, TextureRegionFactory.createFromAsset(mTextureSubLevelFrame, _context, TEXTURE.SUBLEVEL_BG.mValue, 0, 0));
	    	msTextureRegions.put(TEXTURE.MENU_SCORE.mKey, TextureRegionFactory.createFromAsset(mTextureSubLevelFrame, _context, TEXTURE.MENU_SCORE.mValue, 202, 801));
	    	msTextureRegions.put(TEXTURE.MENU_LEVEL_FRAME.mKey, TextureRegionFactory.createFromAsset(mTextureSubLevelFrame, _context, TEXTURE.MENU_LEVEL_FRAME.mValue, 370, 801));
	    	
	    	mTextureSubLevelPoint = new Texture(1024, 128, TextureOptions.DEFAULT);
	    	// Unit backgrounds form a 6x1 strip, giving six frames on a 1024x128 atlas.
	    	msTiledTextureRegions.put(TEXTURE.SUBLEVEL_UNIT_BG.mKey, TextureRegionFactory.createTiledFromAsset(mTextureSubLevelPoint, _context, TEXTURE.SUBLEVEL_UNIT_BG.mValue, 0, 0, 6, 1));
	    	
	    	_engine.getTextureManager().loadTextures(mTextureSubLevelFrame,mTextureSubLevelPoint);
	    	
	    	// loadNumber runs last. The unload path reads element 0 of the NUMBER array it stores,
	    	// so that array must exist and be non-empty when this screen unloads.
	    	_context.commonResource.loadNumber();
		}
	}
	public void unloadSublevelTextures()
	{
		// Clears buffer objects before either branch unloads atlases.
		BufferObjectManager.getActiveInstance().clear();
		
		if(Const.GAME_MODE_SCENE == 2)
		{
			_engine.getTextureManager().unloadTexture(mTextureHandBook);
			_engine.getTextureManager().unloadTexture(mTextureRankinglist);
			_engine.getTextureManager().unloadTexture(mTextureFigure);
			_engine.getTextureManager().unloadTexture(mTextureIcon);
			_engine.getTextureManager().unloadTexture(mTextureShareRanking);
			_engine.getTextureManager().unloadTexture(mTextureHighScoreBg);
			
			mTextureHandBook = null;
			mTextureRankinglist = null;
			mTextureFigure = null;
			mTextureIcon = null;
			mTextureShareRanking = null;
			mTextureHighScoreBg = null;
			
			msTextureRegions.remove(TEXTURE.HANDBOOK_BG_ILLUSTRATION.mKey);
			msTextureRegions.remove(TEXTURE.HANDBOOK_BG_ACHIEVEMENT.mKey);
			msTextureRegions.remove(TEXTURE.EFFECT_PARTICLE2.mKey);
			msTiledTextureRegions.remove(TEXTURE.EFFECT_BIRD.mKey);
			
			msTextureRegions.remove(TEXTURE.HANDBOOK_BG_HIGHSCORE_LOCAL.mKey);
			msTextureRegions.remove(TEXTURE.HANDBOOK_BG_HIGHSCORE_GLOBAL.mKey);
			msTextureRegions.remove(TEXTURE.HANDBOOK_HIGHSCORE_OUT.mKey);
			msTextureRegions.remove(TEXTURE.HANDBOOK_BG_SHADE.mKey);
			
			msTiledTextureRegions.remove(TILEDTURE.HANDBOOK_CAPTION_FIGURE.mKey);
			msTiledTextureRegions.remove(TEXTURE.HANDBOOK_HIGHSCORE_BUTTON.mKey);
			msTiledTextureRegions.remove(TILEDTURE.HANDBOOK_BUTTONS.mKey);
			msTiledTextureRegions.remove(TILEDTURE.HANDBOOK_ACHIEVEMENT_BUTTON.mKey);
			msTextureRegions.remove(TEXTURE.HANDBOOK_ACHIEVEMENT_CARD_ENABLE.mKey);
			msTextureRegions.remove(TEXTURE.HANDBOOK_ACHIEVEMENT_CARD_DISABLE.mKey);
			msTiledTextureRegions.remove(TILEDTURE.HANDBOOK_ICON.mKey);
		    msTextureRegions.remove(TEXTURE.SHARE_RANKING.mKey);
		    
		    unloadShareFrame();
		}
		else
		{
			_context.commonResource.unLoadBtnResource();

			_engine.getTextureManager().unloadTexture(mTextureSubLevelFrame);
			_engine.getTextureManager().unloadTexture(mTextureSubLevelPoint);
			// Unloads the number atlas through the texture of the first NUMBER region held by
			// commonResource. If the array is missing, this line throws.
			_engine.getTextureManager().unloadTexture(_context.commonResource.getArrayTextureRegionByKey(CommonResource.TEXTURE.NUMBER.mKey)[0].getTexture());
		
			mTextureSubLevelFrame = null;
			msTextureRegions.remove(TEXTURE.SUBLEVEL_BG.mKey);
			msTiledTextureRegions.remove(TEXTURE.SUBLEVEL_UNIT_BG.mKey);
			msTextureRegions.remove(TEXTURE.MENU_SCORE.mKey);
			msTextureRegions.remove(TEXTURE.MENU_LEVEL_FRAME.mKey);
			
			unloadEffect();
		}
		
		System.gc();
	}
	
	public void loadFont()
	{
		try
		{
			// Font file names from FontConst are resolved under the fonts/ asset folder.
			BaseFontFactory.setAssetBasePath("fonts/");
			mFontTextureDialogTitle = new Texture(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Each font gets its own 1024x1024 bilinear, premultiplied-alpha atlas; the title is
			// yellow and the content white. Both pass CommonConst.RATE_SMALL_VALUE as the last
			// argument.
			mFontTitle = BaseFontFactory.createFromAsset(mFontTextureDialogTitle, _context, FontConst.DIALOG_TITLE_FONT,FontConst.DIALOG_TITLE_SIZE, true, Color.YELLOW,CommonConst.RATE_SMALL_VALUE);
			msFont.put(FONT.DIALOG_TITLE.mKey, mFontTitle);
			
			mFontTextureDialogContent = new Texture(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mFontContent = BaseFontFactory.createFromAsset(mFontTextureDialogContent, _context, FontConst.DIALOG_CONTENT_FONT,FontConst.DIALOG_CONTENT_SIZE, true, Color.WHITE,CommonConst.RATE_SMALL_VALUE);
			msFont.put(FONT.DIALOG_CONTENT.mKey, mFontContent);
		
			_engine.getTextureManager().loadTexture(mFontTextureDialogTitle);
			_engine.getTextureManager().loadTexture(mFontTextureDialogContent);
		
			// The atlases are loaded before the fonts are registered with the font manager. Any
			// exception is logged and swallowed, so a failure leaves msFont partly filled.
			_engine.getFontManager().loadFonts(mFontTitle,mFontContent);
		}
		catch(Exception e)
		{
			Log.e("loadFont",e.toString());
		}
	}
	/**
	 * Unloads the two font atlases and drops both FONT keys. After this, getBaseFontByKey returns
	 * null for them.
	 */
	public void unloadFont()
	{
		_engine.getTextureManager().unloadTexture(mFontTextureDialogTitle);
		_engine.getTextureManager().unloadTexture(mFontTextureDialogContent);
		
		msFont.remove(FONT.DIALOG_TITLE.mKey);
		msFont.remove(FONT.DIALOG_CONTENT.mKey);
		
		mFontTextureDialogTitle = null;
		mFontTextureDialogContent = null;
	}
	public void loadStrokeFont()
	{
		
	}
	public void loadMusic()
	{
		try
		{
			// Creates the track through the engine's music manager from the asset path, stores it,
			// and reads it back from the map to turn looping on.
			msMusic.put(MUSICTURE.BACKGROUD_MUSIC.mKey,MusicFactory.createMusicFromAsset(_engine.getMusicManager(), _context, MUSICTURE.BACKGROUD_MUSIC.mValue));
			msMusic.get(MUSICTURE.BACKGROUD_MUSIC.mKey).setLooping(true);
		}
		catch(Exception e)
		{
			Log.e(Resource.class.getSimpleName(),e.toString());
		}
	}
	public void loadSound()
	{
		try
		{
			// All sounds share one try block, so an exception on one asset leaves that sound and
			// every later one out of the map. SOUND_LIMITED_TIME is never loaded here.
			msSound.put(SOUNDTURE.SOUND_SUCCESS.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_SUCCESS.mValue));
			msSound.put(SOUNDTURE.SOUND_FAIL.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_FAIL.mValue));
			msSound.put(SOUNDTURE.SOUND_BUTTON_CLICK.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_BUTTON_CLICK.mValue));
			msSound.put(SOUNDTURE.SOUND_BUY.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_BUY.mValue));
			msSound.put(SOUNDTURE.SOUND_SHOOT.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_SHOOT.mValue));
			msSound.put(SOUNDTURE.SOUND_EXPLODE.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_EXPLODE.mValue));
			msSound.put(SOUNDTURE.SOUND_HIT1.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_HIT1.mValue));
			msSound.put(SOUNDTURE.SOUND_CRY.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_CRY.mValue));
			msSound.put(SOUNDTURE.SOUND_DEATH.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_DEATH.mValue));
			msSound.put(SOUNDTURE.SOUND_PROHIBIT.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_PROHIBIT.mValue));
			msSound.put(SOUNDTURE.SOUND_ACHIEVEMENT.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_ACHIEVEMENT.mValue));
		}
		catch(Exception e)
		{
			Log.e(Resource.class.getSimpleName(),e.toString());
		}
	}
	public void playMusic(MUSICTURE pMusicType)
	{
		// Plays only when the track is loaded, not already playing, and
		// Const.enableBackgroundMusic is true; repeated calls while it plays do nothing.
		if(msMusic.get(pMusicType.mKey)!=null&&!msMusic.get(pMusicType.mKey).isPlaying()&&Const.enableBackgroundMusic)
		{
			msMusic.get(pMusicType.mKey).setLooping(true);
			msMusic.get(pMusicType.mKey).play();
		}
	}
	public void pauseMusic(MUSICTURE pMusicType)
	{
		// Acts only on a loaded track that is playing. It turns looping off and pauses, then
		// rewinds to position 0, so the next playMusic starts from the beginning.
		if(msMusic.get(pMusicType.mKey)!=null&&msMusic.get(pMusicType.mKey).isPlaying())
		{
			msMusic.get(pMusicType.mKey).setLooping(false);
			msMusic.get(pMusicType.mKey).pause();
			msMusic.get(pMusicType.mKey).seekTo(0);
		}
	}
	public void playSound(SOUNDTURE pSoundType)
	{
		// A sound that failed to load, or was never loaded such as SOUND_LIMITED_TIME, is skipped
		// instead of causing an exception.
		if(msSound.get(pSoundType.mKey)!=null)
		{
			msSound.get(pSoundType.mKey).play();
		}
	}
	public void pauseSound(SOUNDTURE pSoundType)
	{
		if(msSound.get(pSoundType.mKey)!=null)
		{
			msSound.get(pSoundType.mKey).pause();
		}
	}
	
	/**
	 * Groups fixed int constants by name; no method in this class reads them.
	 */
	public static final class string
    {
           //on game dialog
    	   public static final int str_dilaog_highscore = 0x7f060020;
    	   public static final int str_dilaog_passlevel = 0x7f060021;
    	   public static final int str_dilaog_score = 0x7f060022;
    	   public static final int str_dilaog_fail = 0x7f060023;
    	   
    	   //tips for exit
    	   public static final int exit_game_dialog_title = 0x7f06013f;
    	   public static final int exit_game_dialog_content = 0x7f06000f;
    	   public static final int exit_game_dialog_yes = 0x7f060005;
    	   public static final int exit_game_dialog_no = 0x7f060006;
    	   
    	   public static final int  language= 0x7f060095;
    	   
    }
	public static final class drawable
    {
           public static final int facebook_icon = 0x7f020004;
           
    }
	/**
	 * The %d_%d path takes two integers through String.format. The key indexes msTmxTiledMap,
	 * which unloadGameTextures clears.
	 */
	public static enum TILEDMAP
	{
		TILEDMAP(0, "config/tmx/tmxlevel%d_%d.tmx");

		public final int mKey;
		public final String mValue;

		private TILEDMAP(final int pKey, final String pValue)
		{
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}
	/**
	 * Each constant pairs a map key (mKey) with an asset path (mValue). Paths containing %d are
	 * templates filled with String.format by the loader.
	 */
	public static enum TEXTURE
	{
		MAINMENU_BACKGROUND1(10,"textures/background/menu1.png"),
		MAINMENU_BACKGROUND2(11,"textures/background/menu2.png"),
		MAINMENU_BEARS(12,"textures/background/bears.png"),
		MAINMENU_EGGS(13,"textures/background/eggs.png"),
		MAINMENU_LEAF(14,"textures/background/leaf.png"),
		MAINMENU_LIGHT(1,"textures/background/light.png"),
		/**
		 * Filled with the level or scene number and the layer index, and keyed in
		 * msArrayTextureRegions, not msTextureRegions.
		 */
		GAME_BG(2,"textures/gameentity/%d/%d.png"),
		GAME_NEST(3,"textures/background/nest.png"),
		GAME_LEVEL_UP_BG(4,"textures/gameentity/frame_levelup.png"),
		GAME_BEAR_SHADE(5,"textures/gameentity/bear_shade.png"),
		/**
		 * The single %d is filled with the page number 1 to 5 in loadHelp.
		 */
		GAME_IN_HELP(6, "CommonResource/help/help%d.png"),
		HUD_SCORE(99,"CommonResource/hud/score_bg1.png"),
		MENU_LEVEL_FRAME(100,"textures/mainmenu/level.png"), 
		GAME_JET_HINT(101,"textures/gameentity/jet_hint.png"),
		GAME_TOMB(102,"textures/gameentity/tomb.png"),
		MENU_SCORE(103,"textures/mainmenu/score.png"),	
		HANDBOOK_ACHIEVEMENT_CARD_ENABLE(108,"textures/gameentity/handbook/achievement1.png"),
		HANDBOOK_ACHIEVEMENT_CARD_DISABLE(109,"textures/gameentity/handbook/achievement2.png"),
		ACHIEVEMENT_FRAME(110,"textures/gameentity/frame_achievement.png"),
		ACHIEVEMENT_SHARE_ICON(111,"textures/gameentity/share_icon.png"),
		HANDBOOK_BG_ILLUSTRATION(113, "textures/gameentity/handbook/illustration_bg.png"),
		HANDBOOK_BG_ACHIEVEMENT(114, "textures/gameentity/handbook/achievement_bg.png"),
		HANDBOOK_BG_HIGHSCORE_LOCAL(115, "textures/gameentity/handbook/highscore_local_bg.png"),
		HANDBOOK_BG_HIGHSCORE_GLOBAL(117, "textures/gameentity/handbook/highscore_global_bg.png"),
		HANDBOOK_BG_SHADE(116, "textures/gameentity/handbook/shade.png"),
		HANDBOOK_HIGHSCORE_BUTTON(118,"textures/gameentity/handbook/highscore_button.png"),
		/**
		 * Shares 118 with HANDBOOK_HIGHSCORE_BUTTON without a collision, because this region goes
		 * into msTextureRegions and the button into msTiledTextureRegions.
		 */
		HANDBOOK_HIGHSCORE_OUT(118,"textures/gameentity/handbook/highscore_out.png"),
		GAME_NEW_RECORD(302,"textures/background/new_record.png"), 
		
		SHOP_BG(401,"textures/gameentity/shop/background.png"),
		SHOP_EGG_SELECTED(402,"textures/gameentity/shop/egg_select.png"),
		SHOP_EGG_SHOW(403,"textures/gameentity/shop/egg_show.png"),
		SHOP_FRAME(404,"textures/gameentity/shop/frame_item.png"),
		SHOP_BUTTON(405,"textures/gameentity/shop/button.png"),
		SHOP_LOCK(406,"textures/gameentity/shop/lock.png"),
		SHOP_GO(407, "textures/gameentity/shop/go.png"),
		SHOP_FRAME_SELECTED(408, "textures/gameentity/shop/selected.png"),
		SHOP_FRAME_KNAPSCAK(409, "textures/gameentity/shop/knapscak.png"),
		SHOP_HELP_1(410, "textures/gameentity/shop/help1.png"),
		SHOP_HELP_2(411, "textures/gameentity/shop/help2.png"),
		SHOP_HELP_3(412, "textures/gameentity/shop/help3.png"),
		/**
		 * Shares 454 with GAME_SHOP_ANIMATION; the two live in different maps (plain and tiled),
		 * so neither overwrites the other.
		 */
		SHOP_HELP_4(454, "textures/gameentity/shop/help4.png"),
		SHOP_HELP_BUTTON(413, "textures/gameentity/shop/help.png"),
		SHOP_HELP_ICON(414, "textures/gameentity/shop/icon.png"),
		SHOP_SHARE_FRAME(415, "textures/gameentity/shop/share/frame.png"),
		SHOP_SHARE_LIGHT(416, "textures/gameentity/shop/share/light.png"),
		SHOP_SHARE_ITEM(417, "textures/gameentity/shop/share/item.png"),
		SHOP_SHARE_SEND(418, "textures/gameentity/shop/share/send.png"),
		SHOP_SHARE_CLOSE(419, "textures/gameentity/shop/share/close.png"),
		SHOP_SHARE_UP_NEXT(420, "textures/gameentity/shop/share/button_up_next.png"),
		
		SHOP_SHARE_BG(422, "textures/gameentity/shop/shareframe/sharebg.png"),
		SHOP_SHARE_BUTTON(423, "textures/gameentity/shop/shareframe/sharebutton.png"),
		/**
		 * Entries with an empty path are only used for their key; their regions are built from
		 * R.drawable resources in loadShopShare, loadLevelShareFrame, loadGameShareFrame and the
		 * handbook branch.
		 */
		SHOP_SHARE_BAG1(424, ""),
		SHOP_SHARE_BAG2(425, ""),
		SHOP_SHARE_BAG3(426, ""),
		SHOP_SHARE_EGG1(427, ""),
		SHOP_SHARE_EGG2(428, ""),
		SHOP_SHARE_EGG3(429, ""),
		SHOP_SHARE_EGG4(430, ""),
		SHOP_SHARE_EGG5(431, ""),
		SHOP_SHARE_EGG6(432, ""),
		SHOP_SHARE_EGG7(433, ""),
		SHOP_SHARE_EGG8(434, ""),
		SHOP_SHARE_EGG9(435, ""),
		SHOP_SHARE_LEVEL1(436, ""),
		SHOP_SHARE_LEVEL2(437, ""),
		SHOP_SHARE_LEVEL3(438, ""),
		SHARE_CLOSE(439, "textures/gameentity/shop/share/close.png"),
		SHARE_PASS_LEVEL(440, ""),
		SHARE_ACHIVEMENT(441, ""),
		SHOP_SHARE_LEVEL4(442, ""),
		SHARE_RANKING(443, ""),
		
		GAME_START_ARENA_BG(444, "textures/gameentity/shop/start_hint/bg_arena.png"),
		GAME_START_STORY_BG(445, "textures/gameentity/shop/start_hint/bg_story.png"),
		GAME_START_ARENA1(446, "textures/gameentity/shop/start_hint/arena_1.png"),
		GAME_START_ARENA2(447, "textures/gameentity/shop/start_hint/arena_2.png"),
		GAME_START_ARENA3(448, "textures/gameentity/shop/start_hint/arena_3.png"),
		GAME_START_ARENA4(449, "textures/gameentity/shop/start_hint/arena_4.png"),
		GAME_START_STORY1(450, "textures/gameentity/shop/start_hint/story_1.png"),
		GAME_START_BUTTON(451, "textures/gameentity/shop/start_hint/button.png"),
		GAME_SHOP_ANIMATION(454, "textures/gameentity/shop/start_hint/animation_time.png"),
		
		GAME_START_STORY_BEAR(455,"textures/gameentity/shop/start_hint/story_bear.png"),
		 
		GAME_TUTORIAL_FINGER(452, "textures/gameentity/finger.png"),
		GAME_TUTORIAL_CLICK(453, "textures/gameentity/click.png"),
		
		DIALOG_SUCCESS(500, "textures/gameentity/dialog/success.png"),
		DIALOG_FAIL(501, "textures/gameentity/dialog/fail.png"),
		DIALOG_BUTTON_SUCCESS(502, "textures/gameentity/dialog/button_success.png"),
		DIALOG_BUTTON_FAIL(503, "textures/gameentity/dialog/button_fail.png"), 
		
		
		LEVEL_BG(600, "CommonResource/background/level/levelbg.png"), 
		LEVEL_POINT(601, "CommonResource/background/level/point.png"), 
		LEVEL_BOAT1(602, "CommonResource/background/level/boat1.png"), 
		LEVEL_BOAT2(603, "CommonResource/background/level/boat2.png"), 
		MODE_BG(607, "CommonResource/background/mode/bg.png"),
		MODE_EGG(608, "CommonResource/background/mode/egg.png"),
		MODE_SLAB(609, "CommonResource/background/mode/slab.png"),
		MODE_CORD(610, "CommonResource/background/mode/cord.png"),
		EGG_SHADE(611, "CommonResource/background/mode/shade.png"),
		SUBLEVEL_BG(700, "CommonResource/background/sublevel/sublevelbg.png"),
		SUBLEVEL_UNIT_BG(701, "CommonResource/background/sublevel/sublevelpic.png"),
		EFFECT_FLOWER(800,"textures/gameentity/effect/flower.png"),
		EFFECT_BIRD(801,"textures/gameentity/effect/bird.png"),
		EFFECT_LEAF(802,"textures/gameentity/effect/leaf.png"),
		
		EFFECT_PARTICLE0(803,"textures/gameentity/effect/particle0.png"),
		EFFECT_PARTICLE1(804,"textures/gameentity/effect/particle1.png"),
		EFFECT_PARTICLE2(805,"textures/gameentity/effect/particle2.png"),
		EFFECT_PARTICLE3(806,"textures/gameentity/effect/particle3.png"),
		EFFECT_PARTICLE4(807,"textures/gameentity/effect/particle4.png"),
		EFFECT_PARTICLE5(808,"textures/gameentity/effect/particle5.png"),
		EFFECT_PARTICLE7(810,"textures/gameentity/effect/particle7.png"),
		EFFECT_PARTICLE8(813,"textures/gameentity/effect/particle8.png"),
		EFFECT_BUTTERFLY(811,"textures/gameentity/effect/butterfly.png"),
		EFFECT_FIREFLY(812,"textures/gameentity/effect/firefly.png");
		
		
		public final int mKey;
		public final String mValue;

		private TEXTURE(final int pKey, final String pValue)
		{
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}
	/**
	 * Keys for tiled and array-of-tiled regions. Numbers may repeat values from TEXTURE because
	 * each key is used with a different map.
	 */
	public static enum TILEDTURE
	{
		GAME_STUMP(201, "textures/gameentity/stump%d.png"),
		GAME_BREEDING(202,"textures/gameentity/breeding.png"),
		/**
		 * The %d is filled with 1 to 4 to pick the four bear sheets stored under this one key as
		 * an array.
		 */
		GAME_MONSTER(204, "textures/gameentity/bear%d.png"),
		GAME_BONUS(205,"textures/gameentity/bonus.png"),
		GAME_EGG(206,"textures/gameentity/egg.png"),
		GAME_BOMB_SMOKE(207,"textures/gameentity/bomb_smoke.png"),
		GAME_WARNING(208, "textures/gameentity/warning.png"),
		GAME_ATTACK_EFFECT(210,"textures/gameentity/attackeffect.png"),
		
		
		HANDBOOK_CAPTION_FIGURE(106, "textures/gameentity/handbook/figure.png"),
		HANDBOOK_ICON(107, "textures/gameentity/handbook/icon.png"),
		HANDBOOK_BUTTONS(111, "textures/gameentity/handbook/buttons.png"),
		HANDBOOK_ACHIEVEMENT_BUTTON(112, "textures/gameentity/handbook/button.png"),
		 
		GAME_FIRE_ROCKET(113,"textures/gameentity/firerocket_animation.png");
		
		public final int mKey;
		public final String mValue;

		private TILEDTURE(final int pKey, final String pValue)
		{
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}
	/**
	 * Keys and asset paths for short effects. loadSound loads every entry except
	 * SOUND_LIMITED_TIME.
	 */
	public static enum SOUNDTURE
	{
		SOUND_SUCCESS(1, "audio/sound/passlevel.ogg"),
		SOUND_FAIL(2, "audio/sound/nopass.ogg"),
		SOUND_LIMITED_TIME(3, "audio/sound/time.mp3"),
		SOUND_BUTTON_CLICK(4,"audio/sound/buttonclick.ogg"),
		SOUND_BUY(5,"audio/sound/cash.ogg"),
		SOUND_SHOOT(6,"audio/sound/shoot.ogg"),
		SOUND_EXPLODE(7,"audio/sound/explode.ogg"),
		SOUND_HIT1(8,"audio/sound/hit1.ogg"),
		SOUND_CRY(9,"audio/sound/cry.ogg"),
		SOUND_DEATH(10,"audio/sound/death.ogg"),
		SOUND_PROHIBIT(11,"audio/sound/prohibit.ogg"),
		SOUND_ACHIEVEMENT(12,"audio/sound/achievement.ogg");
		
		public final int mKey;
		public final String mValue;

		private SOUNDTURE(final int pKey, final String pValue)
		{
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}
	/**
	 * The single background track, loaded with looping on and played through playMusic.
	 */
	public static enum MUSICTURE
	{
		BACKGROUD_MUSIC(0, "audio/music/backmusic.ogg");

		public final int mKey;
		public final String mValue;

		private MUSICTURE(final int pKey, final String pValue)
		{
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}
	public static enum STROKEFONT
	{
		;

		public final int mKey;

		private STROKEFONT(final int pKey)
		{
			this.mKey = pKey;
		}
	}
	/**
	 * Keys for msFont; loadFont stores the title font under 1 and the content font under 2.
	 */
	public static enum FONT
	{
		DIALOG_TITLE(1),
		DIALOG_CONTENT(2);
		
		public final int mKey;

		private FONT(final int pKey)
		{
			this.mKey = pKey;
		}
	}
}
