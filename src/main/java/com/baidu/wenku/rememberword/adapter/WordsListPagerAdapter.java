/*
 * Supplies the three pages of a ViewPager2 word-list screen and the matching tab views. The page
 * count comes from TabHelper.tabTitles, and createFragment maps positions to fragments in the same
 * order as those titles: 0 exam, 1 abroad, 2 others.
 */
package com.baidu.wenku.rememberword.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.fragment.WordsListMainAbroadFragment;
import com.baidu.wenku.rememberword.fragment.WordsListMainExamFragment;
import com.baidu.wenku.rememberword.fragment.WordsListMainOthersFragment;

/**
 * @ClassName WordsListPagerAdapter
 */
public class WordsListPagerAdapter extends FragmentStateAdapter {
    public WordsListPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 1 or 2 falls through to the exam page, which is position 0 in
        // the title order.
        if (position == 2) {
            return new WordsListMainOthersFragment();
        }
        if (position == 1) {
            return new WordsListMainAbroadFragment();
        }
        //default return Exam Fragment
        return new WordsListMainExamFragment();
    }

    @Override
    public int getItemCount() {
        return TabHelper.tabTitles.length;
    }

    public static class TabHelper {
        public static int[] tabTitles = new int[]{R.string.exam, R.string.abroad, R.string.others};

        /**
         * position indexes tabTitles directly, so it must be 0 to 2, and the tab view is inflated
         * without a parent.
         */
        public static View createTabView(@NonNull Context context, int position) {
            View tabView = LayoutInflater.from(context).inflate(R.layout.view_wordslist_tab_item, null);
            TextView textView = tabView.findViewById(R.id.tab_name);
            textView.setText(tabTitles[position]);
            return tabView;
        }
    }
}
