/*
 * A search-page row with four sort tabs and a filter button that drives a filter popup and builds
 * the matching search page URL. Tab clicks set orderType and vipFilter, close the popup and ask
 * the callback to reload. The filter button toggles the popup body and its mask. A choice in the
 * body updates the button label and listIndex, then reloads. getUrl reads this shared state.
 * registerListener must run before any click, since the click paths use filterBody, maskView and
 * callback.
 */
package com.baidu.wenku.h5module.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;

/**
 * 搜索页文档tab筛选条件控件
 */
public class DocConditionView extends LinearLayout implements View.OnClickListener {

    public View allTab;
    public View vipFreeTab;
    public View hotTab;
    public View newTab;
    public TextView filterText;
    public DocFilterBody filterBody;
    /**
     * The VIP-free tab briefly sets 5 in onClick, but that is turned into 0 before the click
     * finishes, so only 0, 1 or 2 remain here afterwards.
     */
    public int orderType = 0;// 排序方式，0：综合；1：最新；2：最热
    public SearchTabController callback;// 帮助网页加载的回调
    public View maskView;

    public boolean vipFilter;// 是否筛选VIP免费文档
    /**
     * Time of the last accepted filter-button click, used to drop repeat taps within 500 ms.
     */
    public long lastFilterClickTime = 0;
    public boolean filterShown;// 筛选条件是否显示中
    /**
     * Index reported by the filter body; getUrl sends it unchanged as the lm parameter.
     */
    public int listIndex;// 筛选条件点击的item位置，用于拼接url参数

    public DocConditionView(Context context) {
        this(context, null);
    }

    public DocConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_doc_contition_layout, this);
        allTab = findViewById(R.id.doc_all_tv);
        vipFreeTab = findViewById(R.id.doc_vip_free_tv);
        hotTab = findViewById(R.id.doc_hot_tv);
        newTab = findViewById(R.id.doc_new_tv);
        filterText = findViewById(R.id.doc_filter_tv);

        allTab.setOnClickListener(this);
        vipFreeTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        filterText.setOnClickListener(this);

        // Start with the all tab highlighted, which matches the initial orderType of 0.
        allTab.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.doc_all_tv) {
            orderType = 0;
            setSelected(allTab);
        } else if (id == R.id.doc_vip_free_tv) {
            orderType = 5;
            setSelected(vipFreeTab);
        } else if (id == R.id.doc_hot_tv) {
            orderType = 2;
            setSelected(hotTab);
        } else if (id == R.id.doc_new_tv) {
            orderType = 1;
            setSelected(newTab);
        } else if (id == R.id.doc_filter_tv) {
            // 防抖
            long curClickMilli = System.currentTimeMillis();

            // Example: an accepted click at 1000 ms and another at 1400 ms gives 400 ≤ 500, so the
            // second is ignored; a click at 1600 ms passes.
            if (curClickMilli - lastFilterClickTime <= 500) {
                return;
            }

            lastFilterClickTime = curClickMilli;
            if (filterShown) {
                filterText.setSelected(false);
            } else {
                filterText.setSelected(true);
            }

            filterShown = !filterShown;

            showHidePop();
            // Return early so that opening or closing the filter does not reload the page.
            return;
        }


        // The VIP-free tab is the default sort plus a VIP filter: od becomes 0 and vipFilter adds
        // wl=3 to the URL.
        if (orderType == 5) {
            orderType = 0;
            vipFilter = true;
        } else {
            vipFilter = false;
        }
        // Close any open popup so it is not left over the reloaded results.
        hidePop();
        callback.reloadWebPage();
    }

    /**
     * 为该view注册筛选条件body的监听
     *
     * @param callback 接口回调
     * @param body     条件筛选body
     * @param mask     蒙板view
     */
    public void registerListener(SearchTabController callback, View body, View mask) {
        // The body passed in must be a DocFilterBody, or this cast throws.
        filterBody = (DocFilterBody) body;
        maskView = mask;
        this.callback = callback;
        // Tapping the body's own area closes the popup.
        filterBody.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop();
            }
        });

        filterBody.setListener(filterListener);
    }

    /**
     * Runs when an item in the filter body is picked. It relabels the button, stores the index for
     * lm, closes the popup and reloads.
     */
    public SearchFilterBodyListener filterListener = new SearchFilterBodyListener() {
        @Override
        public void onFilterSelected(String filterStr, int index) {
            setFilterText(filterStr);
            listIndex = index;
            hidePop();
            callback.reloadWebPage();
        }
    };


    /**
     * Clears all four tabs first, so exactly one tab shows as selected.
     */
    private void setSelected(View view) {
        allTab.setSelected(false);
        vipFreeTab.setSelected(false);
        hotTab.setSelected(false);
        newTab.setSelected(false);
        view.setSelected(true);
    }

    /**
     * 设置筛选btn的标题
     */
    public void setFilterText(String str) {
        // The "全部" choice shows the default "筛选" label instead of its own text.
        if ("全部".equals(str)) {
            filterText.setText("筛选");
        } else {
            filterText.setText(str);
        }

        filterShown = false;
        filterText.setSelected(false);
    }

    public void setFilterSelected(boolean selected) {
        filterText.setSelected(selected);
    }

    /**
     * 重置筛选按钮的选中状态和标题
     */
    public void resetPatternDrawable() {
        filterShown = false;
        filterText.setSelected(false);
        filterText.setText("筛选");

    }

    /**
     * 控制蒙板和筛选bodyview的显示隐藏
     */
    public void showHidePop() {
        // Only VISIBLE and GONE are handled, so a body that is INVISIBLE is left unchanged.
        if (filterBody.getVisibility() == View.VISIBLE) {
            maskView.setVisibility(View.GONE);
            maskView.setAlpha(0.0f);
            filterBody.hideSearchFilterBody();
            setFilterSelected(false);
        } else if (filterBody.getVisibility() == View.GONE) {
            filterBody.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            maskView.setAlpha(0.50f);
            filterBody.showSearchFilterBody();
            setFilterSelected(true);
        }
    }

    /**
     * 隐藏筛选body
     */
    public void hidePop() {
        if (filterBody.getVisibility() == View.VISIBLE) {
            maskView.setVisibility(View.GONE);
            maskView.setAlpha(0.0f);
            filterBody.hideSearchFilterBody();
            setFilterSelected(false);
        }
    }

    /**
     * 重置筛选view到初始状态
     */
    public void resetFilterBody() {
        // Unlike hidePop, this only sets the mask alpha to 0 and leaves its visibility as it is.
        // It then resets the body and button state.
        if (filterBody.getVisibility() == View.VISIBLE) {
            maskView.setAlpha(0.0f);
            filterBody.hideSearchFilterBody();
            setFilterSelected(false);
        }

        filterBody.resetBodyState();

        resetPatternDrawable();
    }


    /**
     * 返回筛选条件对应的网页的url
     */
    public String getUrl() {
        // With no callback registered there is no path or search word, so no URL is returned.
        if (callback == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(ApiUrls.Urls.stSanHomeUrl);
        String urlPath = callback.getUrlPath();
        if (!TextUtils.isEmpty(urlPath)) {
            builder.append(urlPath);
        } else {
            // If the callback gives no path, the first provider path is used.
            builder.append(SearchTabProvider.urlPaths[0]);
        }
        builder.append("query=");
        builder.append(FilePathUtils.urlEncode(callback.getSearchWord()));
        builder.append("&od=");
        builder.append(getOd());
        builder.append("&lm=");
        builder.append(listIndex);

        if (!TextUtils.isEmpty(callback.getFromPage())
                && "vip_channel".equals(callback.getFromPage())) {
            builder.append("&fr=vip");
        }

        // Example: word "a", orderType 1, listIndex 2 and the VIP tab off give the home URL, the
        // path, then query=a&od=1&lm=2.
        if (vipFilter) {
            builder.append("&wl=3");
        }
        return builder.toString();
    }


    /**
     * 返回排序方式的参数值
     */
    public int getOd() {
        // Gives 0 for the default and VIP-free tabs, 1 for newest and 2 for hottest.
        return orderType;
    }


    /**
     * 返回是否筛选vip免费
     */
    public boolean getVipFilter() {
        return vipFilter;
    }
}
