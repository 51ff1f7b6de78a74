/*
 * Connects the main tab layout to a MainTabViewModel: the constructor maps the inflated view tree
 * into fields, and executeBindings copies view-model state into those views. Seven observable
 * fields of the view model each get a local id 0–6 and a dirty bit with the same number, while bit
 * 7 marks a replaced view model and bit 8 requests a full refresh. setViewModel and the per-field
 * change callbacks only set bits under the object lock and ask for a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose masks they hit: click commands,
 * banner and sign-icon images, visibilities, guide alpha and two texts.
 */
package com.baidu.student.main.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.main.BR;
import com.baidu.student.main.R;
import com.baidu.student.main.viewmodel.MainTabViewModel;

public class FragmentMainTabBindingImpl extends FragmentMainTabBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts are bound here, so mapBindings gets null for them.
        sIncludes = null;
        // Lists views that have ids but no binding of their own; mapBindings stores each one at
        // the index given here (16–35), while slots 0–15 are filled from the views the layout tags
        // for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_placeholder, 16);
        sViewsWithIds.put(R.id.small_tools_btns, 17);
        sViewsWithIds.put(R.id.app_bar, 18);
        sViewsWithIds.put(R.id.head_layout, 19);
        sViewsWithIds.put(R.id.searchBarGuideLayout, 20);
        sViewsWithIds.put(R.id.iv_search_main_tab, 21);
        sViewsWithIds.put(R.id.bg_tools_take_pic_search, 22);
        sViewsWithIds.put(R.id.center_tools_take_pic, 23);
        sViewsWithIds.put(R.id.iv_tools_pic_icon_2, 24);
        sViewsWithIds.put(R.id.tv_tools_pic_title, 25);
        sViewsWithIds.put(R.id.tv_tools_pic_hint, 26);
        sViewsWithIds.put(R.id.bg_tools_text_search, 27);
        sViewsWithIds.put(R.id.center_tools_text, 28);
        sViewsWithIds.put(R.id.iv_tools_text_icon_2, 29);
        sViewsWithIds.put(R.id.tv_tools_text_title, 30);
        sViewsWithIds.put(R.id.tv_tools_text_hint, 31);
        sViewsWithIds.put(R.id.dan_mu_view, 32);
        sViewsWithIds.put(R.id.tool_bar, 33);
        sViewsWithIds.put(R.id.tab_layout, 34);
        sViewsWithIds.put(R.id.view_pager, 35);
    }
    /**
     * Root of the layout, taken from slot 0 of the mapped views.
     */
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Taken from slot 3; its visibility follows aiGcCanShow and its click goes to aiGcBtnClick.
     */
    @NonNull
    public ImageView aiGcImage;

    public FragmentMainTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the size of the mapped-views array, one past the highest index 35 used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentMainTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 matches the seven local field ids handled in onFieldChange; each cast picks a fixed
        // slot from bindings, so the order of these arguments must match the base class
        // constructor parameter by parameter.
        super(bindingComponent, root, 7
            , (com.google.android.material.appbar.AppBarLayout) bindings[18]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[14]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[27]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.baidu.student.main.widget.danmu.DanMuView) bindings[32]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[29]
            , (android.view.View) bindings[9]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (android.view.View) bindings[16]
            , (com.google.android.material.tabs.TabLayout) bindings[34]
            , (android.widget.ImageView) bindings[15]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[33]
            , (com.baidu.wenku.base.view.widget.WKTextView) bindings[8]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (androidx.viewpager2.widget.ViewPager2) bindings[35]
            );
        // Clears the tags that mapBindings used to find the bound views, so those lookup tags do
        // not stay on the views.
        this.bannerView.setTag(null);
        this.btnToolsTakePicSearch.setTag(null);
        this.btnToolsTextSearch.setTag(null);
        this.containerInputMainTab.setTag(null);
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.aiGcImage = (android.widget.ImageView) bindings[3];
        this.aiGcImage.setTag(null);
        this.searchBarGuide.setTag(null);
        this.signBtn.setTag(null);
        this.signBtnTip.setTag(null);
        this.signIcon.setTag(null);
        this.smallToolsBtnPic.setTag(null);
        this.smallToolsBtnText.setTag(null);
        this.tabLayoutUpDown.setTag(null);
        this.takePicGuide.setTag(null);
        this.textSearchGuide.setTag(null);
        this.tvHintInputMainTabYoung.setTag(null);
        // Attaches this binding to the root view so it can later be found again from that view.
        setRootTag(root);
        // Schedules the first full bind; until it runs, none of the views show view-model data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since bit 8 alone covers everything: every mask tested
                // in executeBindings includes 0x100, so each block runs on the next pass.
                mDirtyFlags = 0x100L;
        }
        // Only schedules the work; views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a replaced view model (0x80) or a full refresh (0x100),
            // counts as a pending change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable this layout declares; any other id returns false and
        // nothing changes. A value that is not a MainTabViewModel fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((MainTabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainTabViewModel ViewModel) {
        // The field is written before the bit is set, so a pass triggered by bit 0x80 reads the
        // new model; passing null is allowed and makes every read in executeBindings fall back to
        // null, false or 0f.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 appears in every mask of executeBindings, so a new model refreshes all
            // views and moves all seven field registrations to the new model's fields.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that its viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings. For example,
        // setting bannerUrlDate arrives here with id 4, sets bit 0x10, and a true result lets the
        // library schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onBannerIsGifChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onAiGcCanShowChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onTaskGuideAlphaChanged((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 3 :
                return onTaskStatusDateChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onBannerUrlDateChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onSignIconUrlDateChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onSearchBarHintChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An id with no registered field marks nothing and causes no rebind.
        return false;
    }
    private boolean onBannerIsGifChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelBannerIsGif, int fieldId) {
        // ObservableField.set reports changes with BR._all, so this is the case that matters; a
        // notification with any other field id sets no bit and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onAiGcCanShowChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAiGcCanShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the other callbacks, with bit 0x4; the guide views read this value during
     * the next pass.
     */
    private boolean onTaskGuideAlphaChanged(androidx.databinding.ObservableField<java.lang.Float> ViewModelTaskGuideAlpha, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTaskStatusDateChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTaskStatusDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onBannerUrlDateChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelBannerUrlDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onSignIconUrlDateChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelSignIconUrlDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 leads only to the search hint text being set again.
     */
    private boolean onSearchBarHintChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelSearchBarHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Dirty bits are copied and cleared in one locked step, so a change that arrives while
        // views are being updated sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.baidu.kc.mvvm.binding.callback.BindingCommand<java.lang.Void> ViewModelAppBarUpDownBtnClick = null;
        java.lang.String ViewModelBannerUrlDateGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAiGcCanShowGet = false;
        float ViewModelTaskGuideAlphaGet = 0f;
        android.graphics.drawable.Drawable androidxAppcompatContentResContextCompatGetDrawableBannerViewGetContextR2DrawableBgTextbookImgDefaultAndroidDrawableNull = null;
        com.baidu.kc.mvvm.binding.callback.BindingCommand<java.lang.Void> ViewModelPicSearchBtnClick = null;
        com.baidu.kc.mvvm.binding.callback.BindingCommand<java.lang.Void> ViewModelSignBtnClick = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelBannerUrlDate = null;
        androidx.databinding.ObservableField<java.lang.Float> ViewModelTaskGuideAlpha = null;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAiGcCanShow = null;
        java.lang.Boolean ViewModelAiGcCanShowGet = null;
        com.baidu.kc.mvvm.binding.callback.BindingCommand<java.lang.Void> ViewModelTextSearchBtnClick = null;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelBannerIsGif = null;
        int ViewModelAiGcImageAndroidxDatabindingViewDataBindingSafeUnboxViewModelAiGcCanShowGetViewVISIBLEViewGONE = 0;
        java.lang.String ViewModelSearchBarHintGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelSearchBarHint = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelSignIconUrlDate = null;
        java.lang.String ViewModelSignIconUrlDateGet = null;
        com.baidu.kc.mvvm.binding.callback.BindingCommand<java.lang.Void> ViewModelSearchInputClick = null;
        java.lang.Boolean ViewModelBannerIsGifGetBoolean = null;
        boolean textUtilsIsEmptyViewModelBannerUrlDateGet = false;
        com.baidu.kc.mvvm.binding.callback.BindingCommand<java.lang.Void> ViewModelBannerClick = null;
        com.baidu.kc.mvvm.binding.callback.BindingCommand<java.lang.Void> ViewModelAiGcBtnClick = null;
        java.lang.String ViewModelTaskStatusDateGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelTaskStatusDate = null;
        int bannerViewTextUtilsIsEmptyViewModelBannerUrlDateGetViewGONEViewVISIBLE = 0;
        // Read once into a local, so one pass works against a single model even if setViewModel
        // runs meanwhile.
        MainTabViewModel viewModel = mViewModel;

        // 0x1ff covers bits 0–8; when none of them is set, no view-model values are read, and each
        // output block below then finds its own mask clear.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Commands are plain getters with no change listener, so they are read again only when
            // the model is replaced (0x80) or on a full refresh (0x100).
            if ((dirtyFlags & 0x180L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.picSearchBtnClick
                        ViewModelPicSearchBtnClick = viewModel.getPicSearchBtnClick();
                        // read viewModel.signBtnClick
                        ViewModelSignBtnClick = viewModel.getSignBtnClick();
                        // read viewModel.appBarUpDownBtnClick
                        ViewModelAppBarUpDownBtnClick = viewModel.getAppBarUpDownBtnClick();
                        // read viewModel.bannerClick
                        ViewModelBannerClick = viewModel.getBannerClick();
                        // read viewModel.textSearchBtnClick
                        ViewModelTextSearchBtnClick = viewModel.getTextSearchBtnClick();
                        // read viewModel.searchInputClick
                        ViewModelSearchInputClick = viewModel.getSearchInputClick();
                        // read viewModel.aiGcBtnClick
                        ViewModelAiGcBtnClick = viewModel.getAiGcBtnClick();
                    }
            }
            // 0x191 is bannerIsGif (0x1), bannerUrlDate (0x10), the model and full refresh; both
            // banner fields are read together because the image load needs both.
            if ((dirtyFlags & 0x191L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bannerIsGif
                        ViewModelBannerIsGif = viewModel.getBannerIsGif();
                        // read viewModel.bannerUrlDate
                        ViewModelBannerUrlDate = viewModel.getBannerUrlDate();
                    }
                    // Registration points the listener at whatever field object is current; after
                    // a model swap the old model's fields no longer reach this binding, and a null
                    // field leaves id 0 unregistered.
                    updateRegistration(0, ViewModelBannerIsGif);
                    updateRegistration(4, ViewModelBannerUrlDate);


                    // A null field leaves the gif flag null, which is unboxed to false when the
                    // image is loaded.
                    if (ViewModelBannerIsGif != null) {
                        // read viewModel.bannerIsGif.get()
                        ViewModelBannerIsGifGetBoolean = ViewModelBannerIsGif.get();
                    }
                    if (ViewModelBannerUrlDate != null) {
                        // read viewModel.bannerUrlDate.get()
                        ViewModelBannerUrlDateGet = ViewModelBannerUrlDate.get();
                    }

                // 0x190 leaves out bit 0, so a change to bannerIsGif alone reloads the image but
                // does not recompute the banner's visibility.
                if((dirtyFlags & 0x190L) != 0) {
                     // read TextUtils.isEmpty(viewModel.bannerUrlDate.get())
                    textUtilsIsEmptyViewModelBannerUrlDateGet = TextUtils.isEmpty(ViewModelBannerUrlDateGet);
                    if(textUtilsIsEmptyViewModelBannerUrlDateGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }

                    // read TextUtils.isEmpty(viewModel.bannerUrlDate.get()) ? View.GONE : View.VISIBLE
                    bannerViewTextUtilsIsEmptyViewModelBannerUrlDateGetViewGONEViewVISIBLE = textUtilsIsEmptyViewModelBannerUrlDateGet ? android.view.View.GONE : android.view.View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aiGcCanShow
                        ViewModelAiGcCanShow = viewModel.getAiGcCanShow();
                    }
                    // Registered as id 1, so later set calls on aiGcCanShow reach
                    // onAiGcCanShowChanged.
                    updateRegistration(1, ViewModelAiGcCanShow);


                    if (ViewModelAiGcCanShow != null) {
                        // read viewModel.aiGcCanShow.get()
                        ViewModelAiGcCanShowGet = ViewModelAiGcCanShow.get();
                    }


                     // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.aiGcCanShow.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelAiGcCanShowGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelAiGcCanShowGet);
                if((dirtyFlags & 0x182L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelAiGcCanShowGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.aiGcCanShow.get()) ? View.VISIBLE : View.GONE
                    ViewModelAiGcImageAndroidxDatabindingViewDataBindingSafeUnboxViewModelAiGcCanShowGetViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelAiGcCanShowGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.taskGuideAlpha
                        ViewModelTaskGuideAlpha = viewModel.getTaskGuideAlpha();
                    }
                    // Registered as id 2 before the value is read, so later changes arrive through
                    // onTaskGuideAlphaChanged.
                    updateRegistration(2, ViewModelTaskGuideAlpha);


                    // With no field the alpha stays 0f, and a null Float inside the field also
                    // unboxes to 0f, so the guide views become fully transparent.
                    if (ViewModelTaskGuideAlpha != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.taskGuideAlpha.get())
                        ViewModelTaskGuideAlphaGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelTaskGuideAlpha.get());
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.taskStatusDate
                        ViewModelTaskStatusDate = viewModel.getTaskStatusDate();
                    }
                    // The text is read only when the field exists; otherwise null is passed on to
                    // the sign tip view.
                    updateRegistration(3, ViewModelTaskStatusDate);


                    if (ViewModelTaskStatusDate != null) {
                        // read viewModel.taskStatusDate.get()
                        ViewModelTaskStatusDateGet = ViewModelTaskStatusDate.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.signIconUrlDate
                        ViewModelSignIconUrlDate = viewModel.getSignIconUrlDate();
                    }
                    // Registered as id 5; a new URL sets bit 0x20 and reloads only the sign icon.
                    updateRegistration(5, ViewModelSignIconUrlDate);


                    if (ViewModelSignIconUrlDate != null) {
                        // read viewModel.signIconUrlDate.get()
                        ViewModelSignIconUrlDateGet = ViewModelSignIconUrlDate.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchBarHint
                        ViewModelSearchBarHint = viewModel.getSearchBarHint();
                    }
                    // Registered as id 6; a change here updates only the hint text.
                    updateRegistration(6, ViewModelSearchBarHint);


                    if (ViewModelSearchBarHint != null) {
                        // read viewModel.searchBarHint.get()
                        ViewModelSearchBarHintGet = ViewModelSearchBarHint.get();
                    }
            }
        }
        // Uses the value computed under the same 0x190 mask, so the value applied here is always
        // the one computed in this pass.
        if ((dirtyFlags & 0x190L) != 0) {

            this.bannerView.setVisibility(bannerViewTextUtilsIsEmptyViewModelBannerUrlDateGetViewGONEViewVISIBLE);
        }

        if ((dirtyFlags & 0x191L) != 0) {

            // The default banner drawable is looked up from the banner view's own context on each
            // reload.
            androidxAppcompatContentResContextCompatGetDrawableBannerViewGetContextR2DrawableBgTextbookImgDefaultAndroidDrawableNull = androidx.appcompat.content.res.AppCompatResources.getDrawable(bannerView.getContext(), R.drawable.bg_textbook_img_default);
            // The URL, the default drawable and the unboxed gif flag come from this pass; the
            // remaining arguments are fixed constants.
            com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter.loadImage(this.bannerView, ViewModelBannerUrlDateGet, androidxAppcompatContentResContextCompatGetDrawableBannerViewGetContextR2DrawableBgTextbookImgDefaultAndroidDrawableNull, (android.graphics.drawable.Drawable) null, 0f, 0, false, androidx.databinding.ViewDataBinding.safeUnbox(ViewModelBannerIsGifGetBoolean));
        }
        // The picture-search command is bound to two views and the text-search command to two
        // others, so each pair behaves alike. A null model passes null commands here.
        if ((dirtyFlags & 0x180L) != 0) {

            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.bannerView, ViewModelBannerClick, false);
            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.btnToolsTakePicSearch, ViewModelPicSearchBtnClick, false);
            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.btnToolsTextSearch, ViewModelTextSearchBtnClick, false);
            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.containerInputMainTab, ViewModelSearchInputClick, false);
            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.aiGcImage, ViewModelAiGcBtnClick, false);
            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.signBtn, ViewModelSignBtnClick, false);
            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.smallToolsBtnPic, ViewModelPicSearchBtnClick, false);
            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.smallToolsBtnText, ViewModelTextSearchBtnClick, false);
            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.tabLayoutUpDown, ViewModelAppBarUpDownBtnClick, false);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // Value comes from the aiGcCanShow check above; bit 0x2 alone is enough to reach this
            // block.
            this.aiGcImage.setVisibility(ViewModelAiGcImageAndroidxDatabindingViewDataBindingSafeUnboxViewModelAiGcCanShowGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // View.setAlpha exists from API 11, so older builds leave the three guide views at
            // their current alpha.
            if (getBuildSdkInt() >= 11) {
                // One alpha value drives all three guide views, so they fade together.
                this.searchBarGuide.setAlpha(ViewModelTaskGuideAlphaGet);
                this.takePicGuide.setAlpha(ViewModelTaskGuideAlphaGet);
                this.textSearchGuide.setAlpha(ViewModelTaskGuideAlphaGet);
            }
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // A null taskStatusDate passes null text on to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signBtnTip, ViewModelTaskStatusDateGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Unlike the banner, the gif flag is fixed to TRUE here and the default drawable is
            // the sign icon resource.
            com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter.loadImage(this.signIcon, ViewModelSignIconUrlDateGet, androidx.appcompat.content.res.AppCompatResources.getDrawable(signIcon.getContext(), R.drawable.ic_main_tab_sign), (android.graphics.drawable.Drawable) null, 0f, 0, false, androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.TRUE));
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // Last output of the pass; it runs when bit 0x40, 0x80 or 0x100 is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHintInputMainTabYoung, ViewModelSearchBarHintGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bannerIsGif
        flag 1 (0x2L): viewModel.aiGcCanShow
        flag 2 (0x4L): viewModel.taskGuideAlpha
        flag 3 (0x8L): viewModel.taskStatusDate
        flag 4 (0x10L): viewModel.bannerUrlDate
        flag 5 (0x20L): viewModel.signIconUrlDate
        flag 6 (0x40L): viewModel.searchBarHint
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): TextUtils.isEmpty(viewModel.bannerUrlDate.get()) ? View.GONE : View.VISIBLE
        flag 10 (0x400L): TextUtils.isEmpty(viewModel.bannerUrlDate.get()) ? View.GONE : View.VISIBLE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.aiGcCanShow.get()) ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.aiGcCanShow.get()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
