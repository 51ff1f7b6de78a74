/*
 * Renders one row of the plugin center list, made of an icon, a title, an option button and a
 * circular progress bar. Setters and the show*State helpers store values in fields, and refresh()
 * pushes those fields into the inflated child views. setState chooses one helper, which sets
 * visibility, colours and progress together and then refreshes. Taps on the option button and the
 * progress bar are routed by the current ItemState into open, install, enter, cancel or resume
 * calls on PluginInstallManager, and taps on the frame go to the enter listener. Between
 * registerStateListener and unregisterStateListener, install-state codes for packageName are
 * forwarded as CenterUiManager calls keyed by this row's packageName.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.store.PluginInfoStore.PluginGroup;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.install.api.PluginInstallListener;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager.PluginInfo;
import com.baidu.searchbox.aps.center.install.api.PluginStateChangeListener;
import com.baidu.searchbox.aps.center.install.core.PluginInstallCore;
import com.baidu.searchbox.aps.center.launch.PluginOpener;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

public class PluginCenterListItemView extends LinearLayout {

    /**
     * Supplied through setEnterClickListener and invoked by frame taps and by the option button in
     * ENTER state. While it is null, those taps do nothing.
     */
    private View.OnClickListener enterClickListener;
    private View.OnClickListener frameClickListener;
    private View.OnClickListener progressClickListener;
    /**
     * When this is null, an INSTALL tap falls back to PluginInstallManager.install with
     * installListener.
     */
    private View.OnClickListener installClickListener;
    /**
     * Invoked by the option button in OPEN state. hasOpenClickListener reports whether it has been
     * set.
     */
    private View.OnClickListener openClickListener;
    private View.OnClickListener optionClickListener;

    /**
     * Stored here because setBackgroundResource is overridden, and onBindView applies it to the
     * frame child only when it is non-zero.
     */
    private int backgroundRes;
    private Drawable icon;
    /**
     * Stays null until the first setState. Both tap listeners ignore taps while it is null.
     */
    private ItemState state;
    private CharSequence title;

    /**
     * The progress settings below are written by the show*State helpers and copied onto the
     * RoundProgressBar by onBindView.
     */
    private boolean progressVisible;
    /**
     * A percentage that setProgress keeps within 0..100.
     */
    private int progress = 0;
    private int progressCircleColor;
    private int progressTextColor;
    private boolean progressTextDisplayable;
    private boolean progressEnabled;

    /**
     * For the option text resource, background and colour, a value of zero means onBindView leaves
     * that attribute as the layout defines it.
     */
    private int optionTextRes;
    private int optionBackgroundRes;
    private int optionTextColor;
    private boolean optionVisible;

    /**
     * The application context taken in initView. Every singleton lookup in this class receives it.
     */
    private Context appContext;
    private PluginGroup group;
    /**
     * Set only by the constructors. Every install, cancel and listener registration is keyed by
     * this name.
     */
    private String packageName;
    private StateChangeListener stateChangeListener;
    private PluginInstallListener installListener;

    private class StateChangeListener extends PluginStateChangeListener {

        /**
         * Gates onPluginInfoChanged. Only codes 10 and 20 set it to true and every other code sets
         * it to false, so byte-count updates pass only before any code arrives or after one of
         * those two codes.
         */
        private boolean updateEnabled = true;

        /**
         * Maps the raw state code to a CenterUiManager call. The byte counts default to 0 and 1,
         * so when no PluginInfo is found the reported ratio is 0 of 1 rather than 0 of 0. The
         * PluginInfo lookup uses the packageName parameter, while the UI calls pass this row's
         * packageName field.
         */
        @Override
        public void onPluginStateChanged(String packageName, int code) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginCenterListItemView", "packageName = " + packageName + " stateCode = " + code);
            }
            int currentBytes = 0;
            int totalBytes = 1;
            switch (code) {
                // Codes 12 and 22 show the progress with the current byte counts and suppress live
                // info updates.
                case 12:
                case 22:
                    updateEnabled = false;
                    PluginInfo pluginInfo = PluginInstallCore.getInstance(appContext).getPluginInfo(packageName);
                    if (pluginInfo != null) {
                        currentBytes = pluginInfo.currentBytes;
                        totalBytes = pluginInfo.totalBytes;
                    }
                    CenterUiManager.getInstance(appContext).showProgress(PluginCenterListItemView.this.packageName, currentBytes, totalBytes);
                    break;
                // Codes 11 and 21 switch the row to the installing look.
                case 11:
                case 21:
                    updateEnabled = false;
                    CenterUiManager.getInstance(appContext).showInstallingState(PluginCenterListItemView.this.packageName);
                    break;
                // Codes 10 and 20 re-enable live updates and push the current byte counts once.
                case 10:
                case 20:
                    updateEnabled = true;
                    PluginInfo info = PluginInstallCore.getInstance(appContext).getPluginInfo(packageName);
                    if (info != null) {
                        currentBytes = info.currentBytes;
                        totalBytes = info.totalBytes;
                    }
                    CenterUiManager.getInstance(appContext).updateProgress(PluginCenterListItemView.this.packageName, currentBytes, totalBytes);
                    break;
                // Codes 0 to 3 hand off to CenterUiManager.refresh() instead of changing this row
                // directly.
                case 0:
                case 1:
                case 2:
                case 3:
                    updateEnabled = false;
                    CenterUiManager.getInstance(appContext).refresh();
                    break;
                // Any other code, including negative codes and codes above 22, shows the error
                // state.
                default:
                    updateEnabled = false;
                    CenterUiManager.getInstance(appContext).showErrorState(PluginCenterListItemView.this.packageName);
                    break;
            }
        }

        @Override
        public void onPluginInfoChanged(String packageName, PluginInfo info) {
            // info is dereferenced without a null check, so it must not be null. Its counts are
            // forwarded only while updateEnabled is true.
            int currentBytes = info.currentBytes;
            int totalBytes = info.totalBytes;
            if (updateEnabled) {
                CenterUiManager.getInstance(appContext).updateProgress(PluginCenterListItemView.this.packageName, currentBytes, totalBytes);
            }
            if (DebugUtils.isDebug()) {
                Log.d("PluginCenterListItemView", "packageName = " + packageName);
                Log.d("PluginCenterListItemView", "downloading...currentBytes = " + currentBytes + " totalBytes = " + totalBytes);
            }
        }
    }

    /**
     * One instance is shared by every install this row starts, namely the INSTALL fallback, UPDATE
     * and resume. A result with an empty packageName is ignored. Any other result refreshes the
     * list, and a resultCode of 3 also opens the plugin through PluginOpener.
     */
    class InstallResultListener implements PluginInstallListener {
        @Override
        public void onInstallResult(String packageName, int resultCode, String message) {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            CenterUiManager.getInstance(appContext).refresh();
            if (resultCode == 3) {
                PluginOpener.open(appContext, packageName);
            }
        }
    }

    /**
     * frame click listener of PluginCenterListItemView
     */
    @Instrumented
    private class FrameClickListener implements View.OnClickListener {
        /**
         * Frame taps always go to enterClickListener, whatever the state is.
         */
        @Override
        public void onClick(View v) {
            XrayTraceInstrument.enterViewOnClick(this, v);
            onEnterClick(v);
            XrayTraceInstrument.exitViewOnClick();
        }
    }

    /**
     * progress bar click listener of PluginCenterListItemView
     */
    @Instrumented
    class ProgressClickListener implements View.OnClickListener {
        /**
         * In DOWNLOADING state a tap cancels the download, and in PAUSE state it calls install
         * again to resume. In every other state the tap is ignored.
         */
        @Override
        public void onClick(View v) {
            XrayTraceInstrument.enterViewOnClick(this, v);
            // Switching on a null enum would throw NullPointerException, so a null state returns
            // early and still calls exitViewOnClick so that each trace enter is matched by one
            // exit.
            if (state == null) {
                XrayTraceInstrument.exitViewOnClick();
                return;
            }
            switch (state) {
                case DOWNLOADING:
                    cancelDownload();
                    break;
                case PAUSE:
                    resumeDownload();
                    break;
                default:
                    break;
            }
            XrayTraceInstrument.exitViewOnClick();
        }
    }

    /**
     * option(open, install, update, enter) click listener of PluginCenterListItemView
     */
    @Instrumented
    private class OptionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The show*State helpers hide this button in NET, DOWNLOADING, INSTALLING and PAUSE,
            // so in practice only the four listed states reach an action.
            XrayTraceInstrument.enterViewOnClick(this, v);
            if (state == null) {
                XrayTraceInstrument.exitViewOnClick();
                return;
            }
            switch (state) {
                case OPEN:
                    onOpenClick(v);
                    break;
                case INSTALL:
                    onInstallClick(v);
                    break;
                case ENTER:
                    handleEnter(v);
                    break;
                case UPDATE:
                    // install the plugin again to update it
                    registerInstallListener();
                    break;
                default:
                    break;
            }
            XrayTraceInstrument.exitViewOnClick();
        }
    }

    /**
     * Each constructor stores packageName and then inflates and wires the row through initView.
     */
    public PluginCenterListItemView(Context context, String packageName) {
        super(context);
        this.packageName = packageName;
        initView(context);
    }

    public PluginCenterListItemView(Context context, String packageName, AttributeSet attrs) {
        super(context, attrs);
        this.packageName = packageName;
        initView(context);
    }

    public PluginCenterListItemView(Context context, String packageName, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.packageName = packageName;
        initView(context);
    }

    public PluginGroup getGroup() {
        return group;
    }

    /**
     * Inflates the row layout into this view with attachToRoot set to true, so onBindView(this)
     * can find the children. The listener objects are created once here and reused on every bind,
     * so registering and unregistering the state listener refer to the same instance.
     */
    private void initView(Context context) {
        this.appContext = context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourceUtils.getLayoutId("aps_center_plugin_center_list"), this, true);

        initProgressBar();

        stateChangeListener = new StateChangeListener();
        installListener = new InstallResultListener();
        frameClickListener = new FrameClickListener();
        progressClickListener = new ProgressClickListener();
        optionClickListener = new OptionClickListener();
    }

    /**
     * Sets the bar's fixed look once. The text colour set here is overwritten on every bind, and
     * the progress colour is overwritten whenever progressCircleColor is non-zero. The cast has no
     * null check, so the layout must contain aps_center_roundProgressBar.
     */
    private void initProgressBar() {
        RoundProgressBar progressBar = (RoundProgressBar) findViewById(ResourceUtils.getViewId("aps_center_roundProgressBar"));
        progressBar.setCricleColor(getResources().getColor(ResourceUtils.getColorId("aps_center_plugin_center_progress_uninstalled_color")));
        progressBar.setCricleProgressColor(getResources().getColor(ResourceUtils.getColorId("aps_center_plugin_center_installed_color")));
        progressBar.setTextColor(getResources().getColor(ResourceUtils.getColorId("aps_center_plugin_center_progress_invisiable_color")));
        progressBar.setRoundWidth(getResources().getDimension(ResourceUtils.getDimenId("aps_center_plugin_center_roundprogressbar_roudwidth")));
        progressBar.setTextSize(getResources().getDimension(ResourceUtils.getDimenId("aps_center_plugin_center_roundprogressbar_textsize")));
    }

    /**
     * A value outside 0..100 is dropped silently and the old percentage is kept. This method does
     * not redraw; callers call refresh().
     */
    private void setProgress(int progress) {
        if (progress < 0 || progress > 100) {
            return;
        }
        if (this.progress != progress) {
            this.progress = progress;
        }
    }

    /**
     * Converts bytes to a truncated whole percentage: 512 of 1024 gives 50, and 1023 of 1024 gives
     * 99. A total of zero returns without refreshing. When current exceeds total, the result is
     * over 100 and setProgress rejects it, but the row is still refreshed with the old value.
     */
    public void updateProgress(int current, int total) {
        if (total == 0) {
            return;
        }
        int percent = (int) ((double) current / total * 100.0);
        setProgress(percent);
        refresh();
    }

    /**
     * Unlike setIcon, this rebinds at once so the drawable is shown immediately.
     */
    public void setIconAndRefresh(Drawable drawable) {
        this.icon = drawable;
        refresh();
    }

    /**
     * Passing the current state again does nothing, so that state's look is not re-applied even if
     * fields changed meanwhile. INSTALL, OPEN, UPDATE and ENTER share showUpdateState with
     * different button text, NET, DOWNLOADING, INSTALLING and PAUSE each have their own helper,
     * and any unlisted value only records the state. A null argument while a state is set stores
     * null and then throws NullPointerException at the switch.
     */
    public void setState(ItemState state) {
        if (this.state == state) {
            return;
        }
        setStateValue(state);
        String textName;
        switch (state) {
            case INSTALL:
                textName = "aps_center_install_plugin_text";
                break;
            case OPEN:
                textName = "aps_center_open_plugin_text";
                break;
            case UPDATE:
                textName = "aps_center_update_plugin_text";
                break;
            case ENTER:
                textName = "aps_center_enter_plugin_text";
                break;
            case NET:
                showNetState();
                return;
            case DOWNLOADING:
                showDownloadingState();
                return;
            case INSTALLING:
                showInstallingState();
                return;
            case PAUSE:
                showPausedState();
                return;
            default:
                return;
        }
        showUpdateState(ResourceUtils.getStringId(textName));
    }

    /**
     * Pushes the stored fields into the children found under view, and skips any child the layout
     * lacks. Zero values for the background, option text, option colour and circle colour leave
     * those attributes unchanged, whereas visibility, progress and progress text colour are always
     * written. Click listeners are reattached on every bind.
     */
    private void onBindView(View view) {
        LinearLayout frame = (LinearLayout) view.findViewById(ResourceUtils.getViewId("aps_center_frame"));
        if (frame != null) {
            if (getBackgroundResource() != 0) {
                frame.setBackgroundResource(getBackgroundResource());
            }
            frame.setOnClickListener(frameClickListener);
        }

        ImageView iconView = (ImageView) view.findViewById(ResourceUtils.getViewId("aps_center_icon"));
        if (iconView != null) {
            if (icon != null) {
                iconView.setImageDrawable(icon);
            }
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            iconView.setVisibility(icon != null ? View.VISIBLE : View.INVISIBLE);
        }

        TextView titleView = (TextView) view.findViewById(ResourceUtils.getViewId("aps_center_title"));
        if (titleView != null) {
            CharSequence title = getTitle();
            titleView.setVisibility((!TextUtils.isEmpty(title)) ? View.VISIBLE : View.INVISIBLE);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }

        TextView option = (TextView) view.findViewById(ResourceUtils.getViewId("aps_center_option"));
        if (option != null) {
            int visibility = optionVisible ? View.VISIBLE : View.GONE;
            option.setVisibility(visibility);
            if (optionTextRes != 0) {
                option.setText(optionTextRes);
            }
            if (optionTextColor != 0) {
                option.setTextColor(optionTextColor);
            }
            if (optionBackgroundRes != 0) {
                option.setBackgroundResource(optionBackgroundRes);
            }
            option.setOnClickListener(optionClickListener);
        }

        RoundProgressBar progressBar = (RoundProgressBar) view
                .findViewById(ResourceUtils.getViewId("aps_center_roundProgressBar"));
        if (progressBar != null) {
            // RoundProgressBar.setProgress clamps the value to its max and posts an invalidate, so
            // the ring redraws even when called from this bind.
            progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
            progressBar.setProgress(progress);
            progressBar.setTextColor(progressTextColor);
            progressBar.setTextIsDisplayable(progressTextDisplayable);
            if (progressCircleColor != 0) {
                progressBar.setCricleProgressColor(progressCircleColor);
            }
            // progressEnabled is true only in PAUSE state, and it is the only case that gives the
            // bar a background drawable. Other states clear the background with 0.
            if (progressEnabled) {
                int enableProgressRes = ResourceUtils.getDrawableId("aps_center_enable_plugin_download_progress");
                progressBar.setBackgroundResource(enableProgressRes);
            } else {
                progressBar.setBackgroundResource(0);
            }
            progressBar.setOnClickListener(progressClickListener);
        }

        if (DebugUtils.isDebug()) {
            Log.d("PluginCenterListItemView", "onBindView mShowProgressBar = " + progressVisible);
        }
    }

    /**
     * Rebinds against this view itself, because the layout was inflated into it.
     */
    public void refresh() {
        onBindView(this);
    }

    /**
     * Must be paired with unregisterStateListener. Both pass the single stateChangeListener
     * created in initView.
     */
    public void registerStateListener() {
        PluginInstallManager.getInstance(appContext).registerStateListener(packageName, stateChangeListener);
    }

    public void unregisterStateListener() {
        PluginInstallManager.getInstance(appContext).unregisterStateListener(packageName, stateChangeListener);
    }

    private CharSequence getTitle() {
        return title;
    }

    private void setStateValue(ItemState state) {
        this.state = state;
    }

    private void setTextDisplayable(boolean textIsDisplayable) {
        this.progressTextDisplayable = textIsDisplayable;
    }

    private void setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
    }

    private void setProgressCircleColor(int progressCircleColor) {
        this.progressCircleColor = progressCircleColor;
    }

    public void setOpenClickListener(View.OnClickListener openClickListener) {
        this.openClickListener = openClickListener;
    }

    public void setGroup(PluginGroup group) {
        this.group = group;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    private void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
    }

    private void setProgressEnabled(boolean progressEnabled) {
        this.progressEnabled = progressEnabled;
    }

    public void setEnterClickListener(View.OnClickListener enterClickListener) {
        this.enterClickListener = enterClickListener;
    }

    private void setOptionVisible(boolean visible) {
        this.optionVisible = visible;
    }

    public void setInstallClickListener(View.OnClickListener installClickListener) {
        this.installClickListener = installClickListener;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    private void setOptionTextRes(int textRes) {
        this.optionTextRes = textRes;
    }

    private void setOptionBackgroundRes(int backgroundRes) {
        this.optionBackgroundRes = backgroundRes;
    }

    private void setOptionTextColor(int color) {
        this.optionTextColor = color;
    }

    /**
     * Picks one colour for the option text, progress text and progress circle, together with the
     * matching option background. The values are only stored and take effect at the next refresh.
     * The show*State helpers copy optionTextColor into the progress colours when they run, so
     * setColor should come before setState for those colours to match.
     */
    public void setColor(boolean isInstalled) {
        String optionBg;
        if (isInstalled) {
            applyColors(getResources().getColor(ResourceUtils.getColorId("aps_center_plugin_center_installed_color")));
            optionBg = "aps_center_installed_plugin_center_option_button_selector";
        } else {
            applyColors(getResources().getColor(ResourceUtils.getColorId("aps_center_plugin_center_uninstalled_color")));
            optionBg = "aps_center_uninstalled_plugin_center_option_button_selector";
        }
        setOptionBackgroundRes(ResourceUtils.getDrawableId(optionBg));
    }

    private void applyColors(int color) {
        setOptionTextColor(color);
        setProgressTextColor(color);
        setProgressCircleColor(color);
    }

    private void onOpenClick(View v) {
        if (openClickListener != null) {
            openClickListener.onClick(v);
        }
    }

    private void onEnterClick(View v) {
        if (enterClickListener != null) {
            enterClickListener.onClick(v);
        }
    }

    public boolean hasOpenClickListener() {
        return openClickListener != null;
    }

    /**
     * With no external listener set, the row starts the install itself and reports the result to
     * installListener.
     */
    private void onInstallClick(View v) {
        if (installClickListener != null) {
            installClickListener.onClick(v);
        } else {
            PluginInstallManager.getInstance(appContext).install(packageName, installListener);
        }
    }

    /**
     * Starts an install of packageName that reports to installListener. This is the same call as
     * the INSTALL fallback and resumeDownload.
     */
    private void registerInstallListener() {
        PluginInstallManager.getInstance(appContext).install(packageName, installListener);
    }

    private void handleEnter(View v) {
        onEnterClick(v);
    }

    private void cancelDownload() {
        PluginInstallManager.getInstance(appContext).cancel(packageName);
    }

    private void resumeDownload() {
        PluginInstallManager.getInstance(appContext).install(packageName, installListener);
    }

    /**
     * Shows an empty ring with the progress reset to 0 and no percentage text.
     */
    private void showNetState() {
        setOptionVisible(false);
        setProgressEnabled(false);
        setProgressVisible(true);
        setTextDisplayable(false);
        setProgressTextColor(optionTextColor);
        setProgressCircleColor(optionTextColor);
        setProgress(0);
        refresh();
    }

    /**
     * Unlike the NET and INSTALLING states, this keeps whatever progress was last stored, so
     * updateProgress calls continue from there.
     */
    private void showDownloadingState() {
        setOptionVisible(false);
        setProgressEnabled(false);
        setProgressVisible(true);
        setTextDisplayable(true);
        setProgressTextColor(optionTextColor);
        setProgressCircleColor(optionTextColor);
        refresh();
    }

    /**
     * Forces the progress to 100 so that the ring shows as full while installing.
     */
    private void showInstallingState() {
        setOptionVisible(false);
        setProgressVisible(true);
        setProgressEnabled(false);
        setTextDisplayable(true);
        setProgressTextColor(optionTextColor);
        setProgressCircleColor(optionTextColor);
        setProgress(100);
        refresh();
    }

    /**
     * The only state with progressEnabled set and text hidden that takes its colours from fixed
     * resources instead of optionTextColor.
     */
    private void showPausedState() {
        setOptionVisible(false);
        setProgressVisible(true);
        setProgressEnabled(true);
        setTextDisplayable(false);
        int progressInvisibleColor = getResources().getColor(ResourceUtils.getColorId(
                "aps_center_plugin_center_progress_invisiable_color"));
        setProgressTextColor(progressInvisibleColor);
        int progressInstalledColor = getResources().getColor(ResourceUtils.getColorId(
                "aps_center_plugin_center_progress_installed_color"));
        setProgressCircleColor(progressInstalledColor);
        refresh();
    }

    /**
     * Hides the bar and shows the button. showOpenState repeats the visibility settings and sets
     * the text, then one refresh applies everything.
     */
    private void showUpdateState(int textRes) {
        setOptionVisible(true);
        setProgressEnabled(false);
        setProgressVisible(false);
        setTextDisplayable(false);
        showOpenState(textRes);
        refresh();
    }

    /**
     * Does not refresh on its own, so the caller must refresh afterwards.
     */
    private void showOpenState(int textRes) {
        setProgressVisible(false);
        setOptionVisible(true);
        setOptionTextRes(textRes);
    }

    public int getBackgroundResource() {
        return backgroundRes;
    }

    /**
     * Does not call the View implementation. The resource is only stored, and onBindView applies
     * it to the frame child rather than to this view.
     */
    @Override
    public void setBackgroundResource(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }
}
