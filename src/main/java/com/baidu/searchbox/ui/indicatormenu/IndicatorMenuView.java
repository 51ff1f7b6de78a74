/*
 * Shows a list of menu items inside a frame with the menu background drawable, using a ListView
 * with custom dividers and no default selection highlight. setMenuData creates the adapter on its
 * first call and attaches it; later calls swap the adapter's list and refresh it. Row clicks are
 * mapped back to their MenuItem through the adapter and passed to the registered item click
 * listener, together with the clicked row view. The nested adapter inflates one row layout per
 * recycled view, caches its children in a tag holder, and moves the title when no icon is present.
 */
package com.baidu.searchbox.ui.indicatormenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.common.base.tab.R;

import java.util.List;

/**
 * View for render menu items with UI
 */
public class IndicatorMenuView extends FrameLayout {

    public Context mContext;

    public OnIndicatorMenuItemClickListener itemClickListener;

    public MenuAdapter adapter;

    public ListView mListView;

    public IndicatorMenuView(Context context) {
        this(context, null);
    }

    public IndicatorMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run here so that mListView exists before any call to setMenuData, which uses
        // it.
        init(context);
    }

    /**
     * A null list is accepted and gives zero rows, because getCount treats null as empty.
     */
    public void setMenuData(List<MenuItem> items) {
        if (adapter == null) {
            adapter = new MenuAdapter(mContext, items);
            mListView.setAdapter(adapter);
        } else {
            adapter.setData(items);
        }
    }

    private void init(Context context) {
        mContext = context;
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setBackground(mContext.getResources().getDrawable(R.drawable.indicator_menu_bg));

        mListView = new ListView(mContext);
        // A zero cache color hint keeps ListView from filling rows with a solid color while
        // scrolling, so the frame's background shows through.
        mListView.setCacheColorHint(0);
        mListView.setDivider(getResources().getDrawable(R.drawable.indicator_menu_divider));
        mListView.setDividerHeight(1);
        // A transparent selector hides the ListView's own press highlight; press feedback comes
        // from the per-row background selectors the adapter sets.
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mListView, params);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored until a listener is set; adapter is non-null here because
                // rows only exist after setMenuData has created it.
                if (null != itemClickListener) {
                    itemClickListener.onMenuItemClick(adapter.getMenuItem(position), view);
                }
            }
        });
    }

    public void setMenuItemClickListener(OnIndicatorMenuItemClickListener listener) {
        itemClickListener = listener;
    }

    static class MenuAdapter extends BaseAdapter {
        public Context mContext;

        public List<MenuItem> mItemList;

        public MenuAdapter(Context context, List<MenuItem> itemList) {
            mContext = context;
            mItemList = itemList;
        }

        /**
         * Keeps the caller's list reference rather than a copy, then asks the ListView to rebuild
         * its rows.
         */
        public void setData(List<MenuItem> data) {
            mItemList = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return null == mItemList ? 0 : mItemList.size();
        }

        public MenuItem getMenuItem(int position) {
            return mItemList.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getMenuItem(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids follow list order rather than item
            // identity.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Only freshly inflated rows get the title color and background; recycled rows reuse
            // the holder stored in their tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.indicator_menu_item_view, null);
                holder = new ViewHolder();
                holder.mIconView = (ImageView) convertView.findViewById(R.id.item_icon);
                holder.mTitle = (TextView) convertView.findViewById(R.id.item_title);
                holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.indicator_menu_item_title_color));
                // The background depends on position and item count. With one item it gets the
                // fully rounded selector; with three items, position 0 gets top corners, position
                // 2 bottom corners and position 1 no corners.
                setBackgroundSelector(convertView, position);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MenuItem item = getMenuItem(position);
            holder.mTitle.setText(item.getTitle());
            // The cast requires the title's parent in the row layout to be a LinearLayout, or it
            // throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mTitle.getLayoutParams();
            // The start margin is set in both branches, because a recycled row may still hold the
            // other case's margin. With an icon, the title uses the title-left dimension; without
            // one, the icon is GONE and the title uses the icon-left dimension.
            if (item.getIcon() != null) {
                holder.mIconView.setVisibility(View.VISIBLE);
                holder.mIconView.setImageDrawable(item.getIcon());
                layoutParams.setMarginStart(mContext.getResources().getDimensionPixelSize(R.dimen.indicator_menu_item_title_left_margin));
                holder.mTitle.setLayoutParams(layoutParams);
            } else {
                holder.mIconView.setVisibility(View.GONE);
                layoutParams.setMarginStart(mContext.getResources().getDimensionPixelSize(R.dimen.indicator_menu_item_icon_left_margin));
                holder.mTitle.setLayoutParams(layoutParams);
            }
            return convertView;
        }

        private void setBackgroundSelector(View itemView, int position) {
            if (getCount() == 1) {
                itemView.setBackground(mContext.getResources().getDrawable(R.drawable.context_menu_round_corner_selector));
            } else {
                if (position == 0) {
                    itemView.setBackground(mContext.getResources().getDrawable(R.drawable.context_menu_top_corner_selector));
                } else if (position == getCount() - 1) {
                    itemView.setBackground(mContext.getResources().getDrawable(R.drawable.context_menu_bottom_corner_selector));
                } else {
                    itemView.setBackground(mContext.getResources().getDrawable(R.drawable.context_menu_no_corner_selector));
                }
            }
        }

        class ViewHolder {
            public ImageView mIconView;
            public TextView mTitle;
        }
    }
}
