/*
 * An activity that shows VIP categories as swipeable tabs, with one fragment per category.
 * getExtraData reads the title, preselected category id and a shared data string from the Intent,
 * and creates the CategoryPresenter that initViews then uses, so getExtraData must run first. When
 * the network is up, the presenter reports back through onLoadClassifyCategory or loadError.
 * Either no network or a failed or empty load shows the empty view, and tapping that view retries
 * the load.
 */
package com.baidu.wenku.h5module.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.classification.model.bean.VipCategoryItem;
import com.baidu.wenku.h5module.classification.view.protocol.VipClassifyView;
import com.baidu.wenku.h5module.presenter.CategoryPresenter;
import com.baidu.wenku.h5module.view.activity.fragment.VipClassifyItemFragment;
import com.baidu.wenku.h5module.view.adapter.VipClassifyPagerAdapter;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP频道分类页
 */
public class VipChannelClassifyH5Activity extends BaseFragmentActivity implements VipClassifyView {
    /**
     * Intent extra keys read in getExtraData.
     */
    public static final String VIP_TITLE = "title";

    public static final String DATA = "data";

    public static final String DATA_CID = "cid";

    public View backBtn;

    public PagerSlidingTabStrip tabStrip;

    public ViewPager mViewPager;

    public VipClassifyPagerAdapter pagerAdapter;

    /**
     * Id of the tab to select after loading; when it is null, empty or matches nothing, the first
     * tab is shown.
     */
    public String categoryId;

    public String mTitle = "";

    public String mData = "";

    /**
     * Stays null until a non-empty category list arrives.
     */
    public List<VipCategoryItem.VipDataEntity> mList;

    public View mEmptyView;

    public TextView mTitleView;

    public CategoryPresenter presenter;

    @Override
    public void initViews() {
        super.initViews();
        backBtn = findViewById(R.id.back_btn);
        tabStrip = findViewById(R.id.page_slide_tab_strip);
        mViewPager = findViewById(R.id.view_pager);
        mEmptyView = findViewById(R.id.activity_online_h5_empty_view);
        mTitleView = findViewById(R.id.title);


        backBtn.setOnClickListener(mOnClickListener);

        mEmptyView.setOnClickListener(mOnClickListener);
        // Without a network no request is made; the empty view doubles as the retry button.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            showEmptyView();
        } else {
            presenter.loadCategories();
        }
        mTitleView.setText(mTitle);

        tabStrip.setOnPagerTitleItemClickListener(new PagerSlidingTabStrip.OnPagerTitleItemClickListener() {
            @Override
            public void onTitleItemClick(int position) {
                if (mList != null && position < mList.size()) {
                    mList.get(position);
                }
            }
        });
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_vip_classify_h5;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        presenter = new CategoryPresenter(this);
        categoryId = intent.getStringExtra(DATA_CID);
        mTitle = intent.getStringExtra(VIP_TITLE);

        // A missing or empty title extra falls back to the default label.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "VIP会员专享";
        }

        mData = intent.getStringExtra(DATA);

    }

    @Override
    public void onLoadClassifyCategory(VipCategoryItem vipCategoryItem) {
        // A null result, a null list or an empty list are all treated like a load error.
        if (vipCategoryItem == null || vipCategoryItem.mList == null || vipCategoryItem.mList.size() <= 0) {
            showEmptyView();
        } else {
            mList = vipCategoryItem.mList;
            pagerAdapter = new VipClassifyPagerAdapter(getSupportFragmentManager(),
                    createFragments(vipCategoryItem.mList, mData));
            // Keeps two pages on each side of the current one alive, so nearby fragments are not
            // rebuilt on every swipe.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setAdapter(pagerAdapter);
            // The tab strip is bound only after the adapter is set, so it reads the finished page
            // list.
            tabStrip.setViewPager(mViewPager);
            int index = 0;
            // Finds the first category whose id equals categoryId. For example, with categoryId
            // "12" and ids ["5", "12", "30"], index becomes 1. With no match, index stays 0.
            if (!TextUtils.isEmpty(categoryId)) {
                for (int i = 0; i < vipCategoryItem.mList.size(); i++) {
                    VipCategoryItem.VipDataEntity entity = vipCategoryItem.mList.get(i);
                    if (categoryId.equals(entity.mId)) {
                        index = i;
                        break;
                    }
                }
            }
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * Writes the same data string into every entity before building its fragment, so all tabs get
     * the same extra. That string may be null if the Intent lacked it.
     */
    private List<VipClassifyItemFragment> createFragments(List<VipCategoryItem.VipDataEntity> categories, String data) {
        List<VipClassifyItemFragment> fragmentList = new ArrayList<>();
        for (VipCategoryItem.VipDataEntity entity : categories) {
            entity.data = data;
            fragmentList.add(VipClassifyItemFragment.newInstance(entity));
        }
        return fragmentList;
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.activity_online_h5_empty_view) {
                // With the network still down, the tap does nothing and the empty view stays
                // visible.
                if (NetworkUtils2.isNetworkAvailable(VipChannelClassifyH5Activity.this)) {
                    hideEmptyView();
                    presenter.loadCategories();
                }

            } else if (id == R.id.back_btn) {
                finish();
            }
        }
    };

    @Override
    public void loadError() {
        showEmptyView();
    }

    public void hideLoadingView() {

    }

    public void showLoadingView() {

    }

    /**
     * Null checks guard against calls that arrive before initViews has looked up the view.
     */
    public void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void showEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isExecuteDispatch() {
        // True only when the pager exists and is on its first tab.
        return mViewPager != null && mViewPager.getCurrentItem() == 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
