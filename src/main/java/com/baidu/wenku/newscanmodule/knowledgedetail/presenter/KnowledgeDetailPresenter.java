/*
 * Loads and caches the two data sets of the knowledge detail page, a baike entry for a keyword and
 * a paged list of related documents, and reports them to a KnowledgeDataListener. Each load first
 * answers from the cache when it can, then checks the network. It then sends an async GET built by
 * BaikeRequest or DocListRequest and parses the JSON reply with fastjson. Document pages build up
 * in mDocList and pageIndex, so repeated loadDocs calls page forward one page at a time.
 */
package com.baidu.wenku.newscanmodule.knowledgedetail.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.newscanmodule.image.ToastHelper;
import com.baidu.wenku.newscanmodule.bean.KnowledgeBaikeBean;
import com.baidu.wenku.newscanmodule.bean.KnowledgeDocBean;
import com.baidu.wenku.newscanmodule.knowledgedetail.request.BaikeRequest;
import com.baidu.wenku.newscanmodule.knowledgedetail.request.DocListRequest;
import com.baidu.wenku.newscanmodule.knowledgedetail.view.callback.KnowledgeDataListener;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识详情页数据管理
 */

public class KnowledgeDetailPresenter {

    /**
     * May be null, and every callback checks it before use. Doc replies that arrive while it is
     * null leave mDocList and pageIndex unchanged.
     */
    public KnowledgeDataListener view;

    //词条数据
    public KnowledgeBaikeBean baikeBean;
    //文档列表数据
    public List<KnowledgeDocBean.DataBean.DocListBean> mDocList;
    /**
     * This is the highest page number loaded. It is set once a page's response has been parsed,
     * so failed pages are not counted.
     */
    public int pageIndex;

    public KnowledgeDetailPresenter(KnowledgeDataListener view){
        mDocList = new ArrayList<>();
        pageIndex=0;
        this.view=view;
    }


    public void loadBaike(String keyword){
        // A cached entry counts only when it has a non-empty abstract; otherwise a new request is
        // sent.
        if(baikeBean!=null&&baikeBean.mData!=null
                &&!TextUtils.isEmpty(baikeBean.mData.mAbstractX)){
            if (view!=null){
                view.onBaikeDataReturn(baikeBean);
            }
            return;
        }

        //网络判断
        if(!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())){
            ToastHelper.getInstance().showToast("网络异常，请稍后尝试");
            return;
        }

        BaikeRequest request=new BaikeRequest(keyword);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(),request.buildFullParamsMap(),
                new CodedCallback() {

                    @Override
                    public void onSuccess(final int statusCode, final String response) {
                        try {
                            // The parsed bean is kept even when it has no abstract, but the view
                            // is told only about a usable one. A parse error is logged and the
                            // view hears nothing.
                            baikeBean=JSON.parseObject(response,KnowledgeBaikeBean.class);
                            if(baikeBean!=null&&baikeBean.mData!=null
                                    &&!TextUtils.isEmpty(baikeBean.mData.mAbstractX)){
                                if (view!=null){
                                    view.onBaikeDataReturn(baikeBean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加载文档
     */
    public void loadDocs(String entUuid, String keyword){
        //分页使用
        loadDocPage(entUuid,keyword,pageIndex+1);
    }

    /**
     * 加载文档分页加载
     */
    public void loadDocPage(String entUuid, String keyword,int pn){
        // Pages up to pageIndex are already in mDocList, so asking for one of them replays the
        // whole list. For example, with pageIndex 2, pn 1 or 2 returns the cached list without a
        // request, while pn 3 goes to the server.
        if(mDocList!=null&&mDocList.size()>0&&pn<=pageIndex){
            if (view!=null){
                view.onDocDataReturn(mDocList);
            }
            return;
        }

        //网络判断
        if(!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())){
            ToastHelper.getInstance().showToast("网络异常，请稍后尝试");
            if (view!=null){
                // A failure on page 0 shows the empty layout, while any later page reports only
                // that no more documents came. loadDocs starts at page 1, so 0 comes only from a
                // direct loadDocPage call.
                if(pn==0){
                    view.onEmptyLayoutShow();
                }else {
                    view.onEmptyDocData();
                }
            }
            return;
        }

        // pageIndex advances only after the response is parsed. If this page fails, loadDocs
        // requests it again.

        //加载文档列表
        DocListRequest docListRequest = new DocListRequest(entUuid, keyword, pn);
        HttpRequestManager.getInstance().getAsync(docListRequest.buildRequestUrl(),
                docListRequest.buildFullParamsMap(),new CodedCallback() {

                    @Override
                    public void onSuccess(final int statusCode, final String response) {
                        if (view==null){
                            return;
                        }
                        try {
                            KnowledgeDocBean bean= JSON.parseObject(response,KnowledgeDocBean.class);
                            // A reply without mData or mDocList throws here and falls into the
                            // catch, which reports an empty page without moving pageIndex.
                            if (bean.mData.mDocList.size()>0){
                                pageIndex=pn;
                                // Only the page's first item is checked: if it is already in the
                                // list, the whole page is skipped as a duplicate, though the view
                                // still gets the list.
                                if(!mDocList.contains(bean.mData.mDocList.get(0))){
                                    mDocList.addAll(bean.mData.mDocList);
                                }
                                view.onDocDataReturn(mDocList);
                            }else {
                                // An empty page still advances pageIndex, so the next loadDocs
                                // asks for the page after it.
                                pageIndex=pn;
                                if(pn==0){
                                    view.onEmptyLayoutShow();
                                }else {
                                    view.onEmptyDocData();
                                }
                            }
                        } catch (Exception e) {
                            if(pn==0){
                                view.onEmptyLayoutShow();
                            }else {
                                view.onEmptyDocData();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        if (view==null){
                            return;
                        }
                        if(pn==0){
                            view.onEmptyLayoutShow();
                        }else {
                            view.onEmptyDocData();
                        }
                    }
                });
    }
}
