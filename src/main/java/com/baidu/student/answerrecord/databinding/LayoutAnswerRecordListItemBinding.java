/*
 * Binds one answer-record list item layout, keeping references to its barrier, the diver view, the
 * aligned image, the root container and the title text view, plus the item view model. The static
 * inflate and bind factories mirror those of the fragment binding but use
 * R.layout.layout_answer_record_list_item. Overloads without a component argument fill in
 * DataBindingUtil's default component. Subclasses implement setViewModel.
 */
package com.baidu.student.answerrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.answerrecord.R;
import com.baidu.student.answerrecord.view.AlignedImageView;
import com.baidu.student.answerrecord.viewmodel.AnswerRecordItemViewModel;
import com.baidu.wenku.base.view.widget.WKTextView;

public abstract class LayoutAnswerRecordListItemBinding extends ViewDataBinding {
    public Barrier barrier;
    public View diver;
    public AlignedImageView ivImg;
    public ConstraintLayout rootContainer;
    public WKTextView tvTitle;
    @Bindable
    public AnswerRecordItemViewModel mViewModel;

    /**
     * The view fields are assigned once here from the views passed in. No included layout exists,
     * so unlike the fragment binding there is no contained binding to register.
     */
    public LayoutAnswerRecordListItemBinding(Object obj, View view, int i, Barrier barrier, View diver, AlignedImageView ivImg, ConstraintLayout rootContainer, WKTextView tvTitle) {
        super(obj, view, i);
        this.barrier = barrier;
        this.diver = diver;
        this.ivImg = ivImg;
        this.rootContainer = rootContainer;
        this.tvTitle = tvTitle;
    }

    public static LayoutAnswerRecordListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutAnswerRecordListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // When z is true the item root is attached to viewGroup. The cast holds only because this
        // layout id maps to this binding type.
        return (LayoutAnswerRecordListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_answer_record_list_item, viewGroup, z, obj);
    }

    public static LayoutAnswerRecordListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutAnswerRecordListItemBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // With a null parent and no attach, the item root's layout params are not resolved against
        // a container.
        return (LayoutAnswerRecordListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_answer_record_list_item, null, false, obj);
    }

    public static LayoutAnswerRecordListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutAnswerRecordListItemBinding bind(View view, Object obj) {
        // Binds an item view that was already inflated from this same layout.
        return (LayoutAnswerRecordListItemBinding) bind(obj, view, R.layout.layout_answer_record_list_item);
    }

    public AnswerRecordItemViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(AnswerRecordItemViewModel answerRecordItemViewModel);
}
