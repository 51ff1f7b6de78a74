/*
 * Implements the textbook list item binding by recording what changed in a bit mask and copying
 * view model data into the views on the next binding pass. Setting the view model, calling
 * invalidateAll, or a change notice from the observed data field each set a bit in mDirtyFlags and
 * lead to a rebind request. executeBindings then takes and clears the mask under the object's lock
 * and updates only the views those bits affect. The view model's data field is the one observed
 * value, registered in local slot 0, so its changes re-run the title, count and cover image
 * bindings. The click command is re-read only when the view model itself is replaced or all
 * bindings are invalidated.
 */
package com.baidu.student.learn.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.learn.R;

/**
 * LayoutListItemTextbookBindingImpl 是布局绑定实现类，
 * 负责将 ViewModel 数据绑定到 XML 布局中的 View 控件。
 */
public class LayoutListItemTextbookBindingImpl extends LayoutListItemTextbookBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views located by id rather than by binding
     * tag.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // time_line goes into slot 4. The other four views are found through their tags, which the
        // constructor clears.
        sViewsWithIds.put(R.id.time_line, 4);
    }

    /**
     * Bit 0x1 marks a change in the observed data field, 0x2 a new view model and 0x4 a full
     * invalidation. The mask starts with every bit set, and the constructor's invalidateAll
     * narrows it to 0x4.
     */
    public long mDirtyFlags = -1L;

    /**
     * DataBinding 构造函数。
     *
     * @param bindingComponent DataBinding 组件引用。
     * @param root             根视图。
     */
    public LayoutListItemTextbookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view tree and fills a five-slot array: rootContainer at 0,
        // tvImg at 1, tvTitle at 2, tvCount at 3, and timeLine at 4 via the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutListItemTextbookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot used for viewModel.data.
        // The array indices here must match the slots mapBindings filled.
        super(bindingComponent, root_, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.baidu.student.learn.widget.TimelineView) bindings[4]
                , (com.baidu.wenku.base.view.widget.WKTextView) bindings[3]
                , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
                , (com.baidu.wenku.base.view.widget.WKTextView) bindings[2]
        );
        // These views were matched by their tags, so the tags are cleared once the references are
        // held. timeLine was found by id and is not touched here.
        this.rootContainer.setTag(null);
        this.tvCount.setTag(null);
        this.tvImg.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so a later lookup on the same view finds it.
        setRootTag(root_);
        // Forces the first pass to bind every view, even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x4 alone passes both the 0x7 and 0x6 checks in
            // executeBindings, so every view is rebound.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass has been requested but executeBindings has not yet consumed
            // the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. The value is cast, so an object of another type
        // throws ClassCastException. Any other id leaves state untouched and returns false.
        if (com.baidu.student.learn.DataBindingIds.viewModel == variableId) {
            setViewModel((com.baidu.student.learn.viewmodel.LearnItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.baidu.student.learn.viewmodel.LearnItemViewModel ViewModel) {
        // The field is written before the flag, so the next executeBindings reads the new view
        // model. Bit 0x2 enters both the data and the click command branches.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property listeners that the @Bindable viewModel property changed, separately from
        // scheduling the rebind.
        notifyPropertyChanged(com.baidu.student.learn.DataBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one registered by updateRegistration(0, viewModelData) in
                // executeBindings. Any other slot reports no change.
                return onChangeData((androidx.databinding.ObservableField<com.baidu.student.learn.entity.LearnItemEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(androidx.databinding.ObservableField<com.baidu.student.learn.entity.LearnItemEntity> ViewModelData, int fieldId) {
        // Only a whole-object notice (the _all id, as ObservableField.set sends) marks bit 0x1 and
        // returns true, which lets ViewDataBinding schedule a rebind. A notice with any other
        // field id is ignored.
        if (fieldId == com.baidu.student.learn.DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask under the lock means a change arriving during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetDataThumbImg = null;
        com.baidu.student.learn.entity.LearnItemEntity viewModelDataGet = null;
        androidx.databinding.ObservableField<com.baidu.student.learn.entity.LearnItemEntity> viewModelData = null;
        com.baidu.student.learn.viewmodel.LearnItemViewModel viewModel = mViewModel;
        java.lang.String viewModelGetDataViewCount = null;
        java.lang.String androidStringValue = null;
        com.baidu.kc.mvvm.binding.callback.BindingCommand viewModelClickCommand = null;
        boolean viewModelGetDataViewCountIsEmpty = false;
        int androidViewViewGONEViewVISIBLE = 0;
        java.lang.String viewModelGetDataTitle = null;

        // Any of the three bits re-reads the data. For example, a mask of 0x1 after the data field
        // changes enters here but skips both 0x6 click branches.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                // Runs even when viewModelData is null, so replacing or clearing the view model
                // stops the old field from being observed and starts observing the new one.
                updateRegistration(0, viewModelData);

                if (viewModelData != null) {
                    // read viewModel.data.get()
                    viewModelDataGet = viewModelData.get();
                }

                // If the view model, its data field or the entity is null, the count, image and
                // title all stay null.
                if (viewModelDataGet != null) {
                    // read viewModel.data.get().getViewCount()
                    viewModelGetDataViewCount = viewModelDataGet.getViewCount();
                    // read viewModel.data.get().getThumbImg()
                    viewModelGetDataThumbImg = viewModelDataGet.getThumbImg();
                    // read viewModel.data.get().getTitle()
                    viewModelGetDataTitle = viewModelDataGet.getTitle();
                }

                // The count text is formatted even for a null count. Visibility then follows
                // TextUtils.isEmpty: a viewCount of "12" gives VISIBLE with the resource text
                // filled with "12", while null or "" gives GONE.
                androidStringValue = tvCount.getResources().getString(R.string.learn_tab_item_learn_count, viewModelGetDataViewCount);
            // read TextUtils.isEmpty(viewModel.data.get().getViewCount())
            viewModelGetDataViewCountIsEmpty = android.text.TextUtils.isEmpty(viewModelGetDataViewCount);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelGetDataViewCountIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read (TextUtils.isEmpty(viewModel.data.get().getViewCount())) ? View.GONE : View.VISIBLE
                androidViewViewGONEViewVISIBLE = ((viewModelGetDataViewCountIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // Only bits 0x2 and 0x4 apply here, because the click command depends on the view model
        // object, not on its observed data field.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.clickCommand
                    viewModelClickCommand = viewModel.getClickCommand();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Applied to the root container only when the view model changes or all bindings are
            // invalidated. With no view model, the command passed is null.
            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.rootContainer, viewModelClickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Visibility and text both derive from the same viewCount value read above, so they
            // change together.
            this.tvCount.setVisibility(androidViewViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, androidStringValue);
            // The cover falls back to the bg_textbook_img_default drawable, which is fetched from
            // tvImg's context on every pass that rebinds data. The remaining arguments are fixed
            // constants.
            com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter.loadImage(this.tvImg, viewModelGetDataThumbImg, AppCompatResources.getDrawable(tvImg.getContext(), R.drawable.bg_textbook_img_default), (Drawable) null, 0.0f, 0, false, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelGetDataTitle);
        }
    }
}
