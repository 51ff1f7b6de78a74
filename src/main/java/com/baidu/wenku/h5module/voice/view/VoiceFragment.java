/*
 * Runs the hold-to-talk voice search screen. initViews looks up every view and wires the close
 * button, the manual search entry, a fixed hot key list and the VoiceView callbacks, so it must
 * run before any touch or recognition callback uses those fields. Pressing the VoiceView checks
 * the record-audio permission and, if it is granted, shows the speak prompt; releasing it switches
 * to the searching hint. Recognition results arrive through VoiceListener: success opens search
 * with the recognized text, while failure and cancel both show the manual search entry and the
 * not-clear message.
 */
package com.baidu.wenku.h5module.voice.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.view.widget.SearchListView;
import com.baidu.wenku.h5module.view.widget.VoiceView;
import com.baidu.wenku.h5module.voice.contract.VoiceContract;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.VoiceListener;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音搜索界面
 */
public class VoiceFragment extends BaseFragment
        implements View.OnClickListener, View.OnTouchListener, VoiceContract.View2, VoiceListener {

    /**
     * View references set in initViews; they are public so FailRunnable can change their
     * visibility.
     */
    public ImageView closeIcon;
    public WKTextView stateText;
    public WKTextView stateInfoText;
    public SearchListView hotKeyList;
    public VoiceView voiceView;
    public LinearLayout mContent;
    public LinearLayout manualSearchLayout;
    //点击长按进行搜索动画提示
    public WKTextView searchingText;
    public FrameLayout hotPanel;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; onFail uses it to run FailRunnable on that thread rather than on the caller's.
     */
    public Handler mHandler = new Handler();
    public Runnable failRunnable = new FailRunnable(this);

    /**
     * Gives FailRunnable the fragment's mContext, which it needs to resolve the not-clear string.
     */
    public static BaseFragmentActivity contextOf(VoiceFragment fragment) {
        return fragment.mContext;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_voice;
    }

    @Override
    public void initViews() {
        super.initViews();
        closeIcon = (ImageView) mContainer.findViewById(R.id.iv_close);
        stateText = (WKTextView) mContainer.findViewById(R.id.voice_state);
        hotKeyList = (SearchListView) mContainer.findViewById(R.id.hot_key_list);
        voiceView = (VoiceView) mContainer.findViewById(R.id.voiceView);
        mContent = (LinearLayout) mContainer.findViewById(R.id.content);
        stateInfoText = (WKTextView) mContainer.findViewById(R.id.voice_state_info);
        manualSearchLayout = (LinearLayout) mContainer.findViewById(R.id.layout_search_manual);
        searchingText = (WKTextView) mContainer.findViewById(R.id.tv_searching);
        hotPanel = (FrameLayout) mContainer.findViewById(R.id.layout_hot_panel);

        closeIcon.setOnClickListener(this);
        //手动搜索
        manualSearchLayout.setOnClickListener(this);

        // Shows the four fixed entries from getData, each in the tv_tab text view of a
        // hot_key_item row.
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(mContext,
                R.layout.hot_key_item, R.id.tv_tab, getData());
        hotKeyList.setAdapter(arrayAdapter);

        // The fragment receives both the VoiceView's press events and its recognition results.
        voiceView.setmOnTouchListener(this);
        voiceView.setiVoiceListener(this);
        // Returning true marks every touch on the content layout as handled, so the content view's
        // own touch handling does not run.
        mContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils2.d("VoiceFragment", "onTouch:" + event.getAction());
        // Only down and up are handled; other actions fall through to the return unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PermissionsChecker permissionsChecker = PermissionsChecker.getInstance();
                String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
                String RECORD_AUDIO_SUGAR = "android:record_audio";
                // If this check is true, a dialog requests RECORD_AUDIO; otherwise a plain
                // permission check decides between showing the speak prompt and a tip pointing to
                // system settings.
                boolean hasPer = permissionsChecker.isPermissionDeniedWithOp(RECORD_AUDIO, RECORD_AUDIO_SUGAR);
                if (hasPer) {
                    String[] permissionsTitle = new String[]{getString(R.string.permission_tips_voice_header), getString(R.string.permission_tips_voice_content)};
                    // Passes the header and content strings as the dialog's title pair; the
                    // decline handler is empty.
                    PermissionsChecker.getInstance().requestPermissionsWithDialog(getActivity(), permissionsTitle, new PermissionsChecker.OnNegativeClickListener() {
                        @Override
                        public void onNegativeClick() {
                            //拒绝不做跳转
                        }
                    }, null, new String[]{RECORD_AUDIO});

                } else if (!PermissionsChecker.getInstance().isPermissionDenied(RECORD_AUDIO)) {
                    manualSearchLayout.setVisibility(View.GONE);
                    stateInfoText.setVisibility(View.GONE);
                    hotKeyList.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(mContext.getString(R.string.voice_speak_word));
                    searchingText.setVisibility(View.GONE);
                } else {
                    PermissionsChecker.getInstance().showPermissionTip(getActivity(), "缺少麦克风权限，请先往系统设置开启");
                }
                break;
            //ui变换，更新状态文字。
            case MotionEvent.ACTION_UP:
                // Runs on every release, even after a down that only raised a permission dialog or
                // tip; stateText receives the fetching message while it is hidden.
                manualSearchLayout.setVisibility(View.GONE);
                stateInfoText.setVisibility(View.GONE);
                hotKeyList.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                searchingText.setVisibility(View.VISIBLE);
                LogUtils2.d("VoiceFragment", "onTouch..开始旋转动画");
                stateText.setText(mContext.getString(R.string.voice_geting));
                break;
        }
        //这里直接使用VoiceView中的监听
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Any failure here, such as getActivity returning null after detach, is swallowed.
            try {
                getActivity().finish();
            } catch (Throwable e) {

            }
        } else if (id == R.id.layout_search_manual) {
            LogUtils2.d("VoiceFragment", "onClick..:进行手动搜索");
        }
    }

    private List<String> getData() {
        List<String> dataList = new ArrayList<String>();
        dataList.add("PPT模板");
        dataList.add("儿童故事");
        dataList.add("简历模板");
        dataList.add("笑话100则");
        return dataList;
    }

    public void setPresenter(VoiceContract.Presenter presenter) {
    }

    @Override
    public void onSuccess(String msg) {
        LogUtils2.d("VoiceFragment",
                "识别成功...onSucess:msg:" + msg);
        //获取到搜索结果之后
        BusinessServiceHub.getInstance().getWenkuRouter().openSearch(mContext, msg, "0");
    }

    @Override
    public void onFail(int code, String msg) {
        // Posts instead of updating the views directly, so the change runs on mHandler's thread
        // whichever thread reports the failure; code and msg are ignored.
        mHandler.post(failRunnable);

    }

    @Override
    public void onCancel() {
        LogUtils2.d("VoiceFragment",
                "onCancel...");

        // Unlike onFail, this updates the views directly on the calling thread, reaching the same
        // end state as FailRunnable.
        manualSearchLayout.setVisibility(View.VISIBLE);
        stateInfoText.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(mContext.getString(R.string.voice_not_clear));
        //更新状态文字。
        searchingText.setVisibility(View.GONE);

        hotKeyList.setVisibility(View.GONE);
    }
}
