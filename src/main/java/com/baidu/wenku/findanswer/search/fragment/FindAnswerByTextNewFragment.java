/*
 * Runs a text-search screen where the user types, pastes or dictates a question, then swaps the
 * input bar for a result bar and shows search results in a child fragment. initViews binds the
 * views and routes all clicks and edits back to this class, then initEvents opens the voice panel
 * when the argument type is 2. The voice panel and the result page are child fragments added once
 * under fixed tags and afterwards only shown or hidden. Text from other components arrives through
 * onEvent, which is registered with the presenter in onResume and unregistered in onStop. The
 * presenter supplies denied permissions, clipboard text and the clipboard check.
 */
package com.baidu.wenku.findanswer.search.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.baidu.wenku.uniformcomponent.configuration.ServerConfig;
import com.baidu.wenku.uniformcomponent.service.PreferenceHelper;
import com.baidu.wenku.findanswer.search.contract.FindAnswerByTextNewPresenter;
import com.baidu.wenku.findanswer.search.contract.FindAnswerByTextNewView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.ctjservicecomponent.CtjManager;

import com.baidu.wenku.base.mvp.BaseMFragment;
import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.search.view.FindAnswerByTextNewActivity;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

/**
 * Acts as its own click listener, text watcher, event handler and keyboard listener, so every
 * callback shares the view fields and the query state below.
 */
public class FindAnswerByTextNewFragment extends BaseMFragment<FindAnswerByTextNewPresenter> implements FindAnswerByTextNewView,
        View.OnClickListener, TextWatcher, EventHandler, SoftHideKeyBoardUtil.KeyBoardListener {

    /**
     * View fields stay null until initViews binds them from mContainer; methods that may run
     * earlier null-check some of them.
     */
    public ImageView backButton;
    public RelativeLayout searchInputLayout;
    public WKTextView titleText;
    public LinearLayout searchResultLayout;
    public TextView searchResultText;
    public ImageView clearResultButton;
    public WKEditText inputEdit;
    public ImageView recordButton;
    public TextView limitText;
    public ImageView clearButton;
    public TextView pasteButton;
    public TextView searchButton;
    public LinearLayout h5ContentLayout;
    public FrameLayout voiceLayout;
    public View paddingView;
    public LinearLayout clipboardTipLayout;
    public TextView clipboardTipText;

    /**
     * Mirrors the edit field's full text; afterTextChanged refreshes it on every edit, and search,
     * event 9004 and the result bar read it.
     */
    public String queryText;
    /**
     * Set after the record permission is granted so the next onResume skips one clipboard check;
     * initEvents and onResume reset it.
     */
    public boolean permissionJustGranted;
    /**
     * Read by handleArguments; 2 makes initEvents open the voice panel at start.
     */
    public int inputType;

    /**
     * Stores the type under "input_type", the key handleArguments reads back.
     */
    public static FindAnswerByTextNewFragment newInstance(int type) {
        FindAnswerByTextNewFragment fragment = new FindAnswerByTextNewFragment();
        Bundle args = new Bundle();
        args.putInt("input_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /** Replaces the current selection with the given text, keeping the cursor within the 200 character limit. */
    public final void insertText(String text) {
        // A collapsed cursor has start equal to end, so the text is inserted at the cursor; a
        // selected range is replaced instead.
        int startIndex = inputEdit.getSelectionStart();
        int endIndex = inputEdit.getSelectionEnd();
        String oldText = inputEdit.getText().toString();
        // With an empty field the selection indexes are ignored and the text becomes the whole
        // content.
        if (TextUtils.isEmpty(oldText)) {
            inputEdit.setText(text);
            inputEdit.setSelection(Math.min(200, text.length()));
        } else {
            String left = oldText.substring(0, startIndex);
            String right = oldText.substring(endIndex);
            inputEdit.setText(String.format("%s%s%s", left, text, right));
            // Worked case: old "abcdef", selection 2..4, text "XY" gives "abXYef" and cursor
            // min(4, 200) = 4, just after the insert.
            int cursorPos = Math.min(startIndex + text.length(), 200);
            inputEdit.setSelection(cursorPos);
        }
    }

    @Override
    public void setPresenter(FindAnswerByTextNewPresenter presenter) {
        // Only the first presenter is kept; later calls are ignored.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the whole field rather than the callback argument, and any edit hides the
        // clipboard tip.
        queryText = inputEdit.getEditableText().toString();
        showClipboardTip(false, "");
        if (TextUtils.isEmpty(queryText)) {
            limitText.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            inputEdit.setNormalText();
        } else {
            // The count turns orange once it reaches 200: 57 characters shows a grey "57/200", 200
            // or more shows it in orange.
            String color = queryText.length() < 200 ? "<font color='#B8B8B8'>"
                    : "<font color='#F8591A'>";
            String text = String.format("%s%s</font>/%s", color, queryText.length(), 200);
            limitText.setText(Html.fromHtml(text));
            limitText.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
            inputEdit.setBoldText();
        }
    }

    @Override
    public void onKeyBoardStateChanged(boolean isSoftKeyboardOpened) {
        // Opening the keyboard closes the voice panel, so the two never share the screen; closing
        // it changes nothing.
        if (isSoftKeyboardOpened) {
            hideVoiceSearch();
        }
    }

    @Override
    public void showClipboardTip(boolean show, String text) {
        // The tip and the padding view are shown alternately, never together.
        clipboardTipLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        paddingView.setVisibility(show ? View.GONE : View.VISIBLE);
        clipboardTipText.setText(text);
    }

    public void finishActivity() {
        try {
            // Hides the keyboard before the exit transition; any exception, such as a detached
            // fragment with no activity, is printed and swallowed.
            setInputVisible(true);
            getActivity().supportFinishAfterTransition();
            getActivity().overridePendingTransition(R.anim.fade_animation, R.anim.fade_animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_find_answer_searchbytextnew_layout;
    }

    public void initEvents() {
        permissionJustGranted = false;
        // The keyboard listener drives onKeyBoardStateChanged for this activity.
        SoftHideKeyBoardUtil.register(getActivity(), this);
        if (inputType == 2) {
            showVoiceSearch();
        }
        // Logs action 50329 through CtjManager when the screen starts.
        CtjManager.getInstance().addAct("50329");
    }

    @Override
    public void initViews() {
        super.initViews();
        searchResultLayout = (LinearLayout) mContainer.findViewById(R.id.ll_search_result);
        searchInputLayout = (RelativeLayout) mContainer.findViewById(R.id.rl_search_input);
        h5ContentLayout = (LinearLayout) mContainer.findViewById(R.id.ll_h5_content);
        voiceLayout = (FrameLayout) mContainer.findViewById(R.id.fr_voice_layout);
        backButton = (ImageView) mContainer.findViewById(R.id.iv_back);
        titleText = (WKTextView) mContainer.findViewById(R.id.txt_title);
        searchResultText = (TextView) mContainer.findViewById(R.id.txt_search_result);
        clearResultButton = (ImageView) mContainer.findViewById(R.id.iv_search_result_clear);
        inputEdit = (WKEditText) mContainer.findViewById(R.id.edit_input);
        recordButton = (ImageView) mContainer.findViewById(R.id.iv_record);
        limitText = (TextView) mContainer.findViewById(R.id.txt_limit);
        clearButton = (ImageView) mContainer.findViewById(R.id.iv_clear);
        pasteButton = (TextView) mContainer.findViewById(R.id.tv_past);
        searchButton = (TextView) mContainer.findViewById(R.id.txt_search);
        paddingView = mContainer.findViewById(R.id.view_padding);
        clipboardTipLayout = (LinearLayout) mContainer.findViewById(R.id.ll_clipboard_tip);
        clipboardTipText = (TextView) mContainer.findViewById(R.id.txt_clipboard_tip);

        // Every clickable view is handled by onClick, and the text watcher keeps the counter and
        // clear button in step with the field.
        backButton.setOnClickListener(this);
        searchInputLayout.setOnClickListener(this);
        clearResultButton.setOnClickListener(this);
        searchResultText.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        clipboardTipLayout.setOnClickListener(this);
        pasteButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(this);
        // Called last because the voice panel path it may take uses titleText and recordButton,
        // bound above.
        initEvents();
    }

    public void hideVoiceSearch() {
        // Child fragment transactions and getString need an attached fragment, so a detached one
        // does nothing.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (voiceLayout != null) {
            voiceLayout.setVisibility(View.GONE);
        }
        if (recordButton != null) {
            recordButton.setSelected(false);
        }
        // Leaving voice mode shows the keyboard again and resets the title to the text-search
        // wording.
        setInputVisible(false);
        titleText.setText(getString(R.string.find_answer_by_text));
        Fragment voiceFragment = getChildFragmentManager().findFragmentByTag("voice_layout_key");
        if (voiceFragment != null) {
            // Hidden rather than removed, so showVoiceSearch can show the same fragment again
            // without creating it.
            getChildFragmentManager().beginTransaction().hide(voiceFragment).commitAllowingStateLoss();
        }
    }

    /** Hides the soft keyboard when {@code gone} is true, otherwise shows it for the input field. */
    public void setInputVisible(boolean gone) {
        // Both branches cast the host to FindAnswerByTextNewActivity, so this fragment only works
        // inside that activity.
        if (gone) {
            ((FindAnswerByTextNewActivity)getActivity()).hideInput();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            ((FindAnswerByTextNewActivity)getActivity()).showInput(inputEdit);
            ((FindAnswerByTextNewActivity)getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void showSearchResult() {
        // An empty query or a detached fragment ends the call before the keyboard or any fragment
        // is touched.
        if (TextUtils.isEmpty(queryText)) {
            return;
        } else if (getActivity() == null || !isAdded()) {
            return;
        }
        setInputVisible(true);
        Fragment searchFragment = getChildFragmentManager().findFragmentByTag("search_result_key");
        // The first search creates the result fragment with the query; later searches reuse it and
        // send the new query as event 131 instead of rebuilding it.
        if (searchFragment == null) {
            searchFragment = BusinessServiceHub.getInstance().getSearchService().createSearchResultFragment(queryText, ServerConfig.Urls.findAnswerSearchUrl, "charactertab", 0);
            getChildFragmentManager().beginTransaction().add(R.id.ll_h5_content, searchFragment, "search_result_key").commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(searchFragment).commitAllowingStateLoss();
            Event dataEvent = new Event(131, queryText);
            EventDispatcher.getInstance().sendEvent(dataEvent);
        }
        // The result container is made visible only after the fragment transaction is queued.
        if (h5ContentLayout != null)
            h5ContentLayout.setVisibility(View.VISIBLE);
    }

    public final void showVoiceSearch() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Without a presenter the permission state can't be read, so nothing happens.
        if (mPresenter == null) {
            return;
        }

        // An empty denied list means recording is allowed; otherwise the presenter requests the
        // permissions and the answer comes back through onRequestPermissionsResult.
        List<String> permissionList = mPresenter.getDeniedPermissions(Manifest.permission.RECORD_AUDIO);
        if (permissionList.isEmpty()) {
            // The keyboard is hidden before the voice panel appears so the two don't overlap.
            setInputVisible(true);
            Fragment voiceFragment = getChildFragmentManager().findFragmentByTag("voice_layout_key");
            if (voiceFragment == null) {
                voiceFragment = BusinessServiceHub.getInstance().getUserService().createVoiceFragment(false);
                getChildFragmentManager().beginTransaction().add(R.id.fr_voice_layout, voiceFragment, "voice_layout_key").commitAllowingStateLoss();
            } else {
                getChildFragmentManager().beginTransaction().show(voiceFragment).commitAllowingStateLoss();
            }
            if (null != voiceLayout) {
                voiceLayout.setVisibility(View.VISIBLE);
            }
            if (recordButton != null) {
                recordButton.setSelected(true);
            }
            titleText.setText(getString(R.string.find_answer_by_voice));
        } else {
            mPresenter.requestPermissions(permissionList, getActivity());
        }
    }

    @Override
    public void onClick(View view) {
        // An empty query only shows a toast; otherwise the input bar and search button give way to
        // a result bar showing the query before results load.
        if (view.getId() == R.id.txt_search) {
            if (TextUtils.isEmpty(queryText)) {
                WenkuToast.showShort(getActivity(), getActivity().getString(R.string.search_content_empty));
                return;
            }
            searchInputLayout.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            searchResultText.setText(queryText);
            searchResultLayout.setVisibility(View.VISIBLE);
            showSearchResult();
            CtjManager.getInstance().addAct("50333", "act_id", "50333", "query", queryText);

        } else if (view.getId() == R.id.iv_clear) {
            // Setting empty text fires afterTextChanged, which hides the counter and this clear
            // button.
            queryText = "";
            inputEdit.setText(queryText);

        } else if (view.getId() == R.id.iv_back) {
            finishActivity();

        } else if (view.getId() == R.id.iv_search_result_clear) {
            // Returns to input mode with an empty query; the result fragment stays in its
            // container.
            queryText = "";
            inputEdit.setText(queryText);
            searchResultText.setText(queryText);
            searchInputLayout.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);

        } else if (view.getId() == R.id.txt_search_result) {
            // Reopens the input bar with the current query still in the field and shows the
            // keyboard for editing.
            searchInputLayout.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
            setInputVisible(false);

        } else if (view.getId() == R.id.iv_record) {
            // The selection state is flipped first and the branch follows the new state: selected
            // opens voice and hides the results, unselected closes voice and shows them.
            recordButton.setSelected(!recordButton.isSelected());
            if (recordButton.isSelected()) {
                showVoiceSearch();
                h5ContentLayout.setVisibility(View.GONE);
                CtjManager.getInstance().addAct("50332");
            } else {
                hideVoiceSearch();
                h5ContentLayout.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.ll_clipboard_tip) {
            // Inserts the tip's text at the cursor, then hides the tip.
            insertText(clipboardTipText.getText().toString());
            showClipboardTip(false, "");
            CtjManager.getInstance().addAct("50330");
        } else if (view.getId() == R.id.tv_past) {
            // Pastes the presenter's clipboard text at the cursor, replacing any selection.
            insertText(mPresenter.getClipboardText(false));
            showClipboardTip(false, "");
            CtjManager.getInstance().addAct("50331");
        }
    }

    @Override
    public void onEvent(Event event) {
        // Event 9001 inserts its String data at the selection; other data types are ignored.
        if (event.getType() == 9001) {
            if (inputEdit != null && null != event.getData()
                    && event.getData() instanceof String) {
                insertText((String) event.getData());
            }


        } else if (event.getType() == 9002) {
            // Event 9002 deletes only a selected range: "abcdef" with selection 1..3 becomes
            // "adef" with the cursor at 1, while a collapsed cursor leaves the text unchanged.
            if (inputEdit != null) {
                String oldText = inputEdit.getText().toString();
                int startIndex = inputEdit.getSelectionStart();
                int endIndex = inputEdit.getSelectionEnd();
                if (startIndex < endIndex) {
                    String left = oldText.substring(0, startIndex);
                    String right = oldText.substring(endIndex);
                    inputEdit.setText(String.format("%s%s", left, right));
                    int cursorPos = startIndex;
                    inputEdit.setSelection(cursorPos);
                }
            }
        } else if (event.getType() == 9003) {
            // Event 9003 sets the selection to its own end point, collapsing any range to the end.
            if (inputEdit != null) {
                int cursorPos = inputEdit.getSelectionEnd();
                inputEdit.setSelection(cursorPos);
            }
        } else if (event.getType() == 9004) {
            // Event 9004 acts only when the field holds text, then switches to result mode, closes
            // voice and searches with queryText, which afterTextChanged has kept equal to the
            // field.
            if (inputEdit != null && inputEdit.getText() != null && !TextUtils.isEmpty(inputEdit.getText().toString())) {
                int cursorPos = inputEdit.getSelectionEnd();
                inputEdit.setSelection(cursorPos);

                searchInputLayout.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                searchResultText.setText(queryText);
                searchResultLayout.setVisibility(View.VISIBLE);
                hideVoiceSearch();
                showSearchResult();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2001 is handled; a grant needs a non-empty result array that
        // PermissionsChecker reports as fully granted.
        if (requestCode == 2001) {
            if (grantResults.length > 0 && PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                showVoiceSearch();
                // The flag makes the onResume that follows the permission dialog skip its
                // clipboard check.
                permissionJustGranted = true;
            } else {
                // On denial a stored true flag is consumed by resetting it to false and the screen
                // stays open; when the flag is false the screen closes after the toast.
                boolean showTip = PreferenceHelper.getInstance().getBoolean("key_voice_search_reject_permission", false);
                WenkuToast.showShort(getActivity(), "语音识别需要开启录音权限，请在设置中开启");
                if (showTip) {
                    PreferenceHelper.getInstance().putBoolean("key_voice_search_reject_permission", false);
                } else {
                    finishActivity();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onStop, so events reach this fragment only
        // while it is started.
        mPresenter.registerEventHandler(this);
        // The keyboard is hidden while the voice panel is showing and shown otherwise.
        setInputVisible(voiceLayout.getVisibility() != View.GONE);
        // Skip the clipboard check once right after the record permission was granted
        if (!permissionJustGranted) {
            mPresenter.checkClipboard();
        } else {
            permissionJustGranted = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.unregisterEventHandler(this);
    }

    @Override
    public void handleArguments(Bundle args) {
        super.handleArguments(args);
        if (args != null) {
            // A missing key gives 1; with null arguments inputType keeps its field default of 0.
            inputType = args.getInt("input_type", 1);
        }
    }
}
