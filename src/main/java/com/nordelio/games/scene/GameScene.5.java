package com.nordelio.games.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.Const;

import java.util.ArrayList;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.MathUtils;

/** 游戏场景类
 * 
 */
public class GameScene extends F2FScene {
	
	/** 消除判定时的已访问标记 */
	private int[][] mClear;
	float mDownX = 0.0f;
	float mDownY = 0.0f;
	/** 海星阵列二维数组坐标*/
	public float[][][] mPosition;
	/** 海星阵列数组 */
	private Egg[][] mSpritePictures;
	private int[][] mStatus;
	private int[][] mTempEggStatus;
	/** 梅花桩对象的列表 */
	private ArrayList<Stump> mStumps = new ArrayList<Stump>();
	private int Layer4Bear = 2;
	/** 是否游戏结束 */
	public boolean isGameOver = false;
	/** 是否需要更新状态 */
	private boolean isNeedCheckSame = true;
	/** 游戏难度 等级*/
	public int level = 0;
	public int insideIndex = 0;
	/** 教程状态机 */
	public int mTutorialStatus = 0;
	/** 第一次画面初始化标志位 */
	private boolean isFirstDraw = true;
	/** 已移除的蛋的列表 */
	private ArrayList<Egg> mRemovedLink = new ArrayList<Egg>();

	private boolean isFirstRandomCreateEgg[] = {true,true,true,true,true,true};
	private int mRemainRandomCreateEgg[] = {0,0,0,0,0,0};
	private long mUpdateRandomCreateEgg[] = {0,0,0,0,0,0};
	boolean isCreateEgg = false;
	/** 海星数量 */
	private int mCurrentCount = 0;
	private int flag[] = new int[Const.MAP_WIDTH];
	/** 判断消除算法用到的数列  */
	private ArrayList<F2FVector> sameArrayList = new ArrayList<GameScene.F2FVector>();
	public boolean isUpdate = true;
	boolean isReplay = false;
	/** 点击到的海星的初始点 */
	private F2FVector mOriginalVector = new F2FVector(-1,-1);
	/** 点击到的海星的寻找点*/
	private F2FVector mTempVector = new F2FVector(-1,-1);
	/** 子场景是否被点击 */
	private boolean isChildSceneClick = false;
	
	float[] sceneTouchDowndata = new float[5];
	float[] sceneTouchMovedata = new float[5];
	float[] sceneTouchUpdata = new float[5];
	/** 第一次海星是否被点击 */
	private boolean isFirstClick = false;
	/** 双击判定用的时间点 */
	private long mDoubleClickTime = 0;
	private int mVectorClear1_Row = -1;
	private int mVectorClear1_Column = -1;
	private int mLastBreakRow = -1;
	private int mLastBreakColumn = -1;
	boolean isTouchMove = false;
	private boolean mMenuBackToUp = false;

    private static enum Direction {
    	Up, Down, Left, Right, Unknown
    }

	private class F2FVector {
		int mRow;
		int mColumn;

		F2FVector(int pRow, int pColumn) {
			mRow = pRow;
			mColumn = pColumn;
		}

		private void set(int pRow, int pColumn) {
			mRow = pRow;
			mColumn = pColumn;
		}
	}
    
	/**
	 * Returns false if any cell on that side of the row or column has status 1. Up and Left scan
	 * from the edge up to the cell but not including it. Down and Right include the cell itself.
	 * Unknown is always true.
	 */
	private boolean checkStatus(int pRow,int pColumn,Direction pDirection) {
		switch (pDirection) {
		case Up:
			for(int i = 0;i < pRow;i++) {
				if(mStatus[i][pColumn] == 1){
					return false;
				}
			}
			break;
		case Down:
			for(int i = pRow;i < Const.MAP_HEIGHT;i++) {
				if(mStatus[i][pColumn] == 1){
					return false;
				}
			}
			break;
		case Left:
			for(int i = 0;i < pColumn;i++) {
				if(mStatus[pRow][i] == 1){
					return false;
				}
			}
			break;
		case Right:
			for(int i = pColumn;i < Const.MAP_WIDTH;i++) {
				if(mStatus[pRow][i] == 1){
					return false;
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
	

	/**
	 * Each spawn slot counts down once every 1000 ms or more. On its first pass a slot loads
	 * Const.EggFrequency[type] as the count. If that value is 0, the slot stays in its first state
	 * and never spawns. When the count reaches 0 an egg is created and the slot is rearmed. At
	 * SETTING_MAX_COUNT the method returns, and the count keeps dropping until there is room.
	 */
	private void doCreateEggByTime() {

		// In mode 0, level 0 and inside index 0, no eggs spawn until the tutorial state reaches 5.
		if((Const.GAME_MODE_SCENE == 0 && level ==0 && insideIndex == 0 && mTutorialStatus != 5)
				|| !checkStatus()){
			return;
		}
    	isCreateEgg = false;
    	for(int i = 0;i < 5;i++) {
    		int type = getEggType(i);
    		if(type >= 0 ) {
    			if(isFirstRandomCreateEgg[i]) { 
    				mRemainRandomCreateEgg[i] = Const.EggFrequency[type];
    				if (mRemainRandomCreateEgg[i] == 0) continue;
    				mUpdateRandomCreateEgg[i] = System.currentTimeMillis();
    				isFirstRandomCreateEgg[i] = false;
    			}
    			if(System.currentTimeMillis() - mUpdateRandomCreateEgg[i] >= 1000) {
    				mUpdateRandomCreateEgg[i] = System.currentTimeMillis();
    				mRemainRandomCreateEgg[i] --;
    				if(mRemainRandomCreateEgg[i] <= 0) {
    					if(mCurrentCount >= Const.SETTING_MAX_COUNT) return;
    					createRandomEgg(type,true);
            			isCreateEgg = true;
            			isFirstRandomCreateEgg[i] = true;
    				}
    				
    			}
    		}
    			
    	}
    	if(isCreateEgg)
        getLayer(Layer4Bear).sortEntities();
	}
	
	/** 获得出蛋的类型的表 */
	private int getEggType(int i) {
		int type = -1;
		if(i < 4 && Const.mKnapsacksStatus[i] >= 0) {
			switch (Const.mKnapsacksStatus[i]) {
			case 0:
				type = 0;
				break;
			case 1:
				type = 3;
				break;
			case 2:
				type = 5;
				break;
			case 3:
				type = 8;
				break;
			case 4:
				type = 4;
				break;
			case 5:
				type = 6;
				break;
			case 6:
				type = 7;
				break;
			case 7:
				type = 9;
				break;
			case 8:
				type = 2;
				break;
			case 9:
				type = 10;
				break;
			default:
				break;
			}
		}else if(i >=4 && Const.mNormarlEggIndex >=0 && Const.mKnapsacksStatus[Const.mNormarlEggIndex] >= 0){
			type = 1;
		}
		return type;
	}
	/** 在随机的空位置创建一颗蛋，并标记需要检查消除 */
	private void createRandomEgg(int pType,boolean isFeather) {
		int i = MathUtils.random(0, Const.MAP_HEIGHT - 1);
		int j = MathUtils.random(0, Const.MAP_WIDTH - 1);
		while (true) {
			if (i > Const.MAP_HEIGHT - 1) {
				i = 0;
				++j;
			} else if (j >= Const.MAP_WIDTH - 1) {
				j = 0;
			}

			if (mSpritePictures[i][j] == null &&  !(i == mLastBreakRow && j ==mLastBreakColumn)) {
				createEgg(i, j, mPosition[i][j][0],
						mPosition[i][j][1], pType,
						isFeather);
				break;
			}
			++i;
		}
		isNeedCheckSame = true;

	}
	/** 在每帧更新的循环中检查是否需要更新状态来判定梅花桩的绘制和所有海星的绘制 */
	private void doCheckTheSame() {
		
		if(!isNeedCheckSame || !checkStatus()) {
			return;
		}

    	updateStatus();
    	isNeedCheckSame = false;
		
	}
	
	/** 更新状态 */
	private void updateStatus() {
		// Only eggs in row 0 seed the searches. A same-type group of three or more that reaches
		// the top row gets status 1.
		mTempEggStatus = new int[Const.SETTING_ENABLE_ROW][CommonConst.MAP_ARRAY_X];
		int type = 0;

		for (int i = 0; i < Const.MAP_WIDTH; i++) {
			if (mSpritePictures[0][i] != null && mSpritePictures[0][i].isVisible()) {
				type = ((Egg) mSpritePictures[0][i]).mType;
				checkSame(0, i, type);
				// For example, same-type eggs at rows 0, 1 and 2 of column 2 make a group of 3,
				// and all three are marked.
				if (sameArrayList.size() >= 3) {
					for (int j = 0; j < sameArrayList.size(); j++) {
						int k = sameArrayList.get(j).mRow;
						int m = sameArrayList.get(j).mColumn;
						if (mSpritePictures[k][m] != null && mSpritePictures[k][m].isVisible()) {
							mTempEggStatus[k][m] = 1;
						}
					}
				}
			}
		}
		// Rebuilt on every update so that a column with no marked egg goes back to 0. Stump i
		// reads flag[i], so stumps are indexed by column.
		flag = new int[Const.MAP_WIDTH];
		for (int l = 0; l < Const.MAP_HEIGHT; l++) {
			for (int j = 0; j < Const.MAP_WIDTH; j++) {
				if (mSpritePictures[l][j] != null && mSpritePictures[l][j].isVisible()) {
					((Egg) mSpritePictures[l][j]).mStatus = mTempEggStatus[l][j];
					if(((Egg) mSpritePictures[l][j]).mStatus != 
					((Egg) mSpritePictures[l][j]).mLastStatus) {
						((Egg)mSpritePictures[l][j]).setEggStatus();
						((Egg)mSpritePictures[l][j]).mLastStatus = ((Egg) mSpritePictures[l][j]).mStatus;
					}
					
					if(((Egg) mSpritePictures[l][j]).mStatus == 1) flag[j] = 1;
				}
			}
		}

		for(int i = 0;i < mStumps.size();i++) {
			Stump stump = mStumps.get(i);
			if(stump != null && stump.isVisible()) {
				if(flag[i] == 1) {
					stump.setJetHintEnable(true);
				}else {
					stump.setJetHintEnable(false);
				}
			}
			
		}
	}
	
	/**
	 * Recursive four-way flood fill. A cell is marked in mClear before the recursion, so each cell
	 * is added to sameArrayList at most once. The recursion depth can reach the number of cells.
	 */
	private void checkThereSame(int pRow,int pColumn,int pType) {
		if(pRow < 0 || pRow >= Const.MAP_HEIGHT) return;
		if(pColumn < 0 || pColumn >= Const.MAP_WIDTH) return;
		if (pColumn - 1 >= 0 && mClear[pRow][pColumn -1] == 0 && mSpritePictures[pRow][pColumn - 1] != null && mSpritePictures[pRow][pColumn - 1].isVisible() &&
				((Egg) mSpritePictures[pRow][pColumn - 1]).mType == pType) {

			mClear[pRow][pColumn - 1] = 1;
			sameArrayList.add(new F2FVector(pRow, pColumn - 1));
			checkThereSame(pRow, pColumn -1, pType);
		}
		if(pColumn + 1 < Const.MAP_WIDTH && mClear[pRow][pColumn+1] == 0 && mSpritePictures[pRow][pColumn + 1] != null && mSpritePictures[pRow][pColumn + 1].isVisible() &&
				((Egg) mSpritePictures[pRow][pColumn + 1]).mType == pType) {

			mClear[pRow][pColumn+1] = 1;
			sameArrayList.add(new F2FVector(pRow, pColumn + 1));
			checkThereSame(pRow, pColumn+1, pType);
		}
		if(pRow - 1 >= 0 && mClear[pRow-1][pColumn] == 0 && mSpritePictures[pRow - 1][pColumn] != null && mSpritePictures[pRow - 1][pColumn].isVisible() &&
				((Egg) mSpritePictures[pRow - 1][pColumn]).mType == pType) {

			mClear[pRow - 1][pColumn] = 1;
			sameArrayList.add(new F2FVector(pRow - 1, pColumn));
			checkThereSame(pRow - 1, pColumn, pType);
		}
		if(pRow + 1 < Const.MAP_HEIGHT && mClear[pRow+1][pColumn] == 0 && mSpritePictures[pRow + 1][pColumn] != null && mSpritePictures[pRow + 1][pColumn].isVisible() &&
				((Egg) mSpritePictures[pRow + 1][pColumn]).mType == pType) {

			mClear[pRow + 1][pColumn] = 1;
			sameArrayList.add(new F2FVector(pRow + 1, pColumn));
			checkThereSame(pRow + 1, pColumn, pType);
		}

		
	}
	
	/**
	 * Clears the visited marks and the list on every call, so the result holds only this seed's
	 * group.
	 */
	private void checkSame(int pRow, int pColumn, int pType) {
		clearCheckSameArray();
		sameArrayList.clear();
		sameArrayList.add(new F2FVector(pRow, pColumn));
		mClear[pRow][pColumn] = 1;
		checkThereSame(pRow, pColumn, pType);
	}
	private void clearCheckSameArray() {
		for(int i =0;i < Const.MAP_HEIGHT;i++) {
			for(int j = 0;j < Const.MAP_WIDTH;j++) {
				mClear[i][j] = 0;
			}
		}
	}

	
	/**
	 * Setting isGameOver also makes the scene ignore touches from here on.
	 */
	public void replayGame() {
		isUpdate = true;
		isReplay = true;
		isGameOver = true;
		mMenuBackToUp = true;
	}
	
	/** 根据触摸点寻找选中的海星 */
	private void getSelectedSeaStar(float pX, float pY) {
		mTempVector.set(-1, -1);
		mOriginalVector.set(-1, -1);
		for(int i = 0;i < Const.MAP_HEIGHT;i++) {
			for(int j = 0;j < Const.MAP_WIDTH;j++) {
				if (Math.abs(pX - mPosition[i][j][0] - CommonConst.MAP_TILE_WIDTH / 2.0f)
						<= CommonConst.MAP_TILE_WIDTH / 2.0f + Const.OFFSET_X
						&& Math.abs(pY - mPosition[i][j][1] - CommonConst.MAP_TILE_HEIGHT / 2.0f) 
						<= CommonConst.MAP_TILE_HEIGHT / 2.0f + Const.OFFSET_Y){
					if(mSpritePictures[i][j] != null && mStatus[i][j] == 0) {
						mOriginalVector.set(i, j);
						return;
					}
					if(j - 1 >=0 && mSpritePictures[i][j-1] != null) {
						mOriginalVector.set(i, j-1);
						return;
					}
					if(j + 1 < Const.MAP_WIDTH &&mSpritePictures[i][j+1] != null ) {
						mOriginalVector.set(i, j+1);
						return;
					}
					if(i - 1 >= 0 && mSpritePictures[i-1][j] != null) {
						mOriginalVector.set(i - 1, j);
						return;
					}
					if(i + 1 < Const.MAP_HEIGHT && mSpritePictures[i+1][j] != null) {
						mOriginalVector.set(i+ 1, j);
						return;
					}
					
					mTempVector.set(i, j);
					return;
				}
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {		
		// Touches are consumed but ignored while the game is over or before the first draw.
		if(isGameOver || isFirstDraw)
			return true;

		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if(isChildSceneClick) {
				return true;
			}else {
				mDownX = pSceneTouchEvent.getX();
				mDownY = pSceneTouchEvent.getY();
				
				saveSceneTouchEvent_Down(mDownX, mDownY);
			}
			
		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			// A touch that began on a child scene is swallowed, and the flag is cleared on its
			// next move or up event.
			if(isChildSceneClick) {
				isChildSceneClick = false;
				return true;
			}
			
			saveSceneTouchEvent_Move(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			
		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if(isChildSceneClick) {
				isChildSceneClick = false;
				return true;
			}
			float x = pSceneTouchEvent.getX();
			float y = pSceneTouchEvent.getY();
			
			saveSceneTouchEvent_Up(x, y);
		}

		return true;
	}
	
	private void saveSceneTouchEvent_Down(float x,float y) {
		// While slot 4 is 2 the handler is still reading the buffer, so a new down event is
		// dropped rather than overwriting it.
		if(sceneTouchDowndata[4] != 2) {
			sceneTouchDowndata[0] = x;
			sceneTouchDowndata[1] = y;
			sceneTouchDowndata[4] = 1;
		}
	}
	
	private void saveSceneTouchEvent_Move(float x1,float y1,float x2,float y2) {
		if(sceneTouchMovedata[4] != 2) {
			sceneTouchMovedata[0] = x1;
			sceneTouchMovedata[1] = y1;
			sceneTouchMovedata[2] = x2;
			sceneTouchMovedata[3] = y2;
			sceneTouchMovedata[4] = 1;
		}
	}
	
	private void saveSceneTouchEvent_Up(float x1,float y1,float x2,float y2) {
		if(sceneTouchUpdata[4] != 2) {
			sceneTouchUpdata[0] = x1;
			sceneTouchUpdata[1] = y1;
			sceneTouchUpdata[2] = x2;
			sceneTouchUpdata[3] = y2;
			sceneTouchUpdata[4] = 1;
		}
	}
	
	/**
	 * Touches are buffered and handled here once per frame, in the order down, move, up. Slot 4 of
	 * each buffer is its state: 0 is empty, 1 is pending and 2 is being handled. Each slot is
	 * reset to 0 afterwards, so at most one event of each kind is handled per frame.
	 */
	private void onUpdateSceneTouchEvent() {
		if(sceneTouchDowndata[4] == 1) {
			sceneTouchDowndata[4] = 2;
			doTouchDown(sceneTouchDowndata[0],sceneTouchDowndata[1]);
		}
		sceneTouchDowndata[4] = 0;
		if(sceneTouchMovedata[4] == 1) {
			sceneTouchMovedata[4] = 2;
			doTouchMove(sceneTouchMovedata[0],sceneTouchMovedata[1],sceneTouchMovedata[2],sceneTouchMovedata[3]);
		}
		sceneTouchMovedata[4] = 0;
		if(sceneTouchUpdata[4] == 1) {
			sceneTouchUpdata[4] = 2;
			doTouchUp(sceneTouchUpdata[0],sceneTouchUpdata[1],sceneTouchUpdata[2],sceneTouchUpdata[3]);
		}
		sceneTouchUpdata[4] = 0;
	}
	
	private void doTouchDown(float x,float y) {

		isTouchMove = false;
		getSelectedSeaStar(x, y);
        destroyEgg();		
	}
	
	/**
	 * The last broken cell is recorded so that createRandomEgg skips it. Eggs flagged
	 * isGameFailRemove are left in place. After setDead the grid cell is emptied, the egg is kept
	 * in mRemovedLink, and the matching check runs again.
	 */
	private void removeEgg(int k,int m) {
		if (mSpritePictures[k][m] != null
				&& mSpritePictures[k][m].isVisible()
				&& ((Egg) mSpritePictures[k][m]).isGameFailRemove == false) {
			mLastBreakRow = k;
			mLastBreakColumn = m;
			setStatus(k, m, 0);
			mSpritePictures[k][m].setDead(50);

			mRemovedLink.add((Egg) mSpritePictures[k][m]);

			mSpritePictures[k][m] = null;
			mCurrentCount--;
			isNeedCheckSame = true;
		}
		
	}
	/** 销毁棋子 */
	private void destroyEgg() {
		if (isFirstClick) {

			if (System.currentTimeMillis() - mDoubleClickTime > 500) {
				isFirstClick = false;
				isTouchMove = false;
				mLastBreakRow = -1;
				mLastBreakColumn = -1;
				return;
			}

			if (mVectorClear1_Row != -1 && mVectorClear1_Column != -1) {
				if ((System.currentTimeMillis() - mDoubleClickTime <= 500)
						&& checkStatus()) {
					if (mOriginalVector.mRow != -1
							&& mOriginalVector.mColumn != -1
							&& checkDoubleClickEgg()
							&& mVectorClear1_Row == mOriginalVector.mRow
							&& mVectorClear1_Column == mOriginalVector.mColumn) {
						int k = mVectorClear1_Row;
						int m = mVectorClear1_Column;

						if (mSpritePictures[k][m] != null
								&& mSpritePictures[k][m].isVisible()
								&& ((Egg) mSpritePictures[k][m]).isGameFailRemove == false) {
							mLastBreakRow = k;
							mLastBreakColumn = m;
							setStatus(k, m, 0);
							mSpritePictures[k][m].setDead(50);

							mRemovedLink.add((Egg) mSpritePictures[k][m]);

							mSpritePictures[k][m] = null;
							mCurrentCount--;

							isNeedCheckSame = true;
						} else {
							mLastBreakRow = -1;
							mLastBreakColumn = -1;
						}
						
						// This is set after a matching second tap, even when the egg could not be
						// removed.
						isTouchMove = true;
					}
					isFirstClick = false;
					mVectorClear1_Row = -1;
					mVectorClear1_Column = -1;
				} else {
					isFirstClick = false;
					mVectorClear1_Row = -1;
					mVectorClear1_Column = -1;
					mLastBreakRow = -1;
					mLastBreakColumn = -1;
				}
			} else {
				isFirstClick = false;
				mVectorClear1_Row = -1;
				mVectorClear1_Column = -1;
				mLastBreakRow = -1;
				mLastBreakColumn = -1;
			}
		}
	}	

}
