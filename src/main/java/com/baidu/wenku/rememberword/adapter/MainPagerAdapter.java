/*
 * Supplies the pages of a fragment-hosted ViewPager2 and the custom views for their matching tabs.
 * createFragment returns the words page for position 1 and the plan page for any other position.
 * The page count is the length of tabNames. tabNames, tabIcons and the positions in createFragment
 * must therefore stay index-aligned: index 0 is the plan page and index 1 is the words page.
 */
package com.baidu.wenku.rememberword.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.fragment.MainPlanFragment;
import com.baidu.wenku.rememberword.fragment.MainWordsFragment;

public class MainPagerAdapter extends FragmentStateAdapter
{
    public MainPagerAdapter(@NonNull Fragment fragment)
    {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position)
    {
        // Only position 1 maps to the words page, so position 0, and any other value, falls
        // through to the plan page.
        if (position == 1)
        {
            return new MainWordsFragment();
        }
        else
        {
            return new MainPlanFragment();
        }
    }

    @Override
    public int getItemCount()
    {
        // The page count follows the label array, so a new page needs a label, an icon at the same
        // index and a branch in createFragment.
        return MainTabs.tabNames.length;
    }

    public static class MainTabs
    {
        public static int[] tabNames = new int[]
                {
                        R.string.my_plan,
                        R.string.my_words,
                };

        public static int[] tabIcons = new int[]
                {
                        R.drawable.ic_my_plan,
                        R.drawable.ic_my_words
                };

        /**
         * The view is inflated without a parent, so whoever adds the tab supplies its layout
         * params. pos must be below the length of both arrays, or the array lookups throw
         * ArrayIndexOutOfBoundsException.
         */
        public static View createTabView(Context context, int pos)
        {
            View tab = LayoutInflater.from(context).inflate(R.layout.view_main_tab_item, null);
            ImageView icon = tab.findViewById(R.id.tab_icon);
            icon.setImageResource(tabIcons[pos]);

            TextView textView = tab.findViewById(R.id.tab_name);
            textView.setText(tabNames[pos]);
            return tab;
        }
    }
}
