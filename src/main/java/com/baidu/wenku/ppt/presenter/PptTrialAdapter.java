/*
 * Presents the trial pages of a PPT document: init fetches page URLs from page 1 up to the trial
 * page count through PptDocManager, stores them in mDataList, then tells mAdapter to redraw. When
 * the trial is shorter than the document, a "pay" entry is appended after the last page. mAdapter
 * must be assigned before the load succeeds, since refresh calls it directly.
 */
package com.baidu.wenku.ppt.presenter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.wenku.ppt.model.manage.PptDocManager;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;

import java.util.List;

public class PptTrialAdapter extends PPTBasePresenter {

    public List<String> mDataList;
    public PagerAdapter mAdapter;

    protected PptTrialAdapter() {
        super(null, null);
    }

    @Override
    public int getSpanCount(RecyclerView.LayoutManager layoutManager) {
        return 0;
    }

    @Override
    public int getDataSize() {
        // Stays 0 until a load succeeds, and after a failed load, which leaves mDataList as it
        // was.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void init() {
        if (LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
            LayoutFacade.getInstance().getCoreListeners().inputListener.onActivityCreated(pptView.getActivity());
        }
        PptDocManager.getInstance().loadPptPages(book, book.mWkId
                , "1", String.valueOf(book.getTrialPageCount()), new IBasicDataLoadListener<List<String>, String>() {
                    @Override
                    public void onSuccess(List<String> docDataList) {
                        mDataList = docDataList;
                        // Trial shorter than the whole document: append the pay page
                        if (book.getTrialPageCount() < book.mPageNum) {
                            // Example: a trial count of 3 on a 10-page document gives three URLs
                            // plus "pay", so getDataSize returns 4; this adds to the list the
                            // loader handed back.
                            mDataList.add("pay");
                        }
                        refresh();
                    }

                    @Override
                    public void onFailed(int errNo, String errMsg) {

                    }
                });
    }

    private void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public List<String> getPageUrls() {
        return mDataList;
    }

    @Override
    public void clearResource() {
    }

    @Override
    public void onFixViewAdd() {
    }
}
