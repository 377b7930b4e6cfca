/*
 * Collects the server addresses and the API endpoint names as string constants. Three base URLs
 * are listed, each ending in a slash. Every other value is a bare path segment with no host;
 * AddClieActivity, for example, passes ADDCLIENT alone to NetworkUtil, so the host must come from
 * the request helper. All values are compile-time constants, so Java copies them into each class
 * that uses them, and a changed value takes effect there only after recompiling.
 */
package com.ni8.tospino;

/**
 * 存储接口地址
 */

public final class Config {


    /**
     * 域名
     */
    public static final String DOMAIN = "https://api.shop.example/";

    /**
     * Same text as DOMAIN; being a separate constant, editing one leaves users of the other
     * unchanged.
     */
    public static final String DOMAINS = "https://api.shop.example/";

    /**
     * DOMAIN with the index/ditui/ path added; the trailing slash lets a segment be appended
     * directly.
     */
    public static final String DITUIDOMAIN = "https://api.shop.example/index/ditui/";


    /**
     * Segment values are parts of a URL path, so their spelling and letter case must match the
     * server exactly; underscores, camelCase and plain lower case all appear below.
     */
    public static final String HOME = "home"; //首页

    public static final String REGISTER = "register"; //注册

    public static final String USERLOGIN = "user_login"; //登陆

    public static final String FINDPWD = "findpwd"; //找回密码

    public static final String AFTERAPPLY = "after_apply";

    public static final String AFTERSALELIST = "aftersale_list";

    public static final String FEEDBACK = "feedback";

    public static final String HISTORY = "history";

    public static final String DELHISTORY = "delhistory";

    public static final String CANCELAFTERSALE = "cancel_aftersale";

    public static final String COLLECTION = "collection";

    public static final String GETREASON = "get_reason";

    public static final String GETAREA = "get_area";

    public static final String MODIFYUSERINFO = "modify_user_info";

    public static final String GETAREAID = "get_area_id";

    public static final String CHANGEPASSWORD = "change_password";

    public static final String MYCOMMENT = "mycomment";

    public static final String COMMENTPROINFO = "comment_pro_info";

    public static final String SAVEADRINFO = "save_adr_info";

    public static final String MYCOUPON = "mycoupon";

    public static final String GETCOUPON = "getcoupon";

    public static final String CHANGEDEFAULTADR = "change_default_adr";

    public static final String DELADDRESS = "deladdress";

    public static final String UPLOADFEEDBACKIMG = "upload_feedback_img";

    public static final String ORDERDETAIL = "order_detail";

    public static final String ORDERLIST = "order_list";

    public static final String DELCOLLECTION = "delcollection";

    public static final String DELCARLISTBYID = "delcarlistbyid";

    public static final String DELCARSTANDRADPRO = "delCarStandradPro";

    public static final String MODCAR = "modcar";

    public static final String BUYNOW = "buynow";

    public static final String CHECKOUTCART = "checkoutCart";

    public static final String TOORDER = "toorder";

    public static final String THENEXT = "thenext";

    public static final String GETUSERINFO = "getuserinfo";

    public static final String UPLOADHEADIMG = "upload_head_img";

    public static final String MYADDRESS = "myaddress";

    public static final String UPDATEPWD = "updatepwd";

    /**
     * Its value 'getCode' differs from GETcODE's 'getcode' only in case, so the two are distinct
     * strings and not interchangeable on a case-sensitive server.
     */
    public static final String GETCODE = "getCode";

    public static final String SENDSMS = "sendsms"; //发送短信

    public static final String PROCATEBANNER = "pro_category_banner"; //商品分类和banner

    public static final String PROLIST = "pro_list"; //商品列表

    public static final String PRODETAIL = "pro_detail"; //商品详情

    /**
     * A separate path from PROCATEBANNER, which returns categories together with banners.
     */
    public static final String PROCATEGORY = "pro_category";

    public static final String USERINFO = "userinfo";

    public static final String PROADDTOCAR = "pro_addtocar";

    public static final String MESSAGEDETAIL = "message_detail";

    public static final String SENDEMAIL = "sendemail"; //发送邮件

    public static final String SEARCH = "serach"; //搜索商品

    public static final String PROCAR = "pro_car"; //购物车

    public static final String PROCOMMENT = "pro_comment"; //评论列表

    public static final String PROCOUPON = "pro_coupon"; //优惠券列表

    public static final String RECEIVECOUPON = "receiveCoupon";

    public static final String GETTOKEN = "gettoken"; //获取token

    public static final String UPLOADIMG = "uploadimg"; //上传图片

    public static final String BUYNOWORDER = "buynoworder"; // 立即付款

    public static final String PROCOLLECT = "pro_collect";

    public static final String RECEVING = "receving";

    public static final String CANCELORDER = "cancel_order";

    public static final String SETPAYCODE = "setPayCode";

    public static final String SUBMITCOMMENT = "submitcomment";

    public static final String BALANCE = "balance";

    public static final String BALANCEPAYMENT = "balancePayment";

    public static final String RECHARGE = "recharge";

    public static final String PAYONDELIVERY="payOnDelivery";

    /**
     * The only value here starting with a capital letter; it is sent exactly as written.
     */
    public static final String INTEGRAL="Integral";

    public static final String AFTERSALE="aftersale";

    public static final String VERSION = "version";

    public static final String BRAND = "brand"; // 品牌列表

    public static final String BRANDPRO = "brand_pro"; // 品牌商品

    public static final String CATEGORYBRAND = "category_brand"; // 品牌分类页面

    public static final String REFUND="refund";

    public static final String UPLOADLICENSE="uploadlicense";

    public static final String RECHARGEACTIVITY="rechargeActivity";

    public static final String ALLCLIENT="allclient";

    public static final String REPAY="repay";

    /**
     * The path AddClieActivity posts a new client to, along with the token, uid, ukey and the four
     * form fields.
     */
    public static final String ADDCLIENT="addclient";

    public static final String FROOLPRO="frool_pro";

    public static final String RUSHPRO="rush_pro";

    public static final String WAITFORCOMMENT="wait_for_comment";

    public static final String SHARE_PRO="share_pro";

    public static final String MESSAGE="message";

    public static final String WLINFO="wlinfo";

    public static final String SINGLEINFO="single_info";

    /**
     * The name differs from GETCODE by one letter's case; callers must choose by value, 'getcode'
     * here versus 'getCode' there.
     */
    public static final String GETcODE="getcode";
}
