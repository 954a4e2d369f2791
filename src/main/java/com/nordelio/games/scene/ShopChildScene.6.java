package com.nordelio.games.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ShopChildScene extends F2FScene {
	private F2FGameActivity mContext;//游戏主Activity
	
	private AnimatedSprite mButtonBack;//返回按钮
	private AnimatedSprite mButtonNext;
	private AnimatedSprite mButtonGetGold;//获取更多金币按钮
	private Rectangle mRectHelp;//帮助遮罩
	
	private Sprite mSpriteSelected;//已选框图片
	private Sprite mSpriteLevelBg;//等级背景图片
	private Sprite mSpriteGold;
	
	private ChangeableText mTotalGold;
	private ChangeableText mLevelHint;
	
	public PropInformationTable mPropInfoTable = new PropInformationTable();
	
	private AnimatedSprite mHelpButton;
	
	public AllGameShareTable mF2FShareTable = new AllGameShareTable();
	
	private float mMapScale_Width = 1f;//宽度比例
	private float mMapScale_Height = 1f;//高度比例

	private boolean loadProduct = false;
	
	private float mKnapsackY = 0f;
	
	private boolean mShowDialog = false;//显示帮助标志
	
	private int mShareFrameIndex = -1;//帮助按钮效果
	
	private boolean isButtonClick = false;//控制纽点击时间防止玩家误操作
	
	private ArrayList<Product> mKnapsack = new ArrayList<ShopChildScene.Product>();//背包
	/**
	 * loadProduct replaces this array with the table's array.
	 */
	private int[] KnapsackStatus = new int[4];// 背包可用状态
	
	private int mHelpIndex = 0;//帮助显示的步数
	private ArrayList<Sprite> mSpriteHelps = new ArrayList<Sprite>();//每一步的游戏帮助的图片纹理
	private Text[][] mTextHelps = new Text[4][];//每一步的游戏帮助的图片上对应的文字
	private long updateHelpTime = 0;
	
	private boolean[] mHelpEnable = new boolean[4];//判定指定帮助是否显示	
	
	private ArrayList<Product> mProduct = new ArrayList<ShopChildScene.Product>();
	
	private int mStumpType = 0;
	
	//动画处理
	private void shopHelpButtonAnimation(){
		// Each frame lasts 200 ms and the animation loops five times, then it rests on tile 0.
		mHelpButton.animate(200, 5, new AnimatedSprite.IAnimationListener(){

			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				mHelpButton.setCurrentTileIndex(0);
			}
			
		});
	}
	
	//帮助 
	private void loadHelp(){
		TiledTextureRegion mTRHelpButton = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_HELP_BUTTON.mKey);
		float width = mTRHelpButton.getTileWidth() * mMapScale_Width;
		float height = mTRHelpButton.getTileWidth() * mMapScale_Height;
		float px = 430f * mMapScale_Width;
		float py = -5f * mMapScale_Height;
		mHelpButton = new AnimatedSprite(px, py, width, height, mTRHelpButton.clone()){
			@Override
			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(isVisible()){
					// isButtonClick ignores further taps until the press animation ends. At that
					// point all four steps are enabled and the first page is shown.
					if(!isButtonClick){
						isButtonClick = true;
						mShowDialog = true;
						
						if(CommonConst.GAME_MUSIC_ON) {
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
						}
						
						updateHelpTime = System.currentTimeMillis();
						animate(new long[]{200, 200}, 0, new IAnimationListener(){

							@Override
							public void onAnimationEnd(
									AnimatedSprite pAnimatedSprite) {
								mHelpEnable[0] = true;
								mHelpEnable[1] = true;
								mHelpEnable[2] = true;
								mHelpEnable[3] = true;
								mShareFrameIndex = 3;
								updateHelp();
								isButtonClick = false;
							}
							
						});
					}
				}
				// The touch is consumed even when the button is hidden.
				return true;
			}
		};
		
		getLayer(1).addEntity(mHelpButton);
		registerTouchArea(mHelpButton);
		
		Sprite mSpriteHelp = null;
		// width and height now hold the camera size, and the help rectangle below reuses them.
		width = CommonConst.CAMERA_WIDTH;
		height = CommonConst.CAMERA_HEIGHT;
		px = 0f;
		py = 0f;
		for(int i = 0;i<4;i++){
			TextureRegion mTRHelp;
			switch(i){
			case 0:
				mTRHelp = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_HELP_1.mKey);
				mSpriteHelp = new Sprite(px, py, width, height, mTRHelp.clone());
				getTopLayer().addEntity(mSpriteHelp);
				// The text counts per page (3, 2, 2, 2) must match setHelpTextVisible and the
				// SHOP_HELP_TEXT tables.
				mTextHelps[0] = new Text[3];
				createTextHelp(0, 0);
				createTextHelp(0, 1);
				createTextHelp(0, 2);
				break;
			case 1:
				mTRHelp = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_HELP_2.mKey);
				mSpriteHelp = new Sprite(px, py, width, height, mTRHelp.clone());
				getTopLayer().addEntity(mSpriteHelp);
				mTextHelps[1] = new Text[2];
				createTextHelp(1, 0);
				createTextHelp(1, 1);				
				break;
			case 2:
				mTRHelp = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_HELP_3.mKey);
				mSpriteHelp = new Sprite(px, py, width, height, mTRHelp.clone());
				getTopLayer().addEntity(mSpriteHelp);
				mTextHelps[2] = new Text[2];
				createTextHelp(2, 0);
				createTextHelp(2, 1);
				break;
			case 3:
				mTRHelp = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_HELP_4.mKey);
				mSpriteHelp = new Sprite(px, py, width, height, mTRHelp.clone());
				getTopLayer().addEntity(mSpriteHelp);
				mTextHelps[3] = new Text[2];
				createTextHelp(3, 0);
				createTextHelp(3, 1);
				break;
			}
			mSpriteHelp.setVisible(false);
			mSpriteHelps.add(mSpriteHelp);
		}
		
		//帮助矩形
		mRectHelp = new Rectangle(0, 0, width, height){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only ACTION_DOWN advances, so one tap moves exactly one step. Moves and ups are
				// still consumed.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					if(!mShowDialog){
						mShowDialog = true;
					}
					Runnable run = new Runnable(){

						@Override
						public void run() {
							updateHelp();
						}
						
					};
					run.run();
					updateHelpTime = System.currentTimeMillis();
				}
				return true;
			}
		};
		getTopLayer().addEntity(mRectHelp);
		mRectHelp.setVisible(false);
	}

	private void createTextHelp(int i, int j) {
		Font mFont = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DEFOUT_FONT.mKey);
		//自动分行
		String str = mContext.getResources().getString(Const.SHOP_HELP_TEXT_ID[i][j]);
		// The text wraps at the column width plus 20 and is then drawn at 80% from its top-left
		// corner. A column of 200 therefore wraps at getWidth(220) but renders narrower.
		str = Utils.getSplitString(Utils.getWidth(Const.SHOP_HELP_TEXT_POSITION[i][j][2] + 20), mFont,str );

		mTextHelps[i][j] = new Text(Utils.getWidth(Const.SHOP_HELP_TEXT_POSITION[i][j][0]),
									Utils.getHeight(Const.SHOP_HELP_TEXT_POSITION[i][j][1]),
									mFont, 
									str);
		getTopLayer().addEntity(mTextHelps[i][j]);
		mTextHelps[i][j].setColor(0, 0, 0);
		mTextHelps[i][j].setScaleCenter(0, 0);
		mTextHelps[i][j].setScale(0.8f);
		mTextHelps[i][j].setVisible(false);
	}
	
	private void setHelpTextVisible(int i,boolean pVisible){
		switch(i){
		case 0:
			mTextHelps[i][0].setVisible(pVisible);
			mTextHelps[i][1].setVisible(pVisible);
			mTextHelps[i][2].setVisible(pVisible);
			break;
		case 1:
			mTextHelps[i][0].setVisible(pVisible);
			mTextHelps[i][1].setVisible(pVisible);
			break;
		case 2:
			mTextHelps[i][0].setVisible(pVisible);
			mTextHelps[i][1].setVisible(pVisible);
			break;
		case 3:
			mTextHelps[i][0].setVisible(pVisible);
			mTextHelps[i][1].setVisible(pVisible);
			break;
		}
	}
	
	//设置图片不能被点中
	private void unloadAreaTouch(){
		// This assumes mProduct holds 11 items. A buy button is only touched while it is visible,
		// the same rule loadAreaTouch uses.
		for(int i = 0;i<11;i++){
			unregisterTouchArea(mProduct.get(i).mSpriteProductBg);
			if(mProduct.get(i).mSpriteBuy != null && mProduct.get(i).mSpriteBuy.isVisible())
				unregisterTouchArea(mProduct.get(i).mSpriteBuy);
		}
		for(int i = 0;i<mKnapsack.size();i++){
			unregisterTouchArea(mKnapsack.get(i).mSpriteKnapsack);
		}
		unregisterTouchArea(mHelpButton);
		unregisterTouchArea(mButtonBack);
		unregisterTouchArea(mButtonNext);
		unregisterTouchArea(mButtonGetGold);
	}
	private void loadAreaTouch(){
		for(int i = 0;i<11;i++){
			registerTouchArea(mProduct.get(i).mSpriteProductBg);
			if(mProduct.get(i).mSpriteBuy != null && mProduct.get(i).mSpriteBuy.isVisible())
				registerTouchArea(mProduct.get(i).mSpriteBuy);
		}
		for(int i = 0;i<mKnapsack.size();i++){
			registerTouchArea(mKnapsack.get(i).mSpriteKnapsack);
		}
		registerTouchArea(mHelpButton);
		registerTouchArea(mButtonBack);
		registerTouchArea(mButtonNext);
		registerTouchArea(mButtonGetGold);
	}
	
	/**
	 * 帮助步骤执行
	 */
	private void updateHelp(){
		mHelpIndex ++;
		if(mHelpIndex - 1 == 0){
			registerTouchArea(mRectHelp);
			unloadAreaTouch();
		}
		boolean flag = false;
		while(mHelpIndex <= mSpriteHelps.size()){
			// mHelpIndex is at most mSpriteHelps.size() here, which is 4, so mHelpEnable (length
			// 4) is read at index 0 to 3.
			if(mHelpEnable[mHelpIndex - 1]){
				flag = true;
				break;
			}
			else mHelpIndex ++;
			
		}
		if(flag && mHelpIndex <= mSpriteHelps.size()){
			for(int i = 0;i<mSpriteHelps.size();i++){
				if(mHelpIndex - 1 == i){
					mSpriteHelps.get(i).setVisible(true);
					setHelpTextVisible(i, true);
				}
				else{
					mSpriteHelps.get(i).setVisible(false);
					setHelpTextVisible(i, false);
				}
			}
		}
		else if(mHelpIndex > mSpriteHelps.size()){
			mHelpIndex = 0;
			mShowDialog = false;
			loadAreaTouch();
			unregisterTouchArea(mRectHelp);
			for(int i = 0;i<mSpriteHelps.size();i++){
				mSpriteHelps.get(i).setVisible(false);
				setHelpTextVisible(i, false);
			}
			mShareFrameIndex = -1;
		}
	}

	//返回
	private void backHome() {
		backToMenu();
	}
	
	//卸载资源
	private void unloadResources(){
		//背包
		mKnapsack.clear();
		//商品
		mProduct.clear();
	}
	
	//返回按钮处理事件
	private void backToMenu(){
		//更新背包的状态
		for(int i = 0; i < 4; i++){
			// This expects exactly four knapsack entries, so it must run before unloadResources
			// clears the lists.
			Product knapsack = mKnapsack.get(i);
			if(knapsack != null && knapsack.mPropType >= 0){
				knapsack.doRemove();
			}
		}
		
		//总分追加花费的金币
		for(int i = mStumpType; i > 0; i--){// 通过循环累加花费的所有金币
			// This adds back the price of every upgrade level reached. For example, mStumpType 2
			// adds StumpUpgradePrice[1] + StumpUpgradePrice[0], and mStumpType 0 adds nothing.
			mF2FShareTable.mTotalScore +=Const.StumpUpgradePrice[i - 1];
		}
		// The cap of 9999999 has seven digits, which matches the seven-character capacity given to
		// mTotalGold.
		if(mF2FShareTable.mTotalScore > 9999999) {
			mF2FShareTable.mTotalScore = 9999999;
		}
		
		//资源卸载
		unloadResources();
		
		//更新表格的数据
		writeTableInfo();
		//游戏场景的选择
		if (Const.GAME_MODE_SCENE == 1) {// 0为小关，1为大关
			Const.MODE_FOR_SCENE = 0;
			mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
		} else if(Const.GAME_MODE_SCENE == 0){
			mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);// 小关
		}
	}
	
	private void loadTotalScore(){
		Font mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		//金币
		TextureRegion pTRGold = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MENU_SCORE.mKey);
		
		float width = pTRGold.getWidth() * mMapScale_Width;
		float height = pTRGold.getHeight() * mMapScale_Height;
		float px = mMapScale_Width * 270f;
		float py = mMapScale_Height * 6f;
		
		mSpriteGold = new Sprite(px, py, width, height, pTRGold.clone());
		getLayer(1).addEntity(mSpriteGold);
		
		// The capacity is fixed at seven characters, the length of "9999999".
		mTotalGold = new ChangeableText(0, 0, mTitleFont, String.valueOf(mF2FShareTable.mTotalScore),String.valueOf(9999999).length());
		
		mTotalGold.setScaleCenterX(0);
		
		setTotalScore();
		
		mTotalGold.setColor(1, 1, 0);
		getLayer(1).addEntity(mTotalGold);
		
		if(Const.GAME_MODE_SCENE == 0){
			//等级显示框
			TextureRegion pTRLevel = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MENU_LEVEL_FRAME.mKey);
			width = pTRLevel.getWidth() * mMapScale_Width;
			height = pTRLevel.getHeight() * mMapScale_Height;
			px = mMapScale_Width * 10f;
			py = mMapScale_Height * 6f;
			mSpriteLevelBg = new Sprite(px, py, width, height, pTRLevel.clone());
			getLayer(1).addEntity(mSpriteLevelBg);
			
			//关卡号
			mLevelHint = new ChangeableText(0, 0, mTitleFont, String.format("%d - %d", mContext.getMGameInfo().getMLevelIndex() + 1, mContext.getMGameInfo().getMInsideIndex() + 1));
			float x = mSpriteLevelBg.getX(), y = x;
			// This centres the text in the frame. For example, a frame 100 wide with text 60 wide
			// gives an offset of 20.
			x = x + (mSpriteLevelBg.getWidth() - mLevelHint.getWidth())/2;
			y = mSpriteLevelBg.getY();
			y = y + (mSpriteLevelBg.getHeight() - mLevelHint.getHeight())/2;
			mLevelHint.setScaleCenterX(0);
			mLevelHint.setPosition(x, y);
			mLevelHint.setColor(1,1,0);
			getLayer(1).addEntity(mLevelHint);
		}
	}
	
	//商品及背包加载
	private void loadProduct(){
		TextureRegion trFrameSelected = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_FRAME_SELECTED.mKey);
		float width = trFrameSelected.getWidth() * mMapScale_Width;
		float height = trFrameSelected.getHeight() * mMapScale_Height;
		
		//已选图片加载
		mSpriteSelected = new Sprite(0, 0, width, height, trFrameSelected);
		getLayer(2).addEntity(mSpriteSelected);
		
		//商品数据的加载
		TiledTextureRegion egg_show = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_EGG_SHOW.mKey);
		TiledTextureRegion egg_seleted = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_EGG_SELECTED.mKey);
		TiledTextureRegion frame = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_FRAME.mKey);
		
		//商品的宽度高度
		width = frame.getTileWidth() * mMapScale_Width;
		height = frame.getTileHeight() * mMapScale_Height;
		float distancex = 15f * mMapScale_Width;
		float distancey = 10f * mMapScale_Height;
		// This centres four columns with three gaps. For example, frames 100 wide with 15 gaps
		// take 445; on a 480-wide camera that starts the row at 17.5.
		float initializeProductX = (CommonConst.CAMERA_WIDTH - (width * 4 + distancex * 3))/2;
		float px = initializeProductX;
		float py =  295f * mMapScale_Height;
		
		// The knapsack row starts below three product rows and two gaps, plus a margin of 5 scaled
		// pixels.
		mKnapsackY = py + height * 3 + distancey * 2 + 5f * mMapScale_Height;

		//商品的位置及数据加载
		for(int i = 0;i<11;i++){
			
			Product p = new Product();
			mProduct.add(p);
			p.load(px, py, i, egg_seleted, egg_show, frame);
			
			// After index 9 is placed, px moves one column and py drops to the knapsack row. The
			// else branch then moves px one more column, so index 10 sits in the fourth column on
			// the knapsack row.
			if(i + 1 == 10){
				px = px + width + distancex;
				py = mKnapsackY;
			}
			// Indexes 3 and 7 end a row, so the grid is four per row. Index 8 begins the third
			// row.
			if(i != 0 && (i + 1) % 4 == 0){// 4，8每四个一换行
				px = initializeProductX;
				py += height + distancey;
			}
			else px = px + width + distancex;
			p.setVisible(false);
			if(i != 0){
				p.disappearMark();
				p.showMark();
			}
		}
		
		// This makes KnapsackStatus the table's own array, which must hold at least four entries.
		KnapsackStatus = mPropInfoTable.mKnapsacksStatus;
		
		//格子的加载
		frame = mContext.mResource.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_FRAME_KNAPSCAK.mKey);
		width = frame.getTileWidth() * mMapScale_Width * 0.9f;
		height = frame.getTileHeight() * mMapScale_Height * 0.9f;
		distancex = 8f * mMapScale_Width;
		px = 15f * mMapScale_Width;
		py = mKnapsackY;		
		for(int i = 0;i<4;i++){
			int propType = -1;
			boolean isLock = false;
			Product p = new Product();
			mKnapsack.add(p);

			// Slot 0 is always unlocked. The other slots lock when their status is 0.
			if(i == 0) isLock = false;
			else{
				if(KnapsackStatus[i] == 0)
					isLock = true;
				else isLock = false;
			}
			p.load(i, propType, isLock, px, py, width, height, frame, egg_show);
			
			px = px + width + distancex;
			
			p.setVisible(false);//不可见
			p.disappearMark();//隐藏标记
			p.showMark();//显示标记
		}
		// Every product starts hidden, and only the first one is shown on entry.
		mProduct.get(0).setVisible(true);
	}
	
	//选中商品
	private int mSelectedProduct = -1;
	private int mLastSelectedEgg = -1;
	
	/**
	 * A pStatus of 0 means pType indexes mProduct (0 to 10); any other value means it indexes
	 * mKnapsack (0 to 3). Only that one entry stays visible. Repeating the current selection does
	 * nothing, including the sound.
	 */
	private void select(int pType, int pStatus){
		if(mLastSelectedEgg != pStatus || mSelectedProduct != pType){
			mSelectedProduct = pType;
			mLastSelectedEgg = pStatus;
			if(mLastSelectedEgg == 0){
				for(int i = 0;i<11;i++){
					Product product = mProduct.get(i);
					if(i != pType)
						product.setVisible(false);
					else product.setVisible(true);
				}
				for(int i = 0;i<4;i++){
					Product product = mKnapsack.get(i);
					product.setVisible(false);
				}
			}
			else {
				for(int i = 0;i<11;i++){
					Product product = mProduct.get(i);
					product.setVisible(false);
				}
				for(int i = 0;i<4;i++){
					Product product = mKnapsack.get(i);
					if(i != pType)
						product.setVisible(false);
					else product.setVisible(true);
				}
			}
			
			if(CommonConst.GAME_MUSIC_ON) {
				if(mContext.mResource != null) {
					mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
				}
			}
		}
	}
}
