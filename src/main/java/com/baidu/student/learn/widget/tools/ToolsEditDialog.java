package com.baidu.student.learn.widget.tools;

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

import com.baidu.student.learn.R;
import com.baidu.wenku.base.view.widget.GridLeftRightDecoration;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

/**
 * Shows a bottom-anchored dialog with three four-column grids filled from the entity in
 * MainTabXpageCache: a draggable common-tools grid and two ToolsOperateAdapter grids. The dialog
 * registers for event type 122 in onCreate and unregisters in dismiss. While it is registered,
 * each such event posts a main-thread refresh of all three adapters from the cache. Long-pressing
 * a common cell at or past mStopMoveSum starts a drag through the ItemTouchHelper.
 */
public class ToolsEditDialog extends AlertDialog implements EventHandler {
    public View mContentView;
    public Activity mActivity;

    /**
     * This is the count of leading common cells that cannot be dragged and show no delete icon; it
     * is also given to ToolsCommonAdapter.
     */
    public int mStopMoveSum;

    public ImageView closeButton;

    public RecyclerView commonRecycler;
    public RecyclerView toolsRecycler;
    public RecyclerView contentRecycler;

    public ToolsCommonAdapter commonAdapter;
    public ToolsOperateAdapter toolsAdapter;
    public ToolsOperateAdapter contentAdapter;
    public ItemTouchHelper itemTouchHelper;

    public ToolsEditDialog(Activity context, int stopMoveSum) {
        super(context, R.style.dialog_tools_edit);
        this.mActivity = context;
        this.mStopMoveSum = stopMoveSum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = getLayoutInflater().inflate(R.layout.dialog_tools_edit, null);
        // The window attributes are set here, before the content is attached and before the dialog
        // becomes visible.
        initWindow();
        setContentView(mContentView);
        bindViews();
        // It is registered after bindViews, so a refresh only finds adapters that were already
        // built or skipped.
        EventDispatcher.getInstance().addEventHandler(122, this);
    }

    private void bindViews(){
        MainTabXpageEntity entity = MainTabXpageCache.getMainTabEntity();
        if (entity == null) {
            // With no cached entity, no adapters or close listener are set, and updateTools later
            // finds every adapter null.
            return;
        }
        closeButton = mContentView.findViewById(R.id.iv_close_tools_edit);
        commonRecycler = mContentView.findViewById(R.id.recycler_common_tools_edit);
        toolsRecycler = mContentView.findViewById(R.id.recycler_tools_tools_edit);
        contentRecycler = mContentView.findViewById(R.id.recycler_content_tools_edit);

        commonRecycler.setNestedScrollingEnabled(false);
        toolsRecycler.setNestedScrollingEnabled(false);
        contentRecycler.setNestedScrollingEnabled(false);

        setupGrid(commonRecycler, 4, 1, 10, 12);
        if (entity.commonFunction != null) {
            commonAdapter = new ToolsCommonAdapter(mActivity, entity.commonFunction.items, mStopMoveSum);
            commonRecycler.setAdapter(commonAdapter);
            // The drag wiring depends on commonAdapter, so it only runs when the common section
            // exists.
            initDrag();
        }

        setupGrid(toolsRecycler, 4, 1, 10, 17);
        if (entity.toolsFunction != null) {
            toolsAdapter = new ToolsOperateAdapter(mActivity, this, entity.toolsFunction.items);
            toolsRecycler.setAdapter(toolsAdapter);
        }

        setupGrid(contentRecycler, 4, 1, 10, 17);
        if (entity.contentFunction != null) {
            contentAdapter = new ToolsOperateAdapter(mActivity, this, entity.contentFunction.items);
            contentRecycler.setAdapter(contentAdapter);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setupGrid(RecyclerView view, int count, int decorationType, int decorationWidth, int decorationTop){
        view.setLayoutManager(new GridLayoutManager(mActivity, count));
        // The cast needs the RecyclerView's parent in dialog_tools_edit to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int horDp = 0;
        // Type 1 spreads the free width evenly between columns, type 2 uses a fixed gap
        if (decorationType == 1) {
            // The free width is split over count - 1 gaps, so count must exceed 1. For example,
            // with a 1080px screen, zero margins, count 4 and 10dp being 30px, the result is (1080
            // - 120) / 3 = 320px.
            horDp = (DeviceInfoUtils.getScreenWidth(getContext()) - layoutParams.leftMargin - layoutParams.rightMargin
                    - count * DeviceInfoUtils.dp2px(decorationWidth))/(count - 1);
        } else if (decorationType == 2) {
            // Any type other than 1 or 2 leaves the horizontal spacing at 0.
            horDp = DeviceInfoUtils.dp2px(decorationWidth);
        }
        view.addItemDecoration(new GridLeftRightDecoration(count, horDp, DeviceInfoUtils.dp2px(decorationTop)));
    }
    private void initDrag(){
        commonAdapter.setOnItemClickListener(new ToolsBaseAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                // With mStopMoveSum 2, cells 0 and 1 never start a drag, which matches the adapter
                // hiding their delete icons.
                if (viewHolder.getAdapterPosition() >= mStopMoveSum) {
                    itemTouchHelper.startDrag(viewHolder);
                }
            }
        });
        // itemTouchHelper is assigned after the listener is created, which is fine because the
        // listener only reads it on a later long press.
        itemTouchHelper = new ItemTouchHelper(new ToolsItemTouchHelperCallBack(commonRecycler, commonAdapter));
        itemTouchHelper.attachToRecyclerView(commonRecycler);
    }
    private void updateTools(MainTabXpageEntity entity) {
        // Nothing refreshes unless all three sections are present, so a partial entity leaves the
        // current lists on screen.
        if (entity != null && entity.commonFunction != null && entity.toolsFunction != null
                && entity.contentFunction != null) {
            // Posting to the main looper keeps the notifyDataSetChanged calls on the UI thread,
            // whatever thread delivered the event.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Each adapter may be null if its section was absent when bindViews ran.
                    if (commonAdapter != null) {
                        commonAdapter.setToolsList(entity.commonFunction.items);
                    }
                    if (toolsAdapter != null) {
                        toolsAdapter.setToolsList(entity.toolsFunction.items);
                    }
                    if (contentAdapter != null) {
                        contentAdapter.setToolsList(entity.contentFunction.items);
                    }
                }
            });
        }
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()){
            case 122:
                updateTools(MainTabXpageCache.getMainTabEntity());
                break;
            default:
                break;
        }
    }

    private void initWindow() {
        Window mWindow = getWindow();
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height is a fixed fraction of the screen height, and Gravity.BOTTOM anchors the
            // dialog to the bottom edge.
            params.height = (int) (DeviceInfoUtils.getScreenHeight(getContext()) * 0.93526787f);
            params.gravity = Gravity.BOTTOM;
            mWindow.setAttributes(params);
            mWindow.setWindowAnimations(R.style.dialog_tools_bottom_anim);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This pairs with the registration in onCreate, so a dismissed dialog stops receiving type
        // 122 refreshes.
        EventDispatcher.getInstance().removeEventHandler(122, this);
    }

    @Override
    public void show() {
        super.show();
        // Each call to show logs an act, including when the same dialog is shown again.
        CtjManager.getInstance().addAct("50240");
    }
}
