package com.baidu.wenku.findanswer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.detail.view.activity.FindAsCatalogActivity;
import com.baidu.wenku.findanswer.main.activity.FindAnswerActivity;
import com.baidu.wenku.findanswer.main.activity.FindOnlineClassActivity;
import com.baidu.wenku.findanswer.main.fragment.FindAnswerFragment;
import com.baidu.wenku.findanswer.myanswer.view.activity.AllMyAnswerActivity;
import com.baidu.wenku.findanswer.scan.view.AnswerScanActivity;
import com.baidu.wenku.findanswer.search.view.AnswerDetailActivity;
import com.baidu.wenku.findanswer.search.view.FindAnswerByTextActivity;
import com.baidu.wenku.findanswer.search.view.FindAnswerByTextNewActivity;
import com.baidu.wenku.findanswer.search.view.FindAnswerSearchActivity;
import com.baidu.wenku.findanswer.upload.view.AnswerUploadActivity;
import com.baidu.wenku.onlineclass.detail.view.OnlineClassCatalogActivity;
import com.baidu.wenku.onlineclass.main.fragment.OnlineClassFragment;
import com.baidu.wenku.onlineclass.myonlineclass.MyOlClassActivity;
import com.baidu.wenku.uniformbusinesscomponent.PageNavigator;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

/**
 * Implementation of PageNavigator for Find Answer feature
 * Handles navigation between answer pages, scanning, uploading, and related features
 */
public class FindAnswerNavigator implements PageNavigator {

    /**
     * Only highlightToolView reads this field. It stays null until it is assigned from outside,
     * and while it is null the highlight request is dropped.
     */
    public FindAnswerFragment findAnswerFragment;
    public OnlineClassFragment onlineClassFragment;

    /**
     * Open find answer page
     *
     * @param activity Current activity context
     */
    @Override
    public void resumePage(Activity activity) {
        // Start FindAnswerActivity
        FindAnswerActivity.start(activity, FindAnswerActivity.class);
    }

    /**
     * Open answer scan page
     *
     * @param activity Current activity context
     */
    @Override
    public void pausePage(Activity activity) {
        // A null activity starts nothing and raises no error. The other launch methods follow the
        // same rule.
        if (activity != null) {
            Intent intent = new Intent(activity, AnswerScanActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Open answer scan page with bundle parameters
     *
     * @param activity Current activity context
     * @param bundle   Bundle containing parameters
     */
    @Override
    public void openWithBundle(Activity activity, Bundle bundle) {
        if (activity != null) {
            Intent intent = new Intent(activity, AnswerScanActivity.class);
            // The bundle is nested whole under the single extra "data" rather than merged into the
            // intent. The scan page has to read it back with that key, and a null bundle is stored
            // as a null extra.
            intent.putExtra("data", bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Search answers for the given keyword and open the first result
     *
     * @param activity Current activity context
     * @param data     Search keyword
     * @param callback Callback listener
     */
    @Override
    public void openWithCallback(Activity activity, String data, final ParamsBaseListener callback) {
        // A null or empty keyword skips the search entirely, so the listener gets neither
        // onSuccess nor onError. The same happens when the activity is null.
        if (activity != null && !TextUtils.isEmpty(data)) {
            // Search for answers by keyword (using data as the search keyword)
            AnswerRepository.getInstance().searchByKeyword(
                    data,
                    0,
                    1,
                    new SearchAnswerCallback(this, activity, callback));
        }
    }

    /**
     * Open answer upload page
     *
     * @param activity Current activity context
     */
    @Override
    public void stopPage(Activity activity) {
        if (activity != null) {
            AnswerUploadActivity.startAnserUploadPage(activity);
        }
    }

    /**
     * Open online class page
     *
     * @param activity Current activity context
     */
    @Override
    public void openOnlineClass(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, FindOnlineClassActivity.class));
        }
    }

    /**
     * Open answer detail page
     *
     * @param activity     Current activity context
     * @param answerId     Answer ID
     * @param questionType Question type
     * @param imageUrl     Question image URL
     */
    @Override
    public void sendShareData(Activity activity, String answerId, String questionType, String imageUrl) {
        // The answer id, question type and image URL are passed through unchecked, so null or
        // empty values reach the detail page.
        if (activity != null) {
            AnswerDetailActivity.launch(activity, answerId, questionType, imageUrl);
        }
    }

    /**
     * Open my online class page
     *
     * @param activity Current activity context
     */
    @Override
    public void openMyOnlineClass(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, MyOlClassActivity.class));
        }
    }

    /**
     * Open online class catalog page
     *
     * @param activity Current activity context
     * @param data     Book ID
     * @param position Source value passed as "from"
     */
    @Override
    public void openOnlineCatalog(Activity activity, String data, int position) {
        // The book id is required, and an empty id opens nothing without telling the caller. The
        // position is sent under "from" as an int.
        if (activity != null && !TextUtils.isEmpty(data)) {
            Intent intent = new Intent(activity, OnlineClassCatalogActivity.class);
            intent.putExtra("bookId", data);
            intent.putExtra("from", position);
            activity.startActivity(intent);
        }
    }

    /**
     * Open all my answers page
     *
     * @param activity Current activity context
     */
    @Override
    public void openAllMyAnswers(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, AllMyAnswerActivity.class);
            // Every call opens the page with the section fixed to "university".
            intent.putExtra("section", "university");
            activity.startActivity(intent);
        }
    }

    /**
     * Open search-by-text page with the given text
     *
     * @param activity Current activity context
     * @param name     Text to search
     */
    @Override
    public void showDialog(Activity activity, String name) {
        if (activity != null) {
            // The name is not checked, so a null or empty text is passed to the page as is.
            FindAnswerByTextActivity.launch(activity, name);
        }
    }

    /**
     * Open voice search
     *
     * @param activity Current activity context
     */
    @Override
    public void finishPage(Activity activity) {
        if (activity != null) {
            FindAnswerByTextActivity.launchVoiceSearch(activity);
        }
    }

    /**
     * Open the new search-by-text page with an int parameter
     *
     * @param activity Current activity context
     * @param flag     Flag value
     */
    @Override
    public void setPosition(Activity activity, int flag) {
        if (activity != null) {
            FindAnswerByTextNewActivity.launch(activity, flag);
        }
    }

    /**
     * Open the new search-by-text page with the given text
     *
     * @param activity Current activity context
     * @param textData Text data
     */
    @Override
    public void showMessage(Activity activity, String textData) {
        // Delegates with the flag set to false
        openWithFlag(activity, textData, false);
    }

    /**
     * Open the new search-by-text page with a flag
     *
     * @param activity     Current activity context
     * @param textOrParams Text passed to the page
     * @param isTakePhoto  Flag passed to the page
     */
    @Override
    public void openWithFlag(Activity activity, String textOrParams, boolean isTakePhoto) {
        // showMessage also arrives here, always with isTakePhoto set to false.
        if (activity != null) {
            FindAnswerByTextNewActivity.launch(activity, textOrParams, isTakePhoto);
        }
    }

    /**
     * Highlight tool view in online class
     *
     * @param defaultSelectName Default selected tool name
     */
    @Override
    public void highlightToolView(String defaultSelectName) {
        // The highlight goes only to the online class fragment, never to findAnswerFragment.
        if (onlineClassFragment != null) {
            onlineClassFragment.highLightToolView(defaultSelectName);
        }
    }

    /**
     * Open answer catalog page
     *
     * @param activity Current activity context
     * @param bookId   Answer/Book ID
     * @param from     Source value passed as "from"
     */
    @Override
    public void showTab(Activity activity, String bookId, int from) {
        // This uses the same "bookId" and "from" keys as openOnlineCatalog, but the target is
        // FindAsCatalogActivity. An empty id again opens nothing.
        if (activity != null && !TextUtils.isEmpty(bookId)) {
            Intent intent = new Intent(activity, FindAsCatalogActivity.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("from", from);
            activity.startActivity(intent);
        }
    }

    /**
     * Open answer search page
     *
     * @param activity Current activity context
     * @param key      Search keyword
     * @param from     Source value passed as "from"
     */
    @Override
    public void selectTab(Activity activity, String key, int from) {
        // The keyword is not checked. Unlike showToast, this path also sets "from".
        if (activity != null) {
            Intent intent = new Intent(activity, FindAnswerSearchActivity.class);
            intent.putExtra("keyword", key);
            intent.putExtra("from", from);
            activity.startActivity(intent);
        }
    }

    /**
     * Open answer search page with keyword (jump to FindAnswerSearchActivity)
     *
     * @param activity Current activity context
     * @param keyword  Search keyword
     */
    @Override
    public void showToast(Activity activity, String keyword) {
        if (activity != null) {
            // No "from" extra is added, so the search page falls back to whatever default it reads
            // for that key.
            Intent intent = new Intent(activity, FindAnswerSearchActivity.class);
            intent.putExtra("keyword", keyword);
            activity.startActivity(intent);
        }
    }

}
