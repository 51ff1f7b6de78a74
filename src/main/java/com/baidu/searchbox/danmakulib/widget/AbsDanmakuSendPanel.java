/*
 * A tappable FrameLayout strip that shows either a hint or the pending draft, and opens a
 * DanmakuEditDialog through the support FragmentManager of an activity provided by an
 * ActivitySupplier. Subclasses supply the layout id and the hint view; init inflates the layout
 * first so the hint view can be found among its children. The draft lives in mDraft: it is handed
 * to the dialog on open and written back by the dialog's close listener, which also switches the
 * hint view between mHintText and the prefixed draft. An InputCallback can veto opening and
 * dismissing, and DanmakuSendEvent codes go out on EventBus when the dialog opens and closes.
 */
package com.baidu.searchbox.danmakulib.widget;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.android.app.event.EventBus;
import com.baidu.searchbox.danmakulib.R;
import com.baidu.searchbox.danmakulib.event.DanmakuSendEvent;

import java.util.List;

public abstract class AbsDanmakuSendPanel extends FrameLayout {
    /**
     * The same tag is used to remove a dialog left over from an earlier tap and to find the dialog
     * in dismissPopup.
     */
    public static final String DANMAKU_DIALOG_TAG = "DanmakuDialog";
    public static final String DRAFT_PREFIX       = "[草稿] ";
    public static final int    DRAFT_COLOR        = 0xcc000000;
    /**
     * ARGB colour applied by createDraftText to the prefix characters only.
     */
    public static final int    DRAFT_PREFIX_COLOR = 0xfff44e4e;

    /**
     * The activity is fetched again on every tap, close and dismiss; with no supplier set, all of
     * these return early.
     */
    public static interface ActivitySupplier {
        public Activity getActivity();
    }

    /**
     * Returning true from interceptSend stops a tap before any dialog opens, and returning true
     * from interceptDismiss makes dismissPopup do nothing.
     */
    public static interface InputCallback {
        public boolean interceptSend(CharSequence draft);
        public boolean interceptDismiss();
    }

    public String mHintText;
    public Context mCtx;
    public ActivitySupplier mActivitySupplier;
    public CharSequence mDraft;
    public List<String> mHotDanmakuList;
    public TextView mHintView;
    /**
     * Read only when a dialog is created, so changing it affects later dialogs, not one already
     * shown.
     */
    public boolean mIsLandScape = true;
    public InputCallback mInputCallback;

    public AbsDanmakuSendPanel(Context context){
        super(context);
        init(context);
    }

    public AbsDanmakuSendPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsDanmakuSendPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public abstract TextView getHintView();

    public abstract int getLayoutId();

    /**
     * Runs from every constructor, during superclass construction and before any subclass field
     * initializers, so overrides of getLayoutId, getHintView and onInit must not depend on
     * subclass fields.
     */
    public void init(Context context) {
        mCtx = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mHintView = getHintView();
        mHintText = getResources().getString(R.string.danmaku_edit_hint);
        if (mHintView != null) {
            mHintView.setText(mHintText);
        }
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mInputCallback != null && mInputCallback.interceptSend(mDraft)){
                    return;
                }
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Activities that are finishing or not FragmentActivity are ignored without
                // opening anything.
                if(activity instanceof FragmentActivity && !activity.isFinishing()){
                    FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                    // The stale dialog is removed first so show does not add a second fragment
                    // under the same tag; commitAllowingStateLoss lets this run even after state
                    // has been saved.
                    if(fragmentManager.findFragmentByTag(DANMAKU_DIALOG_TAG) != null){
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(fragmentManager.findFragmentByTag(DANMAKU_DIALOG_TAG));
                        transaction.commitAllowingStateLoss();
                    }
                    final DanmakuEditDialog dialog = createDanmakuEditDialog();
                    dialog.setDraft(mDraft);
                    dialog.setHotDanmakuList(mHotDanmakuList);
                    dialog.show(fragmentManager, DANMAKU_DIALOG_TAG);
                    // Code 0 is posted on every open, and code 3 only when the hot list is
                    // non-null and non-empty.
                    EventBus.post(new DanmakuSendEvent(0).setClazzOfInvoker(activity.getClass()));
                    if (mHotDanmakuList != null && !mHotDanmakuList.isEmpty()) {
                        EventBus.post(new DanmakuSendEvent(3).setClazzOfInvoker(activity.getClass()));
                    }
                }
            }
        });
        onInit();
    }

    public void onInit() {
    }

    /**
     * Override point for building the dialog; the attached close listener is what writes the
     * edited draft back into this panel.
     */
    public DanmakuEditDialog createDanmakuEditDialog(){
        final DanmakuEditDialog dialog = DanmakuEditDialog.newInstance(mIsLandScape);
        dialog.setCloseListerner(new DanmakuEditDialog.OnCloseListener() {
            @Override
            public void close() {
                // For example, closing with "hi" sets mDraft to "hi" and shows DRAFT_PREFIX +
                // "hi", while closing empty restores the hint and stores "".
                if (TextUtils.isEmpty(dialog.getDraft())) {
                    if (mHintView != null) {
                        mHintView.setText(mHintText);
                    }
                    mDraft = "";
                } else {
                    mDraft = dialog.getDraft();
                    if (mHintView != null) {
                        mHintView.setText(createDraftText(mDraft));
                    }
                }
                // The activity may be gone by close time, in which case the event carries a null
                // invoker class.
                Activity activity = getActivity();
                EventBus.post(new DanmakuSendEvent(2)
                        .setClazzOfInvoker(activity != null ? activity.getClass() : null)
                        .setEditDialogPopupFlow(dialog.getEditDialogPopupFlow()));
            }
        });
        return dialog;
    }

    /**
     * For the draft "ok" this yields DRAFT_PREFIX + "ok", with the colour span covering 0 to
     * DRAFT_PREFIX.length(), so only the prefix is coloured; a null or empty draft gives "".
     */
    public CharSequence createDraftText(CharSequence draft){

        if(TextUtils.isEmpty(draft)){
            return "";
        }
        SpannableString text = new SpannableString(DRAFT_PREFIX + draft);
        text.setSpan(new ForegroundColorSpan(DRAFT_PREFIX_COLOR), 0, DRAFT_PREFIX.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public Activity getActivity(){
        if(mActivitySupplier == null){
            return null;
        }
        return mActivitySupplier.getActivity();
    }

    /**
     * Dismisses only when the tagged fragment is a DanmakuEditDialog that is currently visible.
     */
    public void dismissPopup() {
        if(mInputCallback != null && mInputCallback.interceptDismiss()){
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(DANMAKU_DIALOG_TAG);
            if (fragment != null && fragment instanceof DanmakuEditDialog && fragment.isVisible()) {
                ((DanmakuEditDialog) fragment).dismissAllowingStateLoss();
            }
        }
    }

    public void clearDraft() {
        mDraft = "";
        if (mHintView != null) {
            mHintView.setText(mHintText);
        }
    }



    /**
     * mDraft keeps only the string form, so spans on the argument are not kept; an empty draft
     * leaves the hint view blank instead of showing mHintText as clearDraft does.
     */
    public void setDraft(CharSequence draft) {
        this.mDraft = draft.toString();
        if (mHintView != null) {
            mHintView.setText(createDraftText(draft));
        }
    }

    public void setActivitySupplier(ActivitySupplier activitySupplier) {
        this.mActivitySupplier = activitySupplier;
    }

    public void setHotDanmakuList(List<String> hotDanmakuList){
        this.mHotDanmakuList = hotDanmakuList;
    }

    /**
     * Ignored when there is no hint view or the text is empty; the accepted text becomes what
     * clearDraft and an empty close restore.
     */
    public void setDanmakuEditHint(String text) {
        if (mHintView != null && !TextUtils.isEmpty(text)) {
            mHintText = text;
            mHintView.setText(text);
        }
    }

    /**
     * A disabled view does not call its click listener, so this blocks opening the dialog.
     */
    public void enableDanmakuEdit(boolean isEnable) {
        setEnabled(isEnable);
    }

    public void setInputDialogCallback(InputCallback callback) {
        mInputCallback = callback;
    }

    /**
     * Landscape only stores the flag; portrait zeroes the hint view's left margin, which needs the
     * hint view to sit in a LinearLayout because of the cast, and the margin is not put back when
     * landscape is set again.
     */
    public void setLayoutStyle(boolean isLandSpace) {
        this.mIsLandScape = isLandSpace;
        if(mHintView == null){
            return;
        }
        if(isLandSpace){
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHintView.getLayoutParams();
        layoutParams.leftMargin = 0;
        mHintView.setLayoutParams(layoutParams);
    }
}
