/*
 * Drives a text-or-voice question input screen: an edit box capped at 200 characters, with clear,
 * restore, paste and search controls, plus a check box that swaps in a voice-input child fragment
 * held in voiceLayout. Creation arguments pick the starting mode and prefill text. initViews wires
 * the views and then runs init, which seeds the text and mode. Every text change goes through the
 * TextWatcher into updateTextCount, which keeps the limit hint and button states in step. While
 * resumed, the fragment also takes edit commands from EventDispatcher (insert, delete, move
 * cursor, submit) and applies them to the current selection.
 */
package com.baidu.wenku.findanswer.search.view;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.SearchClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements three listener roles at once: button clicks, mode check-box toggles and dispatched
 * events, so one instance is registered everywhere as 'this'.
 */
public class FindAnswerByTextFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, EventHandler {
    public static final String SEARCH_CONTENT_KEY = "search_content_key";
    public static final String SEARCH_TYPE_KEY = "search_type_key";
    /**
     * Read from the arguments in getExtraData; SEARCH_TYPE_VOICE makes init start with the check
     * box ticked, and any other value starts in text mode.
     */
    public int searchType = SEARCH_TYPE_TEXT;
    public static final int SEARCH_TYPE_TEXT = 1;
    public static final int SEARCH_TYPE_VOICE = 2;
    public LinearLayout inputBoxLayout;
    public LinearLayout inputBoxBottomLayout;
    public WKEditText inputEditText;
    public LinearLayout searchButton;
    public TextView restoreButton;
    public TextView clearButton;
    public TextView pasteButton;
    /**
     * Prefill text from the arguments, set only when the mode is text and cut to 250 characters.
     */
    public String searchContent;
    /**
     * Text saved by clearText so restoreClearedText can bring it back once; it is null again after
     * a restore.
     */
    public String clearedText;

    public WKCheckBox voiceModeCheckBox;
    public FrameLayout voiceLayout;

    /**
     * Filled lazily by getClipboardManager and then reused, so the listener is added and removed
     * on the same instance.
     */
    public ClipboardManager clipboardManager = null;
    public TextView inputLimitHint;
    public InputModeListener inputModeListener;
    public static final int PERMISSION_VOICE_REQUEST = 2001;
    public static final String VOICEINPUT_KEY = "voiceinput_key";
    public static String TAG = FindAnswerByTextFragment.class.getSimpleName();

    /**
     * Re-evaluates the paste button whenever the system clipboard changes; registered in initViews
     * and removed in onDestroyView.
     */
    public ClipboardManager.OnPrimaryClipChangedListener clipboardListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            updatePasteButtonState();
        }
    };

    public FindAnswerByTextFragment() {
    }

    /**
     * Always builds a text-mode instance; the two-argument overload lets the caller choose the
     * mode.
     */
    public static FindAnswerByTextFragment newInstance(String searchContent) {
        FindAnswerByTextFragment fragment = new FindAnswerByTextFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_CONTENT_KEY, searchContent);
        bundle.putInt(SEARCH_TYPE_KEY, SEARCH_TYPE_TEXT);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 根据输入搜索模式，构建对应的搜索界面Fragment
     */
    public static FindAnswerByTextFragment newInstance(int searchType, String searchContent) {
        FindAnswerByTextFragment fragment = new FindAnswerByTextFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_CONTENT_KEY, searchContent);
        bundle.putInt(SEARCH_TYPE_KEY, searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onEvent(Event event) {
        // Events are acted on only between onResume and onPause, the only time this handler is
        // registered.
        switch (event.getType()) {
            case 105:
                // The null checks guard events that arrive before initViews has looked up the
                // views.
                if (inputEditText != null && restoreButton != null && clearButton != null) {
                    clearText();
                }
                break;
            case 9001:
                // Replaces the current selection with the event's string and leaves the inserted
                // text selected, e.g. "abcdef" with selection 2..4 and input "XY" becomes "abXYef"
                // with "XY" (2..4) selected.
                if (inputEditText != null && event.getData() != null && event.getData() instanceof String) {
                    String inputString = (String) event.getData();
                    int selectionStart = inputEditText.getSelectionStart();
                    int selectionEnd = inputEditText.getSelectionEnd();

                    String oldString = inputEditText.getText().toString();
                    // With an empty box the whole string is set and selected, so the selection
                    // offsets are not needed.
                    if (TextUtils.isEmpty(oldString)) {
                        inputEditText.setText(inputString);
                        inputEditText.setSelection(0, inputString.length());
                    } else {
                        String preContent = oldString.substring(0, selectionStart);
                        String afterContent = oldString.substring(selectionEnd);
                        String newString = String.format("%s%s%s", preContent, inputString, afterContent);
                        inputEditText.setText(newString);
                        inputEditText.setSelection(selectionStart, inputString.length() + selectionStart);
                    }
                }
                break;
            case 9002:
                if (inputEditText != null) {
                    String text = inputEditText.getText().toString();
                    int selectionStart = inputEditText.getSelectionStart();
                    int selectionEnd = inputEditText.getSelectionEnd();
                    // A non-empty selection is deleted and the cursor left where it began, e.g.
                    // "abcdef" with 1..3 selected becomes "adef" with the cursor at 1; with no
                    // selection the box falls back to restoreOrClearText.
                    if (selectionStart < selectionEnd) {
                        String preContent = text.substring(0, selectionStart);
                        String afterContent = text.substring(selectionEnd);
                        String newString = String.format("%s%s", preContent, afterContent);
                        inputEditText.setText(newString);
                        inputEditText.setSelection(selectionStart);
                    } else {
                        restoreOrClearText();
                    }
                }
                break;
            case 9003:
                if (inputEditText != null) {
                    // Collapses any selection to its end, leaving a plain cursor.
                    int selectionEnd = inputEditText.getSelectionEnd();
                    inputEditText.setSelection(selectionEnd);
                }
                break;
            case 9004:
                // Runs only with non-empty text; after collapsing the selection it submits just
                // when the length is within the 200-character limit that updateTextCount also
                // enforces.
                if (inputEditText != null && inputEditText.getText() != null && !TextUtils.isEmpty(inputEditText.getText().toString())) {
                    int selectionEnd = inputEditText.getSelectionEnd();
                    inputEditText.setSelection(selectionEnd);

                    if (inputEditText.getText().length() <= 200) {
                        submitSearch();
                        CtjManager.getInstance().addAct("50137");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The tag holds the text saved by openVoiceInput; if present it is put back with the cursor at
     * the end, otherwise the box is emptied.
     */
    private void restoreOrClearText() {
        if (inputEditText.getTag() != null && !TextUtils.isEmpty(inputEditText.getTag().toString())) {
            inputEditText.setText(inputEditText.getTag().toString());
            inputEditText.setSelection(inputEditText.getTag().toString().length());
        } else {
            inputEditText.setText("");
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_find_answer_searchbytext_layout;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        // Missing type defaults to text; the prefill is read only in text mode, so a voice-mode
        // start ignores any content passed in.
        searchType = bundle.getInt(SEARCH_TYPE_KEY, SEARCH_TYPE_TEXT);
        if(searchType == SEARCH_TYPE_TEXT) {
            searchContent = bundle.getString(SEARCH_CONTENT_KEY);
            // The 250-character cap is above the 200 search limit, so e.g. 230 prefilled
            // characters load and then show the over-limit hint for 30 and disable search.
            if (searchContent != null && searchContent.length() > 250) {
                searchContent = searchContent.substring(0, 250);
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        inputBoxBottomLayout = (LinearLayout) mContainer.findViewById(R.id.find_answer_bytext_inputbox_bottomlayout);
        inputBoxLayout = (LinearLayout) mContainer.findViewById(R.id.find_answer_bytext_inputboxlayout);
        inputEditText = (WKEditText) mContainer.findViewById(R.id.find_answer_bytext_inputbox_edittext);

        // Added before the other views are looked up, but it only fires once init sets text, by
        // which point every view it touches has been assigned.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length is the only input to updateTextCount, which derives every button and hint
                // state from it.
                updateTextCount(inputEditText.getEditableText().toString().length());
            }
        });

        restoreButton = (TextView) mContainer.findViewById(R.id.find_answer_bytext_inputbox_restore);
        restoreButton.setOnClickListener(this);
        clearButton = (TextView) mContainer.findViewById(R.id.find_answer_bytext_inputbox_cleartext);
        clearButton.setOnClickListener(this);
        pasteButton = (TextView) mContainer.findViewById(R.id.find_answer_bytext_inputbox_pastetext);
        pasteButton.setOnClickListener(this);
        searchButton = (LinearLayout) mContainer.findViewById(R.id.find_answer_bytext_searchbt);
        searchButton.setOnClickListener(this);

        voiceModeCheckBox = (WKCheckBox) mContainer.findViewById(R.id.find_answer_bytext_inputbox_inputmode);
        voiceModeCheckBox.setOnCheckedChangeListener(this);

        inputLimitHint = (TextView) mContainer.findViewById(R.id.find_answer_bytext_inputlimithint);
        inputLimitHint.setVisibility(View.GONE);
        voiceLayout = (FrameLayout) mContainer.findViewById(R.id.find_answer_bytext_voicelayout);

        // Registration is paired with removal in onDestroyView, so each view creation adds exactly
        // one listener.
        getClipboardManager().addPrimaryClipChangedListener(clipboardListener);
        // Showing the soft keyboard unticks the voice check box, which through onCheckedChanged
        // closes voice input and returns to text mode.
        SoftHideKeyBoardUtil.assistActivityWithListener(getActivity(), new SoftHideKeyBoardUtil.KeyBoardListener() {
            @Override
            public void onKeyBoardStateChange(boolean isShow) {
                if (isShow) {
                    voiceModeCheckBox.setChecked(false);
                }
            }
        });
        // Must run last: setting text here triggers the watcher, which needs all views above
        // already assigned.
        init();
    }

    private void init() {
        // The initial paste-button state is computed 500 ms later rather than immediately; after
        // that the clipboard listener keeps it current.
        pasteButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                updatePasteButtonState();
            }
        }, 500);
        // Clearing first guarantees a watcher pass even when there is no prefill, so counts and
        // button states start from zero.
        inputEditText.setText("");
        if (searchType == SEARCH_TYPE_VOICE) {
            inputEditText.clearFocus();
            voiceModeCheckBox.requestFocus();
            // Ticking the box here goes through onCheckedChanged, so voice input opens only if
            // audio permission is already held, otherwise the permission request starts.
            voiceModeCheckBox.setChecked(true);
            ((BaseFragmentActivity)getActivity()).hideInput();
        } else if (!TextUtils.isEmpty(searchContent)) {
            inputEditText.setText(searchContent);
            inputEditText.setSelection(searchContent.length());
        }
    }

    private ClipboardManager getClipboardManager() {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        return clipboardManager;
    }

    /**
     * 切换输入方式
     */
    public void changeMode(boolean voiceMode) {
        voiceModeCheckBox.setChecked(voiceMode);
    }

    /**
     * 获取当前输入框，判断当前输入状态
     */
    public boolean isVoiceMode() {
        return voiceModeCheckBox.isChecked();
    }

    /**
     * 设置Fragment的布局样式
     */
    public void setFocusMode(boolean focusMode) {
        // Focus mode removes the 15.4 dp side margins from both the input box and its bottom row
        // and swaps the rounded grey background for a flat colour; non-focus mode restores both.
        int margin = DeviceInfoUtils.dp2px(getActivity(), 15.4f);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inputBoxLayout.getLayoutParams();
        lp.leftMargin = focusMode ? 0 : margin;
        lp.rightMargin = focusMode ? 0 : margin;
        inputBoxLayout.setLayoutParams(lp);
        if (focusMode) {
            inputBoxLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        } else {
            inputBoxLayout.setBackgroundResource(R.drawable.shape_round_gray_bg);
        }

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) inputBoxBottomLayout.getLayoutParams();
        lp1.leftMargin = focusMode ? 0 : margin;
        lp1.rightMargin = focusMode ? 0 : margin;
        inputBoxBottomLayout.setLayoutParams(lp1);
    }

    /**
     * 设置转换模式监听
     */
    public void setInputModeChangeListener(InputModeListener listener) {
        inputModeListener = listener;
    }

    /**
     * 粘贴板中获取剪切板文本
     */
    private void pasteFromClipboard() {
        boolean exits = false;
        ClipboardManager cbm = getClipboardManager();
        try {
            // The clipboard text is appended at the end of the box, not at the cursor; any
            // exception from the clipboard is printed and the paste is skipped.
            if (cbm != null && cbm.getPrimaryClip() != null &&
                    cbm.getPrimaryClip().getItemCount() > 0 &&
                    cbm.getPrimaryClip().getItemAt(0) != null &&
                    cbm.getPrimaryClip().getItemAt(0).getText() != null &&
                    !TextUtils.isEmpty(cbm.getPrimaryClip().getItemAt(0).toString())) {
                exits = true;
            }
            if(exits) {
                String text = cbm.getPrimaryClip().getItemAt(0).getText().toString();
                inputEditText.append(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePasteButtonState() {
        boolean exits = false;
        ClipboardManager cbm = getClipboardManager();
        try {
            // The button is enabled only when the first clip item has non-empty text; a clipboard
            // exception leaves it disabled.
            if (cbm != null && cbm.getPrimaryClip() != null && cbm.getPrimaryClip().getItemCount() > 0 &&
                    !TextUtils.isEmpty(cbm.getPrimaryClip().getItemAt(0).getText())) {
                exits = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (exits) {
            pasteButton.setEnabled(true);
        } else {
            pasteButton.setEnabled(false);
        }
        // Also re-syncs the restore button with whether cleared text is waiting.
        restoreButton.setVisibility(TextUtils.isEmpty(clearedText) ? View.GONE : View.VISIBLE);
    }

    private void clearText() {
        // Saving before clearing lets restoreClearedText undo this; dropping the tag means a later
        // no-selection delete event clears instead of restoring the voice-mode snapshot.
        clearedText = inputEditText.getText().toString();
        inputEditText.setText("");
        inputEditText.setTag(null);
        restoreButton.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);
    }

    private void restoreClearedText() {
        // Does nothing when nothing was cleared; nulling clearedText makes each clear restorable
        // only once.
        if (!TextUtils.isEmpty(clearedText)) {
            inputEditText.setText(clearedText);
            inputEditText.setSelection(inputEditText.getText().length());
            restoreButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
            clearedText = null;
        }
    }

    private void updateTextCount(int count) {
        // Over 200 characters the hint shows the excess, e.g. 215 characters gives 15, and search
        // is disabled; if voice mode is on it is switched off with a toast.
        if (count > 200) {
            inputLimitHint.setText(String.format("超出限定文字字数%d字", count - 200));
            inputLimitHint.setVisibility(View.VISIBLE);
            searchButton.setEnabled(false);
            if (voiceModeCheckBox.isChecked()) {
                voiceModeCheckBox.setChecked(false);
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "已达到字数上限");
            }
        } else {
            inputLimitHint.setVisibility(View.INVISIBLE);
            // Within the limit the hint keeps its space (INVISIBLE rather than GONE) and search
            // needs at least one character.
            searchButton.setEnabled(count > 0);
        }
        // 默认隐藏恢复按钮，仅当文字数量小于0且存在已清空的文字时显示恢复按钮
        restoreButton.setVisibility((count < 0) && (!TextUtils.isEmpty(clearedText)) ? View.VISIBLE : View.GONE);
        // 默认显示清空按钮，当文字数量小于0则不显示
        clearButton.setVisibility(count >= 0 ? View.VISIBLE : View.GONE);
        // Clear stays visible but is disabled when the box is empty.
        clearButton.setEnabled(count > 0);
    }

    /**
     * 提交搜索内容
     */
    private void submitSearch() {
        String inputText = inputEditText.getText().toString();
        // Hands the whole box text to the router with an empty third argument; the length limit is
        // checked by callers, not here.
        BusinessServiceHub.getInstance().getWenkuRouter().openSearch(getActivity(), inputText, "");
    }

    public void openVoiceInput() {
        // The voice fragment is found by tag so repeated opens reuse one instance instead of
        // stacking new ones in voiceLayout.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(VOICEINPUT_KEY);
        if (fragment == null) {
            // Uses the fragment that createFolderFragment(false) returns as the voice-input child.
            fragment = BusinessServiceHub.getInstance().getFolderActionHandler().createFolderFragment(false);
            getActivity().getSupportFragmentManager().beginTransaction().
                    add(R.id.find_answer_bytext_voicelayout, fragment, VOICEINPUT_KEY).
                    commitAllowingStateLoss();
        } else {
            getActivity().getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }

        voiceLayout.setVisibility(View.VISIBLE);
        // Snapshots non-empty text into the tag so a later no-selection delete event can restore
        // it.
        if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
            inputEditText.setTag(inputEditText.getText().toString());
        }

        if (inputModeListener != null) {
            inputModeListener.onChange2VoiceMode();
        }
    }

    /**
     * Hides rather than removes the child fragment, so the next openVoiceInput shows the same
     * instance again.
     */
    public void closeVoiceInput() {
        voiceLayout.setVisibility(View.GONE);
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(VOICEINPUT_KEY);
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }

        if (inputModeListener != null) {
            inputModeListener.onChange2TextMode();
        }
    }

    /**
     * Lets the host react when the panel switches between voice and text input; notified after the
     * voice fragment is shown or hidden.
     */
    public interface InputModeListener {
        void onChange2VoiceMode();
        void onChange2TextMode();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.find_answer_bytext_inputbox_restore) {
            restoreClearedText();
            CtjManager.getInstance().addAct("50110");
        } else if (v.getId() == R.id.find_answer_bytext_inputbox_cleartext) {
            clearText();
            CtjManager.getInstance().addAct("50109");
        } else if (v.getId() == R.id.find_answer_bytext_inputbox_pastetext) {
            pasteFromClipboard();
            CtjManager.getInstance().addAct("50108");
        } else if (v.getId() == R.id.find_answer_bytext_searchbt) {
            // The click count is bumped before submitting so the search_id logged below is read
            // after the increment.
            SearchClickUtils.incrementSearchClickCount(getActivity());
            submitSearch();
            // 日志埋点（搜索点击）
            CtjManager.getInstance().addAct("50111", "act_id", "50111",
                    "device_id", DeviceInfoUtils.getDeviceId(getActivity()),
                    "user_id", ServiceLocator.getInstance().getAccountService().getUid(),
                    "search_id", SearchClickUtils.getSearchClickCountKey(getActivity()),
                    "from_type", "2",
                    "query_word", inputEditText.getText().toString(),
                    "click_time", DateTimeUtil.getCurrentDateTime());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same five event types are registered here and removed in onPause; both lists must
        // change together or a stale handler stays registered.
        EventDispatcher.getInstance().addEventHandler(105, this);
        EventDispatcher.getInstance().addEventHandler(9001, this);
        EventDispatcher.getInstance().addEventHandler(9002, this);
        EventDispatcher.getInstance().addEventHandler(9003, this);
        EventDispatcher.getInstance().addEventHandler(9004, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventDispatcher.getInstance().removeEventHandler(105, this);
        EventDispatcher.getInstance().removeEventHandler(9001, this);
        EventDispatcher.getInstance().removeEventHandler(9002, this);
        EventDispatcher.getInstance().removeEventHandler(9003, this);
        EventDispatcher.getInstance().removeEventHandler(9004, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the cached manager, so it removes the listener from the instance it was added to.
        getClipboardManager().removePrimaryClipChangedListener(clipboardListener);
    }

    /**
     * Returns the subset of the given permissions not yet granted, in input order; null or empty
     * input gives an empty list.
     */
    public List<String> checkNeedPermission(String... permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        if (permissions != null && permissions.length > 0) {
            int[] permissionResults = new int[permissions.length];

            needRequestPermissionList.clear();
            for (int i = 0; i < permissionResults.length; i++) {
                if (ContextCompat.checkSelfPermission(getActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissionList.add(permissions[i]);
                }
            }
        }
        return needRequestPermissionList;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Rechecked on every toggle because the permission can be revoked while the screen is
        // open.
        List<String> needRequestPermissionList = checkNeedPermission(Manifest.permission.RECORD_AUDIO);
        if (!needRequestPermissionList.isEmpty()) {
            // Unticking without permission does nothing; ticking requests the permission and
            // reverts the box, and that revert re-enters here with isChecked false and so falls
            // through silently.
            if (isChecked) {
                String[] need = new String[needRequestPermissionList.size()];
                String[] name = new String[]{getString(R.string.permission_tips_voice_header),
                        getString(R.string.permission_tips_voice_content)};
                PermissionsChecker.getInstance().requestPermissionsForResultWithDialog(getActivity(),
                        name, PERMISSION_VOICE_REQUEST, new PermissionsChecker.OnNegativeClickListener() {
                            @Override
                            public void onNegativeClick() {
                            }
                        }, null, needRequestPermissionList.toArray(need));

                buttonView.setChecked(false);
            }
        } else {
            // The label names the mode a tap will switch to: "文字输入" while voice is on, "语音输入"
            // while text is on.
            buttonView.setText(isChecked ? "文字输入" : "语音输入");
            if (isChecked) { // 语音输入
                if (getActivity() instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity)getActivity()).hideInput();
                }
                openVoiceInput();
                CtjManager.getInstance().addAct("50133");
            } else { // 文字输入
                closeVoiceInput();
                if (getActivity() instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity)getActivity()).showInput(inputEditText);
                }
                CtjManager.getInstance().addAct("50134");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_VOICE_REQUEST) {
            if (grantResults.length > 0 && PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                // Re-ticking re-enters onCheckedChanged, now with permission, which opens voice
                // input.
                voiceModeCheckBox.setChecked(true);
            } else {
                // On denial the toast always shows; if the stored flag is true it is reset to
                // false and the box unticked, otherwise the host activity is finished.
                boolean isCommitFailed = SharedPreferenceCache.getDefaultInstance().getBoolean("key_voice_search_reject_permission", false);
                WenkuToast.showShort(getActivity(), "语音识别需要开启录音权限，请在设置中开启");
                if (isCommitFailed) {
                    SharedPreferenceCache.getDefaultInstance().commitBoolean("key_voice_search_reject_permission", false);
                    voiceModeCheckBox.setChecked(false);
                } else {
                    getActivity().finish();
                }
            }
        }
    }
}
