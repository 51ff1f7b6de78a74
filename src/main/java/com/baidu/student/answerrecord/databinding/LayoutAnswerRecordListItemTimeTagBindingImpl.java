/*
 * Keeps the time-tag row's title text in sync with the data field of AnswerRecordTimeViewModel. In
 * mDirtyFlags, bit 1 marks a change in that field, 2 a new view model and 4 a full invalidation.
 * Each setter or listener sets its bit and requests a rebind. executeBindings then clears the bits
 * and, if any was set, re-registers on the current field and rewrites the text.
 */
package com.baidu.student.answerrecord.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.student.answerrecord.BR;
import com.baidu.student.answerrecord.viewmodel.AnswerRecordTimeViewModel;
import com.baidu.wenku.base.view.widget.WKTextView;

public class LayoutAnswerRecordListItemTimeTagBindingImpl extends LayoutAnswerRecordListItemTimeTagBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views, so mapBindings fills just the two tagged slots: the root layout
     * at 0 and the title at 1.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1;
    public LinearLayout rootLayout;

    public LayoutAnswerRecordListItemTimeTagBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private LayoutAnswerRecordListItemTimeTagBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // 1 is the count of observed fields; local id 0 is the view model's data field.
        super(dataBindingComponent, view, 1, (WKTextView) objArr[1]);
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag((Object) null);
        this.tvTitle.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies inside mask 7, so the next pass rewrites the title.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than viewModel is rejected with false.
        if (BR.viewModel != variableId) {
            variableSet = false;
        } else {
            setViewModel((AnswerRecordTimeViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AnswerRecordTimeViewModel answerRecordTimeViewModel) {
        this.mViewModel = answerRecordTimeViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // The only observed field is local id 0, registered in executeBindings.
        return onChangeTitle((ObservableField) object, fieldId);
    }

    private boolean onChangeTitle(ObservableField<String> observableField, int i) {
        // Only whole-field changes (BR._all) mark bit 1; other property ids return false.
        if (i == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String title;
        synchronized (this) {
            // Copying and clearing under the lock lets a change made during this pass schedule a
            // new pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AnswerRecordTimeViewModel answerRecordTimeViewModel = this.mViewModel;
        if ((dirtyFlags & 7) != 0) {
            ObservableField<String> observableField;
            if (answerRecordTimeViewModel != null) {
                observableField = answerRecordTimeViewModel.getData();
            } else {
                observableField = null;
            }
            // Re-registering follows a swapped view model to its new field; a null view model or
            // field gives a null title, which is then passed to the text view.
            updateRegistration(0, observableField);
            title = observableField != null ? observableField.get() : null;
        } else {
            title = null;
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
}
