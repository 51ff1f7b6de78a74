/*
 * Shows an answer detail page: an AnswerDetailH5Fragment child fills the body, and a header lets
 * the user view, edit, clear or resubmit the query. The header has two modes: a collapsed result
 * bar showing queryWord, and an expanded input with a length counter and a clear button. onClick
 * switches between these modes and toggles the soft keyboard through the host
 * AnswerDetailActivity. queryWord is shared state: afterTextChanged rewrites it from the input on
 * every edit, and the search, clear and mode handlers read or reset it. initViews uses the values
 * set by getExtraData, so they must be in place before it runs.
 */
package com.baidu.wenku.findanswer.search.fragment;

import com.baidu.wenku.h5module.hades.view.AnswerDetailH5Fragment;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.base.mvp.BaseMFragment;
import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.search.contract.SearchContract;
import com.baidu.wenku.findanswer.search.view.AnswerDetailActivity;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;

import component.toolkit.utils.toast.WenkuToast;

public class AnswerDetailFragment extends BaseMFragment<SearchContract.SearchPresenter>
        implements TextWatcher, View.OnClickListener, SearchContract.ClipBoardView {
    /**
     * Parameters passed to the H5 child page; when empty, no child page is loaded.
     */
    private String urlParams;
    private ViewGroup searchResultContainer;
    private ViewGroup searchInputContainer;
    private View searchEntry;
    private WKEditText inputEditText;
    private TextView limitText;
    private ImageView clearButton;
    /**
     * Current query text, kept in step with the input by afterTextChanged and reset to empty by
     * both clear buttons.
     */
    private String queryWord;
    private TextView searchResultText;
    /**
     * Source tag that picks which route the search button opens.
     */
    private String from;

    public AnswerDetailFragment() {
    }

    /**
     * Stores the three values in the fragment arguments under the same keys that getExtraData
     * reads.
     */
    public static AnswerDetailFragment newInstance(String urlParams, String queryWord, String from) {
        AnswerDetailFragment answerDetailActivity = new AnswerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url_params", urlParams);
        bundle.putString("query_word", queryWord);
        bundle.putString("from", from);
        answerDetailActivity.setArguments(bundle);
        return answerDetailActivity;
    }

    /**
     * Fields are set only when the given bundle is non-null. Absent keys fall back to an empty
     * string, so the later isEmpty checks treat them as not provided.
     */
    @Override
    public void getExtraData(Bundle savedInstanceState) {
        super.getExtraData(savedInstanceState);
        if (savedInstanceState != null) {
            urlParams = savedInstanceState.getString("url_params", "");
            queryWord = savedInstanceState.getString("query_word", "");
            from = savedInstanceState.getString("from", "");
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_answer_detail_layout;
    }

    /**
     * Keeps the first presenter and ignores later calls, so it cannot be swapped once set.
     */
    @Override
    public void setPresenter(SearchContract.SearchPresenter searchPresenter) {
        if (mPresenter == null) {
            mPresenter = searchPresenter;
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        // Every lookup goes through mContainer, which must already hold this layout's views.
        searchResultContainer = mContainer.findViewById(R.id.ll_search_result);
        searchInputContainer = mContainer.findViewById(R.id.rl_search_input);
        searchEntry = mContainer.findViewById(R.id.txt_search);
        inputEditText = mContainer.findViewById(R.id.edit_input);
        limitText = mContainer.findViewById(R.id.txt_limit);
        clearButton = mContainer.findViewById(R.id.iv_clear);
        View searchResultClear = mContainer.findViewById(R.id.iv_search_result_clear);
        View searchShrink = mContainer.findViewById(R.id.tv_shrink);
        View answerRecord = mContainer.findViewById(R.id.iv_answer_record);
        searchResultText = mContainer.findViewById(R.id.txt_search_result);

        ImageView backButton = mContainer.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        answerRecord.setOnClickListener(this);

        searchResultContainer.setOnClickListener(this);
        searchEntry.setOnClickListener(this);
        searchResultClear.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchShrink.setOnClickListener(this);

        // Because the watcher is registered here, the later setText calls in onClick also run
        // afterTextChanged.
        inputEditText.addTextChangedListener(this);

        LinearLayout linearTopLayout = mContainer.findViewById(R.id.find_answer_result_top_container);
        if (linearTopLayout != null) {
            // The status bar height is applied as top padding only when the layout leaves that
            // padding at zero, so any padding already given is kept.
            if (linearTopLayout.getPaddingTop() == 0) {
                final int statusbarheight = SystemUtil.getStatusBarHeight(mContext);
                linearTopLayout.setPadding(linearTopLayout.getPaddingLeft(), statusbarheight,
                        linearTopLayout.getPaddingRight(),
                        linearTopLayout.getPaddingBottom());
            }
        }

        if (!TextUtils.isEmpty(queryWord)) {
            searchResultText.setText(queryWord);
        }

        // The page opens in collapsed result mode, so the keyboard starts hidden.
        onInputSoftHidden(true);

        if (!TextUtils.isEmpty(urlParams)) {
            loadH5Fragment();
        }
    }

    // 加载h5页面
    private void loadH5Fragment() {
        // Returns early while the host activity is missing, finishing or destroyed, or when the
        // fragment is not added, since the child transaction needs an attached fragment.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (TextUtils.isEmpty(urlParams) || !isAdded()) {
            return;
        }

        // replace swaps out any earlier child in ll_h5_content, so only one page shows at a time.
        // commitAllowingStateLoss does not throw if state was already saved, but the change may
        // then be lost on restore.
        Fragment answerDetailH5Fragment = AnswerDetailH5Fragment.newInstance(urlParams);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.ll_h5_content, answerDetailH5Fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // 搜索
        if (v.getId() == R.id.txt_search) {
            // With an empty query, a toast is shown and the page stays open.
            if (TextUtils.isEmpty(queryWord)) {
                WenkuToast.showShort(getActivity(), getActivity().getString(R.string.search_content_empty));
                return;
            }
            // 点击进入搜索结果页面
            String uri = "bdwkst://student/operation?type=184&word=" + Uri.encode(queryWord);
            if (!TextUtils.isEmpty(from) && !TextUtils.equals(from, "charactertab")) {
                uri = "bdwkst://student/operation?type=182&word=" + Uri.encode(queryWord);
            }
            if (getActivity() != null && !TextUtils.isEmpty(uri)) {
                ServiceLocator.getInstance().getAppService().route(getActivity(), uri);
            }
            // The page closes after routing, whether or not a route was issued.
            finishActivity();
        } else if (v.getId() == R.id.iv_back) { // 关闭页面
            finishActivity();
        } else if (v.getId() == R.id.iv_clear) { // 清除内容
            // setText on the input fires afterTextChanged, which reads queryWord back as empty and
            // hides the counter and clear button. The result bar text has to be cleared
            // separately.
            queryWord = "";
            searchResultText.setText("");
            inputEditText.setText(queryWord);
            EventTracker.instance.createEvent("appWordsearchDetail", "clk", "zhansouClear").onEvent("6351");
        } else if (v.getId() == R.id.iv_search_result_clear) { //清除搜索结果
            // Clears the query and switches from the result bar to an empty input without showing
            // the keyboard.
            queryWord = "";
            searchResultText.setText("");
            inputEditText.setText(queryWord);
            searchInputContainer.setVisibility(View.VISIBLE);
            searchEntry.setVisibility(View.VISIBLE);
            searchResultContainer.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_answer_record) {
            // Opens another screen by a fixed route and records the click with both tracking
            // services.
            ServiceLocator.getInstance().getAppService().route(
                    (Activity) getContext(),
                    "bdwkst://student/operation?type=136&tab=learn&index=0&pos=0&smooth=1");
            com.baidu.wenku.ctjservicecomponent.CtjManager.getInstance().addAct("50583");
            EventTracker.instance
                    .createEvent("appWordsearchDetail", "clk", "soutiHistory")
                    .onEvent("6351");
        } else if (v.getId() == R.id.ll_search_result) {
            // Expands into input mode. setText triggers afterTextChanged with the same text, so
            // queryWord is unchanged and the counter refreshes.
            inputEditText.setText(queryWord);
            searchInputContainer.setVisibility(View.VISIBLE);
            searchEntry.setVisibility(View.VISIBLE);
            searchResultContainer.setVisibility(View.GONE);
            if (TextUtils.isEmpty(queryWord)) {
                clearButton.setVisibility(View.GONE);
                limitText.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                limitText.setVisibility(View.VISIBLE);
                // The cursor move is posted so it runs after the current setText and visibility
                // changes are handled. It reads queryWord when it runs, which places the cursor at
                // the end.
                inputEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        inputEditText.setSelection(queryWord.length());
                    }
                });
            }
            onInputSoftHidden(false);
        } else if (v.getId() == R.id.tv_shrink) {
            // Collapses back to the result bar with the current text and hides the keyboard. The
            // H5 page is not reloaded for an edited query.
            searchResultText.setText(queryWord);
            searchInputContainer.setVisibility(View.GONE);
            searchEntry.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.VISIBLE);
            onInputSoftHidden(true);
        }
    }

    /**
     * 键盘显示/隐藏
     *
     * @param status 是否隐藏
     */
    public void onInputSoftHidden(boolean status) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        try {
            // If the host is another activity, the cast throws ClassCastException; the catch below
            // prints it and leaves the keyboard as it is.
            AnswerDetailActivity answerSearchActivity = (AnswerDetailActivity) activity;

            if (status) {
                answerSearchActivity.hideInput();
                answerSearchActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            } else {
                if (!answerSearchActivity.isFinishing()) {
                    answerSearchActivity.showInput(inputEditText);
                    answerSearchActivity.getWindow()
                            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Hides the keyboard first, then finishes the host activity if one is attached. Any exception
     * is only printed.
     */
    public void finishActivity() {
        try {
            onInputSoftHidden(true);
            if (getActivity() != null) {
                getActivity().finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the whole text back into queryWord on every edit, so queryWord always matches the
        // input.
        queryWord = inputEditText.getEditableText().toString();
        onClipBoardTipsUpdate(false, "");
        // Empty text hides the counter and clear button and uses the normal text style. Otherwise
        // the counter and clear button are shown and the text is bold.
        if (TextUtils.isEmpty(queryWord)) {
            limitText.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            inputEditText.setNormalText();
        } else {
            String countTextSpan = "<font color='#B8B8B8'>";
            // The counter color changes once the length reaches 200. For example, 12 characters
            // render as 12/200 in #B8B8B8, and 200 or more characters render in #F8591A. The
            // length is not capped here.
            if (queryWord.length() >= 200) {
                countTextSpan = "<font color='#F8591A'>";
            }
            limitText.setText(Html.fromHtml(countTextSpan + queryWord.length() + "</font>" + "/" +
                    200));
            limitText.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
            inputEditText.setBoldText();
        }
    }

    @Override
    public void onClipBoardTipsUpdate(boolean forceClear, String clipBoardValue) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
