/*
 * Shows a dismissible banner about network connectivity. A broadcast receiver sorts each
 * connectivity change into Wi-Fi, non-Wi-Fi or no network. The owner registers and unregisters
 * that receiver through the two public methods. The receiver posts the resulting code to a handler
 * after a 500 ms delay, and the handler applies it to the view. The banner starts hidden, and
 * tapping the icon hides it again until the next change shows it.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import java.lang.ref.WeakReference;

public class NetIndicateMsgView extends RelativeLayout {
    public Context mContext;
    public ImageView iconView;
    public WKTextView messageText;

    public NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
    /**
     * Bound to the looper of the thread that constructs the view, so status updates are applied on
     * that thread.
     */
    public StatusHandler statusHandler = new StatusHandler(this);

    private static class StatusHandler extends Handler {

        /**
         * Weak so that a pending delayed message does not keep a detached view alive; if the view
         * has been collected, the message is dropped.
         */
        public WeakReference<NetIndicateMsgView> mView;

        public StatusHandler(NetIndicateMsgView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            NetIndicateMsgView view = mView.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    view.onNetWorkStatusChanged(msg.arg1);
                    break;
            }
        }
    }

    public NetIndicateMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupViews();
    }

    private void setupViews() {
        View.inflate(mContext, R.layout.net_indicate_msg_layout, this);
        iconView = (ImageView) findViewById(R.id.net_indicate_iamgeview);
        messageText = (WKTextView) findViewById(R.id.net_indicate_textview);

        iconView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        setVisibility(GONE);
    }

    /**
     * Must be paired with unregisterNetWorkBroadcast; Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    public void registerNetWorkBroadcast() {
        mContext.registerReceiver(networkReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public void unregisterNetWorkBroadcast() {
        mContext.unregisterReceiver(networkReceiver);
    }

    /**
     * Codes: 1 hides the banner, 2 shows the mobile-network message, 3 shows the network-error
     * message; any other value leaves the view unchanged.
     */
    public void onNetWorkStatusChanged(int status) {
        switch (status) {
            case 1:
                setVisibility(GONE);
                break;
            case 2:
                messageText.setText(R.string.pc_import_net2mobile);
                this.setVisibility(View.VISIBLE);
                break;
            case 3:
                messageText.setText(R.string.mywenku_sync_network_error);
                this.setVisibility(View.VISIBLE);
                break;
        }
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {

        public NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                if (NetworkUtils2.isNetworkAvailable(mContext)) {
                    if (NetworkUtils2.isWifiConnected(mContext)) {
                        sendNetworkState(1);
                    } else {
                        sendNetworkState(2);
                    }
                } else {
                    sendNetworkState(3);
                }
            }
        }

        private void sendNetworkState(int status) {
            // Dropping any queued update first means that a burst of changes within 500 ms applies
            // only the last one.
            statusHandler.removeMessages(1);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = status;
            statusHandler.sendMessageDelayed(msg, 500L);
        }
    }

}
