/*
 * Sets the platform and game configuration: identifiers for ad, offer-wall and analytics services,
 * feature switches, and the layout of levels and sub-levels.
 */
package com.nordelio.games.res;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonPortConst;

/**
 * 平台和游戏配置常量
 */
public class PortConst extends CommonPortConst {
	/**********************************************
	 * 账号资料
	 **********************************************/

	public static final String AdviewId = "YOUR_ADVIEW_ID";

	/**
	 * The Tapjoy app identifier and key are set as a pair.
	 */
	public static final String CpaTapjoyId = "YOUR_TAPJOY_APP_ID";
	public static final String CpaTapjoyKey = "YOUR_TAPJOY_SECRET_KEY";

	public static final String GoogleAnalytics = "YOUR_ANALYTICS_ID";
	
	/**********************************************
	 * 游戏配置
	 **********************************************/

	/**
	 * 每一个级别的子关卡数
	 **/
	public static final int SUBLEVEL_COUNT_PER_LEVEL = 10;
	/**
	 * These three switches are not final, so they can be changed at runtime, unlike the final
	 * switches that follow.
	 */
	public static boolean enableNewExitGame = true;
	public static boolean enableInviteFriend = true;
	public static boolean enableCPA = true;
	

	public static final boolean enableSDCard = true;
	// 帮助界面
	public static final boolean enableHelp = true;
	// 关卡选项
	public static final boolean enableLevelOption = true;
	// 积分墙
	public static final boolean enableTaskWall = true;
	// 子关卡选项
	public static final boolean enableSubLevelOption = true;

	/**
	 * There are four rows, each holding SUBLEVEL_COUNT_PER_LEVEL, giving four levels of 10
	 * sub-levels, 40 in all.
	 */
	public static final int[][] LevelInfo = {
			{ SUBLEVEL_COUNT_PER_LEVEL },
			{ SUBLEVEL_COUNT_PER_LEVEL },
			{ SUBLEVEL_COUNT_PER_LEVEL },
			{ SUBLEVEL_COUNT_PER_LEVEL }
			};

	/**
	 * 游戏模式标题
	 */
	public static final int[] LevelTitle = 
		{
		R.string.game_mode_01, R.string.game_mode_02,
		R.string.game_mode_03};

}
