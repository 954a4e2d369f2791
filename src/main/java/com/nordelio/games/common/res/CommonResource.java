/*
 * Builds and hands out the framework's texture regions and fonts, each kept in a map keyed by the
 * mKey of its enum entry. loadResource must run before any getter is used: it fills one 1024x512
 * atlas with the dialog background, the buttons and the context-menu strip, then loads three fonts
 * on their own textures. The getters return null for any key whose asset is not loaded at that
 * moment. loadBtnResource and unLoadBtnResource work as a pair around one 256x128 atlas, and
 * loadNumber adds the digit array on its own atlas.
 */
package com.nordelio.games.common.res;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseFontFactory;

import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Textures and fonts of the framework, from assets under CommonResource/. loadResource loads
 * what stays loaded; the page buttons and the digits come and go with the sub-level screen.
 */
public class CommonResource {
	/**
	 * Tile ranges of BUTTON_ARROW: idle and click.
	 */
	public int mNormal_Left_Start_Index = 0;
	public int mNormal_Left_End_Index = 0;
	public int mClick_Left_Start_Index = 1;
	public int mClick_Left_End_Index = 1;

	private Engine mEngine;
	private F2FGameActivity mContext;
	private Texture mTextureButton;

	/**
	 * Four maps, one per kind of asset, so the same key number (TEXTURE 0 and TILEDTURE 0, for
	 * example) names different entries without clashing.
	 */
	private HashMap<Integer, TextureRegion> msTextureRegions = new HashMap<Integer, TextureRegion>();
	private HashMap<Integer, TiledTextureRegion> msTiledTextureRegions = new HashMap<Integer, TiledTextureRegion>();
	private HashMap<Integer, TextureRegion[]> msArrayTextureRegions = new HashMap<Integer, TextureRegion[]>();
	private HashMap<Integer, BaseFont> msFont = new HashMap<Integer, BaseFont>();

	public CommonResource(Engine pEngine, F2FGameActivity pContext) {
		mEngine = pEngine;
		mContext = pContext;
	}

	public void loadResource() {
		// Regions are placed by hand at fixed pixel offsets in this shared atlas; a new or larger
		// image needs an offset that overlaps no other region and stays inside 1024x512.
		Texture texture = new Texture(1024, 512, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_DIALOG_BG.mKey, TextureRegionFactory.createFromAsset(texture, mContext, TEXTURE.GAME_DIALOG_BG.mValue, 0, 0));
		msTextureRegions.put(TEXTURE.BUTTON_BLANK.mKey, TextureRegionFactory.createFromAsset(texture, mContext, TEXTURE.BUTTON_BLANK.mValue, 0, 301));
		msTextureRegions.put(TEXTURE.BUTTON_SHOP.mKey, TextureRegionFactory.createFromAsset(texture, mContext, TEXTURE.BUTTON_SHOP.mValue, 401, 0));
		// Cut as 2 columns by 1 row, giving the idle tile 0 and the click tile 1 named by the
		// index fields above; CONTEXT_MENU below is cut into 6 tiles in one row.
		msTiledTextureRegions.put(TILEDTURE.BUTTON_ARROW.mKey, TextureRegionFactory.createTiledFromAsset(texture, mContext, TILEDTURE.BUTTON_ARROW.mValue, 141, 301, 2, 1));
		msTiledTextureRegions.put(TILEDTURE.BUTTON_SOUND.mKey, TextureRegionFactory.createTiledFromAsset(texture, mContext, TILEDTURE.BUTTON_SOUND.mValue, 302, 301, 2, 1));
		msTiledTextureRegions.put(TILEDTURE.CONTEXT_MENU.mKey, TextureRegionFactory.createTiledFromAsset(texture, mContext, TILEDTURE.CONTEXT_MENU.mValue, 0, 366, 6, 1));
		// The regions become usable once the texture is handed to the texture manager; the atlas
		// reference is not kept, and no method here unloads it.
		mEngine.getTextureManager().loadTexture(texture);

		// The base path is set ahead of the three createFromAsset calls that follow, which pass
		// only the bare font file name.
		BaseFontFactory.setAssetBasePath("CommonResource/");
		// Each font gets its own 256x256 texture; title and content read the same file at sizes 40
		// and 28, and the default font differs from the content font only in its white colour.
		Texture title = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Texture content = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Texture defaultFont = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		msFont.put(FONT.DIALOG_TITLE.mKey, BaseFontFactory.createFromAsset(title, mContext, CommonFont.DIALOG_TITLE_FONT,
				CommonFont.DIALOG_TITLE_SIZE, true, CommonFont.DIALOG_TITLE_COLOR, CommonConst.RATE_SMALL_VALUE));
		msFont.put(FONT.DIALOG_CONTEXT.mKey, BaseFontFactory.createFromAsset(content, mContext, CommonFont.DIALOG_CONTENT_FONT,
				CommonFont.DIALOG_CONTENT_SIZE, true, CommonFont.DIALOG_CONTENT_COLOR, CommonConst.RATE_SMALL_VALUE));
		msFont.put(FONT.DEFOUT_FONT.mKey, BaseFontFactory.createFromAsset(defaultFont, mContext, CommonFont.DIALOG_CONTENT_FONT,
				CommonFont.DIALOG_CONTENT_SIZE, true, CommonFont.DEFAULT_FONT_COLOR, CommonConst.RATE_SMALL_VALUE));
		// The font textures are loaded first, then the fonts drawn on them are handed to the font
		// manager.
		mEngine.getTextureManager().loadTextures(title, content, defaultFont);
		mEngine.getFontManager().loadFonts(msFont.get(FONT.DIALOG_TITLE.mKey), msFont.get(FONT.DIALOG_CONTEXT.mKey),
				msFont.get(FONT.DEFOUT_FONT.mKey));
	}

	public void loadBtnResource() {
		// A fresh atlas on each call; the up and down page buttons share row 0 at x 0 and x 121,
		// and the point tiles start at y 61.
		mTextureButton = new Texture(256, 128, TextureOptions.DEFAULT);
		msTiledTextureRegions.put(TILEDTURE.BUTTON_UP_PAGE.mKey, TextureRegionFactory.createTiledFromAsset(mTextureButton, mContext, TILEDTURE.BUTTON_UP_PAGE.mValue, 0, 0, 2, 1));
		msTiledTextureRegions.put(TILEDTURE.BUTTON_DOWN_PAGE.mKey, TextureRegionFactory.createTiledFromAsset(mTextureButton, mContext, TILEDTURE.BUTTON_DOWN_PAGE.mValue, 121, 0, 2, 1));
		msTiledTextureRegions.put(TILEDTURE.TILED_POINT.mKey, TextureRegionFactory.createTiledFromAsset(mTextureButton, mContext, TILEDTURE.TILED_POINT.mValue, 0, 61, 2, 1));
		mEngine.getTextureManager().loadTexture(mTextureButton);
	}

	/**
	 * After this, the three keys removed below return null from getTiledTextureRegionByKey until
	 * loadBtnResource runs again.
	 */
	public void unLoadBtnResource() {
		mEngine.getTextureManager().unloadTexture(mTextureButton);
		msTiledTextureRegions.remove(TILEDTURE.BUTTON_UP_PAGE.mKey);
		msTiledTextureRegions.remove(TILEDTURE.BUTTON_DOWN_PAGE.mKey);
		msTiledTextureRegions.remove(TILEDTURE.TILED_POINT.mKey);
		mTextureButton = null;
	}

	/**
	 * The ten digits on one atlas; Resource unloads it through element 0.
	 */
	public void loadNumber() {
		Texture texture = new Texture(256, 64, TextureOptions.DEFAULT);
		// Element i holds digit i: the path pattern is formatted with i and the image goes to x =
		// i * 25, so digit 9 starts at x 225 in the 256-wide atlas.
		TextureRegion[] numbers = new TextureRegion[10];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = TextureRegionFactory.createFromAsset(texture, mContext, String.format(TEXTURE.NUMBER.mValue, i), i * 25, 0);
		}
		msArrayTextureRegions.put(TEXTURE.NUMBER.mKey, numbers);
		mEngine.getTextureManager().loadTexture(texture);
	}

	/**
	 * Null for a key that was never put or has since been removed.
	 */
	public TextureRegion getTextureRegionByKey(int pKey) {
		return msTextureRegions.get(pKey);
	}

	public TiledTextureRegion getTiledTextureRegionByKey(int pKey) {
		return msTiledTextureRegions.get(pKey);
	}

	public TextureRegion[] getArrayTextureRegionByKey(int pKey) {
		return msArrayTextureRegions.get(pKey);
	}

	public BaseFont getBaseFontByKey(int pKey) {
		return msFont.get(pKey);
	}

	/**
	 * mKey picks the map entry and mValue is the asset path; the NUMBER path is a format pattern
	 * whose one %d is filled in by loadNumber.
	 */
	public static enum TEXTURE {
		GAME_DIALOG_BG(0, "CommonResource/dialog/dialog_bg.png"),
		BUTTON_BLANK(1, "CommonResource/button/blank.png"),
		NUMBER(2, "CommonResource/number/%d.png"),
		BUTTON_SHOP(3, "CommonResource/button/shop.png");

		public final int mKey;
		public final String mValue;

		private TEXTURE(int pKey, String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	}

	/**
	 * Keys of msTiledTextureRegions; keys 1 to 3 are present only between loadBtnResource and
	 * unLoadBtnResource.
	 */
	public static enum TILEDTURE {
		BUTTON_ARROW(0, "CommonResource/button/arrow.png"),
		BUTTON_UP_PAGE(1, "CommonResource/button/up_page.png"),
		BUTTON_DOWN_PAGE(2, "CommonResource/button/down_page.png"),
		TILED_POINT(3, "CommonResource/button/point.png"),
		BUTTON_SOUND(4, "CommonResource/button/sound.png"),
		CONTEXT_MENU(5, "CommonResource/button/context_menu.png");

		public final int mKey;
		public final String mValue;

		private TILEDTURE(int pKey, String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	}

	/**
	 * Fonts carry only a key, since their file, size and colour come from CommonFont.
	 */
	public static enum FONT {
		DIALOG_TITLE(0),
		DIALOG_CONTEXT(1),
		DEFOUT_FONT(2);

		public final int mKey;

		private FONT(int pKey) {
			mKey = pKey;
		}
	}
}
