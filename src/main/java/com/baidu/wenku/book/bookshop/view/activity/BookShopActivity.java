/*
 * Hosts the book shop screen inside the shared tab container activity. Once the launch intent has
 * been read, it places a new BookShopFragment into the container view.
 */
package com.baidu.wenku.book.bookshop.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookshop.view.fragment.BookShopFragment;
import com.baidu.wenku.uniformcomponent.ui.activity.TabContainerFrActivity;

/**
 * 书城Activity
 */
public class BookShopActivity extends TabContainerFrActivity implements View.OnClickListener {

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        // The tag given to replace is the container activity's name, not the fragment's. The
        // state-loss commit lets the swap go ahead even after the activity's state has been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new BookShopFragment(), "TabContainerFrActivity");
        transaction.commitAllowingStateLoss();
    }
}
