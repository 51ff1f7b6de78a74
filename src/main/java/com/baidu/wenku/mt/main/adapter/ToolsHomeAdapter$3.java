/*
 * Click handler for the trailing add tile. It opens a ToolsEditDialog on the adapter's activity
 * with the adapter's mStopMoveSum, then logs event 50239.
 */
package com.baidu.wenku.mt.main.adapter;

import android.view.View;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mt.main.view.ToolsEditDialog;

public class ToolsHomeAdapter$3 implements View.OnClickListener {
    public final ToolsHomeAdapter adapter;

    public ToolsHomeAdapter$3(ToolsHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        new ToolsEditDialog(ToolsHomeAdapter.getActivity(this.adapter), this.adapter.mStopMoveSum).show();
        CtjManager.getInstance().addAct("50239");
    }
}
