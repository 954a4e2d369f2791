package com.nordelio.games.common;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.service.BillingService;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The store button. A tap offers the gold packs of the store; a purchase goes to the billing
 * service, and the player is told when it is not paid (the gold stays as it is).
 */
public class ShopButton {

	private static final int[] PRODUCT_NAMES = { R.string.product0001_name,
			R.string.product0002_name, R.string.product0003_name, R.string.product0004_name };

	private F2FGameActivity mContext;

	/**
	 * Puts the button at the top centre of the scene layer, clear of the handbook tabs and the page
	 * buttons at the bottom. pFrom names the calling scene.
	 */
	public void showShop(F2FGameActivity pContext, F2FScene pScene, int pLayerIndex, String pFrom) {
		mContext = pContext;
		TextureRegion trShop = mContext.commonResource
				.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_SHOP.mKey);
		float width = trShop.getWidth();
		float height = trShop.getHeight();
		Sprite button = new Sprite((CommonConst.CAMERA_WIDTH - width) / 2, 0, width, height, trShop) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showStore();
						}
					});
				}
				return true;
			}
		};
		pScene.getLayer(pLayerIndex).addEntity(button);
		pScene.registerTouchArea(button);
	}

	private void showStore() {
		String[] names = new String[PRODUCT_NAMES.length];
		for (int i = 0; i < names.length; i++)
			names[i] = mContext.getString(PRODUCT_NAMES[i]);
		new AlertDialog.Builder(mContext).setTitle(R.string.store_purchase_getmore_gold)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BillingService.purchase(mContext, "product000" + (which + 1),
								new BillingService.IPurchaseListener() {
									@Override
									public void onPurchaseResult(String pProductId, boolean pPaid) {
										if (!pPaid)
											mContext.showToast(mContext
													.getString(R.string.store_tip_network_inavailable));
									}
								});
					}
				}).setNegativeButton(R.string.str_button_cancel, null).show();
	}
}
