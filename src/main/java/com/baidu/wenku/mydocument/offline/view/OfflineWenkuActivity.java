/*
 * Hosts the offline document screen in one fragment container. initViews shows a root
 * OffLineWenKuFragment built from the launch extras, and startNewFragment and startMoveFragment
 * replace it with an animation and a back-stack entry. Fragments register on a separate stack
 * through setSelectedFragment. Back handling lets the fragment on top of that stack consume the
 * press first, then pops the FragmentManager back stack or leaves. startOfflineActivity turns a
 * string map into typed Intent extras.
 */
package com.baidu.wenku.mydocument.offline.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.wenkumove.view.MyWenkuMoveFragment;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 展示离线文库界面
 *
 */
public class OfflineWenkuActivity extends BaseFragmentActivity implements BackHandledInterface {

    /**
     * Fragments registered through setSelectedFragment; entries are removed only by
     * popBackHandedFragmentStack.
     */
    public Stack<OffLineWenKuFragment> stack = new Stack<>();

    /**
     * This keeps its last value when the stack empties, so a fragment that already popped itself
     * may still be asked to handle back.
     */
    public OffLineWenKuFragment currentFragment;

    public PopupWindow mMenuPopupWindow;

    public static void startOfflineActivity(Context context, HashMap<String, String> map) {
        Intent intent = new Intent(context, OfflineWenkuActivity.class);
        getIntentFromMap(intent, map);
        // A non-Activity context such as the application context needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Intent getIntentFromMap(Intent intent, HashMap<String, String> map) {
        Intent newIntent = intent;
        if (newIntent == null) {
            newIntent = new Intent();
        }
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Exact "true" or "false" becomes a boolean, integer text becomes an int, and
                // anything else stays a String; {"fromCurrentVC":"1"} yields int extra 1, which
                // sureExitBeforeTodo reads with getIntExtra.
                if ("true".equals(entry.getValue()) || "false".equals(entry.getValue())) {
                    newIntent.putExtra(entry.getKey(), Boolean.parseBoolean(entry.getValue()));
                } else {
                    if (isInt(entry.getValue())) {
                        newIntent.putExtra(entry.getKey(), Integer.parseInt(entry.getValue()));
                    } else {
                        newIntent.putExtra(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return newIntent;
    }

    /**
     * Decimals, null and out-of-range text such as "3000000000" all fail to parse here, so they
     * stay String extras.
     */
    public static boolean isInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.md_activity_offline_wenku;
    }

    @Override
    public void initViews() {
        OffLineWenKuFragment offLineWenKuFragment = new OffLineWenKuFragment();
        // The launch extras become the root fragment's arguments; this is how entries passed to
        // startOfflineActivity reach it.
        offLineWenKuFragment.setArguments(getIntent().getExtras());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container,
                offLineWenKuFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void startNewFragment(Bundle bundle) {
        OffLineWenKuFragment newFragment = new OffLineWenKuFragment();
        newFragment.setArguments(bundle);
        FragmentManager mgr = getSupportFragmentManager();
        FragmentTransaction transaction = mgr.beginTransaction();
        // The new list slides in from the right and slides out to the left when popped, while the
        // other fragment stays still.
        transaction.setCustomAnimations(R.anim.fragment_right, R.anim.anim_none,
                R.anim.anim_none, R.anim.fragment_left);
        transaction.replace(R.id.fragment_container, newFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        // This runs the replace immediately, so the new fragment is attached before the method
        // returns.
        mgr.executePendingTransactions();
    }

    public void startMoveFragment(Bundle bundle) {
        MyWenkuMoveFragment moveFragment = new MyWenkuMoveFragment();
        moveFragment.setArguments(bundle);
        FragmentManager mgr = getSupportFragmentManager();
        FragmentTransaction transaction = mgr.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_up, R.anim.anim_none,
                R.anim.anim_none, R.anim.fragment_down);
        transaction.replace(R.id.fragment_container, moveFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        mgr.executePendingTransactions();
    }

    @Override
    public void setSelectedFragment(OffLineWenKuFragment selectedFragment) {
        // A fragment that is already registered is not pushed again, so each appears once.
        if (stack.contains(selectedFragment)) {
            return;
        }
        stack.push(selectedFragment);
    }

    @Override
    public void popBackHandedFragmentStack() {
        if (!stack.isEmpty()) {
            stack.pop();
        }
    }

    @Override
    public void onBackPressed() {
        if (!stack.isEmpty()) {
            currentFragment = stack.peek();
        }
        // If the top fragment consumes the press, the back stack is left untouched.
        if (currentFragment != null && currentFragment.onBackPressed())
            return;

        // With no back-stack entries, the default handling leaves the activity; otherwise the last
        // fragment transaction is reversed, and any error from either is ignored.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        try {
            if (count == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } catch (Throwable ignored) { }
    }

    @Override
    public boolean sureExitBeforeTodo() {
        if (!stack.isEmpty()) {
            currentFragment = stack.peek();
        }
        if (currentFragment != null && currentFragment.onBackPressed()) {
            return false;
        }

        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            Intent intent = getIntent();
            if (intent != null && intent.getIntExtra("fromCurrentVC", 0) != 1) {
                String url = "bdwkst://student/operation?tab="
                        + BusinessServiceHub.getInstance().getWenkuBusinessManager().getMainPosition() + "&type=100";
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(this, url);
            }
            try {
                super.onBackPressed();
            } catch (Throwable ignored) { }
        } else {
            try {
                getSupportFragmentManager().popBackStack();
            } catch (Throwable ignored) { }
            return false;
        }

        return super.sureExitBeforeTodo();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }
}
