/*
 * Runs the screen for sending books from a computer to the phone over Wi-Fi. It starts and binds
 * HeartBeatService, then registers itself as that service's transfer listener. Listener callbacks
 * only post message codes to a weak-referencing Handler, and the Handler applies them to the
 * views. The layout moves through three states: waiting for a computer, connected, and
 * transferring. The list view's visibility follows the current state, and the connection text
 * follows it in the connected and transferring states. User actions such as refresh, back, opening
 * a book and cancelling a download are passed to PcImportController, which also holds the shared
 * service reference.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.net.pcimport.HeartBeatService;
import com.baidu.wenku.base.net.pcimport.ITransferHeartBeatBookListener;
import com.baidu.wenku.base.service.DownloadServiceProxy;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.importentry.ImportLauncher;
import com.baidu.wenku.importmodule.localwenku.importbook.pcimport.control.PcImportController;
import com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.ITransferItemEventListener;
import com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.adapter.PcImportAdapter;
import com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.callback.ImportViewCallback;
import com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.widget.NetIndicateMsgView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformbusinesscomponent.config.LinkMapConfig;
import com.baidu.wenku.uniformbusinesscomponent.config.LinkMapConfigModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;

import component.toolkit.utils.toast.WenkuToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 无线传书
 */

public class PcImportActivity extends BaseActivity implements ITransferHeartBeatBookListener, ITransferItemEventListener, ImportViewCallback {
    /**
     * Message codes posted by the listener callbacks below and handled in
     * ActivityHandler.handleMessage; each code maps to exactly one switch case there.
     */
    public static final int MSG_PC_PASSCODE_LOADED = 0x01;
    public static final int MSG_PC_CONNECTED = 0x02;
    public static final int MSG_PC_CONNECT_FAILED = 0x03;
    public static final int MSG_TRANSFER_BOOK_CHANGED = 0x04;
    public static final int MSG_TRANSFER_STATUS_CHANGED = 0x05;
    /**
     * Bundle key that carries the passcode from onPassCodeLoaded to the MSG_PC_PASSCODE_LOADED
     * handler.
     */
    public static final String KEY_PASSCODE = "key_passcode";
    /**
     * Layout states used by changeState and returned by getCurrentState; the screen starts in
     * STATE_NO_PC_CON.
     */
    public static final int STATE_NO_PC_CON = 0;
    public static final int STATE_MOBILE_CON = 1;
    public static final int STATE_TRANSFERING = 2;
    public ImageView backButton;
    public WKTextView titleView;
    public WKTextView titleLeftView;
    public WKTextView titleRightView;
    public WKImageView pcIconView;
    public WKImageView phoneIconView;
    public WKImageView connectLineView;
    public WKTextView connectStatusView;
    public WKTextView connectSubStatusView;
    public WKImageView flashBookView1;
    public WKImageView flashBookView2;
    public WKImageView flashBookView3;
    public WKImageView flashBookView4;
    public NetIndicateMsgView netIndicateView;
    public WKTextView inputIndicateView;
    public WKTextView indicateView1;
    public WKTextView passcodeView;
    public WKTextView refreshView;
    public RelativeLayout startView;
    public LinearLayout connectedView;
    public ListView transferListView;
    public Animation slideUpAnimation;
    /**
     * Both arrays are indexed 0 to 3 together, so entry i of flashBookAnimations runs on
     * flashBookViews[i].
     */
    public AnimationSet[] flashBookAnimations;
    public ImageView[] flashBookViews;

    public ActivityHandler mHandler;
    public PcImportController mPresenter;
    public PcImportAdapter mTransferAdapter;

    /**
     * Holds the state last applied by changeState, which uses it to skip repeated switches to the
     * same state.
     */
    public int mCurrentState = STATE_NO_PC_CON;
    /**
     * Replaced by the service's own list on every MSG_TRANSFER_BOOK_CHANGED, so this initial empty
     * list only backs the adapter until the first transfer update arrives.
     */
    public List<WenkuBook> mTransferBooks = new ArrayList<WenkuBook>();
    public MessageDialog messageDialog = null;

    public boolean flashBookAnimating = false;

    /**
     * True only when bindService reported success, so onDestroy calls unbindService only for a
     * binding that exists.
     */
    private boolean mServiceBound = false;

    @Override
    public int getLayoutResourceId() {
        return R.layout.pcimport_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the display awake while the screen is visible; clearWindowFlagTask turns this off
        // again after 5 * 60 * 1000 = 300000 ms, which is five minutes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TaskExecutor2.scheduleTaskOnUiThread(clearWindowFlagTask, 5 * 60 * 1000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Removing the pending task here stops a timer from an earlier resume from clearing the
        // flag soon after a later resume.
        TaskExecutor2.removeUiTask(clearWindowFlagTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Broadcasts event 39 with no payload to other components through the shared
        // EventDispatcher.
        EventDispatcher.getInstance().sendEvent(new Event(39, null));

        // Detaches this activity from the adapter and the service, so neither can call back into
        // the destroyed screen.
        mTransferAdapter.setListener(null);
        if (mServiceBound) {
            unbindService(mServiceConnection);
            mServiceBound = false;
        }
        if (mPresenter.heartBeatService != null) {
            mPresenter.heartBeatService.setTransferListener(null);
            // Clearing the controller's service reference also makes any handler message still
            // queued skip its list update.
            mPresenter.heartBeatService = null;
        }
        netIndicateView.unregisterNetWorkBroadcast();
    }

    private void animOut() {
        finish();
    }

    /**
     * 切换布局状态
     *
     * @param newState
     */
    public void changeState(int newState) {
        // Asking for the current state again does nothing, so repeated callbacks do not restart
        // the slide-up animation.
        if (mCurrentState == newState) {
            return;
        }
        mCurrentState = newState;
        switch (mCurrentState) {
            // This branch does not call updateConnectionStatus, so the disconnect handler calls it
            // separately after changeState.
            case STATE_NO_PC_CON: {// 等待pc连接
                connectedView.setVisibility(View.GONE);
                transferListView.setVisibility(View.GONE);
                startView.setVisibility(View.VISIBLE);
                break;
            }
            case STATE_MOBILE_CON: {// 手机已连接
                connectedView.setVisibility(View.VISIBLE);
                connectedView.startAnimation(slideUpAnimation);
                startView.setVisibility(View.INVISIBLE);
                transferListView.setVisibility(View.INVISIBLE);
                updateConnectionStatus();
                break;
            }
            case STATE_TRANSFERING: {// 正在传输
                // The adapter reports item events, such as cancelling a download, to this activity
                // only once a transfer list is shown.
                mTransferAdapter.setListener(this);
                // Clears the connected view's slide-up animation before hiding it, so it does not
                // keep running on a view that is gone.
                connectedView.clearAnimation();
                connectedView.setVisibility(View.GONE);
                startView.setVisibility(View.INVISIBLE);
                transferListView.setVisibility(View.VISIBLE);
                transferListView.startAnimation(slideUpAnimation);
                updateConnectionStatus();
                break;
            }
            default:
                break;
        }
    }

    private void updateConnectionStatus() {
        // The sub-status line is hidden by default and shown only in the transferring branch,
        // where it shows the count text from the service.
        connectSubStatusView.setVisibility(View.GONE);
        if (mCurrentState == STATE_NO_PC_CON) {
            connectStatusView.setText(R.string.pc_transfer_waiting);
        } else if (mCurrentState == STATE_MOBILE_CON) {
            connectStatusView.setText(R.string.pc_transfer_connected);
            connectLineView.setBackgroundResource(R.drawable.pcimport_connect_green);
        } else {
            connectStatusView.setText(R.string.pc_transfer_importing);
            connectLineView.setVisibility(View.INVISIBLE);
            connectSubStatusView.setVisibility(View.VISIBLE);
        }
    }

    public void startFlashBookAnimation() {
        // The flag guards against restarting running animations; because it is flipped after the
        // loop, start and stop must alternate.
        if (!flashBookAnimating) {
            // The loop expects both flashBookViews and flashBookAnimations to hold at least four
            // entries.
            for (int i = 0; i < 4; i++) {
                flashBookViews[i].setVisibility(View.VISIBLE);
                flashBookViews[i].startAnimation(flashBookAnimations[i]);
            }
            flashBookAnimating = !flashBookAnimating;
        }
    }

    public void stopFlashBookAnimation() {
        if (flashBookAnimating) {
            for (int i = 0; i < 4; i++) {
                flashBookViews[i].clearAnimation();
                flashBookViews[i].setVisibility(View.GONE);
            }
            flashBookAnimating = !flashBookAnimating;
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        // 标题栏控件
        backButton = (ImageView) findViewById(R.id.backbutton);
        titleLeftView = (WKTextView) findViewById(R.id.title_left_view);
        titleView = (WKTextView) findViewById(R.id.title);
        titleRightView = (WKTextView) findViewById(R.id.title_right_view);

        // 连接状态
        pcIconView = (WKImageView) findViewById(R.id.pcimport_pc_iconview);
        phoneIconView = (WKImageView) findViewById(R.id.pcimport_phone_iconview);
        connectLineView = (WKImageView) findViewById(R.id.pcimport_con_line_view);
        connectStatusView = (WKTextView) findViewById(R.id.pcimport_con_status_view);
        connectSubStatusView = (WKTextView) findViewById(R.id.pcimport_con_substatus_view);
        flashBookView1 = (WKImageView) findViewById(R.id.pcimport_flash_bookview1);
        flashBookView2 = (WKImageView) findViewById(R.id.pcimport_flash_bookview2);
        flashBookView3 = (WKImageView) findViewById(R.id.pcimport_flash_bookview3);
        flashBookView4 = (WKImageView) findViewById(R.id.pcimport_flash_bookview4);
        netIndicateView = (NetIndicateMsgView) findViewById(R.id.net_indicate_view);
        inputIndicateView = (WKTextView) findViewById(R.id.pcimport_input_indicate);
        indicateView1 = (WKTextView) findViewById(R.id.pcimport_indicate_view1);

        passcodeView = (WKTextView) findViewById(R.id.passcode_view);
        refreshView = (WKTextView) findViewById(R.id.tv_refresh);
        startView = (RelativeLayout) findViewById(R.id.pc_start_view);
        connectedView = (LinearLayout) findViewById(R.id.pc_connected_view);
        transferListView = (ListView) findViewById(R.id.pc_transfer_listview);
        transferListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is looked up in the adapter, which holds the list most recently taken
                // from the service.
                WenkuBook book = mTransferAdapter.getItem(i);
                mPresenter.openBook(PcImportActivity.this, book);
            }
        });

        // 设置监听
        refreshView.setOnClickListener(mOnClickListener);
        backButton.setOnClickListener(mOnClickListener);

        // The controller and handler are created before the service is started, because the
        // service connection and its callbacks use both.
        mPresenter = new PcImportController(this);
        mHandler = new ActivityHandler(this);

        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.fragment_up);
        // 初始化视图数据
        LinkMapConfig linkMapConfig = LinkMapConfigModel.getInstance().getConfig(this);
        // Collects the four book images in an array so the flash animation methods can loop over
        // them by index.
        flashBookViews = new ImageView[4];
        flashBookViews[0] = flashBookView1;
        flashBookViews[1] = flashBookView2;
        flashBookViews[2] = flashBookView3;
        flashBookViews[3] = flashBookView4;
        titleView.setText(R.string.import_wifi);
        if (null != linkMapConfig) {
            String localBookConnect = linkMapConfig.getDaoru();
            // If the config or its text is missing or empty, the indicator views keep the text
            // from the layout.
            if (!TextUtils.isEmpty(localBookConnect)) {
                inputIndicateView.setText("在电脑浏览器中输入：\n" + localBookConnect);
                indicateView1.setText("" + localBookConnect);
            }
        }
        updateConnectionStatus();

        mTransferAdapter = new PcImportAdapter(mTransferBooks);
        transferListView.setAdapter(mTransferAdapter);

        // The service is started before the network broadcast is registered. The connection
        // callback then links the service to this activity.
        startHeartBeatService();
        netIndicateView.registerNetWorkBroadcast();

        // The import still goes ahead without storage; the user only gets a short warning toast.
        if (!StorageUtils.isSDCardAvailable()) {
            WenkuToast.showShort(this, R.string.sdcard_not_found_import);
        }
    }

    private void startHeartBeatService() {
        try {
            Intent service = new Intent(this, HeartBeatService.class);
            // From Android O, a background start must go through startForegroundService. Starting
            // before binding keeps the service running after unbindService in onDestroy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(service);
            } else {
                startService(service);
            }
            mServiceBound = bindService(service, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.backbutton) {
                // Back, from the title bar or the system key, goes through the controller, which
                // decides how to leave.
                mPresenter.handleExit();
            } else if (id == R.id.tv_refresh) {
                mPresenter.requestPassCode();
            }
        }
    };

    @Override
    public void showExitDialog() {
        // The dialog is built once and reused, so its confirm action always calls
        // finishWithStopService.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(this);
            messageDialog.setMessageText(getString(R.string.exit_transfer_question));
            messageDialog.setListener(new MessageDialog.PositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    finishWithStopService();
                }
            });
        }
        messageDialog.show();
    }

    @Override
    public void finishWithStopService() {
        // Stops the import in the download service first, then stops the heartbeat service, before
        // the activity finishes.
        DownloadServiceProxy.getInstance().stopPcImport();
        Intent intent = new Intent();
        // The service is found by action name; setPackage limits the intent to this app's own
        // package.
        intent.setAction("com.baidu.wenku.ui.transfer.HeartBeatService");
        intent.setPackage(getPackageName());
        stopService(intent);
        animOut();
    }

    @Override
    public int getCurrentState() {
        // Lets the controller read the layout state through the ImportViewCallback interface.
        return mCurrentState;
    }

    @Override
    public void onBackPressed() {
        mPresenter.handleExit();
    }

    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is assumed to be HeartBeatService's own binder type; a service from
            // another process would give a different binder and break this cast.
            mPresenter.heartBeatService = ((HeartBeatService.HeartBeatBinder) service).getService();
            if (mPresenter.heartBeatService != null) {
                mPresenter.heartBeatService.fromType = ImportLauncher.getInstance().pcFlag;
                // This activity starts getting connection and transfer callbacks only after
                // binding succeeds and this listener is set.
                mPresenter.heartBeatService.setTransferListener(PcImportActivity.this);
            } else {
                LogUtils2.d("onServiceConnected failed");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes the handler skip list updates.
            mPresenter.heartBeatService = null;
        }
    };

    /**
     * A static class with a WeakReference, so messages still queued do not keep a closed activity
     * in memory; messages that arrive after it has been collected are dropped.
     */
    private static class ActivityHandler extends Handler {
        public WeakReference<PcImportActivity> mActivity;

        public ActivityHandler(PcImportActivity activity) {
            mActivity = new WeakReference<PcImportActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PcImportActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_PC_PASSCODE_LOADED: {
                        Bundle bundle = msg.getData();
                        String passcode = bundle.getString(KEY_PASSCODE);
                        // Both a null and an empty passcode lead to the error toast, and the
                        // passcode view keeps its old text.
                        if (!TextUtils.isEmpty(passcode)) {
                            activity.setPasscodeView(passcode);
                        } else {
                            WenkuToast.showShort(activity, R.string.pcimport_passcode_errortoast);
                        }
                        break;
                    }
                    case MSG_PC_CONNECT_FAILED: {
                        activity.changeState(STATE_NO_PC_CON);
                        activity.updateConnectionStatus();
                        break;
                    }
                    case MSG_PC_CONNECTED: {
                        activity.changeState(STATE_MOBILE_CON);
                        StatisticsApi.onEventByResId("import", R.string.stat_pc_consuccess_times);
                        break;
                    }
                    case MSG_TRANSFER_BOOK_CHANGED: {
                        // The first book-list change moves the layout into the transferring state;
                        // later changes only refresh the data, because changeState returns early.
                        activity.changeState(STATE_TRANSFERING);
                        //更新当前数据
                        if (activity.mPresenter.heartBeatService != null) {
                            // The adapter is given the service's list reference, not a copy of it,
                            // and this activity's field then points to the same list.
                            activity.mTransferBooks = activity.mPresenter.heartBeatService.getTransferBooks();
                            activity.mTransferAdapter.setBooks(activity.mTransferBooks);
                            activity.mTransferAdapter.notifyDataSetChanged();
                            activity.setTransferIndicaTextView(activity.mPresenter.heartBeatService.getTransferCountIndicateStr());
                            // The main status reads "waiting" once every book is transferred and
                            // "importing" while any book is still pending.
                            if (activity.mPresenter.heartBeatService.isAllTransfered()) {
                                activity.setMobileConnectedStatusView(R.string.pc_transfer_waiting);
                            } else {
                                activity.setMobileConnectedStatusView(R.string.pc_transfer_importing);
                            }
                        }
                        break;
                    }
                    case MSG_TRANSFER_STATUS_CHANGED:
                        // A status change only redraws rows; the list reference stays the same
                        // until the next book-list change.
                        activity.mTransferAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    @Override
    public void onPcConnected() {
        // Each listener callback only posts a message code, so all view changes happen in
        // handleMessage on the handler's looper thread.
        mHandler.sendEmptyMessage(MSG_PC_CONNECTED);
    }

    @Override
    public void onPcDisConnected() {
        mHandler.sendEmptyMessage(MSG_PC_CONNECT_FAILED);
    }

    @Override
    public void onTransferBookListChanged() {
        mHandler.sendEmptyMessage(MSG_TRANSFER_BOOK_CHANGED);
    }

    @Override
    public void onPassCodeLoaded(String passcode, int errorCode) {
        // Only the passcode is forwarded; an empty passcode is what the handler treats as a
        // failure.
        Message msg = Message.obtain();
        msg.what = MSG_PC_PASSCODE_LOADED;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PASSCODE, passcode);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onDownloadStatusChanged() {
        // Removing any pending status message before sending a new one merges a burst of download
        // updates into one refresh.
        mHandler.removeMessages(MSG_TRANSFER_STATUS_CHANGED);
        mHandler.sendEmptyMessage(MSG_TRANSFER_STATUS_CHANGED);
    }

    @Override
    public void onWenkuBookItemCancelDownload(final WenkuBook book) {
        // Cancelling is passed to the controller; this activity does not change the list itself,
        // and the screen updates through later service callbacks.
        mPresenter.cancelDownload(book);
    }

    public void onWenkuBookItemStartDownload(WenkuBook book) {
    }

    public void setPasscodeView(String passcode) {
        passcodeView.setText(passcode);
    }

    public void setMobileConnectedStatusView(int resId) {
        connectStatusView.setText(resId);
    }

    public void setTransferIndicaTextView(CharSequence text) {
        // Writes to the sub-status line, which is visible only in the transferring state.
        connectSubStatusView.setText(text);
    }

    // 超时后取消屏幕常亮
    public Runnable clearWindowFlagTask = new Runnable() {
        @Override
        public void run() {
            // Runs five minutes after onResume, letting the screen turn off while the activity
            // stays in the foreground.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    };
}
