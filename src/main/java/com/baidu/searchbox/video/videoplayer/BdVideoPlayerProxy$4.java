/*
 * Answers the positive button of the restart dialog the proxy shows by passing the proxy's context
 * and true to VideoPlayerConfig.updateInstall.
 */
package com.baidu.searchbox.video.videoplayer;

import android.content.DialogInterface;

public class BdVideoPlayerProxy$4 implements DialogInterface.OnClickListener {
    public final BdVideoPlayerProxy proxy;

    public BdVideoPlayerProxy$4(BdVideoPlayerProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VideoPlayerConfig.getConfig().updateInstall(this.proxy.mContext, true);
    }
}
