/*
 * Shared integer and string constants: activity request and result codes, action types, intent and
 * preference keys, the font path, local payment error codes and status codes.
 */
package com.lanvinor.mtdesign;

public class CodeConstants {

	public static final int SIZE_1280 = 1280;

	/**
	 * Values in this request group are all distinct; keeping them so lets a returned result be
	 * matched to the request that started it.
	 */
	public static final int REQUEST_CODE_42 = 42;
	public static final int REQUEST_CODE_50 = 50;
	public static final int REQUEST_CODE_51 = 51;
	public static final int REQUEST_CODE_60 = 60;
	public static final int REQUEST_CODE_70 = 70;
	public static final int REQUEST_CODE_71 = 71;
	public static final int REQUEST_CODE_72 = 72;
	public static final int REQUEST_CODE_73 = 73;
	public static final int REQUEST_CODE_80 = 80;
	public static final int REQUEST_CODE_81 = 81;
	public static final int REQUEST_CODE_82 = 82;
	public static final int REQUEST_CODE_83 = 83;
	public static final int REQUEST_CODE_85 = 85;
	public static final int REQUEST_CODE_86 = 86;
	public static final int REQUEST_CODE_87 = 87;
	public static final int REQUEST_CODE_88 = 88;
	public static final int REQUEST_CODE_89 = 89;
	public static final int REQUEST_CODE_90 = 90;
	public static final int REQUEST_CODE_91 = 91;
	
	/**
	 * Action types 1 to 4 use the same numbers as RESULT_CODE_1 to RESULT_CODE_4 and as
	 * STATUS_CODE_1, STATUS_CODE_3 and STATUS_CODE_4, so a bare int cannot tell these groups
	 * apart; compare a value only against constants of its own group.
	 */
	public static final int ACTION_TYPE_1 = 1; //编辑款式
	public static final int ACTION_TYPE_2 = 2; //收藏款式
	public static final int ACTION_TYPE_3 = 3; //私人定制
	public static final int ACTION_TYPE_4 = 4; //收藏款式(前往设计)
	public static final String ACTION_PARAM_KEY = "params.opt.action";
	
	/**
	 * RESULT_CODE_0 is 0, the same value as Activity.RESULT_CANCELED, so a screen closed without
	 * setting a result reports the same code as RESULT_CODE_0.
	 */
	public static final int RESULT_CODE_0 = 0;
	public static final int RESULT_CODE_1 = 1;
	public static final int RESULT_CODE_2 = 2;
	public static final int RESULT_CODE_3 = 3;
	public static final int RESULT_CODE_4 = 4;
	
	public static final String LOGIN_BACKGROUND_BITMAP_KEY = "login_background_bitmap";
	
	public static final String HOME_INDEX_KEY = "home_index";
	
	public static final String PHOTO_LIST_CACHE_PATH_KEY = "photo_list_cache_path";
	
	/**
	 * Path inside the app's assets; AppInitializer passes it to Calligraphy as the default font,
	 * so the file must exist there.
	 */
	public static final String FONT_PATH = "fonts/fangzheng_lantingkanghei_gbk.ttf";
	
	public static final String USER_ID_KEY = "USER_ID";
	
	public static final String GLOBAL_MESSAGE_CALLBACK_ACTION = "global_message_callback"; 
	/*
	 * 是否开启调试模式
	 */
	/************开关 start************/
	public static final boolean DEBUG_ENABLED = BuildInfo.DEBUG_ENABLED;
	/************开关 end************/
	
	/**
	 * 支付宝类错误码
	 */
	public static final int ERROR_CODE_999 = 999; //支付宝-支付类错误码
	
	/**
	 * Payment errors use 998 and 999 and the missing-app prompts use 1000 and 1002; these are
	 * local ints, separate from the server's string codes in ErrorCodes.
	 */
	public static final int ERROR_CODE_998 = 998; //微信支付-支付类错误码
	
	public static final int ERROR_CODE_1000 = 1000; //支付宝未安装提示
	
	public static final int ERROR_CODE_1002 = 1002; //微信未安装提示
	
	
	/**
	 * 特定错误码，需特殊处理
	 */
	public static final int ERROR_CODE_10103 = 10103; //该用户不能购买两次同一件商品
	
	/**
	 * Status codes are sparse: only the listed values are defined, and gaps such as 2, 5 or 12
	 * have no constant.
	 */
	public static final int STATUS_CODE_1 = 1;
	public static final int STATUS_CODE_3 = 3;
	public static final int STATUS_CODE_4 = 4;
	public static final int STATUS_CODE_6 = 6;
	public static final int STATUS_CODE_7 = 7;
	public static final int STATUS_CODE_10 = 10;
	public static final int STATUS_CODE_11 = 11;
	public static final int STATUS_CODE_13 = 13;
	public static final int STATUS_CODE_20 = 20;
	public static final int STATUS_CODE_21 = 21;
	public static final int STATUS_CODE_22 = 22;
	public static final int STATUS_CODE_24 = 24;
	public static final int STATUS_CODE_30 = 30;
	public static final int STATUS_CODE_31 = 31;
	public static final int STATUS_CODE_32 = 32;
	public static final int STATUS_CODE_33 = 33;
	
	public static final int STATUS_CODE_40 = 40; //请求新品
	public static final int STATUS_CODE_41 = 41; //请求推荐
}
