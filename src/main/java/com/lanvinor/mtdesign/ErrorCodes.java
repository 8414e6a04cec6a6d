/*
 * Error codes returned by the server, held as strings with a note of each meaning. Being strings,
 * they must be compared with equals against the response value, never with ==, and always as whole
 * strings: 100000 and 1000001 share their leading digits but are different codes. The leading
 * digits group codes by area, and the same meaning, such as an empty parameter, recurs under a
 * different code in each area, so handling has to match the exact code.
 */
package com.lanvinor.mtdesign;

public class ErrorCodes {
	
	/**
	 * Codes 400002 to 400019 cover sign-up, login, SMS verification codes and third-party
	 * accounts; they are split over two blocks, this one and the last block of the class.
	 */
	public final static String ERROR_CODE_400016 = "400016"; //注册失败，请刷新后重试
	public final static String ERROR_CODE_400017 = "400017"; //用户已存在
	public final static String ERROR_CODE_400017_2 = "400017";//未登录， 请先登录
	public final static String ERROR_CODE_400018 = "400018"; //验证码格式错误
	public final static String ERROR_CODE_400019 = "400019"; //手机验证码不正确
	
	/**
	 * The 5000xx block covers bad or empty parameters, contacts, goods and their specifications,
	 * the shopping cart and sending verification codes.
	 */
	public final static String ERROR_CODE_500002 = "500002"; //参数错误
	public final static String ERROR_CODE_500007 = "500007"; //添加联系人失败
	public final static String ERROR_CODE_500008 = "500008"; //修改收货地址失败
	public final static String ERROR_CODE_500009 = "500009"; //参数不能为空
	public final static String ERROR_CODE_500010 = "500010"; //商品不存在
	public final static String ERROR_CODE_500011 = "500011"; //商品规格不存在
	public final static String ERROR_CODE_500012 = "500012"; //添加购物车失败
	public final static String ERROR_CODE_500013 = "500013"; //发送验证码失败
	
	/**
	 * The 6000xx block covers contact and shipping-address lookups and the default address.
	 */
	public final static String ERROR_CODE_600001 = "600001"; //查询结果为空，可能该联系人不存在
	public final static String ERROR_CODE_600002 = "600002"; //参数不能为空
	public final static String ERROR_CODE_600003 = "600003"; //修改默认地址失败
	public final static String ERROR_CODE_600004 = "600004"; //查询结果为空

	/**
	 * The 7000xx block covers creating, changing and fetching orders, confirming delivery and
	 * insufficient balance.
	 */
	public final static String ERROR_CODE_700001 = "700001"; //修改订单失败
	public final static String ERROR_CODE_700002 = "700002"; //确认收货失败
	public final static String ERROR_CODE_700003 = "700003"; //查询结果为空
	public final static String ERROR_CODE_700004 = "700004"; //服务器获取订单失败
	public final static String ERROR_CODE_700005 = "700005"; //添加订单失败
	public final static String ERROR_CODE_700006 = "700006"; //余额不足
	public final static String ERROR_CODE_700007 = "700007"; //传入的参数不能为空
	
	/**
	 * The 8000xx codes are split: 800002 and 800003 sit here and 800004 and 800005 further down.
	 */
	public final static String ERROR_CODE_800002 = "800002"; //查询结果为空
	public final static String ERROR_CODE_800003 = "800003"; //传入的参数不能为空
	
	/**
	 * Seven-digit codes such as 1500004 belong to the 1500xxx block of works and images, whose
	 * other codes follow further down.
	 */
	public final static String ERROR_CODE_100000 = "100000"; //查询订单为空
	public final static String ERROR_CODE_1500004 = "1500004"; //所传图片不正确
	public final static String ERROR_CODE_1500005 = "1500005"; //作品不存在
	
	/**
	 * The 1600xxx block covers payment requests: missing order data, login and available payment
	 * channels.
	 */
	public final static String ERROR_CODE_1600001 = "1600001"; //订单参数缺少
	public final static String ERROR_CODE_1600002 = "1600002"; //订单编号为空
	public final static String ERROR_CODE_1600003 = "1600003"; //用户未登录，请重新登录
	public final static String ERROR_CODE_1600004 = "1600004"; //没有任何支付通道
	public final static String ERROR_CODE_1600005 = "1600005"; //商品不存在
	
	/**
	 * The 1700xxx block covers shipment requests: order number, pen modes, image and QR code
	 * formats, login and the receiver's city.
	 */
	public final static String ERROR_CODE_1700001 = "1700001"; //请填写订单号
	public final static String ERROR_CODE_1700002 = "1700002"; //请至少选择一种钢笔模式
	public final static String ERROR_CODE_1700003 = "1700003"; //出货定义图片格式不正确
	public final static String ERROR_CODE_1700004 = "1700004"; //防伪二维码格式不正确
	public final static String ERROR_CODE_1700005 = "1700005"; //用户未登录，请重新登录
	public final static String ERROR_CODE_1700006 = "1700006"; //请填写订单号和收货人城市
	
	public final static String ERROR_CODE_800004 = "800004";  //查询结果为空
	public final static String ERROR_CODE_800005 = "800005"; //客户端未生成订单
	
	/**
	 * The 9000xx block covers users and their points.
	 */
	public final static String ERROR_CODE_900002 = "900002"; //用户不存在
	public final static String ERROR_CODE_900003 = "900003"; //获取积分的详情为空
	
	/**
	 * The 1000xxx block covers likes, comments, membership details and follows.
	 */
	public final static String ERROR_CODE_1000001 = "1000001"; //添加点赞失败
	public final static String ERROR_CODE_1000002 = "1000002"; //添加评论失败
	public final static String ERROR_CODE_1000003 = "1000003"; //获取会员详情为空
	public final static String ERROR_CODE_1000004 = "1000004"; //获取会员等级详情为空
	public final static String ERROR_CODE_1000005 = "1000005"; //获取关注为空
	
	/**
	 * The 1100xxx to 1400xxx blocks cover saving, publishing, commenting on and liking works;
	 * several of them repeat "work does not exist" under their own code.
	 */
	public final static String ERROR_CODE_1100001 = "1100001"; //该作品不存在
	public final static String ERROR_CODE_1100002 = "1100002"; //收藏失败
	public final static String ERROR_CODE_1100003 = "1100003"; //删除失败
	public final static String ERROR_CODE_1100004 = "1100004"; //参数为空
	
	public final static String ERROR_CODE_1200001 = "1200001"; //该作品不存在
	public final static String ERROR_CODE_1200002 = "1200002"; //该作品已发布
	public final static String ERROR_CODE_1200003 = "1200003"; //发布失败
	public final static String ERROR_CODE_1200004 = "1200004"; //参数错误
	
	public final static String ERROR_CODE_1300001 = "1300001"; //该评论不存在
	public final static String ERROR_CODE_1300002 = "1300002"; //评论失败
	public final static String ERROR_CODE_1300003 = "1300003"; //参数为空
	
	public final static String ERROR_CODE_1400001 = "1400001"; //点赞失败
	public final static String ERROR_CODE_1400002 = "1400002"; //该作品不存在
	public final static String ERROR_CODE_1400003 = "1400003"; //参数为空
	
	/**
	 * The 1500xxx block covers the cover image, image index and title of a work.
	 */
	public final static String ERROR_CODE_1500001 = "1500001"; //封面图片为空
	public final static String ERROR_CODE_1500002 = "1500002"; //编辑图片index加错位
	public final static String ERROR_CODE_1500003 = "1500003"; //标题为空
	
	/**
	 * The 1000xx block covers chat history and search keywords.
	 */
	public final static String ERROR_CODE_100001 = "100001"; //没有更多聊天了
	public final static String ERROR_CODE_100002 = "100002"; //参数错误
	public final static String ERROR_CODE_100003 = "100003"; //关键字不能为空
	
	/**
	 * The 2000xx block covers login by uuid and password and verification codes.
	 */
	public final static String ERROR_CODE_200001 = "200001"; //用户uuid和密码为空
	public final static String ERROR_CODE_200003 = "200003"; //用户不存在
	public final static String ERROR_CODE_200004 = "200004"; //用户名或密码错误
	public final static String ERROR_CODE_200006 = "200006"; //验证码错误
	
	/**
	 * The 3000xx block covers the version check: version number and operating system type.
	 */
	public final static String ERROR_CODE_300001 = "300001"; //没有获取到版本号
	public final static String ERROR_CODE_300002 = "300002"; //操作系统类型为空
	public final static String ERROR_CODE_300003 = "300003"; //最新版本为空
	public final static String ERROR_CODE_300004 = "300004"; //操作系统类型不存在
	
	public final static String ERROR_CODE_400002 = "400002"; //短信接口额度已用完
	public final static String ERROR_CODE_400003 = "400003"; //12小时内验证码发送次数过多
	public final static String ERROR_CODE_400004 = "400004"; //30秒内只能获取一次验证码
	public final static String ERROR_CODE_400005 = "400005"; //获取验证码失败
	public final static String ERROR_CODE_400006 = "400006"; //手机验证码不正确
	public final static String ERROR_CODE_400007 = "400007"; //设置密码失败
	public final static String ERROR_CODE_400008 = "400008"; //绑定微信失败
	public final static String ERROR_CODE_400009 = "400009"; //登录失败
	public final static String ERROR_CODE_400010 = "400010"; //转注册失败
	public final static String ERROR_CODE_400011 = "400011"; //该用户不存在
	public final static String ERROR_CODE_400012 = "400012"; //转注册连接超时
	public final static String ERROR_CODE_400013 = "400013"; //第三方连接失败
	public final static String ERROR_CODE_400014 = "400014"; //查询已存在的第三方登陆信息失败
	public final static String ERROR_CODE_400015 = "400015"; //第三方登录失败

}
