package com.nordelio.games.scene;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.SMSConst;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.common.store.data.TContact;
import com.nordelio.games.common.store.data.TContactData;
import com.nordelio.games.flurry.FlurryDataRecord;
import com.nordelio.games.propdata.PropInformationTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class ShopChildScene extends F2FScene {
	private F2FGameActivity mContext;
	// invite friend interface
	private Sprite mSpriteShareFrame;
	private Sprite mSpriteShareSend;
	private Button mButtonContactNext;
	private Button mButtonContactUp;
	private ChangeableText mTextNumber;
	private ChangeableText mTextSend;
	private ChangeableText mSMSContext;
	private ChangeableText mTotalGold;
	
	public PropInformationTable mPropInfoTable = new PropInformationTable();
	public AllGameShareTable mF2FShareTable = new AllGameShareTable();
	private float mMapScale_Width = 1f;
	private float mMapScale_Height = 1f;

	private boolean mShowDialog = false;
	private boolean mShowDialogClick = false;

	String str_ok = "";
	String str_cancel = "";
	String str_exchange = "";
	String str_later = "";
	
	// contact
	ArrayList<TContact> mContacts = new ArrayList<TContact>();
	int mContactIndex = 0;

	// Message
	private String mStrNumber = "";
	private String mStrContent0 = "";
	private String mStrContent1 = "";
	private String mStrContent2 = "";

	// prop upgrade dialog
	private Sprite mSpriteUpdateFrame;
	private Sprite mSpriteUpdateOk;
	private Sprite mSpriteUpdateCancel;
	private ChangeableText mTextUpdateHint;
	private ChangeableText mTextUpgradeOk;
	private ChangeableText mTextUpgradeCancel;
	private int mUpdatePropIndex = -1;
	private int mUnlockKnapsack = -1;

	private int mDialogType = -1;
	private int DIALOG_PROP_UNLOCK = 0;
	private int DIALOG_KNAPSACK_UNLOCK = 1;
	private int DIALOG_WARNING = 2;
	private int DIALOG_GOLD_NOT_ENOUGH = 3;
	private int DIALOG_PROP_UPGRADE = 4;
	private int DIALOG_PROP_NO_PERMISSION = 6;
	private int DIALOG_LIMIT_TUTORIAL = 7;
	private int DIALOG_NORMAL_MODE_HINT = 8;
	private int DIALOG_STORY_MODE_HINT = 9;
	private int DIALOG_CPA_EXCHANGE = 10;
	
	private boolean mShowAlterDialog = false;
	private int mShareFrameIndex = -1;
	
	private ChangeableText mTextHintGetGold1;
	private ChangeableText mTextHintGetGold2;

	public FlurryDataRecord mFlurryData;
	
	private void loadInviteFriends() {
		// share frame
		TextureRegion pTextureRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_FRAME.mKey);
		float frameWidth = pTextureRegion.getWidth() * mMapScale_Width;
		float frameHeight = pTextureRegion.getHeight() * mMapScale_Height;
		float space = CommonConst.CAMERA_WIDTH - frameWidth;
		float framePosX = space / 2;
		space = CommonConst.CAMERA_HEIGHT - frameHeight;
		float framePosY = space / 2;
		mSpriteShareFrame = new Sprite(framePosX, framePosY,
				frameWidth, frameHeight, pTextureRegion.clone());
		mSpriteShareFrame.setVisible(false);
		getTopLayer().addEntity(mSpriteShareFrame);
		
		// send button
		pTextureRegion = mContext.mResource
			.getTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_SEND.mKey);
		float buttonWidth = pTextureRegion.getWidth() * mMapScale_Width;
		float buttonHeight = pTextureRegion.getHeight() * mMapScale_Height;
		float buttonPosX = mSpriteShareFrame.getX() 
				+ mSpriteShareFrame.getWidth() - buttonWidth;
		float buttonPosY = mSpriteShareFrame.getY() 
				+ mSpriteShareFrame.getHeight();
		mSpriteShareSend = new Sprite(
				buttonPosX, buttonPosY, 
				buttonWidth, buttonHeight, pTextureRegion.clone())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (mShowDialog && !mShowDialogClick && !mShowAlterDialog) {
					mShowDialogClick = true;
					
					if(mStrNumber.equals("")) {
						if(CommonConst.GAME_MUSIC_ON) {
							mContext.mResource
								.playSound(Resource.SOUNDTURE.SOUND_PROHIBIT);
						}
					}
					else {
						if(CommonConst.GAME_MUSIC_ON) {
							mContext.mResource
								.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
						}
					}

					// Sprite
					this.addShapeModifier(new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener() {
								@Override
								public void onModifierFinished(
										IModifier<IShape> pModifier,
										IShape pShape) {
									sendSMS();
								}
							}, new AlphaModifier(0.4f, 1, 0.6f),
							new AlphaModifier(0.4f, 0.6f, 1)));
					
					// Text
					mTextSend
							.addShapeModifier(new SequenceShapeModifier(
									new AlphaModifier(0.4f, 1, 0.6f),
									new AlphaModifier(0.4f, 0.6f, 1)));
				}
				
				return true;
			}
		};
		mSpriteShareSend.setVisible(false);
		getTopLayer().addEntity(mSpriteShareSend);

		Font mFont = mContext.mResource
			.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		String text = mContext.getResources().getString(R.string.str_shop_sendsms);
		mTextSend = new ChangeableText(0, 0, mFont, text);
		buttonPosX = mSpriteShareSend.getX() 
			+ (mSpriteShareSend.getWidth() - mTextSend.getWidth()) / 2;
		buttonPosY = mSpriteShareSend.getY() 
			+ (mSpriteShareSend.getHeight() - mTextSend.getHeight()) / 2;
		getTopLayer().addEntity(mTextSend);
		mTextSend.setPosition(buttonPosX, buttonPosY);
		mTextSend.setVisible(false);
		mTextSend.setColor(1f, 1f, 1f);

		text = mContext.getResources().getString(
			R.string.str_shop_sms);
		text = Utils.getSplitString(340 * CommonConst.CAMERA_SCALE_WIDTH,
				mFont, text);
		
		mStrContent0 = mContext.getResources().getString(
				R.string.str_shop_sms_content);
		mStrContent0 = mStrContent0.replace("@URL1@", Const.downloadUrl1);
		
		float textPosX = mSpriteShareFrame.getX() + 30 * mMapScale_Width;
		float textPosY = mSpriteShareFrame.getY() + 110 * mMapScale_Height;
		mSMSContext = new ChangeableText(textPosX, textPosY, mFont, text);
		getTopLayer().addEntity(mSMSContext);
		mSMSContext.setVisible(false);
		mSMSContext.setColor(0f, 0f, 0f);
		mSMSContext.setScaleCenter(0, 0);
		mSMSContext.setScale(0.8f);
		
		// default bonus to give user
		int bolus = 100;
		String textBolus = mContext.getResources().getString(R.string.str_shop_sms_bonus);
		textBolus = String.format(textBolus, bolus);
		textBolus = Utils.getSplitString(340 * CommonConst.CAMERA_SCALE_WIDTH, mFont,
				textBolus);
		mStrContent1 = textBolus;
		
		textPosX = mSpriteShareFrame.getX() + 30 * mMapScale_Width;
		textPosY = mSpriteShareFrame.getY() + 290 * mMapScale_Height;
		mTextHintGetGold1 = new ChangeableText(textPosX, textPosY, mFont, textBolus);
		getTopLayer().addEntity(mTextHintGetGold1);
		mTextHintGetGold1.setVisible(false);
		mTextHintGetGold1.setColor(1f, 1f, 0f);
		mTextHintGetGold1.setScaleCenter(0, 0);
		mTextHintGetGold1.setScale(0.8f);
		
		int sumBonus = 2000;
		String textLimit = mContext.getResources().getString(R.string.str_shop_sms_limit);
		textLimit = String.format(textLimit, sumBonus);
		textLimit = Utils.getSplitString(340 * CommonConst.CAMERA_SCALE_WIDTH, mFont,
				textLimit);
		mStrContent2 = textLimit;
		
		textPosX = mSpriteShareFrame.getX() + 30 * mMapScale_Width;
		textPosY = mSpriteShareFrame.getY() + 290 * mMapScale_Height;
		mTextHintGetGold2 = new ChangeableText(textPosX, textPosY, mFont, textLimit);
		getTopLayer().addEntity(mTextHintGetGold2);
		mTextHintGetGold2.setVisible(false);
		mTextHintGetGold2.setColor(1f, 1f, 0f);
		mTextHintGetGold2.setScaleCenter(0, 0);
		mTextHintGetGold2.setScale(0.8f);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				mContacts = Utils.getContactInformation(mContext);
			}
		}).start();
		
		// TextNumber
		textPosX = mSpriteShareFrame.getX() + 75 * mMapScale_Width;
		textPosY = mSpriteShareFrame.getY() + 30 * mMapScale_Height;
		mTextNumber = new ChangeableText(textPosX, textPosY, mFont,
				"", Const.MAX_PHONE_NUMBER_LENGTH);
		mTextNumber.setVisible(false);
		mTextNumber.setColor(0f, 0f, 0f);
		getTopLayer().addEntity(mTextNumber);
		
		// Button Contact Next/Up
		TiledTextureRegion tiledTextureRegion = mContext.mResource
			.getTiledTextureRegionByKey(Resource.TEXTURE.SHOP_SHARE_UP_NEXT.mKey);
		textPosX = mSpriteShareFrame.getX() + Utils.getWidth(7);
		textPosY = mSpriteShareFrame.getY() + Utils.getHeight(7);
		mButtonContactNext = new Button(0 , textPosX, textPosY,
				tiledTextureRegion.clone(), mFont);
		mButtonContactNext.setVisible(false);
		
		textPosX = mSpriteShareFrame.getX() + Utils.getWidth(292);
		textPosY = mSpriteShareFrame.getY() + Utils.getHeight(7);
		mButtonContactUp = new Button(1, textPosX, textPosY,
				tiledTextureRegion.clone(), mFont);
		mButtonContactUp.setVisible(false);
	}
	
	private void showTextNumber() {
		if(mContacts.size() > 0) {
			mStrNumber = ((TContactData) mContacts.get(mContactIndex).getPhoneList().get(0)).getValue();
			Font mFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
			mTextNumber.setText(Utils.getOmissionString(mContacts.get(mContactIndex).getDisplayName(), 
					200, mFont));
		}
		mTextNumber.setVisible(true);
	}
	
	private void resetContact(int id) {
		if(id == 0) {
			contactNext();
			mButtonContactNext.mButton.setCurrentTileIndex(0);
		}
		else if(id == 1) {
			contactUp();
			mButtonContactUp.mButton.setCurrentTileIndex(2);
		}
		mShowDialogClick = false;
	}
	
	private void contactNext() {
		mContactIndex ++;
		if(mContactIndex >= mContacts.size()) {
			mContactIndex = 0;
		}

		Font mFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		mTextNumber.setText(Utils.getOmissionString(mContacts.get(mContactIndex).getDisplayName(), 
				200, mFont));
		mStrNumber = ((TContactData) mContacts.get(mContactIndex).getPhoneList().get(0)).getValue();
		Log.i("TextNumber:", mStrNumber);
	}
	
	private void contactUp() {
		mContactIndex --;
		if(mContactIndex < 0) {
			mContactIndex = mContacts.size() - 1;
		}

		Font mFont = mContext.mResource.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
		mTextNumber.setText(Utils.getOmissionString(mContacts.get(mContactIndex).getDisplayName(), 
				200, mFont));
		mStrNumber = ((TContactData) mContacts.get(mContactIndex).getPhoneList().get(0)).getValue();
		Log.i("TextNumber:", mStrNumber);
	}
	
	private void sendSMS() {
		mShowDialogClick = false;
		if(!mStrNumber.equals("")) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("number", String.valueOf(mStrNumber));
			mFlurryData.setCheckPointData(mContext, "sendSMS", params);
			Log.i("sendSMS", "To:" + mStrNumber);
			Log.i("sendSMS", "Messsage:" + mStrContent0);
			
			Runnable run = new Runnable() {
				
				@Override
				public void run() {
					SMSConst.sendMSM(mContext, mStrNumber, mStrContent0);
					BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){

						@Override
						public void onReceive(Context context, Intent intent) {
							String action = intent.getAction();
							int resultValue = getResultCode();

							if (action.equals("lab.sodino.sms.send")) {

								// -1 is Activity.RESULT_OK
								if (resultValue == -1
										&& SMSConst.SMS_STATUS != 0) {
									SMSConst.SMS_STATUS = 0;
									
									int currentBonus = mPropInfoTable.mMaxSMSBonus + 100;
									if(currentBonus <= 2000) {
										mF2FShareTable.mTotalScore += 100;
										if(mF2FShareTable.mTotalScore > 9999999) {
											mF2FShareTable.mTotalScore = 9999999;
										}
										mTotalGold.setText(String.valueOf(mF2FShareTable.mTotalScore));
										mPropInfoTable.mMaxSMSBonus += 100;
									}

									String success = mContext.getResources().getString(R.string.str_shop_sms_success);
									Log.i("Success!", success);
									mContext.showToast(success);
								} else if (SMSConst.SMS_STATUS != 1) {
									SMSConst.SMS_STATUS = 1;
									
									String fail = mContext.getResources().getString(R.string.str_shop_sms_fail);
									mContext.showToast(fail);
								}

							}
						}
						
					};
					// register the Broadcast
					mContext.registerReceiver(mBroadcastReceiver, new IntentFilter("lab.sodino.sms.send"));
				}
			};
			run.run();
			removeSMS();
		}
	}
	
	public void setBack() {
		if(!hasChildScene()) {
			if(mShowDialog) {
				if(mShowAlterDialog) {
					removeUpgradeDialog();
				}
				else {
					if(mShareFrameIndex == 1) {
						removeSMS();
					}
					else if(mShareFrameIndex == 0) {
						removeShareList();
						loadAreaTouch();
					}
				}
			}
			else if(!mShowDialog) {
				backToMenu();
			}
		}
		else {
			clearChildScene();
		}
	}

	private void showDialog(int pType, String pUpdateGold, int pDialogType) {
		mShowAlterDialog = true;
		mShowDialog = true;
		mDialogType = pDialogType;
		String msg = null;
		
		if(mTextUpgradeOk != null) {
			mTextUpgradeOk.setText(str_ok);
			mTextUpgradeCancel.setText(str_cancel);
			mTextUpgradeOk.setPosition(mSpriteUpdateOk.getX() 
				+ (mSpriteUpdateOk.getWidth() - mTextUpgradeOk.getWidth())/2,
				mTextUpgradeOk.getY());
			mTextUpgradeCancel.setPosition(mSpriteUpdateCancel.getX() 
				+ (mSpriteUpdateCancel.getWidth() - mTextUpgradeCancel.getWidth())/2,
				mTextUpgradeCancel.getY());
		}
		
		if(mDialogType == DIALOG_PROP_UNLOCK) {
			mUpdatePropIndex = pType;
			msg = mContext.getResources().getString(R.string.str_shop_prop_unlock);
			msg = String.format(msg, pUpdateGold);
			
			showDialogFrame2();
		}
		else if(mDialogType == DIALOG_KNAPSACK_UNLOCK) {
			mUnlockKnapsack = pType;
			msg = mContext.getResources().getString(R.string.str_shop_knapscak_unlock);
			msg = String.format(msg, pUpdateGold);
			
			showDialogFrame2();
		}
		else if(mDialogType == DIALOG_PROP_UPGRADE) {
			mUpdatePropIndex = pType;
			msg = mContext.getResources().getString(R.string.str_shop_prop_upgrade);
			msg = String.format(msg, pUpdateGold);
			
			showDialogFrame2();
		}
		else if(mDialogType == DIALOG_WARNING) {
			msg = mContext.getResources().getString(R.string.str_shop_warning);

			showDialogFrame1();
		}
		else if(mDialogType == DIALOG_LIMIT_TUTORIAL) {
			msg = mContext.getResources().getString(R.string.str_tutorial_egg_limit);

			showDialogFrame1();
		}
		else if(mDialogType == DIALOG_GOLD_NOT_ENOUGH) {
			msg = mContext.getResources().getString(R.string.str_shop_no_monkey);
			msg = String.format(msg, pUpdateGold);

			showDialogFrame1();
		}
		else if(mDialogType == DIALOG_PROP_NO_PERMISSION) {
			msg = mContext.getResources().getString(R.string.str_shop_no_permission);
			msg = String.format(msg, pUpdateGold);
			
			showDialogFrame1();
		}
		else if(mDialogType == DIALOG_NORMAL_MODE_HINT) {
			showDialogFrame4ArenaMode();
			mShowAlterDialog = false;
		}
		else if(mDialogType == DIALOG_STORY_MODE_HINT) {
			showDialogFrame4StoryMode();
			mShowAlterDialog = false;
		}
		else if (mDialogType == DIALOG_CPA_EXCHANGE) {
			msg = pUpdateGold;
			showDialogFrame2();
			mTextUpgradeOk.setText(str_exchange);
			mTextUpgradeCancel.setText(str_later);
			mTextUpgradeOk.setPosition(mSpriteUpdateOk.getX() 
				+ (mSpriteUpdateOk.getWidth() - mTextUpgradeOk.getWidth())/2,
				mTextUpgradeOk.getY());
			mTextUpgradeCancel.setPosition(mSpriteUpdateCancel.getX() 
				+ (mSpriteUpdateCancel.getWidth() - mTextUpgradeCancel.getWidth())/2,
				mTextUpgradeCancel.getY());
		}
		
		if(msg != null) {
			Font mContentFont = mContext.mResource
			.getBaseFontByKey(Resource.FONT.DIALOG_CONTENT.mKey);
			msg = Utils.getSplitString(mSpriteUpdateFrame.getWidth()
				- 140 * CommonConst.CAMERA_SCALE_WIDTH, mContentFont, msg);
			mTextUpdateHint.setText(msg);
		}
	}
}
