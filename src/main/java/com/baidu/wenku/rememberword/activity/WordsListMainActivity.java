package com.baidu.wenku.rememberword.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.fragment.WordsListMainFragment;
import com.baidu.wenku.uniformcomponent.ui.activity.TabContainerFrActivity;

/**
 * 全部词书页面：按类别列出可制定计划的词书
 */
public class WordsListMainActivity extends TabContainerFrActivity {

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, WordsListMainActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void getExtraData(Intent intent) {
        intent.putExtra(FROM_PAGE, WORDS_LIST_PAGE);
        super.getExtraData(intent);
        Fragment fragment = new WordsListMainFragment();
        Bundle arguments = new Bundle();
        arguments.putString(FROM_PAGE, WORDS_LIST_PAGE);
        fragment.setArguments(arguments);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, FRAGMENT_TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
