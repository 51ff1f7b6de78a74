/*
 * Shows the help screen: a back button that closes it, a fixed title and a vertical list of help
 * entries. initViews connects the list to an adapter, then creates the presenter and asks it for
 * data. The data comes back through loadData on the same call stack. onDestroy detaches the
 * activity from the presenter.
 */
package com.baidu.wenku.newscanmodule.help.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.help.model.HelpInfo;
import com.baidu.wenku.newscanmodule.help.presenter.HelpPresenter;
import com.baidu.wenku.newscanmodule.help.view.adapter.NewScanHelpAdapter;
import com.baidu.wenku.newscanmodule.help.view.contract.HelpView;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;

import java.util.List;

public class NewScanHelpActivity extends BaseActivity implements HelpView {

    public HelpPresenter presenter;
    public IRecyclerView recyclerView;
    public NewScanHelpAdapter adapter;
    public WKTextView titleView;
    public View backButton;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_new_scan_help;
    }

    /**
     * The adapter must be built and set before presenter.loadData runs. The presenter calls
     * loadData here synchronously, and that call uses adapter.
     */
    @Override
    public void initViews() {
        backButton = findViewById(R.id.backbutton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (WKTextView) findViewById(R.id.title);
        titleView.setText("扫一扫可以做什么？");
        recyclerView = (IRecyclerView) findViewById(R.id.listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new NewScanHelpAdapter(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setIAdapter(adapter);
        presenter = new HelpPresenter(this);
        presenter.loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the view makes later presenter calls skip delivery instead of reaching this
        // destroyed activity.
        presenter.setView(null);
    }

    @Override
    public void loadData(List<HelpInfo> helpInfos) {
        // A null list is ignored, which keeps whatever the adapter already shows.
        if (helpInfos != null) {
            adapter.setHelpInfos(helpInfos);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
