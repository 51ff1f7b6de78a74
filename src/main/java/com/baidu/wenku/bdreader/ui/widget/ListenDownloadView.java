/*
 * A fade-in/fade-out panel for downloading listen content: it inflates an icon, a text label, a
 * download button and a progress bar, and recolours them for night or day mode. Tapping the button
 * sets the downloading flag, swaps the button for the spinner and asks the BDReaderMenuManager
 * singleton to start the download. show and hide run 500 ms alpha animators that share the
 * animator field and are guarded by isShow. show can queue hideTask for an automatic hide, and
 * detaching from the window cancels both the queued task and any running fade.
 */
package com.baidu.wenku.bdreader.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKButton;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.readermodule.R;

public class ListenDownloadView extends RelativeLayout implements View.OnClickListener {

    public ImageView iconView;

    public WKTextView textView;

    public WKButton downloadButton;

    public ProgressBar progressBar;
    /**
     * Holds the most recent fade so that show, and detaching from the window, can cancel it; each
     * show or hide call replaces it with a new animator.
     */
    public ObjectAnimator animator;

    public ListenDownloadView(Context context) {
        super(context);
        init(context);
    }

    public ListenDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListenDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this. Inflating with this as the root adds the layout's children
     * directly to this view, which is why findViewById can reach them straight afterwards.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.listen_download_layout, this);
        iconView = (ImageView) findViewById(R.id.iv_download);
        textView = (WKTextView) findViewById(R.id.tv_download);
        downloadButton = (WKButton) findViewById(R.id.bt_download);
        progressBar = (ProgressBar) findViewById(R.id.pb_download);

        downloadButton.setOnClickListener(this);
    }

    /**
     * Only the icon drawable, the text colours and the button background selector change;
     * visibility and download state are left alone.
     */
    public void setNightModel(boolean isNightModel) {
        if (isNightModel) {
            iconView.setImageResource(R.drawable.listen_download_night);
            textView.setTextColor(Color.parseColor("#83868a"));
            downloadButton.setTextColor(Color.parseColor("#93bdac"));
            downloadButton.setBackgroundResource(R.drawable.listen_download_bt_night_selector);
        } else {
            iconView.setImageResource(R.drawable.listen_download_day);
            textView.setTextColor(Color.WHITE);
            downloadButton.setTextColor(Color.WHITE);
            downloadButton.setBackgroundResource(R.drawable.listen_download_bt_day_selector);

        }
    }

    @Override
    public void onClick(View v) {
        // The flag is set before anything else so that getDownloadState reports true as soon as
        // the tap is handled; nothing in this class sets it back to false.
        downloading = true;
        // Stops a pending automatic hide so the panel is not faded out while the spinner is
        // showing.
        removeCallbacks(hideTask);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the progress bar
        // can take its place without the panel reflowing.
        downloadButton.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        BDReaderMenuManager.getInstance().toDownloadListen();
    }

    public boolean downloading;

    public boolean getDownloadState() {
        return downloading;
    }


    /**
     * Records the target state, not the current one: it flips as soon as show or hide is called,
     * so repeated calls made during a fade are ignored.
     */
    public boolean isShow;

    public void hide() {
        if (isShow) {
            isShow = false;
            // Removes any auto-hide queued by show, so hide does not run a second time when the
            // delay runs out.
            removeCallbacks(hideTask);
            animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            animator.setDuration(500);
            // The end and cancel handlers do the same work, putting the button back and the
            // spinner away, so the next show always starts with the button visible. Android calls
            // onAnimationEnd after onAnimationCancel, so this reset simply runs twice, which does
            // no harm.
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    downloadButton.setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    downloadButton.setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                    setVisibility(GONE);
                }
            });
            animator.start();
        }
    }

    /**
     * When needHide is true, hideTask is posted once the fade-in ends. For example, the view
     * reaches full alpha 500 ms after the call, the fade-out starts 5000 ms later, and the panel
     * is gone about 6 s after show was called.
     */
    public void show(final boolean needHide) {
        if (!isShow) {
            isShow = true;
            // Cancelling a running fade-out fires its listener, which sets the view GONE. The new
            // animator's onAnimationStart then sets it VISIBLE again, so the panel ends up
            // visible.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
            animator.setDuration(500);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (needHide) {
                        postDelayed(hideTask, 5000);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Kept in a single field so that removeCallbacks can match the same Runnable instance that
     * postDelayed queued.
     */
    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(hideTask);
        if (animator != null && animator.isRunning())
            animator.cancel();
        super.onDetachedFromWindow();
    }
}
