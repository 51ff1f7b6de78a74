/*
 * Binds the answer-record fragment layout, keeping references to its record RecyclerView, its page
 * state view and the included toolbar binding, plus the view model the layout reads. Every static
 * inflate and bind factory ends in a ViewDataBinding call that uses
 * R.layout.fragment_answer_record. Overloads without a component argument fill in
 * DataBindingUtil's default component. Subclasses supply setViewModel, which must store the model
 * and start a rebind.
 */
package com.baidu.student.answerrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.kc.mvvm.databinding.LayoutToolbarBinding;
import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.student.answerrecord.R;
import com.baidu.student.answerrecord.viewmodel.AnswerRecordViewModel;

public abstract class FragmentAnswerRecordBinding extends ViewDataBinding {
    public RecyclerView recordList;
    public PageStateView stateView;
    public LayoutToolbarBinding title;
    @Bindable
    public AnswerRecordViewModel mViewModel;

    public FragmentAnswerRecordBinding(Object obj, View view, int i, RecyclerView recyclerView, PageStateView pageStateView, LayoutToolbarBinding layoutToolbarBinding) {
        super(obj, view, i);
        this.recordList = recyclerView;
        this.stateView = pageStateView;
        this.title = layoutToolbarBinding;
        // Registers the toolbar binding as contained in this one, so its rebind requests go
        // through this binding's executeBindings.
        setContainedBinding(this.title);
    }

    public static FragmentAnswerRecordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAnswerRecordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // When z is true the inflated root is attached to viewGroup. The cast holds only because
        // this layout id maps to this binding type.
        return (FragmentAnswerRecordBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_answer_record, viewGroup, z, obj);
    }

    public static FragmentAnswerRecordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAnswerRecordBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // With a null parent and no attach, root layout params are not resolved against any
        // container.
        return (FragmentAnswerRecordBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_answer_record, null, false, obj);
    }

    public static FragmentAnswerRecordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAnswerRecordBinding bind(View view, Object obj) {
        // Binds an already inflated view, which must come from this same layout.
        return (FragmentAnswerRecordBinding) bind(obj, view, R.layout.fragment_answer_record);
    }

    public AnswerRecordViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(AnswerRecordViewModel answerRecordViewModel);
}
