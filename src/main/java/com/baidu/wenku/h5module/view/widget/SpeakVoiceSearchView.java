/*
 * Runs a full-screen voice search overlay. It inflates its layout, wires a close button and a
 * manual-search row, and lists fixed hot keywords. Press events from the embedded VoiceView reach
 * onTouch, and recognition results come back through the VoiceListener methods. A press checks
 * microphone permission and shows the listening prompt, and a release switches to the searching
 * label. A success forwards the text to the listener given to setmVoiceListener and dismisses the
 * overlay, while a failure or cancel shows the voice_not_clear message with manual search. show
 * and dismiss both call resetState first, and setVisibility records a statistic each time the view
 * becomes visible.
 */
package com.baidu.wenku.h5module.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformcomponent.listener.VoiceListener;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnTouchListener and VoiceListener so that it can register itself on VoiceView in
 * initView, for both raw presses and recognition callbacks.
 */
public class SpeakVoiceSearchView extends FrameLayout implements View.OnTouchListener, VoiceListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ImageView closeButton;
    public LinearLayout contentLayout;
    public WKTextView voiceStateInfoText;
    public WKTextView voiceStateText;
    public SearchListView hotKeyList;
    public FrameLayout hotPanelLayout;
    public LinearLayout manualSearchLayout;
    /**
     * Context given to the constructor; both permission branches in onTouch act only when it is an
     * Activity.
     */
    public Context mContext;
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the view;
     * onFail relies on it to defer its view changes.
     */
    public Handler mHandler;
    public View.OnClickListener mOnClickListener;
    /**
     * errorCode and errorMsg hold the last values passed to onFail.
     */
    public int errorCode;
    public String errorMsg;
    public Runnable failureRunnable;
    public LinearLayout statusBarView;
    public WKTextView searchingText;
    /**
     * Outer listener from setmVoiceListener; while it is null, onSuccess only dismisses the
     * overlay.
     */
    public VoiceListener voiceListener;
    public VoiceView voiceView;

    /**
     * mOnClickListener must be assigned before initView, which registers it on the close and
     * manual-search views; reversing the order would register null.
     */
    public SpeakVoiceSearchView(Context context) {
        super(context);
        this.mHandler = new Handler();
        // Shows the failure state: manual search, info text and status text visible with
        // voice_not_clear, while the searching label and hot keywords are hidden.
        this.failureRunnable = new Runnable() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void run() {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                    LogUtils2.d("OnlineWenkuSpecialFragment", "run:..监听失败了...");
                    manualSearchLayout.setVisibility(View.VISIBLE);
                    voiceStateInfoText.setVisibility(View.VISIBLE);
                    voiceStateText.setVisibility(View.VISIBLE);
                    voiceStateText.setText(mContext.getString(R.string.voice_not_clear));
                    searchingText.setVisibility(View.GONE);
                    hotKeyList.setVisibility(View.GONE);
                }
            }
        };
        // Close stops the voice service before hiding; the manual-search row opens the online H5
        // page and hides without stopping the service.
        this.mOnClickListener = new View.OnClickListener() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void onClick(View view) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                    int id = view.getId();
                    if (id == R.id.iv_close) {
                        destroyVoiceService();
                        dismiss();
                    } else if (id == R.id.layout_search_manual) {
                        H5Navigator.openOnlineH5(mContext, true);
                        dismiss();
                    }
                }
            }
        };
        this.mContext = context;
        initView();
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated from XML with
     * attributes.
     */
    public SpeakVoiceSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mHandler = new Handler();
        this.failureRunnable = new Runnable() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void run() {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                    LogUtils2.d("OnlineWenkuSpecialFragment", "run:..监听失败了...");
                    manualSearchLayout.setVisibility(View.VISIBLE);
                    voiceStateInfoText.setVisibility(View.VISIBLE);
                    voiceStateText.setVisibility(View.VISIBLE);
                    voiceStateText.setText(mContext.getString(R.string.voice_not_clear));
                    searchingText.setVisibility(View.GONE);
                    hotKeyList.setVisibility(View.GONE);
                }
            }
        };
        this.mOnClickListener = new View.OnClickListener() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void onClick(View view) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                    int id = view.getId();
                    if (id == R.id.iv_close) {
                        destroyVoiceService();
                        dismiss();
                    } else if (id == R.id.layout_search_manual) {
                        H5Navigator.openOnlineH5(mContext, true);
                        dismiss();
                    }
                }
            }
        };
        this.mContext = context;
        initView();
    }

    /**
     * Replaces any earlier listener; passing null stops recognition results from being forwarded.
     */
    public void setmVoiceListener(VoiceListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048585, this, listener) == null) {
            this.voiceListener = listener;
        }
    }

    /**
     * Each cast assumes activity_voice contains that id with that view type; a missing id leaves
     * the field null and the setOnClickListener calls below would throw.
     */
    private void initView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65545, this) == null) {
            LayoutInflater.from(this.mContext).inflate(R.layout.activity_voice, this);
            this.closeButton = (ImageView) findViewById(R.id.iv_close);
            this.voiceStateText = (WKTextView) findViewById(R.id.voice_state);
            this.voiceStateInfoText = (WKTextView) findViewById(R.id.voice_state_info);
            this.hotKeyList = (SearchListView) findViewById(R.id.hot_key_list);
            this.manualSearchLayout = (LinearLayout) findViewById(R.id.layout_search_manual);
            this.searchingText = (WKTextView) findViewById(R.id.tv_searching);
            this.hotPanelLayout = (FrameLayout) findViewById(R.id.layout_hot_panel);
            this.voiceView = (VoiceView) findViewById(R.id.voiceView);
            this.contentLayout = (LinearLayout) findViewById(R.id.content);
            this.statusBarView = (LinearLayout) findViewById(R.id.voice_status_bar);
            this.closeButton.setOnClickListener(this.mOnClickListener);
            this.manualSearchLayout.setOnClickListener(this.mOnClickListener);
            // Each keyword is rendered with hot_key_item and written into its tv_tab text view;
            // the list is built once here and not refreshed later.
            ArrayAdapter adapter = new ArrayAdapter<>(this.mContext, R.layout.hot_key_item, R.id.tv_tab, getData());
            this.hotKeyList.setAdapter(adapter);
            // After these two calls, VoiceView drives onTouch with press events and onSuccess,
            // onFail and onCancel with results.
            this.voiceView.setmOnTouchListener(this);
            this.voiceView.setiVoiceListener(this);
            // Consume touches on the content so they don't pass through to views below
            this.contentLayout.setOnTouchListener(new View.OnTouchListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Interceptable interceptable = $ic;
                    if (interceptable != null) {
                        InterceptResult result = interceptable.invokeLL(1048576, this, view, motionEvent);
                        if (result != null) {
                            return result.booleanValue;
                        }
                    }
                    return true;
                }
            });
            initSearchView();
        }
    }

    /**
     * On API 19 and above the placeholder bar is shown and given the system status bar height,
     * pushing the content below it down by that amount; on older versions it keeps its layout
     * values.
     */
    public void initSearchView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.statusBarView.setVisibility(View.VISIBLE);
                int statusBarHeight = SystemUtil.getStatusBarHeight(getContext());
                ViewGroup.LayoutParams layoutParams = this.statusBarView.getLayoutParams();
                layoutParams.height = statusBarHeight;
                this.statusBarView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Hides the bar on any API level, so calling it after initSearchView removes that spacing.
     */
    public void hideStatusBar() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            this.statusBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Skips the call when voiceView is null, for example when the layout lacks the voiceView id.
     */
    public void destroyVoiceService() {
        VoiceView currentVoiceView;
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && (currentVoiceView = this.voiceView) != null) {
            currentVoiceView.destroyVoiceService();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048583, this, view, motionEvent)) != null) {
            return invokeLL.booleanValue;
        }
        LogUtils2.d("OnlineWenkuSpecialFragment", "onTouch:" + motionEvent.getAction());
        int action = motionEvent.getAction();
        // Other actions, such as move or cancel, change nothing. Every path returns false.
        if (action != MotionEvent.ACTION_DOWN) {
            // On release only the searching label stays visible; the status text is changed to
            // voice_geting while it is hidden, so it shows that text next time it is made visible.
            if (action == MotionEvent.ACTION_UP) {
                this.manualSearchLayout.setVisibility(View.GONE);
                this.voiceStateInfoText.setVisibility(View.GONE);
                this.hotKeyList.setVisibility(View.GONE);
                this.voiceStateText.setVisibility(View.GONE);
                this.searchingText.setVisibility(View.VISIBLE);
                LogUtils2.d("OnlineWenkuSpecialFragment", "onTouch..开始旋转动画");
                this.voiceStateText.setText(this.mContext.getString(R.string.voice_geting));
            }
        } else {
            // First check: if RECORD_AUDIO is denied and the context is an Activity, a dialog
            // built from the two tip strings requests it and the method returns before any view
            // changes. A non-Activity context skips this branch even when denied.
            if (PermissionsChecker.getInstance().isPermissionDeniedWithOp("android.permission.RECORD_AUDIO", "android:record_audio")
                    && this.mContext instanceof Activity) {
                PermissionsChecker.getInstance().requestPermissionsWithDialog((Activity) this.mContext, new String[]{this.mContext.getString(R.string.permission_tips_voice_header), this.mContext.getString(R.string.permission_tips_voice_content)}, new PermissionsChecker.OnNegativeClickListener() {

                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void onNegativeClick() {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                        }
                    }
                }, null, new String[]{"android.permission.RECORD_AUDIO"});
                return false;
            }
            PermissionsChecker.getInstance();
            // Second check: if the permission still needs a request and the context is an
            // Activity, only a message pointing to system settings is shown. Otherwise, including
            // with a non-Activity context, the listening prompt appears with hot keywords.
            if (PermissionsChecker.needsPermissionRequest(this.mContext, "android.permission.RECORD_AUDIO") && (this.mContext instanceof Activity)) {
                PermissionsChecker.getInstance().showPermissionMessage((Activity) this.mContext, "缺少麦克风权限，\n请先往系统设置开启");
            } else {
                this.manualSearchLayout.setVisibility(View.GONE);
                this.voiceStateInfoText.setVisibility(View.GONE);
                this.hotKeyList.setVisibility(View.VISIBLE);
                this.voiceStateText.setVisibility(View.VISIBLE);
                this.voiceStateText.setText(this.mContext.getString(R.string.voice_speak_word));
                this.searchingText.setVisibility(View.GONE);
            }
        }
        return false;
    }

    @Override
    public void onSuccess(String result) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, result) == null) {
            LogUtils2.d("OnlineWenkuSpecialFragment", "识别成功...onSucess:msg:" + result);
            if (this.voiceListener != null) {
                this.voiceListener.onSuccess(result);
            }
            dismiss();
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048581, this, errorCode, errorMsg) == null) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
            this.mHandler.post(this.failureRunnable);
        }
    }

    @Override
    public void onCancel() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            this.manualSearchLayout.setVisibility(View.VISIBLE);
            this.voiceStateInfoText.setVisibility(View.VISIBLE);
            this.voiceStateText.setVisibility(View.VISIBLE);
            this.voiceStateText.setText(this.mContext.getString(R.string.voice_not_clear));
            this.searchingText.setVisibility(View.GONE);
            this.hotKeyList.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new list of four fixed keywords on each call; initView calls it once for the
     * adapter.
     */
    private List<String> getData() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65544, this)) != null) {
            return (List) invokeV.objValue;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add("PPT模板");
        arrayList.add("儿童故事");
        arrayList.add("简历模板");
        arrayList.add("笑话100则");
        return arrayList;
    }

    /**
     * resetState runs before the view becomes visible, so it first appears with the listening
     * prompt rather than the state from the last session.
     */
    public void show() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048586, this) == null) {
            resetState();
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048584, this, visibility) == null) {
            if (visibility == VISIBLE) {
                StatisticsApi.onEventByResId("voice_page_pv_uv", R.string.stat_voice_page_pv_uv);
            }
            super.setVisibility(visibility);
        }
    }

    /**
     * Does not stop the voice service; of the paths here, only the close button calls
     * destroyVoiceService before dismiss.
     */
    public void dismiss() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            resetState();
            setVisibility(GONE);
        }
    }

    /**
     * Listening-prompt state: status text visible with voice_speak_word and hot keywords shown,
     * while manual search, info text and the searching label are hidden. It matches what onTouch
     * shows on a press when permission is granted.
     */
    private void resetState() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65546, this) == null) {
            this.manualSearchLayout.setVisibility(GONE);
            this.voiceStateInfoText.setVisibility(GONE);
            this.voiceStateText.setVisibility(VISIBLE);
            this.voiceStateText.setText(this.mContext.getString(R.string.voice_speak_word));
            this.searchingText.setVisibility(GONE);
            this.hotKeyList.setVisibility(VISIBLE);
        }
    }
}
