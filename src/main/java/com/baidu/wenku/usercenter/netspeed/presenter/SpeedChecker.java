/*
 * Runs a download speed test against a URL taken from shared preferences and reports the results
 * to a SpeedCheckView. startTest resets the shared SpeedStats and starts two threads.
 * DownloadSpeedThread reads the response one byte at a time, updating byteCount and curSpeed.
 * Every 100 ms, SpeedSamplerThread folds curSpeed into a running average and posts both figures to
 * the UI thread. The volatile flag, set through setRunning, lets the view stop both loops, while
 * stats.finished tells the sampler that the download has ended.
 */
package com.baidu.wenku.usercenter.netspeed.presenter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.netspeed.model.bean.SpeedStats;
import com.baidu.wenku.usercenter.netspeed.view.protocol.SpeedCheckView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SpeedChecker {
    /**
     * When non-null, each method first offers its call to this hook and runs its own body only if
     * the hook returns null.
     */
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    /**
     * Run gate that both worker loops check on every pass. It defaults to false, so unless
     * setRunning(true) comes first, the download stops after one read and the sampler never calls
     * onFinish.
     */
    public volatile boolean flag;
    /**
     * One SpeedStats per checker, shared by every test; startTest resets its fields instead of
     * replacing it.
     */
    public SpeedStats stats;
    public SpeedCheckView view;

    public SpeedChecker(SpeedCheckView speedCheckView) {
        // Titan hotfix hook: a patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = speedCheckView;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.view = speedCheckView;
        this.stats = new SpeedStats();
    }

    /**
     * Only writes the flag and starts nothing; a running test sees false at its next loop check
     * and stops.
     */
    public void setRunning(boolean running) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048579, this, running) == null) {
            this.flag = running;
        }
    }

    /**
     * Passing null detaches the view. Posted UI runnables read this field when they run, so they
     * skip their updates once it is null.
     */
    public void setView(SpeedCheckView speedCheckView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, speedCheckView) == null) {
            this.view = speedCheckView;
        }
    }

    /**
     * Starts both threads and returns without waiting. avrSpeed is not reset here; the sampler
     * overwrites it at its first sample.
     */
    public void startTest() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            this.stats.byteCount = 0;
            this.stats.curSpeed = 0.0d;
            // Cleared before the threads start so the sampler does not see the previous test's
            // finished=true and exit at once.
            this.stats.finished = false;
            new DownloadSpeedThread().start();
            new SpeedSamplerThread().start();
        }
    }

    /**
     * Maps NetworkUtils2's code to a label (0 to wifi, 2 to 2G, 1 to 3G, anything else to the
     * unknown label). It calls the view on the caller's thread, not through TaskExecutor2.
     */
    public void detectNetType() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            int networkType = NetworkUtils2.getNetworkType(ServiceLocator.getInstance().getAppService().getAppContext());
            if (networkType == 0) {
                if (this.view != null) {
                    this.view.showNetType("wifi");
                }
            } else if (networkType == 2 && this.view != null) {
                this.view.showNetType("2G");
            } else if (networkType == 1 && this.view != null) {
                this.view.showNetType("3G");
            } else if (this.view != null) {
                this.view.showNetType("未知");
            }
        }
    }

    /**
     * Uses the net_check_url preference, or the built-in default URL when that key is unset.
     */
    private String loadCheckUrl() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        return (interceptable == null || (result = interceptable.invokeV(65538, this)) == null) ? SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("net_check_url", "https://www.baidu.com/") : (String) result.objValue;
    }

    class DownloadSpeedThread extends Thread {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        public DownloadSpeedThread() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                (context.initArgs = new Object[1])[0] = SpeedChecker.this;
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

        @Override
        public void run() {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                String checkUrl = SpeedChecker.this.loadCheckUrl();
                InputStream inputStream = null;
                try {
                    URLConnection openConnection = new URL(checkUrl).openConnection();
                    // Requests an unencoded body so each byte read is a byte transferred, not one
                    // expanded from a compressed stream.
                    openConnection.setRequestProperty("Accept-Encoding", "identity");
                    openConnection.connect();
                    SpeedChecker.this.stats.finished = false;
                    inputStream = openConnection.getInputStream();
                    // The clock starts after the stream is open, so connection setup is not
                    // counted in curSpeed.
                    long currentTimeMillis = System.currentTimeMillis();
                    // Reads stop at end of stream or once flag is false; a byte read in the same
                    // check as a false flag is not counted.
                    while (inputStream.read() != -1 && SpeedChecker.this.flag) {
                        SpeedChecker.this.stats.byteCount++;
                        // Example: 51200 bytes after 500 ms gives 51200 / 500 * 1000 = 102400
                        // bytes/s, which the view shows as 100.00 KB/S.
                        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
                        // With zero elapsed milliseconds there is nothing to divide by, so a fixed
                        // 1000.0 is stored.
                        if (elapsedMillis == 0) {
                            SpeedChecker.this.stats.curSpeed = 1000.0d;
                        } else {
                            // bytes per second
                            SpeedChecker.this.stats.curSpeed = ((double) SpeedChecker.this.stats.byteCount / elapsedMillis) * 1000;
                        }
                    }
                    SpeedChecker.this.stats.finished = true;
                    inputStream.close();
                } catch (Exception e) {
                    // A failed connect or read also marks the test finished, so the sampler leaves
                    // its loop and, if flag is still true, sends onFinish.
                    SpeedChecker.this.stats.finished = true;
                    e.printStackTrace();
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Polls the shared stats until the download finishes or flag is cleared, and publishes current
     * and average speed to the view.
     */
    class SpeedSamplerThread extends Thread {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        public SpeedSamplerThread() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                (context.initArgs = new Object[1])[0] = SpeedChecker.this;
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

        @Override
        public void run() {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                double speedSum = 0.0d;
                double sampleCount = 0.0d;
                try {
                    // sample the current speed every 100 ms and keep a running average
                    while (!SpeedChecker.this.stats.finished && SpeedChecker.this.flag) {
                        // Sleeping before sampling means a download that ends during the sleep
                        // still gets one last sample.
                        Thread.sleep(100L);
                        speedSum += SpeedChecker.this.stats.curSpeed;
                        sampleCount += 1.0d;
                        // Truncated mean of all samples so far: samples of 1000, 2000 and 2500
                        // give 5500 / 3 = 1833.
                        int average = (int) (speedSum / sampleCount);
                        SpeedChecker.this.stats.avrSpeed = average;
                        // The logged average is in whole KB, because average / 1024 is integer
                        // division.
                        LogUtils2.e("Test", "cur_speed:" + (SpeedChecker.this.stats.curSpeed / 1024.0d) + "KB/S ave_speed:" + (average / 1024));
                        // A new runnable is posted for each sample; it reads the stats when it
                        // runs, not when it is posted.
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            public static Interceptable $ic;
                            public transient FieldHolder $fh;

                            {
                                Interceptable interceptable2 = $ic;
                                if (interceptable2 != null) {
                                    InitContext context = TitanRuntime.newInitContext();
                                    (context.initArgs = new Object[1])[0] = SpeedSamplerThread.this;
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
                            public void run() {
                                Interceptable interceptable2 = $ic;
                                if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                                    if (SpeedChecker.this.view != null) {
                                        SpeedChecker.this.view.showCurSpeed(String.format("%.2f", Double.valueOf(SpeedChecker.this.stats.curSpeed / 1024.0d)) + " KB/S");
                                    }
                                    if (SpeedChecker.this.view != null) {
                                        SpeedChecker.this.view.showAvrSpeed(String.format("%.2f", Double.valueOf(SpeedChecker.this.stats.avrSpeed / 1024.0d)) + " KB/S");
                                    }
                                }
                            }
                        });
                    }
                    // onFinish is sent only if the download ended, normally or by error, while
                    // flag is still true; a stop by clearing flag leaves the view as it is.
                    if (SpeedChecker.this.stats.finished && SpeedChecker.this.flag) {
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            public static Interceptable $ic;
                            public transient FieldHolder $fh;

                            {
                                Interceptable interceptable2 = $ic;
                                if (interceptable2 != null) {
                                    InitContext context = TitanRuntime.newInitContext();
                                    (context.initArgs = new Object[1])[0] = SpeedSamplerThread.this;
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
                            public void run() {
                                Interceptable interceptable2 = $ic;
                                if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                                    if (SpeedChecker.this.view != null) {
                                        SpeedChecker.this.view.onFinish();
                                    }
                                }
                            }
                        });
                    }
                } catch (Throwable th) {
                    // An interrupt during sleep lands here and ends the thread without onFinish.
                    th.printStackTrace();
                }
            }
        }
    }
}
