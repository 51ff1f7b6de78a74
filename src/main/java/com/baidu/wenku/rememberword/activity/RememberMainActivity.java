package com.baidu.wenku.rememberword.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.fragment.RememberMainFragment;
import com.baidu.wenku.uniformcomponent.ui.activity.TabContainerFrActivity;

/**
 * 背单词主页面：计划与单词本两个标签
 */
public class RememberMainActivity extends TabContainerFrActivity {

    public static void start(Context context) {
        start(context, RememberMainFragment.POSITION_ITEM_PLAN);
    }

    /**
     * position picks the tab that opens first: POSITION_ITEM_PLAN or POSITION_ITEM_WORD_BOOK.
     */
    public static void start(Context context, int position) {
        if (context != null) {
            Intent intent = new Intent(context, RememberMainActivity.class);
            intent.putExtra(RememberMainFragment.KEY_ITEM_POSITION, position);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void getExtraData(Intent intent) {
        intent.putExtra(FROM_PAGE, REMEMBER_WORD_PAGE);
        super.getExtraData(intent);
        Fragment fragment = new RememberMainFragment();
        Bundle arguments = new Bundle();
        arguments.putString(FROM_PAGE, REMEMBER_WORD_PAGE);
        arguments.putInt(RememberMainFragment.KEY_ITEM_POSITION,
                intent.getIntExtra(RememberMainFragment.KEY_ITEM_POSITION, RememberMainFragment.POSITION_ITEM_PLAN));
        fragment.setArguments(arguments);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, FRAGMENT_TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
