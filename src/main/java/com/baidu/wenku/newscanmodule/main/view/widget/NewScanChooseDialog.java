/*
 * Row of scan-mode buttons inflated into a RelativeLayout: a lookup toggle, AR knowledge, extract
 * text and translate. init finds the child views and attaches one handler per button. Each handler
 * checks this view's clickable flag and forwards to the single listener. The lookup button
 * switches between two looks through startFindWordOrNot.
 */
package com.baidu.wenku.newscanmodule.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class NewScanChooseDialog extends RelativeLayout {
    public ImageView findWordIcon;
    public WKTextView findWordText;
    public View findWordLayout;
    public WKTextView arKnowledgeText;
    public WKTextView extractTextView;
    public WKTextView translateView;
    public NewScanChooseDialogShowListener listener;
    /**
     * setClickable below stores into this field without calling super, and all four click handlers
     * read it before forwarding.
     */
    public boolean isClickable = true;

    public interface NewScanChooseDialogShowListener {
        boolean isFindWordPaused();

        void onFindWordClick();

        void onArKnowledgeClick();

        void onExtractTextClick();

        void onTranslateClick();
    }

    /**
     * Static accessor read by the click handler classes.
     */
    public static boolean isDialogClickable(NewScanChooseDialog dialog) {
        return dialog.isClickable;
    }

    public NewScanChooseDialog(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public NewScanChooseDialog(Context context) {
        super(context);
        init(context);
    }

    public void setNewScanChooseDialogShowListener(NewScanChooseDialogShowListener newScanChooseDialogShowListener) {
        this.listener = newScanChooseDialogShowListener;
    }

    public void init(Context context) {
        inflate(context, R.layout.nc_layout_new_scan_choose_dialog, this);
        this.findWordLayout = findViewById(R.id.lv_find_word);
        this.findWordIcon = (ImageView) findViewById(R.id.iv_find_word);
        this.findWordText = (WKTextView) findViewById(R.id.tv_find_word);
        this.arKnowledgeText = (WKTextView) findViewById(R.id.tv_ar_knowledge);
        this.extractTextView = (WKTextView) findViewById(R.id.tv_extract_text);
        this.translateView = (WKTextView) findViewById(R.id.tv_translate);
        // From the constructors the listener is still null, so this takes the else branch and
        // starts in the running look; the listener branch runs only if init is called again after
        // a listener is set.
        NewScanChooseDialogShowListener newScanChooseDialogShowListener = this.listener;
        if (newScanChooseDialogShowListener != null) {
            startFindWordOrNot(!newScanChooseDialogShowListener.isFindWordPaused());
        } else {
            startFindWordOrNot(true);
        }
        // Handlers read the listener at click time, so a listener set after init is still used.
        this.findWordLayout.setOnClickListener(new FindWordClickListener(this));
        this.arKnowledgeText.setOnClickListener(new ArKnowledgeClickListener(this));
        this.extractTextView.setOnClickListener(new ExtractTextClickListener(this));
        this.translateView.setOnClickListener(new TranslateClickListener(this));
    }

    /**
     * Hiding uses GONE. Showing also resets the button to its running state, while
     * hiding leaves the label as it is.
     */
    public void isShowFindWord(boolean isShow) {
        if (isShow) {
            this.findWordLayout.setVisibility(View.VISIBLE);
            startFindWordOrNot(true);
            return;
        }
        this.findWordLayout.setVisibility(View.GONE);
    }

    /**
     * true gives the text "暂停查词" with the stop icon, false gives "开始查词" with the start icon. Each
     * view is null-checked on its own, and drawables come from the app context's resources.
     */
    public void startFindWordOrNot(boolean isStartFirstTime) {
        if (isStartFirstTime) {
            WKTextView wKTextView = this.findWordText;
            if (wKTextView != null) {
                wKTextView.setText("暂停查词");
            }
            ImageView imageView = this.findWordIcon;
            if (imageView != null) {
                imageView.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.iv_stop_find_word));
                return;
            }
            return;
        }
        WKTextView wKTextView2 = this.findWordText;
        if (wKTextView2 != null) {
            wKTextView2.setText("开始查词");
        }
        ImageView imageView2 = this.findWordIcon;
        if (imageView2 != null) {
            imageView2.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.iv_start_find_word));
        }
    }

    /**
     * Without the super call, the View's own clickable state stays unchanged; only the handlers'
     * flag changes.
     */
    @Override // android.view.View
    public void setClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

}
