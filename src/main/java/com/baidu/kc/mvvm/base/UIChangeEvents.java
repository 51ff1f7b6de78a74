package com.baidu.kc.mvvm.base;

import com.baidu.kc.mvvm.bus.event.SingleLiveEvent;

import java.util.Map;

/**
 * The UI changes a view model asks its fragment for; BaseFragment observes each event.
 */
public class UIChangeEvents {
    public SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> dismissDialogEvent = new SingleLiveEvent<>();
    /** Canonical class name of the fragment to open in ContainerActivity. */
    public SingleLiveEvent<String> startContainerActivityEvent = new SingleLiveEvent<>();
    /** Params: BaseViewModel.CLASS (the activity class) and BaseViewModel.BUNDLE. */
    public SingleLiveEvent<Map<String, Object>> startActivityEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onBackPressedEvent = new SingleLiveEvent<>();
}
