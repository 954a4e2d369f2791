package com.nordelio.games.framework;

public final class R {
	
    
    public static final class anim {
        public static final int push_up_in=0x7f040000;
        public static final int push_up_out=0x7f040001; 
        
    }
    public static final class color {
    	public static final int white=0x7f050000;    
    	public static final int black=0x7f050001;
    	public static final int green=0x7f050002;
    	public static final int gray=0x7f050003;
    	public static final int header=0x7f050004;
    	public static final int blue=0x7f050005;
    }
   
    
    public static final class drawable {
    	public static final int app_icon=0x7f020000;
    	public static final int asset_btn_bg=0x7f020001;
    	public static final int buymore_btn_bg=0x7f020002;
    	public static final int f2fgame=0x7f020003;
    	public static final int facebook_icon=0x7f020004;
    	public static final int finger_btn_bg=0x7f020005;
    	public static final int getmore_btn_bg=0x7f020006;
    	public static final int gold_btn_bg=0x7f020007;
    	public static final int horizontal_down_bg=0x7f020008;
    	public static final int icon_f=0x7f020009;
    	public static final int icon_p=0x7f02000a;
    	public static final int item_bg=0x7f02000b;
    	public static final int juzi=0x7f02000c;
    	public static final int msg0_icon=0x7f02000d;
    	public static final int msg1_icon=0x7f02000e;
    	public static final int msg2_icon=0x7f02000f;
    	public static final int mybag_btn_bg=0x7f020010;
    	public static final int ranking=0x7f020011;
    	public static final int share_achievement=0x7f020012;
    	public static final int share_bag1=0x7f020013;
    	public static final int share_bag2=0x7f020014;
    	public static final int share_bag3=0x7f020015;
    	public static final int share_egg1=0x7f020016;
    	public static final int share_egg2=0x7f020017;
    	public static final int share_egg3=0x7f020018;
    	public static final int share_egg4=0x7f020019;
    	public static final int share_egg5=0x7f02001a;
    	public static final int share_egg6=0x7f02001b;
    	public static final int share_egg7=0x7f02001c;
    	public static final int share_egg8=0x7f02001d;
    	public static final int share_egg9=0x7f02001e;
    	public static final int share_level1=0x7f02001f;
    	public static final int share_level2=0x7f020020;
    	public static final int share_level3=0x7f020021;
    	public static final int share_level4=0x7f020022;
    	public static final int share_passlevel=0x7f020023;
    	public static final int shopping_cart=0x7f020024;
    	public static final int	sr_buy_tab_icon=0x7f020025;
    	public static final int	sr_creditcard_directpay_logo=0x7f020026;
    	public static final int	sr_earn_tab_icon=0x7f020027;
    	public static final int	 sr_free_offer_image=0x7f020028;
    	public static final int	 sr_googlecheckout_directpay_logo=0x7f020029;
    	public static final int	sr_install_tab_icon=0x7f02002a;
    	public static final int	sr_list_item_background=0x7f02002b;
    	public static final int	sr_logo=0x7f02002c;
    	public static final int	sr_next_button=0x7f02002d;
    	public static final int	sr_paypal_directpay_logo=0x7f02002e;
    	public static final int	sr_points_green_button=0x7f02002f;
    	public static final int   sr_purchase_offer_image=0x7f020030;
    	public static final int sr_support_tab_icon=0x7f020031;
    	public static final int   sr_zong_directpay_logo=0x7f020032;
    	public static final int   tapjoy=0x7f020033;
    	public static final int   uuad=0x7f020034;
    	public static final int   vertical_bg=0x7f020035;
    	public static final int   vertical_top_bg=0x7f020036;
    	public static final int   red=0x7f020037;
    	public static final int   blue=0x7f020038;
    	public static final int green=0x7f020039;
    	public static final int yellow=0x7f02003a;
    }
    public static final class id {
    	public static final int shop_item_finger_point=0x7f08000d;
    	public static final int shop_item_image_finger=0x7f08000c;
    	public static final int shop_item_gold_point=0x7f08000f;
    	public static final int shop_item_image_gold=0x7f08000e;
    	public static final int shop_item_button_buymore=0x7f080010;
    	public static final int shop_item_explanation=0x7f080011;
    	public static final int shop_button_type=0x7f080015;
    	public static final int tabhost=0x7f080000;
    	public static final int linearLayout1=0x7f080001;
    	public static final int userpoint=0x7f080002;
    	public static final int cpa_totalpoint=0x7f080003;
    	public static final int fb_title=0x7f080005;
    	public static final int button_juzi=0x7f080004;
    	public static final int TableLayout01=0x7f080006;
    	public static final int TableRow01=0x7f080007;
    	public static final int fb_icon=0x7f080008;
    	public static final int fb_message=0x7f080009;
    	public static final int empty=0x7f08000a;
    	public static final int image_icon=0x7f08000b;
    	public static final int shop_image_shoppingtrolley=0x7f080013;
    	public static final int shop_label_type=0x7f080014;
    	public static final int shop_label_price=0x7f080016;
    	public static final int listHeader=0x7f080012;
    	public static final int listFooter=0x7f080017;
    	public static final int shop_image_down_left_bg=0x7f080018;
    	public static final int shop_finger_point=0x7f08001a;
    	public static final int shop_image_finger=0x7f08001b;
    	public static final int shop_gold_point=0x7f08001c;
    	public static final int shop_image_gold=0x7f08001d;
    	public static final int shop_button_getmore=0x7f08001e;
    	public static final int ll_finger=0x7f08001f;
    	public static final int purchase_button_getitem_finger=0x7f080020;
    	public static final int purchase_button_getitem_gold=0x7f080021;
    	public static final int purchase_txt_name=0x7f080022;
    	public static final int purchase_image=0x7f080023;
    	public static final int product_comment_title=0x7f080024;
    	public static final int product_comment=0x7f080025;
    	public static final int TextView_lable_top10index=0x7f080026;
    	public static final int TextView_lable_top10name=0x7f080027;
    	public static final int TextView_lable_top10score=0x7f080028;
    	public static final int TextView_top10_index=0x7f080029;
    	public static final int TextView_top10_name=0x7f08002a;
    	public static final int TextView_top10_score=0x7f08002b;
    	public static final int username_edit=0x7f08002c;
    	public static final int shop_label_asset=0x7f080019;
    	public static final int SRlogo=0x7f08002f;
    	public static final int SRTitleProgressBar=0x7f080030;
    	public static final int SRCustomTitleLeft=0x7f08002e;
    	public static final int SRCustomTitleLayout=0x7f08002d;
    	public static final int PayHeader=0x7f080031;
    	public static final int SRUpperContainer=0x7f080032;
    	public static final int SRDirectPaymentLargeIcon=0x7f080033;
    	public static final int SRDirectPaymentName=0x7f080034;
    	public static final int SRDirectPaymentDescription=0x7f080035;
    	public static final int SRDirectPaymentPricePoints=0x7f080036;
    	public static final int SRDirectPaymentBuyButton=0x7f080037;
    	public static final int SRDirectListItemImageView=0x7f080038;
    	public static final int SRDirectListItemTextView=0x7f080039;
    	public static final int SRDirectListItemNext=0x7f08003a;
    	public static final int SROfferList=0x7f08003b;
    	public static final int SROfferListItemImageView=0x7f08003c;
    	public static final int SROfferListItemTextViewPoints=0x7f08003d;
    	public static final int SROfferListItemTextViewCurrency=0x7f08003e;
    	public static final int SROfferListItemTextView=0x7f08003f;
    	public static final int SROfferPaymentDescription=0x7f080040;
    	public static final int SROfferName=0x7f080041;
    	public static final int SROfferPaymentRequirements=0x7f080042;
    	public static final int SROfferPaymentBuyButton=0x7f080043;
    	public static final int SRSupport=0x7f080044;
    	public static final int SRSupportTextView=0x7f080045;
    	public static final int SRWebView=0x7f080046;
    	public static final int SRPaymentMethodsActivityDirectListView=0x01010000;
    	public static final int SRPaymentMethodsActivityOfferListView=0x01010001;
    	public static final int SRPaymentMethodsActivityInstallListView=0x01010002;
    	public static final int button_UUwall=0x7f080047;
    }  
    
    public static final class layout {
    	public static final int cpa_frame=0x7f030000;
    	public static final int cpa_juzi=0x7f030001;
    	public static final int facebook=0x7f030002;
    	public static final int list_layout_with_empty=0x7f030003;
    	public static final int my_item=0x7f030004;
    	public static final int my_list=0x7f030005;
    	public static final int product_details=0x7f030006;
    	public static final int rankinglist_header=0x7f030007;
    	public static final int rankinglist_item=0x7f030008;
    	public static final int rankinglist_save=0x7f030009;
    	public static final int sr_custom_title=0x7f03000a;
    	public static final int sr_direct_payment_activity_layout=0x7f03000b;
    	public static final int sr_list_direct_item_template=0x7f03000c;
    	public static final int sr_list_offer_item_template=0x7f03000d;
    	public static final int sr_offer_payment_activity_layout=0x7f03000e;
    	public static final int sr_payment_methods_activity_layout=0x7f03000f;
    	public static final int sr_support_layout=0x7f030010;
    	public static final int sr_webview_layout=0x7f030011;
    	public static final int uu=0x7f030012;
    }   
    
    public static final class attr {
     }
    
    public static final class style {
            public static final int Theme_NoBackground = 0x7f070000; 
    }
    
    public static final class string {
    	/**
    	 *     show error message when launch game
    	 */
    	public static final int error_message=0x7f060047;
    	/**
    	 *     show error message about the SD card
    	 */
    	public static final int error_sd_cards_message=0x7f060048;
    	public static final int facebook_grade=0x7f060057;
    	/**
    	 *    prop Enough_to_invite hint   
    	 */
    	public static final int Enough_to_invite=0x7f060058;
    	/**
    	 *      F2FAlertDialog string   
    	 */
    	public static final int F2FAlertDialog_Btn_Back=0x7f060059;
    	public static final int F2FAlertDialog_Btn_MoreGame=0x7f06005a;
    	public static final int F2FAlertDialog_Btn_Share=0x7f06005b;
    	public static final int F2FAlertDialog_Btn_MARKET=0x7f06005c;
    	public static final int F2FAlertDialog_FIRST_PLAY_MSG=0x7f06005d;
    	public static final int F2FAlertDialog_FIRST_PLAY_MSG_F2F_MONNEY=0x7f06005e;
    	public static final int F2FAlertDialog_FIRST_PLAY_MSG_F2F_GOLD=0x7f06005f;
    	public static final int F2FAlertDialog_FIRST_PLAY_MSG_F2F_DELAYER=0x7f060060;
    	public static final int F2FAlertDialog_FIRST_PLAY_MSG_F2F_EXTRALIFE=0x7f060061;
    	public static final int F2FAlertDialog_EVERYDAY_START_MSG=0x7f060062;
    	public static final int F2FAlertDialog_PASSLEVEL_MSG=0x7f060063;	
    	public static final int F2FAlertDialog_INVITE_IN_GAME_MSG=0x7f060064;
    	public static final int F2FAlertDialog_INVITE_CALLBACK_MSG=0x7f060065;
    	public static final int F2FAlertDialog_SMS_CONFIRM=0x7f060066;	
    	public static final int F2FAlertDialog_SMS_OK=0x7f060067;	
    	public static final int F2FAlertDialog_SMS_FAIL=0x7f060068;	
    	public static final int F2FAlertDialog_SMS_WAITING=0x7f060069;	
    	public static final int F2FAlertDialog_WIRELESS_SET=0x7f06006a;	
    	public static final int F2FMail_Title=0x7f06006e;	
    	public static final int F2F_All_Game_Install=0x7f06006b;	
    	public static final int F2F_Score_Our_Game=0x7f06006c;	
    	public static final int F2FMail_Disalbe=0x7f06006d;	
    	public static final int F2FMail_Content01=0x7f06006f;	
    	public static final int F2FMail_Content02=0x7f060070;	
    	public static final int F2FMail_Content03=0x7f060071;	
    	public static final int F2FMail_Content04=0x7f060072;	
    	public static final int F2FMail_Content05=0x7f060073;	
    	public static final int F2FMail_Content06=0x7f060074;	
    	public static final int F2FMail_Content07=0x7f060075;	
    	public static final int F2FMail_Content08=0x7f060076;	
    	public static final int Barrier_shielding=0x7f060077;	
    	public static final int F2F_recommendation_content=0x7f060078;	
    	public static final int F2F_recommendation_sina=0x7f060079;	
    	public static final int F2F_GAME_INSTALL_TIPS=0x7f06007a;	
    	public static final int F2F_GAME_NO_DOWNLOAD=0x7f06007b;	
    	public static final int F2F_GAME_DOWNLOADING=0x7f06007c;	
    	public static final int F2F_GAME_DOWNLOAD_FAIL=0x7f06007d;	
    	public static final int F2F_GAME_INSTALLED=0x7f06007e;	
    	public static final int F2F_GAME_NOINSTALL=0x7f06007f;	
    	public static final int F2F_GAME_QUEUE=0x7f060080;	
    	public static final int enable_sublevel_money_not_enough=0x7f060081;	
    	public static final int enable_sublevel_hint=0x7f060082;	
    	public static final int game_version_tip=0x7f060083;	
    	public static final int service_app_name=0x7f060084;	
    	public static final int service_update_game_count=0x7f060085;	
    	public static final int service_update_version=0x7f060086;	
    	public static final int service_download_over=0x7f060087;	
    	public static final int str_button_share=0x7f060089;	
    	public static final int service_version=0x7f060088;	
    	public static final int str_lock_level_context0=0x7f06008a;	
    	public static final int str_lock_level_context1=0x7f06008b;	
    	public static final int str_facebook_content=0x7f06008c;	
    	public static final int str_tweer_content=0x7f06008d;	
    	public static final int F2FRenRen_Content01=0x7f06008e;	
    	public static final int F2FRenRen_Content02=0x7f06008f;	
    	public static final int F2FRenRen_Content03=0x7f060090;	
    	public static final int F2FRenRen_Content04=0x7f060091;	
    	public static final int F2FRenRen_Content05=0x7f060092;	
	 	public static final int app_name=0x7f060093;	
    	public static final int language=0x7f060095;	
    	public static final int version_label=0x7f060094;	
    	public static final int str_shop_help_1_1=0x7f06009a; 	
    	public static final int str_shop_help_1_2=0x7f06009b; 	
    	public static final int str_shop_help_1_3=0x7f06009c; 	
    	public static final int str_shop_help_2_1=0x7f06009d; 	
    	public static final int str_shop_help_2_2=0x7f06009e; 	
    	public static final int str_shop_help_3_1=0x7f06009f; 	
    	public static final int str_shop_help_3_2=0x7f0600a0; 	
    	public static final int str_shop_help_4_1=0x7f0600a1; 	
    	public static final int str_shop_help_4_2=0x7f0600a2; 	
    	public static final int str_startGame=0x7f060098;    	  
    	public static final int str_level_hint=0x7f060099;   
    	public static final int game_title_tips=0x7f060096;
    	
    	public static final int str_share_ranking_name=0x7f0600bb;
    	public static final int str_share_ranking_content=0x7f0600bc;
    	
    	public static final int str_share_pass_level1_title=0x7f0600bd;
    	public static final int str_share_pass_level1_content=0x7f0600be;
    	public static final int str_share_pass_level2_title=0x7f0600bf;
    	public static final int str_share_pass_level2_content=0x7f0600c0;
    	public static final int str_share_pass_level3_title=0x7f0600c1;
    	public static final int str_share_pass_level3_content=0x7f0600c2;
    	public static final int str_share_pass_level4_title=0x7f0600c3;
    	public static final int str_share_pass_level4_content=0x7f0600c4;
    	
    	public static final int str_share_unlock_level1_title=0x7f0600c5;
    	public static final int str_share_unlock_level1_content=0x7f0600c6;
    	public static final int str_share_unlock_level2_title=0x7f0600c7;
    	public static final int str_share_unlock_level2_content=0x7f0600c8;
    	public static final int str_share_unlock_level3_title=0x7f0600c9;
    	public static final int str_share_unlock_level3_content=0x7f0600ca;
    	public static final int str_share_unlock_level4_title=0x7f0600cb;
    	public static final int str_share_unlock_level4_content=0x7f0600cc;
    	
    	public static final int str_share_unlock_bag2_title=0x7f0600cd;
    	public static final int str_share_unlock_bag2_content=0x7f0600ce;
    	public static final int str_share_unlock_bag3_title=0x7f0600cf;
    	public static final int str_share_unlock_bag3_content=0x7f0600d0;
    	public static final int str_share_unlock_bag4_title=0x7f0600d1;
    	public static final int str_share_unlock_bag4_content=0x7f0600d2;
    	public static final int str_share_unlock_egg_plastocene_title=0x7f0600d3;
    	public static final int str_share_unlock_egg_plastocene_content=0x7f0600d4;
    	public static final int str_share_unlock_shield_egg_title=0x7f0600d5;
    	public static final int str_share_unlock_shield_egg_content=0x7f0600d6;
    	public static final int str_share_unlock_egg_mine_title=0x7f0600d7;
    	public static final int str_share_unlock_egg_mine_content=0x7f0600d8;
    	public static final int str_share_unlock_food_egg_title=0x7f0600d9;
    	public static final int str_share_unlock_food_egg_content=0x7f0600da;
    	public static final int str_share_unlock_ice_egg_title=0x7f0600db;
    	public static final int str_share_unlock_ice_egg_content=0x7f0600dc;
    	public static final int str_share_unlock_fire_egg_title=0x7f0600dd;
    	public static final int str_share_unlock_fire_egg_content=0x7f0600de;
    	public static final int str_share_unlock_bomb_egg_title=0x7f0600df;
    	public static final int str_share_unlock_bomb_egg_content=0x7f0600e0;
    	public static final int str_share_unlock_gas_egg_title=0x7f0600e1;
    	public static final int str_share_unlock_gas_egg_content=0x7f0600e2;
    	public static final int str_share_unlock_rocket_egg_title=0x7f0600e3;
    	public static final int str_share_unlock_rocket_egg_content=0x7f0600e4;
    	
    	public static final int str_share_1_name=0x7f0600e5;
    	public static final int str_share_1_caption=0x7f0600e6;
    	public static final int str_share_2_name=0x7f0600e7;
    	public static final int str_share_2_caption=0x7f0600e8;
    	public static final int str_share_3_name=0x7f0600e9;
    	public static final int str_share_3_caption=0x7f0600ea;
    	public static final int str_share_4_name=0x7f0600eb;
    	public static final int str_share_4_caption=0x7f0600ec;
    	public static final int str_share_5_name=0x7f0600ed;
    	public static final int str_share_5_caption=0x7f0600ee;
    	public static final int str_share_6_name=0x7f0600ef;
    	public static final int str_share_6_caption=0x7f0600f0;
    	public static final int str_share_7_name=0x7f0600f1;
    	public static final int str_share_7_caption=0x7f0600f2;
    	public static final int str_share_8_name=0x7f0600f3;
    	public static final int str_share_8_caption=0x7f0600f4;
    	public static final int str_share_9_name=0x7f0600f5;
    	public static final int str_share_9_caption=0x7f0600f6;
    	public static final int str_share_10_name=0x7f0600f7;
    	public static final int str_share_10_caption=0x7f0600f8;
    	public static final int str_share_11_name=0x7f0600f9;
    	public static final int str_share_11_caption=0x7f0600fa;
    	public static final int str_share_12_name=0x7f0600fb;
    	public static final int str_share_12_caption=0x7f0600fc;
    	public static final int str_share_13_name=0x7f0600fd;
    	public static final int str_share_13_caption=0x7f0600fe;
    	public static final int str_share_14_name=0x7f0600ff;
    	public static final int str_share_14_caption=0x7f060100;
    	public static final int str_share_15_name=0x7f060101;
    	public static final int str_share_15_caption=0x7f060102;
    	public static final int str_share_16_name=0x7f060103;
    	public static final int str_share_16_caption=0x7f060104;
    	public static final int str_share_17_name=0x7f060105;
    	public static final int str_share_17_caption=0x7f060106;
    	public static final int str_share_18_name=0x7f060107;
    	public static final int str_share_18_caption=0x7f060108;
    	public static final int str_share_19_name=0x7f060109;
    	public static final int str_share_19_caption=0x7f06010a;
    	public static final int str_share_20_name=0x7f06010b;
    	public static final int str_share_20_caption=0x7f06010c;
    	public static final int str_share_21_name=0x7f06010d;
    	public static final int str_share_21_caption=0x7f06010e;
    	public static final int str_share_22_name=0x7f06010f;
    	public static final int str_share_22_caption=0x7f060110;
    	public static final int str_share_23_name=0x7f060111;
    	public static final int str_share_23_caption=0x7f060112;
    	public static final int str_share_24_name=0x7f060113;
    	public static final int str_share_24_caption=0x7f060114;
    	public static final int str_share_25_name=0x7f060115;
    	public static final int str_share_25_caption=0x7f060116;
    	public static final int str_share_26_name=0x7f060117;
    	public static final int str_share_26_caption=0x7f060118;
    	public static final int str_share_27_name=0x7f060119;
    	public static final int str_share_27_caption=0x7f06011a;
    	public static final int str_share_28_name=0x7f06011b;
    	public static final int str_share_28_caption=0x7f06011c;
    	public static final int str_share_29_name=0x7f06011d;
    	public static final int str_share_29_caption=0x7f06011e;
    	public static final int str_share_30_name=0x7f06011f;
    	public static final int str_share_30_caption=0x7f060120;
    	public static final int str_share_31_name=0x7f060121;
    	public static final int str_share_31_caption=0x7f060122;
    	public static final int str_share_32_name=0x7f060123;
    	public static final int str_share_32_caption=0x7f060124;
    	public static final int str_share_33_name=0x7f060125;
    	public static final int str_share_33_caption=0x7f060126;
    	public static final int str_share_34_name=0x7f060127;
    	public static final int str_share_34_caption=0x7f060128;
    	public static final int str_share_35_name=0x7f060129;
    	public static final int str_share_35_caption=0x7f06012a;
    	public static final int str_share_36_name=0x7f06012b;
    	public static final int str_share_36_caption=0x7f06012c;
    	public static final int str_share_37_name=0x7f06012d;
    	public static final int str_share_37_caption=0x7f06012e;
    	public static final int str_share_38_name=0x7f06012f;
    	public static final int str_share_38_caption=0x7f060130;
    	public static final int str_share_39_name=0x7f060131;
    	public static final int str_share_39_caption=0x7f060132;
    	public static final int str_share_40_name=0x7f060133;
    	public static final int str_share_40_caption=0x7f060134;
    	public static final int str_share_41_name=0x7f060135;
    	public static final int str_share_41_caption=0x7f060136;
    	public static final int str_share_42_name=0x7f060137;
    	public static final int str_share_42_caption=0x7f060138;
    	public static final int str_share_43_name=0x7f060139;
    	public static final int str_share_43_caption=0x7f06013a;
    	public static final int str_share_44_name=0x7f06013b;
    	public static final int str_share_44_caption=0x7f06013c;
    	public static final int str_share_45_name=0x7f06013d;
    	public static final int str_share_45_caption=0x7f06013e;
    	
    	/**
    	 *     offer wall string
    	 */
    	
    	public static final int str_offerwall_title=0x7f060018;	
    	public static final int str_offerwall_content=0x7f060019;	
    	public static final int str_offerwall_button_see_uuwall=0x7f06001a;	
    	public static final int str_offerwall_button_see_juzi=0x7f06001b;	
    	public static final int str_offerwall_hint_see_f2fpoint=0x7f06001c;	
    	public static final int str_offerwall_exchange=0x7f06001d; 
    	public static final int str_dilaog_highscore=0x7f060020;	
    	public static final int str_dilaog_passlevel=0x7f060021;	
    	public static final int str_dilaog_score=0x7f060022;	
    	public static final int str_dilaog_fail=0x7f060023;	
    	/**
    	 *        offerwall purchase  string
    	 */
    	public static final int str_button_later=0x7f06001f;
    	public static final int str_button_donow=0x7f06001e;
    	public static final int store_asset=0x7f06002a;
    	public static final int store_label_price=0x7f06002b;
    	public static final int store_label_units=0x7f06002c;
    	public static final int store_label_store_items=0x7f06002d;
    	public static final int store_label_mybag_items=0x7f06002e;
    	public static final int store_button_store=0x7f06002f;	
    	public static final int store_button_mybag=0x7f060030;
    	public static final int store_label_or=0x7f060031;
    	
    	/**
    	 *    store tip string
    	 */
    	public static final int store_tip_number_error=0x7f060032;
    	public static final int store_tip_purchase_count_error=0x7f060033;
    	
    	public static final int store_tip_gold_notenough_error=0x7f060034;
    	public static final int store_tip_finger_notenough_error=0x7f060035;
    	
    	public static final int store_tip_purchase_limit_error=0x7f060036;
    	public static final int store_tip_purchase_successful=0x7f060037;
    	public static final int store_tip_use_delayer=0x7f060039;
    	public static final int store_tip_use_extraLife=0x7f06003a;
    	
    	public static final int store_tip_network_inavailable=0x7f06003b;
    	public static final int store_tip_goshop_getdelayer=0x7f06003c;
    	public static final int store_tip_goshop_getextraLifes=0x7f06003d;
    	public static final int store_tip_expire=0x7f06003e;
    	public static final int store_mode_gold=0x7f060024;
    	public static final int store_mode_finger=0x7f060025;
    	public static final int store_product_name=0x7f060026;
    	public static final int store_product_price_gold=0x7f060027;
    	public static final int store_product_price_finger=0x7f060028;
    	public static final int store_purchase_getmore_gold=0x7f060029;
    	public static final int store_product_storage_count=0x7f060038;
   
    	/**
    	 *       product string
    	 */
    	public static final int product0001_name=0x7f06003f;//product name
    	public static final int product0001_comment=0x7f060040;//product comment	
    	public static final int product0002_name=0x7f060041;	
    	public static final int product0002_comment=0x7f060042;	
    	public static final int product0003_name=0x7f060043;	
    	public static final int product0003_comment=0x7f060044;
    	public static final int product0004_name=0x7f060045;	
    	public static final int product0004_comment=0x7f060046;

    	/**
    	 *        tip   string
    	 */
    	public static final int tip_install_content=0x7f060010;
    	/**
    	 *        rate us  string
    	 */
    	public static final int str_rate_title=0x7f060015;
    	public static final int str_rate_content=0x7f060016;
    	public static final int str_rate_button=0x7f060017;

    	/**
    	 *        dialog Message  string
    	 */
    	public static final int str_silent_mode=0x7f06000e;
    	public static final int str_eixt_content=0x7f06000f;

    	/**
    	 *        game over string
    	 */
    	public static final int game_over_content_try_again=0x7f060012;
    	
    	/**
    	 *   score string
    	 */
    	public static final int str_score=0x7f060013;
    	public static final int str_score_formart=0x7f060014;
    	
    	/**
    	 *   tips string
    	 */
    	public static final int str_tips=0x7f060011;
    	
    	
  	
    	
    	/**
    	 *get more gold dialog string	
    	 */
    	public static final int str_shop_getgold1=0x7f060154;
    	public static final int str_shop_getgold2=0x7f060155;
    	public static final int str_shop_getgold3=0x7f060156;
    	public static final int str_shop_sendsms=0x7f060157;

    	/**
    	 *button string
    	 */
    	public static final int str_button_use=0x7f060008;	
    	public static final int str_button_goshop=0x7f060009;	
    	public static final int str_button_cancel=0x7f060007;
    	public static final int str_button_ok=0x7f060004;	
    	public static final int str_button_yes=0x7f060005;	
    	public static final int str_button_no=0x7f060006;	
    	public static final int game_mode_01=0x7f060140;	
    	public static final int game_mode_02=0x7f060141;	
    	public static final int game_mode_03=0x7f060142;	
    	public static final int str_fastmode_pass1=0x7f060144;
    	public static final int str_fastmode_pass2_noaddrankinglist=0x7f060146;
    	public static final int str_fastmode_pass2_addtorankinglist=0x7f060145;
    	public static final int str_eixt_title=0x7f06013f;	
    	public static final int str_level_up=0x7f060143;	
    	public static final int str_passall_title=0x7f06000c;	
    	public static final int str_passall_content=0x7f06000d;	
    	public static final int game_title_rules=0x7f06000a;	
    	public static final int game_title_result=0x7f06000b;	
    	public static final int str_tutorial_egg_limit=0x7f0600a3;	
    	public static final int str_tutorial_launch=0x7f0600a4;	
    	public static final int str_tutorial_bear_attack=0x7f0600a5;	
    	public static final int str_tutorial_collect_gold=0x7f0600a6;	
    	public static final int str_tutorial_clear_egg=0x7f0600a7;	
    	
    	public static final int str_caption_start=0x7f0600aa;	
    	public static final int str_caption_start2=0x7f0600ab;	
    	public static final int str_caption_start3=0x7f0600ac;	
    	public static final int str_caption_start4=0x7f0600ad;	
    	public static final int str_caption_start5=0x7f0600ae;	
    	
    	public static final int str_shop_prop_unlock=0x7f0600af;
    	public static final int str_shop_knapscak_unlock=0x7f0600b1;
    	public static final int str_shop_start_hint_story=0x7f0600a9;
    	public static final int str_shop_start_hint_arena1=0x7f0600a8;
    	public static final int str_shop_warning=0x7f0600b0;
    	public static final int str_shop_no_monkey=0x7f0600b2;
    	public static final int str_shop_prop_upgrade=0x7f0600b3;
    	public static final int str_shop_no_permission=0x7f0600b4;
    	public static final int str_shop_sms=0x7f0600b5;		
		public static final int str_shop_sms_content=0x7f0600b6;
		public static final int str_shop_sms_bonus=0x7f0600b7;
		public static final int str_shop_sms_limit=0x7f0600b8;
		public static final int str_shop_sms_success=0x7f0600b9;
		public static final int str_shop_sms_fail=0x7f0600ba;
		
		public static final int str_achievement_title=0x7f06019d;
		
		/**
		 *   achievement string
		 */
		public static final int achievement_1_name=0x7f06019e;
		public static final int achievement_1_caption=0x7f06019f;
		public static final int achievement_2_name=0x7f0601a0;
		public static final int achievement_2_caption=0x7f0601a1;
		public static final int achievement_3_name=0x7f0601a2;
		public static final int achievement_3_caption=0x7f0601a3;
		public static final int achievement_4_name=0x7f0601a4;
		public static final int achievement_4_caption=0x7f0601a5;
		public static final int achievement_5_name=0x7f0601a6;
		public static final int achievement_5_caption=0x7f0601a7;
		public static final int achievement_6_name=0x7f0601a8;
		public static final int achievement_6_caption=0x7f0601a9;
		public static final int achievement_7_name=0x7f0601aa;
		public static final int achievement_7_caption=0x7f0601ab;
		public static final int achievement_8_name=0x7f0601ac;
		public static final int achievement_8_caption=0x7f0601ad;
		public static final int achievement_9_name=0x7f0601ae;
		public static final int achievement_9_caption=0x7f0601af;
		public static final int achievement_10_name=0x7f0601b0;
		public static final int achievement_10_caption=0x7f0601b1;
		public static final int achievement_11_name=0x7f0601b2;
		public static final int achievement_11_caption=0x7f0601b3;
		public static final int achievement_12_name=0x7f0601b4;
		public static final int achievement_12_caption=0x7f0601b5;
		public static final int achievement_13_name=0x7f0601b6;
		public static final int achievement_13_caption=0x7f0601b7;
		public static final int achievement_14_name=0x7f0601b8;
		public static final int achievement_14_caption=0x7f0601b9;
		public static final int achievement_15_name=0x7f0601ba;
		public static final int achievement_15_caption=0x7f0601bb;
		public static final int achievement_16_name=0x7f0601bc;
		public static final int achievement_16_caption=0x7f0601bd;
		public static final int achievement_17_name=0x7f0601be;
		public static final int achievement_17_caption=0x7f0601bf;
		public static final int achievement_18_name=0x7f0601c0;
		public static final int achievement_18_caption=0x7f0601c1;
		public static final int achievement_19_name=0x7f0601c2;
		public static final int achievement_19_caption=0x7f0601c3;
		public static final int achievement_20_name=0x7f0601c4;
		public static final int achievement_20_caption=0x7f0601c5;
		public static final int achievement_21_name=0x7f0601c6;
		public static final int achievement_21_caption=0x7f0601c7;
		public static final int achievement_22_name=0x7f0601c8;
		public static final int achievement_22_caption=0x7f0601c9;
		public static final int achievement_23_name=0x7f0601ca;
		public static final int achievement_23_caption=0x7f0601cb;
		public static final int achievement_24_name=0x7f0601cc;
		public static final int achievement_24_caption=0x7f0601cd;
		public static final int achievement_25_name=0x7f0601ce;
		public static final int achievement_25_caption=0x7f0601cf;
		public static final int achievement_26_name=0x7f0601d0;
		public static final int achievement_26_caption=0x7f0601d1;
		public static final int achievement_27_name=0x7f0601d2;
		public static final int achievement_27_caption=0x7f0601d3;
		public static final int achievement_28_name=0x7f0601d4;
		public static final int achievement_28_caption=0x7f0601d5;
		public static final int achievement_29_name=0x7f0601d6;
		public static final int achievement_29_caption=0x7f0601d7;
		public static final int achievement_30_name=0x7f0601d8;
		public static final int achievement_30_caption=0x7f0601d9;
		public static final int achievement_31_name=0x7f0601da;
		public static final int achievement_31_caption=0x7f0601db;
		public static final int achievement_32_name=0x7f0601dc;
		public static final int achievement_32_caption=0x7f0601dd;
		public static final int achievement_33_name=0x7f0601de;
		public static final int achievement_33_caption=0x7f0601df;
		public static final int achievement_34_name=0x7f0601e0;
		public static final int achievement_34_caption=0x7f0601e1;
		public static final int achievement_35_name=0x7f0601e2;
		public static final int achievement_35_caption=0x7f0601e3;
		public static final int achievement_36_name=0x7f0601e4;
		public static final int achievement_36_caption=0x7f0601e5;
		public static final int achievement_37_name=0x7f0601e6;
		public static final int achievement_37_caption=0x7f0601e7;
		public static final int achievement_38_name=0x7f0601e8;
		public static final int achievement_38_caption=0x7f0601e9;
		public static final int achievement_39_name=0x7f0601ea;
		public static final int achievement_39_caption=0x7f0601eb;
		public static final int achievement_40_name=0x7f0601ec;
		public static final int achievement_40_caption=0x7f0601ed;
		public static final int achievement_41_name=0x7f0601ee;
		public static final int achievement_41_caption=0x7f0601ef;
		public static final int achievement_42_name=0x7f0601f0;
		public static final int achievement_42_caption=0x7f0601f1;
		public static final int achievement_43_name=0x7f0601f2;
		public static final int achievement_43_caption=0x7f0601f3;
		public static final int achievement_44_name=0x7f0601f4;
		public static final int achievement_44_caption=0x7f0601f5;
		public static final int achievement_45_name=0x7f0601f6;
		public static final int achievement_45_caption=0x7f0601f7;
		public static final int achievement_46_name=0x7f0601f8;
		public static final int achievement_46_caption=0x7f0601f9;
		public static final int achievement_47_name=0x7f0601fa;
		public static final int achievement_47_caption=0x7f0601fb;
		public static final int achievement_48_name=0x7f0601fc;
		public static final int achievement_48_caption=0x7f0601fd;
		public static final int achievement_49_name=0x7f0601fe;
		public static final int achievement_49_caption=0x7f0601ff;
		public static final int achievement_50_name=0x7f060200;
		public static final int achievement_50_caption=0x7f060201;
		public static final int achievement_51_name=0x7f060202;
		public static final int achievement_51_caption=0x7f060203;
		
		public static final int str_content_success=0x7f060147;
    	public static final int str_content_fail=0x7f060148;
    	public static final int str_dialog_success_gold_earned=0x7f060149;
    	public static final int str_dialog_success_gold_total=0x7f06014a;
    	public static final int str_title_success=0x7f06014b;
    	public static final int str_title_fail=0x7f06014c;
    	public static final int str_shop_start=0x7f06014d;
    	public static final int str_shop_back=0x7f06014e;
    	public static final int str_shop_getgold=0x7f06014f;
    	public static final int str_shop_skip=0x7f060150;
    	public static final int str_shop_gold=0x7f060151;
    	public static final int str_shop_unlock=0x7f060152;
    	public static final int str_shop_upgrade=0x7f060153;
    	
    	public static final int handbook_bear1=0x7f060204;
    	public static final int handbook_bear2=0x7f060206;
    	public static final int handbook_bear3=0x7f060208;
    	public static final int handbook_bear4=0x7f06020a;
    	public static final int handbook_bear1_caption=0x7f060205;
    	public static final int handbook_bear2_caption=0x7f060207;
    	public static final int handbook_bear3_caption=0x7f060209;
    	public static final int handbook_bear4_caption=0x7f06020b;
    	public static final int handbook_egg1=0x7f06020c;
    	public static final int handbook_egg2=0x7f06020e;
    	public static final int handbook_egg3=0x7f060212;
    	public static final int handbook_egg4=0x7f060216;
    	public static final int handbook_egg5=0x7f06021e;
    	public static final int handbook_egg6=0x7f060214;
    	public static final int handbook_egg7=0x7f060220;
    	public static final int handbook_egg8=0x7f060210;
    	public static final int handbook_egg9=0x7f060218;
    	public static final int handbook_egg10=0x7f06021a;
    	public static final int handbook_egg11=0x7f06021c;
    	
    	public static final int handbook_egg1_caption=0x7f06020d;
    	public static final int handbook_egg2_caption=0x7f06020f;
    	public static final int handbook_egg3_caption=0x7f060213;
    	public static final int handbook_egg4_caption=0x7f060217;
    	public static final int handbook_egg5_caption=0x7f06021f;
    	public static final int handbook_egg6_caption=0x7f060215;
    	public static final int handbook_egg7_caption=0x7f060221;
    	public static final int handbook_egg8_caption=0x7f060211;
    	public static final int handbook_egg9_caption=0x7f060219;
    	public static final int handbook_egg10_caption=0x7f06021b;
    	public static final int handbook_egg11_caption=0x7f06021d;
    	
    	public static final int str_caption_egg_normal_name=0x7f060158;
    	public static final int str_caption_egg_normal_damage=0x7f060159;
    	public static final int str_caption_egg_normal_range=0x7f06015a;
    	public static final int str_caption_egg_normal_recharge=0x7f06015b;
    	public static final int str_caption_egg_normal_usage=0x7f06015c;
    	public static final int str_caption_egg_plastocene_name=0x7f06015d;
    	public static final int str_caption_egg_plastocene_damage=0x7f06015e;
    	public static final int str_caption_egg_plastocene_range=0x7f06015f;
    	public static final int str_caption_egg_plastocene_recharge=0x7f060160;
    	public static final int str_caption_egg_plastocene_usage=0x7f060161;
    	public static final int str_caption_egg_defend_name=0x7f060162;
    	public static final int str_caption_egg_defend_damage=0x7f060163;
    	public static final int str_caption_egg_defend_range=0x7f060164;
    	public static final int str_caption_egg_defend_recharge=0x7f060165;
    	public static final int str_caption_egg_defend_usage=0x7f060166;
    	public static final int str_caption_egg_landmine_name=0x7f060167;
    	public static final int str_caption_egg_landmine_damage=0x7f060168;
    	public static final int str_caption_egg_landmine_range=0x7f060169;
    	public static final int str_caption_egg_landmine_recharge=0x7f06016a;
    	public static final int str_caption_egg_landmine_usage=0x7f06016b;
    	public static final int str_caption_egg_food_name=0x7f06016c;
    	public static final int str_caption_egg_food_damage=0x7f06016d;
    	public static final int str_caption_egg_food_range=0x7f06016e;
    	public static final int str_caption_egg_food_recharge=0x7f06016f;
    	public static final int str_caption_egg_food_usage=0x7f060170;
    	public static final int str_caption_egg_ice_name=0x7f060171;
    	public static final int str_caption_egg_ice_damage=0x7f060172;
    	public static final int str_caption_egg_ice_range=0x7f060173;
    	public static final int str_caption_egg_ice_recharge=0x7f060174;
    	public static final int str_caption_egg_ice_usage=0x7f060175;
    	public static final int str_caption_egg_fire_name=0x7f060176;
    	public static final int str_caption_egg_fire_damage=0x7f060177;
    	public static final int str_caption_egg_fire_range=0x7f060178;
    	public static final int str_caption_egg_fire_recharge=0x7f060179;
    	public static final int str_caption_egg_fire_usage=0x7f06017a;
    	public static final int str_caption_egg_rocket_name=0x7f06017b;
    	public static final int str_caption_egg_rocket_damage=0x7f06017c;
    	public static final int str_caption_egg_rocket_range=0x7f06017d;
    	public static final int str_caption_egg_rocket_recharge=0x7f06017e;
    	public static final int str_caption_egg_rocket_usage=0x7f06017f;
    	public static final int str_caption_egg_bomb_name=0x7f060180;
    	public static final int str_caption_egg_bomb_damage=0x7f060181;
    	public static final int str_caption_egg_bomb_range=0x7f060182;
    	public static final int str_caption_egg_bomb_recharge=0x7f060183;
    	public static final int str_caption_egg_bomb_usage=0x7f060184;
    	public static final int str_caption_egg_poison_gas_name=0x7f060185;
    	public static final int str_caption_egg_poison_gas_damage=0x7f060186;
    	public static final int str_caption_egg_poison_gas_range=0x7f060187;
    	public static final int str_caption_egg_poison_gas_recharge=0x7f060188;
    	public static final int str_caption_egg_poison_gas_usage=0x7f060189;
    	
    	public static final int str_caption_knapsack1_name=0x7f060193;
    	public static final int str_caption_knapsack2_name=0x7f060194;
    	public static final int str_caption_knapsack3_name=0x7f060195;
    	public static final int str_caption_knapsack4_name=0x7f060196;
    	
    	public static final int str_caption_knapsack_usage=0x7f060197;
    	
    	public static final int str_caption_stump1_name=0x7f06018a;
    	public static final int str_caption_stump1_defense=0x7f06018b;
    	public static final int str_caption_stump1_usage=0x7f06018c;
    	public static final int str_caption_stump2_name=0x7f06018d;
    	public static final int str_caption_stump2_defense=0x7f06018e;
    	public static final int str_caption_stump2_usage=0x7f06018f;
    	public static final int str_caption_stump3_name=0x7f060190;
    	public static final int str_caption_stump3_defense=0x7f060191;
    	public static final int str_caption_stump3_usage=0x7f060192;
    	
    	public static final int str_profile_caption=0x7f060198;
    	public static final int str_profile_achievement=0x7f060199;
    	public static final int str_profile_rankinglist=0x7f06019a;
    	
    	
    	public static final int str_rankinglist_local_title=0x7f06019b;
    	public static final int str_rankinglist_global_title=0x7f06019c;
    	
    	public static final int rankinglist_lable=0x7f060049;
    	public static final int rankinglist_index=0x7f06004a;
    	public static final int rankinglist_name=0x7f06004b;
    	public static final int rankinglist_score=0x7f06004c;
    	public static final int rankinglist_score_title=0x7f06004d;
    	/**
    	 * when the player not enter name,show defalt name 
    	 */	   	
    	public static final int str_rankinglist_defaultname=0x7f060051;	   	
    	public static final int str_ranking_last_record=0x7f060052;	   	
    	public static final int str_ranking_best_record=0x7f060053;	   	
    	public static final int str_ranking_button_local=0x7f060054;	   	
    	public static final int str_ranking_button_global=0x7f060055;	   	
    	public static final int str_ranking_button_update=0x7f060056;	   	
    	public static final int rankinglist_contry=0x7f06004e;
    	public static final int rankinglist_unknown=0x7f06004f;
    	public static final int rankinglist_times=0x7f060050;
    
    	public static final int str_gameabout_tilte=0x7f060097;
    	public static final int str_gameabout_content_en=0x7f060001;
    	public static final int str_gameabout_content_cn=0x7f060002;
    	public static final int str_gameabout_content_cnfull=0x7f060003;
    	
    	public static final int framework_version=0x7f060000;//framework version
    	
    }
    
}
