/*
 * Declares attaching and detaching a given Fragment and a factory method that returns a home
 * Fragment.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import androidx.fragment.app.Fragment;

public interface PageFragmentHost {
    void detachFragment(Fragment fragment);
    void attachFragment(Fragment fragment);
    Fragment createHomeFragment();
}
