/*
 * Shows the user's learning-history cards and lets them select several in an edit mode and delete
 * them. A presenter loads and deletes records, and it reports back through showLearnHistory and
 * onDeleteHistorySuccess. initViews binds the views and click listeners, creates the presenter and
 * adapter, and subscribes to dispatcher event type 149. The list reloads on every resume and on
 * every type-149 event. The adapter reports its all-checked state through a callback, and
 * refreshSelection uses that to keep the select-all box and delete label in step. onDestroy
 * unsubscribes and drops the presenter, which is why reload paths check it for null.
 */
package com.baidu.wenku.mt.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.adapter.LearnHistoryAdapter;
import com.baidu.wenku.mt.main.presenter.LearnHistoryPresenter;
import com.baidu.wenku.mt.main.fragment.LearnHistoryView;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

public class LearnHistoryActivity extends BaseFragmentActivity implements View.OnClickListener, EventHandler, LearnHistoryView {
    public ImageView backButton;
    public WKTextView cancelText;
    public RelativeLayout selectLayout;
    public CheckBox selectCheckBox;
    public WKImageView editButton;
    public WKTextView deleteText;
    public IRecyclerView historyRecycler;
    public LearnHistoryAdapter historyAdapter;
    public LearnHistoryPresenter presenter;
    /**
     * Holds the adapter's last reported all-checked state; the select-all row toggles from this
     * value rather than from the checkbox.
     */
    public boolean allChecked = false;
    public View recommendButton;
    public View mEmptyView;

    public LearnHistoryActivity() {
    }

    public static void start(Context context) {
        Intent i = new Intent(context, LearnHistoryActivity.class);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_learn_history;
    }

    @Override
    public void initViews() {
        super.initViews();
        setStatusBarColor(this, R.color.color_f5f5f5);
        backButton = (ImageView) findViewById(R.id.iv_back);
        cancelText = (WKTextView) findViewById(R.id.tv_cancel);
        selectLayout = (RelativeLayout) findViewById(R.id.rl_sel);
        selectCheckBox = (CheckBox) findViewById(R.id.cb_sel);
        editButton = (WKImageView) findViewById(R.id.iv_edit);
        deleteText = (WKTextView) findViewById(R.id.tv_delete);
        historyRecycler = (IRecyclerView) findViewById(R.id.recycler_history);
        mEmptyView = findViewById(R.id.empty_view_learn_history);
        recommendButton = findViewById(R.id.material_rec_btn);
        backButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        editButton.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        recommendButton.setOnClickListener(this);
        // Runs after all findViewById calls because it attaches the adapter to historyRecycler.
        initData();
        registerEventHandler(this);

        //CTJ
        CtjManager.getInstance().addAct("50507");
        EventTracker.INSTANCE.createEvent("detail", "view", null).onEvent("6184");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows records that changed while this screen was in the
        // background; the null check skips the reload once onDestroy has cleared the presenter.
        if (presenter != null)
            presenter.loadLearnHistory();
    }

    private void initData() {
        presenter = new LearnHistoryPresenter(this);

        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data until showLearnHistory supplies it; the lambda is its
        // selection callback and receives whether every item is checked.
        historyAdapter = new LearnHistoryAdapter(this, null, allChecked -> refreshSelection(allChecked));
        historyRecycler.setAdapter(historyAdapter);
    }

    /**
     * The delete label's selected state doubles as its enabled flag. For example, 3 checked items
     * select it and put 3 in its text, while 0 resets the plain text and deselects it.
     */
    private void refreshSelection(boolean allChecked) {
        this.allChecked = allChecked;
        selectCheckBox.setChecked(allChecked);
        int count = historyAdapter.getCheckedEntityList().size();
        if (count > 0) {
            deleteText.setSelected(true);
            deleteText.setText(String.format("删除（%s）", count));
        } else {
            deleteText.setSelected(false);
            deleteText.setText("删除");
        }
    }

    private void registerEventHandler(EventHandler eventHandler) {
        EventDispatcher.getInstance().addEventHandler(149, eventHandler);
    }

    /**
     * Must use the same event type and handler as registerEventHandler, or the dispatcher keeps a
     * reference to this finished activity.
     */
    public void removeEvent(EventHandler eventHandler) {
        EventDispatcher.getInstance().removeEventHandler(149, eventHandler);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_cancel) {
            setEditMode(false);
        } else if (v.getId() == R.id.iv_edit) {
            setEditMode(true);
            //CTJ
            CtjManager.getInstance().addAct("50509");
            CtjManager.getInstance().addAct("50510");
            EventTracker.INSTANCE.createEvent("detail", "clk", "edit").onEvent("6184");
        } else if (v.getId() == R.id.rl_sel) {
            // Only asks the adapter to flip the state; allChecked and the checkbox change when the
            // adapter's callback reaches refreshSelection.
            historyAdapter.setCheckAll(!allChecked);
        } else if (v.getId() == R.id.tv_delete) {
            // Taps are ignored while nothing is checked, because refreshSelection deselects the
            // label at a count of 0.
            if (deleteText.isSelected()) {
                showDeleteConfirm(historyAdapter.getCheckedEntityList());
                //CTJ
                CtjManager.getInstance().addAct("50511");
                EventTracker.INSTANCE.createEvent("detail", "clk", "delete").onEvent("6184");
            }
        } else if (v.getId() == R.id.material_rec_btn) {
            BusinessServiceHub.getInstance().getWenkuRouter().openNamed(getBaseContext(), "推荐资料", "tab_recommend_page", "");
        }
    }

    private void showDeleteConfirm(List<HomeLearnCardEntity> list) {
        MessageDialog dialog = new MessageDialog(this);
        // The message shows how many records are checked, and nothing is deleted unless the
        // dialog's listener fires.
        dialog.setMessageText(String.format("确定要删除选中的%s个学习记录？", list.size()));
        // Deletes the list captured when the delete label was tapped, not a fresh read of the
        // adapter's selection.
        dialog.setListener(() -> deleteHistory(list));
        dialog.show();

    }

    private void deleteHistory(List list) {
        presenter.deleteLearnHistory(list);
    }

    /**
     * Edit mode swaps the back and edit buttons for cancel, select-all and delete, then passes the
     * mode to the adapter.
     */
    private void setEditMode(boolean allowEdit) {
        if (allowEdit) {
            backButton.setVisibility(View.GONE);
            cancelText.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            selectLayout.setVisibility(View.VISIBLE);
            deleteText.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
            deleteText.setVisibility(View.GONE);
        }
        historyAdapter.setEdit(allowEdit);
    }

    @Override
    public void showLearnHistory(List<HomeLearnCardEntity> list) {
        // A null list and an empty list are treated alike: the editing controls and the list are
        // hidden and the empty view is shown. The list, possibly null, is still handed to the
        // adapter.
        if (list == null || list.size() == 0) {
            editButton.setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            historyRecycler.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        historyAdapter.setData(list);
    }

    @Override
    public void onDeleteHistorySuccess() {
        WenkuToast.show("删除成功~");
        // Leaves edit mode and reloads from the presenter instead of removing the deleted rows
        // locally.
        setEditMode(false);
        presenter.loadLearnHistory();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes before clearing the presenter, so no type-149 event arrives through this
        // handler after teardown.
        removeEvent(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onEvent(Event event) {
        if (event != null) {
            switch (event.getType()) {
                // The only type registered in registerEventHandler; each such event triggers a
                // full reload.
                case 149:
                    if (presenter != null) {
                        presenter.loadLearnHistory();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }
}
