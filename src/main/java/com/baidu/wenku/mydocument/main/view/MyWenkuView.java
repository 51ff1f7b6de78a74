/*
 * Compound view for the "my library" panel, inflated from md_my_wenku_view. Each entry is an
 * offline, collection, recent, download, textbook, course, import, essay or answer-upload row.
 * onClick turns a tap into a call on MyWenkuViewListener, and document-list entries become fixed
 * (isCommon, source, type) arguments. The owner must call setListener before taps have any effect.
 * The update methods write formatted counts into the number labels.
 */
package com.baidu.wenku.mydocument.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mydocument.R;

public class MyWenkuView extends RelativeLayout implements View.OnClickListener {
    public WKTextView offlineCountView;
    public View offlineView;
    public WKTextView collectionCountView;
    public View collectionView;
    public WKTextView recentlyCountView;
    public View recentlyView;
    public WKTextView downloadCountView;
    public View downloadView;
    public View textbookView;
    public View answerUploadLayout;
    public View courseView;
    public View importView;
    public View essayView;

    /**
     * Stays null until setListener is called, and onClick ignores every tap while it is null.
     */
    public MyWenkuViewListener listener;
    public Context mContext;

    public MyWenkuView(Context context) {
        super(context);
        this.mContext = context;
        // All three constructors call setupView, so the child-view fields are set however the view
        // is created.
        setupView();
    }

    public MyWenkuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        setupView();
    }

    public MyWenkuView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mContext = context;
        setupView();
    }

    public void setListener(MyWenkuViewListener listener) {
        this.listener = listener;
    }

    private void setupView() {
        // Inflating with this as the parent attaches the layout's children to this RelativeLayout,
        // so rootView is this view itself.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.md_my_wenku_view, this);

        offlineCountView = (WKTextView) rootView.findViewById(R.id.my_wenku_offline_num);
        offlineView = rootView.findViewById(R.id.my_wenku_offline);

        collectionCountView = (WKTextView) rootView.findViewById(R.id.my_wenku_collection_num);
        collectionView = rootView.findViewById(R.id.my_wenku_collection);

        recentlyCountView = (WKTextView) rootView.findViewById(R.id.my_wenku_recently_num);
        recentlyView = rootView.findViewById(R.id.my_wenku_recently);

        downloadCountView = (WKTextView) rootView.findViewById(R.id.my_wenku_download_num);
        downloadView = rootView.findViewById(R.id.my_wenku_download);

        textbookView = rootView.findViewById(R.id.my_wenku_textbook);
        courseView = rootView.findViewById(R.id.my_wenku_course);
        importView = rootView.findViewById(R.id.my_wenku_import);
        essayView = rootView.findViewById(R.id.my_wenku_essay);
        answerUploadLayout = rootView.findViewById(R.id.my_answer_upload_layout);
        // The answer-upload row starts hidden but still gets a click listener, so it responds only
        // if something makes it visible.
        answerUploadLayout.setVisibility(GONE);
        offlineView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        recentlyView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        textbookView.setOnClickListener(this);
        courseView.setOnClickListener(this);
        importView.setOnClickListener(this);
        essayView.setOnClickListener(this);
        answerUploadLayout.setOnClickListener(this);
        // Makes the panel itself consume touches that miss every entry, so they do not reach views
        // behind it.
        setClickable(true);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (listener == null) {
            return;
        }
        // The view ID is matched against each entry in turn; an ID that matches none falls through
        // and nothing happens.
        if (viewId == R.id.my_wenku_offline) {
            listener.onOfflineClick();
        } else if (viewId == R.id.my_wenku_collection) {
            // Collection, recently viewed, download, import and essay each pass their own fixed
            // triple. For example, collection sends isCommon=true, source=2, type=10, while
            // download sends false, 3, 11.
            listener.openDocList(true, 2, 10);
        } else if (viewId == R.id.my_wenku_recently) {
            listener.openDocList(false, 1, 5);
        } else if (viewId == R.id.my_wenku_download) {
            listener.openDocList(false, 3, 11);
        } else if (viewId == R.id.my_wenku_textbook) {
            listener.onTextbookClick();
        } else if (viewId == R.id.my_wenku_course) {
            listener.onCourseClick();
        } else if (viewId == R.id.my_answer_upload_layout) {
            listener.onAnswerUploadClick();
        } else if (viewId == R.id.my_wenku_import) {
            listener.openDocList(false, 5, 11);
        } else if (viewId == R.id.my_wenku_essay) {
            listener.openDocList(true, 7, 11);
            // The essay tap also records action 50352 through CtjManager, with type "0", after the
            // list call.
            CtjManager.getInstance().addAct("50352", "act_id", "50352", "type", "0");
        }
    }

    public void updateNaUploadNumber(int number) {
    }


    public interface MyWenkuViewListener {
        /**
         * The arguments come unchanged from the constants in onClick; how they are used is up to
         * the implementer.
         */
        void openDocList(boolean isCommon, int source, int type);

        /**
         * 离线
         */
        void onOfflineClick();

        void onTextbookClick();

        void onCourseClick();

        void onAnswerUploadClick();
    }

    /**
     * The guard checks both count views, but only offlineNumber is written, formatted with
     * classification_count; recentlyNumber is not displayed.
     */
    public void updateOfflineNumber(int recentlyNumber, int offlineNumber) {
        if ((this.recentlyCountView != null) && (this.offlineCountView != null)) {
            this.offlineCountView.setText(this.mContext.getString(R.string.classification_count, new Object[]{String.valueOf(offlineNumber)}));
        }
    }

    /**
     * Only downloadNumber is formatted into its label here; collectionNumber and recentlyNumber
     * are not displayed.
     */
    public void updateUserNumber(int collectionNumber, int downloadNumber, int recentlyNumber) {
        if ((this.collectionCountView != null) && (this.downloadCountView != null)) {
            this.downloadCountView.setText(this.mContext.getString(R.string.classification_count, new Object[]{String.valueOf(downloadNumber)}));
        }
    }
}
