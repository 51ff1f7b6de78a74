/*
 * Builds a vertical action-sheet list of tappable rows. Each BottomItem in mData becomes a
 * WKBottomItemView child, and an optional cancel row is added last. After each row is added,
 * applyItemStyle picks its text size, color, divider, height and margins from the item's type. A
 * single shared click listener tells rows apart by their tag (an Integer index for list rows, the
 * title String for the cancel row) and forwards the tap to ActionSheetListener.
 */
package com.baidu.wenku.base.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class WKBottomLinearView extends LinearLayout {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_H5_SHOW_ACTION_SHEET_NORMAL = 1;
    public static final int TYPE_H5_SHOW_ACTION_SHEET_COLOR = 2;
    public static final int TYPE_H5_SHOW_ACTION_SHEET_CANCEL = 3;

    /**
     * Assigned by the data constructors only when the supplied list is non-empty; while it is
     * null, onClickListener ignores every tap.
     */
    public ActionSheetListener listener;
    /**
     * Rows in display order; a row's position here equals the Integer tag set on its view.
     */
    public List<BottomItem> mData = new ArrayList<>();
    /**
     * Rendered as the last row only when its title is non-empty.
     */
    public BottomItem cancelItem;

    public WKBottomLinearView(Context context, List<BottomItem> data, BottomItem cancelData, ActionSheetListener listener) {
        super(context);
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
            this.listener = listener;
        }
        this.cancelItem = cancelData;
        initData(context);
    }

    public WKBottomLinearView(Context context, List<String> data, String cancelData, ActionSheetListener listener) {
        super(context);
        if (data != null && !data.isEmpty()) {
            for (String title : data) {
                mData.add(new BottomItem(TYPE_NORMAL, title));
            }
            this.listener = listener;
        }

        // Wraps cancelData even when it is null or empty; initData then skips the cancel row
        // because TextUtils.isEmpty is true for both.
        this.cancelItem = new BottomItem(TYPE_NORMAL, cancelData);
        initData(context);
    }


    public WKBottomLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mData is still empty at this point, so initData returns without adding any rows.
        initData(context);
    }

    public WKBottomLinearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    /**
     * Adds one child per item, then the cancel row; an empty mData leaves the layout with no
     * children.
     */
    private void initData(Context context) {
        if (mData.isEmpty()) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        int i = 0;
        for (BottomItem dataBean : mData) {
            WKBottomItemView itemView = new WKBottomItemView(context, dataBean.title);
            itemView.setOnClickListener(onClickListener);
            // The Integer tag lets onClickListener tell list rows from the cancel row and look the
            // title up by index.
            itemView.setTag(i);
            addView(itemView);
            // Styling must follow addView, because addView gives the child default LinearLayout
            // params that applyItemStyle casts and edits.
            applyItemStyle(itemView, dataBean);
            i++;
        }

        // 取消项放在最后一行
        if (cancelItem != null && !TextUtils.isEmpty(cancelItem.title)) {
            WKBottomItemView cancelItemView = new WKBottomItemView(context, cancelItem.title);
            cancelItemView.setOnClickListener(onClickListener);
            // A String tag sends taps on this row to onCancel instead of onItemClick.
            cancelItemView.setTag(cancelItem.title);
            this.addView(cancelItemView);
            applyItemStyle(cancelItemView, cancelItem);
        }
    }

    private void applyItemStyle(WKBottomItemView bottomItemView, BottomItem dataBean) {
        if (bottomItemView == null || dataBean == null) {
            return;
        }

        // Non-null only because the view was already added to this LinearLayout, which supplied
        // LinearLayout.LayoutParams.
        LayoutParams layoutParams = (LayoutParams) bottomItemView.getLayoutParams();
        layoutParams.leftMargin = DeviceInfoUtils.dp2px(20);
        layoutParams.rightMargin = DeviceInfoUtils.dp2px(20);
        // Defaults for every type: 20dp side margins and a 50dp row; the cancel type below
        // overrides the height.
        layoutParams.height = DeviceInfoUtils.dp2px(50);

        TextView titleTextView = bottomItemView.getTitleView();
        View lineTextView = bottomItemView.getLineView();

        if (dataBean.type == TYPE_NORMAL) {
            titleTextView.setTextSize(18);
            titleTextView.setTextColor(Color.parseColor("#222222"));
            lineTextView.setBackgroundColor(Color.parseColor("#F1F1F1"));

        } else if (dataBean.type == TYPE_H5_SHOW_ACTION_SHEET_NORMAL) {
            // H5传递的窗口1
            titleTextView.setTextSize(16);
            titleTextView.setTextColor(Color.parseColor("#1F1F1F"));
            lineTextView.setBackgroundColor(Color.parseColor("#EFEFEF"));

        } else if (dataBean.type == TYPE_H5_SHOW_ACTION_SHEET_COLOR) {
            // H5传递的窗口2
            titleTextView.setTextSize(16);
            titleTextView.setTextColor(Color.parseColor("#2867FF"));
            lineTextView.setVisibility(View.GONE);

        } else if (dataBean.type == TYPE_H5_SHOW_ACTION_SHEET_CANCEL) {
            titleTextView.setTextSize(13);
            titleTextView.setTextColor(Color.parseColor("#525252"));
            titleTextView.setBackground(getResources().getDrawable(R.drawable.bg_h5_show_action_sheet_cancel));
            lineTextView.setVisibility(View.GONE);

            // Cancel-style rows are shorter (38dp instead of 50dp) and separated by a 10dp gap
            // above.
            layoutParams.topMargin = DeviceInfoUtils.dp2px(10);
            layoutParams.height = DeviceInfoUtils.dp2px(38);
        }

        // Reapplies the edited params so the new margins and height take effect.
        bottomItemView.setLayoutParams(layoutParams);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            Object object = view.getTag();
            if (object instanceof Integer) {
                int index = (int) object;
                // Falls back to an empty title if the index is out of range; for example, with
                // three items a tap on tag 1 reports (1, mData.get(1).title).
                String title = mData != null && mData.size() > index ? mData.get(index).title : "";
                listener.onItemClick(index, title);
            } else if (object instanceof String) {
                listener.onCancel(String.valueOf(object));
            }
        }
    };


    public static class BottomItem {
        public String title;
        public int type;

        public BottomItem(int type, String title) {
            this.type = type;
            this.title = title;
        }
    }

    public interface ActionSheetListener {
        void onItemClick(int position, String title);

        void onCancel(String title);
    }

}
