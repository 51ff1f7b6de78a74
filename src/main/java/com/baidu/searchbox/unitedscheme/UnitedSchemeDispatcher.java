/*
 * Routes a scheme request through several stages: a "senior" Uri override, redirect-scheme
 * rewriting, the shared interceptor chain, the per-instance sub dispatchers keyed by the first
 * path, the inherited BaseDispatcher.dispatch, and finally a "backup" Uri. The static tables are
 * filled once, under the class lock, by the first instance constructed, from the lists built by
 * ServiceRegistry. Every outcome is reported through reportStatistic with a status: 0 for handled,
 * the result's "status" when one exists, or -2 for unhandled without a result. A status of 301 or
 * 302 can trigger a retry of the original request or an upgrade dialog.
 */
package com.baidu.searchbox.unitedscheme;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.searchbox.unitedscheme.interceptor.InterceptorChain;
import com.baidu.searchbox.unitedscheme.interceptor.SchemeInterceptor;
import com.baidu.searchbox.unitedscheme.utils.SchemeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>Dispatcher of unified scheme.
 * <p/>Routes a request by its paths to the registered sub dispatchers.
 */
public class UnitedSchemeDispatcher extends BaseDispatcher {

    /**
     * Per instance, keyed by the first path of a request, and filled only through
     * addSubDispatcher.
     */
    public HashMap<String, BaseDispatcher> subDispatchers = new HashMap<String, BaseDispatcher>();
    public static final String TAG = UnitedSchemeDispatcher.class.getSimpleName();
    public static InterceptorChain sInterceptorChain;
    /**
     * Shared by all instances: maps a dispatcher name to its class, and getSubDispatcher answers
     * from it.
     */
    public static HashMap<String, Class<? extends BaseDispatcher>> sSubDispatcherClasses;
    public static List<BaseDispatcher> sDispatchers;
    public static List<SchemeInterceptor> sInterceptors;
    /**
     * Maps a request's Uri key to a replacement string. It is filled by each registered
     * dispatcher's addRedirectScheme.
     */
    public static HashMap<String, String> sRedirectSchemes;

    /**
     * Holds at most 10 recent request Uris with their times; recordRequest trims it.
     */
    public static Queue<RecentRecord> sRecentRecords;


    static {
        sInterceptorChain = new InterceptorChain();
        sSubDispatcherClasses = new HashMap<String, Class<? extends BaseDispatcher>>();
        sRedirectSchemes = new HashMap<String, String>();
        sRecentRecords = new ConcurrentLinkedQueue<RecentRecord>();
        ServiceRegistry serviceRegistry = new ServiceRegistry();
        sDispatchers = serviceRegistry.dispatcherRegistry.getList();
        sInterceptors = serviceRegistry.interceptorRegistry.getList();

    }

    /**
     * Constructor of UnitedSchemeDispatcher.
     */
    public UnitedSchemeDispatcher() {
        super();

        synchronized (UnitedSchemeDispatcher.class) {
            // The emptiness checks make filling happen only once, so later instances reuse the
            // same tables.
            if (sDispatchers != null && sSubDispatcherClasses.isEmpty()) {
                for (BaseDispatcher baseDispatcher : sDispatchers) {
                    // If two dispatchers share a name, the first one wins, and only the first one
                    // adds redirect schemes.
                    if (sSubDispatcherClasses.get(baseDispatcher.getDispatcherName()) == null) {
                        sSubDispatcherClasses.put(
                                baseDispatcher.getDispatcherName(), baseDispatcher.getClass());
                        baseDispatcher.addRedirectScheme(sRedirectSchemes);
                    }
                }
            }

            if (sInterceptors != null && sInterceptorChain.isEmpty()) {
                for (SchemeInterceptor interceptors : sInterceptors) {
                    sInterceptorChain.addInterceptor(interceptors);
                }
            }
        }
    }

    /**
     * Add sub dispatcher.
     *
     * @param name    name of the sub dispatcher.
     * @param subDispatcher sub dispatcher.
     */
    public void addSubDispatcher(String name, BaseDispatcher subDispatcher) {

        // Empty names and null dispatchers are silently ignored, and a repeated name replaces the
        // earlier entry.
        if (!TextUtils.isEmpty(name) && null != subDispatcher) {
            subDispatchers.put(name, subDispatcher);
        }
    }

    /**
     * @see BaseDispatcher#dispatch(Context, UnitedSchemeRequest)
     */
    @Override
    public boolean dispatch(Context context, UnitedSchemeRequest request) {
        return dispatch(context, request, null);
    }


    /**
     * Dispatches a scheme request: applies the "senior" Uri and redirect schemes, runs the
     * interceptors, routes the request to sub dispatchers and falls back to the "backup" Uri.
     *
     * @param context  Context of this scheme dispatching.
     * @param request  scheme request.
     * @param callback Callback of this scheme dispatching, to deliver messages to page after JS
     *                 function has been invoked.
     * @return true if the request has been handled.
     * @see BaseDispatcher#dispatch(Context, UnitedSchemeRequest, UnitedSchemeCallback)
     */
    @Override
    public boolean dispatch(
            Context context,
            UnitedSchemeRequest request,
            UnitedSchemeCallback callback) {
        // Records before any rewriting, so the queue keeps the Uri exactly as received.
        recordRequest(request);

        UnitedSchemeRequest seniorRequest = null;
        if (request.getParam("senior") != null) {
            String seniorUri = request.getParam("senior");
            // The copy keeps the original Uri without the "senior" param, so it can be retried
            // later if the senior Uri ends in 301 or 302.
            seniorRequest = request.copy();
            seniorRequest.removeParam("senior");
            String source = request.getSource();
            request = new UnitedSchemeRequest(Uri.parse(seniorUri), source);
        }

        String dummyScheme = request.getUriKey();
        // A registered redirect scheme replaces the key of the request in its Uri.
        if (null != sRedirectSchemes.get(dummyScheme)) {
            // Rewrites the Uri and its paths, but the params parsed earlier stay as they were.
            request.replaceInUri(dummyScheme, sRedirectSchemes.get(dummyScheme));
        }
        // An interceptor that claims the request ends dispatch here with true, and its result is
        // delivered to the callback.
        if (sInterceptorChain.shouldInterceptDispatch(context, request, callback)) {
            SchemeUtils.handleResult(callback, request, request.result);
            if (null != request.result) {
                // request.result is non-null in this branch, so the status is its "status" field,
                // or -1 if that field is missing.
                int status = request.result != null ? request.result.optInt("status", -1) : 0;
                reportStatistic(request, status);
            } else {
                reportStatistic(request, 0);
            }
            return true;
        }


        boolean result = false;


        // Works on a copy so that advancing pathIndex leaves request untouched for super.dispatch
        // below. pathIndex starts at -1, so nextPath(true) returns the first path.
        UnitedSchemeRequest tempRequest = request.copy();
        String nextPath = tempRequest.nextPath(true);

        if (!TextUtils.isEmpty(nextPath)) {
            BaseDispatcher subDispatcher = subDispatchers.get(nextPath);
            if (subDispatcher != null) {
                result = subDispatcher.dispatch(context, tempRequest, callback);
                // A sub dispatcher that returns false with no result falls through to
                // super.dispatch.
                if (null == tempRequest.result) {
                    if (result) {
                        reportStatistic(request, 0);
                        return true;
                    }
                } else {
                    int status = tempRequest.result.optInt("status", -1);
                    // Status 301 or 302 means the sub dispatcher could not serve the request, so
                    // it falls through as well. Any other status is final.
                    if (status != 301 && status != 302) {
                        reportStatistic(request, status);
                        // Status 0 is not delivered through handleResult here.
                        if (0 != status) {
                            SchemeUtils.handleResult(callback, tempRequest, tempRequest.result);
                        }
                        request.result = tempRequest.result;
                        return result;
                    }
                }
            }
        }

        result = super.dispatch(context, request, callback);
        if (!result && request.getParam("backup") != null) {
            String backupUri = request.getParam("backup");
            // The recursive dispatch runs the whole flow for the backup Uri, including its own
            // recording and reports. Afterwards request points at the backup, so the checks below
            // read its params and result.
            UnitedSchemeRequest backupRequest =
                    new UnitedSchemeRequest(Uri.parse(backupUri), tempRequest.getSource());
            result = dispatch(context, backupRequest, callback);
            request = backupRequest;
        }
        // The copy may hold a result from the sub dispatcher, while request holds the result from
        // super.dispatch or from the backup dispatch.
        JSONObject superResult = pickResult(tempRequest, request);
        if (result && null == request.result) {
            reportStatistic(request, 0);
        } else if (null != superResult) {
            int status = superResult.optInt("status", -1);

            if (status == 301 || status == 302) {
                // Retries with the original request minus "senior". Since that copy has no
                // "senior" param, the retry cannot loop back to this branch.
                if (seniorRequest != null) {
                    return dispatch(context, seniorRequest, callback);
                }
                if (request.getParam("upgrade") != null
                        && request.getParam("upgrade").equals("1")) {
                    handleUpgrade(context, request);
                }
            }
            reportStatistic(request, status);
            // Only positive statuses reach the callback. A missing status (-1) is reported but not
            // delivered.
            if (status > 0) {
                SchemeUtils.handleResult(callback, request, superResult);
            }
        } else {
            // Handled with no result is reported as 0, and unhandled with no result as -2.
            reportStatistic(request, result ? 0 : -2);
        }
        request.result = superResult;

        return result;
    }

    /**
     * Records the Uri of the request in the queue of recent requests, dropping the oldest
     * record when the queue holds 10 records or the oldest one has expired.
     */
    public  void recordRequest(UnitedSchemeRequest request){
        try {
            if(null != request.getUri()){
                // At most one record is removed per call. For example, with 10 records one is
                // polled and one offered, so the size stays at 10. An expired head is also dropped
                // even when the queue is small.
                if(sRecentRecords.size()>=10 || isRecordExpired()){
                    sRecentRecords.poll();
                }
                sRecentRecords.offer(new RecentRecord(request.getUri().toString()
                        , System.currentTimeMillis()));
            }
        }catch (Exception e){
            //Ignore.
        }
    }

    /**
     * The head is the oldest record. It has expired when more than 600000 ms (10 minutes) have
     * passed; abs also treats a clock that moved backwards by that much as expired.
     */
    public static boolean isRecordExpired(){
        RecentRecord recoder = sRecentRecords.peek();
        return recoder != null
                && (Math.abs(System.currentTimeMillis() - recoder.timestamp) > 10 * 60 * 1000);
    }

    /**
     * Returns the non-null result when only one exists. When both exist, request's result is
     * preferred, except that a sub result of 302 beats a request result of 301. For example, sub
     * 302 with request 301 gives sub, and sub 302 with request 302 gives request.
     */
    private JSONObject pickResult(UnitedSchemeRequest subRequest, UnitedSchemeRequest request) {
        // Without a sub request result, use the request's result.
        if (null == subRequest.result) {
            return request.result;
        }
        // Without a request result, use the sub request's result.
        if (null == request.result) {
            return subRequest.result;
        }

        if (subRequest.result.optInt("status", -1) == 302
                && request.result.optInt("status", -1) == 301) {
            return subRequest.result;
        } else {
            return request.result;
        }
    }



    /**
     * @see BaseDispatcher#getSubDispatcher(String)
     */
    @Override
    public Class<? extends SubDispatcher> getSubDispatcher(String name) {
        // Returns null for a name that no registered dispatcher supplied.
        return sSubDispatcherClasses.get(name);
    }

    /**
     * None need to do.
     *
     * @see SubDispatcher#invoke(Context, UnitedSchemeRequest, UnitedSchemeCallback)
     */
    @Override
    public boolean invoke(
            Context context,
            UnitedSchemeRequest request,
            UnitedSchemeCallback callback) {
        // Marks the request with status 302 and reports it as not handled, which dispatch answers
        // with the senior retry or the upgrade handling.
        request.result = SchemeUtils.createResult(302);
        return false;
    }

    /**
     * None need to do.
     *
     * @see SubDispatcher#checkPermission(android.content.Context, UnitedSchemeRequest)
     */
    @Override
    public boolean checkPermission(Context context, UnitedSchemeRequest request) {
        return super.checkPermission(context, request);
    }

    private void handleUpgrade(Context context, UnitedSchemeRequest request) {
        Uri uri = request.getUri();
        // Removing "upgrade" means a second call for the same request does nothing.
        String upgrade = request.removeParam("upgrade");
        if (TextUtils.equals(upgrade, "1")) {
            // Silent requests get neither the dialog nor the unsupported-scheme report.
            if (!request.isSilent()) {
                SchemeManager.getInstance().showSchemeNotSupportDialog(context);
                SchemeStatistics.reportUnsupportedScheme(uri);
            }
        }
    }

    @Override
    public String getDispatcherName() {
        return "dispatcher_not_first_level";
    }

    /**
     * Sends event "1327" with the scheme, the status as a string, and whether the source is
     * exactly "inside". Any other source, null included, also sends event "138" with a numeric
     * errorcode.
     */
    private void reportStatistic(UnitedSchemeRequest request, int status) {
        // Requests without a Uri are never reported.
        if (request == null || null == request.getUri()) {
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            JSONObject ext = new JSONObject();
            ext.put("scheme", request.getUri().toString());
            obj.put("ext", ext);
            obj.put("value", String.valueOf(status));
            if (TextUtils.equals(request.getSource(), "inside")) {
                obj.put("from", "inside");
            } else {
                obj.put("from", "outside");
            }
            obj.put("type", "scheme");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SchemeManager.getInstance().doStatistic("1327", obj.toString());
        if (!TextUtils.equals(request.getSource(), "inside")) {
            JSONObject objOld = new JSONObject();
            try {
                objOld.put("scheme", request.getUri().toString());
                objOld.put("errorcode", status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SchemeManager.getInstance().doStatistic("138", objOld.toString());
        }
    }
}
