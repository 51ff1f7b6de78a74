/*
 * Hosts the learn tab for the shell: it creates LearnTabFragment and relays show and hide events
 * to it, ignoring fragments of any other type.
 */
package com.baidu.student.learn

import androidx.fragment.app.Fragment
import com.baidu.student.learn.view.LearnTabFragment
import com.baidu.wenku.uniformbusinesscomponent.FragmentProvider

class LearnTabHandler : FragmentProvider {

    /**
     * Returns a new fragment on each call.
     */
    override fun getCurrentFragment(): Fragment {
        return LearnTabFragment()
    }

    override fun showPageFragment(fragment: Fragment?) {
        if (fragment is LearnTabFragment) {
            fragment.onTabChange()
        }
    }

    override fun hidePageFragment(fragment: Fragment?) {
        if (fragment is LearnTabFragment) {
            fragment.onTabUnSelected()
        }
    }
}
