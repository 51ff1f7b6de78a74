/*
 * Turns bridge events from an H5 page into native actions. onEvent unpacks the event's
 * H5RequestCommand and drops it unless it came from the same WebView as the given BridgeView, then
 * switches on the event type. Most types post view or activity work to the UI thread through
 * TaskExecutor, and many hand off to the shared H5CommandHandler2. A few build a string reply
 * inline, which is then returned to the page through callJsCallback. Payment types first check for
 * fast double clicks and login; types 107 and 108 park the command in pendingCommand before
 * opening login.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.h5module.presenter.H5CommandHandler2;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeEvent;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.config.CommonActionConfig;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;

import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A single H5CommandHandler2 is created per instance and shared by every command dispatched
 * through it, including those run later by the task classes.
 */
public class H5BridgeEventHandler implements BridgeEvent {
    /**
     * Used inline by onEvent and later by OpenBookTask and TitleBarUpdateTask on the UI thread, so
     * all of them act through the same helper.
     */
    public H5CommandHandler2 actionHelper;
    /**
     * Set to the incoming command only when a type 107 or 108 payment arrives while logged out;
     * each such command overwrites the previous one.
     */
    public H5RequestCommand pendingCommand;

    public H5BridgeEventHandler() {
        this.actionHelper = new H5CommandHandler2();
    }

    @Override // com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeEvent
    public ArrayList<Integer> getCommonActions() {
        return CommonActionConfig.getCommonActionList();
    }

    @Override // com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeEvent
    public void onEvent(BridgeView bridgeView, Event event, final int headerType) {
        Object obj;
        int type;
        // A null event gives type 0, but obj is then null as well, so the method returns at the
        // next check.
        if (event != null) {
            obj = event.getData();
            type = event.getType();
        } else {
            obj = null;
            type = 0;
        }
        if (bridgeView == null || obj == null || !(obj instanceof H5RequestCommand)) {
            return;
        }
        final H5RequestCommand h5RequestCommand2 = (H5RequestCommand) obj;
        // Result handed back to the page; stays empty for commands without a reply.
        String result = "";
        // Only commands sent by this view's own WebView are handled.
        if (bridgeView.getWebView().hashCode() != h5RequestCommand2.webViewHashCode) {
            return;
        }
        // Each number is a command code sent by the page. An unlisted code falls to default and
        // does nothing, and since result stays empty, no reply is sent.
        switch (type) {
            case 3:
                // The paid-document prompt needs the activity, so OpenBookTask carries the command
                // and headerType to the UI thread.
                TaskExecutor.runTaskOnUiThread(new OpenBookTask(this, bridgeView, h5RequestCommand2, headerType));
                break;
            case 4:
                // Title text changes are applied on the UI thread through TitleBarUpdateTask.
                TaskExecutor.runTaskOnUiThread(new TitleBarUpdateTask(this, bridgeView, h5RequestCommand2));
                break;
            case 5:
                // Topic pages open the document URL and every other page opens the reader with
                // headerType. Both calls run inline on the calling thread.
                if (h5RequestCommand2.isFromTopic) {
                    this.actionHelper.openDocumentUrl(bridgeView.getMContext(), h5RequestCommand2);
                } else {
                    this.actionHelper.openReader(bridgeView.getMContext(), h5RequestCommand2, headerType);
                }
                // needFinish closes the hosting activity right after the open call.
                if (h5RequestCommand2.needFinish) {
                    bridgeView.getMContext().finish();
                    break;
                }
                break;
            case 6: {
                // Records the document title and id in the view's args map. If the view has no
                // map, the command has no effect.
                Map<String, Object> args = bridgeView.getArgs();
                if (args != null) {
                    args.put("docTitle", h5RequestCommand2.titleName);
                    args.put("docId", h5RequestCommand2.wkId);
                    break;
                }
                break;
            }
            case 7:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        Map<String, Object> args2 = bridgeView.getArgs();
                        // finish is a bit set. Bit 8 toggles openRefresh, reloading first when it
                        // was true, and bit 2 closes the activity. Example: finish = 10 (8 | 2)
                        // with openRefresh true reloads, stores false, then finishes. A missing or
                        // non-Boolean flag skips the toggle.
                        if ((h5RequestCommand2.finish & 8) == 8 && args2 != null && (args2.get("openRefresh") instanceof Boolean)) {
                            Boolean bool = (Boolean) args2.get("openRefresh");
                            if (bool.booleanValue()) {
                                bridgeView.reload();
                            }
                            // A true flag therefore causes exactly one reload and resets to false.
                            // A false flag becomes true, so the next bit-8 command reloads.
                            args2.put("openRefresh", Boolean.valueOf(!bool.booleanValue()));
                        }
                        if ((h5RequestCommand2.finish & 2) == 2) {
                            bridgeView.getMContext().finish();
                        }
                    }
                });
                break;
            case 10:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        bridgeView.reload();
                    }
                });
                break;
            case 16:
                // Unlike most cases, this finishes the activity inline rather than through the
                // UI-thread queue.
                bridgeView.getMContext().finish();
                break;
            case 17:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // Sends a back key (code 4 is KEYCODE_BACK) to the WebView unless its
                        // current URL equals noShowActWebUrl.
                        if (bridgeView.getWebView() != null && !bridgeView.getWebView().getUrl().equals(h5RequestCommand2.noShowActWebUrl)) {
                            bridgeView.getWebView().onKeyDown(4, null);
                        }
                    }
                });
                break;
            case 101:
                // Types 101, 120, 121 and most 50xx codes pass their own code to handleUiCommand,
                // which picks the action inside the helper. Type 120 passes no command.
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.actionHelper.handleUiCommand(bridgeView, h5RequestCommand2, 101);
                    }
                });
                break;
            case 102:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // When the user is not logged in, the command does nothing.
                        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                            // The login share broadcast that the passport sends on a login change.
                            bridgeView.getMContext().sendBroadcast(new Intent("com.baidu.intent.action.SILENT_SHARE"));
                        }
                    }
                });
                break;
            case 103:
                // The page's network, in the keys the Hades bridge's getNetWorkType answers with.
                result = this.actionHelper.getNetworkType();
                break;
            case 106:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5PageShare.share(bridgeView.getMContext(),
                                h5RequestCommand2.shareTitle, h5RequestCommand2.shareDes, h5RequestCommand2.shareClickUrl, h5RequestCommand2.sharePicUrl);
                    }
                });
                break;
            case 107:
                // A fast double click only shows a "付款中，请稍后" toast and returns, so neither login
                // nor the purchase runs for that tap, and no reply is sent.
                if (ViewClickUtils.isFastDoubleClick()) {
                    TaskExecutor.runTaskOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            WenkuToast.showShort(bridgeView.getMContext(), "付款中，请稍后");
                        }
                    });
                    return;
                }
                // A logged-out user is sent to login with request code 18 and the command is
                // parked. The purchase is not started here, and onActivityResult does not handle
                // code 18.
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    this.pendingCommand = h5RequestCommand2;
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(bridgeView.getMContext(), 18);
                    return;
                }
                // Logged-in path: PurchaseGoodsTask calls purchaseGoods on the UI thread.
                TaskExecutor.runTaskOnUiThread(new PurchaseGoodsTask(this, bridgeView, h5RequestCommand2));
                break;
            case 108:
                // Same guard as type 107, but the toast comes from FastClickToastTask, and login
                // uses request code 5.
                if (ViewClickUtils.isFastDoubleClick()) {
                    TaskExecutor.runTaskOnUiThread(new FastClickToastTask(this, bridgeView));
                    return;
                }
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    this.pendingCommand = h5RequestCommand2;
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(bridgeView.getMContext(), 5);
                    return;
                }
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // The VIP order goes through the pay router, as the Hades pages' continueVipService (108) does.
                        H5BridgeEventHandler.this.purchaseGoods(bridgeView, h5RequestCommand2);
                    }
                });
                break;
            case 110:
                // Each field is saved only when present. A command carrying only a URL therefore
                // keeps the title saved earlier, so the pair can come from different commands.
                if (h5RequestCommand2.tikuLastQuestionTitle != null) {
                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("tikuLastQuestionTitle", h5RequestCommand2.tikuLastQuestionTitle);
                }
                if (h5RequestCommand2.tikuLastQuestionUrl != null) {
                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("tikuLastQuestionUrl", h5RequestCommand2.tikuLastQuestionUrl);
                    break;
                }
                break;
            case 111:
                // Reads back what type 110 saved, with null for anything never saved.
                String string3 = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionTitle", null);
                String string4 = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionUrl", null);
                Map hashMap2 = new HashMap<>();
                hashMap2.put("tikuLastQuestionTitle", string3);
                hashMap2.put("tikuLastQuestionUrl", string4);
                // fastjson leaves null map entries out by default. With nothing saved, the reply
                // is "{}", which is still non-empty and is sent to the page.
                result = JSON.toJSONString(hashMap2);
                break;
            case 113:
                // Types 113 to 115 share this double-click toast. A logged-out user is ignored
                // silently here: no login screen opens and no command is parked.
                if (ViewClickUtils.isFastDoubleClick()) {
                    TaskExecutor.runTaskOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            WenkuToast.showShort(bridgeView.getMContext(), "付款中，请稍后");
                        }
                    });
                    return;
                }
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    return;
                }
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // Does nothing unless the hosting activity implements PaymentDispatcher;
                        // the same check applies to types 114 and 115.
                        H5BridgeEventHandler.this.startPayment(bridgeView, h5RequestCommand2.tradeId, h5RequestCommand2.thirdpartStr, h5RequestCommand2.bannerInfo);
                    }
                });
                break;
            case 114:
                if (ViewClickUtils.isFastDoubleClick()) {
                    TaskExecutor.runTaskOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            WenkuToast.showShort(bridgeView.getMContext(), "付款中，请稍后");
                        }
                    });
                    return;
                }
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    return;
                }
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.startPaymentWithDetails(bridgeView, h5RequestCommand2.tradeId, h5RequestCommand2.thirdpartStr, h5RequestCommand2.vipActId, h5RequestCommand2.goodsId, h5RequestCommand2.goodsPrice, h5RequestCommand2.bannerInfo, h5RequestCommand2.coupons);
                    }
                });
                break;
            case 115:
                if (ViewClickUtils.isFastDoubleClick()) {
                    TaskExecutor.runTaskOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            WenkuToast.showShort(bridgeView.getMContext(), "付款中，请稍后");
                        }
                    });
                    return;
                }
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    return;
                }
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.openPayPage(bridgeView, h5RequestCommand2.tradeId, h5RequestCommand2.voucherId, h5RequestCommand2.vipPaySource);
                    }
                });
                break;
            case 116:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        ServiceLocator.getInstance().getAccountService().openAccountCenter();
                    }
                });
                break;
            case 117:
                // setTicketText and the verification dialog in type 118 both work on the view's
                // fortune text view, which is why they run on the UI thread.
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.actionHelper.setTicketText(bridgeView.getFortuneTextView(), h5RequestCommand2);
                    }
                });
                break;
            case 118:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.actionHelper.showVerificationDialog(bridgeView.getWebView(), bridgeView.getMContext(), h5RequestCommand2, bridgeView.getFortuneTextView());
                    }
                });
                break;
            case 120:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.actionHelper.handleUiCommand(bridgeView, null, 120);
                    }
                });
                break;
            case 121:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.actionHelper.handleUiCommand(bridgeView, h5RequestCommand2, 121);
                    }
                });
                break;
            case 122:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.openRouterUrl(bridgeView.getMContext(), h5RequestCommand2.page);
                    }
                });
                break;
            case 123:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // Visibility 1 shows titleText and may schedule a hide; any other value
                        // hides the title at once. Example: open_duration "3" shows the title and
                        // hides it 3000 ms later, while "0" leaves it shown.
                        if (h5RequestCommand2.visibility == 1) {
                            showTitle(bridgeView, h5RequestCommand2.titleText);
                            // An empty duration is written back into the command as "0", so
                            // parsing gives 0 and no hide is scheduled.
                            if (TextUtils.isEmpty(h5RequestCommand2.open_duration)) {
                                h5RequestCommand2.open_duration = "0";
                            }
                            int parseInt = Integer.parseInt(h5RequestCommand2.open_duration) * 1000;
                            if (parseInt > 0) {
                                TaskExecutor.scheduleTaskOnUiThread(new Runnable() {
                                    @Override // java.lang.Runnable
                                    public void run() {
                                        showTitle(bridgeView, null);
                                    }
                                }, parseInt);
                                return;
                            }
                            return;
                        }
                        showTitle(bridgeView, null);
                    }
                });
                break;
            case 132:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // Acts like the system back button on the hosting activity, so the
                        // activity's own back handling decides the outcome.
                        bridgeView.getMContext().onBackPressed();
                    }
                });
                break;
            case 5000: {
                // Replies with the app's common parameters under the key commonParams, built
                // inline and sent by the callback step below.
                JSONObject object = new JSONObject();
                object.put("commonParams", ServiceLocator.getInstance().getAppService().getCommonParamsMap());
                result = object.toString();
                break;
            }
            case 5001:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.actionHelper.handleUiCommand(bridgeView, h5RequestCommand2, 5001);
                    }
                });
                break;
            case 5002:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.actionHelper.handleUiCommand(bridgeView, h5RequestCommand2, 5002);
                    }
                });
                break;
            case 5004:
                this.actionHelper.addCtjAction(h5RequestCommand2);
                break;
            case 5005:
                // Routes routerMsg inline on the calling thread, using the hosting activity.
                ServiceLocator.getInstance().getAppService().route(bridgeView.getMContext(), h5RequestCommand2.routerMsg);
                break;
            case 5006:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.actionHelper.handleUiCommand(bridgeView, h5RequestCommand2, 5006);
                    }
                });
                break;
            case 5007: {
                // Marks the page so that it reloads when shown again.
                Map<String, Object> args = bridgeView.getArgs();
                if (args != null) {
                    args.put("openRefresh", true);
                }
                break;
            }
            case 5009:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.actionHelper.handleUiCommand(bridgeView, h5RequestCommand2, 5009);
                    }
                });
                break;
            case 5010:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.actionHelper.handleUiCommand(bridgeView, h5RequestCommand2, 5010);
                    }
                });
                break;
            case 5011:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.actionHelper.handleUiCommand(bridgeView, h5RequestCommand2, 5011);
                    }
                });
                break;
            case 5012:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.actionHelper.handleUiCommand(bridgeView, h5RequestCommand2, 5012);
                    }
                });
                break;
            case 5013:
                // App info reply built inline from the hosting activity.
                result = this.actionHelper.getAppInfo(bridgeView.getMContext());
                break;
            case 5014:
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        H5BridgeEventHandler.this.actionHelper.handleUiCommand(bridgeView, h5RequestCommand2, 5014);
                    }
                });
                break;
            default:
                break;
        }
        // Only types 103, 111, 5000 and 5013 set result. A non-empty value is posted to the page's
        // callback on the UI thread, copied into a final local so the Runnable can capture it.
        if (!TextUtils.isEmpty(result)) {
            final String pageResult = result;
            TaskExecutor.runTaskOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    H5BridgeEventHandler.this.actionHelper.callJsCallback(h5RequestCommand2, bridgeView.getWebView(), pageResult);
                }
            });
        }
    }

    @Override // com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeEvent
    public void jsCallback(final Object command, final WebView webView, final String result) {
        TaskExecutor.runTaskOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                H5BridgeEventHandler.this.actionHelper.callJsCallback((H5RequestCommand) command, webView, result);
            }
        });
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. Type 122 passes
     * getMContext(), which returns one.
     */
    public void openRouterUrl(Context context, String url) {
        ServiceLocator.getInstance().getAppService().route((Activity) context, url);
    }

    @Override // com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeEvent
    public void onActivityResult(BridgeView bridgeView, int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 || requestCode == 10103 || requestCode == 10104) {
            ShareManager.getInstance().dispatchIntent(intent, Integer.valueOf(resultCode));
        }
    }

    /**
     * Dims the activity background to alpha 0.4 while the share popup is open, and restores 1.0
     * from the popup's onDismiss; i is passed through unchanged.
     */
    public void showBuyDialog(Activity activity, WenkuBook wenkuBook, int i) {
        setBackgroundDimmed(activity, true);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(activity, i, wenkuBook, new ShareActions() {
            @Override // com.baidu.wenku.shareservicecomponent.listener.ShareActions
            public void onDismiss() {
                H5BridgeEventHandler.this.setBackgroundDimmed(activity, false);
            }
        }, true);
    }

    /**
     * Restores full background alpha 500 ms later on the UI thread. A null activity schedules
     * nothing.
     */
    public void scheduleBackgroundRestore(final Activity activity) {
        if (activity == null) {
            return;
        }
        TaskExecutor.scheduleTaskOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                H5BridgeEventHandler.this.setBackgroundDimmed(activity, false);
            }
        }, 500L);
    }

    // Shows the given text in the page's title views, or hides them when the text is null.
    private static void showTitle(BridgeView bridgeView, String text) {
        // A null array and null entries are skipped. Text is set only when non-null, so hiding
        // leaves the last text in the view.
        WKTextView[] titleViews = bridgeView.getTitleView();
        if (titleViews == null) {
            return;
        }
        for (WKTextView titleView : titleViews) {
            if (titleView != null) {
                if (text != null) {
                    titleView.setText(text);
                }
                titleView.setVisibility(text != null ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        }
    }

    private void setBackgroundDimmed(Activity activity, boolean dimmed) {
        if (dimmed) {
            CommonFunctionUtils.changeBackgroundAlpha(activity, 0.4f);
        } else {
            CommonFunctionUtils.changeBackgroundAlpha(activity, 1.0f);
        }
    }

    /**
     * Reached from type 107 through PurchaseGoodsTask and from type 108. vipPaySource is used
     * unless it is empty, so vipPaySource "" with paySource "x" passes "x" to shareDocument.
     */
    void purchaseGoods(BridgeView bridgeView, H5RequestCommand h5RequestCommand) {
        BusinessServiceHub.getInstance().getShareDialogRouter().shareDocument(bridgeView.getMContext(), h5RequestCommand.goodsId, h5RequestCommand.goodsType, h5RequestCommand.goodsPrice, h5RequestCommand.goodsName, TextUtils.isEmpty(h5RequestCommand.vipPaySource) ? h5RequestCommand.paySource : h5RequestCommand.vipPaySource, h5RequestCommand.btnClickSource, h5RequestCommand.oldtd, h5RequestCommand.docID, h5RequestCommand.voucherId, h5RequestCommand.useRequestVoucher, h5RequestCommand.discountType);
    }

    /**
     * Parameters carry tradeId, thirdpartStr and bannerInfo, in that order, from type 113. Nothing
     * happens unless the activity is a PaymentDispatcher.
     */
    private void startPayment(BridgeView bridgeView, String str, String str2, String str3) {
        Activity mContext = bridgeView.getMContext();
        if (mContext == null || !(mContext instanceof PaymentDispatcher)) {
            return;
        }
        BusinessServiceHub.getInstance().getShareDialogRouter().shareText(mContext, str, str2, str3);
    }

    /**
     * Parameters in order: tradeId, thirdpartStr, vipActId, goodsId, goodsPrice, bannerInfo and
     * coupons, as sent by type 114, forwarded in the same order.
     */
    private void startPaymentWithDetails(BridgeView bridgeView, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        Activity mContext = bridgeView.getMContext();
        if (mContext == null || !(mContext instanceof PaymentDispatcher)) {
            return;
        }
        BusinessServiceHub.getInstance().getShareDialogRouter().shareBook(mContext, str, str2, str3, str4, str5, str6, str7);
    }

    /**
     * Parameters in order: tradeId, voucherId and vipPaySource, as sent by type 115. The router
     * call below swaps the last two.
     */
    private void openPayPage(BridgeView bridgeView, String str, String str2, String str3) {
        Activity mContext = bridgeView.getMContext();
        if (mContext == null || !(mContext instanceof PaymentDispatcher)) {
            return;
        }
        // Cancels the order: the pay router takes the trade id, then the pay source, then the voucher.
        BusinessServiceHub.getInstance().getShareDialogRouter().shareImage(mContext, str, str3, str2);
    }
}
