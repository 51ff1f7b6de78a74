/*
 * Shows a screen for submitting a question made from text or an image, with subtitles chosen by
 * query type. newInstance packs the arguments and getExtraData reads them back before initViews
 * binds the views, sets the subtitles and registers this fragment as a login listener, which
 * onDestroy removes. A tap on the submit button logs tracking, then submits at once if the user is
 * logged in or opens login otherwise. A successful login with the matching request code resumes
 * the submission. When an image path is present, the image is uploaded through a dialog fragment
 * first and the upload's returned values are submitted; otherwise the text is submitted directly.
 */
package com.baidu.student.passnote.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.baidu.student.passnote.R;
import com.baidu.student.passnote.main.PassNoteHelper;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BosProtocol;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ToastUtils;
import component.toolkit.utils.toast.WenkuToast;

public class SubmitPassNoteFragment extends BaseFragment implements View.OnClickListener, ILoginListener {
    public static final String SHOW_QUERY_RESULT_TYPE = "show_type";
    public static final String PASS_NOTE_SUBMIT_CONTENT = "submit_content";
    /**
     * Defaults to picture mode; getExtraData falls back to the same value when the argument is
     * absent.
     */
    public int showType = SHOW_QUERY_PIC_TYPE;
    public static final String KEY_IMAGE_PATH = "key_image_path";
    public static final String TAG_UPLOAD_IMAGE_DIALOG = "tag_upload_image_dialog";
    public static final int SHOW_QUERY_PIC_TYPE = 0;
    public static final int SHOW_QUERY_TEXT_TYPE = 1;
    public static final String QUERY_RESULT_EMPTY = "query_result_empty";
    public TextView subtitleView, subtitleLastLineView;
    public RelativeLayout submitButton;
    public WKTextView askTextView;
    public String submitContent;
    public String imagePath;
    public boolean queryResultEmpty;

    /**
     * Each value is stored under a key constant that getExtraData reads back, so the two methods
     * must change together; imageUrl is later passed to showUploadDialog as the path to upload.
     */
    public static SubmitPassNoteFragment newInstance(int showType, boolean isResultEmpty,
                                                     String submitContent, String imageUrl) {
        Bundle arguments = new Bundle();
        arguments.putInt(SHOW_QUERY_RESULT_TYPE, showType);
        arguments.putString(PASS_NOTE_SUBMIT_CONTENT, submitContent);
        arguments.putString(KEY_IMAGE_PATH, imageUrl);
        arguments.putBoolean(QUERY_RESULT_EMPTY, isResultEmpty);

        SubmitPassNoteFragment submitQuestionFragment = new SubmitPassNoteFragment();
        submitQuestionFragment.setArguments(arguments);
        return submitQuestionFragment;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_submit_pass_note;
    }

    @Override
    public void getExtraData(Bundle arguments) {
        super.getExtraData(arguments);
        // Missing keys give picture type, null strings and false for the empty-result flag.
        showType = arguments.getInt(SHOW_QUERY_RESULT_TYPE, SHOW_QUERY_PIC_TYPE);
        submitContent = arguments.getString(PASS_NOTE_SUBMIT_CONTENT);
        imagePath = arguments.getString(KEY_IMAGE_PATH);
        queryResultEmpty = arguments.getBoolean(QUERY_RESULT_EMPTY);
    }

    @Override
    public void initViews() {
        super.initViews();

        subtitleView = (TextView) mContainer.findViewById(R.id.submit_pass_note_subtitle);
        subtitleLastLineView = (TextView) mContainer.findViewById(R.id.submit_pass_note_subtitle_last_line);
        submitButton = (RelativeLayout) mContainer.findViewById(R.id.submit_pass_note_btn);

        askTextView = (WKTextView) mContainer.findViewById(R.id.ask_text);

        submitButton.setOnClickListener(this);

        askTextView.setBoldText();

        // Paired with the removal in onDestroy; without this registration onLoginSuccess is never
        // called and a login started from this screen would not resume the submission.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);

        // Must run after the subtitle views are looked up, since it writes to them.
        updateSubtitles();
    }

    @Override
    public void onVisiable() {
        super.onVisiable();
        // An empty result takes priority over the type; otherwise picture type logs one action
        // code and any other type logs another.
        if (!queryResultEmpty) {
            if (showType == SHOW_QUERY_PIC_TYPE) {
                CtjManager.getInstance().addAct("50153");
            } else {
                CtjManager.getInstance().addAct("50157");
            }
        } else {
            CtjManager.getInstance().addAct("50163");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
    }

    private void updateSubtitles() {
        // A type other than the two constants leaves the layout's default subtitle text unchanged.
        if (showType == SHOW_QUERY_PIC_TYPE) {
            subtitleView.setText(getActivity().getString(R.string.submit_pass_note_pic_subtitle));
            subtitleLastLineView.setText(getActivity().getString(R.string.submit_pass_note_pic_subtitle_last_line));
            subtitleLastLineView.setVisibility(View.VISIBLE);
        } else if (showType == SHOW_QUERY_TEXT_TYPE) {
            subtitleView.setText(getActivity().getString(R.string.submit_pass_note_text_subtitle));
            subtitleLastLineView.setVisibility(View.GONE);
        }
    }

    private void submitQuestion() {
        // Either text or an image is enough; if both are empty nothing is sent and only a toast
        // appears.
        if (!TextUtils.isEmpty(submitContent) || !TextUtils.isEmpty(imagePath)) {

            // Blocks repeated taps while the upload runs; both upload callbacks turn clicking back
            // on, and the text path hands the button to PassNoteHelper.submitNote.
            submitButton.setClickable(false);

            // When both text and image are present, the image path wins and submitContent itself
            // is not sent.
            if (!TextUtils.isEmpty(imagePath)) {
                // Upload the image first, then submit with the uploaded result
                try {
                    // The dialog fragment is added under the tag so dismissUploadDialog can find
                    // it again; commitAllowingStateLoss lets the commit go through even after the
                    // fragment's state has been saved.
                    getFragmentManager().beginTransaction().add(
                            BusinessServiceHub.getInstance().getBosProtocol().showUploadDialog(imagePath, new BosProtocol.UploadListener() {
                                @Override
                                public void finish(String result, String content) {
                                    dismissUploadDialog();
                                    // Submits with type 1, the content returned by the upload
                                    // rather than submitContent, and the upload result as the last
                                    // argument.
                                    PassNoteHelper.submitNote(getActivity(), submitButton, content, 1, result);
                                    submitButton.setClickable(true);
                                }

                                @Override
                                public void error(int statusCode, String msg) {
                                    dismissUploadDialog();
                                    WenkuToast.show("提问图片上传失败！请稍后重试！");
                                    submitButton.setClickable(true);
                                }
                            }), TAG_UPLOAD_IMAGE_DIALOG
                    ).commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Text-only submission uses type 0 and an empty string in place of an upload
                // result.
                PassNoteHelper.submitNote(getActivity(), submitButton, submitContent, 0, "");
            }
        } else {
            ToastUtils.showToast("发起不可为空");
        }
    }

    /**
     * Does nothing when the fragment manager is null or the tagged fragment is missing or is not a
     * DialogFragment.
     */
    private void dismissUploadDialog() {
        if (getFragmentManager() != null) {
            Fragment fragment = getFragmentManager().findFragmentByTag(TAG_UPLOAD_IMAGE_DIALOG);
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    private boolean isLoggedIn() {
        return ServiceLocator.getInstance().getAccountService().isLogin();
    }

    private void login() {
        // Request code 69 is matched in onLoginSuccess
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(getActivity(), 69);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_pass_note_btn) {
            // Tracking runs before the login check, so taps that open login are also logged.
            trackSubmitClick();
            if (isLoggedIn()) {
                submitQuestion();
            } else {
                login();
            }
        }
    }

    private void trackSubmitClick() {
        // Uses the same branching as onVisiable, with one more event sent in the picture case.
        if (!queryResultEmpty) {

            if (showType == SHOW_QUERY_PIC_TYPE) {
                CtjManager.getInstance().addAct("50154");
                EventTracker.instance.createEvent("ask", "clk", "setAsk").onEvent("6168");
            } else {
                CtjManager.getInstance().addAct("50158");
            }
        } else {
            CtjManager.getInstance().addAct("50164");
        }
    }

    @Override
    public void onLoginSuccess(int requestCode) {
        // Logins opened with any other request code are ignored here.
        if (requestCode == 69) {
            submitQuestion();
        }
    }

    @Override
    public void onLoginFailed() {
        // Shown for any failed login, whatever the request code.
        WenkuToast.show("登录后才能向学霸提问哦");
    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onLoginStart() {
    }
}
