/*
 * Shows a text question search screen tied to one page of a book. launch packs the book id, name,
 * cover URL and page index into an Intent, and getExtraData reads them back into fields. initViews
 * fills the header with the book name and cover and adds a FindAnswerByTextFragment into the input
 * box container; it relies on getExtraData having already set bookName and bookCoverUrl. Keyboard
 * callbacks and the fragment's input-mode callbacks all go through updateKeyboardLayout, which
 * collapses the book header and puts the fragment in focus mode.
 */
package com.baidu.wenku.findanswer.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.RoundImageView;

/**
 * 单页文字搜题页面
 */
public class FindAnswerByTextWithChapterActivity extends BaseFragmentActivity implements View.OnClickListener,
        FindAnswerByTextFragment.InputModeListener, SoftHideKeyBoardUtil.KeyBoardListener {
    /**
     * These extra keys are shared by launch and getExtraData, so a key changed on one side alone
     * leaves the matching field null, or -1 for the page index.
     */
    public static final String KEY_BOOK_ID = "key_book_id";
    public static final String KEY_BOOK_PAGE_INDEX = "key_book_page_index";
    public static final String KEY_BOOK_COVER_URL = "key_book_cover_url";
    public static final String KEY_BOOK_NAME = "key_book_name";

    public String bookId;
    public String bookCoverUrl;
    public String bookName;
    public int pageIndex;
    public ImageView backButton;
    public ImageView cameraButton;
    public LinearLayout bookDescLayout;
    public RoundImageView bookCover;
    public TextView bookNameText;
    public FindAnswerByTextFragment findAnswerFragment;
    public FrameLayout inputBoxLayout;

    public static void launch(Context context, String bookId,
                              String bookName, String bookCoverUrl,
                              int pageIndex) {
        Intent intent = new Intent(context, FindAnswerByTextWithChapterActivity.class);
        intent.putExtra(KEY_BOOK_ID, bookId);
        intent.putExtra(KEY_BOOK_PAGE_INDEX, pageIndex);
        intent.putExtra(KEY_BOOK_COVER_URL, bookCoverUrl);
        intent.putExtra(KEY_BOOK_NAME, bookName);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_find_answer_searchbytext_withchapter_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the keyboard listener, which is what makes
        // onKeyBoardStateChange fire.
        SoftHideKeyBoardUtil.assistActivityWithListener(this, this);
        CtjManager.getInstance().addAct("50107");
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        this.bookId = intent.getStringExtra(KEY_BOOK_ID);
        this.bookName = intent.getStringExtra(KEY_BOOK_NAME);
        this.bookCoverUrl = intent.getStringExtra(KEY_BOOK_COVER_URL);
        // A missing page index becomes -1.
        this.pageIndex = intent.getIntExtra(KEY_BOOK_PAGE_INDEX, -1);
    }

    @Override
    public void initViews() {
        super.initViews();
        backButton = (ImageView) findViewById(R.id.find_answer_bytext_withchapter_goto_back);
        backButton.setOnClickListener(this);
        cameraButton = (ImageView) findViewById(R.id.find_answer_bytext_withchapter_goto_camera);
        cameraButton.setOnClickListener(this);
        bookDescLayout = (LinearLayout) findViewById(R.id.find_answer_bytext_withchapter_bookdesll);
        bookCover = (RoundImageView) findViewById(R.id.find_answer_bytext_withchapter_bookcover);
        bookNameText = (TextView) findViewById(R.id.find_answer_bytext_withchapter_bookname);
        bookNameText.setText(bookName);
        inputBoxLayout = (FrameLayout) findViewById(R.id.find_answer_bytext_withchapter_inputboxlayout);
        GlideImageLoader.getInstance().loadImageWithResPlaceholder(this, bookCoverUrl, 6, bookCover);
        findAnswerFragment = FindAnswerByTextFragment.newInstance(null);
        findAnswerFragment.setInputModeChangeListener(this);
        // commitAllowingStateLoss avoids an exception if the activity state was already saved, at
        // the cost of possibly losing this fragment add on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.find_answer_bytext_withchapter_inputboxlayout, findAnswerFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.find_answer_bytext_withchapter_goto_back) {
            finish();
        } else if (v.getId() == R.id.find_answer_bytext_withchapter_goto_camera) {
            BusinessServiceHub.getInstance().getBusinessCallback().openCamera(this);
        }

    }

    @Override
    public void onKeyBoardStateChange(boolean isShow) {//监听键盘是否打开
        // A null fragment counts as not in voice mode. In voice mode the header stays hidden even
        // when the keyboard closes: for isShow false and voice mode true, true is passed on.
        boolean isVoiceMode = null != findAnswerFragment && findAnswerFragment.isVoiceMode();
        updateKeyboardLayout(isShow || isVoiceMode);
    }

    /**
     * true hides the book header and turns on the fragment's focus mode; false shows the header
     * and turns focus mode off. The two always change together.
     */
    private void updateKeyboardLayout(boolean hideDeskLayout) {
        bookDescLayout.setVisibility(hideDeskLayout ? View.GONE : View.VISIBLE);
        if (null != findAnswerFragment) {
            findAnswerFragment.setFocusMode(hideDeskLayout);//聚焦输入框
        }
    }

    /**
     * A switch to text mode and a switch to voice mode both collapse the header. It reappears only
     * when the keyboard closes outside voice mode.
     */
    @Override
    public void onChange2TextMode() {
        updateKeyboardLayout(true);
    }

    @Override
    public void onChange2VoiceMode() {
        updateKeyboardLayout(true);
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public boolean showStatusBar() {
        return true;
    }
}
