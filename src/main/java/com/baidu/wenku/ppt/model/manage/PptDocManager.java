/*
 * Supplies a listener with the page image locations of a PPT document, taking them either from
 * local files or from a server request. loadPptPages checks a field-update result for the
 * document. When that result is positive and the local record has at least as many trial pages as
 * the given book and its download is complete, it builds local file paths; in every other case it
 * calls fetchDocInfo. fetchDocInfo issues an async request, parses the JSON into page URLs for the
 * listener, and separately schedules clearing the document's download cache. One shared instance
 * is reached through getInstance.
 */
package com.baidu.wenku.ppt.model.manage;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.base.helper.ResponseUtils;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.pptdownload.PptDownloadManager;
import com.baidu.wenku.pptdownload.model.PPTInfoModel;
import com.baidu.wenku.pptdownload.model.PPTPageRequest;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * PPT 文档页面更新管理类.
 */
public class PptDocManager {

    /**
     * The holder class is initialized only on the first getInstance call, so the shared instance
     * is created lazily, and JVM class initialization ensures that happens once.
     */
    private static class InstanceHolder {
        public static final PptDocManager instance = new PptDocManager();

        public static PptDocManager getInstance() {
            return instance;
        }
    }

    /**
     * 使用静态内部类持有的单例.
     */
    public static PptDocManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The constructor is public, so instances other than the shared one can still be created.
     */
    public PptDocManager() {
    }

    /**
     * 加载 PPT 更新数据.
     *
     * @param book     当前文档
     * @param docId    docId
     * @param docName  标题
     * @param url      文档url
     * @param listener 结果回调
     */
    public void loadPptPages(WenkuBook book, String docId, String docName, String url, final IBasicDataLoadListener<List<String>, String> listener) {
        // Only a positive result from this call leads to the local-book checks; zero or a negative
        // value goes straight to the server fetch.
        int nCurrentPage = BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookField(docId, "", "");
        if (nCurrentPage > 0) {
            // Assumes a local record exists for docId whenever the count above is positive,
            // because the result is dereferenced without a check.
            WenkuBook localBook = PptDownloadManager.getInstance().readBookInfo(docId);
            // Example: a local trial count of 5 against a book count of 8 means more pages are
            // available than are stored, so the pages are fetched remotely instead of read from
            // disk.
            if(localBook.getTrialPageCount() < book.getTrialPageCount()){
                fetchDocInfo(docId, docName, url, listener);
            }else{
                // When the local count covers the book but the files are incomplete, the remote
                // page URLs are served now and a download of the given book is started alongside.
                if (!PptDownloadManager.getInstance().isDownloadComplete(localBook.mWkId, localBook.getTrialPageCount())) {
                    fetchDocInfo(docId, docName, url, listener);
                    PptDownloadManager.getInstance().startDownloadTask(book);
                } else {
                    loadLocalPages(localBook, listener);
                }
            }

        } else {
            // 使用云端拉取方式
            fetchDocInfo(docId, docName, url, listener);
        }
    }

    /**
     * Builds bookPath/1.jpg through bookPath/N.jpg, where N is the trial page count; N = 3 gives
     * paths ending 1.jpg, 2.jpg and 3.jpg, and N = 0 gives an empty list. The listener is called
     * synchronously without a null check, so it must be non-null here.
     */
    private void loadLocalPages(WenkuBook book, final IBasicDataLoadListener<List<String>, String> listener) {
        String bookPath = ReaderSettings.getReaderPath(book.mWkId, "ppt");
        List<String> data = new ArrayList<>();
        // 拼接页面路径
        for (int i = 1; i <= book.getTrialPageCount(); i++) {
            data.add(bookPath + File.separator + i + ".jpg");
        }
        // 返回数据
        listener.onSuccess(data);
    }

    /**
     * 调用云端获取
     *
     * @param docId    doc id
     * @param docName  doc名称
     * @param url      doc下载地址
     * @param listener 实例化监听函数
     */
    private void fetchDocInfo(String docId, String docName, String url, final IBasicDataLoadListener<List<String>, String> listener) {
        // 请求参数声明与组装
        PPTPageRequest request = new PPTPageRequest(docId, docName, url);
        // 请求并解析返回
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(),
                (LoadCallback) new CodedCallback() {

                    // Page URLs are delivered only when the response passes isSuccessJson, is
                    // non-empty and a listener exists. A success code with an empty body reaches
                    // neither listener callback. A failed check or any exception goes to onFailure
                    // with the same code.
                    @Override
                    public void onSuccess(int code, String response) {
                        try {
                            LogUtils2.d("DocInfoManager", "onSuccess:" + response);
                            if (ResponseUtils.isSuccessJson(code, response)) {
                                if(!TextUtils.isEmpty(response)){
                                    if (listener != null) {
                                        // 解析docinfo
                                        PPTInfoModel mPPTInfoModel = JSON.parseObject(response, PPTInfoModel.class);
                                        // Extraction dereferences mData and mPng, so a response
                                        // without them throws inside the try and ends up reported
                                        // as a failure.
                                        listener.onSuccess(extractPageUrls(mPPTInfoModel));
                                    }
                                }
                                LogUtils2.d("DocInfoManager", "onSuccess:docinfo获取成功:" + response);
                            } else {
                                onFailure(code, null);
                                LogUtils2.d("DocInfoManager", "onFail:docinfo获取成功:" + response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFailure(code, null);
                            LogUtils2.d("DocInfoManager", "onFail:docinfo获取成功:");
                        }
                    }

                    @Override
                    public void onFailure(int code, String erroMsg) {
                        // The listener always receives an empty message, whatever erroMsg holds.
                        if (listener != null) {
                            listener.onFailed(code, "");
                        }
                    }
                });
        // Cache clearing is queued right after the request is issued, without waiting for the
        // response, so it has no fixed order relative to the callbacks.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                PptDownloadManager.getInstance().clearDownloadCache(docId);
            }
        });
    }

    /**
     * 从 PPT 页面数据中萃取 URL 列表
     *
     * @param response 解析后的 PPT 信息
     */
    private List<String> extractPageUrls(PPTInfoModel response) {
        // The list keeps the order of the mPng entries; an empty mPng gives an empty list.
        List<String> list = new ArrayList<>();

        // 解析body
        for (PPTInfoModel.DataEntity.PngEntity entity :
                response.mData.mPng) {
            list.add(entity.mPageLoadUrl);
        }
        return list;
    }
}
