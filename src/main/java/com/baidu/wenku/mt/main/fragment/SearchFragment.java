/*
 * Drives a search input screen made of an edit box, a tag row, a suggestion list, a voice-input
 * panel and a clipboard tip, with a SearchPresenter loading data and calling back through the
 * SearchView methods. Typed text goes through afterTextChanged into the keyword field, which
 * switches between the online records and hints view (empty keyword) and the suggestion list
 * (non-empty keyword). Every search ends in startSearch, which opens SearchResultActivity and
 * saves a record. The selected tag lives in searchTag and is mirrored by the selected state of the
 * tagLayout children. initViews must run before init, which reads the views, and the input events
 * 9001 to 9004 are only handled between onResume and onPause.
 */
package com.baidu.wenku.mt.main.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.SearchClickUtils;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.ClipboardUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformbusinesscomponent.AccountManager;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mt.main.entity.SearchHintEntity;
import com.baidu.wenku.mt.main.entity.SearchRecordEntity;
import com.baidu.wenku.mt.main.fragment.VoicePermissionCallback;
import com.baidu.wenku.mt.main.fragment.LoginRequiredCallback;
import com.baidu.wenku.mt.main.fragment.SearchView;
import com.baidu.wenku.mt.main.presenter.SearchPresenter;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.activity.SearchActivity;
import com.baidu.wenku.mt.main.activity.SearchResultActivity;
import com.baidu.wenku.mt.main.adapter.SearchSugAdapter;
import com.baidu.wenku.mt.main.entity.SearchSugEntity;
import com.baidu.wenku.mt.main.view.BackEditText;
import com.baidu.wenku.mt.main.view.OnlineSearchView;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.UnLoginSearchCountUtil;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchFragment extends BaseFragment implements SearchView, View.OnClickListener, EventHandler, SoftHideKeyBoardUtil.KeyBoardListener, TextWatcher, TextView.OnEditorActionListener, OnlineSearchView.OnlineSearchViewClickListener, BackEditText.BackListener {
    public BackEditText searchEdit;
    public ImageView recordButton;
    public ImageView deleteButton;
    public TextView searchButton;
    public TextView cancelButton;
    public LinearLayout tagLayout;
    public RecyclerView sugRecyclerView;
    public TextView questionTag;
    public TextView essayTag;
    public TextView docTag;
    public TextView courseTag;
    public TextView materialTag;
    public RelativeLayout inputLayout;
    public FrameLayout voiceLayout;
    /**
     * 1 opens the screen with the keyboard shown and 2 opens it with the voice panel;
     * parseArguments defaults to 1 when the key is missing.
     */
    public int inputType;
    public SearchSugAdapter sugAdapter;
    /**
     * Current query text, kept equal to the edit box by afterTextChanged; parseArguments can leave
     * it null, which setKeyword in init turns into an empty string.
     */
    public String keyword = "";
    /**
     * Label of the selected tag, matched against the tagLayout children by their text; a null or
     * empty value from the arguments becomes the 全部 label in init.
     */
    public String searchTag = "";
    public SearchPresenter mPresenter;
    /**
     * Hint applied to the edit box in init only when non-empty, so the layout's own hint stays
     * otherwise.
     */
    public String searchHint;
    public LinearLayout clipboardTipsLayout;
    public TextView clipboardContentText;
    public OnlineSearchView onlineSearchView;
    /**
     * Optional map from query to tag label; startSearch uses it only while the current tag is the
     * 全部 label.
     */
    public Map<String, String> searchTagMap;

    /**
     * Replaces the current selection with text, or inserts it at the caret when nothing is
     * selected, then either selects the inserted text or puts the caret after it. Example: content
     * "abcd" with selection 1..3 and text "XY" gives "aXYd", selected 1..3 when select is true,
     * caret at 3 otherwise.
     */
    public final void insertText(String text, boolean select) {
        // Selection bounds are read before setText, because setText resets them.
        int selectionStart = this.searchEdit.getSelectionStart();
        int selectionEnd = this.searchEdit.getSelectionEnd();
        String current = this.searchEdit.getText().toString();
        // An empty box skips the splice, and the inserted text becomes the whole content with its
        // selection starting at 0.
        if (TextUtils.isEmpty(current)) {
            this.searchEdit.setText(text);
            if (select) {
                this.searchEdit.setSelection(0, text.length());
            } else {
                this.searchEdit.setSelection(text.length());
            }
        } else {
            this.searchEdit.setText(String.format("%s%s%s", current.substring(0, selectionStart), text, current.substring(selectionEnd)));
            if (select) {
                this.searchEdit.setSelection(selectionStart, text.length() + selectionStart);
            } else {
                this.searchEdit.setSelection(text.length() + selectionStart);
            }
        }
    }

    public final void init() {
        this.mPresenter = new SearchPresenter(this);
        // These two handlers stay registered from here until onDestroyView, unlike the input
        // handlers, which follow onResume and onPause.
        EventDispatcher.getInstance().addEventHandler(118, this);
        EventDispatcher.getInstance().addEventHandler(120, this);
        // With no tag argument the default is the 全部 label and the tag views keep their layout
        // state; otherwise only the child whose text equals searchTag ends up selected.
        if (TextUtils.isEmpty(this.searchTag)) {
            this.searchTag = "全部";
        } else {
            int i = 0;
            while (i < this.tagLayout.getChildCount()) {
                TextView textView = (TextView) this.tagLayout.getChildAt(i);
                if (this.searchTag.equals(textView.getText().toString())) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
                i++;
            }
        }
        // Without a host activity, the keyboard listener, the input mode, the hint, the keyword
        // and the first data load are all skipped.
        if (getActivity() == null) {
            return;
        }
        SoftHideKeyBoardUtil.register(getActivity(), this);
        int type = this.inputType;
        // Type 1 clears the shared transition name and shows the keyboard; type 2 opens the voice
        // panel, which may first ask for the record permission.
        if (type == 1) {
            setTransitionName("");
            ((SearchActivity) getActivity()).showInput(this.searchEdit);
        } else if (type == 2) {
            showVoiceLayout();
        }
        if (!TextUtils.isEmpty(this.searchHint)) {
            this.searchEdit.setHint(this.searchHint);
        }
        // Normalises a null pasted keyword, fills the box and issues the first suggestion request.
        setKeyword(this.keyword);
        // Also called again after events 118 and 120, so the data follows a reset keyword or a
        // changed tag.
        this.mPresenter.loadSearchData();
    }

    /**
     * Registered in onResume and removed in onPause, so only a resumed fragment reacts to the
     * keyboard-input events listed at onEvent.
     */
    public final void addInputEventHandlers() {
        EventDispatcher.getInstance().addEventHandler(9001, this);
        EventDispatcher.getInstance().addEventHandler(9002, this);
        EventDispatcher.getInstance().addEventHandler(9003, this);
        EventDispatcher.getInstance().addEventHandler(9004, this);
    }

    public final void removeInputEventHandlers() {
        EventDispatcher.getInstance().removeEventHandler(9001, this);
        EventDispatcher.getInstance().removeEventHandler(9002, this);
        EventDispatcher.getInstance().removeEventHandler(9003, this);
        EventDispatcher.getInstance().removeEventHandler(9004, this);
    }

    /**
     * Sets both the field and the box. The watcher is already attached, so setText also runs
     * afterTextChanged, which updates the action buttons that this method does not touch itself.
     */
    public final void setKeyword(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        this.keyword = text;
        this.searchEdit.setText(this.keyword);
        // Puts the caret at the end of the keyword, or at 0 when it is empty.
        this.searchEdit.setSelection(TextUtils.isEmpty(this.keyword) ? 0 : this.keyword.length());
        this.mPresenter.loadSuggestions(this.keyword);
        this.onlineSearchView.setVisibility(TextUtils.isEmpty(this.keyword) ? View.VISIBLE : View.GONE);
        this.sugRecyclerView.setVisibility(TextUtils.isEmpty(this.keyword) ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty keyword shows only the cancel button; any text hides cancel and shows the delete
     * and search buttons instead.
     */
    public final void updateActionButtons() {
        if (TextUtils.isEmpty(this.keyword)) {
            this.cancelButton.setVisibility(View.VISIBLE);
            this.deleteButton.setVisibility(View.GONE);
            this.searchButton.setVisibility(View.GONE);
            return;
        }
        this.cancelButton.setVisibility(View.GONE);
        this.deleteButton.setVisibility(View.VISIBLE);
        this.searchButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the permissions not yet granted to the host activity. checkSelfPermission returns 0
     * (PERMISSION_GRANTED) for granted ones. A null or empty argument, or a missing activity,
     * yields an empty list, which reads as all granted.
     */
    public final List<String> getDeniedPermissions(String... permissions) {
        ArrayList deniedPermissions = new ArrayList();
        if (permissions != null && permissions.length > 0) {
            deniedPermissions.clear();
            for (String permission : permissions) {
                if (getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), permission) != 0) {
                    deniedPermissions.add(permission);
                }
            }
        }
        return deniedPermissions;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_search_input;
    }

    /**
     * Maps a tag label to the type string passed to SearchResultActivity and reported with acts;
     * an unknown label or null gives an empty string.
     */
    public final String getTagType(String tag) {
        if ("题目".equals(tag)) {
            return "answer";
        }
        if ("文档".equals(tag)) {
            return "doc";
        }
        if ("教材".equals(tag)) {
            return "textbook";
        }
        if ("网课".equals(tag)) {
            return "online";
        }
        if ("小论文".equals(tag)) {
            return "paper";
        }
        if ("全部".equals(tag)) {
            return "all";
        }
        return "";
    }

    /**
     * Transition names exist only from API 21, so older devices skip the call. init clears the
     * name for the keyboard start, and onVisibilityChanged restores the shared name.
     */
    public final void setTransitionName(String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.inputLayout.setTransitionName(name);
        }
    }

    /**
     * Looks up every view in mContainer and wires this fragment as the listener for text, editor
     * actions, back presses, clicks and the online view, then calls init; all view fields stay
     * null until this runs.
     */
    @Override
    public void initViews() {
        super.initViews();
        this.sugRecyclerView = (RecyclerView) this.mContainer.findViewById(R.id.recycler_search_input);
        this.searchEdit = (BackEditText) this.mContainer.findViewById(R.id.edit_search_input);
        this.recordButton = (ImageView) this.mContainer.findViewById(R.id.iv_record_search_input);
        this.cancelButton = (TextView) this.mContainer.findViewById(R.id.tv_cancel_search_input);
        this.deleteButton = (ImageView) this.mContainer.findViewById(R.id.iv_delete_search_input);
        this.searchButton = (TextView) this.mContainer.findViewById(R.id.tv_search_search_input);
        this.tagLayout = (LinearLayout) this.mContainer.findViewById(R.id.linear_tag_search_input);
        this.questionTag = (TextView) this.mContainer.findViewById(R.id.tv_question_search_input);
        this.essayTag = (TextView) this.mContainer.findViewById(R.id.tv_essay_search_input);
        this.docTag = (TextView) this.mContainer.findViewById(R.id.tv_doc_search_input);
        this.courseTag = (TextView) this.mContainer.findViewById(R.id.tv_course_search_input);
        this.materialTag = (TextView) this.mContainer.findViewById(R.id.tv_material_search_input);
        this.inputLayout = (RelativeLayout) this.mContainer.findViewById(R.id.relative_input_search_input);
        this.voiceLayout = (FrameLayout) this.mContainer.findViewById(R.id.voice_layout_search_input);
        this.clipboardTipsLayout = (LinearLayout) this.mContainer.findViewById(R.id.ll_clipboard_tips);
        this.clipboardContentText = (TextView) this.mContainer.findViewById(R.id.txt_clipboard_content);
        this.onlineSearchView = (OnlineSearchView) this.mContainer.findViewById(R.id.online_search_view);
        // The watcher is attached before init runs, so the setText inside setKeyword already
        // reaches afterTextChanged.
        this.searchEdit.addTextChangedListener(this);
        this.searchEdit.setOnEditorActionListener(this);
        this.searchEdit.setOnBackClickListener(this);
        this.recordButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.questionTag.setOnClickListener(this);
        this.essayTag.setOnClickListener(this);
        this.docTag.setOnClickListener(this);
        this.courseTag.setOnClickListener(this);
        this.materialTag.setOnClickListener(this);
        this.clipboardTipsLayout.setOnClickListener(this);
        this.onlineSearchView.setOnlineSearchViewClickListener(this);
        init();
    }

    /**
     * Shows the panel only when RECORD_AUDIO is granted. Otherwise it requests the permission with
     * code 2001, which onRequestPermissionsResult handles by calling this method again once every
     * permission is granted.
     */
    public void showVoiceLayout() {
        if (getActivity() != null && isAdded()) {
            List<String> deniedPermissions = getDeniedPermissions("android.permission.RECORD_AUDIO");
            if (deniedPermissions.isEmpty()) {
                ((SearchActivity) getActivity()).hideInput();
                // The child fragment is created once under the tag voice_layout_key and is
                // afterwards only shown or hidden, so its instance survives toggling.
                Fragment voiceFragment = getChildFragmentManager().findFragmentByTag("voice_layout_key");
                if (voiceFragment == null) {
                    Fragment newVoiceFragment = BusinessServiceHub.getInstance().getUserService().createVoiceFragment(false);
                    // commitAllowingStateLoss does not throw when the fragment's state is already
                    // saved; the transaction may then be lost on restore.
                    getChildFragmentManager().beginTransaction().add(R.id.voice_layout_search_input, newVoiceFragment, "voice_layout_key").commitAllowingStateLoss();
                } else {
                    getChildFragmentManager().beginTransaction().show(voiceFragment).commitAllowingStateLoss();
                }
                if (this.voiceLayout != null) {
                    this.voiceLayout.setVisibility(View.VISIBLE);
                }
                if (this.recordButton != null) {
                    this.recordButton.setSelected(true);
                }
                CtjManager.getInstance().addAct("50232");
            } else {
                // Ask for the record permission; the result arrives with request code 2001
                String[] permissions = new String[deniedPermissions.size()];
                String[] tips = {getString(R.string.permission_tips_voice_header),
                        getString(R.string.permission_tips_voice_content)};
                // Only the permissions still missing are passed, converted to an array sized from
                // the denied list.
                PermissionsChecker.getInstance().requestPermissions(getActivity(), tips, 2001, new VoicePermissionCallback(this), null, deniedPermissions.toArray(permissions));
            }
        }
    }

    /**
     * Undoes the panel visibility and the record button state set by showVoiceLayout, and hides
     * the child fragment rather than removing it; it does not show the keyboard, which onClick
     * does itself.
     */
    public void hideVoiceLayout() {
        if (isAdded()) {
            if (this.voiceLayout != null) {
                this.voiceLayout.setVisibility(View.GONE);
            }
            if (this.recordButton != null) {
                this.recordButton.setSelected(false);
            }
            Fragment voiceFragment = getChildFragmentManager().findFragmentByTag("voice_layout_key");
            if (voiceFragment != null) {
                getChildFragmentManager().beginTransaction().hide(voiceFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // Missing string keys leave the fields null; init and setKeyword turn null searchTag and
        // keyword into usable defaults.
        this.inputType = bundle.getInt("key_args_input_type", 1);
        this.searchTag = bundle.getString("key_args_search_tag");
        this.keyword = bundle.getString("key_args_paste_str");
        this.searchHint = bundle.getString("key_args_search_hint");
        // bundle.get returns Object and the cast is unchecked, so a stored value that is not a Map
        // throws ClassCastException here.
        this.searchTagMap = (Map) bundle.get("key_args_search_map");
    }

    @Override
    public void showClipboardTips(boolean show, String content) {
        // The text is set even when hiding, so onClick's call with an empty string also clears the
        // shown content.
        this.clipboardTipsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        this.clipboardContentText.setText(content);
        if (show) {
            // The act is reported only when the tip becomes visible.
            CtjManager.getInstance().addAct("50246");
        }
    }

    @Override
    public void onBackClick() {
        // Back closes the screen only when the box is empty; with text this method does nothing.
        if (TextUtils.isEmpty(this.keyword)) {
            finishActivity();
        }
    }

    @Override
    public void onClearRecords() {
        this.mPresenter.clearRecords();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter and drops the 118 and 120 handlers from init; the input handlers
        // were already removed in onPause.
        this.mPresenter.release();
        EventDispatcher.getInstance().removeEventHandler(118, this);
        EventDispatcher.getInstance().removeEventHandler(120, this);
    }

    // 9001: insert text, 9002: delete, 9003: keep cursor, 9004: search,
    // 118: reset keyword, 120: select tag
    @Override
    public void onEvent(Event event) {
        // Inserted text is left selected, so a following 9002 deletes exactly that text.
        if (event.getType() == 9001) {
            if (this.searchEdit != null && event.getData() != null && (event.getData() instanceof String)) {
                insertText((String) event.getData(), true);
            }
        } else if (event.getType() == 9002) {
            if (this.searchEdit != null) {
                String text = this.searchEdit.getText().toString();
                int selectionStart = this.searchEdit.getSelectionStart();
                int selectionEnd = this.searchEdit.getSelectionEnd();
                // A non-empty selection is cut out, and the caret goes to its start; with only a
                // caret, start equals end and the whole keyword is cleared rather than one
                // character. Example: "abc" with 1..2 selected becomes "ac" with the caret at 1.
                if (selectionStart < selectionEnd) {
                    this.searchEdit.setText(String.format("%s%s", text.substring(0, selectionStart), text.substring(selectionEnd)));
                    this.searchEdit.setSelection(selectionStart);
                } else {
                    setKeyword("");
                }
            }
        } else if (event.getType() == 9003) {
            if (this.searchEdit != null) {
                // Collapses any selection to its end, so the inserted text stays but is no longer
                // selected.
                this.searchEdit.setSelection(this.searchEdit.getSelectionEnd());
            }
        } else if (event.getType() != 9004) {
            if (event.getType() == 118) {
                setKeyword("");
                this.mPresenter.loadSearchData();
            } else if (event.getType() == 120) {
                if (event.getData() != null) {
                    // The data is cast to String, so a non-string payload throws here.
                    String data = (String) event.getData();
                    // The matching child is selected and sets searchTag; every other child is
                    // cleared. If data matches no child, searchTag stays unchanged unless data is
                    // the 全部 label.
                    for (int i = 0; i < this.tagLayout.getChildCount(); i++) {
                        TextView textView = (TextView) this.tagLayout.getChildAt(i);
                        if (textView.getText().toString().equals(data)) {
                            textView.setSelected(true);
                            this.searchTag = textView.getText().toString();
                        } else {
                            textView.setSelected(false);
                            if ("全部".equals(data)) {
                                this.searchTag = "全部";
                            }
                        }
                    }
                }
                // Reloads data even when the event carried no tag.
                this.mPresenter.loadSearchData();
            }
        } else if (this.searchEdit != null && this.searchEdit.getText() != null && !TextUtils.isEmpty(this.searchEdit.getText().toString())) {
            this.searchEdit.setSelection(this.searchEdit.getSelectionEnd());
            search(this.keyword);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops input events while the fragment is not in the foreground; onResume registers them
        // again.
        removeInputEventHandlers();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2001) {
            // An empty result array, given when the request is interrupted, counts as denied.
            if (grantResults.length <= 0 || !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                // The stored flag decides the outcome: when set, it is cleared and the screen
                // stays open; when unset, the screen closes. The toast shows in both cases.
                boolean rejected = SharedPreferenceCache.getInstance().getBoolean("key_voice_search_reject_permission", false);
                WenkuToast.showShort(getActivity(), "语音识别需要开启录音权限，请在设置中开启");
                if (rejected) {
                    SharedPreferenceCache.getInstance().putBoolean("key_voice_search_reject_permission", false);
                } else {
                    finishActivity();
                }
            } else {
                // All granted: retries showVoiceLayout, which now passes the permission check.
                showVoiceLayout();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }
        // Transparent background while resumed; onVisibilityChanged switches it to a solid color.
        getActivity().getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.transparent));
        // Paired with removeInputEventHandlers in onPause.
        addInputEventHandlers();
        this.mPresenter.onResume();
        // Voice panel gone: show the keyboard, always visible.
        // Otherwise hide it and adjust resize.
        if (this.voiceLayout.getVisibility() == View.GONE) {
            ((SearchActivity) getActivity()).showInput(this.searchEdit);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            return;
        }
        ((SearchActivity) getActivity()).hideInput();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void search(String query) {
        // The plain path keeps the login and remaining-count checks; only searchFromRecord skips
        // them.
        startSearch(query, false);
    }

    // Login and remaining-count checks are skipped when skipLoginCheck is set
    public final void startSearch(String query, boolean skipLoginCheck) {
        // An empty query or a detached fragment does nothing.
        if (!TextUtils.isEmpty(query) && getActivity() != null) {
            // A logged-out user with no free searches left gets the login dialog instead,
            // LoginRequiredCallback receives the result, and no search or record happens.
            if (!AccountManager.getInstance().getUserService().isLogin() && !skipLoginCheck && !UnLoginSearchCountUtil.hasRemainingCount()) {
                UnLoginSearchCountUtil.showLoginDialog(getActivity(), new LoginRequiredCallback(this));
                CtjManager.getInstance().addAct("50361");
                return;
            }
            String tag;
            // Example: searchTagMap maps "x" to 文档 while searchTag is the 全部 label, so query "x"
            // opens with tag 文档 and type doc; with any other tag selected, that tag is used.
            if (this.searchTagMap != null && !TextUtils.isEmpty(this.searchTagMap.get(query)) && "全部".equals(this.searchTag)) {
                tag = this.searchTagMap.get(query);
            } else {
                tag = this.searchTag;
            }
            SearchResultActivity.start(getActivity(), query, tag, getTagType(tag), this.inputLayout);
            // The record keeps the tag actually used, including one taken from the map.
            this.mPresenter.saveRecord(query, tag);
            SearchClickUtils.incrementSearchClickCount(getActivity());
            // The reported type comes from searchTag, so it can differ from the tag sent to the
            // result screen when the map supplied it.
            CtjManager.getInstance()
                    .addAct("50237", "act_id", "50237", "device_id", DeviceInfoUtils.getDeviceId(getActivity()), "click_time",
                    DateTimeUtil.getCurrentDateTime(), "search_id", SearchClickUtils.getSearchClickCountKey(getActivity()), "query_word", query, "type", getTagType(this.searchTag));
        }
    }

    @Override
    public void showRecords(List<SearchRecordEntity> list) {
        this.onlineSearchView.setRecords(list);
    }

    @Override
    public void showSearchHints(List<SearchHintEntity> list) {
        this.onlineSearchView.setHints(list);
    }

    @Override
    public void showSuggestions(List<SearchSugEntity.SugItem> list) {
        if (getActivity() == null) {
            return;
        }
        // A null or empty list is replaced by one SugItem built with 2, so the adapter always has
        // a row.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            list.add(new SearchSugEntity.SugItem(2));
        }
        if (this.sugAdapter == null) {
            // Created on the first call only; orientation 1 is VERTICAL and true reverses the
            // layout, so rows are laid out from the bottom.
            this.sugRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, true));
            this.sugAdapter = new SearchSugAdapter(getActivity(), this, list, this.keyword);
            this.sugRecyclerView.setAdapter(this.sugAdapter);
            return;
        }
        // Later calls reuse the adapter and only swap in the new data and keyword.
        this.sugAdapter.setData(list, this.keyword);
        this.sugAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit hides the clipboard tip, even one made by setKeyword or an input event.
        this.clipboardTipsLayout.setVisibility(View.GONE);
        // Copies the box into keyword, the value every other method reads, before the suggestion
        // request, button update and view switch use it.
        this.keyword = this.searchEdit.getEditableText().toString();
        this.mPresenter.loadSuggestions(this.keyword);
        updateActionButtons();
        this.onlineSearchView.setVisibility(TextUtils.isEmpty(this.keyword) ? View.VISIBLE : View.GONE);
        this.sugRecyclerView.setVisibility(!TextUtils.isEmpty(this.keyword) ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only IME_ACTION_SEARCH is handled; other actions return false and keep default
        // handling. A search action is consumed even when the keyword is empty.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        if (!(TextUtils.isEmpty(this.keyword) || getActivity() == null)) {
            ((SearchActivity) getActivity()).hideInput();
            search(this.keyword);
        }
        return true;
    }

    /**
     * With an empty keyword, a click toggles the tag, falling back to the 全部 label when it is
     * deselected; with a keyword, the tag is forced on and the search runs at once. Every other
     * child is deselected. Example: 文档 selected, empty box, click 文档: it turns off and searchTag
     * becomes the 全部 label.
     */
    public final void selectTag(TextView textView) {
        for (int i = 0; i < this.tagLayout.getChildCount(); i++) {
            TextView child = (TextView) this.tagLayout.getChildAt(i);
            // Children are matched to the clicked view by id, so child and textView are the same
            // view in this branch.
            if (textView.getId() == child.getId()) {
                if (TextUtils.isEmpty(this.keyword)) {
                    textView.setSelected(!child.isSelected());
                    this.searchTag = textView.isSelected() ? textView.getText().toString() : "全部";
                } else {
                    textView.setSelected(true);
                    this.searchTag = textView.getText().toString();
                    search(this.keyword);
                }
                // Reported after the state change, so reportTagClick reads the new selection.
                reportTagClick(textView);
            } else {
                child.setSelected(false);
            }
        }
    }

    @Override
    public void searchFromRecord(String str, String tag) {
        // Setting the tag first makes startSearch use it, unless it is the 全部 label and
        // searchTagMap has an entry for the query.
        this.searchTag = tag;
        // Record searches pass true and skip the login and count check; updateRecord runs after
        // startSearch has already saved a record for the query.
        startSearch(str, true);
        this.mPresenter.updateRecord(str);
    }

    @Override
    public void searchWithTag(String str, String tag) {
        // The tag is set before search, so the normal checks and the map override still apply.
        this.searchTag = tag;
        search(str);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (getActivity() != null) {
            // Solid background, in contrast to the transparent one set in onResume.
            getActivity().getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        }
        if (visible) {
            hideVoiceLayout();
        }
        // Restores the shared name that init clears, so inputLayout, passed to
        // SearchResultActivity.start, carries it again.
        setTransitionName("share_search_input_element");
    }

    @Override
    public void finishActivity() {
        try {
            // Only a SearchActivity host is closed; any other host is left open.
            if (getActivity() != null && (getActivity() instanceof SearchActivity)) {
                ((SearchActivity) getActivity()).hideInput();
                // Finishes with the return transition, then replaces the window animation with a
                // fade; exceptions are printed rather than passed to the caller.
                getActivity().supportFinishAfterTransition();
                getActivity().overridePendingTransition(R.anim.fade_animation, R.anim.fade_animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel_search_input) {
            finishActivity();
        } else if (view.getId() == R.id.iv_delete_search_input) {
            setKeyword("");
        } else if (view.getId() == R.id.tv_search_search_input) {
            search(this.keyword);
        } else if (view.getId() == R.id.iv_record_search_input) {
            if (this.recordButton != null) {
                // The record button flips its own state first, and the panel is shown or hidden to
                // match that new state.
                this.recordButton.setSelected(!this.recordButton.isSelected());
                if (this.recordButton.isSelected()) {
                    showVoiceLayout();
                } else {
                    // Hiding the panel does not bring the keyboard back, so it is shown here.
                    hideVoiceLayout();
                    if (getActivity() != null) {
                        ((SearchActivity) getActivity()).showInput(this.searchEdit);
                    }
                }
            }
        } else if (view.getId() == R.id.tv_question_search_input) {
            selectTag(this.questionTag);
        } else if (view.getId() == R.id.tv_essay_search_input) {
            selectTag(this.essayTag);
        } else if (view.getId() == R.id.tv_doc_search_input) {
            selectTag(this.docTag);
        } else if (view.getId() == R.id.tv_course_search_input) {
            selectTag(this.courseTag);
        } else if (view.getId() == R.id.tv_material_search_input) {
            selectTag(this.materialTag);
        } else if (view.getId() == R.id.ll_clipboard_tips) {
            // Searches the tip's text through the normal checked path, then clears the system
            // clipboard and hides the tip.
            search(this.clipboardContentText.getText().toString());
            ClipboardUtils.clearClipboard();
            showClipboardTips(false, "");
            CtjManager.getInstance().addAct("50247");
            CtjManager.getInstance().addAct("50234");
        }
    }

    // selected: 0 = deselected, 1 = selected, 2 = tag chosen while a keyword is entered
    public final void reportTagClick(TextView textView) {
        // Unknown labels give an empty type, as getTagType returns.
        String type = getTagType(textView.getText().toString());
        int selected = 2;
        if (TextUtils.isEmpty(this.keyword)) {
            selected = textView.isSelected() ? 1 : 0;
        }
        CtjManager.getInstance().addAct("50229", "act_id", "50229", "type", type, "selected", Integer.valueOf(selected));
    }
}
