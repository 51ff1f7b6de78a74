/*
 * Drives a text search screen: the user types or pastes a query, or opens a voice panel, and the
 * query is shown in a child result fragment under a collapsed query bar. Arguments from
 * newInstance are read in getExtraData, and initViews then wires the views, focuses the input
 * according to inputType, and may run a search at once for a prefilled word. Every search path
 * goes through the same steps: login or search-count gate, collapse the input, close the voice
 * panel, then showSearchResult. Events from the dispatcher edit the input or start a search, and
 * the host must be a FindAnswerByTextNewActivity because keyboard control casts to it.
 */
package com.baidu.wenku.findanswer.search.fragment;

import com.baidu.wenku.h5module.hades.view.SearchResultFragment;
import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.mvp.BaseMFragment;
import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.search.adapter.SearchSugAdapter;
import com.baidu.wenku.findanswer.search.callback.SearchNavigator;
import com.baidu.wenku.findanswer.search.contract.SearchContract;
import com.baidu.wenku.findanswer.search.model.bean.SearchSugEntity;
import com.baidu.wenku.findanswer.search.model.request.SearchLimitRequest;
import com.baidu.wenku.findanswer.search.presenter.FindAnswerByTextSugPresenter;
import com.baidu.wenku.findanswer.search.view.FindAnswerByTextNewActivity;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.OnActionClickListener;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformcomponent.utils.UnLoginSearchCountUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 文字搜题页面
 */
public class FindAnswerByTextNewYoungFragment extends BaseMFragment<SearchContract.SearchPresenter> implements TextWatcher,
        View.OnClickListener, EventHandler, SearchContract.ClipBoardView, SearchNavigator, FindAnswerByTextSugPresenter.OnSearchResultListener, SoftHideKeyBoardUtil.KeyBoardListener {
    /**
     * Simple class name, usable as a log tag.
     */
    public static String TAG = FindAnswerByTextNewYoungFragment.class.getSimpleName();
    public ImageView ivBack;

    public LinearLayout resultTopContainer;
    public RelativeLayout searchInputLayout;
    public WKTextView titleText;
    public View answerRecordView;
    public TextView searchResultText;
    public ImageView searchResultClear;
    public WKEditText editInput;
    public ImageView recordIcon;
    public TextView limitText;
    public ImageView clearIcon;
    public TextView pastText;
    public TextView searchText;
    public View paddingView;
    public LinearLayout clipboardTipLayout;
    public TextView clipboardTipText;
    public RecyclerView sugRecyclerView;
    public SearchSugAdapter sugAdapter;
    public LinearLayout h5ContentLayout;
    public FrameLayout voiceLayout;
    public TextView shrinkText;

    /**
     * Mirrors the editor text; afterTextChanged rewrites it on every edit, and the search paths
     * read it instead of the editor.
     */
    public String searchContent;
    /**
     * Set when the audio permission is granted so that the next onResume skips the clipboard check
     * once and then clears the flag.
     */
    public boolean resumeFromPermission;

    /**
     * 1 for text entry, 2 to open the voice panel on start; it stays 0 if no arguments bundle was
     * given, and then neither branch in focusInputByType or initEvents runs.
     */
    public int inputType;

    /**
     * Prefilled query; with inputType 1 and a non-empty value, the screen either searches it at
     * once or leaves it open for editing, depending on mIsEdit.
     */
    public String searchWord;
    public boolean mIsEdit;
    public LinearLayout searchResultLayout;

    /**
     * Static accessors like this one let the anonymous Runnables and listeners below reach private
     * members through a plain static call.
     */
    public static WKEditText getEditInput(final FindAnswerByTextNewYoungFragment arg0) {
        return arg0.editInput;
    }

    public static void searchFromFragment(final FindAnswerByTextNewYoungFragment arg0, final boolean arg1, final boolean arg2) {
        arg0.performSearch(arg1, arg2);
    }

    public static FrameLayout getVoiceLayout(final FindAnswerByTextNewYoungFragment arg0) {
        return arg0.voiceLayout;
    }

    public static String getSearchContent(final FindAnswerByTextNewYoungFragment arg0) {
        return arg0.searchContent;
    }

    public static void triggerVoiceLayout(final FindAnswerByTextNewYoungFragment arg0) {
        arg0.showVoiceLayout();
    }

    /**
     * Builds an instance with only an input type, so no word is prefilled and focusInputByType
     * picks the start mode.
     */
    public static FindAnswerByTextNewYoungFragment newInstance(int inputType) {
        FindAnswerByTextNewYoungFragment instance = new FindAnswerByTextNewYoungFragment();
        Bundle args = new Bundle();
        args.putInt("input_type", inputType);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Always uses input type 1, so the given word goes through the prefill branch in initViews:
     * searched at once when isEdit is false, or placed in the editor with the cursor at its end
     * when true.
     */
    public static FindAnswerByTextNewYoungFragment newInstance(String searchWord, boolean isEdit) {
        FindAnswerByTextNewYoungFragment instance = new FindAnswerByTextNewYoungFragment();
        Bundle args = new Bundle();
        args.putInt("input_type", 1);
        args.putString("search_word", searchWord);
        args.putBoolean("is_editable", isEdit);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Fills inputType, searchWord and mIsEdit, with defaults 1, "" and false for missing keys; a
     * null bundle leaves them at their field defaults.
     */
    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        if (bundle != null) {
            inputType = bundle.getInt("input_type", 1);
            searchWord = bundle.getString("search_word", "");
            mIsEdit = bundle.getBoolean("is_editable", false);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_find_answer_searchbytextnew_a_layout;
    }

    /**
     * The first presenter set is kept and later calls are ignored.
     */
    @Override
    public void setPresenter(SearchContract.SearchPresenter presenter) {
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    /**
     * Finds the views, routes their clicks to onClick and watches the editor before
     * focusInputByType and initEvents run, since both may post work that touches the editor and
     * the voice layout.
     */
    @Override
    public void initViews() {
        super.initViews();
        sugRecyclerView = mContainer.findViewById(R.id.recycler_search_input_a);
        resultTopContainer = mContainer.findViewById(R.id.find_answer_result_top_container);
        searchResultLayout = mContainer.findViewById(R.id.ll_search_result);
        searchInputLayout = mContainer.findViewById(R.id.rl_search_input);
        h5ContentLayout = mContainer.findViewById(R.id.ll_h5_content);

        voiceLayout = mContainer.findViewById(R.id.fr_voice_layout);

        ivBack = mContainer.findViewById(R.id.iv_back);

        titleText = mContainer.findViewById(R.id.txt_title);
        answerRecordView = mContainer.findViewById(R.id.iv_answer_record);
        searchResultText = mContainer.findViewById(R.id.txt_search_result);
        searchResultClear = mContainer.findViewById(R.id.iv_search_result_clear);
        editInput = mContainer.findViewById(R.id.edit_input);
        recordIcon = mContainer.findViewById(R.id.iv_record);
        limitText = mContainer.findViewById(R.id.txt_limit);
        clearIcon = mContainer.findViewById(R.id.iv_clear);
        pastText = mContainer.findViewById(R.id.tv_past);
        searchText = mContainer.findViewById(R.id.txt_search);
        paddingView = mContainer.findViewById(R.id.view_padding);

        clipboardTipLayout = mContainer.findViewById(R.id.ll_clipboard_tip);
        clipboardTipText = mContainer.findViewById(R.id.txt_clipboard_tip);
        shrinkText = mContainer.findViewById(R.id.tv_shrink);

        ivBack.setOnClickListener(this);
        answerRecordView.setOnClickListener(this);
        searchInputLayout.setOnClickListener(this);
        searchResultClear.setOnClickListener(this);
        searchResultText.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        searchText.setOnClickListener(this);
        recordIcon.setOnClickListener(this);
        clipboardTipLayout.setOnClickListener(this);
        pastText.setOnClickListener(this);
        shrinkText.setOnClickListener(this);

        editInput.addTextChangedListener(this);

        focusInputByType();

        initEvents();


        // The zero check adds the status bar height only once, so running this again does not
        // stack the padding.
        if (resultTopContainer != null && resultTopContainer.getPaddingTop() == 0) {
            int statusBarHeight = SystemUtil.getStatusBarHeight(mContext);
            resultTopContainer.setPadding(resultTopContainer.getPaddingLeft(), statusBarHeight,
                    resultTopContainer.getPaddingRight(), resultTopContainer.getPaddingBottom());
        }
        setResultBackground(false, "#f5f5f5");

        // A prefilled word is set first so afterTextChanged fills searchContent before the posted
        // search reads it.
        if (inputType == 1 && !TextUtils.isEmpty(searchWord)) {
            editInput.setText(searchWord);
            if (!mIsEdit) {
                editInput.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the search runs after the view is laid out; fromUser is false
                        // here, so uploadSearchOperation is not called.
                        searchFromFragment(FindAnswerByTextNewYoungFragment.this, false, false);
                    }
                });
            } else {
                editInput.setSelection(searchWord.length());
                requestInputFocus();
            }
        }
    }

    /**
     * Posts the focus request and skips it if the activity is gone or finishing by then; it then
     * shows the keyboard through onInputSoftHidden(false).
     */
    private void requestInputFocus() {
        editInput.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                getEditInput(FindAnswerByTextNewYoungFragment.this).requestFocus();
                onInputSoftHidden(false);
            }
        });
    }

    /**
     * Reuses this instance for a new request and repeats the start logic of initViews. Unlike
     * there, a non-editable word is searched with fromUser true, so the search operation is
     * uploaded, and type 2 opens the voice panel again.
     */
    public void updateData(int inputType, String searchWord, boolean edit) {
        this.inputType = inputType;
        this.searchWord = searchWord;
        this.mIsEdit = edit;
        focusInputByType();
        if (this.inputType == 1 && !TextUtils.isEmpty(this.searchWord)) {
            editInput.setText(this.searchWord);
            if (!edit) {
                editInput.post(new Runnable() {
                    @Override
                    public void run() {
                        searchFromFragment(FindAnswerByTextNewYoungFragment.this, false, true);
                    }
                });
            } else {
                editInput.setSelection(this.searchWord.length());
                requestInputFocus();
            }
        } else if (this.inputType == 2) {
            showVoiceLayout();
        }
    }

    /**
     * Type 2 turns off the on-focus keyboard before focusing, and delays the focus 200 ms. Type 1
     * with no word focuses after a post and shows the keyboard only if the voice layout is GONE;
     * otherwise it keeps the keyboard hidden.
     */
    private void focusInputByType() {
        if (inputType == 2) {
            disableShowSoftInput();
            editInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getEditInput(FindAnswerByTextNewYoungFragment.this).requestFocus();
                }
            }, 200);
        } else if (this.inputType == 1 && TextUtils.isEmpty(this.searchWord)) {
            editInput.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }
                    getEditInput(FindAnswerByTextNewYoungFragment.this).requestFocus();
                    onInputSoftHidden(getVoiceLayout(FindAnswerByTextNewYoungFragment.this).getVisibility() != View.GONE);
                }
            });
        }
    }

    /**
     * Registers this fragment as the keyboard listener on the activity, so onKeyBoardStateChange
     * gets open and close changes, and opens the voice panel at once for type 2.
     */
    public void initEvents() {
        resumeFromPermission = false;
        SoftHideKeyBoardUtil.assistActivityWithListener(getActivity(), this);
        if (inputType == 2) {
            showVoiceLayout();
        }

        CtjManager.getInstance().addAct("50329");
        EventTracker.instance.createEvent("wordSearchInput", "view", "search")
                .onEvent("6167");
    }

    /**
     * Event registration here is paired with unregisterEvents in onStop, so dispatched events
     * reach the fragment only while it is started.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.registerEvents(this);
        if (!resumeFromPermission) {
            mPresenter.checkClipBoard();
        } else {
            resumeFromPermission = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BusinessServiceHub.getInstance().getActionClickBinder().onActionHide();
        mPresenter.unregisterEvents(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit, including the setText calls made elsewhere in this class, so
     * searchContent and the counter stay in sync with the editor.
     */
    @Override
    public void afterTextChanged(Editable s) {
        searchContent = editInput.getEditableText().toString();

        // Any edit hides the clipboard suggestion.
        onClipBoardTipsUpdate(false, "");

        if (TextUtils.isEmpty(searchContent)) {
            // show normal
            limitText.setVisibility(View.GONE);
            clearIcon.setVisibility(View.GONE);
            editInput.setNormalText();
        } else {
            // show bold
            String limitFormat = "%s/%s";
            String color = (searchContent.length() < 200) ? "<font color='#B8B8B8'>" : "<font color='#F8591A'>";
            limitFormat = String.format(limitFormat, new Object[]{
                    color + searchContent.length() + "</font>", 200});
            limitText.setText(Html.fromHtml(limitFormat));
            limitText.setVisibility(View.VISIBLE);
            clearIcon.setVisibility(View.VISIBLE);
            editInput.setBoldText();
        }
    }

    /**
     * Shared by the search button, the suggestion list and the posted prefill searches. fromUser
     * decides whether showSearchResult uploads the search operation. It stops with a toast on
     * empty input. For a user who is not logged in, tryCountSearch is called only because of
     * short-circuit evaluation; when it returns false a login dialog is shown in place of the
     * search.
     */
    private void performSearch(boolean fromInput, boolean fromUser) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (TextUtils.isEmpty(searchContent)) {
            WenkuToast.showShort(getActivity(), getActivity().getString(R.string.search_content_empty));
            return;
        } else if (!ServiceLocator.getInstance().getAccountService().isLogin() && !UnLoginSearchCountUtil.tryCountSearch()) {
            UnLoginSearchCountUtil.showLoginDialog(getActivity(), new UnLoginSearchCountUtil.OnPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(getActivity());
                    CtjManager.getInstance().addAct("50363");
                }

                @Override
                public void onNegativeClick() {
                    CtjManager.getInstance().addAct("50362");
                }
            });
            CtjManager.getInstance().addAct("50361");
            return;
        }
        // Past the gates, the input collapses into a one-line result bar showing the query, and
        // the voice panel is closed before the result is shown.
        setResultBackground(false, "#f5f5f5");
        searchInputLayout.setVisibility(View.GONE);
        searchText.setVisibility(View.GONE);
        shrinkText.setVisibility(View.VISIBLE);
        pastText.setVisibility(View.GONE);
        searchResultText.setText(searchContent);
        searchResultLayout.setVisibility(View.VISIBLE);
        closeVoiceLayout();
        showSearchResult(fromUser);
        //Log
        CtjManager.getInstance().addAct("50333",
                "act_id", "50333",
                "query", searchContent);
    }


    /**
     * Each branch handles one clicked view and then logs its own tracking event.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_search) {
            performSearch(false, true);
            //Log
            EventTracker.instance.createEvent("appWordsearchDetail", "clk", "zhansouSearch")
                    .onEvent("6351");
        } else if (v.getId() == R.id.iv_clear) {
            // Clearing the field runs afterTextChanged, which hides the counter and the clear
            // icon.
            searchContent = "";
            editInput.setText(searchContent);
            //Log
            EventTracker.instance.createEvent("appWordsearchDetail", "clk", "zhansouClear")
                    .onEvent("6351");
        } else if (v.getId() == R.id.iv_back) {
            finishActivity();
            EventTracker.instance.createEvent("appWordsearchDetail", "clk", "back")
                    .onEvent("6351");
        } else if (v.getId() == R.id.iv_search_result_clear) {
            // Leaves result mode: clears the query everywhere and brings the input row and search
            // button back.
            searchContent = "";
            editInput.setText(searchContent);
            searchResultText.setText(searchContent);
            searchInputLayout.setVisibility(View.VISIBLE);
            searchText.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
            EventTracker.instance.createEvent("appWordsearchDetail", "clk", "zhansouClear")
                    .onEvent("6351");
        } else if (v.getId() == R.id.txt_search_result) {
            // Reopens the collapsed query for editing; the cursor move is posted so that it runs
            // after the input becomes visible.
            searchInputLayout.setVisibility(View.VISIBLE);
            searchText.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(searchContent)) {
                editInput.post(new Runnable() {
                    @Override
                    public void run() {
                        getEditInput(FindAnswerByTextNewYoungFragment.this).setSelection(getSearchContent(FindAnswerByTextNewYoungFragment.this).length());
                    }
                });
            }
            onInputSoftHidden(false);
            EventTracker.instance.createEvent("appWordsearchDetail", "clk", "zhansou")
                    .onEvent("6351");
        } else if (v.getId() == R.id.iv_record) {
            // Flips the selected state first, so the branch below acts on the new state: selected
            // opens the voice panel and hides the results.
            recordIcon.setSelected(!recordIcon.isSelected());
            if (recordIcon.isSelected()) {
                showVoiceLayout();
                h5ContentLayout.setVisibility(View.GONE);

                //Log
                CtjManager.getInstance().addAct("50332");
            } else {
                closeVoiceLayout();
                h5ContentLayout.setVisibility(View.VISIBLE);
            }
            // request focus
            editInput.requestFocus();
        } else if (v.getId() == R.id.ll_clipboard_tip) {
            // Inserts the suggested clipboard text at the cursor, replacing any selection, and
            // then hides the tip.
            insertText(clipboardTipText.getText().toString(), false);
            onClipBoardTipsUpdate(false, "");
            CtjManager.getInstance().addAct("50330");
        } else if (v.getId() == R.id.tv_past) {
            // Inserts the presenter's getTipText(false) result at the cursor the same way.
            insertText(mPresenter.getTipText(false), false);
            onClipBoardTipsUpdate(false, "");
            CtjManager.getInstance().addAct("50331");
        } else if (v.getId() == R.id.iv_answer_record) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) getContext(),
                    "bdwkst://student/operation?type=136&tab=learn&index=0&pos=0&smooth=1");
            CtjManager.getInstance().addAct("50583");
            EventTracker.instance.createEvent("appWordsearchDetail", "clk", "soutiHistory")
                    .onEvent("6351");
        } else if (v.getId() == R.id.tv_shrink) {
            // Collapses the input into the result bar without running a search, and hides the
            // keyboard.
            searchInputLayout.setVisibility(View.GONE);
            searchText.setVisibility(View.GONE);
            searchResultText.setText(searchContent);
            searchResultLayout.setVisibility(View.VISIBLE);
            onInputSoftHidden(true);
            EventTracker.instance.createEvent("appWordsearchDetail", "clk", "shouqi")
                    .onEvent("6351");
        }
    }

    /**
     * Four dispatched types edit the editor and one recolors the top bar. 9001 inserts a String
     * and selects it; 9002 deletes the selection; 9003 collapses the selection to its end; 9004
     * searches the current text; 164 carries a color string.
     */
    @Override
    public void onEvent(Event event) {
        if (event.getType() == 9001) {
            if (editInput == null || event.getData() == null || !(event.getData() instanceof String)) {
                return;
            }
            String curContent = (String) event.getData();
            // insert char
            insertText(curContent, true);
        } else if (event.getType() == 9002) {
            if (editInput == null) {
                return;
            }
            String curContent = editInput.getText().toString();
            int selStart = editInput.getSelectionStart();
            int selEnd = editInput.getSelectionEnd();
            // Does nothing without a selection; for "hello" with selection 1 to 3 the text becomes
            // "hlo" and the cursor moves to 1.
            if (selStart < selEnd) {
                String selPre = curContent.substring(0, selStart);
                String selPost = curContent.substring(selEnd);
                String content = String.format("%s%s", selPre, selPost);
                editInput.setText(content);
                editInput.setSelection(selStart);
            }
        } else if (event.getType() == 9003) {
            if (editInput == null) {
                return;
            }
            int selEnd = editInput.getSelectionEnd();
            editInput.setSelection(selEnd);
        } else if (event.getType() == 9004) {

            // Runs only when the editor has text, and uses the same login and search-count gate as
            // performSearch; the search always counts as from the user and leaves the voice title
            // in place.
            if (editInput != null && editInput.getText() != null && !TextUtils.isEmpty(editInput.getText().toString())) {
                if (!ServiceLocator.getInstance().getAccountService().isLogin() && !UnLoginSearchCountUtil.tryCountSearch()) {
                    UnLoginSearchCountUtil.showLoginDialog(getActivity(), new UnLoginSearchCountUtil.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClick() {
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(getActivity());
                            CtjManager.getInstance().addAct("50363");
                        }

                        @Override
                        public void onNegativeClick() {
                            CtjManager.getInstance().addAct("50362");
                        }
                    });
                    CtjManager.getInstance().addAct("50361");
                    return;
                }
                int selEnd = editInput.getSelectionEnd();
                editInput.setSelection(selEnd);
                searchInputLayout.setVisibility(View.GONE);
                searchText.setVisibility(View.GONE);
                searchResultText.setText(searchContent);
                searchResultLayout.setVisibility(View.VISIBLE);
                closeVoiceLayout();
                showSearchResult(true);
                titleText.setText(getString(R.string.find_answer_by_voice));
            }

        } else if (event.getType() == 164) {
            // An empty or null color is ignored; one that cannot be parsed is logged inside
            // setResultBackground.
            String color = (String) event.getData();
            if (!TextUtils.isEmpty(color)) {
                setResultBackground(true, color);
            }
        }
    }

    /**
     * Only the H5 path uses the passed color, with parse failures caught and logged; the other
     * path always sets the fixed default.
     */
    private void setResultBackground(boolean fromH5, String color) {
        if (fromH5) {
            try {
                resultTopContainer.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                LogUtils2.d(e.toString());
            }
        } else {
            resultTopContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }

    /**
     * Sends the common parameters of SearchLimitRequest asynchronously and ignores the response;
     * any exception while building the request is caught and printed.
     */
    private void uploadSearchOperation() {
        try {
            SearchLimitRequest searchLimitRequest = new SearchLimitRequest();
            HttpRequestManager.getInstance().getAsync(searchLimitRequest.buildUrl(), searchLimitRequest.getCommonParams(),
                    new CodedCallback() {
                        @Override
                        public void onSuccess(int statusCode, String response) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param content 插入内容
     * @param first   是否选中插入的内容
     * @describe：插入内容
     */
    private void insertText(String content, boolean first) {
        // Replaces the current selection, or inserts at the cursor when none. For "abcdef" with
        // selection 2 to 4 and content "XY", the text becomes "abXYef" and end = min(200, 2 + 2) =
        // 4, so with first the range 2 to 4 is selected, and without it the cursor goes to 4. The
        // 200 cap matches the counter limit, and any exception, such as a selection past the text
        // end, is caught and printed. Focus is requested either way.
        int selStart = editInput.getSelectionStart();
        int selEnd = editInput.getSelectionEnd();
        String curContent = editInput.getText().toString();
        try {
            if (TextUtils.isEmpty(curContent)) {
                editInput.setText(content);
                int end = Math.min(200, content.length());
                if (first) {
                    editInput.setSelection(0, end);
                } else {
                    editInput.setSelection(end);
                }
            } else {
                String selPre = curContent.substring(0, selStart);
                String selPost = curContent.substring(selEnd);
                String newContent = String.format("%s%s%s", selPre, content, selPost);
                editInput.setText(newContent);
                int end = Math.min(200, content.length() + selStart);
                if (first) {
                    editInput.setSelection(selStart, end);
                } else {
                    editInput.setSelection(end);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // request focus
        editInput.requestFocus();
    }


    /**
     * Keeps the keyboard and the voice panel from showing together: opening the keyboard closes
     * the panel.
     */
    @Override
    public void onKeyBoardStateChange(boolean open) {
        if (open) {
            closeVoiceLayout();
        }
    }


    /**
     * @describe 展示语音布局
     */
    private void showVoiceLayout() {
        // getSearchWords returns the listed permissions that are still needed, so an empty list
        // means audio recording is allowed. If so, the voice fragment is created once under its
        // tag and shown again later. Without the permission and without the stored privacy
        // agreement, a secondary action prompt is shown whose agree button runs this method again;
        // otherwise the missing list is passed to addSearchHistory.
        if (getActivity() == null || !isAdded() || mPresenter == null) {
            return;
        }
        List<String> needPermissions = ((SearchContract.SearchPresenter) mPresenter).getSearchWords(Manifest.permission.RECORD_AUDIO);
        boolean hasPermission = needPermissions.isEmpty();
        boolean isAuthorize = SharedPreferenceCache.getInstance(getActivity()).getBoolean(
                "agree_audio_privacy", false);
        if (hasPermission) {
            // Hides the keyboard before showing the panel, since both take the lower part of the
            // screen.
            onInputSoftHidden(true);
            Fragment fragment = getChildFragmentManager().findFragmentByTag("voice_layout_key");
            if (fragment == null) {
                fragment = BusinessServiceHub.getInstance().getFolderActionHandler().createFolderFragment(true);
                // State loss is allowed, so this can run after the activity state is saved without
                // throwing.
                getChildFragmentManager().beginTransaction().add(
                        R.id.fr_voice_layout, fragment, "voice_layout_key").commitAllowingStateLoss();
            } else {
                getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
            }
            if (voiceLayout != null) {
                voiceLayout.setVisibility(View.VISIBLE);
            }

            if (recordIcon != null) {
                recordIcon.setSelected(true);
            }

            titleText.setText(getString(R.string.find_answer_by_voice));

        } else if (!isAuthorize) {
            BusinessServiceHub.getInstance().getActionClickBinder().setSecondaryAction(getActivity(),
                    new OnActionClickListener() {
                        @Override
                        public void onAgreeClick() {
                            triggerVoiceLayout(FindAnswerByTextNewYoungFragment.this);
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        } else {
            ((SearchContract.SearchPresenter) mPresenter).addSearchHistory(needPermissions, getActivity());
        }
    }

    /**
     * Undoes showVoiceLayout: hides the container, clears the record icon, shows the keyboard and
     * restores the text title. The child fragment is only hidden, so the next show reuses it.
     */
    public void closeVoiceLayout() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (voiceLayout != null) {
            voiceLayout.setVisibility(View.GONE);
        }
        if (recordIcon != null) {
            recordIcon.setSelected(false);
        }
        onInputSoftHidden(false);
        titleText.setText(getString(R.string.find_answer_by_text));

        Fragment fragment = getChildFragmentManager().findFragmentByTag("voice_layout_key");
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * @describe 展示搜索结果
     */
    private void showSearchResult(boolean fromUser) {
        // Returns early on empty input or when detached, so callers can call it without checking.
        if (TextUtils.isEmpty(searchContent) || getActivity() == null || !isAdded()) {
            return;
        }
        onInputSoftHidden(true);
        // Only user-started searches upload the search operation.
        if (fromUser) {
            uploadSearchOperation();
        }
        //Log
        EventTracker.instance.startTimer("6211");
        EventTracker.instance.addTimerDetails("6211", null, "searchResult", "text");

        Fragment searchResultFragment = getChildFragmentManager().findFragmentByTag("search_result_key");
        // The result fragment is created with the first query only; for later queries the existing
        // fragment is shown and the new text is sent as event 131.
        if (searchResultFragment == null) {
            searchResultFragment = SearchResultFragment.newInstance(searchContent, "st_search_answer?", "charactertab");
            getChildFragmentManager().beginTransaction().add(
                    R.id.ll_h5_content, searchResultFragment, "search_result_key").commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(searchResultFragment).commitAllowingStateLoss();

            Event event = new Event(131, searchContent);
            EventDispatcher.getInstance().sendEvent(event);
        }
        CtjManager.getInstance().addAct("50334", "act_id", "50334", "query", searchContent);
        trackTextSearchPage();
        if (h5ContentLayout != null) {
            h5ContentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void trackTextSearchPage() {
        EventTracker.instance.createEvent("textSearch", "view", "page")
                .onEvent("6310");
    }

    /**
     * Hides the results container and the result fragment; the fragment stays in the manager so
     * showSearchResult can reuse it.
     */
    public void closeSearchResultLayout() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (h5ContentLayout != null) {
            h5ContentLayout.setVisibility(View.GONE);
        }

        Fragment searchResultFragment = getChildFragmentManager().findFragmentByTag("search_result_key");
        if (searchResultFragment != null) {
            getChildFragmentManager().beginTransaction().hide(searchResultFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The padding view and the tip swap visibility, so exactly one of them is shown.
     */
    @Override
    public void onClipBoardTipsUpdate(boolean show, String content) {
        clipboardTipLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        paddingView.setVisibility(show ? View.GONE : View.VISIBLE);
        clipboardTipText.setText(content);
    }


    /**
     * Casts the host to FindAnswerByTextNewActivity, so the host must be that class or the cast
     * throws. Hiding still runs while the activity is finishing, but showing is skipped then, and
     * nothing runs once it is destroyed. The window soft-input mode is also set, so the state
     * holds when the window regains focus.
     */
    public void onInputSoftHidden(boolean isHide) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        FindAnswerByTextNewActivity activity1 = (FindAnswerByTextNewActivity) activity;
        if (isHide) {
            activity1.hideInput();
            activity1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            if (activity.isFinishing()) {
                return;
            }
            activity1.showInput(editInput);
            activity1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults counts as denied. On a grant, the flag keeps the next onResume
        // from checking the clipboard. On a denial a toast is shown, and the stored reject flag
        // decides the outcome: if set it is cleared and the screen stays; if not set the screen
        // closes.
        if (requestCode == 2001) {
            if (grantResults.length > 0 && PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                resumeFromPermission = true;
                showVoiceLayout();
            } else {
                boolean rejected = SharedPreferenceCache.getDefaultInstance().getBoolean("key_voice_search_reject_permission", false);
                WenkuToast.showShort(getActivity(), "语音识别需要开启录音权限，请在设置中开启");
                if (rejected) {
                    SharedPreferenceCache.getDefaultInstance().commitBoolean("key_voice_search_reject_permission", false);
                } else {
                    finishActivity();
                }

            }
        }

    }

    /**
     * Hides the keyboard before closing. The fade transition is skipped when the screen was opened
     * with a prefilled type 1 word. Any exception, such as a null activity, is caught and printed.
     */
    public void finishActivity() {
        try {
            onInputSoftHidden(true);
            getActivity().supportFinishAfterTransition();
            if (inputType != 1 || TextUtils.isEmpty(searchWord)) {
                getActivity().overridePendingTransition(R.anim.fade_animation, R.anim.fade_animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls setShowSoftInputOnFocus(false) through reflection so that focusing the editor does not
     * open the keyboard; if the lookup or call fails, the exception is printed and the editor
     * keeps its normal behavior.
     */
    public void disableShowSoftInput() {
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editInput, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list becomes one item of view type 2. Otherwise every item is set to view
     * type 3 in place, so the caller's list is changed. The adapter and its layout manager are
     * created on the first call and refreshed with the current query after that.
     */
    public void onSearchSugDataReturn(List<SearchSugEntity.SugItem> searchSugList) {
        if (getActivity() == null) {
            return;
        }
        if (searchSugList == null || searchSugList.size() == 0) {
            searchSugList = new ArrayList<>();
            searchSugList.add(new SearchSugEntity.SugItem(2));
        } else {
            for (SearchSugEntity.SugItem item : searchSugList) {
                item.viewType = 3;
            }
        }
        if (sugAdapter == null) {
            sugRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            sugAdapter = new SearchSugAdapter(getActivity(), this, searchSugList, searchContent);
            sugRecyclerView.setAdapter(sugAdapter);
        } else {
            sugAdapter.setSearchSugList(searchSugList, searchContent);
            sugAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void goSearchResultActivity(String content) {
        this.searchContent = content;
        editInput.setText(this.searchContent);
        performSearch(true, true);
    }

}
