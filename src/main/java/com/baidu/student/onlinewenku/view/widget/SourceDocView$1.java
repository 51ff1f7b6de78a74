/*
 * Handles every click on the source-document panel. When doc info is present, it records the click
 * and the current type on the enclosing view, then branches on the clicked view's id. Each branch
 * reads state through SourceDocView's static accessors and hands off to the presenter, either
 * through its static page-opening helpers or through its instance methods for download, pay, save
 * and share. The two popup branches show the dim background and return. Branches that end in break
 * reach the shared tail that notifies the confirm listener; branches that return skip it.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.onlinewenku.sourcedoc.SourceDocPresenter;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.toast.WenkuToast;

/**
 * One instance serves every clickable child of the panel, and the target is told apart only by
 * view id.
 */
public class SourceDocView$1 implements View.OnClickListener {
    /**
     * Enclosing view whose state every branch reads and writes through its static accessors.
     */
    public final SourceDocView this$0;

    public SourceDocView$1(SourceDocView sourceDocView) {
        this.this$0 = sourceDocView;
    }

    @Override
    public void onClick(View view) {
        // With no doc info nothing is dispatched, the clicked flags stay as they were, and the
        // confirm listener is not called.
        if (SourceDocView.getDocInfo(this.this$0) == null) {
            return;
        }
        // Both flags are set before any branch runs, so even branches that return early leave the
        // click and its type recorded.
        SourceDocView.setClicked(this.this$0, true);
        SourceDocView.setClickedType(this.this$0, SourceDocView.getType(this.this$0));
        switch (view.getId()) {
            case R.id.doc_voucher_select_tv:
                Activity activityFromContext = (Activity) SourceDocView.getViewContext(this.this$0);
                // The dismiss listeners in SourceDocView$3 and $4 set this background back to
                // GONE.
                SourceDocView.getPopBackground(this.this$0).setVisibility(View.VISIBLE);
                // The voucher list is pushed into the select view before the popup is shown, so it
                // opens with the current vouchers.
                SourceDocView.getVoucherSelectView(this.this$0).setData(SourceDocView.getVoucherList(this.this$0));
                // The popup is anchored to the bottom centre
                // of the activity's decor view. The view context must be an Activity or the cast
                // fails.
                SourceDocView.getVoucherPopWindow(this.this$0).showAtLocation(activityFromContext.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Returning here keeps the confirm listener from firing while the popup is open.
                return;
            case R.id.jump_to_vip_tv:
                if (SourceDocView.getDocInfo(this.this$0) != null) {
                    // vipFrom stays null when the discount type is neither "1" nor "2"; in that
                    // case no action code is set and null goes into getVipPayUrl.
                    String vipFrom = null;
                    // Discount type and type together pick the action code and vipFrom: discount
                    // "1" with type "DOWNLOAD" gives "1021" and "vps1_down", and any other type
                    // counts as the send side, for example "1022" and "vps1_send".
                    if ("1".equals(SourceDocView.getDocInfo(this.this$0).mDiscountType)) {
                        if ("DOWNLOAD".equals(SourceDocView.getType(this.this$0))) {
                            SourceDocView.setActionCode(this.this$0, "1021");
                            vipFrom = "vps1_down";
                        } else {
                            SourceDocView.setActionCode(this.this$0, "1022");
                            vipFrom = "vps1_send";
                        }
                    } else if ("2".equals(SourceDocView.getDocInfo(this.this$0).mDiscountType)) {
                        if ("DOWNLOAD".equals(SourceDocView.getType(this.this$0))) {
                            SourceDocView.setActionCode(this.this$0, "1023");
                            vipFrom = "vps2_down";
                        } else {
                            SourceDocView.setActionCode(this.this$0, "1024");
                            vipFrom = "vps2_send";
                        }
                    }
                    // The pay URL is built with the false flag, the "open_vip_discount" label and
                    // the user's VIP info, and is passed with the doc info to startVipPayAndReset.
                    SourceDocPresenter.startVipPayAndReset(SourceDocView.getViewContext(this.this$0), SourceDocView.getVipPayUrl(SourceDocView.getDocInfo(this.this$0), false, vipFrom, SourceDocView.getSourceFrom(this.this$0), "open_vip_discount", SourceDocView.getUserVipInfo(this.this$0)), SourceDocView.getDocInfo(this.this$0));
                }
                break;
            case R.id.source_doc_down_right_btn:
                LogUtils2.d("570支付", "---开通vip，百万文档免费下载运营位");
                SourceDocView.getPresenter(this.this$0);
                // Opens the doc page with the fixed code "200" and the view's source-from value.
                SourceDocPresenter.openDocUrl(SourceDocView.getViewContext(this.this$0), SourceDocView.getDocInfo(this.this$0).mWkId, "200", SourceDocView.getSourceFrom(this.this$0));
                break;
            case R.id.source_doc_download_btn:
                // Code "201" is the default; only the status 4/5 path below can switch it to
                // "202".
                String str = "201";
                // prepareDownload runs before the status is read, so it happens for every status
                // path of this button.
                SourceDocView.prepareDownload(this.this$0);
                // For statuses 4 and 5, the page opens only when the button's trimmed text passes
                // checkDownloadBtnText; otherwise the branch breaks with no presenter call, but
                // the confirm listener still fires.
                if (SourceDocView.getDocStatus(this.this$0) == 4 || SourceDocView.getDocStatus(this.this$0) == 5) {
                    if (SourceDocView.checkDownloadBtnText(this.this$0, SourceDocView.getDownloadBtn(this.this$0).getText().toString().trim())) {
                        if (SourceDocView.getPayTipView(this.this$0).getVisibility() != View.VISIBLE) {
                            // The code depends on the pay tip: visible keeps "201", and hidden or
                            // gone gives "202".
                            str = "202";
                        }
                        SourceDocView.getPresenter(this.this$0);
                        SourceDocPresenter.openDocUrl(SourceDocView.getViewContext(this.this$0), SourceDocView.getDocInfo(this.this$0).mWkId, str, SourceDocView.getSourceFrom(this.this$0));
                        // The click is reported to the presenter after the page is opened, and the
                        // return then skips the confirm listener.
                        SourceDocView.getPresenter(this.this$0).onViewClick(SourceDocView.getClickParam(this.this$0), SourceDocView.getDocParam(this.this$0));
                        return;
                    }
                    break;
                } else if (SourceDocView.getDocStatus(this.this$0) == 8) {
                    // The wallet channel is selected before the config check, so it is selected
                    // even when the purchase is then blocked.
                    SourceDocView.getWalletPayView(this.this$0).selectWalletPayChannel();
                    // While isWalletChannelNotify is set, a toast replaces the payment; either way
                    // the break leads on to the confirm listener.
                    if (WKConfig.getInstance().isWalletChannelNotify) {
                        WenkuToast.showLong(SourceDocView.getViewContext(this.this$0), "支付异常，暂时无法购买");
                        break;
                    }
                    // payForDoc needs an Activity, so the view context is cast, and the code "202"
                    // is fixed here.
                    SourceDocView.getPresenter(this.this$0).payForDoc((Activity) SourceDocView.getViewContext(this.this$0), SourceDocView.getDocInfo(this.this$0).mWkId, "202", SourceDocView.getDocInfo(this.this$0).mDiscountType, SourceDocView.getType(this.this$0));
                    break;
                } else if (SourceDocView.getDocStatus(this.this$0) == 9) {
                    if (SourceDocView.getType(this.this$0).equals("DOWNLOAD")) {
                        SourceDocView.setActionCode(this.this$0, "1007");
                        LogUtils2.d("------------1007-------5882--------续费VIP立赠下载特权---下载");
                    } else {
                        SourceDocView.setActionCode(this.this$0, "1008");
                        LogUtils2.d("------------1008-------5883-------续费VIP立赠下载特权---发送");
                    }
                    // A flagged page opens only when VIP info exists and its contractStatus is 1;
                    // missing info or any other status opens the plain 206 page.
                    if (SourceDocView.getUserVipInfo(this.this$0) == null || SourceDocView.getUserVipInfo(this.this$0).data.contractStatus != 1) {
                        SourceDocView.getPresenter(this.this$0);
                        SourceDocPresenter.openDocFrom206(SourceDocView.getViewContext(this.this$0), SourceDocView.getDocInfo(this.this$0).mWkId, SourceDocView.getSourceFrom(this.this$0));
                        break;
                    }
                    SourceDocView.getPresenter(this.this$0);
                    SourceDocPresenter.openDocFrom206Flagged(SourceDocView.getViewContext(this.this$0), SourceDocView.getDocInfo(this.this$0).mWkId, SourceDocView.getSourceFrom(this.this$0));
                    break;
                } else if (SourceDocView.getDocStatus(this.this$0) == 10) {
                    // Statuses 10 and 11 both pick a code from the type: status 10 gives "207" for
                    // download and "209" for send, and status 11 gives "208" and "210". Both
                    // return, so the confirm listener is skipped.
                    String str2;
                    if (SourceDocView.getType(this.this$0).equals("DOWNLOAD")) {
                        SourceDocView.setActionCode(this.this$0, "1005");
                        str2 = "207";
                        LogUtils2.d("------------1005-------5777已有-------下载-------------------44444");
                    } else {
                        SourceDocView.setActionCode(this.this$0, "1006");
                        str2 = "209";
                        LogUtils2.d("------------1006--------5779已有-------发送------------------55555");
                    }
                    SourceDocView.getPresenter(this.this$0);
                    SourceDocPresenter.openDocUrl(SourceDocView.getViewContext(this.this$0), SourceDocView.getDocInfo(this.this$0).mWkId, str2, SourceDocView.getSourceFrom(this.this$0));
                    return;
                } else if (SourceDocView.getDocStatus(this.this$0) == 11) {
                    String str3;
                    if (SourceDocView.getType(this.this$0).equals("DOWNLOAD")) {
                        SourceDocView.setActionCode(this.this$0, "1009");
                        str3 = "208";
                        LogUtils2.d("----------1009---------5778-------------------------升级VIP免费下载");
                    } else {
                        SourceDocView.setActionCode(this.this$0, "1010");
                        str3 = "210";
                        LogUtils2.d("-----------1010---------5780-----------------------升级VIP免费发送");
                    }
                    SourceDocView.getPresenter(this.this$0);
                    SourceDocPresenter.openDocUrl(SourceDocView.getViewContext(this.this$0), SourceDocView.getDocInfo(this.this$0).mWkId, str3, SourceDocView.getSourceFrom(this.this$0));
                    return;
                } else if (SourceDocView.getDocStatus(this.this$0) == 12) {
                    // Unlike status 9, status 12 always opens the plain 206 page, whatever the
                    // contract status.
                    if (SourceDocView.getType(this.this$0).equals("DOWNLOAD")) {
                        SourceDocView.setActionCode(this.this$0, "1011");
                        LogUtils2.d("----------1011---------5886-------------专业文档-----续费VIP立赠下载特权");
                    } else {
                        SourceDocView.setActionCode(this.this$0, "1012");
                        LogUtils2.d("-----------1012---------5887-------------专业文档----续费VIP立赠下载特权");
                    }
                    SourceDocView.getPresenter(this.this$0);
                    SourceDocPresenter.openDocFrom206(SourceDocView.getViewContext(this.this$0), SourceDocView.getDocInfo(this.this$0).mWkId, SourceDocView.getSourceFrom(this.this$0));
                    break;
                } else if (SourceDocView.getDocStatus(this.this$0) == 100) {
                    LogUtils2.d("高校机构", "-------------高校机构权益弹窗，下载按钮点击");
                    // Status 100 passes the whole doc info and the type to downloadSchoolDoc.
                    SourceDocView.getPresenter(this.this$0).downloadSchoolDoc(SourceDocView.getViewContext(this.this$0), SourceDocView.getDocInfo(this.this$0), SourceDocView.getType(this.this$0));
                    break;
                } else {
                    // Any other status reports the click first and then either saves (with a
                    // toast) or downloads, both with the selected voucher id.
                    SourceDocView.getPresenter(this.this$0).onViewClick(SourceDocView.getClickParam(this.this$0), SourceDocView.getDocParam(this.this$0));
                    if (SourceDocView.getPresenter(this.this$0).isTransSaveType(SourceDocView.getType(this.this$0))) {
                        WenkuToast.showShort(WKApplication.instance(), R.string.source_doc_trans_save_and_wait);
                        SourceDocView.getPresenter(this.this$0).transSaveDoc(SourceDocView.getType(this.this$0), SourceDocView.getDocInfo(this.this$0), SourceDocView.getUserVipInfo(this.this$0), SourceDocView.getVoucherId(this.this$0));
                        break;
                    }
                    SourceDocView.getPresenter(this.this$0).downloadDocInfo(SourceDocView.getType(this.this$0), SourceDocView.getDocInfo(this.this$0), SourceDocView.getUserVipInfo(this.this$0), SourceDocView.getVoucherId(this.this$0));
                    break;
                }
            case R.id.source_doc_pay_download:
                // Payment is delegated to the view's own pay(), and the return skips the confirm
                // listener.
                this.this$0.pay();
                return;
            case R.id.source_doc_privilege_left_btn:
                // For status 9 the left button opens the flagged 206 page with no contract check;
                // for other statuses it saves or downloads with voucher id "0" rather than the
                // selected voucher.
                if (SourceDocView.getDocStatus(this.this$0) == 9) {
                    SourceDocView.getPresenter(this.this$0);
                    SourceDocPresenter.openDocFrom206Flagged(SourceDocView.getViewContext(this.this$0), SourceDocView.getDocInfo(this.this$0).mWkId, SourceDocView.getSourceFrom(this.this$0));
                } else if (SourceDocView.getPresenter(this.this$0).isTransSaveType(SourceDocView.getType(this.this$0))) {
                    WenkuToast.showShort(WKApplication.instance(), R.string.source_doc_trans_save_and_wait);
                    SourceDocView.getPresenter(this.this$0).transSaveDoc(SourceDocView.getType(this.this$0), SourceDocView.getDocInfo(this.this$0), SourceDocView.getUserVipInfo(this.this$0), "0");
                } else {
                    SourceDocView.getPresenter(this.this$0).downloadDocInfo(SourceDocView.getType(this.this$0), SourceDocView.getDocInfo(this.this$0), SourceDocView.getUserVipInfo(this.this$0), "0");
                }
                break;
            case R.id.source_doc_privilege_right_btn:
                // Like the download button, this calls prepareDownload first; for status 9 it
                // opens the plain 206 page, the opposite variant to the left button.
                SourceDocView.prepareDownload(this.this$0);
                if (SourceDocView.getDocStatus(this.this$0) == 9) {
                    SourceDocView.getPresenter(this.this$0);
                    SourceDocPresenter.openDocFrom206(SourceDocView.getViewContext(this.this$0), SourceDocView.getDocInfo(this.this$0).mWkId, SourceDocView.getSourceFrom(this.this$0));
                } else if (SourceDocView.checkPrivilegeBtnText(this.this$0, SourceDocView.getPrivilegeRightBtn(this.this$0).getText().toString().trim())) {
                    String str4 = "201";
                    if (SourceDocView.getPayTipView(this.this$0).getVisibility() != View.VISIBLE) {
                        str4 = "202";
                    }
                    SourceDocView.getPresenter(this.this$0);
                    SourceDocPresenter.openDocUrl(SourceDocView.getViewContext(this.this$0), SourceDocView.getDocInfo(this.this$0).mWkId, str4, SourceDocView.getSourceFrom(this.this$0));
                    return;
                } else if (SourceDocView.getPresenter(this.this$0).isTransSaveType(SourceDocView.getType(this.this$0))) {
                    WenkuToast.showShort(WKApplication.instance(), R.string.source_doc_trans_save_and_wait);
                    SourceDocView.getPresenter(this.this$0).transSaveDoc(SourceDocView.getType(this.this$0), SourceDocView.getDocInfo(this.this$0), SourceDocView.getUserVipInfo(this.this$0), SourceDocView.getVoucherId(this.this$0));
                } else {
                    SourceDocView.getPresenter(this.this$0).downloadDocInfo(SourceDocView.getType(this.this$0), SourceDocView.getDocInfo(this.this$0), SourceDocView.getUserVipInfo(this.this$0), SourceDocView.getVoucherId(this.this$0));
                }
                break;
            case R.id.source_doc_share_btn:
                // The view is marked as shared before the presenter starts sharing the doc file.
                SourceDocView.setShared(this.this$0, true);
                SourceDocView.getPresenter(this.this$0).shareDocFile(SourceDocView.getViewContext(this.this$0), SourceDocView.getDocParam(this.this$0));
                break;
            case R.id.voucher_pay_price_desc_layout:
                Activity activityFromContext2 = (Activity) SourceDocView.getViewContext(this.this$0);
                SourceDocView.getPopBackground(this.this$0).setVisibility(View.VISIBLE);
                // The price breakdown is filled with the doc info, pay price, type and selected
                // voucher before its popup is shown.
                SourceDocView.getPriceDescView(this.this$0).setData(SourceDocView.getDocInfo(this.this$0), SourceDocView.getPayPrice(this.this$0), SourceDocView.getType(this.this$0), SourceDocView.getSelectedVoucher(this.this$0));
                SourceDocView.getPriceDescPopWindow(this.this$0).showAtLocation(activityFromContext2.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                return;
            default:
                break;
        }
        // Shared tail, reached by every branch that ends in break, including unknown ids through
        // default; it is skipped when no listener is set.
        if (SourceDocView.getConfirmBtnListener(this.this$0) != null) {
            SourceDocView.getConfirmBtnListener(this.this$0).onConfirmBtnClick();
        }
    }
}
