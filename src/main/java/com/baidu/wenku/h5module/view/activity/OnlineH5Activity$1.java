/*
 * Runs a search for a keyword in the activity's web view. It first resets the search bar to its
 * results state and saves the keyword to search history. It then either shows the empty view when
 * the network is down, or builds the search URL and loads it. The query parameter and an analytics
 * event are recorded on every call, even when there is no web view. Callers pass in the typed
 * keyword, as the operate-button click handler does.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5module.search.SearchHelper;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class OnlineH5Activity$1 implements SearchHelper.LoadUrlListener {
  public final OnlineH5Activity this$0;

  public OnlineH5Activity$1(OnlineH5Activity activity) {
    this.this$0 = activity;
  }

  @Override
  public void loadUrl(String keyWord) {
    // Without a web view the whole UI and loading sequence is skipped, and only the two calls at
    // the end of the method run.
    if (OnlineH5Activity.getHadesWebView(this.this$0) != null) {
      OnlineH5Activity.hideKeyboard(this.this$0);
      OnlineH5Activity.setKeyWord(this.this$0, keyWord);
      // The keyword is stored on the activity first, and the edit text is then filled from that
      // stored value, so both always show the same keyword.
      OnlineH5Activity.getOnlineSearch(this.this$0).h5SearchEditTextInside.setText(OnlineH5Activity.getKeyWord(this.this$0));
      OnlineH5Activity.getOnlineSearch(this.this$0).h5SearchClearWordLayout.setVisibility(View.GONE);
      // The operate-button click handler compares the button text against exactly this label, so
      // setting it here makes the next tap close the activity instead of searching again.
      OnlineH5Activity.getOnlineSearch(this.this$0).h5SearchOperateText.setText("取消");
      OnlineH5Activity.getOnlineSearch(this.this$0).h5SearchOperateText.setTextColor(this.this$0.getResources().getColor(R.color.color_777777));
      OnlineH5Activity.getOnlineSearch(this.this$0).h5SearchVoiceInputInside.setVisibility(View.VISIBLE);
      OnlineH5Activity.getOnlineSearch(this.this$0).h5SearchEditTextInside.setCursorVisible(false);
      OnlineH5Activity.getOnlineSearch(this.this$0).suggestRecyclerView.setVisibility(View.GONE);
      OnlineH5Activity.getSearchFilterHead(this.this$0).setVisibility(View.VISIBLE);
      // History is saved before the network check, so a keyword is recorded even when the search
      // cannot be loaded.
      OnlineH5Activity.saveSearchHistory(this.this$0, OnlineH5Activity.getKeyWord(this.this$0));
      if (!NetworkUtils2.isNetworkAvailable(this.this$0)) {
        H5Tools.getInstance().showEmptyView(OnlineH5Activity.getLoadingLayout(this.this$0), OnlineH5Activity.getEmptyView(this.this$0));
      } else {
        // The filter head's order index picks the ordering built into the URL, and the VIP filter
        // adds "&wl=3" to whatever URL that produces.
        String searchUrl = OnlineH5Activity.buildSearchUrl(this.this$0, OnlineH5Activity.getSearchFilterHead(this.this$0).getmOdIndex());
        if (OnlineH5Activity.getSearchFilterHead(this.this$0).isVipFilter()) {
          searchUrl = searchUrl + "&wl=3";
        }

        // The start time is stamped after the URL is built and just before the load starts.
        OnlineH5Activity.setStartTime(this.this$0, System.currentTimeMillis());
        // The URL passes through the request manager's mapping before the web view loads it.
        OnlineH5Activity.getAgentWeb(this.this$0).loadUrl(HttpRequestManager.getInstance().applyUrlMapping(searchUrl));
        OnlineH5Activity.reportSearchStart(this.this$0, OnlineH5Activity.getKeyWord(this.this$0));
        HtmlRequestStateManager.getInstance().startLoadPage(OnlineH5Activity.getHeaderType(this.this$0));
      }
    }

    // This runs whether or not a web view exists; a null keyword yields "query=null" through
    // string concatenation.
    OnlineH5Activity.setQueryParams(this.this$0, "query=" + OnlineH5Activity.getKeyWord(this.this$0));
    ConfigState.onEvent("6316搜索页-加载1");
  }
}
