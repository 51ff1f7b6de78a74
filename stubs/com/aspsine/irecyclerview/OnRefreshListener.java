// Stand-in for irecyclerview's OnRefreshListener: called when a pull or setRefreshing(true) starts a refresh.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
