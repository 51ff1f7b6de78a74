package com.baidu.bdreader.ui.listener;

import android.content.Intent;

import com.baidu.bdreader.ui.BDReaderActivity;

/**
 * Sharing from the reader, and the results the share screens hand back to it.
 */
public interface IShareEventListener {
    void onShareClick(BDReaderActivity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
