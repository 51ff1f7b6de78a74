/*
 * Holds the state of a corpus detail page and turns it into a typed item list for a CorpusView.
 * reloadCorpus runs a ReloadCorpusTask, whose two callbacks fill items with the package, the first
 * docs, a trailing item and related corpora. They then hand the list to the view and call
 * loadMoreDocs. loadMoreDocs runs a LoadMoreDocsTask that fetches the remaining pages and merges
 * them into the stored entity under the shared lock, and buildItems later rebuilds items from the
 * full entity. The dataLoaded flag tells that background task whether buildItems has run, so it
 * knows it may ask the view to refresh.
 */
package com.baidu.wenku.wkcorpus.detail.presenter;

import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.wkcorpus.detail.model.CorpusDetailModel;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusEntity;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusState;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of corpus detail
 */

public class CorpusDetailPresenter {
    private CorpusView view;
    private CorpusDetailModel model;
    private CorpusEntity corpusEntity;
    private List<CorpusState> items = new ArrayList<CorpusState>();
    /**
     * Related-corpus items are kept apart so buildItems can re-append them after rebuilding the
     * doc items.
     */
    private List<CorpusState> aboutItems = new ArrayList<CorpusState>();
    /**
     * Volatile because LoadMoreDocsTask reads it on a background thread; it is false from reload
     * start until buildItems runs.
     */
    private volatile boolean dataLoaded = false;
    /**
     * Shared with LoadMoreDocsTask so that merging new docs into the entity and rebuilding items
     * do not interleave.
     */
    private Object lock = new Object();

    public CorpusDetailPresenter(CorpusView view) {
        this.view = view;
        this.model = new CorpusDetailModel();
    }

    /**
     * load more doc items from server
     *
     * @param packId id of package
     */
    public void loadMoreDocs(String packId) {
        // Does nothing until ReloadDocsCallback has stored an entity with data and package info.
        if (corpusEntity != null && corpusEntity.mData != null && corpusEntity.mData.packInfo != null) {
            int count = 0;
            try {
                // A docNum that is not a number leaves count at 0, so no further pages are
                // requested.
                count = Integer.parseInt(corpusEntity.mData.packInfo.docNum);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // the first page of 10 docs is already loaded
            if (count > 10) {
                TaskExecutor2.executeTask(new LoadMoreDocsTask(this, count, packId));
            }
        }
    }

    /**
     * load data from server
     *
     * @param packId id of package
     */
    public void reloadCorpus(String packId) {
        TaskExecutor2.executeTask(new ReloadCorpusTask(this, packId));
    }

    /**
     * mark view last item's expand state
     *
     * @param enabled true|false
     */
    private void markLastExpanded(boolean enabled) {
        // Only a type-3 trailing item gets the flag; if items end with a related-corpus item
        // nothing changes, which is why ReloadAboutCallback calls this before appending.
        if (null != items && items.size() > 0) {
            CorpusState lastItem = items.get(items.size() - 1);
            // 3: last item of the corpus
            if (lastItem.index == 3) {
                ((CorpusState) lastItem).enabled = enabled;
            }
        }
    }

    /**
     * build detail items
     *
     * @return corpus items
     */
    public List<CorpusState> buildItems() {
        items.clear();
        synchronized (lock) {
            CorpusState lastDoc = null;
            if (corpusEntity != null) {
                // 1: package info item
                CorpusState packageState = new CorpusState(1);
                packageState.packageInfo = corpusEntity.mData.packInfo;
                items.add(packageState);
                // Unlike ReloadDocsCallback, this lists every doc in the entity, including pages
                // merged by LoadMoreDocsTask, with no cap of six.
                List<CorpusEntity.DocInfo> docInfoList = corpusEntity.mData.mDocList;
                for (int i = 0; i < docInfoList.size(); i++) {
                    // 2: doc item
                    CorpusState docState = new CorpusState(2);
                    docState.docInfo = docInfoList.get(i);
                    items.add(docState);
                }
                // 3: last item of the corpus
                lastDoc = new CorpusState(3);
                lastDoc.loading = true;
                items.add(lastDoc);
            }

            if (null != aboutItems && aboutItems.size() > 0) {
                items.addAll(aboutItems);
            } else {
                if (null != lastDoc) {
                    lastDoc.enabled = false;
                }
            }
            // Once set, a finishing LoadMoreDocsTask asks the view to refresh.
            dataLoaded = true;
        }
        return items;
    }

    /**
     * get corpus package info
     *
     * @return package information
     */
    public CorpusEntity.PackageInfo getPackageInfo() {
        if (null != corpusEntity
                && null != corpusEntity.mData
                && null != corpusEntity.mData.packInfo) {
            return corpusEntity.mData.packInfo;
        }
        return null;
    }

    CorpusDetailModel getModel() {
        return model;
    }

    void setCorpusEntity(CorpusEntity corpusEntity) {
        this.corpusEntity = corpusEntity;
    }

    void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    Object getLock() {
        return lock;
    }

    void setExpandState(boolean enabled) {
        markLastExpanded(enabled);
    }

    CorpusEntity getCorpusEntity() {
        return corpusEntity;
    }

    boolean isDataLoaded() {
        return dataLoaded;
    }

    CorpusView getView() {
        return view;
    }

    List<CorpusState> getAboutItems() {
        return aboutItems;
    }

    List<CorpusState> getItems() {
        return items;
    }
}
