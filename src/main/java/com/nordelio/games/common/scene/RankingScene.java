package com.nordelio.games.common.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.ranking.HighScoreRecord;
import com.nordelio.games.common.ranking.HighScoreRecords;
import com.nordelio.games.res.Const;
import com.nordelio.games.service.RankingServer;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The local and global high-score boards, drawn into the layers of a parent scene. The local list
 * is the activity's saved list; the global one comes from the ranking server when the update
 * button is tapped. A vertical drag scrolls the rows.
 */
public class RankingScene {

	/**
	 * When true, update() asks the player's name for the last arena score and saves the record.
	 */
	public boolean isGetNameFromInput = false;

	private static final int NAME_LENGTH = 12;
	private static final int SCORE_LENGTH = 7;

	private F2FGameActivity mContext;
	private F2FScene mScene;
	private int mBottomLayer;
	private int mContentLayer;
	private int mTopLayer;
	private Font mTitleFont;
	private Font mContentFont;
	private String mLocalTitle;
	private String mGlobalTitle;
	private TextureRegion mTRLocalBg;
	private TextureRegion mTRGlobalBg;
	private TextureRegion mTRFrameOut;
	private TiledTextureRegion mTRButton;

	/**
	 * Entities shown with both lists, with the local list only and with the global list only.
	 */
	private ArrayList<IShape> mCommonEntities = new ArrayList<IShape>();
	private ArrayList<IShape> mLocalEntities = new ArrayList<IShape>();
	private ArrayList<IShape> mGlobalEntities = new ArrayList<IShape>();
	private ArrayList<IShape> mTouchAreas = new ArrayList<IShape>();

	private boolean isLocal = true;
	private boolean isVisible = false;
	private boolean isButtonClick = false;
	private boolean isNameAsked = false;
	/**
	 * Set on the UI thread when a record was saved; update() then redraws the rows.
	 */
	private volatile boolean isRecordSaved = false;

	private HighScoreRecords mLocalRecords;
	private HighScoreRecords mGlobalRecords;
	private ChangeableText[][] mRows = new ChangeableText[0][];
	private int mFirstRow = 0;
	private float mRowHeight = 1;
	private float mLastTouchY = 0;

	private ChangeableText mTextLocalLast;
	private ChangeableText mTextGlobalLast;

	public RankingScene(F2FGameActivity pContext, F2FScene pScene, int pBottomLayer,
			int pContentLayer, Font pTitleFont, Font pContentFont, String pLocalTitle,
			String pGlobalTitle, TextureRegion pTRLocalBg, TextureRegion pTRGlobalBg,
			TextureRegion pTRFrameOut, TiledTextureRegion pTRButton, int pTopLayer) {
		mContext = pContext;
		mScene = pScene;
		mBottomLayer = pBottomLayer;
		mContentLayer = pContentLayer;
		mTopLayer = pTopLayer;
		mTitleFont = pTitleFont;
		mContentFont = pContentFont;
		mLocalTitle = pLocalTitle;
		mGlobalTitle = pGlobalTitle;
		mTRLocalBg = pTRLocalBg;
		mTRGlobalBg = pTRGlobalBg;
		mTRFrameOut = pTRFrameOut;
		mTRButton = pTRButton;
	}

	private void add(IShape pShape, int pLayer, ArrayList<IShape> pGroup) {
		mScene.getLayer(pLayer).addEntity(pShape);
		pGroup.add(pShape);
	}

	private Sprite newSprite(float pX, float pY, TextureRegion pRegion) {
		return new Sprite(pX, pY, pRegion.getWidth(), pRegion.getHeight(), pRegion);
	}

	public void loadBackGroundInside(float pX, float pY) {
		add(newSprite(pX, pY, mTRLocalBg), mBottomLayer, mLocalEntities);
		add(newSprite(pX, pY, mTRGlobalBg), mBottomLayer, mGlobalEntities);
	}

	public void loadBackGroundOutSide(float pX, float pY) {
		add(newSprite(pX, pY, mTRFrameOut), mTopLayer, mCommonEntities);
	}

	/**
	 * The column titles, in the columns of the rows.
	 */
	public void loadRecordTitle(float pX, float pY, HighScoreRecord pRecord) {
		ChangeableText[] texts = addRow(pX, pY, mCommonEntities);
		texts[0].setText(getString(R.string.rankinglist_index));
		texts[1].setText(getString(R.string.rankinglist_name));
		texts[2].setText(getString(R.string.rankinglist_score));
	}

	/**
	 * pCenter centres the title on the camera width instead of starting it at pX.
	 */
	public void loadLocalTitle(float pX, float pY, boolean pCenter) {
		addTitle(pX, pY, pCenter, mLocalTitle, mLocalEntities);
	}

	public void loadGlobalTitle(float pX, float pY, boolean pCenter) {
		addTitle(pX, pY, pCenter, mGlobalTitle, mGlobalEntities);
	}

	private void addTitle(float pX, float pY, boolean pCenter, String pTitle, ArrayList<IShape> pGroup) {
		ChangeableText text = new ChangeableText(pX, pY, mTitleFont, pTitle);
		if (pCenter)
			text.setPosition((CommonConst.CAMERA_WIDTH - text.getWidth()) / 2f, pY);
		add(text, mTopLayer, pGroup);
	}

	/**
	 * The local and the global button share one place: each shows while the other list is up.
	 */
	public void loadLocalButton(float pX, float pY) {
		addButton(pX, pY, 0, getString(R.string.str_ranking_button_local), mGlobalEntities, new Runnable() {
			@Override
			public void run() {
				showList(true);
			}
		});
	}

	public void loadGlobalButton(float pX, float pY) {
		addButton(pX, pY, 1, getString(R.string.str_ranking_button_global), mLocalEntities, new Runnable() {
			@Override
			public void run() {
				showList(false);
			}
		});
	}

	/**
	 * Fetches the global list from the ranking server.
	 */
	public void loadUpdateButton(float pX, float pY) {
		addButton(pX, pY, 0, getString(R.string.str_ranking_button_update), mGlobalEntities, new Runnable() {
			@Override
			public void run() {
				mGlobalRecords.set(RankingServer.fetch());
				mFirstRow = 0;
				refresh();
			}
		});
	}

	private void addButton(float pX, float pY, int pTile, String pLabel, ArrayList<IShape> pGroup,
			final Runnable pAction) {
		AnimatedSprite button = new AnimatedSprite(pX, pY, mTRButton.getTileWidth(),
				mTRButton.getTileHeight(), mTRButton.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Hidden buttons stay registered while the other list is up, so they check it.
				if (isVisible() && !isButtonClick
						&& pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					pAction.run();
					return true;
				}
				return false;
			}
		};
		button.setCurrentTileIndex(pTile);
		add(button, mTopLayer, pGroup);
		mTouchAreas.add(button);
		ChangeableText text = new ChangeableText(0, 0, mContentFont, pLabel);
		text.setPosition(pX + (button.getWidth() - text.getWidth()) / 2f,
				pY + (button.getHeight() - text.getHeight()) / 2f);
		add(text, mTopLayer, pGroup);
	}

	/**
	 * The local board shows the last arena score, the global one the best score sent.
	 */
	public void loadLocalLastRecord(float pX, float pY, HighScoreRecord pRecord) {
		mTextLocalLast = addLastRecord(pX, pY, getString(R.string.str_ranking_last_record), mLocalEntities);
	}

	public void loadGlobalLastRecord(float pX, float pY, HighScoreRecord pRecord) {
		mTextGlobalLast = addLastRecord(pX, pY, getString(R.string.str_ranking_best_record), mGlobalEntities);
	}

	private ChangeableText addLastRecord(float pX, float pY, String pLabel, ArrayList<IShape> pGroup) {
		add(new ChangeableText(pX, pY, mContentFont, pLabel), mContentLayer, pGroup);
		ChangeableText value = new ChangeableText(pX + Utils.getWidth(300), pY, mContentFont, "", SCORE_LENGTH);
		add(value, mContentLayer, pGroup);
		return value;
	}

	/**
	 * pRows rows of index, name and score, pDistanceY apart. pLocal gets the saved local list;
	 * pGlobal stays empty until the update button fetches it.
	 */
	public void loadRankingList(float pX, float pY, float pDistanceY, int pRows,
			HighScoreRecords pLocal, HighScoreRecords pGlobal) {
		mLocalRecords = pLocal;
		mGlobalRecords = pGlobal;
		mLocalRecords.set(mContext.mHighScoreLocalList.mHighScoreLocalTable);
		mRowHeight = pDistanceY;
		mRows = new ChangeableText[pRows][];
		for (int i = 0; i < pRows; i++)
			mRows[i] = addRow(pX, pY + i * pDistanceY, mCommonEntities);
		refresh();
	}

	private ChangeableText[] addRow(float pX, float pY, ArrayList<IShape> pGroup) {
		ChangeableText[] texts = new ChangeableText[] {
				new ChangeableText(pX, pY, mContentFont, "", 4),
				new ChangeableText(pX + Utils.getWidth(80), pY, mContentFont, "", NAME_LENGTH),
				new ChangeableText(pX + Utils.getWidth(300), pY, mContentFont, "", SCORE_LENGTH) };
		for (int i = 0; i < texts.length; i++)
			add(texts[i], mContentLayer, pGroup);
		return texts;
	}

	private void refresh() {
		HighScoreRecords records = isLocal ? mLocalRecords : mGlobalRecords;
		for (int i = 0; i < mRows.length; i++) {
			int index = mFirstRow + i;
			boolean isRecord = index < records.mRecords.size();
			mRows[i][0].setText(isRecord ? String.valueOf(index + 1) : "");
			mRows[i][1].setText(isRecord ? records.mRecords.get(index).mName : "");
			mRows[i][2].setText(isRecord ? String.valueOf(records.mRecords.get(index).mScore) : "");
		}
		if (mTextLocalLast != null)
			mTextLocalLast.setText(String.valueOf(Const.LAST_ARENA_SCORE));
		if (mTextGlobalLast != null)
			mTextGlobalLast.setText(mGlobalRecords.mRecords.size() > 0 ? String
					.valueOf(mGlobalRecords.mRecords.get(0).mScore) : "");
	}

	private void showList(boolean pIsLocal) {
		isLocal = pIsLocal;
		mFirstRow = 0;
		setVisible(isVisible);
		refresh();
	}

	/**
	 * Called every frame: asks the name once, and redraws after a record was saved.
	 */
	public void update() {
		if (isGetNameFromInput && !isNameAsked) {
			isNameAsked = true;
			isButtonClick = true;
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showNameInput();
				}
			});
		}
		if (isRecordSaved) {
			isRecordSaved = false;
			mLocalRecords.set(mContext.mHighScoreLocalList.mHighScoreLocalTable);
			refresh();
			isButtonClick = false;
		}
	}

	private void showNameInput() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.rankinglist_save, null);
		final EditText edit = (EditText) view.findViewById(R.id.username_edit);
		new AlertDialog.Builder(mContext).setTitle(mLocalTitle).setView(view).setCancelable(false)
				.setPositiveButton(R.string.str_button_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveRecord(edit.getText().toString());
					}
				}).show();
	}

	/**
	 * Saves the last arena score under the name (the default name when it is empty) and sends it
	 * to the ranking server.
	 */
	private void saveRecord(String pName) {
		String name = pName.trim();
		if (name.length() == 0)
			name = getString(R.string.str_rankinglist_defaultname);
		HighScoreRecord record = new HighScoreRecord(name, Const.LAST_ARENA_SCORE);
		mContext.mHighScoreLocalList.add(record);
		RankingServer.submit(record);
		isGetNameFromInput = false;
		isRecordSaved = true;
	}

	/**
	 * Scrolls the rows by a vertical drag. Returns true when the board is shown and took the event.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (!isVisible)
			return false;
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			mLastTouchY = pSceneTouchEvent.getY();
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			int rows = (int) ((pSceneTouchEvent.getY() - mLastTouchY) / mRowHeight);
			if (rows != 0) {
				HighScoreRecords records = isLocal ? mLocalRecords : mGlobalRecords;
				// A drag down shows earlier rows.
				mFirstRow = Math.max(0, Math.min(mFirstRow - rows, records.mRecords.size() - mRows.length));
				mLastTouchY += rows * mRowHeight;
				refresh();
			}
		}
		return true;
	}

	public void setVisible(boolean pVisible) {
		isVisible = pVisible;
		for (int i = 0; i < mCommonEntities.size(); i++)
			mCommonEntities.get(i).setVisible(pVisible);
		for (int i = 0; i < mLocalEntities.size(); i++)
			mLocalEntities.get(i).setVisible(pVisible && isLocal);
		for (int i = 0; i < mGlobalEntities.size(); i++)
			mGlobalEntities.get(i).setVisible(pVisible && !isLocal);
		for (int i = 0; i < mTouchAreas.size(); i++) {
			mScene.unregisterTouchArea(mTouchAreas.get(i));
			if (pVisible)
				mScene.registerTouchArea(mTouchAreas.get(i));
		}
	}

	/**
	 * True while the name input is open.
	 */
	public boolean isButtonClick() {
		return isButtonClick;
	}

	public void clear() {
		ArrayList<IShape> all = new ArrayList<IShape>(mCommonEntities);
		all.addAll(mLocalEntities);
		all.addAll(mGlobalEntities);
		for (int i = 0; i < all.size(); i++) {
			for (int layer = 0; layer < mScene.getLayerCount(); layer++)
				mScene.getLayer(layer).removeEntity(all.get(i));
		}
		for (int i = 0; i < mTouchAreas.size(); i++)
			mScene.unregisterTouchArea(mTouchAreas.get(i));
		mCommonEntities.clear();
		mLocalEntities.clear();
		mGlobalEntities.clear();
		mTouchAreas.clear();
	}

	private String getString(int pId) {
		return mContext.getResources().getString(pId);
	}
}
