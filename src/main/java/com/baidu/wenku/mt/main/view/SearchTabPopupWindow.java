/*
 * Shows a drop-down of search category tags laid out in searchTagLayout, whose child views carry
 * SearchCategoryItem tags. Tapping a tag selects the child with the same title, passes that title
 * to OnSearchTagClickListener, logs the item type and closes the popup. highlightTag can also be
 * called on its own to mark a category as selected.
 */
package com.baidu.wenku.mt.main.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class SearchTabPopupWindow extends PopupWindow implements AutoFlowLayout.OnItemClickListener {
    public interface OnSearchTagClickListener {
        void onSearchTagClick(String categoryKey);
    }

    public AutoFlowLayout searchTagLayout;
    public OnSearchTagClickListener clickListener;
    public String page;
    public int mPopupWidth;


    @Override
    public void onItemClick(View view) {
        Object tagData = view.getTag();
        if (tagData instanceof MainTabXpageEntity.SearchCategoryItem) {
            MainTabXpageEntity.SearchCategoryItem item = (MainTabXpageEntity.SearchCategoryItem) tagData;
            highlightTag(item.title);
            if (clickListener != null) {
                clickListener.onSearchTagClick(item.title);
            }

            CtjManager.getInstance().addAct("50303", "act_id", "50303", "type", item.type);
            EventTracker.INSTANCE.createEvent(page, "clk", item.type).onEvent("6166");
        }
        // Dismisses on every tap, even when the tapped view carries no category item.
        dismiss();
    }


    @Override
    public void showAsDropDown(View anchor) {
        // Width is mPopupWidth plus 10dp, height is fixed at 96dp, and the popup is shifted 6dp
        // left of the anchor.
        setWidth(mPopupWidth + DeviceInfoUtils.dp2px(10.0F));
        setHeight(DeviceInfoUtils.dp2px(96.0F));
        super.showAsDropDown(anchor, -DeviceInfoUtils.dp2px(6.0F), 0);
    }

    public void highlightTag(String tagTitle) {
        // An empty title returns early and leaves the current selection unchanged. Otherwise,
        // tagged children whose title matches are selected and all other tagged children are
        // deselected.
        if (TextUtils.isEmpty(tagTitle)) {
            return;
        }

        for (int i = 0; i < searchTagLayout.getChildCount(); i++) {
            View child = searchTagLayout.getChildAt(i);
            if (child.getTag() instanceof MainTabXpageEntity.SearchCategoryItem) {
                child.setSelected(tagTitle.equals(((MainTabXpageEntity.SearchCategoryItem) child.getTag()).title));
            }
        }
    }
}
