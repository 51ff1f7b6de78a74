// Stand-in for irecyclerview's RefreshTrigger: what a refresh header view is told while it is pulled.
package com.aspsine.irecyclerview;

public interface RefreshTrigger {
    void onStart(boolean automatic, int headerHeight, int finalHeight);

    void onMove(boolean finished, boolean automatic, int moved);

    void onRefresh();

    void onRelease();

    void onComplete();

    void onReset();
}
