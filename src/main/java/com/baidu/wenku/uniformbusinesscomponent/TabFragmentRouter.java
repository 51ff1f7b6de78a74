/*
 * Declares tab navigation for an Activity: by url and index, by title and sub type, by tab name
 * and index, or by module path. It also declares a page refresh and two Fragment calls, one that
 * sets an index on a given Fragment and one that builds a tab Fragment from an index, a home flag,
 * a category and a title.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface TabFragmentRouter {
    void openTabAt(Activity activity, String url, int index);
    void openSubTab(Activity activity, String title, String subType);
    void refreshPage(Activity activity);
    void openModule(Activity activity, String modulePath);
    void setFragmentIndex(Fragment fragment, int index);
    void selectTabByName(Activity activity, String tabName, int index);
    Fragment createTabFragment(int index, boolean isHome, String category, String title);
}
