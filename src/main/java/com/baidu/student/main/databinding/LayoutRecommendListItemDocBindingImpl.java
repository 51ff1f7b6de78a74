package com.baidu.student.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.student.main.BR;
import com.baidu.student.main.R;
import com.baidu.student.main.entity.RecommendItemEntity;
import com.baidu.student.main.viewmodel.RecommendItemViewModel;
import com.baidu.wenku.base.view.widget.WKTextView;

/**
 * Binds one document recommendation item: a background by position, a doc type icon, the test
 * paper tag, a title, a formatted view count and a click command on the root container.
 */
public class LayoutRecommendListItemDocBindingImpl extends LayoutRecommendListItemDocBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags = -1L;

    public LayoutRecommendListItemDocBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutRecommendListItemDocBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (View) bindings[1]
                , (View) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (WKTextView) bindings[3]
                , (WKTextView) bindings[4]
                , (WKTextView) bindings[5]
        );
        this.bgView.setTag(null);
        this.icDocType.setTag(null);
        this.rootContainer.setTag(null);
        this.tvTestPaperTag.setTag(null);
        this.tvTitleDoc.setTag(null);
        this.tvViewCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((RecommendItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(RecommendItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecommendItemViewModel viewModel = mViewModel;
        ObservableField<RecommendItemEntity> viewModelData = null;
        RecommendItemEntity entity = null;
        BindingCommand<Object> clickCommand = null;
        int backgroundRes = 0;
        int iconRes = 0;
        String title = null;
        String viewCount = null;
        boolean testPaper = false;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelData = viewModel.getData();
            }
            updateRegistration(0, viewModelData);
            if (viewModelData != null) {
                entity = viewModelData.get();
            }
            if (entity != null) {
                title = entity.getTitle();
                viewCount = entity.getViewCount();
                testPaper = entity.getTestPaper() == 1;
            }
            if (viewModel != null) {
                // The background and the icon are read from the entity, so they follow it too.
                backgroundRes = viewModel.getBackgroundRes(viewModel.getPosition());
                iconRes = viewModel.getIconRes();
                clickCommand = viewModel.getClickCommand();
            }
            ViewBindingAdapter2.setBackgroundRes(this.bgView, backgroundRes);
            ViewBindingAdapter2.setBackgroundRes(this.icDocType, iconRes);
            ViewBindingAdapter2.bindClick(this.rootContainer, clickCommand, false);
            this.tvTestPaperTag.setVisibility(testPaper ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.tvTitleDoc, title);
            TextViewBindingAdapter.setText(this.tvViewCount,
                    this.tvViewCount.getResources().getString(R.string.recommend_item_learn_count, viewCount));
        }
    }
}
