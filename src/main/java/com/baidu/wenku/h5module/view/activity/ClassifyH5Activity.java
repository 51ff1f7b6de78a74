/*
 * Hosts a tabbed category screen in one of three modes picked by the page_type intent extra: a
 * second-level classify page, a plate page or a course page. getExtraData creates the presenter
 * and reads the extras; initViews depends on both, so it must run afterwards, and it binds views,
 * attaches the listener classes and either builds tabs from items passed in the intent or asks the
 * presenter to load them. The presenter answers through the ClassifyView callbacks updateData,
 * loadPlateData, loadCourseData and loadError. Each successful callback builds one fragment per
 * item, installs them in a new ClassifyPagerAdapter on the ViewPager and links the tab strip;
 * failures show the empty view. The listener classes reach this activity's fields through the
 * static accessors, and the overridden and private methods first offer their call to the static
 * interceptor $ic.
 */
package com.baidu.wenku.h5module.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.classification.model.bean.CourseCategoryItem;
import com.baidu.wenku.h5module.classification.model.bean.WenkuCategoryItem;
import com.baidu.wenku.h5module.classification.view.protocol.ClassifyView;
import com.baidu.wenku.h5module.model.bean.ClassifyPlateBean;
import com.baidu.wenku.h5module.presenter.CategoryListPresenter;
import com.baidu.wenku.h5module.view.activity.fragment.ClassifyItemFragment;
import com.baidu.wenku.h5module.view.adapter.ClassifyPagerAdapter;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ClassifyH5Activity extends BaseFragmentActivity implements View.OnClickListener, ClassifyView {

    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * getExtraData reads these keys as literal strings rather than through the constants, so each
     * constant must keep the same text; categoryId, pid and headerType have no constant here.
     */
    public static final String CATEGORY_ITEM = "categoryItem";
    public static final String CATEGORY_POSITION = "position";
    public static final String IS_CONTAIN_LABEL = "hasTab";
    public static final String PAGE_TYPE = "page_type";
    public static final String PLATE_PAGE_TYPE = "plateType";
    public static final String PAGE_DISPLAY_TYPE = "displayType";
    /**
     * The three page-type values checked against pageType; any other value starts no loading in
     * initViews.
     */
    public static final String CLASSIFY_PAGE = "classify_page";
    public static final String PLATE_PAGE = "plate_page";
    public static final String PLATE_CID = "cid";
    public static final String PLATE_SCID = "scid";
    public static final String PAGE_COURSE = "page_course";
    public static final String COURSE_PARENT_ID = "parent_id";
    public static final String mUrlPath = "h5Path";
    public View backButton;
    public View emptyView;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager mViewPager;
    public WKTextView titleView;
    /**
     * Fade views beside the tab strip, toggled by the scroll listener as the strip moves.
     */
    public View leftShape;
    public View rightShape;
    /**
     * Tab to select; updateData sets it to the position of the category matching categoryId, and
     * the page-change listener keeps it in step with swipes.
     */
    public int currentIndex;
    public String pageType;
    public String parentId;
    public String categoryId;
    public String cid;
    public String mPlateType;
    public int categoryPosition;
    /**
     * Header style handed to every fragment; it stays 101 unless a classify intent supplies
     * headerType.
     */
    public int headerType = 101;
    public CategoryListPresenter presenter;
    /**
     * categoryItems holds the list unwrapped from the intent, while wenkuCategories is the tab
     * list updateData builds with the all item at index 0.
     */
    public List<WenkuItem> categoryItems;
    public List<ClassifyPlateBean.PlateItem> plateItems;
    public List<CourseCategoryItem.CourseDataEntity> courseItems;
    public ArrayList<WenkuCategoryItem> wenkuCategories;
    public ClassifyPagerAdapter pagerAdapter;

    public ClassifyH5Activity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Lets an installed patch take over construction
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Static accessors through which the listener classes read and write a given activity's
     * fields; setCurrentIndex returns the value it stored.
     */
    public static int setCurrentIndex(ClassifyH5Activity activity, int currentIndex) {
        activity.currentIndex = currentIndex;
        return currentIndex;
    }

    public static View getRightShape(ClassifyH5Activity activity) {
        return activity.rightShape;
    }

    public static View getLeftShape(ClassifyH5Activity activity) {
        return activity.leftShape;
    }

    public static String getPageType(ClassifyH5Activity activity) {
        return activity.pageType;
    }

    public static String getParentId(ClassifyH5Activity activity) {
        return activity.parentId;
    }

    public static CategoryListPresenter getPresenter(ClassifyH5Activity activity) {
        return activity.presenter;
    }

    public static String getCid(ClassifyH5Activity activity) {
        return activity.cid;
    }

    public static String getPlateType(ClassifyH5Activity activity) {
        return activity.mPlateType;
    }

    @Override
    public int getLayoutResourceId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A non-null interceptor result replaces the layout id with its intValue.
        if (interceptable == null || (invokeV = interceptable.invokeV(1048578, this)) == null) {
            return R.layout.activity_classify_h5;
        }
        return invokeV.intValue;
    }

    @Override
    public void getExtraData(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, intent) == null) {
            // The presenter is created before the null check, so it exists whatever the intent
            // holds.
            this.presenter = new CategoryListPresenter(this);
            if (intent != null) {
                this.pageType = intent.getStringExtra("page_type");
                if (CLASSIFY_PAGE.equals(this.pageType)) {
                    LogUtils2.d("分类聚合", "--------------------二级分类--------1");
                    this.categoryId = intent.getStringExtra("categoryId");
                    this.parentId = intent.getStringExtra("pid");
                    this.headerType = intent.getIntExtra("headerType", this.headerType);
                    // The categoryItem extra is a list whose first element is itself the item
                    // list, hence the cast of element 0.
                    ArrayList charSequenceArrayListExtra = intent.getCharSequenceArrayListExtra("categoryItem");
                    if (charSequenceArrayListExtra != null && !charSequenceArrayListExtra.isEmpty()) {
                        this.categoryItems = (List) charSequenceArrayListExtra.get(0);
                        if (this.categoryItems != null && this.categoryItems.size() > 0) {
                            // position picks the starting category and defaults to 0; it must be
                            // below the list size, and every item must be a WenkuCategoryItem for
                            // the cast. The chosen item's ids replace the categoryId and pid
                            // extras read above.
                            this.categoryPosition = intent.getIntExtra("position", 0);
                            WenkuCategoryItem wenkuCategoryItem = (WenkuCategoryItem) this.categoryItems.get(this.categoryPosition);
                            this.categoryId = wenkuCategoryItem.mCId;
                            this.parentId = wenkuCategoryItem.mCParentId;
                        }
                    }
                } else if (PLATE_PAGE.equals(this.pageType)) {
                    LogUtils2.d("分类聚合", "--------------------聚合模板--------1");
                    this.cid = intent.getStringExtra("cid");
                    this.mPlateType = intent.getStringExtra("plateType");
                } else if (PAGE_COURSE.equals(this.pageType)) {
                    // Course pages take categoryId and pid, though the course load later uses only
                    // pid.
                    this.categoryId = intent.getStringExtra("categoryId");
                    this.parentId = intent.getStringExtra("pid");
                }
            }
        }
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048582, this) == null) {
            super.initViews();
            this.backButton = findViewById(R.id.back_btn);
            this.titleView = (WKTextView) findViewById(R.id.title);
            this.tabStrip = (PagerSlidingTabStrip) findViewById(R.id.page_slide_tab_strip);
            this.mViewPager = (ViewPager) findViewById(R.id.view_pager);
            this.emptyView = findViewById(R.id.activity_online_h5_empty_view);
            this.leftShape = findViewById(R.id.sliding_left_shape);
            this.rightShape = findViewById(R.id.sliding_right_shape);
            // The right fade is shown from the start, while the left one keeps its layout state
            // until the strip scrolls.
            this.rightShape.setVisibility(View.VISIBLE);
            this.backButton.setOnClickListener(this);
            // The empty view gets the retry listener rather than this activity's onClick, so
            // tapping it reloads instead of closing the screen.
            this.emptyView.setOnClickListener(this.mOnClickListener);
            this.tabStrip.setOnPageChangeListener(new ClassifyH5Activity$1(this));
            this.tabStrip.setOnPagerTitleItemClickListener(new ClassifyH5Activity$2(this));
            this.tabStrip.setScrollViewListener(new ClassifyH5Activity$3(this));
            // Items passed in the intent become tabs at once; otherwise the presenter loads the
            // list under parentId. This path makes no connectivity check before loading.
            if (CLASSIFY_PAGE.equals(this.pageType)) {
                if (this.categoryItems == null || this.categoryItems.isEmpty()) {
                    this.presenter.loadCategoryList((String) null, this.parentId);
                } else {
                    updateData(this.categoryItems);
                }
                LogUtils2.d("分类聚合", "--------------------二级分类--------3");
            } else if (PLATE_PAGE.equals(this.pageType)) {
                // Offline plate and course pages show the empty view instead of loading; a tap
                // then retries plate pages, while course pages get no retry from the listener.
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    showEmptyView();
                } else {
                    this.presenter.loadPlate(this.cid, this.mPlateType);
                }
                LogUtils2.d("分类聚合", "--------------------聚合模板-------3");
            } else if (PAGE_COURSE.equals(this.pageType)) {
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    showEmptyView();
                } else {
                    this.presenter.loadCourse(this.parentId);
                }
            }
        }
    }

    @Override
    public void onResume() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048590, this) == null) {
            super.onResume();
        }
    }

    /**
     * Only the back button is wired to this listener, in initViews, and it closes the screen
     * through finish.
     */
    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048588, this, v) == null) {
            if (v.getId() == R.id.back_btn) {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The ShareManager executor is cleared before finishing. The slide-out animation is
            // set after super.finish.
            ShareManager.getInstance().clearExecutor();
            super.finish();
            overridePendingTransition(R.anim.none, R.anim.slide_out_right);
        }
    }

    @Override
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048589, this) == null) {
            super.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048587, this) == null) {
            // Any Throwable from the default back handling is caught and dropped, so it never
            // reaches the caller.
            try {
                super.onBackPressed();
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public void updateData(List<WenkuItem> categoryItems2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048593, this, categoryItems2) == null) {
            // Clears an empty view left by an earlier failure or offline state.
            if (this.emptyView != null) {
                this.emptyView.setVisibility(View.GONE);
            }
            // The first tab is the synthetic "all" category
            this.wenkuCategories = new ArrayList<>();
            this.wenkuCategories.add(createAllCategoryItem());
            // Keeps only WenkuCategoryItem entries whose parent id equals parentId and whose own
            // id is non-null; with parentId null none pass and only the all tab remains.
            for (WenkuItem wenkuItem : categoryItems2) {
                if (wenkuItem instanceof WenkuCategoryItem) {
                    WenkuCategoryItem wenkuCategoryItem = (WenkuCategoryItem) wenkuItem;
                    if (!(this.parentId == null || !this.parentId.equals(wenkuCategoryItem.mCParentId) || wenkuCategoryItem.mCId == null)) {
                        if (!(this.categoryId == null || !this.categoryId.equals(wenkuCategoryItem.mCId))) {
                            // Set before the add, so it is the index the match will take: with the
                            // all tab at 0, a match that is the second kept item gets index 2.
                            this.currentIndex = this.wenkuCategories.size();
                        }
                        this.wenkuCategories.add(wenkuCategoryItem);
                    }
                }
            }
            // The title is the first real category's parent name; with only the all tab the title
            // is left unchanged.
            if (this.wenkuCategories.size() > 1) {
                this.titleView.setText(this.wenkuCategories.get(1).mCParentName);
            }
            this.tabStrip.setVisibility(View.VISIBLE);
            // A repeat call replaces the adapter and all fragments with ones built from the new
            // list.
            this.pagerAdapter = new ClassifyPagerAdapter(getSupportFragmentManager(), createFragments(this.wenkuCategories));
            // Keeps two pages on each side of the current one alive.
            this.mViewPager.setOffscreenPageLimit(2);
            this.mViewPager.setAdapter(this.pagerAdapter);
            this.tabStrip.setViewPager(this.mViewPager);
            // currentIndex may be left over from an earlier, longer list, so it is checked against
            // the new size and falls back to the all tab.
            if (this.currentIndex < this.wenkuCategories.size()) {
                this.mViewPager.setCurrentItem(this.currentIndex);
            } else {
                this.mViewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void loadPlateData(ClassifyPlateBean.PlateBean plateBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048586, this, plateBean) == null) {
            // A null bean and an empty tag list both end at the empty view; the title is set
            // before the tag check, so an empty plate still shows its title.
            if (plateBean != null) {
                this.titleView.setText(plateBean.mTitle);
                this.plateItems = plateBean.mTags;
                if (this.plateItems == null || this.plateItems.size() <= 0) {
                    showEmptyView();
                    return;
                }
                if (this.emptyView != null) {
                    this.emptyView.setVisibility(View.GONE);
                }
                this.tabStrip.setVisibility(View.VISIBLE);
                // Plate tabs get no all tab and always open on the first tag.
                this.pagerAdapter = new ClassifyPagerAdapter(getSupportFragmentManager(), createFragments(this.plateItems));
                this.mViewPager.setOffscreenPageLimit(2);
                this.mViewPager.setAdapter(this.pagerAdapter);
                this.tabStrip.setViewPager(this.mViewPager);
                this.mViewPager.setCurrentItem(0);
                return;
            }
            showEmptyView();
        }
    }

    @Override
    public void loadError() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048585, this) == null) {
            // Any load failure, whatever the page type, only shows the empty view; the tabs
            // already built stay in place.
            showEmptyView();
        }
    }

    @Override
    public void loadCourseData(CourseCategoryItem.DataEntity dataEntity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048584, this, dataEntity) == null) {
            if (dataEntity != null) {
                if (this.emptyView != null) {
                    this.emptyView.setVisibility(View.GONE);
                }
                this.titleView.setText(dataEntity.mName);
                this.courseItems = new ArrayList<>();
                // Copies into a new list so the added all item never enters the response's own
                // list; mList must be non-null, since addAll rejects null.
                this.courseItems.addAll(dataEntity.mList);
                for (CourseCategoryItem.CourseDataEntity courseDataEntity : this.courseItems) {
                    // Every course tab gets the response's cid as its parent id, turned into text
                    // by concatenation, so e.g. cid 12 becomes "12".
                    courseDataEntity.mParentId = "" + dataEntity.mCid;
                }
                // Inserted after the loop, so the all tab keeps the parent id from
                // createAllCourseItem rather than the response cid.
                this.courseItems.add(0, createAllCourseItem());
                this.tabStrip.setVisibility(View.VISIBLE);
                this.pagerAdapter = new ClassifyPagerAdapter(getSupportFragmentManager(), createFragments(this.courseItems));
                this.mViewPager.setOffscreenPageLimit(2);
                this.mViewPager.setAdapter(this.pagerAdapter);
                this.tabStrip.setViewPager(this.mViewPager);
                this.mViewPager.setCurrentItem(0);
                return;
            }
            showEmptyView();
        }
    }

    /**
     * Builds one fragment per item in list order, so fragment i backs tab i; every fragment gets
     * the same mPlateType and headerType, whatever the page type.
     */
    private <T> List<ClassifyItemFragment> createFragments(List<T> items) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65541, this, items)) != null) {
            return (List) invokeL.objValue;
        }
        List<ClassifyItemFragment> fragmentList = new ArrayList<>();
        for (T item : items) {
            fragmentList.add(ClassifyItemFragment.newInstance(item, this.mPlateType, this.headerType));
        }
        return fragmentList;
    }

    /**
     * Builds the all category with id "0"; its parent id falls back to "1" when parentId is null,
     * and its empty parent name is never used as the title because updateData reads index 1.
     */
    private WenkuCategoryItem createAllCategoryItem() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65539, this)) != null) {
            return (WenkuCategoryItem) invokeV.objValue;
        }
        WenkuCategoryItem wenkuCategoryItem = new WenkuCategoryItem();
        wenkuCategoryItem.mCId = "0";
        wenkuCategoryItem.mCName = "全部";
        wenkuCategoryItem.mCParentId = this.parentId == null ? "1" : this.parentId;
        wenkuCategoryItem.mCParentName = "";
        return wenkuCategoryItem;
    }

    /**
     * Course counterpart of the all category, with id "0" and the same "1" fallback for a null
     * parentId.
     */
    private CourseCategoryItem.CourseDataEntity createAllCourseItem() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65540, this)) != null) {
            return (CourseCategoryItem.CourseDataEntity) invokeV.objValue;
        }
        CourseCategoryItem.CourseDataEntity dataEntity = new CourseCategoryItem.CourseDataEntity();
        dataEntity.mId = "0";
        dataEntity.mTitle = "全部";
        dataEntity.mParentId = this.parentId == null ? "1" : this.parentId;
        return dataEntity;
    }

    /**
     * A field initializer, so the listener exists before initViews attaches it to the empty view.
     */
    public View.OnClickListener mOnClickListener = new ClassifyH5Activity$4(this);

    @Override
    public void hideEmptyView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            if (this.emptyView != null) {
                this.emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showEmptyView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048591, this) == null) {
            // Null checks on emptyView let the presenter call these before initViews has bound the
            // view.
            if (this.emptyView != null) {
                this.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isExecuteDispatch() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048583, this)) != null) {
            return invokeV.booleanValue;
        }
        // True only when the tab strip, if present, does not claim the dispatch and the pager
        // shows its first page; e.g. tab 0 with the strip answering false gives true, tab 1 gives
        // false, and a missing pager gives false.
        if (this.tabStrip != null && this.tabStrip.isExecuteDispatch()) {
            return false;
        }
        if (this.mViewPager == null || this.mViewPager.getCurrentItem() != 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasBaseStatusBar() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048579, this)) == null) {
            // Without an interceptor result the activity always asks for the base status bar.
            return true;
        }
        return invokeV.booleanValue;
    }

    @Override
    public void hideLoadingView() {
        Interceptable interceptable = $ic;
        // Both loading callbacks do nothing beyond offering the call to $ic, and its result is
        // ignored either way.
        if (interceptable != null && interceptable.invokeV(1048581, this) != null) {
        }
    }

    @Override
    public void showLoadingView() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048592, this) != null) {
        }
    }
}
