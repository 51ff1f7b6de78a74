/*
 * A reader menu panel with a horizontal seek bar, a vertical seek bar and a hint text shows
 * reading progress and passes the user's drags on to BDReaderMenuManager or to a menu listener.
 * setFrom stores a mode code in mFrom, and that code picks which bar is visible and which manager
 * call each drag reaches. setProgress pushes outside progress onto a bar on a 0 to 10000 scale and
 * remembers it in previousProgress. When a drag starts too far from that value, the bar snaps
 * back. After a drag ends, the hint hides itself following a delay.
 */
package com.baidu.wenku.bdreader.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.core.PageLayoutManager;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.base.ui.VerticalSeekBar;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.plugin.ui.pdf.PDFActivity;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class BDReaderProgressMenu extends RelativeLayout {
    /**
     * Delay in milliseconds between the end of a drag and hiding the hint text.
     */
    private static final int AUTO_CANCEL_TIME = 2000;
    /**
     * Mode code set by setFrom. The listener handles 0, 1, 2, 3 and 4, and 0 and 4 behave alike.
     */
    private int mFrom;
    /**
     * Fraction from 0 to 1 of the value setProgress last applied, that is the bar value divided by
     * 10000.
     */
    private float previousProgress = 0;
    SeekBar sbProgress;
    VerticalSeekBar sbProgressVertical;
    WKTextView tvHintProgress;
    /**
     * Bound to the looper of the thread that builds the view, so the hide runnable runs on that
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set to true only in setFrom. Nothing in this class sets it back to false.
     */
    private boolean isVerticalProgress = false;
    /**
     * When true, the next setProgress call is dropped and only stores its own needLock.
     */
    private boolean lockNextTime = false;

    /**
     * INVISIBLE does not count here; only GONE or full transparency make the panel count as
     * hidden.
     */
    private boolean isInvisible() {
        return getVisibility() == View.GONE || getAlpha() <= 0f;
    }

    /**
     * Raised when a drag starts too far from previousProgress. While it is set, the vertical bar's
     * touch listener consumes events, and ACTION_UP clears it.
     */
    private boolean progressLock = false;
    private boolean dataCorrupted = false;
    /**
     * Maximum jump allowed at the start of a drag, in bar units of 0 to 10000, so 650 is 6.5
     * percent.
     */
    private static final int PROGRESS_THRESHOLD = 650;

    Runnable autoCancelRunnable = new Runnable() {

        @Override
        public void run() {
            if (tvHintProgress != null) {
                tvHintProgress.setVisibility(View.GONE);
            }
        }
    };

    public BDReaderProgressMenu(Context context) {
        super(context);
        init(context);
    }

    public BDReaderProgressMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BDReaderProgressMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated into this view before the views are looked up. Both bars share
     * mOnSeekBarChangeListener.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bdreader_menu_progress, this);
		setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
        tvHintProgress = (WKTextView) findViewById(R.id.tv_hint_progress);
        sbProgress = (SeekBar) findViewById(R.id.sb_progress);
        sbProgress.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        sbProgress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the bar does not move. This happens while
                // bookLoadingListener reports isLoaded() or while data is marked corrupted.
                return LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().bookLoadingListener != null && LayoutFacade.getInstance().getUiListeners().bookLoadingListener.isLoaded()
                    || dataCorrupted;
            }
        });
        sbProgressVertical = (VerticalSeekBar) findViewById(R.id.sb_progress_vertical);
        sbProgressVertical.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sbProgressVertical.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // progressLock is read before ACTION_UP clears it, so the lifting touch of a
                // locked drag is still consumed.
                boolean isAnimating = progressLock;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    progressLock = false;
                }
                return LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().bookLoadingListener != null && LayoutFacade.getInstance().getUiListeners().bookLoadingListener.isLoaded() || dataCorrupted
                    || isAnimating;
            }
        });

    }

    /**
     * Must run before the bars are used, because the mode it stores drives both the visible bar
     * and the listener's routing.
     */
    public void setFrom(int from) {
        mFrom = from;

        WenkuBook wenkuBook = WenkuBookQueue.getInstance().getCurrentBook();
        // 导入的图书尚未上传完成时隐藏
        if (wenkuBook != null && (wenkuBook.mImportType == 7 || wenkuBook.mImportType == 8)
            && wenkuBook.getBookUploadType() != WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
            // Only the whole panel is hidden here; the branches below still set the bars' own
            // visibility.
            setVisibility(View.GONE);
        }
        if (mFrom == 1) {
            sbProgressVertical.setVisibility(View.GONE);
            sbProgress.setVisibility(View.VISIBLE);

            if (getContext() != null) {
                // Mode 1 assumes the panel sits inside a PDFActivity, since the context is cast to
                // it.
                String progress = ((PDFActivity) getContext()).mBook.mProgress;
                if (TextUtils.isEmpty(progress))
                    progress = "0";

                // For example, "0.4567" gives 45, so the bar is set to 4500 and the manager
                // receives the same 4500 on the bar's 0 to 10000 scale.
                int value = (int) (Float.parseFloat(progress) * 100);
                sbProgress.setProgress(100 * value);
                BDReaderMenuManager.getInstance().onProgressChanging4P(100 * value);
            }
        } else if (mFrom == 2) {
            sbProgress.setVisibility(View.GONE);
            sbProgressVertical.setVisibility(View.GONE);
        } else if (ReaderController2.bookStatus != null) {
            if (ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
                isVerticalProgress = true;
                sbProgressVertical.setVisibility(View.VISIBLE);
                sbProgress.setVisibility(View.GONE);
            } else {
                sbProgressVertical.setVisibility(View.GONE);
                sbProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty text gets a transparent background, so no empty bubble is shown.
     */
    public void setHintProgressText(CharSequence text) {

        if (TextUtils.isEmpty(text)) {
            tvHintProgress.setBackgroundResource(R.drawable.shape_progress_background_transparent);
        } else {
            tvHintProgress.setBackgroundResource(R.drawable.shape_progress_background);
        }
        tvHintProgress.setText(text);
    }

    public void setHintNameText(CharSequence text) {
    }

    public VerticalSeekBar getSbProgressVertical() {
        return sbProgressVertical;
    }

    public boolean isVerticalProgress() {
        return isVerticalProgress;
    }

    public void setProgressText(CharSequence text) {

    }

    /**
     * Maps progress, a fraction from 0 to 1, onto the bar's 0 to 10000 scale. A call with needLock
     * true makes the next call a no-op. For example, setProgress(0.3, true) sets 3000; then
     * setProgress(0.5, false) is ignored and clears the lock; the call after that applies again.
     */
    public void setProgress(float progress, boolean needLock) {

        if (lockNextTime) {
            lockNextTime = needLock;
            return;
        }
        lockNextTime = needLock;
        // value stays 0 while ReaderController2.mScreenIndex is 0. Outside mode 1 there is one
        // exception: a progress of exactly 1 still gives 10000. For example, mode 0 with 0.4 on
        // screen index 0 gives 0.
        float value = 0;
        if (mFrom == 1) {
            if (ReaderController2.mScreenIndex != 0) {
                value = progress * 10000;
            }
        } else {
            if (progress == 1) {
                value = progress * 10000;
            } else if (ReaderController2.mScreenIndex != 0) {
                value = progress * 10000;
            }
        }

        // Stores the applied value, not the requested one. In the example above, 0.4 becomes 0
        // here.
        previousProgress = value / 10000f;

        // The bar is chosen from the current transition, not from isVerticalProgress, so it
        // follows a transition change made after setFrom.
        if (ReaderController2.bookStatus != null && ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
            sbProgressVertical.setProgress((int) (value));
        } else {
            sbProgress.setProgress((int) (value));
        }
    }

    /**
     * Each bar keeps its old progress drawable bounds and reapplies them after its images are
     * swapped. The horizontal bar gets a new progress drawable; the vertical bar only gets a new
     * thumb.
     */
    public void setNightModel(boolean isNight) {
        if (isNight) {
            Rect rt = sbProgress.getProgressDrawable().getBounds();
            sbProgress.setThumb(getResources().getDrawable(R.drawable.bdreader_progress_slider_night));
            sbProgress.setThumbOffset(-1);
            sbProgress.setProgressDrawable(getResources().getDrawable(R.drawable.bdreader_progress_drawable_black));
            sbProgress.getProgressDrawable().setBounds(rt);

            rt = sbProgressVertical.getProgressDrawable().getBounds();
            sbProgressVertical.setThumb(getResources().getDrawable(R.drawable.reader_progress_slider_night));
            sbProgressVertical.setThumbOffset(-2);
            sbProgressVertical.getProgressDrawable().setBounds(rt);
            tvHintProgress.setTextColor(Color.parseColor("#83868a"));
        } else {
            Rect rt = sbProgress.getProgressDrawable().getBounds();
            sbProgress.setThumb(getResources().getDrawable(R.drawable.bdreader_progress_slider));
            sbProgress.setThumbOffset(-1);
            sbProgress.setProgressDrawable(getResources().getDrawable(R.drawable.bdreader_progress_drawable));
            sbProgress.getProgressDrawable().setBounds(rt);

            rt = sbProgressVertical.getProgressDrawable().getBounds();
            sbProgressVertical.setThumb(getResources().getDrawable(R.drawable.reader_progress_slider));
            sbProgressVertical.setThumbOffset(-2);
            sbProgressVertical.getProgressDrawable().setBounds(rt);
            tvHintProgress.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * isFirst true hides the hint text; false shows it.
     */
    public void hideBtnState(boolean isFirst) {
        if (isFirst) {
            tvHintProgress.setVisibility(View.GONE);
        } else {
            tvHintProgress.setVisibility(View.VISIBLE);
        }
    }

    public void setDataCorrupted(boolean dataCorrupted) {
        this.dataCorrupted = dataCorrupted;
    }

    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {

            // The hint's hide timer starts even when the panel is invisible and nothing else
            // happens.
            autoHideMenu();
            if (isInvisible()) {
                return;
            }

            if (seekBar == sbProgress || seekBar == sbProgressVertical) {
                // Modes 0 and 4 signal loading and then post the jump through
                // PageLayoutManager.postTask. seekBar.getProgress() is read when the task runs,
                // not when the touch stops.
                if (mFrom == 0 || mFrom == 4) {

                    if (LayoutFacade.getInstance().getUiListeners().bookLoadingListener != null) {
                        LayoutFacade.getInstance().getUiListeners().bookLoadingListener.onLoadingChanged(true);
                    }

                    PageLayoutManager.postTask(new Runnable() {
                        @Override
                        public void run() {

                            BDReaderMenuManager.getInstance().toChangeProgress(seekBar.getProgress());
                        }
                    });
                    if (ReaderController2.isAnimating) {
                        moveProgressStatistics(8);
                    } else {
                        moveProgressStatistics(9);
                    }
                } else if (mFrom == 1) {
                    // Mode 1 applies the jump directly on this thread. Mode 3 works like 0 and 4
                    // but without the statistics call. Mode 2 does nothing when the drag stops.
                    BDReaderMenuManager.getInstance().toChangeProgress4P(seekBar.getProgress());
                    moveProgressStatistics(3);
                } else if (mFrom == 3) {
                    if (LayoutFacade.getInstance().getUiListeners().bookLoadingListener != null) {
                        LayoutFacade.getInstance().getUiListeners().bookLoadingListener.onLoadingChanged(true);
                    }

                    PageLayoutManager.postTask(new Runnable() {
                        @Override
                        public void run() {

                            BDReaderMenuManager.getInstance().toChangeProgress(seekBar.getProgress());
                        }
                    });
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // For example, previousProgress 0.30 gives 3000. A drag starting at 4000 differs by
            // 1000, which is over 650, so the bar is reset to the last applied value and
            // progressLock is set. The reset itself is dropped if lockNextTime is set.
            float progressvalue = seekBar.getProgress();
            if (Math.abs(progressvalue - previousProgress * 10000) > PROGRESS_THRESHOLD) {
                progressLock = true;
                setProgress(previousProgress, false);
                return;
            } else {
                progressLock = false;
            }
            // Only modes 0 and 4 show the hint during a drag, and they cancel any pending hide.
            if (mFrom == 0 || mFrom == 4) {
                tvHintProgress.setVisibility(View.VISIBLE);
                clearRunnable();
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Only user drags are forwarded, so values set by setProgress never reach the
            // managers. Mode 2 passes the callback's progress, and exceptions are printed so that
            // dragging goes on.
            if (fromUser && (seekBar == sbProgress || seekBar == sbProgressVertical)) {
                try {
                    if (mFrom == 0 || mFrom == 4) {
                        BDReaderMenuManager.getInstance().onProgressChanging(seekBar.getProgress());
                    } else if (mFrom == 1) {
                        BDReaderMenuManager.getInstance().onProgressChanging4P(seekBar.getProgress());
                    } else if (mFrom == 2) {
                        if (ReaderMenuManager.getInstance().getMenuCommonListener() != null) {
                            if (ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.NormalMenuListener) {
                                ((BDReaderMenuInterface.NormalMenuListener) ReaderMenuManager.getInstance().getMenuCommonListener())
                                    .onProgressChanging(progress);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The pending hide is removed first, so each call restarts the 2000 ms timer instead of
     * queuing a second hide.
     */
    void autoHideMenu() {
        clearRunnable();
        mHandler.postDelayed(autoCancelRunnable, AUTO_CANCEL_TIME);
    }

    void clearRunnable() {
        mHandler.removeCallbacks(autoCancelRunnable);
    }

    void moveProgressStatistics(int clickType) {

    }
}
