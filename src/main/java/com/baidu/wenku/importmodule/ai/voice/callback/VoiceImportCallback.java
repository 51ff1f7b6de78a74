/*
 * Declares four callbacks: close the current activity, show a save dialog, supply draft info, open
 * the import page.
 */
package com.baidu.wenku.importmodule.ai.voice.callback;

public interface VoiceImportCallback {

    void finishCurrentActivity();

    void showSaveDialog();

    String getDraftInfo();

    void goImportPage();
}
