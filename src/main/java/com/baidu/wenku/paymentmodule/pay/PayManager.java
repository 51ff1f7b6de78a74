/*
 * Runs the module's payment, voucher-selection and voucher-claiming flows through one shared
 * object. Each flow builds an order object and hands it to PayLauncher together with the caller's
 * PaymentDispatcher. Before each launch, the dispatcher is also registered with PaymentManager's
 * singleton, and the wx branch of pay reads it back from there. payAll caches a one-click order in
 * public fields through setOrderInfo, and hasOrderInfo, showOrderChangedDialog and selectVoucher
 * read that cache later. The isPaying and isGiving flags block a second voucher lookup or claim
 * while one is pending, and the asynchronous callbacks clear them.
 */
package com.baidu.wenku.paymentmodule.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.paymentmodule.model.bean.GoodsImage;
import com.baidu.wenku.paymentmodule.model.bean.VoucherGoods;
import com.baidu.wenku.paymentmodule.model.callback.ResponseCallback;
import com.baidu.wenku.paymentmodule.model.callback.VoucherRequest;
import com.baidu.wenku.paymentmodule.model.impl.PaymentModelImpl;
import com.baidu.wenku.paymentmodule.view.dialog.GiveVoucherDialog;
import com.baidu.wenku.paymentmodule.view.dialog.VoucherDialog;
import com.baidu.wenku.paymentmodule.view.dialog.VoucherDialog2;
import com.baidu.wenku.paymentmodule.view.listener.GiveVoucherWidgetListener;
import com.baidu.wenku.paywizardservicecomponent.PayLauncher;
import com.baidu.wenku.paywizardservicecomponent.order.DocPayRequestInfo;
import com.baidu.wenku.paywizardservicecomponent.order.PayOrder;
import com.baidu.wenku.paywizardservicecomponent.order.PayRequestInfo;
import com.baidu.wenku.paywizardservicecomponent.order.PrivilegeOrder;
import com.baidu.wenku.paywizardservicecomponent.order.VipOrder;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.payment.VoucherSelectListener;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.Cancellable;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 支付/卡券中心/电子书券模块管理
 */
public class PayManager {

    /**
     * Created lazily by getInstance; it is public and non-final, so other code can read or replace
     * it directly.
     */
    public static PayManager instance;

    /**
     * Created in the constructor and recreated by pay, selectVoucher and fetchVoucher when null;
     * startReceiveVoucher uses it without that check, relying on fetchVoucher having run first.
     */
    public VoucherRequest paymentModel;


    /**
     * Cached one-click order fields, all written together by setOrderInfo; tradeId and goodsId
     * decide hasOrderInfo, and tradeId, paySource and voucherId feed cancelOrder from
     * showOrderChangedDialog.
     */
    public String tradeId;
    public String goodsId;
    public String goodsType;
    /**
     * goodsPrice and goodsName are also sent by selectVoucher, which takes no price or name
     * arguments of its own.
     */
    public String goodsPrice;
    public String goodsName;
    public String paySource;
    public String voucherId;

    public int payState;

    /**
     * Set while fetchVoucher's claim flow runs; cleared on load failure, on either dialog button,
     * or when the loaded object is not a GoodsImage.
     */
    public boolean isGiving;

    /**
     * Set while pay waits for the voucher lookup; either lookup callback clears it.
     */
    public boolean isPaying;

    public PayManager() {
        payState = 0;
        isGiving = false;
        isPaying = false;
        // The model is created here, so the null checks elsewhere only matter if the public field
        // is later set to null.
        paymentModel = new PaymentModelImpl();
    }

    /**
     * The class lock makes the null check and creation atomic, so concurrent first calls share one
     * instance; the lock is taken on every call, not only the first.
     */
    public static PayManager getInstance() {
        synchronized (PayManager.class) {
            if (instance == null) {
                instance = new PayManager();
            }
        }
        return instance;
    }

    /**
     * 支付接口1
     *
     * @param goodsId        商品id
     * @param goodsType      商品类型
     * @param payType        支付方式
     * @param goodsName      商品name
     * @param goodsPrice     商品价格
     * @param paySource      应用来源
     * @param paymentListner 支付监听
     * @param voucherId      默认电子书券
     * @param showVoucher    是否需要选择券
     */
    public void pay(final Activity activity, String goodsId, String goodsType,
                    String goodsPrice, String goodsName, final String paySource,
                    final String btnClickSource, final String oldTradeId,
                    final String docId, final PaymentDispatcher paymentListner,
                    final String voucherId, final boolean showVoucher, final String discountType) {
        // Locks on the instance only for the synchronous part; the lookup callbacks later clear
        // isPaying without holding this lock.
        synchronized (PayManager.this) {
            if (paymentModel == null) {
                paymentModel = new PaymentModelImpl();
            }
            // There are three routes. With showVoucher set, the server is asked for usable
            // vouchers first. Otherwise a non-empty voucherId is launched directly with that
            // voucher. Otherwise the order launches with no voucher, through a web page when the
            // channel is wx.
            if (showVoucher) {
                // A second call while a lookup is pending returns silently, so its listener gets
                // no callback.
                if (isPaying) {
                    return;
                }
                isPaying = true;
                // 电子书券是否可用
                paymentModel.submitVoucher(goodsId, goodsType, goodsPrice, goodsName,
                        "", new ResponseCallback() {
                            @Override
                            public void onSuccess(int statusCode, Object responseObj) {
                                if (responseObj != null
                                        && responseObj instanceof VoucherGoods) {
                                    VoucherGoods bean = (VoucherGoods) responseObj;
                                    // For example, two returned vouchers open VoucherDialog2 and
                                    // hand it the order details and listener; a null or empty list
                                    // falls through to onFailture and pays without a voucher.
                                    if (bean != null && bean.vouchers != null && bean.vouchers.size() > 0) {
                                        // 显示选券界面
                                        VoucherDialog2 dialog = new VoucherDialog2(activity, discountType);
                                        dialog.submitPayment(goodsId, goodsType, paySource, btnClickSource, oldTradeId,
                                                docId, paymentListner);
                                        dialog.setVoucherData(bean);
                                        isPaying = false;
                                        return;
                                    } else {
                                        onFailture(statusCode, responseObj);
                                    }
                                } else {
                                    onFailture(statusCode, responseObj);
                                }
                            }

                            @Override
                            public void onFailture(int statusCode, Object responseObj) {
                                // Runs both for a real lookup failure and for a success with no
                                // usable voucher, so it clears the flag and launches the order
                                // with an empty voucher id.
                                isPaying = false;
                                PaymentManager.getInstance().setListener(paymentListner);
                                // 直接启动支付
                                VipOrder vipOrder = new VipOrder(goodsId,
                                        goodsType, paySource, btnClickSource, "", oldTradeId, docId);
                                vipOrder.setContext(activity);
                                vipOrder.setReferSource(WKConfig.getInstance().payChannel);
                                vipOrder.setDiscountType(discountType);
                                PayLauncher.launch(vipOrder, paymentListner, 0);
                            }
                        });
                return;
            } else if (!TextUtils.isEmpty(voucherId)) {
                PaymentManager.getInstance().setListener(paymentListner);
                VipOrder vipOrder = new VipOrder(goodsId,
                        goodsType, paySource, btnClickSource, voucherId, oldTradeId, docId);
                vipOrder.setContext(activity);
                vipOrder.setReferSource(WKConfig.getInstance().payChannel);
                vipOrder.setDiscountType(discountType);
                // Launch mode 1 appears only here, where a caller-chosen voucher id is attached to
                // the order.
                PayLauncher.launch(vipOrder, paymentListner, 1);
            } else {
                PaymentManager.getInstance().setListener(paymentListner);
                VipOrder vipOrder = new VipOrder(goodsId,
                        goodsType, paySource, btnClickSource, "", oldTradeId, docId);
                vipOrder.setContext(activity);
                vipOrder.setReferSource(WKConfig.getInstance().payChannel);
                vipOrder.setDiscountType(discountType);

                // With payChannel "wx" the order is not launched natively but through a web page;
                // for example, goodsId "123" and goodsType "2" give tanbiHost +
                // "/h5stbusiness/browse/wxpaystart?goodsId=123&goodsType=2&voucherId=", with the
                // voucher id left empty.
                if (TextUtils.equals(WKConfig.getInstance().payChannel, "wx")) {
                    String url = ApiUrls.Urls.tanbiHost + "/h5stbusiness/browse/wxpaystart?goodsId=" + goodsId +
                            "&goodsType=" + goodsType + "&voucherId=";
                    // The listener is read back from PaymentManager, where it was set at the start
                    // of this branch, so release is reported as paySuccess and cancel as payCancel
                    // for the built vipOrder.
                    BusinessServiceHub.getInstance().getWenkuRouter().openWithListener(activity, url, new Cancellable() {
                        @Override
                        public void release() {
                            WenkuToast.showShort(activity, "支付成功");
                            PaymentManager.getInstance().getListener().paySuccess(vipOrder);
                        }

                        @Override
                        public void cancel() {
                            WenkuToast.showShort(activity, "支付取消");
                            PaymentManager.getInstance().getListener().payCancel(vipOrder);
                        }
                    });
                } else {
                    PayLauncher.launch(vipOrder, paymentListner, 0);
                }
            }
        }
    }

    /**
     * 选择电子书券
     *
     * @param resultCallback 选券回调
     */
    public void selectVoucher(final Activity activity, String goodsId, String goodsType,
                              final VoucherSelectListener resultCallback) {
        // Unlike pay, this lookup has no pending-call guard, so repeated calls can each open a
        // dialog.
        if (paymentModel == null) {
            paymentModel = new PaymentModelImpl();
        }
        // Sends the goodsPrice and goodsName cached by the last setOrderInfo, which are null if no
        // order was ever cached.
        paymentModel.submitVoucher(goodsId, goodsType, goodsPrice, goodsName,
                "", new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object responseObj) {
                        if (responseObj != null && responseObj instanceof VoucherGoods) {
                            VoucherGoods bean = (VoucherGoods) responseObj;
                            // The dialog is shown before its list is filled; with no vouchers, or
                            // on failure, nothing is shown and resultCallback is never called.
                            if (bean != null && bean.vouchers != null && bean.vouchers.size() > 0) {
                                // 显示选券界面
                                VoucherDialog dialog = new VoucherDialog(activity);
                                dialog.setVoucherSelectCallback(resultCallback);
                                dialog.show();
                                dialog.setVoucherList(bean.vouchers);
                            }
                        }
                    }

                    @Override
                    public void onFailture(int statusCode, Object responseObj) {

                    }
                });

    }

    /**
     * 已有订单信息时，提示订单内容已变更
     */
    public void showOrderChangedDialog(final Activity activity, final String code, final String type, final PaymentDispatcher paymentListner) {
        // Shows nothing when there is no activity or no cached order, so the cache, for example
        // from payAll, must be set first.
        if (activity == null) {
            return;
        }

        if (!hasOrderInfo()) {
            return;
        }

        MessageDialog mDialog = new MessageDialog(activity);
        mDialog.setMessageText("此订单内容已变更\n是否重新下单？", "取消", "重新下单");

        mDialog.setListener(new MessageDialog.NegativeClickListener() {

            @Override
            public void onPositiveClick() {
                if ("1".equals(type)) {
                    String bookUrl = "bdwkst://student/operation?type=108&doc_id=";
                    String url = bookUrl + code;
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity, url);
                } else {
                    BusinessServiceHub.getInstance().getWenkuServiceApi().attachActivity(activity);
                }

            }

            @Override
            public void onNegativeClick() {
                // Cancels using the cached tradeId, paySource and voucherId, not values passed to
                // this method.
                cancelOrder(activity, tradeId, paySource, voucherId, paymentListner);
            }

        });

        // The dialog is not shown on an activity that is already finishing.
        if (!activity.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * 一键下载支付方法
     */
    public void payAll(Activity activity, String tradeId, String goodsId, String goodsType,
                       String goodsPrice, String goodsName, String paySource, String voucherId, PaymentDispatcher paymentListner) {
        // cache order info
        setOrderInfo(tradeId, goodsId, goodsType, goodsPrice, goodsName, paySource, voucherId);

        // The order was cached just above so that a later showOrderChangedDialog can find and
        // cancel it; the launch then uses the fixed discount id "ALL" and mode 3.
        PaymentManager.getInstance().setListener(paymentListner);
        // 直接启动支付
        DocPayRequestInfo docPayRequestInfo = new DocPayRequestInfo(
                tradeId, goodsId, goodsType, paySource, voucherId);
        docPayRequestInfo.setContext(activity);
        docPayRequestInfo.setDiscountId("ALL");
        PayLauncher.launch(docPayRequestInfo, paymentListner, 3);
    }

    /**
     * 兑换码支付方式
     */
    public void payWithCode(Activity activity, String documentId, String tradeId, String goodsId, String goodsType,
                            PaymentDispatcher paymentListner) {
        // Redeem-code payment with no voucher lookup and no cached order; PrivilegeOrder carries
        // the document id alongside the trade and goods ids.
        PaymentManager.getInstance().setListener(paymentListner);
        // 直接启动支付
        PrivilegeOrder privilegeOrder = new PrivilegeOrder(
                documentId, tradeId, goodsId, goodsType);
        privilegeOrder.setContext(activity);
        privilegeOrder.setReferSource(WKConfig.getInstance().payChannel);
        PayLauncher.launch(privilegeOrder, paymentListner, 0);
    }

    /**
     * 确认取消支付
     */
    public void confirmCancelPay(final Activity activity, final String tradeId, final String paySource, final String voucherId, final PaymentDispatcher paymentListner) {
        // Only the positive callback leads to cancelOrder; the negative one does nothing.
        if (activity == null) {
            return;
        }

        MessageDialog mDialog = new MessageDialog(activity);
        mDialog.setMessageText("确定取消支付？", "取消", "确定");

        mDialog.setListener(new MessageDialog.NegativeClickListener() {

            @Override
            public void onPositiveClick() {
                cancelOrder(activity, tradeId, paySource, voucherId, paymentListner);
            }

            @Override
            public void onNegativeClick() {

            }
        });

        // Checked after the listener is attached, so a finishing activity gets neither the dialog
        // nor a cancellation.
        if (activity.isFinishing()) {
            return;
        }

        mDialog.show();
    }

    /**
     * 取消支付
     */
    public void cancelOrder(Activity activity, String goodsId, String paySource, String voucherId, PaymentDispatcher paymentListner) {
        PaymentManager.getInstance().setListener(paymentListner);
        // The first argument becomes the request's id, and callers in this class pass a trade id
        // there; the discount id is the pay channel, not the "ALL" used by payAll, and the launch
        // mode is 4.
        PayRequestInfo docPayRequestInfo = new PayRequestInfo(goodsId, paySource, voucherId);
        docPayRequestInfo.setContext(activity);
        docPayRequestInfo.setDiscountId(WKConfig.getInstance().payChannel);
        PayLauncher.launch(docPayRequestInfo, paymentListner, 4);
    }

    /**
     * 不带电子书券购买，相应的订单界面不用选择电子书券
     */
    public void payDirect(Activity activity, String goodsId, String payType, String payId, PaymentDispatcher payManager) {
        PaymentManager.getInstance().setListener(payManager);
        // payType and payId pass through unchanged; there is no voucher lookup and nothing is
        // cached.
        PayOrder payOrder = new PayOrder(goodsId, payType, payId);
        payOrder.setContext(activity);
        payOrder.setReferSource(WKConfig.getInstance().payChannel);
        PayLauncher.launch(payOrder, payManager, 0);

    }

    /**
     * 一键购买缓存数据
     */
    public void setOrderInfo(String tradeId, String goodsId, String goodsType, String goodsPrice, String goodsName, String paySource, String voucherId) {
        // Overwrites all seven fields at once, so a null argument clears its field.
        this.tradeId = tradeId;
        this.goodsId = goodsId;
        this.goodsType = goodsType;
        this.goodsPrice = goodsPrice;
        this.goodsName = goodsName;
        this.paySource = paySource;
        this.voucherId = voucherId;
    }

    /**
     * 判断用户是否有缓存订单信息
     */
    public boolean hasOrderInfo() {
        // True when either id is non-empty, e.g. tradeId null and goodsId "g1" gives true; both
        // null or empty gives false.
        return (!TextUtils.isEmpty(tradeId))
                || !TextUtils.isEmpty(goodsId);
    }

    /**
     * 查询是否可领取电子书券
     */
    public void fetchVoucher(final Activity activity, final ResultCallback resultCallback) {
        // A null activity reports error -2 at once, without setting isGiving.
        if (activity == null) {
            resultCallback.onError(-2, "");
            return;
        }
        // A call made while a claim flow is running returns without calling resultCallback.
        if (isGiving) {
            return;
        }
        isGiving = true;

        if (paymentModel == null) {
            paymentModel = new PaymentModelImpl();
        }

        paymentModel.loadVouchers(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object responseObject) {
                GoodsImage bean = null;
                if (responseObject != null && responseObject instanceof GoodsImage) {
                    bean = (GoodsImage) responseObject;
                } else {
                    isGiving = false;
                    resultCallback.onError(-2, "");
                }

                GiveVoucherDialog giveVoucherDialog = new GiveVoucherDialog(activity, bean);
                // Either button ends the flow and clears isGiving: give claims through
                // startReceiveVoucher, cancel reports -2.
                giveVoucherDialog.setGiveVoucherWidgetListener(new GiveVoucherWidgetListener() {
                    @Override
                    public void onGiveClick() {
                        isGiving = false;
                        startReceiveVoucher(resultCallback);
                    }

                    @Override
                    public void onCancel() {
                        isGiving = false;
                        resultCallback.onError(-2, "");
                    }
                });
                giveVoucherDialog.show();
            }

            @Override
            public void onFailture(int statusCode, Object responseObject) {
                isGiving = false;
                // The failure is reported as -2 only when the response is a String; any other
                // response leaves resultCallback uncalled.
                if (responseObject != null && responseObject instanceof String) {
                    String message = (String) responseObject;
                    resultCallback.onError(-2, "");
                }

            }

        });
    }

    /**
     * Called from the give button after isGiving is cleared; it uses the paymentModel that
     * fetchVoucher ensured exists.
     */
    private void startReceiveVoucher(final ResultCallback resultCallback) {
        paymentModel.loadVoucherDetail(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object responseObject) {
                // A non-empty server message is shown as is, otherwise a default success text; the
                // caller then gets onSuccess(0, "") if a callback was given.
                if (responseObject != null
                        && responseObject instanceof String) {
                    String message = (String) responseObject;
                    if (!TextUtils.isEmpty(message)) {
                        WenkuToast.showLong(message);
                    } else {
                        WenkuToast.showLong("您已领取成功，请尽快使用");
                    }
                } else {
                    WenkuToast.showLong("您已领取成功，请尽快使用");
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(0, "");
                }

            }

            @Override
            public void onFailture(int statusCode, Object responseObject) {
                // Failure mirrors success with a default "already claimed" text and reports -1,
                // unlike the -2 that fetchVoucher uses for load failure or cancel.
                if (responseObject != null
                        && responseObject instanceof String) {
                    String message = (String) responseObject;
                    if (!TextUtils.isEmpty(message)) {
                        WenkuToast.showLong(message);
                    } else {
                        WenkuToast.showLong("您已领取，请到我的卡包内查看");
                    }
                } else {
                    WenkuToast.showLong("您已领取，请到我的卡包内查看");
                }

                if (resultCallback != null) {
                    resultCallback.onError(-1, "");
                }
            }
        });

    }

}
