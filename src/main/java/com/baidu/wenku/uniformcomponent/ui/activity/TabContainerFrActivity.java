/*
 * Hosts a tab page with a back button on top of the shared fragment-activity base, and closes
 * itself with a fade-out either on a back-button click or when the event dispatcher delivers event
 * type 123. fromPage comes from the from_page extra in getExtraData, and initViews hides the back
 * button when it names one of five page keys. The handler registered in initViews is removed again
 * in onDestroy. A back press goes first to the fragment tagged FRAGMENT_TAG if it implements
 * OnBackEventListener.
 */
package com.baidu.wenku.uniformcomponent.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.base.listener.OnBackEventListener;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class TabContainerFrActivity extends BaseFragmentActivity implements View.OnClickListener, EventHandler {
    public static final String FRAGMENT_TAG = "TabContainerFrActivity";
    public static final String FROM_PAGE = "from_page";
    public static final String FIND_ONLINE_CLASS_PAGE = "findOnlineClassFragment";
    public static final String FIND_ANSWER_PAGE = "findAnswerfragment";
    public static final String REMEMBER_WORD_PAGE = "rememberWordFragment";
    public static final String WORDS_LIST_PAGE = "wordsListFragment";
    public static final String WORD_LIST_PAGE = "wordListFragment";
    public View backButton;
    public String fromPage;

    /**
     * Starts only when context is an Activity; any other context is silently ignored.
     */
    public static void start(Context context, Class act) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, act);
            context.startActivity(intent);
        }

    }

    /**
     * Like start above, but passes vipIndex as an extra and plays a fade-in entry transition.
     */
    public static void start(Context context, Class act, int vipIndex) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, act);
            intent.putExtra("vipIndex", vipIndex);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.none);
        }

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.tab_container_activity_layout;
    }

    @Override
    public void initViews() {
        super.initViews();

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        // A null or empty fromPage, or any key other than the five listed, leaves the back button
        // visible.
        if (!TextUtils.isEmpty(fromPage)) {
            if (fromPage.equals(FIND_ANSWER_PAGE) || fromPage.equals(FIND_ONLINE_CLASS_PAGE)
                    || fromPage.equals(REMEMBER_WORD_PAGE) || fromPage.equals(WORDS_LIST_PAGE)
                    || fromPage.equals(WORD_LIST_PAGE)) {
                backButton.setVisibility(View.GONE);
            }
        }

        ViewClickUtils.setPressedAlpha(backButton);
        // this page finishes itself when event 123 is dispatched
        EventDispatcher.getInstance().addEventHandler(123, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with addEventHandler in initViews, so the singleton dispatcher stops delivering
        // event 123 to a destroyed activity.
        EventDispatcher.getInstance().removeEventHandler(123, this);
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        fromPage = intent.getStringExtra(FROM_PAGE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            overridePendingTransition(R.anim.none, R.anim.fade_out);
        }
    }

    @Override
    public void onBackPressed() {
        //先执行子类的功能
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // The tagged fragment gets first say; if it returns true it has handled back and the
        // activity stays open.
        if (fragment != null && fragment instanceof OnBackEventListener) {
            if (((OnBackEventListener) fragment).onBackPressEvent()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onEvent(Event event) {
        // Skips events that arrive while already finishing, so a repeated event does not call
        // finish again.
        if (isFinishing()) {
            return;
        }
        if (event.getType() == 123) {
            finish();
            overridePendingTransition(R.anim.none, R.anim.fade_out);
        }
    }
}
