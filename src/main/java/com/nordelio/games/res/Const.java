/*
 * Static tuning tables, flags and a few helpers for the game, kept on a class that extends
 * CommonConst. Many fields are non-final, such as the knapsack status, egg and stump indices,
 * mode-scene indices and fast-mode flags, so they act as shared mutable state that any caller can
 * change at runtime. Several arrays are parallel and must keep equal lengths, for example the shop
 * help texts and their positions, and the prop prices, unlock prices and unlock permissions.
 * createCustomizedScene picks a scene from the activity's current state. The texture helpers only
 * forward to the activity's mResource.
 */
package com.nordelio.games.res;

import com.lanrito.games.eggbear.lite.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.scene.LevelScene;
import com.nordelio.games.scene.ShopChildScene;
import com.nordelio.games.scene.SubLevelScene;

/**
 * F2F_GAME_NAME, used by the preference names below, is declared neither here nor in any import,
 * so it is inherited from CommonConst or one of its ancestors.
 */
public class Const extends CommonConst {
	public static final int SAME_CLEAR_COUNT = 3;
	
	/**
	 * The static final boolean and int constants here are compile-time constants, so Java copies
	 * their values into every class that reads them. Changing one means recompiling those classes
	 * too, or they keep the old value.
	 */
	public static final boolean ONCE_LOAD_ALL_RESOURCES = false;

	/**
	 * Unlike the flags below, this one is not final, so code anywhere can switch high scores on or
	 * off while the game runs.
	 */
	public static boolean enableHighScore = true;
	public static final boolean SCREEN_LANDSCAPE = false;
	public static final boolean IS_ZOOM = true;
	public static final boolean ENABLE_HUD = true;
	public static final boolean LEVEL_SELF_DEFINE = true; 
	public static final boolean SUBLEVEL_SELF_DEFINE = true;
	public static final boolean DEBUG_MODE = false;

	public static final float MOVE_MODIFIER_TIME = 0.15f;
	public static final float ALPHA_MODIFIER_TIME = 0.15f;

	public static final float DIALOG_BIG_VALUE = 1.03f;
	public static final float BUTTON_BIG_VALUE = 1.2f;
	
	public static final long VIBRATE_DURATION = 100;
	public static final String SHARE_URL = "Google Play: http://t.cn/zOMQ20e DIRECT download:http://t.cn/zOMQyUv";
	public static       String downloadUrl1 = "http://t.cn/zOMQ20e";
	public static final String VERSION_PREFERENCES = "Version";

	/**
	 * Not final, so the step rate can be changed at runtime. Anything that read it earlier keeps
	 * the value it saw then.
	 */
	public static int StepsPerSecond = 30;

	/**
	 * Four slots, all zero at creation. KnapsackUnlockPrice below has its own length and is not
	 * tied to this one.
	 */
	public static int[] mKnapsacksStatus = new int[4];
	/**
	 * -1 is not a valid array index, so a caller must check this value before using it to index an
	 * array; stump index 0 can be used directly.
	 */
	public static int mNormalEggIndex = -1;
	public static int mStumpIndex = 0;
	
	public static final long LOADING_SIMULATE_TIME = 100;

    public static final int INITIALIZE_GOLD_COUNT = 200;
	
    public static final int RECHARGE_GOLD_COUNT = 20;
    /**
     * MAX_SMS_BONUS is twenty times SEND_SMS_BONUS (2000 / 100 = 20).
     */
    public static final int SEND_SMS_BONUS = 100;
    public static final int MAX_SMS_BONUS = 2000;
    
	public static final int LEVEL_FOR_MODE_COUNT = 4;
	public static final int CLOUD_TYPE_COUNT = 2;
	public static final int MIN_GOLD_COUNT = 20;
	public static final int MAX_GOLD = 9999999;
    public static final int GOLD_REMAIN_TIME = 30;
    public static final int PLASTOCENE_DURATION = 8;

    public static final int RANKINGLIST_TOP10 = 10;
    /**
     * With RANKINGLIST_ONE_PAGE at 6, a full list of 100 fills 17 pages: 16 full pages of 6 hold
     * 96 entries and the last page holds 4.
     */
    public static final int RANKINGLIST_COUNT = 100;
    public static final int RANKINGLIST_ONE_PAGE = 6;
    
    public static final int POISON_GAS_DURATION = 10;
    public static final int   ICE_EGG_DURATION = 10;
    public static final int EGG_DEFEND_VALUE = 40;
    
    //shop correlation
    public static final int WORD_LESS_WIDTH = 60;
    /**
     * With the ten entries of PropPrice, four per row gives three rows laid out as 4, 4 and 2.
     */
    public static final int SHOP_PROP_PER_ROW = 4;
    
    /**
     * Ten values in descending order, the same count as RANKINGLIST_TOP10.
     */
    public static final int[] INITIALIZE_RANKING = {55, 52, 48, 42, 39, 35, 22, 18, 16, 10};
    /**
     * Four pages of string resource ids with ragged rows of 3, 2, 2 and 2 ids. Code that walks a
     * page must use that row's own length.
     */
    public static final int[][]SHOP_HELP_TEXT_ID = {
    	{R.string.str_shop_help_1_1,
    	R.string.str_shop_help_1_2,
    	R.string.str_shop_help_1_3},
    	
    	{R.string.str_shop_help_2_1,
    	R.string.str_shop_help_2_2},
    	
    	{R.string.str_shop_help_3_1,
    	R.string.str_shop_help_3_2},
    	
    	{R.string.str_shop_help_4_1,
    	R.string.str_shop_help_4_2}
    };
    /**
     * Parallel to SHOP_HELP_TEXT_ID with the same 3, 2, 2, 2 shape, each entry holding three ints.
     * Adding or removing a help string on one page means editing the matching row here too;
     * otherwise reading entry [page][i] from both arrays either throws
     * ArrayIndexOutOfBoundsException or pairs a text with the wrong numbers.
     */
    public static final int[][][] SHOP_HELP_TEXT_POSITION = {
    	{
    		{175, 310, 200},	//page0
    		{30,  470, 220},
    		{295, 595, 170}
    	},
    	{
    		{190, 70, 200},		//page1
    		{205, 470, 180}
    	},
    	{
    		{184, 70, 200},		//page2
    		{100, 470, 200}
    	},
    	{
    		{184, 70,  200},	//page3
    		{70,  480, 180}
    	}
    };
    
	/**
	 * Both preference names are the same inherited string, so anything stored under either name
	 * ends up in one store.
	 */
	public static final String NAME_PREFERENCES = F2F_GAME_NAME;
	public static final String GAMEINFO_PREFERENCES = F2F_GAME_NAME;
	
    /**
     * Not final, so the file name can be replaced at runtime.
     */
    public static String FILE_NAME_SHARE_GOLD = "share_all.txt";
    
    public static boolean mFromArenaToRanking = false;
	public static boolean COMMON_STRING_SPLIT = true;
	public static boolean SUBLEVEL_UNLOCK = false;
	public static boolean GO_ARENA_FROM_STORY = false;
	public static int SUBLEVEL_UNLOCK_UNIT = 0;
	public static int GAME_HELP_COUNT = 0;
	public static int GAME_IN_HELP_COUNT = 5;
	public static int MAX_PHONE_NUMBER_LENGTH = 13;
	public static int INITIAL_EGG_COUNT = 6;
	
	public static int mFastModeScene = 0;
    public static int mCurrentModeScene = -1;
    /**
     * One flag per mode scene, four in total, matching LEVEL_FOR_MODE_COUNT. Only the first starts
     * at 1. mCurrentModeScene starts at -1, which is not a valid index into this array.
     */
    public static int[] mFastModeEnable = {1, 0, 0, 0};
	
	/**
	 * Returns a new array of length pCount with every slot set to pTime; for example (3, 100)
	 * gives {100, 100, 100}. A negative pCount throws NegativeArraySizeException when the array is
	 * allocated, before the guard below is reached.
	 */
	public static long[] getAnimationTime(int pCount, long pTime) {
		long[] time = new long[pCount];
		// For a count of zero the loop body would not run anyway, so the result is an empty array,
		// not null.
		if (pCount > 0) {
			for (int i = 0; i < pCount; i++) {
				time[i] = pTime;
			}
		}
		return time;
	}

	
	/**
	 * Fifty-one ids from 0 to 50, grouped in threes with tiers _1 to _3 per theme.
	 * ACHIEVEMENT_CONDITION below has the same 51 entries in the same grouping, so entry k lines
	 * up with the constant whose value is k. For example, treasure_hunter_1 = 42 sits at 1000 and
	 * rich_man_3 = 47 sits at 1000000.
	 */
	public static class AchievementType {
		public static final int egg_normal_1 = 0;
		public static final int egg_normal_2 = 1;
		public static final int egg_normal_3 = 2;
		
		public static final int egg_poisongas_1 = 3;
		public static final int egg_poisongas_2 = 4;
		public static final int egg_poisongas_3 = 5;
		
		public static final int egg_plastocene_1 = 6;
		public static final int egg_plastocene_2 = 7;
		public static final int egg_plastocene_3 = 8;
		
		public static final int egg_defend_1  = 9;
		public static final int egg_defend_2  = 10;
		public static final int egg_defend_3  = 11;
		
		public static final int egg_landmine_1 = 12;
		public static final int egg_landmine_2 = 13;
		public static final int egg_landmine_3 = 14;
		
		public static final int egg_food_1 = 15;
		public static final int egg_food_2 = 16;
		public static final int egg_food_3 = 17;
		
		public static final int egg_ice_1 = 18;
		public static final int egg_ice_2 = 19;
		public static final int egg_ice_3 = 20;
		
		public static final int egg_fire_1 = 21;
		public static final int egg_fire_2 = 22;
		public static final int egg_fire_3 = 23;
		
		public static final int egg_bomb_1 = 24;
		public static final int egg_bomb_2 = 25;
		public static final int egg_bomb_3 = 26;
		
		public static final int egg_rocket_1 = 27;
		public static final int egg_rocket_2 = 28;
		public static final int egg_rocket_3 = 29;
		
		public static final int bear1_1 = 30;
		public static final int bear1_2 = 31;
		public static final int bear1_3 = 32;
		
		public static final int bear2_1 = 33;
		public static final int bear2_2 = 34;
		public static final int bear2_3 = 35;
		
		public static final int bear3_1 = 36;
		public static final int bear3_2 = 37;
		public static final int bear3_3 = 38;
		
		public static final int bear4_1 = 39;
		public static final int bear4_2 = 40;
		public static final int bear4_3 = 41;
		
		public static final int treasure_hunter_1 = 42;
		public static final int treasure_hunter_2 = 43;
		public static final int treasure_hunter_3 = 44;
		
		public static final int rich_man_1 = 45;
		public static final int rich_man_2 = 46;
		public static final int rich_man_3 = 47;
		
		public static final int consumer_1 = 48;
		public static final int consumer_2 = 49;
		public static final int consumer_3 = 50;		
	}
	
	/**
	 * Eleven entries, the same length as EggFrequency. Both are non-final, so code can change them
	 * at runtime.
	 */
	public static int[] ATTACKPOINT = {1, 1, 1, 0, 0, 0, 1, 2, 1, 1, 1};
	
	public static int[] EggFrequency = {3, 3, 5, 5, 3, 5, 3, 4, 5, 5, 5};


	/**
	 * Four values, 0 to 3. Map_Layer_Settings and SubLevelSettings below also have four rows each.
	 */
	public static class Background {
		public static final int inbeach = 0;
		public static final int infarm = 1;
		public static final int inforest = 2;
		public static final int inhillside = 3;
	}

	/**
	 * Colour channels on the 0 to 1 float scale. The fields are non-final static floats, so a
	 * change affects every user of the class.
	 */
	public static class GrayColor {
		public static float alpha = 0.63f;
		public static float red = 	0.1059f;
		public static float green = 0.0588f;
		public static float blue =  0.0039f;
	}

	/**
	 * Each channel is the byte value from the comment divided by 255, for example 231 / 255 =
	 * 0.9059 and 72 / 255 = 0.2824.
	 */
	public static class RectDarkColor {
		public static float alpha = 1f;
		// #E7A848, 231,168,72
		public static float red = 0.9059f;
		public static float green = 0.6588f;
		public static float blue = 0.2824f;
	}

	/**
	 * Every channel is at full intensity and alpha is 0.6.
	 */
	public static class RectBlankColor {
		public static float alpha = 0.6f;
		public static float red = 1.0f;
		public static float green = 1.0f;
		public static float blue = 1.0f;
	}

	/**
	 * Three mode ids, 0 to 2.
	 */
	public static class GAME_MODE {
		public static final int STORY = 0;
		public static final int ARENA = 1;
		public static final int ARCHIVE = 2;
		
	}
	
	
	/**
	 * Ragged rows of one or two ints, so readers must use each row's length and not assume a fixed
	 * width.
	 */
	public static final int[][] Map_Layer_Settings = 
		{
			{0, 5},
			{0},
			{0, 5},
			{0}
		};
	
	/**
	 * Four rows of two floats each.
	 */
	public static final float[][] SubLevelSettings = {
		{34, 422},
		{97, 277},
		{231, 164},
		{327, 248}
	};

	/**
	 * Seven entries, all 35, the same count as MAP_WIDTH.
	 */
	public static final float[] BearInitialPositionY = {35, 35, 35, 35, 35, 35, 35};
	
	/**
	 * Four entries: 0 at the start, then doubling from 2000 to 8000.
	 */
	public static final int[] levelGoldInfo = new int[]{0, 2000, 4000, 8000};
	/**
	 * Four pairs. The first value climbs by 15 per row (50 to 95) while the second falls by 30 (90
	 * to 0).
	 */
	public static final int[][] BonusScale 	= new int[][]{{50, 90}, {65, 60}, {80, 30}, {95, 0}};
	public static final int[] Score4Bonus 	= new int[]{10, 20};
	
	
	/**
	 * Both arrays have three entries. The last price is 0, while the defense doubles from 50 to
	 * 100 to 200.
	 */
	public static final int[] StumpUpgradePrice 	= {100, 200, 0};
	public static final int[] STUMP_DEFENSE 		= {50, 100, 200};
	
	
	/**
	 * PropPrice, PropUnlockPrice and PropUnlockPermission are parallel arrays of ten entries each,
	 * so a prop added to one needs an entry in the other two. The first unlock price is 0.
	 */
	public static int[] PropPrice = {20, 40, 60, 80, 90, 100, 150, 200, 300, 350};
	public static int[] PropUnlockPrice = {0, 200, 300, 450, 500, 700, 900, 1200, 1500, 1800};
	
	/**
	 * Ten pairs sorted ascending by first value and then by second. The first value runs from 1 to
	 * 4.
	 */
	public static int[][] PropUnlockPermission = {
		{1, 1},  {1, 5},  {1, 8}, {2, 1},  {2, 5}, 
		{2, 9}, {3, 1}, {3, 5}, {4, 1}, {4, 5}
	};
	/**
	 * Five prices, one more than the slots in mKnapsacksStatus.
	 */
	public static int[] KnapsackUnlockPrice = {10, 200, 400, 800, 2000};
	
	/**
	 * Fourteen identical rows of 1000, 5000 and 10000, followed by three distinct rows, for 51
	 * entries in all, one per AchievementType id.
	 */
	public static final int[] ACHIEVEMENT_CONDITION = {
		1000, 5000, 10000, 
		1000, 5000, 10000, 
		1000, 5000, 10000,
		1000, 5000, 10000,
		1000, 5000, 10000,
		1000, 5000, 10000,
		1000, 5000, 10000,
		1000, 5000, 10000,
		1000, 5000, 10000,
		1000, 5000, 10000,
		1000, 5000, 10000,
		1000, 5000, 10000,
		1000, 5000, 10000,
		1000, 5000, 10000, 		
		1000, 1500, 1800,
		10000, 100000, 1000000,
		10000, 50000, 100000,
	};
	
	/**
	 * A single entry laid out like one entry of GAME_SETTINGS below: seven int arrays of lengths
	 * 5, 4, 4, 4, 4, 7 and 8. The 7 matches MAP_WIDTH. GAME_SETTINGS holds four groups, each with
	 * ten levels labelled 0 to 9. Each level has two to four entries, and the code must handle
	 * that variable count. Across groups the fourth array grows (typically {3,4,4,6} in the first
	 * group, {12,18,18,24} in the last). The nonzero slots of the fifth array also widen: two
	 * slots in the first group, three in the next two, and all four in the last.
	 */
	public static final int[][][] FAST_MODE_SETTINGS = {
		{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},  {14, 17, 21, 28}, 	{15, 5, 15, 5, 15, 10, 15}, {6, 6, 6, 6, 6, 6, 6, 3}}
	};

	// Indexed as [group][level][entry][setting values]
	public static final int[][][][][] GAME_SETTINGS = {
		
		{	//Level 0
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},  {1, 0, 0, 0}, 	{0, 0, 0, 1, 0, 0, 0}, {1, 1, 1, 1, 1, 1, 1, 0}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{4, 6, 6, 8},   {4, 0, 0, 0}, 	{0, 1, 1, 0, 1, 1, 0}, {3, 3, 3, 3, 3, 3, 3, 0}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{4, 6, 6, 8},   {7, 0, 0, 0}, 	{1, 1, 1, 1, 1, 1, 1}, {6, 6, 6, 6, 6, 6, 6, 3}}},
				
			//Level 1
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {12, 0, 0, 0}, 	{2, 1, 2, 1, 2, 2, 2}, {9, 9, 9, 9, 9, 9, 9, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {12, 0, 0, 0}, 	{2, 2, 1, 2, 2, 2, 1}, {9, 9, 9, 9, 9, 9, 9, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {14, 0, 0, 0}, 	{2, 2, 2, 2, 2, 2, 2}, {9, 9, 9, 9, 9, 9, 9, 3}}},
		
			//Level 2
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {14, 0, 0, 0}, 	{2, 2, 2, 2, 2, 2, 2}, {11, 11, 11, 11, 11, 11, 11, 5}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {16, 0, 0, 0}, 	{2, 3, 2, 2, 2, 3, 2}, {10, 10, 10, 10, 10, 10, 10, 4}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {17, 0, 0, 0}, 	{2, 3, 3, 3, 3, 2, 2}, {9, 9, 9, 9, 9, 9, 9, 3}}},
			
			//Level 3
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {17, 0, 0, 0}, 	{2, 3, 2, 3, 3, 2, 2}, {8, 10, 10, 9, 9, 8, 10, 4}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {18, 0, 0, 0}, 	{3, 2, 2, 3, 3, 3, 2}, {10, 8, 6, 9, 10, 8, 6, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {20, 0, 0, 0}, 	{3, 3, 3, 3, 2, 3, 3}, {7, 9, 12, 6, 8, 11, 9, 3}}},
			
			//Level 4
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {14, 0, 0, 0},  {2, 2, 2, 2, 2, 2, 2}, {10, 8, 7, 10, 6, 9, 7, 4}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {0, 5, 0, 0}, 	{0, 1, 1, 1, 1, 1, 0}, {9, 9, 9, 9, 9, 9, 9, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {11, 5, 0, 0}, 	{3, 2, 2, 2, 2, 2, 3}, {9, 9, 9, 9, 9, 9, 9, 3}}},
			
			//Level 5
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {11, 5, 0, 0}, 	{2, 3, 2, 2, 2, 3, 2}, {6, 8, 10, 6, 6, 10, 7, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {10, 7, 0, 0}, 	{2, 3, 2, 3, 2, 3, 2}, {8, 8, 8, 8, 8, 8, 8, 3}}},
				
			//Level 6
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {5, 4, 0, 0}, 	{2, 1, 1, 1, 1, 1, 2}, {6, 8, 10, 6, 6, 10, 7, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {9, 6, 0, 0}, 	{2, 2, 2, 3, 2, 2, 2}, {8, 8, 8, 8, 8, 8, 8, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {11, 8, 0, 0}, 	{3, 3, 2, 3, 2, 3, 3}, {7, 7, 7, 7, 7, 7, 7, 2}}},
			
			//Level 7
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {0, 9, 0, 0}, 	{1, 1, 2, 1, 2, 1, 1}, {7, 7, 7, 7, 7, 7, 7, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {0, 12, 0, 0}, 	{2, 1, 2, 2, 2, 1, 2}, {7, 7, 7, 7, 7, 7, 7, 3}}},
			
			//Level 8
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {0, 9, 0, 0}, 	{1, 2, 1, 1, 1, 2, 1}, {6, 6, 6, 6, 6, 6, 6, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {0, 11, 0, 0}, 	{2, 1, 2, 1, 2, 1, 2}, {6, 6, 6, 6, 6, 6, 6, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {0, 14, 0, 0}, 	{2, 2, 2, 2, 2, 2, 2}, {6, 6, 6, 6, 6, 6, 6, 3}}},
			
			//Level 9
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {11, 5, 0, 0}, 	{2, 2, 3, 2, 2, 2, 3}, {7, 7, 7, 7, 7, 7, 7, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {14, 7, 0, 0}, 	{3, 3, 3, 3, 3, 3, 3}, {7, 7, 7, 7, 7, 7, 7, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {16, 9, 0, 0}, 	{3, 4, 4, 4, 4, 3, 3}, {6, 6, 6, 6, 6, 6, 6, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{3, 4, 4, 6},   {17, 11, 0, 0}, {4, 4, 4, 4, 4, 4, 4},{6, 6, 6, 6, 6, 6, 6, 3}}},
			
		},
		
		{	//Level 0
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {10, 8, 0, 0}, 	{3, 2, 3, 2, 3, 2, 3}, {11, 11, 11, 11, 11, 11, 11, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {12, 10, 0, 0}, {3, 3, 3, 3, 3, 3, 4}, {10, 10, 10, 10, 10, 10, 10, 3}}},
			
			//Level 1
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {10, 12, 0, 0}, {4, 3, 3, 4, 3, 2, 3}, {11, 11, 11, 11, 11, 11, 11, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {15, 12, 0, 0}, {3, 4, 3, 4, 4, 5, 4}, {10, 10, 10, 10, 10, 10, 10, 2}}},
			
			//Level 2
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {12, 12, 0, 0}, {4, 3, 4, 3, 3, 3, 4}, {10, 10, 10, 10, 10, 10, 10, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {15, 14, 0, 0}, {4, 5, 3, 4, 6, 4, 3}, {9, 9, 9, 9, 9, 9, 9, 2}}},
			
			//Level 3
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {15, 13, 0, 0}, {5, 3, 5, 3, 4, 3, 5}, {12, 12, 12, 12, 12, 12, 12, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {13, 15, 0, 0}, {5, 3, 4, 4, 3, 4, 5}, {11, 11, 11, 11, 11, 11, 11, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {15, 15, 0, 0}, {5, 5, 4, 2, 4, 5, 5}, {10, 10, 10, 10, 10, 10, 10, 2}}},
			
			//Level 4
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {0, 0, 8, 0}, 	{1, 1, 1, 1, 1, 1, 2}, {10, 10, 10, 10, 10, 10, 10, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {0, 0, 10, 0}, 	{2, 2, 1, 1, 1, 1, 2}, {11, 11, 11, 11, 11, 11, 11, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {0, 0, 12, 0}, 	{2, 1, 2, 2, 2, 1, 2}, {12, 12, 12, 12, 12, 12, 12, 3}}},
			
			//Level 5
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {0, 9, 6, 0},   {3, 2, 2, 1, 2, 2, 3}, {10, 11, 10, 11, 10, 11, 11, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {0, 10, 8, 0}, 	{3, 3, 2, 2, 2, 3, 3}, {11, 11, 11, 11, 11, 11, 11, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {0, 10, 8, 0},  {2, 2, 3, 3, 2, 3, 3}, {11, 11, 11, 11, 11, 11, 11, 3}}},
			
			//Level 6
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {10, 7, 5, 0},  {3, 3, 3, 3, 3, 3, 4}, {10, 10, 10, 10, 10, 10, 10, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {10, 8, 7, 0},  {4, 4, 3, 3, 4, 3, 4}, {10, 10, 10, 10, 9, 9, 9, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {10, 9, 9, 0},  {5, 4, 3, 3, 4, 4, 5}, {10, 10, 10, 10, 10, 10, 10, 3}}},
			
			//Level 7
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {7, 10, 7, 0}, 	{3, 4, 3, 4, 3, 3, 4}, {11, 11, 11, 11, 11, 11, 11, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {7, 11, 8, 0}, 	{5, 5, 3, 2, 3, 3, 5}, {10, 10, 10, 10, 10, 10, 10, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {8, 11, 9, 0}, 	{5, 4, 3, 3, 4, 4, 5}, {9, 9, 9, 9, 9, 9, 9, 3}}},
			
			//Level 8
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {10, 10, 8, 0},  {5, 5, 5, 5, 5, 5, 5}, {10, 10, 10, 10, 10, 10, 10, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {10, 10, 8, 0}, {5, 4, 4, 4, 4, 4, 5}, {9, 9, 9, 9, 9, 9, 9, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {10, 10, 8, 0}, {3, 4, 5, 5, 4, 4, 3}, {9, 10, 9, 10, 9, 10, 9, 3}}},
			
			//Level 9
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {6, 5, 5, 0}, 	{3, 2, 2, 2, 2, 2, 3}, {6, 6, 6, 6, 6, 6, 6, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {7, 6, 5, 0}, 	{3, 3, 2, 2, 2, 3, 3}, {6, 6, 6, 6, 6, 6, 6, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {8, 7, 6, 0}, 	{3, 3, 3, 2, 3, 3, 4}, {7, 7, 7, 7, 7, 7, 7, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{6, 9, 9, 12},  {9, 8, 7, 0}, 	{4, 4, 3, 2, 3, 4, 4}, {8, 8, 8, 8, 8, 8, 8, 4}}},
		},
		
		{	//Level 0
			{	{{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {28, 0, 0, 0},  	{3, 4, 5, 4, 5, 4, 3}, {11, 9, 7, 5, 7, 9, 11, 0}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {0, 21, 0, 0}, 	{4, 3, 2, 2, 2, 4, 4}, {5, 7, 9, 11, 9, 7, 5, 0}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {0, 0, 14, 0}, 	{3, 2, 2, 1, 2, 2, 2}, {5, 7, 9, 7, 5, 7, 9, 0}}},
			
			//Level 1
			{	{{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {16, 12, 0, 0}, 	{5, 4, 3, 3, 4, 4, 5}, {9, 9, 9, 9, 9, 9, 9, 4}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {0, 12, 10, 0}, 	{5, 3, 2, 2, 2, 3, 5}, {10, 10, 9, 9, 9, 8, 8, 3}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {16, 12, 10, 0}, 	{7, 6, 4, 3, 5, 6, 7}, {8, 8, 9, 9, 9, 8, 8, 3}}},
			
			//Level 2
			{	{{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {32, 0, 0, 0}, 	{7, 5, 3, 2, 3, 5, 7}, {11, 9, 7, 5, 7, 9, 11, 3}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {25, 16, 0, 0}, 	{8, 6, 5, 3, 5, 6, 8}, {5, 7, 9, 11, 9, 7, 5, 2}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {18, 13, 8, 0}, 	{6, 6, 4, 4, 6, 6, 7}, {5, 7, 9, 7, 5, 7, 9, 2}}},

			//Level 3
			{	{{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {18, 14, 10, 0}, 	{5, 5, 6, 8, 7, 6, 5}, {12, 12, 12, 12, 12, 12, 12, 3}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {20, 16, 12, 0}, 	{6, 6, 8, 9, 8, 6, 5}, {12, 12, 12, 12, 12, 12, 12, 2}}},
			
			//Level 4
			{	{{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {63, 0, 0, 0}, 	{12, 5, 12, 5, 12, 5, 12}, {7, 7, 7, 7, 7, 7, 7, 2}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {84, 0, 0, 0}, 	{17, 9, 17, 8, 17, 8, 17}, {7, 7, 7, 7, 7, 7, 7, 2}}},
			
			//Level 5
			{	{{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {0, 32, 0, 0}, 	{5, 2, 7, 3, 7, 3, 5}, {9, 9, 9, 9, 9, 9, 9, 2}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {0, 42, 0, 0}, 	{4, 4, 9, 9, 9, 4, 3}, {9, 9, 9, 9, 9, 9, 9, 2}}},
			
			//Level 6
			{	{{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {0, 0, 22, 0}, 	{2, 2, 4, 6, 4, 2, 2}, {10, 10, 10, 10, 10, 10, 10, 3}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16},  {0, 0, 29, 0}, 	{3, 4, 7, 7, 7, 5, 3}, {11, 11, 11, 11, 11, 11, 11, 4}}},
			
			//Level 7
			{	{{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16}, {10, 9, 8, 0}, 	{5, 2, 5, 2, 5, 2, 6}, {8, 7, 8, 7, 8, 7, 8, 2}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16}, {10, 9, 8, 0}, 	{2, 6, 2, 6, 3, 6, 2}, {8, 7, 8, 7, 8, 7, 8, 2}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16}, {13, 12, 11, 0}, 	{3, 4, 7, 7, 7, 5, 3}, {8, 7, 8, 7, 8, 7, 8, 2}}},
			
			//Level 8
			{	{{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16}, {9, 7, 5, 0}, 		{5, 0, 5, 5, 0, 5, 1}, {8, 7, 6, 5, 8, 7, 6, 3}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16}, {12, 10, 8, 0}, 	{5, 3, 5, 5, 3, 6, 3}, {8, 7, 6, 5, 8, 7, 6, 3}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16}, {15, 13, 11, 0}, 	{7, 2, 7, 7, 2, 7, 7}, {8, 5, 8, 5, 8, 5, 8, 3}}},
			
			//Level 9
			{	{{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16}, {9, 9, 9, 0}, 		{6, 0, 5, 5, 0, 5, 6}, {7, 7, 7, 7, 7, 7, 7, 2}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16}, {9,10, 11, 0}, 	{6, 0, 6, 7, 0, 6, 5}, {8, 8, 8, 8, 8, 8, 8, 3}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16}, {12, 12, 11, 0}, 	{8, 0, 6, 6, 0, 8, 7}, {8, 8, 8, 8, 8, 8, 8, 3}},
			    {{20, 25, 15, 20, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{8, 12, 12, 16}, {15, 13, 11, 0}, 	{0, 6, 8, 10, 8, 7, 0}, {8, 8, 8, 8, 8, 8, 8, 4}}},
			
		},
		
		{	//Level 0
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {0, 0, 0, 13}, 	{2, 2, 1, 2, 2, 2, 2}, {13, 11, 9, 7, 9, 11, 13, 0}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {0, 0, 0, 13}, 	{2, 2, 2, 2, 1, 2, 2}, {8, 10, 12, 14, 12, 10, 8, 0}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {0, 0, 0, 16}, 	{3, 2, 2, 2, 2, 2, 3}, {10, 12, 14, 12, 10, 12, 14, 0}}},
			
			//Level 1
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {21, 0, 0, 8}, 	{4, 4, 4, 5, 4, 4, 4}, {11, 9, 7, 5, 7, 9, 11, 4}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {0, 17, 0, 8}, 	{5, 3, 3, 2, 3, 4, 5}, {5, 7, 9, 11, 9, 7, 5, 4}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {0, 0, 13, 8}, 	{5, 3, 2, 1, 2, 3, 5}, {5, 7, 9, 7, 5, 7, 9, 4}}},
			
			//Level 2
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {42, 0, 0, 0}, 	{8, 6, 5, 4, 5, 6, 8}, {7, 9, 7, 5, 7, 9, 7, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {0, 25, 0, 0}, 	{5, 3, 3, 2, 3, 4, 5}, {5, 7, 9, 7, 9, 7, 5, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {0, 0, 17, 0}, 	{3, 2, 2, 3, 2, 2, 3}, {5, 7, 9, 7, 5, 7, 9, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {0, 0, 0, 12}, 	{2, 2, 2, 1, 2, 2, 1}, {5, 7, 9, 7, 5, 7, 9, 3}}},
			
			//Level 3
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {11, 8, 7, 4}, 	{3, 4, 5, 6, 5, 4, 3}, {8, 7, 8, 10, 8, 7, 8, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {12, 9, 8, 5}, 	{4, 5, 5, 7, 5, 4, 4}, {7, 6, 7, 9, 7, 6, 7, 1}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {13, 10, 9, 6}, 	{5, 5, 6, 7, 6, 5, 4}, {5, 7, 9, 7, 9, 7, 5, 2}}},
			
			//Level 4
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {12, 8, 8, 5}, 	{6, 3, 6, 3, 6, 3, 6}, {9, 7, 9, 7, 9, 7, 9, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {13, 9, 9, 6}, 	{4, 7, 4, 7, 4, 7, 4}, {7, 9, 7, 9, 7, 9, 7, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {14, 10, 10, 7}, 	{8, 3, 8, 3, 8, 3, 8}, {10, 6, 10, 6, 10, 6, 10, 3}}},
			
			//Level 5
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {0, 14, 11, 8}, 	{4, 2, 7, 7, 7, 2, 4}, {9, 9, 9, 9, 9, 9, 9, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {0, 14, 11, 8}, 	{6, 6, 3, 3, 3, 6, 6}, {9, 9, 9, 9, 9, 9, 9, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {0, 14, 13, 10}, 	{3, 8, 3, 9, 3, 8, 3}, {10, 10, 10, 10, 10, 10, 10, 3}}},
			
			//Level 6
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {8, 9, 9, 10}, 	{4, 7, 4, 6, 4, 7, 4}, {8, 8, 8, 8, 8, 8, 8, 3}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {8, 9, 10, 11}, 	{8, 4, 4, 6, 4, 4, 8}, {8, 8, 8, 8, 8, 8, 8, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {8, 9, 11, 12}, 	{6, 4, 8, 5, 8, 6, 3}, {9, 6, 9, 6, 9, 6, 7, 3}}},
			
			//Level 7
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {25, 15, 0, 10}, 	{10, 3, 10, 4, 10, 3, 10}, {7, 7, 7, 7, 7, 7, 7, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {25, 0, 12, 10}, 	{8, 8, 4, 8, 3, 8, 8}, {7, 7, 7, 7, 7, 7, 7, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {10, 15, 12, 10}, {4, 7, 9, 7, 9, 7, 4}, {5, 7, 10, 7, 10, 8, 5, 3}}},
			
			//Level 8
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {18, 12, 9, 6}, 	{8, 2, 8, 8, 3, 8, 8}, {7, 7, 7, 7, 7, 7, 7, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {20, 13, 10, 8}, 	{9, 9, 5, 5, 5, 9, 9}, {7, 7, 7, 7, 7, 7, 7, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {22, 14, 11, 10}, {7, 11, 7, 7, 11, 7, 7}, {7, 7, 7, 7, 7, 7, 7, 2}}},
			
			//Level 9
			{	{{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {10, 9, 8, 7}, 	{6, 0, 7, 7, 0, 7, 7}, {8, 5, 8, 7, 5, 6, 7, 1}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {10, 9, 8, 7}, 	{5, 8, 4, 5, 8, 4, 0}, {5, 8, 5, 7, 8, 6, 6, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {12, 11, 10, 9}, 	{3, 8, 8, 3, 8, 4, 8}, {6, 6, 6, 6, 6, 6, 6, 2}},
			    {{15, 30, 12, 15, 0}, {1, 2, 3, 4}, 	{1, 2, 2, 3}, 	{12, 18, 18, 24}, {12, 11, 10, 9}, 	{2, 9, 8, 3, 10, 8, 2}, {6, 6, 6, 6, 6, 6, 6, 3}}},
			
		},
	};
	/**
	 * Non-final counts. Code that changes them at runtime affects every later reader.
	 */
	public static int SETTING_MAX_COUNT = 21;
	public static int SETTING_MAX_COUNT_TUTORIAL = 3;

	/**
	 * Bullet and monster default velocities are non-final floats.
	 */
	public static float VELOCITY_BULLET_DEFAULT = 500;
	public static boolean enableBackgroundMusic = false;

	public static float VELOCITY_MONSTER_DEFAULT = 20;

	public static int SETTING_ENABLE_ROW = 4;
	public static boolean EMITTER_ENABLE = true;

	/**
	 * Non-final offsets shared by every user of the class.
	 */
	public static float OFFSET_X = 4;
	public static float OFFSET_Y = 16;

	/**
	 * A 7 by 4 grid. The width matches the seven-value rows in the settings tables and
	 * BearInitialPositionY.
	 */
	public static int MAP_WIDTH = 7;
	public static int MAP_HEIGHT = 4; 		
	
	/**
	 * Mode ids and scene indices start at 0 and are non-final, so they hold whatever was last
	 * assigned.
	 */
	public static int GAME_MODEID = 0;
	public static int GAME_MODE_SCENE = 0;
	
	public static int SCORE_LENGTH = 6;
	
	/**
	 * Both loading times are 200 and are non-final.
	 */
	public static float LOADING_TIME_FOR_SUBLEVEL = 200.0f;
	public static float LOADING_TIME_FOR_LEVEL = 200.0f;
	
	public static int MODE_FOR_SCENE = 0;
	
	
	
	/**
	 * Checks mState against three states in order and builds a new scene on each call: for
	 * example, GAME_STORAGE yields a ShopChildScene. Any other state returns null, so callers must
	 * check the result before using it.
	 */
	public static F2FScene createCustomizedScene(F2FGameActivity pContext) {
		
		if ( pContext.mState == F2FGameActivity.Status.SUBLEVEL_OPTION ) {
			return new SubLevelScene(pContext);
		} else if ( pContext.mState == F2FGameActivity.Status.LEVEL_OPTION ) {
			return new LevelScene(pContext);
		} else if ( pContext.mState == F2FGameActivity.Status.GAME_STORAGE ) {
			return new ShopChildScene(pContext);
		}
		else {
			return null;
		}
	}
	
	/**
	 * Forwards to the activity's mResource, which must be set, or the call throws
	 * NullPointerException.
	 */
	public static void loadSublevelTextures(F2FGameActivity pContext) {
		pContext.mResource.loadSublevelTextures();
	}
	
	/**
	 * Counterpart of loadSublevelTextures on the same mResource object.
	 */
	public static void unloadSublevelTextures(F2FGameActivity pContext) {
		pContext.mResource.unloadSublevelTextures();
	}

	/**
	 * Forwards to mResource in the same way as the sublevel loader.
	 */
	public static void loadLevelTextures(F2FGameActivity pContext) {
		pContext.mResource.loadLevelTextures();
	}
	
	/**
	 * Counterpart of loadLevelTextures.
	 */
	public static void unloadLevelTextures(F2FGameActivity pContext) {
		pContext.mResource.unloadLevelTextures();
	}
	
	/**
	 * The "additional" textures are the shop's: this calls loadShop on mResource.
	 */
	public static void loadAdditionalTextures(F2FGameActivity pContext) {
		pContext.mResource.loadShop();
	}

	/**
	 * Counterpart of loadAdditionalTextures; it calls unloadShop on mResource.
	 */
	public static void unloadAdditionalTextures(F2FGameActivity pContext) {
		pContext.mResource.unloadShop();
	}
	
}
