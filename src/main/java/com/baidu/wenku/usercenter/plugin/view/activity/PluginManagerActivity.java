/*
 * Shows the plugin management screen, a list of plugins that can each be installed or uninstalled.
 * initViews wires the views, creates a PluginListPresenter and asks it to load data. The rows
 * appear when fillData is called, which sets a fresh adapter whose rows are PluginItemView
 * delegates. The activity also registers itself with the presenter as the install callback, so a
 * successful install is forwarded to presenter.markPluginInstalled together with the current
 * adapter.
 */
package com.baidu.wenku.usercenter.plugin.view.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.common.adapter.CommonAdapter;
import com.baidu.common.adapter.delegate.ItemDelegate;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.plugin.presenter.PluginListPresenter;
import com.baidu.wenku.usercenter.plugin.model.PluginInfo;
import com.baidu.wenku.usercenter.plugin.model.PluginItem;
import com.baidu.wenku.usercenter.plugin.model.protocol.PluginInstallCallback;
import com.baidu.wenku.usercenter.plugin.view.item.PluginItemView;
import com.baidu.wenku.usercenter.plugin.view.populate.PluginDataView;

import java.util.List;

/**
 * 插件管理界面
 */
public class PluginManagerActivity extends BaseActivity implements View.OnClickListener,
        PluginInstallCallback, PluginDataView {

    public ImageView backButton;
    public WKTextView titleView;
    public ListView listView;
    public PluginListPresenter presenter;
    /**
     * Stays null until fillData has run; notifyPluginInstallSuccess hands this field to the
     * presenter as it is.
     */
    public CommonAdapter<PluginItem> adapter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_plugin_manager;
    }

    @Override
    public void initViews() {
        // Enter animation for this screen; popActivity plays the matching slide-out to the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.none);
        titleView = (WKTextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.backbutton);
        listView = (ListView) findViewById(R.id.list);
        backButton.setOnClickListener(this);
        presenter = new PluginListPresenter(this);
        presenter.loadData();
        titleView.setText(R.string.uc_plugin_admin);
        presenter.addInstallCallback(this);
    }

    @Override
    public void onDestroy() {
        // Replaces the callback registered in initViews with null before the activity is torn
        // down.
        presenter.addInstallCallback(null);
        super.onDestroy();
    }

    public void popActivity() {
        super.finish();
        ActivityStack.getInstance().finishActivity(this);
        // Comes right after finishing so the slide-out replaces the default exit transition.
        overridePendingTransition(R.anim.none, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backbutton) {
            popActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popActivity();
        }
        // Returns false for every key, even after back has triggered popActivity, so no key event
        // is reported as consumed.
        return false;
    }

    @Override
    public void fillData(List<PluginItem> dataList) {
        // Each call builds a new adapter around the given list, and every row uses PluginItemView
        // whatever its item type.
        adapter = new CommonAdapter<PluginItem>(dataList) {
            @Override
            public ItemDelegate<PluginItem> createItem(Object itemType) {
                return new PluginItemView();
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void notifyPluginInstallSuccess(PluginInfo.PluginType pluginType) {
        // Passes the adapter to the presenter so it can mark the plugin of this type as installed
        // in the list data.
        presenter.markPluginInstalled(adapter, pluginType);
    }
}
