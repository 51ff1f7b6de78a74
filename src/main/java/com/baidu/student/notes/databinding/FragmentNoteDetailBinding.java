/*
 * Holds typed references to the views of the fragment_note_detail layout and to the
 * NoteDetailViewModel bound to them. Every static inflate and bind overload passes this layout id
 * to the data-binding runtime and casts the result back to this type. The concrete subclass
 * supplies setViewModel and decides what gets rebound. The toolbar comes from an included layout,
 * so it is exposed as its own binding rather than as a plain view.
 */
package com.baidu.student.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.kc.mvvm.databinding.LayoutToolbarBinding;
import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.student.notes.R;
import com.baidu.student.notes.viewmodel.NoteDetailViewModel;
import com.baidu.wenku.uniformcomponent.ui.widget.FixViewPager;

public abstract class FragmentNoteDetailBinding extends ViewDataBinding {
    @NonNull
    public final Group contentLayout;
    @NonNull
    public final FixViewPager noteDetailViewpager;
    @NonNull
    public final Layer noteDetailViewpagerLayer;
    @NonNull
    public final PageStateView stateView;
    @NonNull
    public final LayoutToolbarBinding title;
    /**
     * Read through getViewModel and written only by the subclass's setViewModel, so that setting
     * it also marks the bindings dirty; it may be null before a model is set.
     */
    @Bindable
    public NoteDetailViewModel mViewModel;

    public FragmentNoteDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, Group contentLayout, FixViewPager noteDetailViewpager, Layer noteDetailViewpagerLayer, PageStateView stateView, LayoutToolbarBinding title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.noteDetailViewpager = noteDetailViewpager;
        this.noteDetailViewpagerLayer = noteDetailViewpagerLayer;
        this.stateView = stateView;
        this.title = title;
        // Marks the included toolbar binding as contained by this one, so its rebind requests are
        // routed through this binding instead of running on their own.
        setContainedBinding(this.title);
    }

    public abstract void setViewModel(@Nullable NoteDetailViewModel viewModel);

    @Nullable
    public NoteDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the process-wide default binding component. When attachToRoot is false, root only
     * supplies layout parameters and the caller adds the view itself.
     */
    @NonNull
    public static FragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentNoteDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_note_detail, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the returned root has no parent layout
     * parameters until the caller places it.
     */
    @NonNull
    public static FragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentNoteDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_note_detail, null, false, component);
    }

    public static FragmentNoteDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from fragment_note_detail instead of inflating a new one.
     */
    @Deprecated
    public static FragmentNoteDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentNoteDetailBinding) bind(component, view, R.layout.fragment_note_detail);
    }
}
