/*
 * Screen that runs a network speed check and shows the network type, current speed and average
 * speed. initViews binds the widgets, wires the start and back buttons, and creates the
 * SpeedChecker with this activity as its view. onResume, onBackPressed, onDestroy and the back
 * button use the checker without a null check, so initViews must have run before them. onResume
 * sets the checker's run flag, both back paths clear it, and onDestroy detaches the view so that
 * late posts from the sampler change nothing. The start button stays disabled while a test runs,
 * and onFinish enables it again.
 */
package com.baidu.wenku.usercenter.netspeed.view.activity;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKButton;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.netspeed.presenter.SpeedChecker;
import com.baidu.wenku.usercenter.netspeed.view.protocol.SpeedCheckView;

public class NetSpeedCheckActivity extends BaseActivity implements SpeedCheckView {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    public WKTextView avrSpeedView;
    public SpeedChecker checker;
    public WKTextView curSpeedView;
    public WKTextView netTypeView;
    public WKButton startButton;
    public WKTextView titleView;

    public NetSpeedCheckActivity() {
        // Titan hotfix hook: a patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Supplies the layout whose ids initViews looks up.
     */
    @Override
    public int getLayoutResourceId() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(1048576, this)) == null) ? R.layout.activity_net_speed_check : result.intValue;
    }

    /**
     * The casts require these ids to be WKTextView and WKButton in the layout; any other widget
     * type throws ClassCastException.
     */
    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            this.titleView = (WKTextView) findViewById(R.id.title);
            this.titleView.setText("网速检测");
            this.netTypeView = (WKTextView) findViewById(R.id.net_speed_check_type);
            this.curSpeedView = (WKTextView) findViewById(R.id.net_speed_check_cur_speed);
            this.avrSpeedView = (WKTextView) findViewById(R.id.net_speed_check_avr_speed);
            this.startButton = (WKButton) findViewById(R.id.net_speed_check_btn);
            // The start click clears the old results, reads the network type and then starts the
            // test; the button stays disabled until onFinish re-enables it.
            this.startButton.setOnClickListener(new View.OnClickListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext context = TitanRuntime.newInitContext();
                        (context.initArgs = new Object[1])[0] = NetSpeedCheckActivity.this;
                        interceptable2.invokeUnInit(65536, context);
                        int flag = context.flag;
                        if ((flag & 1) != 0) {
                            int i = flag & 2;
                            context.thisArg = this;
                            interceptable2.invokeInitBody(65536, context);
                        }
                    }
                }

                @Override
                public void onClick(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, view) == null) {
                        NetSpeedCheckActivity.this.startButton.setEnabled(false);
                        NetSpeedCheckActivity.this.startButton.setText("检测中...");
                        NetSpeedCheckActivity.this.netTypeView.setText("");
                        NetSpeedCheckActivity.this.curSpeedView.setText("");
                        NetSpeedCheckActivity.this.avrSpeedView.setText("");
                        if (NetSpeedCheckActivity.this.checker != null) {
                            // detectNetType runs synchronously, so the type label is set before
                            // any speed update is posted.
                            NetSpeedCheckActivity.this.checker.detectNetType();
                            NetSpeedCheckActivity.this.checker.startTest();
                        }
                    }
                }
            });
            findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext context = TitanRuntime.newInitContext();
                        (context.initArgs = new Object[1])[0] = NetSpeedCheckActivity.this;
                        interceptable2.invokeUnInit(65536, context);
                        int flag = context.flag;
                        if ((flag & 1) != 0) {
                            int i = flag & 2;
                            context.thisArg = this;
                            interceptable2.invokeInitBody(65536, context);
                        }
                    }
                }

                @Override
                public void onClick(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, view) == null) {
                        // Clears the run flag before finishing so that both worker loops stop at
                        // their next check.
                        NetSpeedCheckActivity.this.checker.setRunning(false);
                        NetSpeedCheckActivity.this.finish();
                    }
                }
            });
            // The checker keeps this activity as its view until onDestroy calls setView(null).
            this.checker = new SpeedChecker(this);
        }
    }

    /**
     * Detaching the view makes runnables the sampler has already queued skip their widget updates.
     */
    @Override
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            super.onDestroy();
            this.checker.setView(null);
        }
    }

    @Override
    public void showNetType(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048584, this, str) == null) {
            if (this.netTypeView != null) {
                this.netTypeView.setText("网络类型：" + str);
            }
        }
    }

    @Override
    public void showCurSpeed(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048583, this, str) == null) {
            if (this.curSpeedView != null) {
                this.curSpeedView.setText("当前速度：" + str);
            }
        }
    }

    @Override
    public void showAvrSpeed(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, str) == null) {
            if (this.avrSpeedView != null) {
                this.avrSpeedView.setText("平均速度：" + str);
            }
        }
    }

    @Override
    public void onFinish() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            this.startButton.setText("开始检测");
            this.startButton.setEnabled(true);
        }
    }

    /**
     * Clears the run flag before the default back handling closes the screen.
     */
    @Override
    public void onBackPressed() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            this.checker.setRunning(false);
            super.onBackPressed();
        }
    }

    /**
     * Sets the run flag on every resume. startTest depends on it, because with the flag false both
     * worker loops stop at once.
     */
    @Override
    public void onResume() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048581, this) == null) {
            this.checker.setRunning(true);
            super.onResume();
        }
    }
}
