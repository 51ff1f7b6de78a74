/*
 * Binds a RecommendItemViewModel to a document card. A background view and a type icon get
 * drawable resources from the view model, the title and a formatted view-count string come from
 * its observed data field, and the root ConstraintLayout runs its click command. Dirty bits (0x1
 * data, 0x2 view model, 0x4 everything) are set under the object's lock and consumed by
 * executeBindings. Values read straight from the view model refresh only under 0x6, and
 * data-derived texts refresh under 0x7, so setting the data field alone rewrites only the two
 * texts.
 */
package com.baidu.student.learn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.baidu.student.learn.R;

@SuppressWarnings("unchecked")
public class LayoutLearnRecommendListItemDocBindingImpl extends LayoutLearnRecommendListItemDocBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public LayoutLearnRecommendListItemDocBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five bound views: the root ConstraintLayout in slot 0, the two plain views in slots 1
        // and 2, and the two text views in slots 3 and 4. The 1 passed to super is the single
        // observed field, the data ObservableField.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutLearnRecommendListItemDocBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.baidu.wenku.base.view.widget.WKTextView) bindings[3]
            , (com.baidu.wenku.base.view.widget.WKTextView) bindings[4]
            );
        this.bgView.setTag(null);
        this.icDocType.setTag(null);
        this.rootContainer.setTag(null);
        this.tvTitleDoc.setTag(null);
        this.tvViewCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x6 and 0x7 masks, so a plain assignment is enough to force
                // every view to refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable here; any other id is rejected by returning false.
        if (com.baidu.student.learn.DataBindingIds.viewModel == variableId) {
            setViewModel((com.baidu.student.learn.viewmodel.RecommendItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.baidu.student.learn.viewmodel.RecommendItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 passes both masks because the backgrounds, the position and the click command
            // all come from the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.baidu.student.learn.DataBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.databinding.ObservableField<com.baidu.student.learn.entity.RecommendItemEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.databinding.ObservableField<com.baidu.student.learn.entity.RecommendItemEntity> ViewModelData, int fieldId) {
        // Only an all-properties change on data sets 0x1. Returning true is what makes the binding
        // request a rebind.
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
            // Copy-and-clear under the lock means a change arriving during the update sets new
            // bits and is handled by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelTypeBackgroundRes = 0;
        com.baidu.student.learn.viewmodel.RecommendItemViewModel viewModel = mViewModel;
        java.lang.String resourcesGetStringLearnTabItemViewCountViewModelDataGetViewCount = null;
        com.baidu.kc.mvvm.binding.callback.BindingCommand viewModelClickCommand = null;
        java.lang.String viewModelDataTitle = null;
        androidx.databinding.ObservableField<com.baidu.student.learn.entity.RecommendItemEntity> viewModelData = null;
        int viewModelBackgroundRes = 0;
        int position = 0;
        com.baidu.student.learn.entity.RecommendItemEntity viewModelDataGet = null;
        java.lang.Object viewModelDataGetViewCount = null;

        // These values are read directly from the view model and are not observed. They refresh
        // only when a view model is set or everything is invalidated. With a null view model they
        // all stay 0 or null.
        if ((dirtyFlags & 0x6L) != 0) {

            if (viewModel != null) {
                // read viewModel.typeBackgroundRes
                viewModelTypeBackgroundRes = viewModel.getTypeBackgroundRes();
                // read viewModel.clickCommand
                viewModelClickCommand = viewModel.getClickCommand();
                // read viewModel.position
                position = viewModel.getPosition();
            }

            // The background depends on position, so position must be read first; for example, a
            // view model at position 3 is asked for getBackgroundRes(3).
            if (viewModel != null) {
                // read viewModel.getBackgroundRes(viewModel.position)
                viewModelBackgroundRes = viewModel.getBackgroundRes(position);
            }
        }
        if ((0x7L & dirtyFlags) != 0) {




                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                // Moves observed slot 0 to the current data field, or to nothing if it is null, so
                // only that field's changes reach onChangeViewModelData.
                updateRegistration(0, viewModelData);


                if (viewModelData != null) {
                    // read viewModel.data.get()
                    viewModelDataGet = viewModelData.get();
                }


                // A missing view model, field or value leaves the title null and passes a null
                // count to getString as its format argument.
                if (viewModelDataGet != null) {
                    // read viewModel.data.get().viewCount
                    viewModelDataGetViewCount = viewModelDataGet.getViewCount();
                    // read viewModel.data.get().title
                    viewModelDataTitle = viewModelDataGet.getTitle();
                }


                // read @string/learn_tab_item_view_count
                resourcesGetStringLearnTabItemViewCountViewModelDataGetViewCount = tvViewCount.getResources().getString(R.string.learn_tab_item_view_count, viewModelDataGetViewCount);
        }

        if ((0x6L & dirtyFlags) != 0) {

            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.setBackgroundRes(this.bgView, viewModelBackgroundRes);
            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.setBackgroundRes(this.icDocType, viewModelTypeBackgroundRes);
            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.rootContainer, viewModelClickCommand, false);
        }
        // Example: flags of 0x1 from data.set(...) pass this 0x7 test, so both texts are
        // rewritten. They fail the 0x6 test above, so the backgrounds and click handling are left
        // unchanged.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleDoc, viewModelDataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvViewCount, resourcesGetStringLearnTabItemViewCountViewModelDataGetViewCount);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.data
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
