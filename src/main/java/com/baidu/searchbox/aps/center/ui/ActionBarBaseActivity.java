/*
 * Base activity that wraps any content layout in a title-bar layout. setContentView(int) inflates
 * the layout and hands the view to setContentView(View). That method inflates the wrapper, wires a
 * click listener on the title row, places the content below the title bar container, and installs
 * the wrapper as the window content. onCreate removes the platform title, and each lifecycle
 * override is bracketed by Xray trace enter and exit calls.
 */
package com.baidu.searchbox.aps.center.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.callback.CallbackManager;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public class ActionBarBaseActivity extends Activity {
    private View titleView;
    private TextView centerTitleView;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(CallbackManager.getInstance(this).getUICallback().getStatusColor(this),
                CallbackManager.getInstance(this).getUICallback().getLayoutResId(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        // Removes the platform title bar, because the wrapper inflated in setContentView(View)
        // supplies its own title row; the platform requires this call before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }

    /**
     * Precondition: setContentView must already have run, because centerTitleView is assigned only
     * there.
     */
    protected void setCenterTitle(int resId) {
        centerTitleView.setText(resId);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated without a parent so it can be inserted into the wrapper layout.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View paramView) {
        RelativeLayout localView = (RelativeLayout)getLayoutInflater().inflate(ResourceUtils.getLayoutId("aps_center_actionbar_activity_layout"), null);
        titleView = localView.findViewById(ResourceUtils.getViewId("aps_center_title_text"));
        // A new listener object is attached to the title row on every setContentView call.
        titleView.setOnClickListener(new TitleClickListener(this));
        centerTitleView = (TextView)localView.findViewById(ResourceUtils.getViewId("aps_center_title_text_center"));
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Rule 3 is RelativeLayout.BELOW, so the content sits under the title bar container and
        // fills the space that remains.
        localLayoutParams.addRule(3, ResourceUtils.getViewId("aps_center_title_bar_container"));
        // Index 1 places the content directly after the wrapper's first child.
        localView.addView(paramView, 1, localLayoutParams);
        // Only the wrapper is handed to the window, and both setContentView overloads end here.
        super.setContentView(localView);
    }

}
