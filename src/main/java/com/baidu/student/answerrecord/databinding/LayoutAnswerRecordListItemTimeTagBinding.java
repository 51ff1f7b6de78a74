/*
 * Declares the typed binding for the time-tag row layout. It holds the bound title view and the
 * AnswerRecordTimeViewModel, leaves setViewModel to the subclass, and offers static inflate and
 * bind entry points that all resolve to layout_answer_record_list_item_time_tag.
 */
package com.baidu.student.answerrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.answerrecord.R;
import com.baidu.student.answerrecord.viewmodel.AnswerRecordTimeViewModel;
import com.baidu.wenku.base.view.widget.WKTextView;

public abstract class LayoutAnswerRecordListItemTimeTagBinding extends ViewDataBinding {

    /**
     * Marked bindable so that setViewModel can report changes to it through notifyPropertyChanged.
     */
    @Bindable
    public AnswerRecordTimeViewModel mViewModel;
    public WKTextView tvTitle;

    /**
     * i is the number of observable fields the subclass tracks, passed straight to
     * ViewDataBinding.
     */
    public LayoutAnswerRecordListItemTimeTagBinding(Object obj, View view, int i, WKTextView tvTitle) {
        super(obj, view, i);
        this.tvTitle = tvTitle;
    }

    public AnswerRecordTimeViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(AnswerRecordTimeViewModel answerRecordTimeViewModel);

    /**
     * z is passed on as inflateInternal's attach-to-parent flag, and the default binding component
     * is used.
     */
    public static LayoutAnswerRecordListItemTimeTagBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutAnswerRecordListItemTimeTagBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (LayoutAnswerRecordListItemTimeTagBinding) inflateInternal(layoutInflater, R.layout.layout_answer_record_list_item_time_tag, viewGroup, z, obj);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view itself.
     */
    public static LayoutAnswerRecordListItemTimeTagBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutAnswerRecordListItemTimeTagBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (LayoutAnswerRecordListItemTimeTagBinding) inflateInternal(layoutInflater, R.layout.layout_answer_record_list_item_time_tag, null, false, obj);
    }

    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    public static LayoutAnswerRecordListItemTimeTagBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutAnswerRecordListItemTimeTagBinding bind(View view, Object obj) {
        return (LayoutAnswerRecordListItemTimeTagBinding) bind(obj, view, R.layout.layout_answer_record_list_item_time_tag);
    }
}
