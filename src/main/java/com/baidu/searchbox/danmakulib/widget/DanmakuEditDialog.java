/*
 * Shows a bottom-anchored dialog fragment where the user types a danmaku message, picks hot tags
 * from a horizontal list and sends the text through EventBus. newInstance fixes landscape or
 * portrait, and onCreateView then inflates the matching layout into a stub. setDraft,
 * setHotDanmakuList and setCloseListerner null-check the views and adapter, so they can be called
 * before or after the view exists. Each text change posts a counter refresh that applies a
 * 20-character limit and enables or disables the send button. On cancel or dismiss the keyboard is
 * hidden, the current text is kept as the draft and the close listener runs.
 */
package com.baidu.searchbox.danmakulib.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.app.event.EventBus;
import com.baidu.android.util.devices.DeviceUtils;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.danmakulib.R;
import com.baidu.searchbox.danmakulib.stats.PopupFlowManager;
import com.baidu.searchbox.danmakulib.event.DanmakuSendEvent;
import com.baidu.ubc.Flow;

import java.util.List;

/**
 * Dialog for editing and sending danmaku.
 */
public class DanmakuEditDialog extends DialogFragment {
    /**
     * Guards closeDialog so its work runs once per showing; it is set at the end of closeDialog
     * and reset in onCreateView.
     */
    public boolean mIsClosed;
    /**
     * Chooses the layout and the counter behaviour. initView reads it, so it must be set before
     * the view is created, which newInstance does.
     */
    public boolean mIsLandScape = true;
    /**
     * Set the first time the hot list moves off its start and never cleared, so event code 5 is
     * posted at most once per dialog instance.
     */
    public boolean mHasScrolled;
    /**
     * Becomes true after any hot tag is inserted and is not cleared here, so every later send from
     * this instance carries true.
     */
    public boolean mHotTagClicked;
    public View mRootView;
    public DanmakuEditText mEditText;
    public TextView mTextCounts;
    public TextView mSendBtn;
    public InputMethodManager mInputMethodManager;
    /**
     * Text restored into the edit field when the view is created; closeDialog overwrites it with
     * whatever the field held at close.
     */
    public CharSequence mDraft;
    public OnCloseListener mCloseListener;
    public Flow mEditDialogPopupFlow;
    public List<String> mHotDanmakuList;

    public RecyclerView mHotList;
    public HotListAdapter mHotAdapter;
    /**
     * Bound to the main looper so the text watcher's counter refresh runs on the UI thread.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, which is why this runs in onCreate
        // rather than later.
        setStyle(STYLE_NORMAL, R.style.DanmakuEditDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attrParams = window.getAttributes();
        // A zero dim amount leaves the content behind the dialog undimmed; a touch outside
        // cancels, which goes through onCancel to closeDialog.
        attrParams.dimAmount = 0f;
        window.setAttributes(attrParams);
        getDialog().setCanceledOnTouchOutside(true);

        if (mRootView != null) {
            // The keyboard request is delayed 100 ms and skipped when no view was created;
            // showSoftInput also returns early if the fragment is detached.
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput();
                }
            }, 100);
        }

        // A new popup flow is created on every start, replacing the one returned by
        // getEditDialogPopupFlow, which stays null until the first start.
        mEditDialogPopupFlow = PopupFlowManager.createEditDialogPopupFlow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Cleared here so that a re-created view can run closeDialog again.
        mIsClosed = false;
        mRootView = inflater.inflate(R.layout.bd_danmaku_dialog_root_layout, container, false);
        initView();
        return mRootView;
    }

    private void initView() {
        Window window = getDialog().getWindow();
        // The window is stretched to full width, wraps its height and is pinned to the bottom,
        // with zero bottom padding on the decor view.
        window.getDecorView().setPadding(0, 0, 0, DeviceUtils.DeviceDensityUtils.dp2px(getActivity(), 0.0f));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        // Both layouts must contain send_btn, text_counts, edit_zone and hot_list, because the
        // lookups below run on whichever layout the stub inflates.
        ViewStub stub = (ViewStub) mRootView.findViewById(R.id.layout_stub);
        stub.setLayoutResource(mIsLandScape ? R.layout.bd_danmaku_dialog_landscape_layout :
                R.layout.bd_danmaku_dialog_portrait_layout);
        stub.inflate();

        mSendBtn = (TextView) mRootView.findViewById(R.id.send_btn);
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts event code 1 with the text, the hot-tag flag and the host activity class,
                // or null when detached. The field is then emptied before dismiss, so closeDialog
                // saves an empty draft and the next showing starts blank.
                EventBus.post(new DanmakuSendEvent(1)
                        .setDanmakuText(mEditText.getText().toString())
                        .setHotTagClicked(mHotTagClicked)
                        .setClazzOfInvoker(DanmakuEditDialog.this.getActivity() == null ? null :
                                DanmakuEditDialog.this.getActivity().getClass()));
                mEditText.setText("");
                DanmakuEditDialog.this.dismiss();
            }
        });
        mTextCounts = (TextView) mRootView.findViewById(R.id.text_counts);
        mEditText = (DanmakuEditText) mRootView.findViewById(R.id.edit_zone);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start,
                    int end, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Refresh the counter once the current message has been handled.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Landscape also keeps send disabled for whitespace-only text; portrait
                        // uses refreshCounter, which shows the counter only when the text wraps
                        // past one line.
                        if (mIsLandScape) {
                            updateCounterAndSend(s);
                        } else {
                            refreshCounter();
                        }
                    }
                });
            }
        });
        // The edit text's back callback dismisses the dialog, which then runs onDismiss and
        // closeDialog.
        mEditText.setBackListener(new DanmakuEditText.BDCommitBackListener() {
            @Override
            public void onCommitBack(EditText editText) {
                DanmakuEditDialog.this.dismiss();
            }
        });
        mEditText.requestFocus();
        // The watcher is already attached, so setting the draft here also schedules a counter
        // refresh; the cursor is put after the draft. Portrait additionally refreshes
        // synchronously below.
        if (!TextUtils.isEmpty(mDraft)) {
            mEditText.setText(mDraft);
            mEditText.setSelection(mDraft.toString().length());
        } else {
            mEditText.setText("");
        }
        if (!mIsLandScape) {
            refreshCounter();
        }

        mHotList = mRootView.findViewById(R.id.hot_list);
        mHotList.setLayoutManager(
                new LinearLayoutManager(mRootView.getContext(), LinearLayoutManager.HORIZONTAL,
                        false));
        mHotAdapter = new HotListAdapter(mRootView.getContext());
        mHotAdapter.setItemClickListener(new OnTagClickListener() {
            @Override
            public void onTagClicked(String tag) {
                handleTagClicked(tag);
            }
        });
        mHotList.setAdapter(mHotAdapter);
        // Applies any list given earlier through setHotDanmakuList; a null or empty list yields no
        // items.
        mHotAdapter.updateData(mHotDanmakuList);
        mHotList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollHorizontally(-1) becomes true once content lies to the left, meaning
                // the list has moved off its first position.
                if (recyclerView.canScrollHorizontally(-1) && !mHasScrolled) {
                    if (AppConfig.isDebug()) {
                        Log.d("DanmakuEditDialog", "canScrollLeft");
                    }
                    mHasScrolled = true;
                    EventBus.post(new DanmakuSendEvent(5)
                            .setClazzOfInvoker(DanmakuEditDialog.this.getActivity() == null ? null :
                                    DanmakuEditDialog.this.getActivity().getClass()));
                }
            }
        });
        // Portrait hides the hot list, so tag taps and the scroll event are only reachable in
        // landscape.
        if (!mIsLandScape) {
            mHotList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        closeDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        closeDialog();
    }

    private void closeDialog() {
        // Both onCancel and onDismiss land here, and a cancel is normally followed by a dismiss.
        // The flag makes the draft save and the close callback run once per showing, and
        // onCreateView clears it.
        if (mIsClosed) {
            return;
        }
        // The keyboard is hidden before the field is read; setDraft stores the text and also
        // writes it back into the same field.
        hideSoftInput();
        if (mEditText != null) {
            setDraft(mEditText.getText());
        }
        if (mCloseListener != null) {
            mCloseListener.close();
        }
        mIsClosed = true;
    }

    public Flow getEditDialogPopupFlow() {
        return mEditDialogPopupFlow;
    }

    public interface OnCloseListener {
        void close();
    }

    /**
     * Defaults to the landscape layout.
     */
    public static DanmakuEditDialog newInstance() {
        return newInstance(true);
    }

    public static DanmakuEditDialog newInstance(boolean isLandScape) {
        DanmakuEditDialog dialog = new DanmakuEditDialog();
        dialog.mIsLandScape = isLandScape;
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing when the manager is null or destroyed; commitAllowingStateLoss lets the
        // add go through even after the host state is saved, where a plain commit would throw.
        if (manager != null && !manager.isDestroyed()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
    }

    /**
     * Drops view references when the view is destroyed. mHotList, mHotAdapter and mDraft are kept,
     * so later setter calls only update stored values and the kept adapter.
     */
    private void release() {
        mRootView = null;
        mEditText = null;
        mTextCounts = null;
        mSendBtn = null;
        mInputMethodManager = null;
    }

    /**
     * Looks up the input method service lazily and caches it until release; nothing is hidden when
     * detached, when the manager is inactive or when there is no edit field.
     */
    private void hideSoftInput() {
        if (getActivity() == null) {
            return;
        }
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) (getActivity().getSystemService
                    (Context.INPUT_METHOD_SERVICE));
        }

        if (mInputMethodManager.isActive() && mEditText != null) {
            mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    private void showSoftInput() {
        if (getActivity() == null) {
            return;
        }
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) (getActivity().getSystemService
                    (Context.INPUT_METHOD_SERVICE));
        }
        mInputMethodManager.showSoftInput(mEditText, 0);
    }

    /**
     * Uses maxLen 999 and a 20-character limit. 1000 characters show the over format with 999, and
     * 25 show it with 5; both use color 0xFFF43531 and disable send. 0 characters show 20
     * remaining with send off. Five spaces show 15 remaining but keep send off, and "hello" shows
     * 15 remaining with send on, in color 0xFF999999.
     */
    private void updateCounterAndSend(CharSequence s) {
        if (mSendBtn == null || mTextCounts == null) {
            return;
        }
        if (TextUtils.isEmpty(s)) {
            mSendBtn.setEnabled(false);
        }
        int counts = s.toString().length();

        final int maxLen = 999;
        if (counts > maxLen) {
            mTextCounts.setTextColor(0xFFF43531);
            mTextCounts.setText(String.format("超%d+", maxLen));
            mSendBtn.setEnabled(false);
            mTextCounts.setVisibility(View.VISIBLE);
        } else if (counts > 20 && counts <= maxLen) {
            mTextCounts.setTextColor(0xFFF43531);
            mTextCounts.setText(String.format("超%d字", (counts - 20)));
            mSendBtn.setEnabled(false);
            mTextCounts.setVisibility(View.VISIBLE);
        } else if (counts >= 0) {
            mTextCounts.setTextColor(0xFF999999);
            if (counts == 0) {
                mTextCounts.setText(String.format("剩%d字", 20));
                mSendBtn.setEnabled(false);
            } else if (TextUtils.isEmpty(s.toString().trim())) {
                mTextCounts.setText(String.format("剩%d字", (20 - counts)));
                mSendBtn.setEnabled(false);
            } else {
                mTextCounts.setText(String.format("剩%d字", (20 - counts)));
                mSendBtn.setEnabled(true);
            }
            mTextCounts.setVisibility(View.VISIBLE);
        } else {
            mSendBtn.setEnabled(false);
            mTextCounts.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Portrait version of the same thresholds: the counter is visible only when the text spans
     * more than one line, and in-limit text uses white. Any non-empty in-limit text enables send,
     * even spaces only. For example, 21 characters over two lines show the over format with 1 and
     * disable send.
     */
    private void refreshCounter() {
        if (mEditText == null) {
            return;
        }

        int counts = mEditText.getText().length();

        final int maxLen = 999;
        int lineCount = mEditText.getLineCount();
        mTextCounts.setVisibility(lineCount <= 1 ? View.GONE : View.VISIBLE);

        if (counts > maxLen) {
            mTextCounts.setTextColor(0xFFF43531);
            mTextCounts.setText(String.format("超%d+", maxLen));
            mSendBtn.setEnabled(false);
        } else if (counts > 20 && counts <= maxLen) {
            mTextCounts.setTextColor(0xFFF43531);
            mTextCounts.setText(String.format("超%d字", (counts - 20)));
            mSendBtn.setEnabled(false);
        } else if (counts >= 0) {
            mTextCounts.setTextColor(0xFFFFFFFF);
            if (counts == 0) {
                mTextCounts.setText(String.format("剩%d字", 20));
                mSendBtn.setEnabled(false);
            } else {
                mTextCounts.setText(String.format("剩%d字", (20 - counts)));
                mSendBtn.setEnabled(true);
            }
        } else {
            mSendBtn.setEnabled(false);
            mTextCounts.setVisibility(View.GONE);
        }
    }

    public CharSequence getDraft() {
        return mDraft;
    }

    /**
     * When the view exists the text is also pushed into the live field, which triggers the text
     * watcher and its counter refresh.
     */
    public void setDraft(CharSequence draft) {
        this.mDraft = draft;

        if (mEditText != null) {
            mEditText.setText(draft);
        }
    }

    public void setCloseListerner(OnCloseListener listerner) {
        this.mCloseListener = listerner;
    }

    /**
     * Stored so that initView can apply it later; if the adapter already exists the list is shown
     * at once.
     */
    public void setHotDanmakuList(List<String> danmakuList) {
        this.mHotDanmakuList = danmakuList;
        if (mHotAdapter != null) {
            mHotAdapter.updateData(danmakuList);
        }
    }

    /**
     * Feeds the hot tag strings into horizontal item views and forwards taps to
     * mItemClickListener.
     */
    class HotListAdapter extends RecyclerView.Adapter {
        public LayoutInflater mInflater;
        public List<String> mData;
        public OnTagClickListener mItemClickListener;
        public Context mCtx;

        public HotListAdapter(Context ctx) {
            mInflater = LayoutInflater.from(ctx);
            mCtx = ctx;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((HotListViewHolder) holder, position);
        }

        public HotListViewHolder createHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.bd_danmaku_hotlist_item_layout, parent, false);
            HotListViewHolder holder = new HotListViewHolder(v, mCtx);
            return holder;
        }

        public void bindHolder(HotListViewHolder holder, int position) {
            if (mData == null || mData.isEmpty()) {
                return;
            }
            // Holders are recycled, so left padding is set in both branches: zero for the first
            // item and the layout's original padding, captured in the holder, for the rest.
            if (position == 0) {
                holder.mRootView.setPadding(0, holder.mRootView.getPaddingTop(),
                        holder.mRootView.getPaddingRight(), holder.mRootView.getPaddingBottom());
            } else {
                holder.mRootView.setPadding(holder.mPaddingLeft, holder.mRootView.getPaddingTop(),
                        holder.mRootView.getPaddingRight(), holder.mRootView.getPaddingBottom());
            }
            final String tag = mData.get(position);
            holder.mHotText.setText(tag);
            // A new listener on each bind captures this position's tag, so a recycled view never
            // reports a stale tag.
            holder.mHotText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onTagClicked(tag);
                    }
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            if (mData == null || mData.isEmpty()) {
                return 0;
            }
            return mData.size();
        }

        /**
         * Keeps the caller's list reference and redraws every item.
         */
        public void updateData(List<String> data) {
            this.mData = data;
            notifyDataSetChanged();
        }

        public void setItemClickListener(OnTagClickListener listener) {
            this.mItemClickListener = listener;
        }
    }

    public static class HotListViewHolder extends RecyclerView.ViewHolder {
        public Context mCtx;
        public View mRootView;
        public TextView mHotText;
        private int mPaddingLeft;

        public HotListViewHolder(View itemView, Context ctx) {
            super(itemView);
            initViews(itemView, ctx);
        }

        private void initViews(View v, Context ctx) {
            mRootView = v;
            mCtx = ctx;
            mHotText = (TextView) v.findViewById(R.id.hot_text);
            // Records the padding from the inflated layout before bindHolder can change it, so
            // later binds can restore it.
            mPaddingLeft = v.getPaddingLeft();
        }
    }

    public interface OnTagClickListener {
        void onTagClicked(String tag);
    }

    /**
     * Appends the tag, with a comma and space first when text exists: "hi" plus tag "go" gives
     * "hi, go". The cursor moves to the end, event code 4 is posted and the hot-tag flag is set
     * for the next send. Nothing happens when the field is null or the tag is empty.
     */
    public void handleTagClicked(String tag) {
        if (mEditText == null || TextUtils.isEmpty(tag)) {
            return;
        }
        if (TextUtils.isEmpty(mEditText.getText().toString())) {
            mEditText.append(tag);
        } else {
            mEditText.append(", ");
            mEditText.append(tag);
        }
        mEditText.setSelection(mEditText.getText().toString().length());
        EventBus.post(new DanmakuSendEvent(4)
                .setClazzOfInvoker(getActivity() == null ? null : getActivity().getClass()));
        mHotTagClicked = true;
    }
}
