/*
 * Drives a word detail screen: it looks a scanned word up through a Baike card request and a
 * translation request, checks whether the word's entity has related documents, and pages through
 * those documents, reporting each result to a WordDetailView. searchWord picks which lookup runs
 * first. The isFinal flag carried through requestBaike and requestTranslate makes a failed first
 * lookup hand the word to the other service once, and a second failure is reported as a null
 * result. A usable answer is cached in baikeData until resetData, and document pages build up in
 * one list indexed by pageIndex.
 */
package com.baidu.wenku.newscanmodule.worddetail.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.newscanmodule.bean.KnowledgeBaikeBean;
import com.baidu.wenku.newscanmodule.bean.KnowledgeDetaiClickBean;
import com.baidu.wenku.newscanmodule.bean.KnowledgeDocBean;
import com.baidu.wenku.newscanmodule.image.ToastHelper;
import com.baidu.wenku.newscanmodule.worddetail.request.BaikeCardRequest;
import com.baidu.wenku.newscanmodule.worddetail.request.EntDocsListRequest;
import com.baidu.wenku.newscanmodule.worddetail.request.EntDocsPreviewRequest;
import com.baidu.wenku.newscanmodule.worddetail.request.WordSearchRequest;
import com.baidu.wenku.newscanmodule.worddetail.view.callback.WordDetailView;
import com.baidu.wenku.uniformcomponent.model.bean.TranslateTextBean;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class KnowledgePresenter {
    /**
     * Interceptor hook checked at the top of most methods: when it is set and its invoke call
     * returns non-null, the method's own body is skipped, and value-returning methods return the
     * field of that result instead.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Holds the last Baike answer or the translation wrapped as one; any bean with a non-empty
     * mAbstractX is served by requestBaike and requestTranslate without a network call.
     */
    private KnowledgeBaikeBean baikeData;
    /**
     * Set once a preview request finds at least one document, after which checkHasDocs answers
     * true immediately; resetData leaves it as it is.
     */
    private KnowledgeDetaiClickBean clickBean;
    /**
     * All document pages received so far, in arrival order; this same list instance is passed to
     * onDocDataReturn.
     */
    private List<KnowledgeDocBean.DataBean.DocListBean> mDocList;
    /**
     * Last document page sent; starts at 0, is set when a request goes out and is restored only by
     * a failed request.
     */
    private int pageIndex;
    /**
     * Receiver of every result; each callback checks it for null, so a null view simply drops
     * results.
     */
    private WordDetailView view;

    public KnowledgePresenter(WordDetailView wordDetailView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{wordDetailView};
            // If the interceptor sets bit 1 of the flag, it runs the constructor body itself and
            // the fields below are never initialised here.
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.mDocList = new ArrayList<>();
        this.pageIndex = 0;
        this.view = wordDetailView;
    }

    /**
     * Cleans the word and starts the lookup chain, e.g. "apple!" becomes "apple" and goes to
     * requestTranslate(word, true), while "你好。" becomes "你好" and goes to requestBaike(word,
     * false).
     */
    public void searchWord(String word) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, word) == null) {
            String word2 = word.trim();
            // If stripping removes everything, the trimmed original is used so a word made only of
            // punctuation is still looked up, e.g. "!!!" stays "!!!" and takes the Baike path.
            String restVal = stripPunctuation(word2.trim());
            if (TextUtils.isEmpty(restVal.trim())) {
                restVal = word2.trim();
            }
            if (!TextUtils.isEmpty(restVal)) {
                // English words are translated first, anything else goes to Baike first
                if (isEnglishWord(restVal)) {
                    requestTranslate(restVal, true);
                } else {
                    requestBaike(restVal, false);
                }
            }
        }
    }

    /**
     * Removes Unicode punctuation plus the listed ASCII and full-width symbols anywhere in the
     * word; null or empty input gives "".
     */
    private String stripPunctuation(String word) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeL = interceptable.invokeL(65547, this, word)) == null)) {
            return (String) invokeL.objValue;
        }
        if (!TextUtils.isEmpty(word)) {
            // Inside the character class, + and | are literal characters, not operators.
            return word.replaceAll("[\\p{P}+~$`^=|<>～｀＄＾＋＝｜＜＞￥×]", "");
        }
        return "";
    }

    /**
     * True only for one or more ASCII letters with nothing else, so digits, spaces, accented
     * letters or an empty word send searchWord to the Baike path.
     */
    private boolean isEnglishWord(String word) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeL = interceptable.invokeL(65545, this, word)) == null)) {
            return invokeL.booleanValue;
        }
        if (!TextUtils.isEmpty(word)) {
            return word.matches("[a-zA-Z]+");
        }
        return false;
    }

    /**
     * Fetches the Baike card for the word. With isFinal false, a failed or empty answer falls back
     * to requestTranslate(word, false). With isFinal true, that failure ends the chain with
     * onBaikeDataReturn(null).
     */
    public void requestBaike(final String word, final boolean isFinal) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLZ(1048576, this, word, isFinal) == null) {
            // A request is made only when no usable cached answer exists; otherwise the cache is
            // returned at the end of this method.
            if (this.baikeData == null || this.baikeData.mData == null || TextUtils.isEmpty(this.baikeData.mData.mAbstractX)) {
                // When offline, the toast and the null result are reported regardless of isFinal,
                // so no fallback runs.
                if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                    ToastHelper.getInstance().showToast("网络异常，请稍后尝试");
                    if (this.view != null) {
                        this.view.onBaikeDataReturn(null);
                        return;
                    }
                    return;
                }
                BaikeCardRequest baikeRequest = new BaikeCardRequest(word);
                HttpRequestManager.getInstance().getAsync(baikeRequest.buildRequestUrl(), baikeRequest.buildFullParamsMap(), new CodedCallback() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, content) == null) {
                            try {
                                // The parsed bean replaces the cache even when it is unusable, but
                                // the emptiness check in requestBaike means such a bean never
                                // blocks a later request.
                                KnowledgePresenter.this.baikeData = JSON.parseObject(content, KnowledgeBaikeBean.class);
                                // A reply without data or with an empty abstract is handled
                                // exactly like a network failure, so it can trigger the
                                // translation fallback.
                                if (KnowledgePresenter.this.baikeData == null || KnowledgePresenter.this.baikeData.mData == null || TextUtils.isEmpty(KnowledgePresenter.this.baikeData.mData.mAbstractX)) {
                                    onFailure(0, null);
                                } else if (KnowledgePresenter.this.view != null) {
                                    KnowledgePresenter.this.view.onBaikeDataReturn(KnowledgePresenter.this.baikeData);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailure(0, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content) {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, content) == null) {
                            // isFinal is captured from the call, so the translate fallback below
                            // is called with false and its own failure ends with
                            // onTranslateDataReturn(null) rather than looping back here.
                            if (isFinal) {
                                if (KnowledgePresenter.this.view != null) {
                                    KnowledgePresenter.this.view.onBaikeDataReturn(null);
                                }
                            } else {
                                KnowledgePresenter.this.requestTranslate(word, isFinal);
                            }
                        }
                    }
                });
            } else if (this.view != null) {
                // Cached answer, which may be a stored translation, delivered synchronously.
                this.view.onBaikeDataReturn(this.baikeData);
            }
        }
    }

    /**
     * Tells the view whether the entity has documents, using a page-0 preview request. An entityId
     * counts only if it is non-empty and not a suffix of "0" or "null" (so "0", "null" and "ll"
     * are all rejected). A non-empty entitySource alone is also enough to send the request.
     */
    public void checkHasDocs(String entityId, String entitySource) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048580, this, entityId, entitySource) == null) {
            if (this.clickBean != null) {
                if (this.view != null) {
                    this.view.onHasDocs(true, this.clickBean);
                }
            } else if ((!TextUtils.isEmpty(entityId) && !"0".endsWith(entityId) && !"null".endsWith(entityId)) || !TextUtils.isEmpty(entitySource)) {
                if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                    ToastHelper.getInstance().showToast("网络异常，请稍后尝试");
                    if (this.view != null) {
                        this.view.onHasDocs(false, null);
                        return;
                    }
                    return;
                }
                // Page 0 is always used here, and the preview does not touch mDocList or
                // pageIndex.
                EntDocsPreviewRequest request = new EntDocsPreviewRequest(entityId, entitySource, 0);
                HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, content) == null) {
                            if (KnowledgePresenter.this.view != null) {
                                try {
                                    // A missing data or list throws inside the try and is reported
                                    // as no documents.
                                    List<KnowledgeDocBean.DataBean.DocListBean> docList = JSON.parseObject(content, KnowledgeDocBean.class).mData.mDocList;
                                    if (docList.size() > 0) {
                                        // The click bean carries no data from the reply; its
                                        // existence is what marks the entity as having documents
                                        // for later calls.
                                        KnowledgePresenter.this.clickBean = new KnowledgeDetaiClickBean();
                                        KnowledgePresenter.this.view.onHasDocs(true, KnowledgePresenter.this.clickBean);
                                        return;
                                    }
                                    KnowledgePresenter.this.view.onHasDocs(false, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    KnowledgePresenter.this.view.onHasDocs(false, null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content) {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, content) == null) {
                            if (KnowledgePresenter.this.view != null) {
                                KnowledgePresenter.this.view.onHasDocs(false, null);
                            }
                        }
                    }
                });
            } else if (this.view != null) {
                // Neither a usable id nor a source, so no request is made.
                this.view.onHasDocs(false, null);
            }
        }
    }

    /**
     * Asks for the page after the last one sent, e.g. pageIndex 1 requests page 2, which bypasses
     * the cache check in requestDocs.
     */
    public void loadDocs(String entityId, String entitySource) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048579, this, entityId, entitySource) == null) {
            requestDocs(entityId, entitySource, this.pageIndex + 1);
        }
    }

    /**
     * Loads one page of documents and appends it to mDocList. Page 0 failures or empty results
     * call onEmptyLayoutShow, while later pages call onEmptyDocData. The same id and source
     * validity rules as checkHasDocs apply, with entityType in the source role.
     */
    public void requestDocs(String entityId, String entityType, final int page) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048581, this, entityId, entityType, page) == null) {
            // Served from memory when documents are held and the page is not past pageIndex, e.g.
            // with pageIndex 1 and a filled list, page 0 or 1 returns the cached list; page 2 goes
            // to the network.
            if (this.mDocList == null || this.mDocList.size() <= 0 || page > this.pageIndex) {
                if (!(!TextUtils.isEmpty(entityId) && !"0".endsWith(entityId) && !"null".endsWith(entityId)) && TextUtils.isEmpty(entityType)) {
                    if (this.view != null) {
                        if (page == 0) {
                            this.view.onEmptyLayoutShow();
                        } else {
                            this.view.onEmptyDocData();
                        }
                    }
                } else if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                    ToastHelper.getInstance().showToast("网络异常，请稍后尝试");
                    if (this.view != null) {
                        if (page == 0) {
                            this.view.onEmptyLayoutShow();
                        } else {
                            this.view.onEmptyDocData();
                        }
                    }
                } else {
                    // pageIndex advances when the request is sent, before any response, so a
                    // repeated loadDocs moves on to the next page rather than asking for the same
                    // one. A failed request puts it back so the page is asked for again.
                    final int prevPageIndex = this.pageIndex;
                    // Set before sending, so an empty reply or a parse error still leaves
                    // pageIndex at this page.
                    this.pageIndex = page;
                    EntDocsListRequest request = new EntDocsListRequest(entityId, entityType, page);
                    HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
                        public static Interceptable $ic;
                        public transient FieldHolder $fh;

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            Interceptable interceptable = $ic;
                            if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, content) == null) {
                                if (KnowledgePresenter.this.view != null) {
                                    try {
                                        KnowledgeDocBean knowledgeDocBean = JSON.parseObject(content, KnowledgeDocBean.class);
                                        List<KnowledgeDocBean.DataBean.DocListBean> docList = knowledgeDocBean.mData.mDocList;
                                        // An empty page is reported but not recorded, and
                                        // pageIndex stays advanced, so the next loadDocs asks for
                                        // the page after it.
                                        if (docList.size() <= 0) {
                                            if (page == 0) {
                                                KnowledgePresenter.this.view.onEmptyLayoutShow();
                                            } else {
                                                KnowledgePresenter.this.view.onEmptyDocData();
                                            }
                                            return;
                                        }
                                        // skip pages whose first document is already in the list
                                        if (!KnowledgePresenter.this.containsDoc(knowledgeDocBean.mData.mDocList.get(0))) {
                                            // A page is appended whole or not at all; only its
                                            // first document is checked against the list.
                                            KnowledgePresenter.this.mDocList.addAll(knowledgeDocBean.mData.mDocList);
                                        }
                                        // Called even when the page was skipped as a duplicate, so
                                        // the view always receives the full list.
                                        KnowledgePresenter.this.view.onDocDataReturn(KnowledgePresenter.this.mDocList);
                                    } catch (Exception e) {
                                        // Unlike onFailure, this branch leaves pageIndex at the
                                        // failed page.
                                        if (page == 0) {
                                            KnowledgePresenter.this.view.onEmptyLayoutShow();
                                        } else {
                                            KnowledgePresenter.this.view.onEmptyDocData();
                                        }
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String content) {
                            // Rolls back only if no later request has moved pageIndex, e.g.
                            // pageIndex 1, page 2 sent and failed gives back 1, but if page 3 was
                            // sent meanwhile, pageIndex stays 3.
                            if (KnowledgePresenter.this.pageIndex == page) {
                                KnowledgePresenter.this.pageIndex = prevPageIndex;
                            }
                            if (KnowledgePresenter.this.view != null) {
                                if (page == 0) {
                                    KnowledgePresenter.this.view.onEmptyLayoutShow();
                                } else {
                                    KnowledgePresenter.this.view.onEmptyDocData();
                                }
                            }
                        }
                    });
                }
            } else if (this.view != null) {
                // Cached list delivered synchronously, with no request.
                this.view.onDocDataReturn(this.mDocList);
            }
        }
    }

    /**
     * Linear scan by mDocId; a null document or one with an empty id counts as present, so pages
     * that start with one are never appended.
     */
    private boolean containsDoc(KnowledgeDocBean.DataBean.DocListBean doc) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeL = interceptable.invokeL(65540, this, doc)) == null)) {
            return invokeL.booleanValue;
        }
        if (doc == null || TextUtils.isEmpty(doc.mDocId)) {
            return true;
        }
        for (int i = 0; i < this.mDocList.size(); i++) {
            if (doc.mDocId.equals(this.mDocList.get(i).mDocId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the cached lookup and the document list in place; pageIndex and clickBean keep their
     * values.
     */
    public void resetData() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048583, this) == null) {
            this.baikeData = null;
            if (this.mDocList != null) {
                this.mDocList.clear();
            }
        }
    }

    /**
     * Redelivers the held list only when it has documents; an empty list produces no callback.
     */
    public void refreshDocs() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            if (this.mDocList != null && this.mDocList.size() > 0 && this.view != null) {
                this.view.onDocDataReturn(this.mDocList);
            }
        }
    }

    /**
     * Fetches a translation of the word. With isFinal true, a failure falls back to
     * requestBaike(word, true) and ends there. With isFinal false, this is the fallback from
     * Baike, so a failure ends with onTranslateDataReturn(null).
     */
    public void requestTranslate(final String word, final boolean isFinal) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLZ(1048577, this, word, isFinal) == null) {
            // Words with a space or an ending symbol are not sent for translation, e.g. "hello
            // world" after a failed Baike lookup reports a null translation at once.
            if (TextUtils.isEmpty(word) || hasSpecialChars(word)) {
                if (!isFinal) {
                    if (this.view != null) {
                        this.view.onTranslateDataReturn(null);
                    }
                } else {
                    requestBaike(word, isFinal);
                }
            } else if (this.baikeData == null || this.baikeData.mData == null || TextUtils.isEmpty(this.baikeData.mData.mAbstractX)) {
                // Offline is reported through onBaikeDataReturn even on the translation path.
                if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                    ToastHelper.getInstance().showToast("网络异常，请稍后尝试");
                    if (this.view != null) {
                        this.view.onBaikeDataReturn(null);
                        return;
                    }
                    return;
                }
                WordSearchRequest request = new WordSearchRequest(word);
                HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeIL(1048577, this, statusCode, content) == null) {
                            try {
                                // Expected shape: status.code, then data.result as an array whose
                                // first element has "to" and a non-empty transResult list.
                                JSONObject response = JSONObject.parseObject(content.toString());
                                // A missing status object throws here and is handled by the catch
                                // below as failure -1.
                                int code = response.getJSONObject("status").getIntValue("code");
                                if (code == 0) {
                                    JSONObject data = response.getJSONObject("data");
                                    if (data == null) {
                                        ToastHelper.getInstance().showToast("返回值不合法");
                                        onFailure(-1, "返回值不合法");
                                        return;
                                    }
                                    JSONArray jsarray = data.getJSONArray("result");
                                    if (jsarray == null) {
                                        ToastHelper.getInstance().showToast("返回值不合法");
                                        onFailure(-1, "返回值不合法");
                                        return;
                                    }
                                    List<TranslateTextBean> textBeans = JSON.parseArray(jsarray.toString(), TranslateTextBean.class);
                                    if (textBeans == null || textBeans.size() <= 0) {
                                        ToastHelper.getInstance().showToast("返回值不合法");
                                        onFailure(-1, "返回值不合法");
                                        return;
                                    }
                                    TranslateTextBean bean = textBeans.get(0);
                                    // Only a translation into zh (any case) is accepted, and this
                                    // rejection shows no toast, unlike the structural checks
                                    // above.
                                    if (bean.transResult == null || bean.transResult.size() <= 0 || !"zh".equalsIgnoreCase(bean.to)) {
                                        onFailure(-1, "返回值不合法");
                                        return;
                                    }
                                    // the translation is stored as the abstract of a Baike bean
                                    KnowledgePresenter.this.baikeData = new KnowledgeBaikeBean();
                                    KnowledgePresenter.this.baikeData.mData = new KnowledgeBaikeBean.DataBean();
                                    // Only the first dst of the first result is kept.
                                    KnowledgePresenter.this.baikeData.mData.mAbstractX = bean.transResult.get(0).dst;
                                    if (KnowledgePresenter.this.view != null) {
                                        KnowledgePresenter.this.view.onTranslateDataReturn(KnowledgePresenter.this.baikeData);
                                        return;
                                    }
                                    return;
                                }
                                // A non-zero code is passed on with the server's msg, and the same
                                // fallback rules apply.
                                String message = response.getJSONObject("status").getString("msg");
                                onFailure(code, message);
                            } catch (Throwable e) {
                                try {
                                    e.printStackTrace();
                                    // If the failure handling itself throws an Exception, it is
                                    // retried once with code 0.
                                    onFailure(-1, null);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    onFailure(0, null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content) {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeIL(1048576, this, statusCode, content) == null) {
                            // statusCode and content are ignored here; only isFinal decides
                            // between reporting null and asking Baike.
                            if (!isFinal) {
                                if (KnowledgePresenter.this.view != null) {
                                    KnowledgePresenter.this.view.onTranslateDataReturn(null);
                                }
                            } else {
                                // Passes isFinal true, so the Baike request's own failure reports
                                // onBaikeDataReturn(null) and the chain stops.
                                KnowledgePresenter.this.requestBaike(word, isFinal);
                            }
                        }
                    }
                });
            } else if (this.view != null) {
                // A cached answer from either service is returned through the Baike callback, not
                // the translation one.
                this.view.onBaikeDataReturn(this.baikeData);
            }
        }
    }

    /**
     * True for an empty word, a word containing a space anywhere, or a word whose last character
     * is in the symbol set.
     */
    private boolean hasSpecialChars(String word) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeL = interceptable.invokeL(65546, this, word)) == null)) {
            return invokeL.booleanValue;
        }
        if (TextUtils.isEmpty(word)) {
            return true;
        }
        // The $ anchor with find() tests only the final character, e.g. "hello?" matches but
        // "he?llo" does not.
        if (Pattern.compile("[`~!@#$^&*()=|{}':;',\\[\\].<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？]$").matcher(word).find()) {
            return true;
        }
        // A space anywhere counts, so multi-word phrases are never translated.
        if (word.contains(" ")) {
            return true;
        }
        return false;
    }
}
