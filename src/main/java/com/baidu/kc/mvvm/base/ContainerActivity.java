package com.baidu.kc.mvvm.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Page that shows one fragment, named by its canonical class name in the FRAGMENT extra; the
 * intent's extras are its arguments. BaseViewModel.startContainerActivity opens it.
 */
public class ContainerActivity extends FragmentActivity {
    public static final String FRAGMENT = "fragment";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        if (savedInstanceState != null) {
            return;
        }
        String name = getIntent().getStringExtra(FRAGMENT);
        if (name == null) {
            finish();
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), name);
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commit();
    }
}
