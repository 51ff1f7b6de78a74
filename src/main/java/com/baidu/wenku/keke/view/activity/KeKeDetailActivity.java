/*
 * Runs the full-screen assistant page. When webkit is available it builds a web view that renders
 * an animated character; otherwise it shows a static background. A presenter loads the skill list
 * and the guide copy. Both must arrive, in either order, before the skill grid appears in the
 * centre bubble. The user can pick a skill, type a query or speak one, and replies return through
 * the view callbacks; when the voice switch is on, the text-to-speech manager reads each bubble
 * aloud. Whether the background image is enabled decides if a tap on the background is handled,
 * and many paths toggle it. initViews must run before onResume, because onResume uses the keyboard
 * helper that initListener creates.
 */
package com.baidu.wenku.keke.view.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.browser.sailor.BdSailorWebSettings;
import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.tts.webview.LipWebview;
import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.keke.R;
import com.baidu.wenku.keke.manager.TtsManager;
import com.baidu.wenku.keke.manager.UnityManager;
import com.baidu.wenku.keke.model.entity.GuideCopyWrittingEntity;
import com.baidu.wenku.keke.model.entity.KeKeChatEntity;
import com.baidu.wenku.keke.presenter.KeKePresenter;
import com.baidu.wenku.keke.util.DateFormatUtils;
import com.baidu.wenku.keke.util.PermissionHelper;
import com.baidu.wenku.keke.util.keyboard.KeyboardHeightListener;
import com.baidu.wenku.keke.util.keyboard.LifecycleHelper;
import com.baidu.wenku.keke.view.adapter.KeKeFuncAdapter;
import com.baidu.wenku.keke.view.protocol.IKeKeView;
import com.baidu.wenku.keke.voiceasr.view.VoiceASRFragment;
import com.baidu.wenku.keke.widget.KeKeMoreFuncDialog;
import com.baidu.wenku.keke.widget.ResultView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.IOnItemClickListener;
import com.baidu.wenku.uniformcomponent.model.bean.KeKeFuncEntity;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.voiceservicecomponent.LipListenerAdapter;
import com.baidu.wenku.voiceservicecomponent.SynthesizerListenerAdapter;

import component.toolkit.utils.DateUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.util.List;
import java.util.Locale;

/**
 * 科科 Activity
 */

public class KeKeDetailActivity extends BaseFragmentActivity implements View.OnClickListener, EventHandler,
        KeyboardHeightListener, IKeKeView {

    //用于渲染H5的webview
    private BdSailorWebView mWebView;
    // 科科的声音和唇动
    private LipWebview mLipWebView;
    private WKImageView mBackView;
    private WKTextView mHelpText;
    private WKTextView mVoicePlayText;

    private WKImageView mVoiceInputImage;
    private WKImageView mTextInputImage;
    private WKImageView mMoreFuncImage;
    private WKImageView mBgImage;

    private ConstraintLayout mGuideLayout;
    private ConstraintLayout mBubble1Layout;
    private WKTextView mGuideNextText;
    private WKTextView mGuideSkipText;
    private ConstraintLayout mBubble2Layout;
    private WKTextView mGuideFinishText;
    private WKImageView mGuideImage1;
    private WKImageView mGuideImage2;

    private WKTextView mAnchorText;
    private ConstraintLayout mTextInputLayout;
    private WKTextView mSendText;
    private WKEditText mTextInputEdit;

    private ConstraintLayout mCenterBubbleLayout;
    private FrameLayout mVoiceASRFrame;
    private ResultView mResultView;
    private WKTextView mCenterTopText;
    private RecyclerView mCenterFuncRecycler;
    private NetworkErrorView mNetworkErrorView;
    private ConstraintLayout mRootLayout;

    /**
     * Loaded from the preference "key_keke_detail_voice_switch" and passed to every speak call.
     * While it is on, background taps are disabled during speech so a tap cannot interrupt it.
     */
    private boolean mVoiceSwitchOn = true;
    private Animation mPopInAnimation;
    private Animation mPopOutAnimation;
    private KeKePresenter mPresenter;
    /**
     * Full skill list from the presenter, shown by the more-skills dialog. It stays null until the
     * first result arrives, and until then showMoreFuncs does nothing.
     */
    private List<KeKeFuncEntity> mMoreFuncList;
    /**
     * Subset chosen by presenter.selectFuncEntities for the centre grid. A background tap resets
     * the screen only when this list and mGuideEntity are both loaded.
     */
    private List<KeKeFuncEntity> mInitialFuncList;
    /**
     * Guide copy used for every bubble text. showBubble returns without changing anything while
     * this is null, so no bubble appears until onGuideCopyResult runs.
     */
    private GuideCopyWrittingEntity mGuideEntity;
    /**
     * Last successful chat reply. Its sessionId goes with the next query; it is null until the
     * first success, so the first query is sent with a null session.
     */
    private KeKeChatEntity mChatEntity;
    /**
     * Set whenever a skill is picked from the grid or the dialog, and sent with each chat and
     * statistics call. The reset paths leave it unchanged, so a later query still carries the last
     * picked skill.
     */
    private String mCurrentSkillId;
    /**
     * Set in sendQuery and read with toString() in onChatResult, so a chat result is expected only
     * after sendQuery has run.
     */
    private QueryType mQueryType;
    private LifecycleHelper mLayoutHelper;
    /**
     * Zero until initViews records the start; recordPageDuration(false) reports nothing while it
     * is zero.
     */
    private long mStartTime;
    /**
     * Posted three seconds after a failed chat. sendQuery removes it, so a new query is not wiped
     * by the reset scheduled for an earlier failure.
     */
    private final Runnable mResetChatRunnable = new Runnable() {
        @Override
        public void run() {
            resetChatState();
        }
    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.act_keke_detail;
    }

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, so
     * the flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, KeKeDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The order matters. initUI must run first because the later steps use its views, and it
     * creates mLipWebView before TtsManager.init receives it; mLipWebView stays null when webkit
     * is unavailable. When speech finishes, event 143 is dispatched, and onEvent handles it by
     * re-enabling background taps.
     */
    @Override
    public void initViews() {
        super.initViews();
        CtjManager.getInstance().addAct("50425");
        //记录页面时长
        recordPageDuration(true);
        initUI();
        initListener();
        showGuideIfNeeded();
        initData();
        //根据保存的开关状态更新语音播报图标
        updateVoiceIcon();
        TtsManager.getInstance().init(this, mLipWebView, new SynthesizerListenerAdapter() {
                    @Override
                    public void onSpeechFinish(String utteranceId) {
                        super.onSpeechFinish(utteranceId);
                        EventDispatcher.getInstance().sendEvent(new Event(143, null));
                    }
                });
        //记录今日是否进入科科
        recordEnterDate();
    }

    /**
     * With webkit available, the static background drawable is cleared and the web view becomes
     * the backdrop. Otherwise mWebView and mLipWebView stay null, and later calls pass that null
     * mLipWebView to UnityManager and TtsManager.
     */
    private void initUI() {
        mRootLayout = findViewById(R.id.constraint_root);
        mBgImage = findViewById(R.id.iv_bg);

        if (UnityManager.isWebkitAvailable()) {
            mBgImage.setBackground(null);
            initWebView();
        } else {
            mBgImage.setBackgroundResource(R.drawable.bg_keke_detail);
        }

        mBackView = findViewById(R.id.iv_back);
        mHelpText = findViewById(R.id.tv_help);
        mVoicePlayText = findViewById(R.id.tv_voice_play);

        mVoiceInputImage = findViewById(R.id.iv_voice_input);
        mTextInputImage = findViewById(R.id.iv_text_input);
        mMoreFuncImage = findViewById(R.id.iv_more_func);

        mGuideLayout = findViewById(R.id.constraint_guide);
        mBubble1Layout = findViewById(R.id.constraint_bubble1);
        mGuideNextText = findViewById(R.id.tv_guide_next);
        mGuideSkipText = findViewById(R.id.tv_guide_skip);
        mBubble2Layout = findViewById(R.id.constraint_bubble2);
        mGuideFinishText = findViewById(R.id.tv_guide_finish);
        mGuideImage1 = findViewById(R.id.iv_guide1);
        mGuideImage2 = findViewById(R.id.iv_guide2);

        mAnchorText = findViewById(R.id.tv_anchor);
        mTextInputLayout = findViewById(R.id.constraint_text_input);
        mSendText = findViewById(R.id.tv_send);
        mTextInputEdit = findViewById(R.id.et_text_input);

        mCenterBubbleLayout = findViewById(R.id.constraint_center_bubble);
        mVoiceASRFrame = findViewById(R.id.frame_voice_asr);
        mResultView = findViewById(R.id.result_view);
        mCenterTopText = findViewById(R.id.tv_center_top);
        mCenterFuncRecycler = findViewById(R.id.recycler_center_func);
        mNetworkErrorView = findViewById(R.id.net_error_view);

        mBackView.setOnClickListener(this);
        mHelpText.setOnClickListener(this);
        mVoicePlayText.setOnClickListener(this);
        mVoiceInputImage.setOnClickListener(this);
        mTextInputImage.setOnClickListener(this);
        mMoreFuncImage.setOnClickListener(this);
        mGuideNextText.setOnClickListener(this);
        mGuideSkipText.setOnClickListener(this);
        mGuideFinishText.setOnClickListener(this);
        mSendText.setOnClickListener(this);
        // The background image is a click target too. Its enabled flag is what the rest of the
        // class toggles to allow or block background taps.
        mBgImage.setOnClickListener(this);
        mNetworkErrorView.setOnClickListener(this);
    }

    /**
     * 初始化WebView,用于渲染唇动动画.
     */
    private void initWebView() {
        // The web view fills the parent, and adding it at index 0 puts it beneath every other
        // child, so all controls draw on top of the character.
        mWebView = new BdSailorWebView(this);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        mRootLayout.addView(mWebView, 0);

        final BdSailorWebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowFileAccess(true);

        //新建LipWebView用来做文字转唇动
        mLipWebView = new LipWebview(mWebView, 1, new LipListenerAdapter() {
            @Override
            public void h5PageReady(String pageName) {
                super.h5PageReady(pageName);
                KeKeDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mLipWebView != null) {
                            mLipWebView.initModel("{\"openLight\":1,\"debug\":false,\"furniture\":[],\"awatar\":[]}");
                        }
                    }
                });


            }
        });
        // Loads the bundled asset page, then exposes mLipWebView to that page's JavaScript under
        // the name "android".
        mLipWebView.loadWebView(this, "file:///android_asset/webglRobot.dat");
        mWebView.addJavascriptInterface(mLipWebView, "android");
    }

    /**
     * 记录今日是否进入科科
     */
    private void recordEnterDate() {
        // Formats the current time with pattern2 and overwrites the stored value on each entry, so
        // the key holds the date of the most recent entry.
        String today = DateUtils.Date2String(System.currentTimeMillis(), DateUtils.DATE_PATTERN.pattern2);
        SharedPreferenceCache.getDefaultInstance().putString("key_keke_detail_already_entered", today);
    }

    private void updateVoiceIcon() {
        // Defaults to true, so a missing preference means voice is on. The matching icon is drawn
        // above the label text.
        mVoiceSwitchOn = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("key_keke_detail_voice_switch", true);
        int resId = mVoiceSwitchOn ? R.drawable.icon_keke_detail_voice_play : R.drawable.icon_keke_detail_voice_play_close;
        Drawable image = ContextCompat.getDrawable(ServiceLocator.getInstance().getAppService().getAppContext(), resId);
        mVoicePlayText.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
    }

    private void initData() {
        mPresenter = new KeKePresenter(this);
        // Registering makes this activity receive onEvent dispatches; onDestroy unregisters it.
        mPresenter.registerHandler(this);
        loadData();
    }

    private void loadData() {
        // Both requests are sent only when the network is available. Otherwise the error view is
        // shown, and tapping it calls this method again to retry.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            mPresenter.requestKeKeFuncs();
            mPresenter.requestGuideCopy();
            mNetworkErrorView.setVisibility(View.GONE);
        } else {
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables background taps on every resume in case an earlier path left them disabled.
        // The keyboard observer is attached only between onResume and onPause.
        mBgImage.setEnabled(true);
        mLayoutHelper.setKeyboardHeightObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any speech in progress is cut off when the page leaves the foreground.
        TtsManager.getInstance().stop();
        mLayoutHelper.removeKeyboardHeightObserver();
    }

    @Override
    public void onStop() {
        super.onStop();
        // If the voice-input panel is open, it is closed and the default bubble restored.
        // resetToDefault may start speaking the default text, so stop is called after it to keep
        // the hidden page silent.
        if (mVoiceASRFrame.getVisibility() == View.VISIBLE) {
            closeVoiceASRLayout();
            resetToDefault();
            TtsManager.getInstance().stop();
        }
    }

    @Override
    public void onDestroy() {
        // The TTS release and the duration report run before super.onDestroy. The presenter is
        // then released and set to null, so a delayed event 144 runnable sees null and does
        // nothing.
        TtsManager.getInstance().release();
        recordPageDuration(false);
        super.onDestroy();
        removeListener();

        if (mPresenter != null) {
            mPresenter.unregisterHandler(this);
            mPresenter.release();
        }
        mPresenter = null;

        if (mWebView != null) {
            // The web view is detached from the layout before it is destroyed.
            mRootLayout.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    private void showFuncList(List<KeKeFuncEntity> funcList) {
        if (funcList == null) {
            return;
        }

        // resetToDefault shows the default text in func mode, which makes the grid visible. The
        // grid is then bound with three columns and a new adapter on each call.
        resetToDefault();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mCenterFuncRecycler.setLayoutManager(layoutManager);
        KeKeFuncAdapter adapter = new KeKeFuncAdapter(this, funcList);
        mCenterFuncRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new IOnItemClickListener<KeKeFuncEntity>() {
            @Override
            public void onItemClick(int pos, KeKeFuncEntity entity) {
                mCurrentSkillId = entity.skillId;
                CtjManager.getInstance().addAct("50430", "act_id", "50430", "skillId", mCurrentSkillId);
                // Skill "10001" opens a separate page through openLotteryPage. Any other skill
                // shows and speaks its guide text.
                if (TextUtils.equals("10001", entity.skillId)) {
                    openLotteryPage();
                } else {
                    final String message = mPresenter.getGuideText(KeKePresenter.GuideType.skill, mGuideEntity, entity.skillId);
                    showBubble(CenterBubbleType.text, message);
                    CtjManager.getInstance().addAct("50431", "act_id", "50431", "skillId", mCurrentSkillId);
                    TtsManager.getInstance().speak(mVoiceSwitchOn, message);
                    // 最上层view消费事件后，背景的点击事件需要禁止
                    mBgImage.setEnabled(!mVoiceSwitchOn);
                }
            }
        });
    }

    /**
     * mLayoutHelper is created here before the global layout listener is added, so the listener
     * never sees it null.
     */
    private void initListener() {
        mLayoutHelper = new LifecycleHelper(this);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        mTextInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while the edit text holds at least one
                // character. For example, deleting the last character disables it again.
                if (mTextInputEdit.getText() != null && !TextUtils.isEmpty(mTextInputEdit.getText().toString())) {
                    mSendText.setEnabled(true);
                } else {
                    mSendText.setEnabled(false);
                }
            }
        });
    }

    private void removeListener() {
        // Undoes initListener: closes the keyboard helper and detaches the global layout listener.
        if (mLayoutHelper != null) {
            mLayoutHelper.close();
        }
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    /**
     * 显示新手引导层.
     */
    private void showGuideIfNeeded() {
        // Defaults to true, so the guide shows on each visit until the skip or finish button
        // stores false.
        boolean show = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("key_keke_detail_show_guide", true);
        if (show) {
            CtjManager.getInstance().addAct("50426");
            mGuideLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the id of the clicked view.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_help) {
            CtjManager.getInstance().addAct("50445");
            // Opens the help page route through the business manager, and statistics are recorded
            // before and after the call.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(this,
                    "bdwkst://student/operation?url=https://h5.example/st-san-home/st_rule?ruleId=zhushou_rule_220&openType=1&type=2&title= ");
            CtjManager.getInstance().addAct("50446");
        } else if (v.getId() == R.id.tv_voice_play) {
            // After toggling, background taps are re-enabled, because the new voice state no
            // longer matches the earlier disabling.
            toggleVoicePlay();
            mBgImage.setEnabled(true);
        } else if (v.getId() == R.id.iv_voice_input) {
            CtjManager.getInstance().addAct("50433");
            openVoiceASRLayout();
        } else if (v.getId() == R.id.iv_text_input) {
            CtjManager.getInstance().addAct("50436");
            // Shows the keyboard and stops speech. The text-input bar itself appears only when
            // onKeyboardHeightChanged reports the keyboard height.
            showInput(mTextInputEdit);
            TtsManager.getInstance().stop();
            UnityManager.playAnimateEvent(mLipWebView, UnityManager.ActionType.look, true);
        } else if (v.getId() == R.id.iv_more_func) {
            CtjManager.getInstance().addAct("50440");
            showMoreFuncs();
        } else if (v.getId() == R.id.tv_guide_next) {
            showNextGuide();
        } else if (v.getId() == R.id.tv_guide_skip) {
            mGuideLayout.setVisibility(View.GONE);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putBoolean("key_keke_detail_show_guide", false);
            CtjManager.getInstance().addAct("50428");
        } else if (v.getId() == R.id.tv_guide_finish) {
            mGuideLayout.setVisibility(View.GONE);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putBoolean("key_keke_detail_show_guide", false);
        } else if (v.getId() == R.id.tv_send) {
            if (mTextInputEdit.getText() != null) {
                // The text is sent before the field is cleared. hideInput then closes the
                // keyboard, and the resulting height callback shows a toast instead of resetting
                // the bubble, because the guide type is now searching.
                sendQuery(mTextInputEdit.getText().toString(), QueryType.KEYBOARD);
                // 发送之后，清空EditText.
                mTextInputEdit.setText("");
            }
            hideInput();
        } else if (v.getId() == R.id.iv_bg) {
            // While the text input is showing, a background tap only dismisses the keyboard.
            if (mTextInputLayout.getVisibility() == View.VISIBLE) {
                hideInput();
            } else {
                // A tap resets the screen only when both data sets are loaded and neither the grid
                // nor the input is visible. It clears a shown result if there is one, or otherwise
                // restores the default bubble. The greeting animation plays either way.
                if (mGuideEntity != null && mInitialFuncList != null
                        && mCenterFuncRecycler.getVisibility() == View.GONE
                        && mTextInputLayout.getVisibility() == View.GONE) {
                    if (mResultView.getVisibility() == View.VISIBLE) {
                        resetChatState();
                    } else {
                        resetToDefault();
                    }

                }
                UnityManager.playAnimateEvent(mLipWebView, UnityManager.ActionType.hi, false);
            }
        } else if (v.getId() == R.id.net_error_view) {
            loadData();
        }
    }

    /**
     * 点击更多技能
     */
    private void showMoreFuncs() {
        // Does nothing until the skill list has loaded. Speech is stopped before the dialog opens,
        // so the more-skills guide text is shown but not spoken.
        if (mMoreFuncList != null) {
            final String message = mPresenter.getGuideText(KeKePresenter.GuideType.moreFuncClick, mGuideEntity, null);
            showBubble(CenterBubbleType.text, message);
            TtsManager.getInstance().stop();
            new KeKeMoreFuncDialog(this, mMoreFuncList, new IOnItemClickListener<KeKeFuncEntity>() {
                @Override
                public void onItemClick(int pos, KeKeFuncEntity entity) {
                    // A null entity from the dialog means no skill was chosen, and the screen
                    // returns to the default bubble.
                    if (entity == null) {
                        resetToDefault();
                    } else {
                        mCurrentSkillId = entity.skillId;
                        CtjManager.getInstance().addAct("50442", "act_id", "50442", "skillId", mCurrentSkillId);
                        if (TextUtils.equals("10001", entity.skillId)) {
                            openLotteryPage();
                        } else {
                            final String message = mPresenter.getGuideText(KeKePresenter.GuideType.skill, mGuideEntity, entity.skillId);
                            showBubble(CenterBubbleType.text, message);
                            TtsManager.getInstance().speak(mVoiceSwitchOn, message);
                            // 最上层view消费事件后，背景的点击事件需要禁止
                            mBgImage.setEnabled(!mVoiceSwitchOn);
                            CtjManager.getInstance().addAct("50431", "act_id", "50431", "skillId", mCurrentSkillId);
                        }

                    }
                }
            }).show();
            CtjManager.getInstance().addAct("50441");
        }
    }

    @Override
    public void onEvent(Event event) {
        // Event 9007 closes the voice panel and restores the default bubble. Event 9006 closes it
        // and sends the event data, cast to String, as a voice query.
        if (event.getType() == 9007) {
            closeVoiceASRLayout();
            resetToDefault();
        } else if (event.getType() == 9006) {
            closeVoiceASRLayout();
            sendQuery((String) event.getData(), QueryType.ASR);
        } else if (event.getType() == 142) {
            resetChatState();
        } else if (event.getType() == 143) {
            // The back button is disabled only while a query is in flight, so speech that finishes
            // during a search leaves background taps blocked.
            if (mBackView.isEnabled()) {
                mBgImage.setEnabled(true);
            }
        } else if (event.getType() == 144) {
            if (getWindow() != null && getWindow().getDecorView() != null) {
                // The speak-error guide is shown after a 100 ms delay. The presenter check skips
                // it if the activity was destroyed in the meantime.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPresenter != null) {
                            String message = mPresenter.getGuideText(KeKePresenter.GuideType.speakError, mGuideEntity, null);
                            showBubble(CenterBubbleType.text, message);
                            TtsManager.getInstance().speak(mVoiceSwitchOn, message);
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * 发送chat query
     *
     * @param query 问题
     * @param type  提问方式
     */
    private void sendQuery(String query, QueryType type) {
        // All buttons and the background stay disabled until onChatResult re-enables them.
        setButtonsEnabled(false);
        if (getWindow() != null && getWindow().getDecorView() != null) {
            getWindow().getDecorView().removeCallbacks(mResetChatRunnable);
        }
        mQueryType = type;
        final String message = mPresenter.getGuideText(KeKePresenter.GuideType.searching, mGuideEntity, null);
        showBubble(CenterBubbleType.text, message);
        // Passes the session of the last successful reply, or null to start a new one, along with
        // the query type name and the current skill.
        mPresenter.sendChat(query, mChatEntity != null ? mChatEntity.sessionId : null, mQueryType.toString(), mCurrentSkillId);
        UnityManager.playAnimateEvent(mLipWebView, UnityManager.ActionType.Think, true);
        CtjManager.getInstance().addAct("50439", "act_id", "50439",
                "skillId", mCurrentSkillId,
                "queryType", mQueryType.toString(),
                "query", query);
    }

    /**
     * 播放语音
     */
    private void toggleVoicePlay() {
        int resId;
        // The icon is chosen for the new state before the flag flips. Turning voice off also stops
        // any speech in progress, and the new value is stored for the next visit.
        if (mVoiceSwitchOn) {
            // 选中时，点击之后变为 close
            resId = R.drawable.icon_keke_detail_voice_play_close;
            WenkuToast.show("已关闭语音播报~");
            TtsManager.getInstance().stop();
            CtjManager.getInstance().addAct("50443");
        } else {
            resId = R.drawable.icon_keke_detail_voice_play;
            WenkuToast.show("已开启语音播报~");
            CtjManager.getInstance().addAct("50444");
        }
        Drawable image = ContextCompat.getDrawable(ServiceLocator.getInstance().getAppService().getAppContext(), resId);
        mVoicePlayText.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
        mVoiceSwitchOn = !mVoiceSwitchOn;
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putBoolean("key_keke_detail_voice_switch", mVoiceSwitchOn);
    }

    private void showNextGuide() {
        CtjManager.getInstance().addAct("50427");
        // Swaps the first guide image and bubble for the second; the finish button on the second
        // bubble closes the guide.
        mGuideImage1.setVisibility(View.GONE);
        mBubble1Layout.setVisibility(View.GONE);
        mGuideImage2.setVisibility(View.VISIBLE);
        mBubble2Layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Heights above 10 px count as the keyboard being shown. On the first such call, while the
        // input bar is still gone, the text-input guide is shown and the other views are shifted
        // up. Each call lifts the bar by the full height; for example, a height of 800 gives a
        // translationY of -800, so the bar sits on top of the keyboard.
        if (height > 10) {
            if (mTextInputLayout.getVisibility() == View.GONE) {
                String text = mPresenter.getGuideText(KeKePresenter.GuideType.textInput, mGuideEntity, null);
                showBubble(CenterBubbleType.text, text);
                animateViewsForKeyboard(true);
            }
            mTextInputLayout.setTranslationY(-height);
            mTextInputLayout.setVisibility(View.VISIBLE);
            CtjManager.getInstance().addAct("50437");
        } else {
            if (mTextInputLayout.getVisibility() == View.VISIBLE) {
                // When the keyboard closes while a search is pending or its result is shown, a
                // toast appears and the bubble is kept. In any other state the bubble resets to
                // default.
                if (mPresenter.getGuideType() == KeKePresenter.GuideType.searching
                        || mPresenter.getGuideType() == KeKePresenter.GuideType.searchSuccess
                        || mPresenter.getGuideType() == KeKePresenter.GuideType.searchFailed) {
                    WenkuToast.show("科科已收到");
                } else {
                    resetToDefault();
                }
                animateViewsForKeyboard(false);
                CtjManager.getInstance().addAct("50438");
            }
            mTextInputLayout.setTranslationY(0);
            mTextInputLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2001 matches the request made in openVoiceASRLayout. If the permission is
        // granted, the voice panel is opened straight away.
        if (requestCode == 2001) {
            if (grantResults.length > 0 && PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                // 获得相应权限后的逻辑
                openVoiceASRLayout();
            } else {
                boolean startActivity = SharedPreferenceCache.getDefaultInstance().getBoolean("key_voice_search_reject_permission", false);
                WenkuToast.show("语音识别需要开启录音权限，请在设置中开启");
                // On denial, if the stored flag is true it is cleared and the page stays open;
                // otherwise the activity finishes.
                if (startActivity) {
                    SharedPreferenceCache.getDefaultInstance().putBoolean("key_voice_search_reject_permission", false);
                } else {
                    finish();
                }
            }
        }
    }

    public void openVoiceASRLayout() {
        List<String> noPermissions = PermissionHelper.getDeniedPermissions(this, Manifest.permission.RECORD_AUDIO);
        // The voice fragment is added only once under its tag and shown again on later opens.
        // commitAllowingStateLoss avoids an exception when the state has already been saved.
        if (noPermissions.isEmpty()) {
            // 调起fragment的时候判断是否已经存在了，已经存在show() / 否则add()
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("voice_asr_layout_key");
            if (fragment == null) {
                fragment = new VoiceASRFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.frame_voice_asr, fragment, "voice_asr_layout_key")
                        .commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .show(fragment).commitAllowingStateLoss();
            }

            CtjManager.getInstance().addAct("50434");
            // Opening the panel hides the input buttons, blocks background taps, stops speech and
            // starts the listening animation.
            if (mVoiceASRFrame != null) {
                mVoiceASRFrame.setVisibility(View.VISIBLE);
                setInputButtonsVisible(false);
                mBgImage.setEnabled(false);
                TtsManager.getInstance().stop();
                String message = mPresenter.getGuideText(KeKePresenter.GuideType.voiceInput, mGuideEntity, null);
                showBubble(CenterBubbleType.text, message);
                UnityManager.playAnimateEvent(mLipWebView, UnityManager.ActionType.listen1, true);
            }
        } else {
            String[] permissionsString = new String[noPermissions.size()];
            String[] tips = {getString(R.string.permission_tips_voice_header), getString(R.string.permission_tips_voice_content)};
            // Asks for the missing permissions behind an explanation dialog. A negative click does
            // nothing, and the result comes back through onRequestPermissionsResult.
            PermissionsChecker.getInstance().requestPermissionsForResultWithDialog(KeKeDetailActivity.this, tips, 2001, new PermissionsChecker.OnNegativeClickListener() {
                @Override
                public void onNegativeClick() {
                }
            }, null, noPermissions.toArray(permissionsString));
        }
    }

    /**
     * The fragment is hidden rather than removed, so openVoiceASRLayout can show the same instance
     * again.
     */
    public void closeVoiceASRLayout() {
        if (mVoiceASRFrame != null) {
            mVoiceASRFrame.setVisibility(View.GONE);
            setInputButtonsVisible(true);
            mBgImage.setEnabled(true);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("voice_asr_layout_key");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    private void showBubble(CenterBubbleType type, String text) {
        // Returns without changing anything until the guide copy has loaded.
        if (mGuideEntity == null) {
            return;
        }

        switch (type) {
            // Func mode shows the grid under the text, and text mode hides it; both modes play the
            // pop-in animation.
            case func:
                mCenterBubbleLayout.setVisibility(View.VISIBLE);
                mCenterFuncRecycler.setVisibility(View.VISIBLE);
                mCenterTopText.setText(text);
                animateCenterBubble(true);
                break;
            case text:
                mCenterBubbleLayout.setVisibility(View.VISIBLE);
                mCenterFuncRecycler.setVisibility(View.GONE);
                mCenterTopText.setText(text);
                animateCenterBubble(true);
                break;
            default:
                break;
        }
    }

    private void animateCenterBubble(boolean in) {
        if (in) {
            // Each animation is loaded on first use and then reused.
            if (mPopInAnimation == null) {
                mPopInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_scale_anim_0_1);
            }
            mCenterBubbleLayout.startAnimation(mPopInAnimation);
        } else {
            if (mPopOutAnimation == null) {
                mPopOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_scale_anim_1_0);
            }
            mCenterBubbleLayout.startAnimation(mPopOutAnimation);
        }
    }

    private void openLotteryPage() {
        // Opens the page route through the business manager, then restores the default bubble.
        String url = "bdwkst://student/operation?type=5&openType=1&title=每日抽签&openurl=https://h5.example/h5stbusiness/browse/drawlots";
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(this, url);
        resetToDefault();
    }

    @Override
    public void handleKeKeFuncData(List<KeKeFuncEntity> funcList) {
        mMoreFuncList = funcList;
        // The grid is shown only if the guide copy already exists; otherwise onGuideCopyResult
        // shows it when the copy arrives.
        mInitialFuncList = mPresenter.selectFuncEntities(funcList);
        if (mGuideEntity != null) {
            showFuncList(mInitialFuncList);
        }
    }

    @Override
    public void onChatResult(KeKeChatEntity chatEntity, boolean success) {
        // Buttons are re-enabled first, then the background is set again from the voice switch, so
        // it stays blocked while a reply is being spoken.
        setButtonsEnabled(true);

        mResultView.setVisibility(View.VISIBLE);
        // 最上层view显示时，背景的点击事件需要禁止
        mBgImage.setEnabled(!mVoiceSwitchOn);
        if (success) {
            // 问答成功，则记录问答的sessionId
            mChatEntity = chatEntity;
            String text = mPresenter.getGuideText(KeKePresenter.GuideType.searchSuccess, mGuideEntity, null);
            showBubble(CenterBubbleType.text, text);

            // The spoken text is the reply, followed by the first news item's title, hotness,
            // formatted date and summary, joined with "。". For example, say "A", title "B" and
            // hotness 5 give "AB。热度 5。" followed by the date, "。" and the summary.
            StringBuilder contentForTTS = new StringBuilder(chatEntity.say);


            if (chatEntity.extra != null && chatEntity.extra.newsList != null && chatEntity.extra.newsList.size() > 0) {
                KeKeChatEntity.ExtraBean.NewsListBean newsListBean = chatEntity.extra.newsList.get(0);
                contentForTTS.append(newsListBean.title).append("。")
                        .append(String.format(Locale.getDefault(), "热度 %d", newsListBean.hotness)).append("。")
                        .append(DateFormatUtils.formatDate(newsListBean.publishTime)).append("。")
                        .append(newsListBean.summary);
            }

            TtsManager.getInstance().speak(mVoiceSwitchOn, contentForTTS.toString());

            mResultView.showResult(chatEntity);

            // After a successful reply the input buttons are hidden, so the user first clears the
            // result with a background tap.
            setInputButtonsVisible(false);
            CtjManager.getInstance().addAct("50447");
            CtjManager.getInstance().addAct("50451", "act_id", "50451",
                    "skillId", mCurrentSkillId,
                    "queryType", mQueryType.toString(),
                    "responseSkillId", mChatEntity.skillId);
            UnityManager.playAnimateEvent(mLipWebView, UnityManager.ActionType.normal, false);
        } else {
            CtjManager.getInstance().addAct("50432");
            String text = mPresenter.getGuideText(KeKePresenter.GuideType.searchFailed, mGuideEntity, null);
            showBubble(CenterBubbleType.text, text);
            TtsManager.getInstance().speak(mVoiceSwitchOn, text);
            mResultView.showResult(null);

            CtjManager.getInstance().addAct("50451", "act_id", "50451",
                    "skillId", mCurrentSkillId,
                    "queryType", mQueryType.toString());
            if (getWindow() != null && getWindow().getDecorView() != null) {
                // After a failure, mResetChatRunnable clears the result three seconds later unless
                // sendQuery removes it first.
                getWindow().getDecorView().postDelayed(mResetChatRunnable, 3000);
            }
        }
    }

    @Override
    public void onGuideCopyResult(GuideCopyWrittingEntity entity) {
        // Mirrors handleKeKeFuncData, so the grid appears when the second of the two results
        // arrives.
        mGuideEntity = entity;
        if (mInitialFuncList != null) {
            showFuncList(mInitialFuncList);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the voice panel first and leaves the page only when the panel is not
        // showing.
        if (mVoiceASRFrame.getVisibility() == View.VISIBLE) {
            closeVoiceASRLayout();
            resetToDefault();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Also toggles the background image, so background taps are blocked for as long as the buttons
     * are.
     */
    private void setButtonsEnabled(boolean enabled) {
        mBackView.setEnabled(enabled);
        mVoicePlayText.setEnabled(enabled);
        mHelpText.setEnabled(enabled);
        mTextInputImage.setEnabled(enabled);
        mVoiceInputImage.setEnabled(enabled);
        mMoreFuncImage.setEnabled(enabled);
        mBgImage.setEnabled(enabled);
    }

    private void setInputButtonsVisible(boolean isVisible) {
        // These three are the entry points for skills, typing and voice, and they always change
        // visibility together.
        mVoiceInputImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mTextInputImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mMoreFuncImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void resetChatState() {
        // Posted with runOnUiThread because it runs from event dispatch and from a delayed
        // runnable as well as from clicks. Speech stops before resetToDefault speaks the default
        // text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TtsManager.getInstance().stop();
                resetToDefault();
                mResultView.setVisibility(View.GONE);
                mBgImage.setEnabled(true);
            }
        });
    }

    /**
     * Shows and speaks the default text in func mode only when the presenter returns a non-empty
     * text. The idle animation plays in every case.
     */
    private void resetToDefault() {
        CtjManager.getInstance().addAct("50429");
        setInputButtonsVisible(true);
        if (mPresenter != null) {
            String text = mPresenter.getGuideText(KeKePresenter.GuideType.defaultText, mGuideEntity, null);
            if (!TextUtils.isEmpty(text)) {
                showBubble(CenterBubbleType.func, text);
                TtsManager.getInstance().speak(mVoiceSwitchOn, text);
            }
        }
        UnityManager.playAnimateEvent(mLipWebView, UnityManager.ActionType.normal, false);
    }

    private void animateViewsForKeyboard(boolean showKeyboard) {
        if (showKeyboard) {
            // Shifts the backdrop (the web view, or the background image when there is none), the
            // top controls and the bubble up by 100 dp over 150 ms. On hide they move back to
            // zero. The start values are fixed, so repeated calls jump to the start value before
            // animating.
            View toAnimateView = mWebView == null ? mBgImage : mWebView;
            ObjectAnimator.ofFloat(toAnimateView, "translationY", 0, -DeviceInfoUtils.dp2px(100)).setDuration(150).start();
            ObjectAnimator.ofFloat(mBackView, "translationY", 0, -DeviceInfoUtils.dp2px(100)).setDuration(150).start();
            ObjectAnimator.ofFloat(mVoicePlayText, "translationY", 0, -DeviceInfoUtils.dp2px(100)).setDuration(150).start();
            ObjectAnimator.ofFloat(mHelpText, "translationY", 0, -DeviceInfoUtils.dp2px(100)).setDuration(150).start();
            ObjectAnimator.ofFloat(mCenterBubbleLayout, "translationY", 0, -DeviceInfoUtils.dp2px(100)).setDuration(150).start();
        } else {
            View toAnimateView = mWebView == null ? mBgImage : mWebView;
            ObjectAnimator.ofFloat(toAnimateView, "translationY", -DeviceInfoUtils.dp2px(100), 0).setDuration(150).start();
            ObjectAnimator.ofFloat(mBackView, "translationY", -DeviceInfoUtils.dp2px(100), 0).setDuration(150).start();
            ObjectAnimator.ofFloat(mVoicePlayText, "translationY", -DeviceInfoUtils.dp2px(100), 0).setDuration(150).start();
            ObjectAnimator.ofFloat(mHelpText, "translationY", -DeviceInfoUtils.dp2px(100), 0).setDuration(150).start();
            ObjectAnimator.ofFloat(mCenterBubbleLayout, "translationY", -DeviceInfoUtils.dp2px(100), 0).setDuration(150).start();
        }
    }

    /**
     * The toString() value, "KEYBOARD" or "ASR", is sent to the presenter and to statistics.
     */
    private enum QueryType {
        KEYBOARD,
        ASR
    }

    private enum CenterBubbleType {
        func,
        text
    }

    /**
     * Called with true from initViews to record the start time, and with false from onDestroy. It
     * reports the elapsed milliseconds only when a start time exists and the difference is
     * positive.
     */
    private void recordPageDuration(boolean isOnCreate) {
        if (isOnCreate) {
            mStartTime = System.currentTimeMillis();
        } else {
            if (mStartTime != 0) {
                long duration = System.currentTimeMillis() - mStartTime;
                if (duration > 0) {
                    CtjManager.getInstance().addAct("50450",
                            "act_id", "50450",
                            "duration", duration);
                }
            }
        }
    }

    /**
     * Starts the keyboard helper on every global layout pass of the decor view; removeListener
     * detaches it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            mLayoutHelper.start();

        }
    };
}
