/*
 * A plain data holder for one command passed between an H5 page and the native side, with no
 * methods of its own. Its public fields cover title bar and buttons, sharing, payment and goods,
 * vouchers, account binding, page closing and ad data. Each field is filled by whatever code
 * builds or parses the command. Most fields start as null, false or 0, but callback,
 * useRequestVoucher, showCopyTip and rightType have explicit defaults, so code reading a command
 * has to allow for fields that were never set.
 */
package com.baidu.wenku.h5servicecomponent.data;

import java.util.ArrayList;
import java.util.Map;

public class H5RequestCommand {

    // 右上角为主页
    public static final int RIGHT_BTN_HOME = 0;
    // 右上角为分享
    public static final int RIGHT_BTN_SHARE = 1;

    public String title;
    public int action;
    public String arrowDirection;

    public String topText;
    public String centerText;
    public String bottomText;
    public String text;

    public String sharePicUrl; // 分享图片URL
    public String saveUrl; // 长按分享图片的URL
    public String shareClickUrl; // 分享点击后的短连接
    /**
     * Not initialised here, so it stays null unless the command sets it; check for null before
     * iterating.
     */
    public ArrayList<Integer> eventList; // 出现和消失事件列表
    public String callbackFun;
    public String callbackActionId;
    public int position;
    public String leftStr;
    public String rightStr;
    public boolean showTitleRightShareIcon;
    public boolean showSearchBar;

    public int rightBtnId;
    public String price; //虚拟币价格
    public String discountType; //优惠券类型
    public String fortuneTicket;
    /**
     * Declared with the fully qualified fastjson type, so these parameters keep their JSON object
     * form. It is null when absent.
     */
    public com.alibaba.fastjson.JSONObject params;
    public String copyTicket;
    public String content;
    public String contentStr;
    public String searchWord;
    public String wkId; //绑定账号时，前端需要获取的百度帐号Id
    public String wkName; //绑定账号时，前端需要获取的百度帐号NickName（昵称）
    public String wkBehavior; //绑定账号时，前端需要获取的百度帐号behavior
    public String tikuLastQuestionUrl; //题库中上次退出练习的地址
    public String tikuLastQuestionTitle; //题库中上次退出练习获取的题库名称
    public String titleBg;
    public String titleHead;
    public String titleName;
    public int goodsTpl; // 商品弹窗样式
    public String goodsId; // 商品ID
    public String goodsType; // 商品类型
    public String goodsName; // 商品名称
    public String goodsPrice; // 商品价格
    public String originPrice; // 商品原始价格
    public String tradeId;
    public int radius; //圆角度数

    public String data; // 代金券接口返回数据

    public String imgUrl;
    public String jumpUrl;
    public String actId;
    public String ctjActionId;
    public String docID;
    public String courseId;
    public String voucherId; // 代金券id
    public String smallFlowType; // 流量包类型
    public int type;
    public String way;

    public String routerMsg;

    public boolean isFromTopic; // 是否是topic 跳转进入阅读页
    public boolean isReadPage;
    public String logid; //topic 的logid
    public String oldtd; //topic 的oldtd
    public String fromType; //下载统计字段


    public String shareDes;
    public String shareTitle;
    public int bottom;
    public int top;
    public int left;
    public String shareSource; // 分享来源 sysshare:系统分享 tuiguangjihua：推广计划

    public boolean isOutLink; // 是否为外链
    public int isBuy; // 0-未购买 1-已购买
    /**
     * Starts as an empty string rather than null, so a command without a callback reads as "" and
     * can be tested with an emptiness check.
     */
    public String callback = "";

    // 原生向h5传值数据
    public Map<String, Object> dataDic;

    public String advertiser;
    public String adsClickData;

    // 控制后退按钮是否弹窗
    public boolean needButton;

    // 是否使用代金券缓存
    public boolean useRequestVoucher = true;

    // 订单的tradeSource字段
    public String paySource;
    // vip弹窗字段
    public String vipPaySource;
    public String payChannelId; // 支付渠道
    // 点击按钮触发的动作如buyGoods、consume、useImmediately
    public String btnClickSource;
    //控制退出阅读页时是否关闭当前页面的activity
    public boolean needFinish;
    public String readerFrom;
    // 复制文件类型，项目、学清单、老师文件夹 wenku_copy_project、wenku_copy_qingdan、wenku_copy_folder
    public String copyType;
    // 新小课堂直播间显示群聊
    public String showType;
    // 是否显示复制提示
    public int showCopyTip = 1;
    // right_button 信息: 0: 首页 1: 分享
    public int rightType = 0;
    public boolean gaokaoClose;

    // 学习计划中焦点课程点击query、标签点击title
    public String label_id;
    public String label_type;

    public int openType;
    //当前webview的hashCode
    public int webViewHashCode;

    // 关闭页面: 2-关闭当前页, 8-返回时刷新上一页
    public int finish;
    // 该地址的页面不响应返回键
    public String noShowActWebUrl;
    // 标题提示: 1-显示, open_duration 秒后隐藏
    public int visibility;
    public String titleText;
    /**
     * Held as a String, so the number of seconds arrives as text and must be parsed before use as
     * a duration.
     */
    public String open_duration;
    // 跳转的原生页面
    public String page;
    // 支付参数
    public String thirdpartStr;
    public String bannerInfo;
    public String vipActId;
    public String coupons;
    public String orderSendWay;
    public String vipSkuName;
    public String vipNorms;
}
