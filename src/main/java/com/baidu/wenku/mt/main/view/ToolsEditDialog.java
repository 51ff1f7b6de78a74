/*
 * Shows a bottom-anchored dialog that edits the main tab's tool shortcuts in three grids (common,
 * tools, content), filled from the entity in MainTabXpageCache. The common grid can be reordered
 * by dragging through an ItemTouchHelper, and its first mStopMoveSum items stay pinned. The tools
 * and content grids use ToolsOperateAdapter, which receives this dialog. From onCreate until
 * dismiss, the dialog listens for event 122. On that event it rereads the cache and passes fresh
 * item lists to whichever adapters exist.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.GridLeftRightDecoration;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.adapter.ToolsBaseAdapter;
import com.baidu.wenku.mt.main.adapter.ToolsCommonAdapter;
import com.baidu.wenku.mt.main.adapter.ToolsOperateAdapter;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.ctjservicecomponent.CtjManager;

public class ToolsEditDialog extends AlertDialog implements EventHandler {
    public RecyclerView commonToolsRecycler;

    public View mContentView;

    public ImageView closeButton;

    public Activity mActivity;

    /**
     * Built only when the common section exists. The long-click listener reads it, so it must be
     * assigned before a long press can reach that listener.
     */
    public ItemTouchHelper itemTouchHelper;

    public RecyclerView toolsRecycler;

    public RecyclerView contentRecycler;

    public ToolsCommonAdapter commonAdapter;

    public ToolsOperateAdapter toolsAdapter;

    public ToolsOperateAdapter contentAdapter;

    /**
     * Number of leading common-grid items that may not start a drag. It is passed to the common
     * adapter and checked on each long press.
     */
    public int mStopMoveSum;

    public ToolsEditDialog(Activity context, int stopMoveSum) {
        super(context, R.style.dialog_tools_edit);
        mActivity = context;
        mStopMoveSum = stopMoveSum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContentView = getLayoutInflater().inflate(R.layout.dialog_tools_edit, null);

        initWindow();
        setContentView(mContentView);

        initViews();

        // 122: tools refresh event
        EventDispatcher.getInstance().addEventHandler(122, this);
    }

    private void initViews() {
        MainTabXpageEntity mainTabXpageEntity = MainTabXpageCache.getMainTabEntity();
        // With no cached entity the dialog stays empty: no grids, adapters or close listener are
        // set up. Later refreshes find null adapters and skip them.
        if (mainTabXpageEntity == null) {
            return;
        }
        closeButton = (ImageView) mContentView.findViewById(R.id.iv_close_tools_edit);
        commonToolsRecycler = (RecyclerView) mContentView.findViewById(R.id.recycler_common_tools_edit);
        toolsRecycler = (RecyclerView) mContentView.findViewById(R.id.recycler_tools_tools_edit);
        contentRecycler = (RecyclerView) mContentView.findViewById(R.id.recycler_content_tools_edit);

        commonToolsRecycler.setNestedScrollingEnabled(false);
        toolsRecycler.setNestedScrollingEnabled(false);
        contentRecycler.setNestedScrollingEnabled(false);

        // 左右平分间隔
        setupGrid(commonToolsRecycler, 5, 1,55, 18);
        // Each section is built only when the entity has it. A missing section leaves its adapter
        // null, which refreshTools tolerates.
        if (mainTabXpageEntity.commonFunction != null) {
            commonAdapter = new ToolsCommonAdapter(mActivity, mainTabXpageEntity.commonFunction.items, mStopMoveSum);
            commonToolsRecycler.setAdapter(commonAdapter);
            initCommonDrag();
        }
        // 间隔12dp
        setupGrid(toolsRecycler, 3, 2,12, 11);
        if (mainTabXpageEntity.toolsFunction != null) {
            toolsAdapter = new ToolsOperateAdapter(mActivity, this, mainTabXpageEntity.toolsFunction.items);
            toolsRecycler.setAdapter(toolsAdapter);
        }

        setupGrid(contentRecycler, 3, 2,12, 11);
        if (mainTabXpageEntity.contentFunction != null) {
            contentAdapter = new ToolsOperateAdapter(mActivity, this, mainTabXpageEntity.contentFunction.items);
            contentRecycler.setAdapter(contentAdapter);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Installs a spanCount-column grid and a decoration for the gaps between columns and rows.
     * Type 1 splits the leftover width evenly: screen width minus the recycler's side margins
     * minus spanCount cells of spaceWidthDP, divided among spanCount-1 gaps. For example, a 1080px
     * screen with no margins and 5 cells where dp2px(55) is 165 gives (1080-825)/4 = 63px. Type 2
     * uses spaceWidthDP as a fixed gap, and any other type gives no gap. The cast needs the
     * recycler's parent to be a RelativeLayout.
     */
    private void setupGrid(RecyclerView recyclerView, int spanCount, int itemSpaceType, int spaceWidthDP, int rows_space_w) {
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, spanCount));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        int item_space;
        if (itemSpaceType == 1) {
            item_space = (DeviceInfoUtils.getScreenWidth(getContext()) - lp.leftMargin - lp.rightMargin - DeviceInfoUtils.dp2px(spaceWidthDP) * spanCount) / (spanCount -1);
        } else if (itemSpaceType == 2){
            item_space = DeviceInfoUtils.dp2px(spaceWidthDP);
        } else {
            item_space = 0;
        }
        recyclerView.addItemDecoration(new GridLeftRightDecoration(spanCount, item_space, DeviceInfoUtils.dp2px(rows_space_w)));
    }

    private void initCommonDrag() {
        commonAdapter.setOnItemClickListener(new ToolsBaseAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                //长按启动拖拽
                if (vh.getAdapterPosition() >= mStopMoveSum) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
        // The callback gets the same adapter, so it can read the pinned count and report moves.
        itemTouchHelper = new ItemTouchHelper(new ToolsItemTouchHelperCallBack(commonToolsRecycler, commonAdapter));
        itemTouchHelper.attachToRecyclerView(commonToolsRecycler);
    }

    private void refreshTools(final MainTabXpageEntity xpageEntity) {
        // All three sections must be present, otherwise the event is ignored and the grids keep
        // their current items.
        if (xpageEntity != null && xpageEntity.commonFunction != null && xpageEntity.toolsFunction != null && xpageEntity.contentFunction != null) {
            // Posted to the main looper, so adapter updates run on the UI thread whatever thread
            // delivers the event.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (commonAdapter != null) {
                        commonAdapter.setToolsList(xpageEntity.commonFunction.items);
                    }
                    if (toolsAdapter != null) {
                        toolsAdapter.setToolsList(xpageEntity.toolsFunction.items);
                    }
                    if (contentAdapter != null) {
                        contentAdapter.setToolsList(xpageEntity.contentFunction.items);
                    }
                }
            });
        }
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType() == 122) {
            refreshTools(MainTabXpageCache.getMainTabEntity());
        }
    }

    private void initWindow() {
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height is a fixed fraction of the screen height, and width fills the screen.
            lp.height = (int) (DeviceInfoUtils.getScreenHeight(getContext()) * 0.93526787f);
            lp.gravity = Gravity.BOTTOM;
            win.setAttributes(lp);
            win.setWindowAnimations(R.style.dialog_tools_bottom_anim);
        }

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here stops a closed dialog from receiving refresh events.
        EventDispatcher.getInstance().removeEventHandler(122, this);
    }

    @Override
    public void show() {
        super.show();
        // Records an action code with CtjManager each time the dialog is shown.
        CtjManager.getInstance().addAct("50240");
    }
}
