/*
 * Builds a modal share dialog as a CameraScene: a grey full-screen shade and a centred background
 * on the bottom layer, with the title, close and share buttons on the top layer, all set up by
 * init from either constructor. The first constructor stacks an optional picture and wrapped text
 * under the title and keeps a resource id for sharing. The second grabs an area of the screen,
 * shows it scaled and keeps the bitmap. close removes the dialog from its parent and unloads the
 * capture texture; share builds the intent from the stored title, text and picture.
 */
package com.nordelio.games.common.scene.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;

import java.io.File;
import java.io.FileOutputStream;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.ScreenGrabber;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.ITextureSource;

/**
 * The share dialog, shown as the child scene of its parent: a title, a picture, a text, a close
 * and a share button. Share sends the title, the text and the picture (a drawable, or in the
 * screenshot form a capture of the screen) with an Android ACTION_SEND.
 */
public class Dialog4Share extends CameraScene {
	private F2FScene mParent;
	private F2FGameActivity mContext;
	private String mTitle;
	private String mContent;
	/**
	 * -1 means no resource picture; share then falls back to the captured bitmap, or to text
	 * alone.
	 */
	private int mPicId = -1;
	/**
	 * Set only in the screenshot form, once the grab callback has run; until then share attaches
	 * no picture and close has no texture to unload.
	 */
	private Bitmap mBitmap;
	private Texture mTexture;
	private float mBgX;
	private float mBgY;
	private Text mTextTitle;

	public Dialog4Share(F2FScene pParent, Camera pCamera, F2FGameActivity pContext, TextureRegion pBg, TextureRegion pPicture,
			TextureRegion pClose, TextureRegion pShare, Font pTitleFont, Font pContentFont, String pTitle, String pContent, int pPicId) {
		super(2, pCamera);
		init(pParent, pContext, pBg, pClose, pShare, pTitleFont, pTitle, pContent);
		mPicId = pPicId;
		// Content flows downward from the title's bottom, with a 10-unit gap after the title and
		// another after the picture.
		float py = mTextTitle.getY() + mTextTitle.getHeight() + Utils.getHeight(10);
		if (pPicture != null) {
			getTopLayer().addEntity(new Sprite((CommonConst.CAMERA_WIDTH - pPicture.getWidth()) / 2, py, pPicture));
			py += pPicture.getHeight() + Utils.getHeight(10);
		}
		// The text starts 30 in from the background's left edge and is wrapped to the background
		// width less 30 on each side.
		getTopLayer().addEntity(new Text(mBgX + Utils.getWidth(30), py, pContentFont,
				Utils.getSplitString(pBg.getWidth() - Utils.getWidth(60), pContentFont, pContent)));
	}

	/**
	 * Screenshot form: the picture is the camera area (pCaptureX, pCaptureY, pCaptureWidth,
	 * pCaptureHeight) scaled by pPictureScale, at (pPictureX, pPictureY) in the dialog or, for
	 * -1, at its left and centred vertically; the text starts at pTextY beside the picture and
	 * is wrapped to pTextWidth.
	 */
	public Dialog4Share(F2FScene pParent, Camera pCamera, final F2FGameActivity pContext, TextureRegion pBg, TextureRegion pClose,
			TextureRegion pShare, Font pTitleFont, Font pContentFont, String pTitle, String pContent, int pLayerCount,
			float pPictureScale, int pCaptureX, int pCaptureY, int pCaptureWidth, int pCaptureHeight,
			float pPictureX, float pPictureY, float pTextY, float pTextWidth) {
		super(pLayerCount, pCamera);
		init(pParent, pContext, pBg, pClose, pShare, pTitleFont, pTitle, pContent);
		final float width = pCaptureWidth * pPictureScale;
		final float height = pCaptureHeight * pPictureScale;
		// A negative pPictureX or pPictureY selects the default place; for example, a 200x100
		// capture at scale 0.5 gives a 100x50 picture, which with pPictureY -1 sits at mBgY +
		// (background height - 50) / 2.
		final float px = pPictureX < 0 ? mBgX + Utils.getWidth(30) : mBgX + pPictureX;
		final float py = pPictureY < 0 ? mBgY + (pBg.getHeight() - height) / 2 : mBgY + pPictureY;
		// The text sits 20 right of the picture's right edge, so pTextWidth must leave room for it
		// inside the background.
		getTopLayer().addEntity(new Text(px + width + Utils.getWidth(20), mBgY + pTextY, pContentFont,
				Utils.getSplitString(pTextWidth, pContentFont, pContent)));

		// ScreenGrabber is an entity attached to the bottom layer so it can capture; the picture
		// sprite is added only later, when the callback delivers the bitmap.
		ScreenGrabber grabber = new ScreenGrabber();
		getBottomLayer().addEntity(grabber);
		grabber.grab(pCaptureX, pCaptureY, pCaptureWidth, pCaptureHeight, new ScreenGrabber.IScreenGrabberCallback() {
			@Override
			public void onScreenGrabbed(final Bitmap pBitmap) {
				mBitmap = pBitmap;
				// Each side is rounded up to a power of two: highestOneBit(2w - 1) is the smallest
				// power at or above w, so 300 gives 599 and then 512, while 256 gives 511 and
				// stays 256.
				mTexture = new Texture(Integer.highestOneBit(pBitmap.getWidth() * 2 - 1),
						Integer.highestOneBit(pBitmap.getHeight() * 2 - 1), TextureOptions.DEFAULT);
				TextureRegion region = TextureRegionFactory.createFromSource(mTexture, new ITextureSource() {
					public int getWidth() {
						return pBitmap.getWidth();
					}

					public int getHeight() {
						return pBitmap.getHeight();
					}
				}, 0, 0);
				pContext.getEngine().getTextureManager().loadTexture(mTexture);
				// Drawn at the computed width and height, so the grabbed pixels appear scaled by
				// pPictureScale.
				getTopLayer().addEntity(new Sprite(px, py, width, height, region));
			}
		});
	}

	private void init(F2FScene pParent, F2FGameActivity pContext, TextureRegion pBg, TextureRegion pClose, TextureRegion pShare,
			Font pTitleFont, String pTitle, String pContent) {
		mParent = pParent;
		mContext = pContext;
		mTitle = pTitle;
		mContent = pContent;
		setBackgroundEnabled(false);

		Rectangle shade = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		shade.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
		getBottomLayer().addEntity(shade);
		// The background is centred on the camera; mBgX and mBgY anchor every later position in
		// the dialog.
		mBgX = (CommonConst.CAMERA_WIDTH - pBg.getWidth()) / 2;
		mBgY = (CommonConst.CAMERA_HEIGHT - pBg.getHeight()) / 2;
		getBottomLayer().addEntity(new Sprite(mBgX, mBgY, pBg));

		// Created at x 0 only to learn its width, then moved so the title is centred.
		mTextTitle = new Text(0, mBgY + Utils.getHeight(20), pTitleFont, pTitle);
		mTextTitle.setPosition((CommonConst.CAMERA_WIDTH - mTextTitle.getWidth()) / 2, mTextTitle.getY());
		getTopLayer().addEntity(mTextTitle);

		// Close sits at the background's top-right corner; both buttons act on ACTION_DOWN and
		// return true so the touch is consumed.
		Sprite close = new Sprite(mBgX + pBg.getWidth() - pClose.getWidth(), mBgY, pClose) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					close();
				}
				return true;
			}
		};
		// Share is centred horizontally, 20 above the background's bottom edge.
		Sprite share = new Sprite((CommonConst.CAMERA_WIDTH - pShare.getWidth()) / 2,
				mBgY + pBg.getHeight() - pShare.getHeight() - Utils.getHeight(20), pShare) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					share();
				}
				return true;
			}
		};
		getTopLayer().addEntity(close);
		getTopLayer().addEntity(share);
		registerTouchArea(close);
		registerTouchArea(share);
	}

	private void close() {
		mParent.clearChildScene();
		// Only the screenshot form creates a texture, in the grab callback, so only then is there
		// one to unload.
		if (mTexture != null) {
			mContext.getEngine().getTextureManager().unloadTexture(mTexture);
		}
	}

	private void share() {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
		intent.putExtra(Intent.EXTRA_TEXT, mContent);
		Uri picture = null;
		// A resource picture takes precedence over a capture; its URI is built from the package
		// name and the id.
		if (mPicId != -1) {
			picture = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + mPicId);
		} else if (mBitmap != null) {
			picture = savePicture();
		}
		// The MIME type follows what is attached: image/png with a stream, plain text otherwise.
		if (picture != null) {
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, picture);
		} else {
			intent.setType("text/plain");
		}
		// Posted to the UI thread so the chooser is started from there, whatever thread handles
		// the touch.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mContext.startActivity(Intent.createChooser(intent, mTitle));
			}
		});
	}

	/**
	 * The capture as a PNG file other apps can read, or null when it cannot be written.
	 */
	private Uri savePicture() {
		// The same file in the app's external cache is overwritten on each share; PNG is lossless,
		// so the quality of 100 has no effect.
		File file = new File(mContext.getExternalCacheDir(), "share.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			// Any write error is logged and yields null, so share falls back to text only.
			Log.e("Dialog4Share", e.toString());
			return null;
		}
		return Uri.fromFile(file);
	}
}
