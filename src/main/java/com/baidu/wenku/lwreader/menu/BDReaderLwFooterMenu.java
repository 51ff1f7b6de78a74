/*
 * Builds the bottom menu of a paper reader with download/open, send, collect and feedback buttons,
 * and routes all four through one shared click listener. init inflates the layout, binds the
 * buttons and reads the current book from WenkuBookQueue. It uses that book to set the collect
 * state and, through checkSourceDocFile, whether a downloaded source file exists on disk. Integer
 * tags on the collect and download buttons hold that state, and the listener branches on them to
 * call ReaderMenuActions and record tracking events. setFrom and onFooterMenuRefresh rerun the
 * disk check so the labels follow downloads and collection changes.
 */
package com.baidu.wenku.lwreader.menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.lwreader.menu.action.ReaderMenuActions;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.util.HashMap;

import kotlin.Pair;

public class BDReaderLwFooterMenu extends RelativeLayout {
    public WKTextView downloadButton;
    public WKTextView sendButton;
    public WKTextView collectButton;
    public WKTextView feedbackButton;
    /**
     * Set from checkSourceDocFile before each refreshSourceDocBtn call, and decides whether the
     * download button acts as open (tag 1) or download (tag 0).
     */
    public boolean sourceDocExist = false;
    /**
     * While true, the listener drops every tap on the footer, feedback included; only
     * setDataCorrupted changes it.
     */
    public boolean dataCorrupted = false;
    /**
     * One listener serves all four buttons and dispatches on view id; the guard below runs before
     * any branch, so it blocks every button alike.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignore clicks while the reader blocks menu interaction or the document data is corrupted
            if ((LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().bookLoadingListener != null && LayoutFacade.getInstance().getUiListeners().bookLoadingListener.isLoaded()) || BDReaderLwFooterMenu.this.dataCorrupted) {
                return;
            }
            int id = v.getId();
            if (id == R.id.tv_collect) {
                // A tap inside a 2000 ms window is dropped here, twice the window used by the send
                // and download branches.
                if (ViewClickUtils.isWithinInterval(2000)) {
                    return;
                }
                // Tag 0 means not collected, so the tap adds the book and tracks type 1; tag 1
                // removes it and tracks type 2. The tag is set during init, so the Integer cast
                // finds a value. The button is not relabelled in this branch.
                if (((Integer) BDReaderLwFooterMenu.this.collectButton.getTag()).intValue() == 0) {
                    ReaderMenuActions.getInstance().toAddToMyWenku(true, BDReaderLwFooterMenu.this.getContext());
                    BDReaderLwFooterMenu.this.trackCollect(1);
                } else if (((Integer) BDReaderLwFooterMenu.this.collectButton.getTag()).intValue() == 1) {
                    ReaderMenuActions.getInstance().toAddToMyWenku(false, BDReaderLwFooterMenu.this.getContext());
                    BDReaderLwFooterMenu.this.trackCollect(2);
                }
            } else if (id == R.id.tv_send_lw) {
                if (ViewClickUtils.isWithinInterval(1000)) {
                    return;
                }
                // The mask and share run only when canSendSourceDoc allows them, but trackSend
                // runs either way, so refused taps are counted too.
                if (ReaderMenuActions.getInstance().canSendSourceDoc(BDReaderLwFooterMenu.this.getContext())) {
                    ReaderMenuActions.getInstance().showMask(true);
                    ReaderMenuActions.getInstance().toShareSourceDoc(BDReaderLwFooterMenu.this.getContext());
                }
                BDReaderLwFooterMenu.this.trackSend();
            } else if (id == R.id.tv_download_lw) {
                if (ViewClickUtils.isWithinInterval(1000)) {
                    return;
                }
                // Tag 0 means no local file was found and starts a download; tag 1 opens the saved
                // file instead, after setting the static flag isOpenSourceDocByOther on
                // ReaderMenuActions.
                if (((Integer) BDReaderLwFooterMenu.this.downloadButton.getTag()).intValue() == 0) {
                    BDReaderLwFooterMenu.this.downloadDoc();
                } else if (((Integer) BDReaderLwFooterMenu.this.downloadButton.getTag()).intValue() == 1) {
                    ReaderMenuActions.isOpenSourceDocByOther = true;
                    ReaderMenuActions.getInstance().toSaveSourceDoc(BDReaderLwFooterMenu.this.getContext());
                    BDReaderLwFooterMenu.this.trackOpenDoc();
                }
            } else if (id == R.id.tv_feedback) {
                // Any exception here is printed and swallowed, including a failed cast when the
                // context is not an Activity; the tracking calls after the failing call are then
                // skipped.
                try {
                    ServiceLocator.getInstance().getFeedbackService().openFeedbackPost((Activity) BDReaderLwFooterMenu.this.getContext(), new HashMap<>());
                    CtjManager.getInstance().addAct("50308");
                    WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
                    // A missing current book gives an empty paper id rather than null, the same
                    // pattern every tracking helper below uses.
                    String mLwId = book == null ? "" : book.mLwId;
                    EventTracker.instance.createEvent("detailContent", "clk", "roast").addExtras(new Pair<>("paperId", mLwId)).onEvent("6177");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void setNightModel(boolean enable) {
    }

    public BDReaderLwFooterMenu(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    /**
     * The from argument is not read; this repeats init's state pass, recomputing file existence
     * and collect state and resetting the download button to idle state 0.
     */
    public void setFrom(int from) {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        this.sourceDocExist = checkSourceDocFile(book);
        setHaveCollectedButton(book != null && book.isCollect);
        refreshSourceDocBtn(0);
    }

    /**
     * Tag 1 marks collected and tag 0 not collected; the listener reads this tag to choose remove
     * or add, so the text, icon and tag must change together.
     */
    public void setHaveCollectedButton(boolean isCollected) {
        if (isCollected) {
            this.collectButton.setTag(1);
            this.collectButton.setText(R.string.bdreader_menu_footer_collected);
            this.collectButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_collected), null, null, null);
            return;
        }
        this.collectButton.setTag(0);
        this.collectButton.setText(R.string.bdreader_menu_footer_not_collected);
        this.collectButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_collect), null, null, null);
    }

    public void setDataCorrupted(boolean dataCorrupted) {
        this.dataCorrupted = dataCorrupted;
    }

    // Looks in the download folder for a file named "<title>-<docId>" of the given book
    public static boolean checkSourceDocFile(WenkuBook book) {
        // A null book returns false. Names match by substring and the loop stops at the first hit:
        // for title "Paper" and mWkId "42", a file named "Paper-42.pdf" matches, and so would "My
        // Paper-42 (1).pdf".
        boolean exist = false;
        if (book != null) {
            // Files are looked up in ReaderSettings.originalDownloadDir; if that path is not a
            // directory, the method returns false without listing anything.
            String filePath = ReaderSettings.originalDownloadDir + "/";
            File folder = new File(filePath);
            if (folder.isDirectory()) {
                for (File file : folder.listFiles()) {
                    String fileName = file.getName();
                    if (fileName.contains(book.mTitle + "-" + book.mWkId) || fileName.contains(book.mTitle + "-" + book.mCopyDocId)) {
                        exist = true;
                    }
                    if (exist) {
                        break;
                    }
                }
            } else {
                return false;
            }
        }
        return exist;
    }

    /**
     * State 1 shows the in-progress download label; any other value clears it and chooses open or
     * download from a fresh disk check.
     */
    public void onFooterMenuRefresh(int state) {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        this.sourceDocExist = checkSourceDocFile(book);
        refreshSourceDocBtn(state);
    }

    public void refreshSourceDocBtn(int state) {
        // While downloading, the button is disabled and dimmed to 0.6 alpha, and both its tag and
        // the send button's visibility are left as they were.
        if (state == 1) {
            this.downloadButton.setText("下载中");
            this.downloadButton.setEnabled(false);
            this.downloadButton.setAlpha(0.6f);
            return;
        }
        // Every state other than 1 restores full opacity and clickability before choosing a label
        // and tag.
        this.downloadButton.setEnabled(true);
        this.downloadButton.setAlpha(1.0f);
        if (this.sourceDocExist) {
            // The send button is visible only when the source file exists locally, and gone
            // otherwise.
            this.sendButton.setVisibility(View.VISIBLE);
            this.downloadButton.setText("打开");
            this.downloadButton.setTag(1);
            return;
        }
        this.sendButton.setVisibility(View.GONE);
        this.downloadButton.setText("下载");
        this.downloadButton.setTag(0);
    }

    /**
     * Listeners are attached before the state is read, and the closing refreshSourceDocBtn(0) sets
     * the download tag, so taps on download and collect find an Integer tag once init returns.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lw_bdreader_menu_footer, this);
        this.sendButton = (WKTextView) findViewById(R.id.tv_send_lw);
        this.downloadButton = (WKTextView) findViewById(R.id.tv_download_lw);
        this.collectButton = (WKTextView) findViewById(R.id.tv_collect);
        this.feedbackButton = (WKTextView) findViewById(R.id.tv_feedback);
        this.downloadButton.setOnClickListener(this.mOnClickListener);
        this.collectButton.setOnClickListener(this.mOnClickListener);
        this.sendButton.setOnClickListener(this.mOnClickListener);
        this.feedbackButton.setOnClickListener(this.mOnClickListener);
        this.downloadButton.setBackgroundResource(R.drawable.shape_lw_download_bg_cartoon);
        this.downloadButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        this.sourceDocExist = checkSourceDocFile(book);
        setHaveCollectedButton(book != null && book.isCollect);
        refreshSourceDocBtn(0);
    }

    /**
     * Starts the download through ReaderMenuActions and then records both an action counter and an
     * "update" click event keyed by the paper id.
     */
    private void downloadDoc() {
        ReaderMenuActions.getInstance().toDownloadSourceDoc(getContext());
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        String mLwId = book == null ? "" : book.mLwId;
        CtjManager.getInstance().addAct("50259", "act_id", "50259", "type", mLwId);
        EventTracker.instance.createEvent("detailContent", "clk", "update").addExtras(new Pair<>("paperId", mLwId)).onEvent("6177");
    }

    /**
     * Opening records only the action counter; unlike download, send and collect, no EventTracker
     * event is sent.
     */
    private void trackOpenDoc() {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        String mLwId = book == null ? "" : book.mLwId;
        CtjManager.getInstance().addAct("50261", "act_id", "50261", "type", mLwId);
    }

    private void trackSend() {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        String mLwId = book == null ? "" : book.mLwId;
        CtjManager.getInstance().addAct("50260", "act_id", "50260", "type", mLwId);
        EventTracker.instance.createEvent("detailContent", "clk", "send").addExtras(new Pair<>("paperId", mLwId)).onEvent("6177");
    }

    /**
     * oprType is 1 for adding and 2 for removing, as passed by the collect branch, and is sent as
     * an extra field next to the paper id.
     */
    private void trackCollect(int oprType) {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        String mLwId = book == null ? "" : book.mLwId;
        CtjManager.getInstance().addAct("50258", "act_id", "50258", "type", mLwId, "type1", Integer.valueOf(oprType));
        EventTracker.instance.createEvent("detailContent", "clk", "collcet").addExtras(new Pair<>("paperId", mLwId)).onEvent("6177");
    }
}
