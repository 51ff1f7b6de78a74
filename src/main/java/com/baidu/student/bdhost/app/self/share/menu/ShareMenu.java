/*
 * Shows a dialog anchored to the bottom of the screen, with a horizontal row of share targets and
 * a cancel button. init finds the views, sets up the adapter and both click paths, and then fills
 * the adapter with two fixed entries. A tap on an entry or on cancel dismisses the dialog first
 * and then calls the caller's listener, if one is set. The listeners are read at click time, so
 * setting them after init still takes effect.
 */
package com.baidu.student.bdhost.app.self.share.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.wkaiapps.R;

import java.util.ArrayList;
import java.util.List;

public class ShareMenu extends AbsDialog {

    public RecyclerView mRecyclerView;
    public TextView mCancelBtn;

    public ShareMenuAdapter mMenuAdapter;
    public OnShareMenuCancelListener mMenuCancelListener;
    public ShareMenuAdapter.ShareMenuClickListener mMenuClickListener;

    public ShareMenu(@NonNull Context context) {
        // MATCH_PARENT width and WRAP_CONTENT height make the sheet span the screen's width while
        // staying only as tall as its content.
        super(context, R.style.dialog, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share_menu;
    }

    @Override
    public void init(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mCancelBtn = (TextView) rootView.findViewById(R.id.btn_cancel);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // HORIZONTAL lays the share entries side by side in one scrolling row instead of stacking
        // them.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The new adapter has no list yet and reports zero items until setShareMenuItem runs at
        // the end of init.
        mMenuAdapter = new ShareMenuAdapter(mContext);
        mRecyclerView.setAdapter(mMenuAdapter);


        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before notifying means the cancel listener always runs with the
                // dialog already closed.
                dismiss();
                if (mMenuCancelListener != null) {
                    mMenuCancelListener.shareMenuCancel();
                }
            }
        });

        mMenuAdapter.setClickListener(new ShareMenuAdapter.ShareMenuClickListener() {
            @Override
            public void onShareMenuClick(int id) {
                // The adapter passes the tapped item's id, for example ID_WX_FRIEND (2), and it is
                // forwarded unchanged after the dismiss.
                dismiss();
                if (mMenuClickListener != null) {
                    mMenuClickListener.onShareMenuClick(id);
                }
            }
        });

        setShareMenuItem();

    }

    /**
     * Builds the fixed list of offered targets, here only ID_WX_FRIEND and ID_WX_TIME_LINE; list
     * order is the left-to-right order in the row.
     */
    private void setShareMenuItem() {
        List<ShareItem> shareItem = new ArrayList<>();
        shareItem.add(new ShareItem(ShareItem.ID_WX_FRIEND, R.drawable.ic_share_weixin_friend, R.string.share_wx_friend));
        shareItem.add(new ShareItem(ShareItem.ID_WX_TIME_LINE, R.drawable.ic_share_weixin_timeline, R.string.share_wx_timeline));
        mMenuAdapter.setShareItem(shareItem);

    }

    public void setMenuCancelListener(OnShareMenuCancelListener menuCancelListener) {
        mMenuCancelListener = menuCancelListener;
    }

    public void setShareMenuClickListener(ShareMenuAdapter.ShareMenuClickListener menuClickListener) {
        mMenuClickListener = menuClickListener;
    }

    public interface OnShareMenuCancelListener {
        void shareMenuCancel();
    }
}
