/*
 * Three callbacks: show an exit dialog, report current state, finish and stop the service.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.callback;

public interface ImportViewCallback {

    void showExitDialog();

    int getCurrentState();

    void finishWithStopService();
}
