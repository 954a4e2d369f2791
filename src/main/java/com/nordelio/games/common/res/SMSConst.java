package com.nordelio.games.common.res;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

/**
 * Sends an ordinary SMS. The sent result is broadcast with ACTION_SMS_SEND.
 */
public class SMSConst {

	public static final String ACTION_SMS_SEND = "lab.sodino.sms.send";

	/**
	 * Result latch of the last SMS: -1 while waiting, 0 sent, 1 failed. The receiver sets it so
	 * each result is handled once.
	 */
	public static int SMS_STATUS = -1;

	public static void sendSMS(Context pContext, String pNumber, String pContent) {
		SMS_STATUS = -1;
		Intent intent = new Intent(ACTION_SMS_SEND);
		intent.setPackage(pContext.getPackageName());
		PendingIntent sentIntent = PendingIntent.getBroadcast(pContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		SmsManager.getDefault().sendTextMessage(pNumber, null, pContent, sentIntent, null);
	}
}
