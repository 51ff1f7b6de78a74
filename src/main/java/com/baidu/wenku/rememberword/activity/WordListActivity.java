/*
 * Opens the word-list screen and fills its tab container with a single WordListFragment configured
 * from launch extras. Either start overload launches it, the second passing plan details such as
 * title, counts, plan id and join and add flags. getExtraData then copies those extras into the
 * fragment's arguments and commits it into the container.
 */
package com.baidu.wenku.rememberword.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.fragment.WordListFragment;
import com.baidu.wenku.uniformcomponent.ui.activity.TabContainerFrActivity;

/**
 * @ClassName WordListActivity
 * @Description 单词列表页面
 */
public class WordListActivity extends TabContainerFrActivity {

    /**
     * Starts the list with no plan extras, so the fragment receives null strings and 0 for the int
     * fields.
     */
    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, WordListActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void start(Context context, String title, String totalWordCnt, String totalParticipantCntStr, int planId,
                             int hasJoin, int canAdd) {
        if (context != null) {
            Intent intent = new Intent(context, WordListActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("totalWordCnt", totalWordCnt);
            intent.putExtra("totalParticipantCntStr", totalParticipantCntStr);
            intent.putExtra("planId", planId);
            intent.putExtra("hasJoin", hasJoin);
            intent.putExtra("canAdd", canAdd);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * "from_page" is put on the intent before super.getExtraData so the base class reads it too;
     * missing int extras default to 0.
     */
    @Override
    public void getExtraData(Intent intent) {
        intent.putExtra("from_page", "wordListFragment");
        super.getExtraData(intent);
        Fragment fragment = new WordListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("from_page", "wordListFragment");
        arguments.putString("title", intent.getStringExtra("title"));
        arguments.putString("totalWordCnt", intent.getStringExtra("totalWordCnt"));
        arguments.putString("totalParticipantCntStr", intent.getStringExtra("totalParticipantCntStr"));
        arguments.putInt("planId", intent.getIntExtra("planId", 0));
        arguments.putInt("hasJoin", intent.getIntExtra("hasJoin", 0));
        arguments.putInt("canAdd", intent.getIntExtra("canAdd", 0));

        fragment.setArguments(arguments);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment replaces anything already in the container under a fixed tag, and
        // commitAllowingStateLoss lets this run even after state has been saved.
        fragmentTransaction.replace(R.id.container, fragment, "TabContainerFrActivity");
        fragmentTransaction.commitAllowingStateLoss();
    }

}
