/*
 * Syncs several kinds of per-user records between local stores and a server through asynchronous
 * HTTP GET calls made with HttpRequestManager. Each method builds a request object, takes its URL
 * and params, and passes a CodedCallback; most callbacks read status.code from the JSON body and
 * count 0 as success, while any other code or any parse exception counts as failure and is
 * reported to an optional listener. syncHistory and syncCorpus upload what SearchHistoryManager
 * and CorpusHistoryStore hold, and delete a record locally only after the server answers with code
 * 0. syncHistoryRecords and syncLabelRecords instead put ids back into those stores when an upload
 * fails. The class has no fields, so the two local singletons are the only state its methods
 * share.
 */
package com.baidu.student.base.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.student.base.database.book.SearchHistoryManager;
import com.baidu.student.base.request.AudioSessionRequest;
import com.baidu.student.base.request.CourseSessionRequest;
import com.baidu.student.base.request.DocPackSessionRequest;
import com.baidu.student.base.request.NoteRequest;
import com.baidu.student.base.request.RequestSpec;
import com.baidu.student.base.request.SearchHistoryRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.wkcorpus.history.CorpusHistoryStore;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stateless, so one instance can serve any number of concurrent requests; every result comes back
 * later through a callback, never as a return value.
 */
public class CloudSyncModel {
    // Hands the pack ids back to the local corpus store after a failed upload.
    private void removeCorpusRecords(List<String> packIds) {
        // A null or empty list is a no-op, so failure callbacks can pass along whatever list the
        // caller gave without checking it first.
        if (packIds != null && packIds.size() > 0) {
            Iterator<String> it = packIds.iterator();
            while (it.hasNext()) {
                String packId = it.next();
                // Null and empty ids are skipped one by one, so the rest of the list is still
                // restored when one entry is blank.
                if (!TextUtils.isEmpty(packId)) {
                    CorpusHistoryStore.getInstance().addRecord(packId);
                }
            }
        }
    }

    // Hands the doc ids back to the local search history after a failed upload.
    private void removeHistoryRecords(List<String> docIds) {
        if (docIds != null && docIds.size() > 0) {
            Iterator<String> it = docIds.iterator();
            while (it.hasNext()) {
                String docId = it.next();
                if (!TextUtils.isEmpty(docId)) {
                    SearchHistoryManager.getInstance().addSearchDocId(docId);
                }
            }
        }
    }

    /**
     * Fire-and-forget GET whose raw response goes straight to the caller's callback; none of the
     * five send methods parse anything themselves.
     */
    public void sendHistoryRequest(CodedCallback callback) {
        SearchHistoryRequest request = new SearchHistoryRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildGetParams("0"), callback);
    }

    public void sendNoteRequest(CodedCallback callback) {
        NoteRequest request = new NoteRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildGetParams(), callback);
    }

    public void sendMarkRequest(CodedCallback callback) {
        CourseSessionRequest request = new CourseSessionRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildGetParams(), callback);
    }

    public void sendLabelRequest(CodedCallback callback) {
        DocPackSessionRequest request = new DocPackSessionRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildGetParams(), callback);
    }

    /**
     * Unlike the other send methods, this one uses the request's default params rather than get
     * params.
     */
    public void sendCorpusRequest(CodedCallback callback) {
        AudioSessionRequest request = new AudioSessionRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildDefaultParams(), callback);
    }

    /**
     * A null or empty map fails at once through onError(0, 0) without any network call; otherwise
     * the map is turned into set params and sent.
     */
    public void fetchHistory(Map<String, String> mapParams, ParamsBaseListener paramsListener) {
        if (!(mapParams == null || mapParams.size() <= 0)) {
            SearchHistoryRequest request = new SearchHistoryRequest();
            final ParamsBaseListener paramsBaseListener = paramsListener;
            HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildSetParams(mapParams), new CodedCallback() {
                @Override
                public void onFailure(int statusCode, String msg) {
                    if (paramsBaseListener != null) {
                        paramsBaseListener.onError(0, 0);
                    }
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    // With no listener the response is not parsed at all, since there is nobody to
                    // tell.
                    if (paramsBaseListener != null) {
                        try {
                            // A body without a status object makes getJSONObject return null, and
                            // the call on it throws, so such a body ends in the catch and is
                            // reported as an error.
                            if (JSON.parseObject(response).getJSONObject("status").getIntValue("code") == 0) {
                                paramsBaseListener.onSuccess(0, 0);
                            } else {
                                paramsBaseListener.onError(0, 0);
                            }
                        } catch (Exception e) {
                            paramsBaseListener.onError(0, 0);
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if (paramsListener != null) {
            paramsListener.onError(0, 0);
        }
    }

    /**
     * The fetchNotes, fetchMarks and fetchLabels methods differ only in the request type handed to
     * postRequest, which does all the sending and parsing.
     */
    public void fetchNotes(Map<String, String> mapParams, ParamsBaseListener paramsListener) {
        postRequest(new NoteRequest(), mapParams, paramsListener);
    }

    public void fetchMarks(Map<String, String> mapParams, ParamsBaseListener paramsListener) {
        postRequest(new CourseSessionRequest(), mapParams, paramsListener);
    }

    public void fetchLabels(Map<String, String> mapParams, ParamsBaseListener paramsListener) {
        postRequest(new DocPackSessionRequest(), mapParams, paramsListener);
    }

    /**
     * Sends the request's delete-all params; the listener learns only success or failure, since
     * both paths pass (0, 0) and no count is read from the body.
     */
    public void fetchHistoryCount(ParamsBaseListener paramsListener) {
        SearchHistoryRequest request = new SearchHistoryRequest();
        final ParamsBaseListener paramsBaseListener = paramsListener;
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildDeleteAllParams(), new CodedCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                if (paramsBaseListener != null) {
                    paramsBaseListener.onError(0, 0);
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                // Unlike fetchHistory, the body is parsed even when the listener is null, and each
                // branch checks for null on its own.
                try {
                    if (JSON.parseObject(response).getJSONObject("status").getIntValue("code") == 0) {
                        if (paramsBaseListener != null) {
                            paramsBaseListener.onSuccess(0, 0);
                        }
                    } else if (paramsBaseListener != null) {
                        paramsBaseListener.onError(0, 0);
                    }
                } catch (Exception e) {
                    if (paramsBaseListener != null) {
                        paramsBaseListener.onError(0, 0);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the given doc ids as one batch through NoteRequest's delete params; if it does not
     * succeed, the ids are written back into SearchHistoryManager with removeHistoryRecords.
     */
    public void syncHistoryRecords(List<String> docIds, final ParamsBaseListener paramsListener) {
        NoteRequest noteRequest = new NoteRequest();
        final List<String> list = docIds;
        CodedCallback callback = new CodedCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                if (paramsListener != null) {
                    paramsListener.onError(0, 0);
                }
                // The list captured here is the caller's own list, so changing it before the
                // response arrives changes which ids get restored.
                CloudSyncModel.this.removeHistoryRecords(list);
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    if (JSON.parseObject(response).getJSONObject("status").getIntValue("code") == 0) {
                        if (paramsListener != null) {
                            paramsListener.onSuccess(0, 0);
                        }
                        // The early return keeps the success path from reaching the restore step
                        // below; only code 0 leaves the ids out of local history.
                        return;
                    }
                    if (paramsListener != null) {
                        paramsListener.onError(0, 0);
                    }
                    CloudSyncModel.this.removeHistoryRecords(list);
                } catch (Exception e) {
                    if (paramsListener != null) {
                        paramsListener.onError(0, 0);
                    }
                    CloudSyncModel.this.removeHistoryRecords(list);
                    e.printStackTrace();
                }
            }
        };
        // The request is built after the callback, but nothing is sent until this line, so the
        // callback cannot run before it is set up.
        HttpRequestManager.getInstance().getAsync(noteRequest.buildRequestUrl(), noteRequest.buildDeleteParams(docIds), callback);
    }

    /**
     * Same shape as syncHistoryRecords, but it goes through DocPackSessionRequest and restores
     * failed pack ids into CorpusHistoryStore.
     */
    public void syncLabelRecords(List<String> packIds, final ParamsBaseListener paramsListener) {
        DocPackSessionRequest docPackSessionRequest = new DocPackSessionRequest();
        final List<String> list = packIds;
        CodedCallback callback = new CodedCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                if (paramsListener != null) {
                    paramsListener.onError(0, 0);
                }
                CloudSyncModel.this.removeCorpusRecords(list);
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    if (JSON.parseObject(response).getJSONObject("status").getIntValue("code") == 0) {
                        if (paramsListener != null) {
                            paramsListener.onSuccess(0, 0);
                        }
                        return;
                    }
                    if (paramsListener != null) {
                        paramsListener.onError(0, 0);
                    }
                    CloudSyncModel.this.removeCorpusRecords(list);
                } catch (Exception e) {
                    if (paramsListener != null) {
                        paramsListener.onError(0, 0);
                    }
                    CloudSyncModel.this.removeCorpusRecords(list);
                    e.printStackTrace();
                }
            }
        };
        HttpRequestManager.getInstance().getAsync(docPackSessionRequest.buildRequestUrl(), docPackSessionRequest.buildDeleteParams(packIds), callback);
    }

    /**
     * Unlike the other sync methods, it passes error details on rather than (0, 0) and never
     * restores local records.
     */
    public void syncCorpusRecords(List<String> packIds, final ParamsBaseListener paramsListener) {
        AudioSessionRequest request = new AudioSessionRequest();
        final ParamsBaseListener paramsBaseListener = paramsListener;
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildDeleteParams(packIds), new CodedCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                if (paramsBaseListener != null) {
                    // A transport failure hands the listener the raw HTTP status code and message
                    // as received.
                    paramsBaseListener.onError(statusCode, msg);
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    // For example, a body whose status.code is 5 leads to onError(5, 0), while 0
                    // leads to onSuccess(0, 0).
                    int resonseCode = JSON.parseObject(response).getJSONObject("status").getIntValue("code");
                    if (resonseCode == 0) {
                        if (paramsBaseListener != null) {
                            paramsBaseListener.onSuccess(0, 0);
                        }
                    } else if (paramsBaseListener != null) {
                        paramsBaseListener.onError(resonseCode, 0);
                    }
                } catch (Exception e) {
                    if (paramsBaseListener != null) {
                        // -1 marks a body that could not be parsed, which keeps it apart from any
                        // status code the server sent.
                        paramsBaseListener.onError(-1, 0);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only onSuccess is overridden here, so the local keyword is deleted only when the server
     * answers with code 0; on any failure it stays in SearchHistoryManager.
     */
    private void uploadRecord(final String keyword) {
        SearchHistoryRequest request = new SearchHistoryRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildDeleteParams(keyword), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    // The keyword was made final so that this callback, which runs after the
                    // method returns, deletes exactly the keyword that was sent.
                    if (JSON.parseObject(response).getJSONObject("status").getIntValue("code") == 0) {
                        SearchHistoryManager.getInstance().deleteByKeyword(keyword);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uploads every stored doc id in a single request, then deletes each one locally only if the
     * whole batch returns code 0; no partial deletes happen.
     */
    private void uploadAndPurgeHistory(final List<String> docIdList) {
        NoteRequest noteRequest = new NoteRequest();
        HttpRequestManager.getInstance().getAsync(noteRequest.buildRequestUrl(), noteRequest.buildDeleteParams(docIdList), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    if (JSON.parseObject(response).getJSONObject("status").getIntValue("code") == 0) {
                        // Walks the same list object that was sent, so ids added to it after the
                        // request are deleted too.
                        for (String docId : docIdList) {
                            SearchHistoryManager.getInstance().deleteByDocId(docId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void syncHistory() {
        // Does nothing unless the network is available and an account is logged in; neither
        // condition is checked again inside the callbacks.
        if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext()) && ServiceLocator.getInstance().getAccountService().isLogin()) {
            List<String> docIds = SearchHistoryManager.getInstance().getSearchDocIds();
            if (docIds.size() > 0) {
                uploadAndPurgeHistory(docIds);
            }
            // Keywords go one request each, unlike doc ids, so each keyword is deleted locally or
            // kept on its own response; with three keywords, three requests are in flight at once.
            List<String> keywords = SearchHistoryManager.getInstance().getSearchKeywords();
            if (keywords.size() > 0) {
                for (String keyword : keywords) {
                    if (!TextUtils.isEmpty(keyword)) {
                        uploadRecord(keyword);
                    }
                }
            }
        }
    }

    /**
     * Same network and login gate as syncHistory, but only pack ids are uploaded, all in one
     * request.
     */
    public void syncCorpus() {
        if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext()) && ServiceLocator.getInstance().getAccountService().isLogin()) {
            List<String> packIds = CorpusHistoryStore.getInstance().getPackIds();
            if (packIds.size() > 0) {
                uploadCorpusList(packIds);
            }
        }
    }

    /**
     * On code 0 each uploaded pack id is removed from CorpusHistoryStore; on failure or a parse
     * error the store is left as it was.
     */
    private void uploadCorpusList(final List<String> packIdList) {
        DocPackSessionRequest docPackSessionRequest = new DocPackSessionRequest();
        HttpRequestManager.getInstance().getAsync(docPackSessionRequest.buildRequestUrl(), docPackSessionRequest.buildDeleteParams(packIdList), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    if (JSON.parseObject(response).getJSONObject("status").getIntValue("code") == 0) {
                        for (String packId : packIdList) {
                            CorpusHistoryStore.getInstance().removeRecord(packId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // The response is evaluated on a background task.
    private void postRequest(RequestSpec baseRequest, Map<String, String> mapParams, final ResultCallback paramsBaseListener) {
        // wrapParams turns the caller's map into the request's params; unlike fetchHistory, an
        // empty or null map is passed along rather than rejected here.
        HttpRequestManager.getInstance().getAsync(baseRequest.buildRequestUrl(), baseRequest.wrapParams(mapParams), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, final String response) {
                // With no listener the response is dropped without scheduling any task.
                if (paramsBaseListener != null) {
                    // Success and error after a response are reported from inside the executed
                    // task, while a transport failure below is reported directly from the HTTP
                    // callback.
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (JSON.parseObject(response).getJSONObject("status").getIntValue("code") == 0) {
                                    paramsBaseListener.onSuccess(0, 0);
                                } else {
                                    paramsBaseListener.onError(0, 0);
                                }
                            } catch (Exception e) {
                                paramsBaseListener.onError(0, 0);
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                if (paramsBaseListener != null) {
                    paramsBaseListener.onError(0, 0);
                }
            }
        });
    }

    // audio detail and player
    /**
     * Saves the audio session marks ({"courseId":seconds}) of the audio courses just opened.
     */
    public void fetchAudioSessions(Map<String, String> mapParams, ResultCallback paramsListener) {
        // Shares postRequest with the notes, marks and labels fetches, so it has the same rules:
        // only status code 0 counts as success and the listener always gets (0, 0).
        postRequest(new AudioSessionRequest(), mapParams, paramsListener);
    }
}
