package com.baidu.kc.mvvm.base;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;

/**
 * View model of a screen with the layout_toolbar title bar: title, back button, right text and
 * right icon, bound through LayoutToolbarBinding.
 */
public class ToolbarViewModel<M> extends BaseViewModel<M> {
    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableInt titleColor = new ObservableInt();
    public ObservableField<Integer> leftIcon = new ObservableField<>();
    public ObservableField<String> rightText = new ObservableField<>("");
    public ObservableField<Boolean> rightTextEnable = new ObservableField<>(true);
    public ObservableInt rightTextColorObservable = new ObservableInt();
    public ObservableInt rightTextVisibleObservable = new ObservableInt(View.GONE);
    public ObservableInt rightIconVisibleObservable = new ObservableInt(View.GONE);
    /** 0 keeps the layout's own background. */
    public int backgroundColor;
    /** What a screen's binding hands to its included layout_toolbar: this view model itself. */
    public ToolbarViewModel<M> toolbarViewModel = this;

    public BindingCommand backOnClick = new BindingCommand(() -> backBtnOnClick());
    public BindingCommand rightTextOnClick = new BindingCommand(() -> rightTextOnClick());
    public BindingCommand rightIconOnClick = new BindingCommand(() -> rightIconOnClick());

    public ToolbarViewModel(@NonNull Application application) {
        super(application);
    }

    public void setTitleText(String text) {
        titleText.set(text);
    }

    public void setTitleColor(int color) {
        titleColor.set(color);
    }

    public void setRightText(String text) {
        rightText.set(text);
    }

    public void setRightTextColor(int color) {
        rightTextColorObservable.set(color);
    }

    public void setRightTextVisible(int visibility) {
        rightTextVisibleObservable.set(visibility);
    }

    public void setRightIconVisible(int visibility) {
        rightIconVisibleObservable.set(visibility);
    }

    /** The back button closes the page. */
    public void backBtnOnClick() {
        finish();
    }

    public void rightTextOnClick() {
    }

    public void rightIconOnClick() {
    }
}
