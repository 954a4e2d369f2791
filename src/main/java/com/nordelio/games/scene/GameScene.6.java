package com.nordelio.games.scene;

import android.content.res.Resources;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.HudMenu;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import java.util.ArrayList;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class GameScene extends F2FScene 
{

	public HudMenu mHudMenu;
	ImageDialog4Single dialog2;
	public boolean isGameOver = false;
	private boolean isNeedCheckSame = true;
	private Egg[][] mSpritePictures;
	public float[][][] mPosition;
	public int mScore = 0;

	public int level = 0;
	public int subLevel = 0;
	
	public int insideIndex  = 0;
	public boolean isFirstPlayGame = true;

	public int mTutorialStatus = 0; // this is for tutorial.

	private boolean flag4Tutorial = true;
	private boolean isPass = false;
	private boolean isNextLevelEnable = true;
	private int mGroupIndex = 0;

	private ArrayList<F2FVector> sameArrayList = new ArrayList<F2FVector>();

	public boolean isUpdate = true;

	boolean isNextLevel = false;

	/**
	 * A row and column of -1 mean no egg is selected.
	 */
	private F2FVector mOriginalVector = new F2FVector(-1, -1);
	/**
	 * Last touched cell, used for firing after the selection has been cleared by a move.
	 */
	private F2FVector mTempVector = new F2FVector(-1, -1);

	private boolean isChildSceneClick = false;

	private int mRow = -1;
	private int mColumn = -1;
	private float mMoveScale = 1;

	private boolean isFirstClick = false;
	private long mDoubleClickTime = 0;
	private int mVectorClear1_Row = -1;
	private int mVectorClear1_Column = -1;
	
	float mDownX;
	float mDownY;
	boolean isTouchMove = false;
	/**
	 * Minimum swipe distance in pixels before scaling by mMoveScale.
	 */
	private float ERROR_VALUE_X = 15;
	private float ERROR_VALUE_Y = 15;

	private ArrayList<F2FVector> mTempCheckSame = new ArrayList<F2FVector>();
	private ArrayList<Integer> mDiamondCheck = new ArrayList<Integer>();
	private boolean mEnableCreateDiamond = false;

	private ContextMenuScene mContextMenuScene;

	/**
	 * Tracks which dialog is showing, so the shared OK and Cancel handlers know what to do.
	 */
	private ChildSceneStatus mChildStatus = ChildSceneStatus.UNDIFINE;

	private boolean mMenuBackToUp = false;

	private enum Direction {
		Up, Down, Left, Right, Unknown
	}

	public static enum ChildSceneStatus {
		UNDIFINE, GAME_HELP_DIALOG, GAME_START_DIALOG, GAME_OVER_FAIL
,GAME_OVER_OK,
		GAME_NEXLLEVEL,
		GAME_PASSALLLEVEL, GAME_PASSALLLEVEL_LITE
	}

	/**
	 * An egg must already be selected. The swipe must clear a threshold of ERROR_VALUE times
	 * mMoveScale, 15 px at scale 1, along its dominant axis. A diagonal with equal deltas is
	 * treated as no swipe.
	 */
	private void doTouchMove(float original_x, float original_y, float target_x, float target_y)
	{
		if (mOriginalVector.mRow != -1 && mOriginalVector.mColumn != -1 && !isTouchMove)
		{
			isTouchMove = true;
			
			float direction_x = 0;
			float direction_y = 0;
			Direction pDirection = Direction.Unknown;
			
			//Let's get the direction user wants to swipe.
			float deltaX = Math.abs(target_x - original_x);
			float deltaY = Math.abs(target_y - original_y);
			if (deltaX > deltaY && deltaX > ERROR_VALUE_X * mMoveScale)
			{
				direction_x = target_x - original_x;
				direction_y = 0;
			}
			else if (deltaX < deltaY && deltaY > ERROR_VALUE_Y * mMoveScale)
			{
				direction_y = target_y - original_y;
				direction_x = 0;
			}
			else
			{
				isTouchMove = false;
			}
			
			if (isTouchMove)
			{
				mRow = mOriginalVector.mRow;
				mColumn = mOriginalVector.mColumn;

				if (Math.abs(direction_x) >= Math.abs(direction_y))
				{
					if (direction_x > 0)
					{
						if (checkStatus(mRow, mColumn, Direction.Right))
						{
							doMoveEgg(mRow, mColumn, Direction.Right);
							pDirection = Direction.Right;
							mOriginalVector.set(-1, -1);
							isFirstClick = false;
							mVectorClear1_Row = -1;
							mVectorClear1_Column = -1;
						}
						else
						{
							isTouchMove = false;
						}
					}
					else
					{
						if (checkStatus(mRow, mColumn, Direction.Left))
						{
							doMoveEgg(mRow, mColumn, Direction.Left);
							pDirection = Direction.Left;
							mOriginalVector.set(-1, -1);
							isFirstClick = false;
							mVectorClear1_Row = -1;
							mVectorClear1_Column = -1;
						}
						else
						{
							isTouchMove = false;
						}
					}
				}
				else
				{
					if (direction_y > 0)
					{
						if (checkStatus(mRow, mColumn, Direction.Down))
						{
							doMoveEgg(mRow, mColumn, Direction.Down);
							pDirection = Direction.Down;
							mOriginalVector.set(-1, -1);
							isFirstClick = false;
							mVectorClear1_Row = -1;
							mVectorClear1_Column = -1;
						}
						else
						{
							isTouchMove = false;
						}
					}
					else
					{
						if (checkStatus(mRow, mColumn, Direction.Up))
						{
							// Only an upward move checks the move result. A failed upward push can
							// still fall through to firing below.
							if (doMoveEgg(mRow, mColumn, Direction.Up))
							{
								mOriginalVector.set(-1, -1);
								isFirstClick = false;
								mVectorClear1_Row = -1;
								mVectorClear1_Column = -1;
							}
							else
							{
								isTouchMove = false;
							}
							pDirection = Direction.Up;
						}
						else
						{
							isTouchMove = false;
						}
					}
				}

				// An upward swipe that moved nothing fires the start egg if its mStatus is 1.
				// Otherwise the first such egg above it in the column is fired.
				boolean isFire = false;
				if (pDirection == Direction.Up && !isTouchMove
						&& mSpritePictures[mRow][mColumn] != null
						&& mSpritePictures[mRow][mColumn].mStatus == 1)
				{
					isFire = true;
					doFire(mRow, mColumn);
					mOriginalVector.set(-1, -1);
					isFirstClick = false;
					mVectorClear1_Row = -1;
					mVectorClear1_Column = -1;
				}

				if (!isTouchMove)
				{
					// The scan only fires when the swipe was upward. For other directions the loop
					// runs without effect.
					for (int i = mRow - 1; i >= 0; i--)
					{
						if (pDirection == Direction.Up
								&& mSpritePictures[i][mColumn] != null
								&& mSpritePictures[i][mColumn].mStatus == 1)
						{
							doFire(i, mColumn);
							mOriginalVector.set(-1, -1);
							isFirstClick = false;
							mVectorClear1_Row = -1;
							mVectorClear1_Column = -1;
							isTouchMove = true;
							break;
						}
					}
				}
				else
				{
					if (isFire)
					{
						isTouchMove = true;
					}
					else
					{
						isTouchMove = false;
					}
				}

			}
		}
		else if (mOriginalVector.mRow == -1 && mOriginalVector.mColumn == -1
				&& mTempVector.mRow != -1 && mTempVector.mColumn != -1)
		{
			// User had finished moving, the original vector became invaild, so
			// fire.
			isTouchMove = true;
			float direction_x = 0;
			float direction_y = 0;
			
			float deltaX = Math.abs(target_x - original_x);
			float deltaY = Math.abs(target_y - original_y);
			if (deltaX > deltaY && deltaX > ERROR_VALUE_X * mMoveScale)
			{
				direction_x = target_x - original_x;
				direction_y = 0;
			}
			else if (deltaX < deltaY && deltaY > ERROR_VALUE_Y * mMoveScale)
			{
				direction_y = target_y - original_y;
				direction_x = 0;
			}
			else
			{
				isTouchMove = false;
			}
			
			if (isTouchMove)
			{
				mRow = mTempVector.mRow;
				mColumn = mTempVector.mColumn;

				if (Math.abs(direction_x) <= Math.abs(direction_y))
				{
					// Screen y grows downward, so a zero or negative direction_y means an upward
					// swipe.
					if (direction_y <= 0)
					{
						for (int i = mRow - 1; i >= 0; i--)
						{
							if (mSpritePictures[i][mColumn] != null
									&& mSpritePictures[i][mColumn].mStatus == 1)
							{
								doFire(i, mColumn);
								mOriginalVector.set(-1, -1);
								isFirstClick = false;
								mVectorClear1_Row = -1;
								mVectorClear1_Column = -1;
								isTouchMove = true;
								break;
							}
						}
					}
					else
					{
						isTouchMove = false;
					}
				}
				else
				{
					isTouchMove = false;
				}
			}
		}
	}

	/**
	 * A release with no swipe records the touched cell and time as the first click. Any swipe
	 * cancels that pending first click.
	 */
	private void doTouchUp(float original_x, float original_y, float target_x, float target_y)
	{
		if (!isTouchMove)
		{
			if (!isFirstClick)
			{
				// First click.
				mVectorClear1_Row = mOriginalVector.mRow;
				mVectorClear1_Column = mOriginalVector.mColumn;
				
				// Nothing is recorded when the touch did not start on a cell.
				if (mVectorClear1_Row != -1 && mVectorClear1_Column != -1)
				{
					mDoubleClickTime = System.currentTimeMillis();
					isFirstClick = true;
				}
			}
		}
		else
		{
			isFirstClick = false;
			mVectorClear1_Row = -1;
			mVectorClear1_Column = -1;
		}
	}
	
	/**
	 * Pairs the release point with the coordinates stored at touch down.
	 */
	private void saveSceneTouchEvent_Up(float x1, float y1)
	{
		saveSceneTouchEvent_Up(mDownX, mDownY, x1, y1);
	}
	
	/**
	 * Pairs the current move point with the coordinates stored at touch down.
	 */
	private void saveSceneTouchEvent_Move(float x1, float y1)
	{
		saveSceneTouchEvent_Move(mDownX, mDownY, x1, y1);
	}
	
	/**
	 * Reorders the matched cells by ascending row and keeps their order within a row. Cells whose
	 * row is outside 0..MAP_HEIGHT-1 are dropped.
	 */
	private void sortSameArray() {
		mTempCheckSame.clear();
		for (int i = 0; i < Const.MAP_HEIGHT; i++) {
			for (int j = 0; j < sameArrayList.size(); j++) {
				if (i == sameArrayList.get(j).mRow) {
					mTempCheckSame.add(sameArrayList.get(j));
				}
			}
		}
		sameArrayList.clear();
		sameArrayList.addAll(mTempCheckSame);
	}

	/**
	 * The cell position is read before the egg is removed. The bullet then starts where the egg
	 * stood.
	 */
	private void createBullet(int row, int column, int pType) {
		float px = mPosition[row][column][0];
		float py = mPosition[row][column][1];
		doRemoveEgg(row, column);
		createBullet(row, column, px, py, pType);
	}

	/**
	 * Fires only when the connected group of the same type has at least 3 eggs. Smaller groups
	 * leave the board untouched.
	 */
	private void doFire(int pRow, int pColumn) {
		if (mSpritePictures[pRow][pColumn] != null) {
			isNeedCheckSame = true;
			
			int pType = mSpritePictures[pRow][pColumn].mType;
			checkSame(pRow, pColumn, pType);
			if (sameArrayList.size() >= 3) {
				mDiamondCheck.clear();
				sortSameArray();
				for (int i = 0; i < sameArrayList.size(); i++) {
					int row = sameArrayList.get(i).mRow;
					int column = sameArrayList.get(i).mColumn;
					// Cells already emptied are skipped, but they still count toward the top-row
					// check.
					if (mSpritePictures[row][column] != null)
						createBullet(row, column, pType);

					if (row == 0) {
						mDiamondCheck.add(column);
					}
				}
				setFlurryLaunch(pType, sameArrayList.size());

				// The diamond is enabled when at least MAP_WIDTH cleared cells lie in row 0.
				// Example: a width of 6 needs 6 matched cells in the top row.
				if (mDiamondCheck.size() >= Const.MAP_WIDTH) {
					mEnableCreateDiamond = true;
				}

				// In the first tutorial step of mode 0, a successful fire turns the tutorial flag
				// off.
				if (Const.GAME_MODE_SCENE == 0 && level == 0
						&& insideIndex == 0 && mTutorialStatus <= 2) {
					flag4Tutorial = false;
				}
			}
		}
	}

	private boolean doMoveEgg(int pStartRow, int pStartColumn,
			Direction direction) {

		if (checkCustomAction(direction)) 
		{
			isNeedCheckSame = true;
			switch (direction) 
			{
			case Up:
				return doMoveUp(pStartRow, pStartColumn);
			case Down:
				return doMoveDown(pStartRow, pStartColumn);
			case Left:
				return doMoveLeft(pStartRow, pStartColumn);
			case Right:
				return doMoveRight(pStartRow, pStartColumn);
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * Shifts the contiguous block holding the start cell up into the nearest gap. Example: rows 0
	 * filled, 1 and 2 empty, 3 and 4 filled, start 4; the block is rows 3..4, the gap's top
	 * neighbour is row 0, so rows 3,4 move to 1,2.
	 */
	private boolean doMoveUp(int pStartRow, int pStartColumn) {
		if (pStartRow > 0) {
			// first empty cell above the start
			int index1 = -1;
			for (int i = pStartRow - 1; i >= 0; i--) {
				if (mSpritePictures[i][pStartColumn] == null) {
					index1 = i;
					break;
				}
			}
			if (index1 == -1)
				return false;
			// index1 now points to the top cell of the block that contains the start cell.
			index1++;
			// target slot right below the next occupied cell
			int index2 = -2;
			for (int i = index1 - 1; i >= 0; i--) {
				if (mSpritePictures[i][pStartColumn] != null) {
					index2 = i;
					break;
				} else {
					if (i == 0)
						index2 = -1;
				}
			}
			if (index2 == -2)
				return false;
			// Target is the slot just below the next occupied cell, or row 0 when the gap runs to
			// the top.
			index2++;
			// Moving the cell nearest the gap first means every target is empty or already
			// vacated.
			for (int i = index1; i <= pStartRow; i++) {
				doChange(i, pStartColumn, index2, pStartColumn);
				index2++;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Mirror of doMoveUp: pushes the block holding the start cell down into the nearest gap below
	 * it.
	 */
	private boolean doMoveDown(int pStartRow, int pStartColumn) {
		if (pStartRow < Const.MAP_HEIGHT) {
			// first empty cell below the start
			int index1 = -1;
			for (int i = pStartRow + 1; i < Const.MAP_HEIGHT; i++) {
				if (mSpritePictures[i][pStartColumn] == null) {
					index1 = i;
					break;
				}
			}
			if (index1 == -1)
				return false;
			index1--;
			// target slot right above the next occupied cell
			int index2 = -2;
			for (int i = index1 + 1; i < Const.MAP_HEIGHT; i++) {
				if (mSpritePictures[i][pStartColumn] != null) {
					index2 = i;
					break;
				} else {
					if (i == Const.MAP_HEIGHT - 1)
						index2 = Const.MAP_HEIGHT;
				}
			}
			if (index2 == -2)
				return false;
			index2--;
			for (int i = index1; i >= pStartRow; i--) {
				doChange(i, pStartColumn, index2, pStartColumn);
				index2--;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Mirror of doMoveUp along the row: slides the block holding the start cell left into the
	 * nearest gap.
	 */
	private boolean doMoveLeft(int pStartRow, int pStartColumn) {
		if (pStartColumn > 0) {
			// first empty cell left of the start
			int index1 = -1;
			for (int i = pStartColumn - 1; i >= 0; i--) {
				if (mSpritePictures[pStartRow][i] == null) {
					index1 = i;
					break;
				}
			}
			if (index1 == -1)
				return false;
			index1++;
			// target slot right of the next occupied cell
			int index2 = -2;
			for (int i = index1 - 1; i >= 0; i--) {
				if (mSpritePictures[pStartRow][i] != null) {
					index2 = i;
					break;
				} else {
					if (i == 0)
						index2 = -1;
				}
			}
			if (index2 == -2)
				return false;
			index2++;
			for (int i = index1; i <= pStartColumn; i++) {
				doChange(pStartRow, i, pStartRow, index2);
				index2++;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Mirror of doMoveLeft: slides the block holding the start cell right into the nearest gap.
	 */
	private boolean doMoveRight(int pStartRow, int pStartColumn) {
		if (pStartColumn < Const.MAP_WIDTH) {
			// first empty cell right of the start
			int index1 = -1;
			for (int i = pStartColumn + 1; i < Const.MAP_WIDTH; i++) {
				if (mSpritePictures[pStartRow][i] == null) {
					index1 = i;
					break;
				}
			}
			if (index1 == -1)
				return false;
			index1--;
			// target slot left of the next occupied cell
			int index2 = -2;
			for (int i = index1 + 1; i < Const.MAP_WIDTH; i++) {
				if (mSpritePictures[pStartRow][i] != null) {
					index2 = i;
					break;
				} else {
					if (i == Const.MAP_WIDTH - 1) {
						index2 = Const.MAP_WIDTH;
					}
				}
			}
			if (index2 == -2)
				return false;
			index2--;
			for (int i = index1; i >= pStartColumn; i--) {
				doChange(pStartRow, i, pStartRow, index2);
				index2--;
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public ContextMenuScene getmContextMenuScene() {
		return mContextMenuScene;
	}

	/**
	 * Mode 1 never switches to the sublevel option screen.
	 */
	public void setNextLevel() {
		if (Const.GAME_MODE_SCENE != 1) {
			mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
		}
	}

	/**
	 * Only a passed level is saved. Finishing the last unit of the sublevel enables the next
	 * sublevel, otherwise the next unit. Example: with LevelInfo[level][0] = 10, insideIndex 9
	 * opens subLevel+1 and insideIndex 4 opens unit 5.
	 */
	private void saveGameInfo(boolean isPassLevel) {
		if (isPassLevel) {
			if (insideIndex + 1 == PortConst.LevelInfo[level][0]) {
				mContext.getMGameInfo().updateEnableByIndex(level, subLevel + 1, insideIndex, true);
			} else if (insideIndex + 1 < PortConst.LevelInfo[level][0]) {
				mContext.getMGameInfo().updateEnableByIndex(level, subLevel, insideIndex + 1, true);
			}
			mContext.setGameInfo();
		}
	}

	@Override
	public void loadGameOverTips() {

	}

	@Override
	public void showHelpDialog() {
		disableHud();
		this.setChildScene(dialog2, false, true, true);
		mChildStatus = ChildSceneStatus.GAME_HELP_DIALOG;
	}

	private void loadHelp() {
		String[] contents = new String[Const.GAME_IN_HELP_COUNT];
		Resources res = mContext.getResources();
		// Requires the help strings to have consecutive resource ids starting at
		// str_caption_start. GAME_IN_HELP_COUNT of them are read.
		int id = R.string.str_caption_start;
		for (int i = 0; i < Const.GAME_IN_HELP_COUNT; i++) {
			contents[i] = res.getString(id + i);
		}
		Font mTitleContent = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		TextureRegion[] ttrHelp = mContext.mResource
				.getArrayTextureRegionByKey(Resource.TEXTURE.GAME_IN_HELP.mKey);
		dialog2 = new ImageDialog4Single(2, mContext.getEngine().getCamera(),
				mContext, ttrHelp, Const.GAME_IN_HELP_COUNT, contents,
				mTitleContent);
	}

	/**
	 * Only sets flags. Leaving the scene happens where isGameOver and mMenuBackToUp are read.
	 */
	@Override
	public void onMenuBtn() {
		isChildSceneClick = true;
		isUpdate = true;
		isGameOver = true;
		mMenuBackToUp = true;
	}

	@Override
	public void onReplayBtn() {
		isChildSceneClick = true;
		rePlayGame();
	}

	@Override
	public void onNextLevelBtn() {
		isChildSceneClick = true;
		isUpdate = true;
		isNextLevel = true;
		isGameOver = true;
		mMenuBackToUp = true;
		// A passed level whose next unit is not enabled sets the global unlock request for unit
		// insideIndex+1.
		if (isPass && !isNextLevelEnable) {
			Const.SUBLEVEL_UNLOCK  = true;
			Const.SUBLEVEL_UNLOCK_UNIT = insideIndex + 1;
		}
	}

	/**
	 * Both branches show the HUD. The first-play flag is cleared once, on the first cancel.
	 */
	@Override
	public void onImageDialogCancelBtn() {
		isChildSceneClick = true;
		if (isFirstPlayGame) {
			enableHud();
			isFirstPlayGame = false;
		} else {
			enableHud();
		}
	}

	/**
	 * Help, next-level and pass-all statuses do nothing here beyond marking the click.
	 */
	@Override
	public void onTextDialogOKBtn() {
		isChildSceneClick = true;
		switch (mChildStatus) {
		case GAME_START_DIALOG:
			enableHud();
			break;
		case GAME_OVER_FAIL:
			rePlayGame();
			break;
		case GAME_OVER_OK:
			rePlayGame();
			break;
		case GAME_PASSALLLEVEL_LITE:
			rePlayGame();
			break;
		case UNDIFINE:
			enableHud();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextDialogCancelBtn() {
		isChildSceneClick = true;
		switch (mChildStatus) {
		case UNDIFINE:
			enableHud();
			break;
		default:
			break;
		}
	}

	@Override
	public void rePlayGame() {
		replayGame();
		setFlurryGameOver("replay", "score", mScore, "group", String
				.valueOf(mGroupIndex), null, null);
	}

	@Override
	public void clearContextMenu() {
		mContextMenuScene.clearContextMenu(F2FGameActivity.Status.GAME);
	}

	@Override
	public void enableHud() {
		if (CommonConst.GAME_MUSIC_ON) {
		}

		if (mHudMenu != null && mHudMenu.mHud != null) {
			mHudMenu.mHud.setVisible(true);
		}
	}

	@Override
	public void disableHud() {
		if (mHudMenu != null && mHudMenu.mHud != null) {
			mHudMenu.mHud.setVisible(false);
		}
	}

	/**
	 * The context menu is built once and reloaded on later calls, instead of being rebuilt.
	 */
	@Override
	public void showContextMenu() {
		disableHud();
		if (mContextMenuScene == null) {
			mContextMenuScene = new ContextMenuScene(mContext.getEngine()
					.getCamera(), mContext);
			this.setChildScene(mContextMenuScene, false, true, true);
		} else {
			mContextMenuScene.loadScene(false);
			this.setChildScene(mContextMenuScene, false, true, true);
		}
	}

	@Override
	public void backToUpMenu() {
		isGameOver = true;
		mMenuBackToUp = true;
		setFlurryGameOver("back_menu", "score", mScore, "group", String
				.valueOf(mGroupIndex), null, null);
	}
	
	/**
	 * Only levels 0 to 3 have share content. Any other level passes a null picture region, empty
	 * title and content, and picId -1 to the dialog.
	 */
	private void setPassLevelShare()
	{
		TextureRegion trShare = null;
		String title = "";
		String content = "";
		int picId = -1;
		switch (level)
		{
		case 0:
			picId = R.drawable.share_passlevel;
			trShare = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_PASS_LEVEL.mKey);
			title = mContext.getResources().getString(R.string.str_share_pass_level1_title);
			content = mContext.getResources().getString(R.string.str_share_pass_level1_content);	
			break;
		case 1:
			picId = R.drawable.share_passlevel;
			trShare = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_PASS_LEVEL.mKey);
			title = mContext.getResources().getString(R.string.str_share_pass_level2_title);
			content = mContext.getResources().getString(R.string.str_share_pass_level2_content);	
			break;
		case 2:
			picId = R.drawable.share_passlevel;
			trShare = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_PASS_LEVEL.mKey);
			title = mContext.getResources().getString(R.string.str_share_pass_level3_title);
			content = mContext.getResources().getString(R.string.str_share_pass_level3_content);	
			break;
		case 3:
			picId = R.drawable.share_passlevel;
			trShare = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_PASS_LEVEL.mKey);
			title = mContext.getResources().getString(R.string.str_share_pass_level4_title);
			content = mContext.getResources().getString(R.string.str_share_pass_level4_content);	
			break;
		default:
			break;
		}
		TextureRegion mTRBg = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BG.mKey);
		TextureRegion sharebutton = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_BUTTON.mKey);
		
		TextureRegion closebutton = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_CLOSE.mKey);
		
		//Common fonts
		Font mTitleFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_TITLE.mKey);
		Font mContentFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		
		Dialog4Share d4s = new Dialog4Share(this, mContext.getEngine()
				.getCamera(), mContext, mTRBg, trShare, closebutton, sharebutton, mTitleFont, mContentFont, title, content, picId);
		
		this.setChildScene(d4s, false, true, true);
	}
}
