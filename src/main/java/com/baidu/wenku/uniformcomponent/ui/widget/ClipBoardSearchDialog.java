/*
 * Shows clipboard text in a dialog that offers search, edit or close, and reports the user's
 * choice through ButtonClickListener. The Activity constructor stores the text. onCreate inflates
 * the layout, wires all three buttons to one shared click listener and copies the text into the
 * hint view. Every click dismisses the dialog first, then calls the listener if one is set,
 * passing the stored text for search and edit.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.R;

public class ClipBoardSearchDialog extends AlertDialog {
    public WKTextView hintText;
    public ButtonClickListener mButtonClickListener;
    public Activity mActivity;
    public String mClipboardText;
    public ImageView mCloseButton;
    public WKTextView mEditButton;
    public WKTextView mSearchButton;
    /**
     * Ids are compared one by one. Any other id is handled like close, so a view wired here
     * without its own branch still dismisses and reports onCloseClicked.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.dialog_clip_board_popup_searchbt) {
                // Dismissing comes before the callback, so the listener runs while the dialog is
                // already closing. With a null listener the click only closes the dialog.
                ClipBoardSearchDialog.this.dismiss();
                if (ClipBoardSearchDialog.this.mButtonClickListener != null) {
                    ClipBoardSearchDialog.this.mButtonClickListener.onSearchClicked(ClipBoardSearchDialog.this.mClipboardText);
                }
            } else if (id == R.id.dialog_clip_board_popup_editbt) {
                ClipBoardSearchDialog.this.dismiss();
                if (ClipBoardSearchDialog.this.mButtonClickListener != null) {
                    ClipBoardSearchDialog.this.mButtonClickListener.onEditClicked(ClipBoardSearchDialog.this.mClipboardText);
                }
            } else if (id == R.id.dialog_clip_board_popup_close) {
                ClipBoardSearchDialog.this.dismiss();
                if (ClipBoardSearchDialog.this.mButtonClickListener != null) {
                    ClipBoardSearchDialog.this.mButtonClickListener.onCloseClicked();
                }
            } else {
                ClipBoardSearchDialog.this.dismiss();
                if (ClipBoardSearchDialog.this.mButtonClickListener != null) {
                    ClipBoardSearchDialog.this.mButtonClickListener.onCloseClicked();
                }
            }
        }
    };

    public interface ButtonClickListener {
        void onCloseClicked();

        void onEditClicked(String str);

        void onSearchClicked(String str);
    }

    /**
     * This constructor leaves mClipboardText null, so search and edit clicks pass null to the
     * listener.
     */
    public ClipBoardSearchDialog(Context context) {
        super(context);
    }

    /**
     * The int is handed to AlertDialog as its theme resource id, and the text is kept for display
     * and for the callbacks.
     */
    public ClipBoardSearchDialog(Activity activity, int i, String str) {
        super(activity, i);
        this.mActivity = activity;
        this.mClipboardText = str;
    }

    /**
     * The listener is read at click time, so it may be set before or after the dialog is shown.
     */
    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.mButtonClickListener = buttonClickListener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full screen width, height fitted to the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the layout's own background visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_clip_board_popup);
        this.hintText = (WKTextView) findViewById(R.id.dialog_clip_board_popup_hinttext);
        this.mSearchButton = (WKTextView) findViewById(R.id.dialog_clip_board_popup_searchbt);
        this.mEditButton = (WKTextView) findViewById(R.id.dialog_clip_board_popup_editbt);
        this.mCloseButton = (ImageView) findViewById(R.id.dialog_clip_board_popup_close);
        this.mSearchButton.setOnClickListener(this.mOnClickListener);
        this.mEditButton.setOnClickListener(this.mOnClickListener);
        this.mCloseButton.setOnClickListener(this.mOnClickListener);
        // This must run after the findViewById calls, because refreshHintText uses hintText and
        // would throw if it were still null.
        refreshHintText();
    }

    private void refreshHintText() {
        this.hintText.setText(this.mClipboardText);
    }

    @Override
    public void dismiss() {
        // Any Throwable from the platform dismiss is swallowed. Each click handler calls dismiss
        // before its listener, so a failing dismiss still lets the callback run.
        try {
            super.dismiss();
        } catch (Throwable unused) {
        }
    }
}
