/*
 * Text or voice search screen: hosts a FindAnswerByTextFragment in the input box container, with a
 * back button and a camera shortcut. launch and launchVoiceSearch put the search type (1 for text,
 * 2 for voice) and, for text, the initial content into the intent. getExtraData reads these and
 * addSearchFragment hands them to the fragment, reusing any fragment the fragment manager already
 * holds. A keyboard listener calls changeMode(false) on the fragment whenever the soft keyboard
 * appears. CtjManager logs an act id when the screen is created and when the camera is opened.
 */
package com.baidu.wenku.findanswer.search.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

public class FindAnswerByTextActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String SEARCH_CONTENT_KEY = "search_content_key";
    public static final String SEARCH_TYPE_KEY = "search_type_key";

    public int searchType;
    public String searchContent;
    public static String TAG = FindAnswerByTextActivity.class.getSimpleName();
    public static final int SEARCH_TYPE_TEXT = 1;
    public static final int SEARCH_TYPE_VOICE = 2;

    public ImageView backButton;

    public ImageView cameraButton;

    public FindAnswerByTextFragment searchFragment;

    /**
     * Text search with preset content; the screen slides up from the bottom and fades out on
     * finish.
     */
    public static void launch(Activity activity, String content) {
        Intent startIntent = new Intent(activity, FindAnswerByTextActivity.class);
        startIntent.putExtra(SEARCH_CONTENT_KEY, content);
        startIntent.putExtra(SEARCH_TYPE_KEY, SEARCH_TYPE_TEXT);
        activity.startActivity(startIntent);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
    }

    /**
     * No content extra is set, so searchContent stays null for voice searches.
     */
    public static void launchVoiceSearch(Activity activity) {
        Intent startIntent = new Intent(activity, FindAnswerByTextActivity.class);
        startIntent.putExtra(SEARCH_TYPE_KEY, SEARCH_TYPE_VOICE);
        activity.startActivity(startIntent);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_find_answer_searchbytext_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only keyboard show events act; hide events and callbacks that arrive while
        // searchFragment is still unset are ignored.
        SoftHideKeyBoardUtil.assistActivityWithListener(this, new SoftHideKeyBoardUtil.KeyBoardListener() {

            @Override
            public void onKeyBoardStateChange(boolean isKeyBoardShow) {
                if (isKeyBoardShow && searchFragment != null) {
                    searchFragment.changeMode(false);
                }
            }
        });
        CtjManager.getInstance().addAct("50107");
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);

        // A missing type defaults to text; for any other value, such as 2, the content extra is
        // not read.
        searchType = intent.getIntExtra(SEARCH_TYPE_KEY, SEARCH_TYPE_TEXT);
        if (searchType == SEARCH_TYPE_TEXT) {
            searchContent = intent.getStringExtra(SEARCH_CONTENT_KEY);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        backButton = (ImageView) findViewById(R.id.find_answer_bytext_goto_back);
        backButton.setOnClickListener(this);

        cameraButton = (ImageView) findViewById(R.id.find_answer_bytext_goto_camera);
        cameraButton.setOnClickListener(this);

        addSearchFragment();
    }

    private void addSearchFragment() {
        // After the activity is recreated the fragment manager restores the existing fragment, so
        // reusing it avoids adding a second copy into the same container.
        if (getSupportFragmentManager().findFragmentById(R.id.find_answer_bytext_inputboxlayout)
                instanceof FindAnswerByTextFragment) {
            searchFragment = (FindAnswerByTextFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.find_answer_bytext_inputboxlayout);
            return;
        }
        searchFragment = FindAnswerByTextFragment.newInstance(searchType, searchContent);
        // add rather than replace, since the container was checked above to hold no
        // FindAnswerByTextFragment.
        getSupportFragmentManager().beginTransaction().add(R.id.find_answer_bytext_inputboxlayout, searchFragment).
                commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.find_answer_bytext_goto_back) {
            finish();
        } else if (v.getId() == R.id.find_answer_bytext_goto_camera) {
            // Camera opening is delegated to the business callback, passing this activity as the
            // host.
            BusinessServiceHub.getInstance().getBusinessCallback().openCamera(this);
            CtjManager.getInstance().addAct("50138");
        }
    }

    @Override
    public boolean showStatusBar() {
        return true;
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Fade out, matching the bottom slide-in used by both launch methods.
        overridePendingTransition(R.anim.none, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the fragment receives the result; the superclass handler is not called here.
        if(searchFragment != null) {
            searchFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
