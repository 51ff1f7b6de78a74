/*
 * Shows tool entries in a two-column grid and opens an entry's route when it is tapped. initViews
 * wires the back button, title and grid, then asks AiPagePresenter to load the data; the list
 * arrives through initData, which hands it to the adapter. The activity also serves as the import
 * callback. goImportPage binds folder actions to the activity on top of the stack. toLinkImport
 * requires login before binding a URL to a folder. linkImportFailed shows a toast for two failure
 * codes.
 */
package com.baidu.wenku.aicollectmodule.view.activity;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.aicollectmodule.R;
import com.baidu.wenku.aicollectmodule.listener.OnItemClickListener;
import com.baidu.wenku.aicollectmodule.model.entity.AiPageConfigEntity;
import com.baidu.wenku.aicollectmodule.presenter.AiPagePresenter;
import com.baidu.wenku.aicollectmodule.view.adapter.AiPageBItemAdapter;
import com.baidu.wenku.aicollectmodule.view.contract.PageDataView;
import com.baidu.wenku.aicollectmodule.view.widget.DividerGridItemDecoration;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.contract.ImportContracts;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

public class AiPageActivity extends BaseActivity implements View.OnClickListener, PageDataView, ImportContracts.ImportCallbacks {

    public IRecyclerView recyclerView;
    public AiPageBItemAdapter itemAdapter;
    public AiPagePresenter presenter;
    public View backButton;


    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_ai_page_b;
    }

    @Override
    public void initViews() {
        // The presenter gets this activity as its view, and presenter.initData runs last, after
        // the adapter exists, because initData below ignores a list while itemAdapter is null.
        presenter = new AiPagePresenter(this);
        backButton = findViewById(R.id.backbutton);
        backButton.setOnClickListener(this);
        WKTextView titleTV = findViewById(R.id.title);
        titleTV.setText("工具");
        recyclerView = findViewById(R.id.ai_page_b_listview);
        // A span count of 2 places two entries per row, and vertical scrolling is always allowed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        itemAdapter = new AiPageBItemAdapter(this);
        itemAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(1,
                getResources().getColor(R.color.color_f1f1f1)));
        presenter.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only non-null AiPageConfigEntity data with a non-empty routeUrl does anything; it is routed
     * through the app service, so other taps are ignored.
     */
    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object data) {
            if (data != null && data instanceof AiPageConfigEntity) {
                AiPageConfigEntity entity = (AiPageConfigEntity) data;
                if (entity != null) {
                    if (!TextUtils.isEmpty(entity.routeUrl)) {
                        // 跳转到新的页面
                        ServiceLocator.getInstance().getAppService()
                                .route(AiPageActivity.this, entity.routeUrl);

                        // A missing or non-numeric type query parameter makes parseInt throw; the
                        // exception is only printed, and the route has already been opened at that
                        // point.
                        try {
                            Uri uri = Uri.parse(entity.routeUrl);
                            int type = Integer.parseInt(uri.getQueryParameter("type"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
            }
        }
    };


    @Override
    public void initData(final List<AiPageConfigEntity> tabItems) {

        // A null list is skipped, leaving the grid's current items in place.
        if (itemAdapter != null && tabItems != null) {
            itemAdapter.refresh(tabItems);
        }

    }


    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click here closes the page with a
        // slide-out-right exit animation.
        finish();
        overridePendingTransition(R.anim.none, R.anim.slide_out_right);
    }

    @Override
    public void goImportPage() {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();

        // Passes both this activity and the current top of the ActivityStack, which may be a
        // different activity.
        BusinessServiceHub.getInstance().getBookFolderActions().bindActivity(this, topActivity);
    }

    @Override
    public void linkImportFailed(int code) {
        // Codes -1 and -2 get their own messages; any other code shows nothing.
        if (code == -1) {
            WenkuToast.showShort(this, "保存失败，请稍后再试");
        } else if (code == -2) {
            WenkuToast.showShort(this, "保存失败，不支持该链接类型");
        }
    }


    /**
     * 去链接导入
     *
     * @param url
     */
    @Override
    public void toLinkImport(String url) {
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            // Without login, this opens the login page with request code 5 and returns, so no
            // folder binding is done for this url on this call.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 5);
            return;
        }
        BusinessServiceHub.getInstance().getFolderActionHandler().bindFolderItem(this, url);
    }
}
