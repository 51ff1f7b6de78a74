// Stands in for the maker's app framework base screen (com.baidu.searchbox.appframework.BaseActivity),
// which its action-bar screens extend: a plain FragmentActivity.
package com.baidu.searchbox.appframework;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
}
