/*
 * Course search condition bar with hot, new and price order tabs, plus a filter button that opens
 * and closes a filter panel over a dimming mask. Clicks update searchType, mSort and priceState
 * and then ask the SearchTabController to reload the page. getUrl turns the same state, plus the
 * panel's price and course types, into the request URL. registerListener must run before any click
 * or panel method, because only it sets the filter body, mask and callback they dereference.
 */
package com.baidu.wenku.h5module.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;

public class CourseConditionView extends LinearLayout implements View.OnClickListener {
    /**
     * Value sent as &sort=. -1 means none and omits the parameter, and only the price tab sets it
     * to 1 or 2.
     */
    private int mSort;
    /**
     * Value sent as &searchType=, set to "shot", "snew" or "sprice" by the tab last clicked.
     */
    private String searchType;
    /**
     * Price order step: 1 gives the up arrow and sort 1, and 2 gives the down arrow and sort 2.
     * Other tabs reset it to 1.
     */
    private int priceState;
    private TextView selectText;

    private View hotTab;
    private View newTab;

    private View priceLayout;
    private TextView priceText;

    private Drawable priceDrawable;

    private CourseFilterBody filterBody;
    private View maskView;
    private boolean patternOpen;
    private SearchTabController searchCallback;
    
    /**
     * Time of the last accepted filter button click. Starting at 0 lets the first click through.
     */
    private long lastSelectClickTime = 0;

    // Lets the separate listener classes reach the search callback.
    public static SearchTabController getCallback(CourseConditionView view) {
        return view.searchCallback;
    }

    public CourseConditionView(Context context) {
        this(context, null);
    }

    public CourseConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSort = -1;
        searchType = "shot";
        priceState = 1;
        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext())
                .inflate(R.layout.search_course_contition_layout, this);

        hotTab = findViewById(R.id.hot_tv);
        newTab = findViewById(R.id.new_tv);

        priceLayout = findViewById(R.id.price_lin);
        priceText = (TextView) findViewById(R.id.price_tv);

        selectText = (TextView) findViewById(R.id.select_tv);

        hotTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        selectText.setOnClickListener(this);

        hotTab.setSelected(true);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hot_tv) {
            searchType = "shot";
            setSelected(hotTab);

        } else if (id == R.id.new_tv) {
            searchType = "snew";
            setSelected(newTab);

        } else if (id == R.id.price_lin) {
            searchType = "sprice";
            setSelected(priceLayout);
            // From a fresh state or after another tab, priceState goes from 1 to 2, giving the
            // down arrow and sort=2. The next price click wraps 3 back to 1, giving the up arrow
            // and sort=1.
            priceState++;
            if (priceState > 2) {
                priceState = 1;
            }

            switch (priceState) {
                case 1:
                    priceDrawable = getResources().getDrawable(
                            R.drawable.course_price_up);
                    mSort = 1;
                    break;
                case 2:
                    priceDrawable = getResources().getDrawable(
                            R.drawable.course_price_down);
                    mSort = 2;
                    break;
                default:
                    priceDrawable = getResources().getDrawable(
                            R.drawable.course_price_namal);
                    mSort = -1;
                    break;
            }

            priceText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    priceDrawable, null);

        } else if (id == R.id.select_tv) {
            long thisSelectClickTime = System.currentTimeMillis();
            // Clicks 500 ms or less after the last accepted one are dropped, so a double tap
            // cannot open and then at once close the panel.
            if (thisSelectClickTime - lastSelectClickTime <= 500) {
                return;
            }
            lastSelectClickTime = thisSelectClickTime;
            if (patternOpen) {
                selectText.setSelected(false);
            }else {
                selectText.setSelected(true);
            }
            patternOpen = !patternOpen;
            showHidePop();
            // Toggling the panel neither hides it again below nor reloads the page.
            return;
        }
        hidePop();// 点击其它时隐藏筛选面板

        searchCallback.reloadWebPage();
    }

    /**
     * Leaves exactly one order tab highlighted. Leaving the price tab restores its neutral arrow
     * and clears the sort, so getUrl stops sending &sort=.
     */
    private void setSelected(View view) {
        hotTab.setSelected(false);
        newTab.setSelected(false);
        priceLayout.setSelected(false);

        view.setSelected(true);

        if (view != priceLayout) {
            priceDrawable = getResources().getDrawable(
                    R.drawable.course_price_namal);
            mSort = -1;
            priceState = 1;
            priceText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    priceDrawable, null);
        }
    }

    /**
     * Acts only when the panel is visible: it hides the mask and clears the filter label
     * highlight.
     */
    public void hidePop() {
        if (filterBody.getVisibility() == View.VISIBLE) {
            maskView.setVisibility(View.GONE);
            maskView.setAlpha(0f);

            filterBody.hideSearchFilterBody();

            setFilterSelected(false);
        }
    }

    /**
     * Does what hidePop does and also resets the panel's own state and returns the filter button
     * to closed with its default text.
     */
    public void resetFilterBody() {
        if (filterBody.getVisibility() == View.VISIBLE) {

            maskView.setAlpha(0f);

            filterBody.hideSearchFilterBody();

            setFilterSelected(false);
        }

        filterBody.resetBodyState();
        resetPatternDrawable();
    }

    /**
     * Returns null before registerListener. Example: with path P, word w, the price tab at
     * priceState 2 and no panel filters, the result is
     * base+P+"query=w&endType=3&searchType=sprice&sort=2".
     */
    public String getUrl() {
        if (searchCallback == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.Urls.stSanHomeUrl);

        String urlPath = searchCallback.getUrlPath();

        // An empty or null path falls back to SearchTabProvider.urlPaths[1].
        if (!TextUtils.isEmpty(urlPath)) {
            sb.append(urlPath);
        } else {
            sb.append(SearchTabProvider.urlPaths[1]);
        }

        sb.append("query=");
        sb.append(FilePathUtils.urlEncode(searchCallback.getSearchWord()));

        sb.append("&endType=3");// 搜索条件加endType

        sb.append("&searchType=");
        sb.append(searchType);

        if (mSort != -1) {
            sb.append("&sort=");
            sb.append(mSort);
        }

        // A value of -1 leaves the parameter out, and courseType below follows the same rule.
        int priceType = filterBody.getPriceType();
        if (priceType != -1) {
            sb.append("&priceType=");
            sb.append(priceType);
        }

        int courseType = filterBody.getCourseType();
        if (courseType != -1) {
            sb.append("&courseType=");
            sb.append(courseType);
        }

        return sb.toString();
    }

    /**
     * body must be a CourseFilterBody, or the cast throws ClassCastException.
     */
    public void registerListener(final SearchTabController callback,
            View body, final View maskView) {
        this.filterBody = (CourseFilterBody) body;

        this.maskView = maskView;

        this.searchCallback = callback;

        filterBody.setOnClickListener(new CourseConditionView$1(this));

        filterBody.setListener(filterListener);
    }

    public void resetPatternDrawable() {
        patternOpen = false;
        selectText.setSelected(false);
        selectText.setText("筛选");
    }
    
    /**
     * Toggles the panel: a visible panel hides as in hidePop, and a GONE panel shows with the mask
     * at half opacity. An INVISIBLE panel is left unchanged.
     */
    public void showHidePop() {
        if (filterBody.getVisibility() == View.VISIBLE) {
            maskView.setVisibility(View.GONE);
            maskView.setAlpha(0f);

            filterBody.hideSearchFilterBody();

            setFilterSelected(false);
        } else if (filterBody.getVisibility() == View.GONE) {
            filterBody.setVisibility(View.VISIBLE);

            maskView.setVisibility(View.VISIBLE);
            maskView.setAlpha(0.5f);

            filterBody.showSearchFilterBody();

            setFilterSelected(true);
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * registerListener hands it to the panel.
     */
    private SearchFilterBodyListener filterListener = new CourseConditionView$2(this);

    public void setFilterSelected(boolean selected) {
        selectText.setSelected(selected);
    }
}
