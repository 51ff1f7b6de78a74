/*
 * Inflates a guide panel whose single text action opens a web page in the in-app H5 container and
 * then shows a short toast. The layout must be inflated before the listener is wired, because the
 * listener is attached to a text view found in that layout.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.student.R;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.presenter.H5Navigator;

import component.toolkit.utils.App;
import component.toolkit.utils.toast.WenkuToast;

public class NetDiskTransGuideView extends RelativeLayout {
    public WKTextView transSeeView;
    public Context mContext;

    public NetDiskTransGuideView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        initView();
        initListener();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this layout, so
        // findViewById can find them in the next step.
        LayoutInflater.from(this.mContext).inflate(R.layout.layout_net_disk_trans_guide_view, this);
        this.transSeeView = (WKTextView) findViewById(R.id.wktv_net_disk_trans_see);
    }

    private void initListener() {
        this.transSeeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Navigator.openCommonH5(NetDiskTransGuideView.this.getContext(), "转存文档到百度网盘", "https://pan.baidu.com/wap/home");
                WenkuToast.showShort(App.getInstance().app, R.string.trans_doc_net_disk_tip);
            }
        });
    }
}
