/*
 * The concrete send panel: it supplies the placeholder layout and its edit_zone view as the hint
 * view, and inherits all tap, draft and dialog behaviour from AbsDanmakuSendPanel.
 */
package com.baidu.searchbox.danmakulib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.danmakulib.R;

public class DanmakuPlaceholderEditView extends AbsDanmakuSendPanel {

    public DanmakuPlaceholderEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuPlaceholderEditView(Context context) {
        super(context);
    }

    public DanmakuPlaceholderEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public TextView getHintView() {
        // Called by init after inflation; if the layout lacks edit_zone this returns null and the
        // base class skips every hint update.
        return (TextView) findViewById(R.id.edit_zone);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bd_danmaku_placeholder_layout;
    }

    /**
     * Adds nothing beyond the base hook, so no extra setup runs after inflation.
     */
    @Override
    public void onInit() {
        super.onInit();
    }
}
