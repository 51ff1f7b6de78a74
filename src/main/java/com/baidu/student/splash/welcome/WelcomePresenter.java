/*
 * Drives startup work behind a SplashView. That work covers bookkeeping on the first launch after
 * a version change, copying bundled books and fonts to external storage in the background, a
 * channel-specific logo, and a countdown value pushed to the view. initAppData runs on the calling
 * thread. It relies on isFirstLaunchAfterUpgrade, which stores the new version itself, so the
 * upgrade block fires once per version change. startCountDown and showLogo hand their I/O to
 * TaskExecutor2 background tasks, and showLogo returns to the UI thread only to set the drawable.
 * The countdown is a plain int handed to the view through resetJumpTimer, and onPause and onResume
 * toggle the paused flag.
 */
package com.baidu.student.splash.welcome;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.base.bootstrap.BookImporter;
import com.baidu.student.base.bootstrap.FontCopier;
import com.baidu.student.base.helper.stat.StatsReporter;
import com.baidu.student.manage.ABTestManager;
import com.baidu.student.splash.view.contract.SplashView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.adscomponent.business.manager.AdsManager;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.ChannelUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WelcomePresenter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * countDown is the value last set for the view. defaultCountDown replaces it whenever
     * startCountDown runs or setCountDown receives zero or less.
     */
    public int countDown;
    public int defaultCountDown;
    /**
     * Only onPause sets this and only onResume clears it.
     */
    public boolean paused;
    public SplashView view;

    /**
     * If the interceptor takes over init (flag bit 1), the constructor returns before assigning
     * any field. The fields then keep Java defaults (both counts 0, paused false, view null)
     * unless the interceptor sets them.
     */
    public WelcomePresenter(SplashView tempView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{tempView};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.defaultCountDown = 3;
        this.countDown = 0;
        this.paused = false;
        this.view = tempView;
    }

    public void initAppData() {
        Interceptable interceptable = $ic;
        // Ads are initialised and the app start is reported on every call; the block below runs
        // only on the first call after a version change.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            AdsManager.getInstance().initialize();
            StatsReporter.reportAppStart();
            if (isFirstLaunchAfterUpgrade()) {
                // Produces a 14-digit local timestamp running from the year down to the seconds.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                long curDate = System.currentTimeMillis();
                String curtime = formatter.format(new Date(curDate));
                SharedPreferenceCache.getInstance(WKApplication.instance()).putString("first_launch_time", curtime);
                // lc_file_name names a file under wenkuStDir. An empty name gives a path ending in
                // "/", which fails the .apk test. The name is cleared afterwards, so later
                // upgrades do not retry the same file.
                String filepath = ReaderSettings.wenkuStDir + "/" + SharedPreferenceCache.getInstance(WKApplication.instance()).getString("lc_file_name", "");
                if (filepath.endsWith(".apk")) {
                    File file = new File(filepath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                SharedPreferenceCache.getInstance(WKApplication.instance()).putString("lc_file_name", "");
            }
        }
    }

    /**
     * Compares the stored last_app_version (default 0) with the installed versionCode. With 0
     * stored and versionCode 120, the two differ and the method returns true after storing 120, so
     * the next call returns false. Any exception, such as a failed package lookup, is reported as
     * no upgrade.
     */
    private boolean isFirstLaunchAfterUpgrade() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65537, this)) != null) {
            return invokeV.booleanValue;
        }
        try {
            PackageInfo tempPackInfo = WKApplication.instance().getPackageManager().getPackageInfo(WKApplication.instance().getPackageName(), 0);
            int last_version = SharedPreferenceCache.getInstance(WKApplication.instance()).getInt("last_app_version", 0);
            if (last_version != tempPackInfo.versionCode) {
                final String indexFilePath = ReaderSettings.updateDir + File.separator + ".index";
                // The index is deleted before the new version is stored. If anything in this block
                // throws, the catch returns false and the version stays unrecorded, so the check
                // runs again on the next call.
                FileUtils2.deleteRecursively(indexFilePath);
                SharedPreferenceCache.getInstance(WKApplication.instance()).putInt("last_app_version", tempPackInfo.versionCode);
                // Set only on a version change, and before the true result is returned.
                ABTestManager.legacyFlag = true;
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public void startCountDown() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // The count is reset before the background task starts; the task itself never touches
            // countDown.
            this.countDown = this.defaultCountDown;
            TaskExecutor2.executeTask(new Runnable() { // from class: com.baidu.student.splash.welcome.WelcomePresenter.1
                public static Interceptable $ic;

                @Override // java.lang.Runnable
                public void run() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                        boolean isSdcardMount = StorageUtils.isSDCardAvailable();
                        // copy_book_new9 records whether the book copy finished. A false result
                        // from copyBooksFromAssets is stored too, so the copy is retried on a
                        // later start.
                        boolean isCopyFinishedNew = SharedPreferenceCache.getInstance(WKApplication.instance()).getBoolean("copy_book_new9", false);
                        if (isSdcardMount && !isCopyFinishedNew) {
                            boolean copyFinished = BookImporter.getInstance().copyBooksFromAssets();
                            SharedPreferenceCache.getInstance(WKApplication.instance()).commitBoolean("copy_book_new9", copyFinished);
                        }
                        // Directory setup and font copying both need external storage; without it,
                        // only the two preference lines at the end run.
                        if (isSdcardMount) {
                            File folder = new File(ReaderSettings.wenkuStDir);
                            if (!folder.exists()) {
                                folder.mkdir();
                            }
                            StorageUtils.ensureDirExists(ReaderSettings.vrootDir);
                        }
                        if (isSdcardMount) {
                            FontCopier.getInstance().copyFontsFromAssets();
                        }
                        SharedPreferenceCache.getInstance(WKApplication.instance()).getBoolean("first_boot_new10", true);
                        // Committed as true on every run of this task, with or without storage.
                        SharedPreferenceCache.getInstance(WKApplication.instance()).commitBoolean("login_tips", true);
                    }
                }
            });
        }
    }

    /**
     * Zero or negative counts fall back to defaultCountDown. For example, setCountDown(-1) sends 3
     * to the view and setCountDown(5) sends 5.
     */
    public void setCountDown(int count) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048583, this, count) == null) {
            if (count <= 0) {
                this.countDown = this.defaultCountDown;
            } else {
                this.countDown = count;
            }
            SplashView splashView = this.view;
            if (splashView != null) {
                splashView.resetJumpTimer(this.countDown);
            }
        }
    }

    public void onPause() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            // The count is stopped before paused is set.
            stopCountDown();
            this.paused = true;
        }
    }

    public void onResume() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            if (this.paused) {
                this.paused = false;
            }
        }
    }

    public void stopCountDown() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
        }
    }

    public void skipCountDown() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048581, this) == null) {
            // Zeroes the count and tells the view 0 before stopCountDown runs.
            this.countDown = 0;
            SplashView splashView = this.view;
            if (splashView != null) {
                splashView.resetJumpTimer(0);
            }
            stopCountDown();
        }
    }

    public void showLogo() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048582, this) == null) {
            // Skips the channel lookup entirely when there is no view or activity to draw into.
            if (this.view != null && this.view.getActivity() != null) {
                TaskExecutor2.executeTask(new Runnable() { // from class: com.baidu.student.splash.welcome.WelcomePresenter.2
                    public static Interceptable $ic;

                    @Override // java.lang.Runnable
                    public void run() {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                            // The channel lookups run off the UI thread. A logo applies only when
                            // the current channel appears among the package's first-time channel
                            // ids.
                            ArrayList<String> mPreInstallChannels = ChannelUtils.getInstance(WKApplication.instance()).getFirstTimeChannelIdFromPackage();
                            final String currentChannel = ChannelUtils.getInstance(WKApplication.instance()).getChannelIDFromPackage();
                            LogUtils2.d("WelcomePresenter", "currentChannel.j:" + currentChannel);
                            if (!TextUtils.isEmpty(currentChannel) && mPreInstallChannels.contains(currentChannel) && WelcomePresenter.this.view != null) {
                                Drawable logoDrawable = null;
                                // Each recognised channel maps to a drawable, and two channels
                                // share one. Any other channel leaves logoDrawable null, so
                                // nothing is posted.
                                if ("1019025m".equals(currentChannel)) {
                                    logoDrawable = WelcomePresenter.this.view.getActivity().getResources().getDrawable(R.drawable.channel_1019025m);
                                } else if ("1019025n".equals(currentChannel)) {
                                    logoDrawable = WelcomePresenter.this.view.getActivity().getResources().getDrawable(R.drawable.channel_1019025n);
                                } else if ("1019025r".equals(currentChannel) || "1019839k".equals(currentChannel)) {
                                    logoDrawable = WelcomePresenter.this.view.getActivity().getResources().getDrawable(R.drawable.channel_1019025r);
                                } else if ("1019025p".equals(currentChannel)) {
                                    logoDrawable = WelcomePresenter.this.view.getActivity().getResources().getDrawable(R.drawable.channel_1019025p);
                                } else if ("1019284a".equals(currentChannel)) {
                                    logoDrawable = WelcomePresenter.this.view.getActivity().getResources().getDrawable(R.drawable.channel_1019284a);
                                } else if ("1019025l".equals(currentChannel)) {
                                    logoDrawable = WelcomePresenter.this.view.getActivity().getResources().getDrawable(R.drawable.channel_1019025l);
                                }
                                // Copied into a final local so the UI-thread Runnable can capture
                                // it.
                                final Drawable finalDrawable = logoDrawable;
                                if (logoDrawable != null) {
                                    // showFirstTimeLogo is posted to the UI thread because this
                                    // code runs on a TaskExecutor2 worker.
                                    TaskExecutor2.runTaskOnUiThread(new Runnable() { // from class: com.baidu.student.splash.welcome.WelcomePresenter.2.1
                                        public static Interceptable $ic;

                                        @Override // java.lang.Runnable
                                        public void run() {
                                            Interceptable interceptable3 = $ic;
                                            if (interceptable3 == null || interceptable3.invokeV(1048576, this) == null) {
                                                WelcomePresenter.this.view.showFirstTimeLogo(finalDrawable);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
