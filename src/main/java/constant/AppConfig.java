/*
 * Holds app-wide constants: the fixed file and folder names used for photos, crops, share images,
 * error logs and downloaded layer images; small integer constants; a local data version tag; an
 * environment switch; and every server endpoint the app calls. All endpoints from the user group
 * to the share page are built by appending a path to apiBaseUrl, which is read once, at class
 * initialization, from the api.base.url system property, with a built-in default. Because the
 * concatenation happens at that moment, the property must be set before AppConfig is first used,
 * and reassigning apiBaseUrl later leaves every derived URL unchanged. The environment and URL
 * fields are not final, so any code can overwrite them at runtime.
 */
package constant;

public class AppConfig {

    /**
     * These are bare file names with no folder; callers join them to a directory, and since each
     * is one fixed name, every write to the same directory lands on the same file.
     */
    public static final String tempTakePhotoName = "tempTakePhoto.jpg";//拍照存储的文件名
    public static final String tempCropPhotoName = "tempCropPhoto.jpg";//截图存储的文件名
    /**
     * The extension is only part of the name; the image format is whatever the caller encodes when
     * writing it.
     */
    public static final String designSharePhotoName = "DesignSharePhoto.png";//作品分享图片的文件名
    /**
     * Folder names rather than paths, resolved by callers against a base directory.
     */
    public static final String errorLogDir = "errorLog";//错误日志存储的文件夹
    public static final String cameraDir = "GDCamera";//拍照文件存储的文件夹
    public static final String materiaImageDir = "GDMateriaImg";//后台下载的图层图片存储的文件夹

    //一些枚举
    public static final int enumValueOne = 1;
    /**
     * Each constant's value is exactly the number spelled in its name, so changing a value breaks
     * what the name tells its callers.
     */
    public static final int enumValueThree = 3;
    public static final int enumValueFive = 5;
    public static final int enumValueSix = 6;
    public static final int enumValueSeven = 7;
    public static final int enumValueEight = 8;
    public static final int enumValueTen = 10;
    public static final int enumValueFifteen = 15;
    public static final int enumValueTwenty = 20;
    public static final int enumValueThirty = 30;


    /**
     * Final, so a new local data version means editing this string and rebuilding.
     */
    public static final String dataVersion = "20151110012532";//本地数据版本

    /**
     * Environment codes: currentEnv holds one of them and starts as envRelease. Nothing here links
     * currentEnv to apiBaseUrl, so switching environment does not change any URL below.
     */
    public static int envTest = 1;//测试环境
    public static int envRelease = 2;//正式环境
    public static int currentEnv = envRelease;//当前环境，默认正式

    //统一请求URL
    public static String apiBaseUrl = System.getProperty("api.base.url", "http://api.designshop.example/");

    //统一请求URL
    public static String loginUrl = apiBaseUrl + "User/Login";//（用户登录）
    /**
     * Each URL is base plus a Controller/Action path, joined by plain concatenation, so the base
     * needs its trailing slash (the default has one); without it the result would be base followed
     * directly by User/Register.
     */
    public static String registerUrl = apiBaseUrl + "User/Register";//（用户注册）
    public static String thirdpartyLoginUrl = apiBaseUrl + "User/ThirdpartyLogin";//（第三方登录）
    public static String headUrl = apiBaseUrl + "User/Head";//（头像）
    public static String forgotPasswordUrl = apiBaseUrl + "User/ForgotPassword";//（忘记密码）
    public static String changePasswordUrl = apiBaseUrl + "User/ChangePassword";//（修改密码）
    public static String getCashAccountUrl = apiBaseUrl + "User/GetCashAccount";//（获取用户提现资料）
    public static String getCashDetailsUrl = apiBaseUrl + "User/GetCashDetails";//（获取提现记录）
    public static String listBanksUrl = apiBaseUrl + "User/ListBanks";//（获取银行列表）
    public static String bankBindCheckUrl = apiBaseUrl + "User/BankBindCheck";//（验证银行卡绑定）
    public static String withdrawalsUrl = apiBaseUrl + "User/Withdrawals";//（申请提现）
    public static String userCenterInfoUrl = apiBaseUrl + "User/GetUserCenterInfo";//（获取用户中心信息）
    public static String getUserFollowUrl = apiBaseUrl + "User/GetUserFollow";//（获取用户关注）
    public static String fansUrl = apiBaseUrl + "User/GetFans";//（获取粉丝列表）
    public static String feedUrl = apiBaseUrl + "User/Feed";//（获取关注动态）
    public static String designerRecommendsUrl = apiBaseUrl + "User/DesignerUserRecommends";//（设计师推荐）
    public static String followUserUrl = apiBaseUrl + "User/UserFollow";//（用户关注）
    public static String editIntroductionUrl = apiBaseUrl + "User/EditUserIntroduction";//（编辑用户简介）

    /**
     * System endpoints for data refresh, materials and lookup lists such as logistics companies
     * and pay modes, all on the same base.
     */
    public static String refreshDataUrl = apiBaseUrl + "Sys/RefreshData";//（刷新数据）
    public static String materiaUrl = apiBaseUrl + "Sys/Materia";//（获取素材）
    public static String libraryPageUrl = apiBaseUrl + "Sys/LibraryPage";//（素材库分页）
    public static String logisticsUrl = apiBaseUrl + "Sys/Logistics";//（物流公司）
    public static String payModeUrl = apiBaseUrl + "Sys/PayMode";//（支付方式列表）
    public static String noticeMessageUrl = apiBaseUrl + "Sys/GetNoticeMessage";//（获取消息通知）

    /**
     * Works endpoints; like every entry here they are fixed strings, and any query parameters are
     * added by the caller.
     */
    public static String designUrl = apiBaseUrl + "Works/Design";//（作品设计）
    public static String worksAddUrl = apiBaseUrl + "Works/Add";//（新增作品）
    public static String uploadUrl = apiBaseUrl + "Works/Upload";//（作品上传）
    public static String worksListUrl = apiBaseUrl + "Works/List";//（作品列表）
    public static String worksListByZanUrl = apiBaseUrl + "Works/ListByZan";//（作品列表-根据点赞数）
    /**
     * This is not a separate endpoint: it copies worksListByZanUrl's value at initialization, so
     * favourites come from the same path, and reassigning either field later does not update the
     * other.
     */
    public static String collectListUrl = worksListByZanUrl;//（收藏列表：用户点赞过的作品）
    public static String worksDeleteUrl = apiBaseUrl + "Works/Delete";//（删除作品）
    public static String setWorkOpenUrl = apiBaseUrl + "Works/SetWorkOpen";//（设置作品公开与否）

    public static String addressAddUrl = apiBaseUrl + "Address/Add";//（添加收件地址）
    public static String addressListUrl = apiBaseUrl + "Address/List";//（获取收件地址列表）
    public static String addressEditUrl = apiBaseUrl + "Address/Edit";//（修改收件地址）
    public static String addressDeleteUrl = apiBaseUrl + "Address/Delete";//（删除收件地址）
    public static String isDefaultUrl = apiBaseUrl + "Address/IsDefault";//（设置默认收件地址）

    public static String cartListUrl = apiBaseUrl + "Cart/List";//（显示购物车）
    public static String cartAddUrl = apiBaseUrl + "Cart/Add";//（添加到购物车）
    public static String cartEditUrl = apiBaseUrl + "Cart/Edit";//（修改购物车）
    public static String cartBatchDeleteUrl = apiBaseUrl + "Cart/BatchDelete";//（批量删除购物车物品）
    public static String cartNumUrl = apiBaseUrl + "Cart/CartNum";//（购物车数量）

    public static String searchInfoUrl = apiBaseUrl + "Designer/GetSearchInfo";//（获取搜索信息）
    public static String designerListUrl = apiBaseUrl + "Designer/GetDesignerList";//（获取设计师列表）
    public static String designDetailUrl = apiBaseUrl + "Designer/GetDesignDetail";//（作品详情）
    public static String designListUrl = apiBaseUrl + "Designer/GetDesignList";//（获取作品列表）
    public static String designCommentListUrl = apiBaseUrl + "Designer/GetDesignCommentList";//（获取评论列表）
    public static String zanByUserIdUrl = apiBaseUrl + "Designer/GetZanByUserId";//（根据用户Id获取点赞列表）
    public static String designCommentByUserIdUrl = apiBaseUrl + "Designer/GetDesignCommentByUserId";//（根据用户Id获取评论列表）
    public static String zanListUrl = apiBaseUrl + "Designer/GetZanList";//（获取点赞列表）
    public static String zanUrl = apiBaseUrl + "Designer/Zan";//（点赞）
    public static String designerRegisterUrl = apiBaseUrl + "Designer/Register";//（设计师注册）
    public static String designCommentUrl = apiBaseUrl + "Designer/DesignComment";//（发表评论）

    /**
     * Order endpoints cover the order lifecycle from generation and pay-mode change through
     * payment check, cancellation, logistics and details.
     */
    public static String orderPageListUrl = apiBaseUrl + "Order/PageList";//（订单列表）
    public static String generatePrimaryUrl = apiBaseUrl + "Order/GeneratePrimary";//（生成订单）
    public static String editOrderModeUrl = apiBaseUrl + "Order/EditOrderMode";//（更新订单方式）
    public static String doCloseUrl = apiBaseUrl + "Order/DoClose";//（订单取消）
    public static String isPaidUrl = apiBaseUrl + "Order/IsPaid";//（是否已支付）
    public static String orderLogisticsUrl = apiBaseUrl + "Order/GetOrderLogistics";//（订单物流）
    public static String orderDetailedUrl = apiBaseUrl + "Order/Detailed";//（订单详情）
    public static String userCouponUrl = apiBaseUrl + "Order/GetUserCoupon";//（获取用户优惠券）
    public static String couponMoneyUrl = apiBaseUrl + "Order/GetCouponMoney";//（获取优惠券金额）

    /**
     * Payment endpoints on the app's own server; the payment request data is fetched from here
     * rather than built on the device.
     */
    public static String paySendUrl = apiBaseUrl + "Pay/PaySend";//（发送支付）
    public static String payAiPayRequestUrl = apiBaseUrl + "Pay/PayAiPayRequestData";//（获取爱贝支付请求数据）
    public static String unifiedRequestUrl = apiBaseUrl + "Pay/UnifiedRequestData";//（获取统一下单请求数据）
    public static String wechatUnifiedOrderUrl = apiBaseUrl + "Pay/WechatUnifiedOrder";//（微信统一下单）

    public static String goodsSubjectPageUrl = apiBaseUrl + "Goods/GetGoodsSubjectPage";//（获取商品专题页）
    public static String subjectByDesignPageUrl = apiBaseUrl + "Goods/GetSubjectByDesignPage";//（根据作品获取专题页）

    public static String designerCarouselsUrl = apiBaseUrl + "News/DesignerCarousels";//（获取设计师界面轮播图）

    /**
     * These are static HTML pages under the same base rather than API actions; AboutSize sits at
     * the base root while the rest are under Res/Pages.
     */
    public static String aboutSizeUrl = apiBaseUrl + "AboutSize.html";//（尺寸介绍）
    public static String productInfoUrl = apiBaseUrl + "Res/Pages/ProductInfo.html";//（产品介绍）
    public static String afterServiceUrl = apiBaseUrl + "Res/Pages/AfterService.html";//（售后服务介绍）
    public static String maskExplainUrl = apiBaseUrl + "Res/Pages/MaskExplain.html";//（口罩产品说明）
    public static String printEffectUrl = apiBaseUrl + "Res/Pages/PrintEffect.html";//（打印效果图）

    public static String shareWorkUrl = apiBaseUrl + "Works/Share";//(分享作品)

    //其它相关网址
    public static String appStoreUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lanvinor.mtdesign&amp;g_f=991653";//应用宝下载地址
    public static String baiduUrl = "https://www.baidu.com/";//百度网址
    public static String weiboUrl = "http://weibo.com/u/1234567890";//微博主页


}
