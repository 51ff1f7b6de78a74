/*
 * Serves `MainTabFragment` as the home page and relays attach and detach to its tab-state hooks;
 * any other fragment, including null, is ignored.
 */
package com.baidu.student.main

import androidx.fragment.app.Fragment
import com.baidu.student.main.view.MainTabFragment
import com.baidu.wenku.uniformbusinesscomponent.PageFragmentHost

class MainTabController : PageFragmentHost {
    override fun createHomeFragment(): Fragment = MainTabFragment()

    override fun detachFragment(fragment: Fragment?) {
        if (fragment is MainTabFragment) {
            fragment.onTabSelected()
        }
    }

    override fun attachFragment(fragment: Fragment?) {
        if (fragment is MainTabFragment) {
            fragment.onTabUnSelected()
        }
    }
}
