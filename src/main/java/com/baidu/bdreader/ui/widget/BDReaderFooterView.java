/*
 * Shows a reader footer with the reading percentage, a reminder about the rest of the chapter, and
 * a cloud-sync loading indicator. setProgress rewrites the reminder text at once. setPercentage
 * only stores its value, and the text changes on the next refresh. That refresh also shows the
 * percentage, hides the calculating spinner and sets reminder visibility from
 * ReaderFlags.isPaginationDone.
 */
package com.baidu.bdreader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.bdlayout.ui.widget.BDReaderLoadingView;
import com.baidu.bdlayout.ui.widget.YueduText;
import com.baidu.wenku.bdreader.ui.ReaderFlags;

import com.baidu.wenku.readermodule.R;

public class BDReaderFooterView extends FrameLayout {

    public View rootView;

    public LinearLayout reminderRoot;

    public YueduText reminderText;

    public YueduText progressText;

    public ProgressBar calculatingBar;

    public int progress;

    public int mTotal;

    public float percentage = 0f;

    public String reminderFormat;

    public String chapterFinishText;

    public BDReaderLoadingView loadingView;

    public BDReaderFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout and returns this, so
        // rootView.findViewById and findViewById search the same tree.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout
                .bdreader_pro_footer_view, this);
        reminderRoot = (LinearLayout) findViewById(R.id.bdreader_reminder_root);
        loadingView = (BDReaderLoadingView) findViewById(R.id.bdreader_footer_loading);
        reminderText = (YueduText) rootView.findViewById(R.id.bdreader_reminder_textview);
        progressText = (YueduText) rootView.findViewById(R.id.bdreader_progress_textview);
        calculatingBar = (ProgressBar) rootView.findViewById(R.id.bdreader_calculating_progressbar);

        mTotal = 0;
        progress = 0;
        reminderFormat = getResources().getString(R.string.bdreader_reminder_time);
        chapterFinishText = getResources().getString(R.string.bdreader_reminder_chapter_finish);
    }

    public void onStartCloudSync() {
        loadingView.showLoadingView(true);
    }

    public void onStopCloudSync() {
        loadingView.showLoadingView(false);
    }

    public void refresh() {
        progressText.setVisibility(VISIBLE);
        calculatingBar.setVisibility(GONE);
        updatePercentageText();
        setReminderVisibility();
    }

    private void updateReminder() {
        // Also taken when both counts are 0, as right after init, so the finish text shows until
        // real counts arrive.
        if (progress >= mTotal) {
            reminderText.setText(chapterFinishText);
        } else {
            int remainTime = computeRemaining();
            reminderText.setText(String.format(reminderFormat, remainTime));
        }
    }

    public void setProgress(int currentPage, int totalPages) {
        progress = currentPage;
        mTotal = totalPages;
        updateReminder();
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;

    }

    private void updatePercentageText() {
        // A stored 0.1234 becomes "12.34%"; the doubled percent sign prints a literal percent.
        progressText.setText(String.format("%.2f%%", percentage * 100));
    }

    public void resetTypeface() {

        reminderText.setNormalText();
        progressText.setNormalText();
    }

    public void setTextColor(int color) {
        reminderText.setTextColor(color);
        progressText.setTextColor(color);
    }

    public void setReminderVisibility() {
        // The reminder is hidden once pagination is done and shown while it is still running.
        if (ReaderFlags.isPaginationDone) {
            reminderText.setVisibility(View.GONE);
        } else {
            reminderText.setVisibility(View.VISIBLE);
        }
    }

    private int computeRemaining() {
        // Four per page left: total 10 and current page 7 give 12, which fills the reminder
        // format.
        return 4 * (mTotal - progress);
    }
}
