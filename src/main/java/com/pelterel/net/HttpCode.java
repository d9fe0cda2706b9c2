/*
 * Holds the API addresses the network layer calls, as string constants. Most are relative paths
 * that Internet.post, Internet.get and Internet.postFile append to URL. BASE_SIGNATURE is the
 * separate prefix that Internet.signPost puts before its path. A handful of constants already
 * begin with URL and so are complete addresses; passing one to those helpers would add the prefix
 * twice. No value is computed at run time except URL itself, which is read once from a system
 * property when the class first loads.
 */
package com.pelterel.net;

public final class HttpCode {

    /**
     * Read from the pelterel.api.url system property when the class initialises, falling back to
     * the built-in default. Setting the property after this class has loaded changes nothing,
     * because this value and every constant concatenated from it are fixed then. The default ends
     * in a query parameter, so a path such as LOGIN is sent as that parameter's value rather than
     * as a URL path segment.
     */
    public static final String URL = System.getProperty("pelterel.api.url", "http://gzapp.example/api.php?s=");
    /**
     * Prefix that Internet.signPost places before its path. Replies under it use a boolean success
     * field rather than the numeric code used under URL. Unlike URL, it is a fixed literal with no
     * property override.
     */
    public static final String BASE_SIGNATURE = "http://203.0.113.10:10040/LJframe/";
    ///////////////////////////// 司法所轮询接口//////////////////
    public static final String USER_NOTARY_VERIFY = "user/Notary/verify";
    /////////////////////////////  T司法所轮询接口//////////////////
    public static final String USER_NOTARY_VERIFY_T = "user/notary/verify_t";

////////////////////////////////  司法所接口////////////////////////////////////

    /**
     * 司法所修改次数接口
     */
    public static final String USER_NOTARY_ALTERTIMES = "user/Notary/altertimes";

    ///////////////////////////////// 获取文件基准信息////////////////////////////

    public static final String TEMPTREE = "contrast/system/tempTree";
    /**
     * Relative path. USER_WTNOTARY_UPDATEVIDEO below names the same action under a different
     * controller, so the two are not interchangeable.
     */
    public static final String USER_NOTARY_UPDATEVIDEO = "user/Notary/updatevideo";


    ////////////////////////////////  公证处接口////////////////////////////////////
    /**
     * 公证处头像修改
     */
    public static final String USER_NOTARY_UPDATE_AVATAR = "user/Notary/updateAvatar";
    public static final String USER_NOTARY_VERIFY_ORDER_DETAIL = "user/Notary/verifyOrderDetail";
    /**
     * 公证处订单confirm
     */
    public static final String USER_NOTARY_ORDERCONFIRM = "user/Notary/orderConfirm";
    /**
     * 公证处订单列表
     */
    public static final String USER_NOTARY_ORDERLIST = "user/Notary/orderList";
    /**
     * 公证处订单详情
     */
    public static final String USER_NOTARY_ORDERDETAIL = "user/Notary/orderDetail";


    ///////////////////////////// 文稿首页接口 ////////////////////////////////

    /**
     * 首页信息
     */
    public static final String GOODS_INDEX_GOODSCLASS = "goods/index/goodsClass";

    /**
     * 首页服务事项
     */
    public static final String GOODS_INDEX_GET_CATE_GOODS = "goods/index/getCateGoods";

    /**
     * 首页产品详情
     */
    public static final String GOODS_INDEX_GOODS_DATEIL = "goods/index/goodsDateil";
    /**
     * 委托书 列表
     */
    public static final String ENTRUST_LIST_GET = "goods/Index/commonEntrust";

    ////////////////////////////////// 在线办理////////////////////////////////////////////////////
    public static final String ONLINE_APPLY = "online/apply";
    /////////////////////////////////   强制执行申请////////////////////////////////////////////////////////////
    /**
     * 强制执行 - 申请人默认填写
     */
    public static final String USER_CHECK = URL + "user/public/checkstaff";
    /**
     * 强制执行 第2步
     */
    public static final String USER_UPLOAD_ADDRESS = "user/Upload/address";
    /**
     * 强制执行 第3步(上传申请书)
     */
    public static final String USER_UPLOAD_INVOICE = "user/Upload/invoice";
    /**
     * 强制执行 第4步 上传笔录 材料
     */
    public static final String USER_UPLOAD_RECEIVE_ORDER = "user/Upload/receiveorder";

    /**
     * 获取裁定书及申诫书
     */
    public static final String READ_COMMITMENT = "user/Upload/readCommitment";

    ///////////////////////////////// 我的////////////////////////////////////////////
    public static final String ADMIN_SUBMIT_ORDER = "user/Upload/commitOrder";
    /**
     * 添加收藏视频
     */
    public static final String ADD_SHELF_VIDEO = "user/Upload/addSelfVideo";

    ///////////////////////////////// 用户首页 账号相关////////////////////////////////////////////
    /**
     * 用户添加建议接口
     */
    public static final String USER_ADMIN_ADD_ADVISE = "home/advise/doAdvise.html";
    /**
     * 重置密码接口
     */
    public static final String USER_ADMIN_RESET_PWD = "user/userlogin/passwordReset_p";
    /**
     * 用户登录接口
     */
    public static final String LOGIN = "user/Public/login";
    /**
     * 验证码登陆接口
     */
    public static final String LOGIN_BY_CODE = "user/Public/loginbycode";
    /**
     * 更换手机号（第一步获取旧的手机验证码）
     */
    public static final String USER_GET_OLD_MOBILE_CODE = "user/Userlogin/getOldMobileCode";
    /**
     * 换绑保存手机号
     */
    public static final String USER_CHANGE_PHONE = "user/Userlogin/saveMobile";
    /**
     * 获取活动公告
     */
    public static final String USER_GET_NOTICE = "user/Userlogin/siteNotice";
    /**
     * 获取联系方式
     */
    public static final String USER_GET_CONTACT = "user/Userlogin/getContact";
    /**
     * 获取用户信息
     */
    public static final String USER_GET_USER_INFO = "user/Userlogin/getUserInfo";
    /**
     * 完善个人信息
     */
    public static final String USER_REPLENISH_INFO = "user/Userlogin/replenishInfo";
    /**
     * 人脸认证接口
     */
    public static final String USER_CHANGE_ORDER_DATA_FACE_VERIFICATION = "user/Registration/FaceVerification";
    /**
     * 获取认证url
     */
    public static final String USER_REGISTRATION_GET_USERINFO = "user/Registration/getuserinfo";
    /**
     * 删除订单
     */
    public static final String USER_DELETE_ORDER = "user/Forceorder/userDeleteOrder";
    /**
     * 签到约定时间
     */
    public static final String USER_APPOINTMENT_TIME = "user/Forceorder/appointment";
    /**
     * 找回密码第一步 获取验证码
     */
    public static final String USER_GET_CODE_FOR_RESET = "user/Public/getcodeforreset";
    /**
     * 获取章
     */
    public static final String USER_ANXIN_GETSIGN = "user/Anxin/getSign";
    /**
     * The Anxint constants here and below mirror the Anxin ones (getSign, proxySign, updateimguel)
     * under a second controller segment. Each pair differs only in that segment, so the one chosen
     * decides which controller receives the call.
     */
    public static final String USER_ANXINT_ADDUSER = "user/Anxint/adduser";
    public static final String USER_ANXIN_PROXYSIGN = "user/Anxin/proxySign";
    public static final String USER_GET_SPONSOR = "user/Get/getsponsor";
    public static final String USER_GET_CANCEL_ORDER = "user/Get/cancelorder";
    /**
     * 退出登录
     */
    public static final String USER_LOGOUT = "user/Public/logout";
    /**
     * 强制执行订单总详情
     */
    public static final String USER_GET_ORDER_DETAIL = "user/Forceorder/getForderbyid";
    /**
     * Force-order paths. getForderbyid (USER_GET_ORDER_DETAIL above) and getForderByOrderid here
     * are distinct actions that differ in casing and suffix.
     */
    public static final String USER_FORCE_ORDER_SUBMIT_ORDER = "user/Forceorder/submitallorder";
    public static final String USER_GET_SEARCH_ORDER = "user/Forceorder/findOrderByNum";
    public static final String USER_ALL_ORDER = "user/Forceorder/findallorder";
    public static final String USER_GET_OTHER_ORDER_DETAIL_BY_ID = "user/Forceorder/getForderByOrderid";
    public static final String USER_GET_SUBSCRIBE_TIME = "user/Get/subscribetime";
    /**
     * 预约时间
     */
    public static final String USER_FORCEORDER_SETSUBSCRIBEBYID = "user/Forceorder/setSubscribeById";
    public static final String USER_WTNOTARY_UPDATEVIDEO = "user/Wtnotary/updatevideo";

    /**
     * 换绑手机号验证码
     */
    public static final String USER_GET_MOBILE_CODE = "user/Userlogin/getcodeforlogin";
    /**
     * MODIFY_DATA and MODIFY_THE name the same server action. The first is relative, for
     * Internet.post or get; the second already carries URL, for use where a full address is
     * needed.
     */
    public static final String MODIFY_DATA = "user/Get/saveallorderbyid";
    public static final String MODIFY_THE = URL + "user/Get/saveallorderbyid";
    /**
     * 保存订单
     */
    public static final String USER_GET_SAVE_ORDER_BY_ID = "user/Get/saveorderbyid";
    /**
     * From here through FORCE_NOTARY_SUBMIT, each value is a complete address. send_back has the
     * same path as USER_NOTARY_VERIFY, but with URL already prepended.
     */
    public static final String Order_Detail_Bean = URL + "user/Forceorder/cancelPrompt";
    public static final String send_back = URL + "user/Notary/verify";
    public static final String PAY = URL + "user/Pay/icbcPay";
    /**
     * Refers to URL through the class name, which yields the same string as the bare URL used by
     * its neighbours.
     */
    public static final String FORCE_NOTARY_SUBMIT = HttpCode.URL + "user/Forcibleexecution/submitForcible";
    /**
     * 用户的易企签印章证据获取
     */
    public static final String USER_ANXINT_GETSIGN = "user/Anxint/getSign";
    /**
     * 用户更新印章证据获取
     */
    public static final String USER_ANXINT_UPDATEIMGUEL = "user/Anxint/updateimguel";
    public static final String USER_ANXINT_PROXYSIGN = "user/Anxint/proxySign";
    public static final String USER_ANXIN_UPDATEIMGUEL = "user/Anxin/updateimguel";
    /**
     * 获取OCR识别
     */
    public static final String OCR_RECOGNIZE = "user/public/iocrRecognise";
    /**
     * Distinct from USER_ADMIN_RESET_PWD, which targets passwordReset_p on the userlogin
     * controller instead of the Public one.
     */
    public static final String USER_PASSWORD_RESET = "user/Public/passwordReset";

    public static final String USER_REGISTER = "user/Public/register";
    public static final String USER_OTHER_UPLOAD_ORDER = "user/Forceorder/otherUserSubmit";
    public static final String USER_IDEA = "user/Get/getuseridea";
    /**
     * Same action name as USER_GET_MOBILE_CODE, but under the Public controller rather than
     * Userlogin.
     */
    public static final String USER_GET_CODE_FOR_LOGIN = "user/Public/getcodeforlogin";
    public static final String USER_GET_CODE = "user/Public/getcode";
    public static final String USER_GET_ALL_ORDER = "user/Forceorder/getallorder";
    public static final String USER_GET_ORDER_INFO = "user/Get/getorderinfo";
}
