/*
 * Declares a getter for the current Fragment plus show and hide calls, each given the Fragment to
 * act on.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import androidx.fragment.app.Fragment;

public interface FragmentProvider {
    Fragment getCurrentFragment();

    void hidePageFragment(Fragment fragment);

    void showPageFragment(Fragment fragment);
}
