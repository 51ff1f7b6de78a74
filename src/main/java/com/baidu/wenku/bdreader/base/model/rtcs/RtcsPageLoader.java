/*
 * Loads document pages from a remote service in batches of at most five and saves each one as a
 * JSON file in the reader's rtcs directory. loadPages marks requested indices in trashPages and
 * records the page a listener awaits in pageMap. Each batch passes through two chained requests.
 * parseRtcsResponse then rewrites math nodes, writes the files, unmarks the pages and posts
 * UI-thread notices for awaited ones. The callbacks' failure paths also clear marks.
 */
package com.baidu.wenku.bdreader.base.model.rtcs;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.base.model.RtcsEntity;
import com.baidu.wenku.bdreader.base.model.ChapterPageLoader;
import com.baidu.wenku.bdreader.base.model.ILoadingPageListener;
import com.baidu.wenku.bdreader.base.params.DocPageParams;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class RtcsPageLoader extends ChapterPageLoader {
    /**
     * Full pixel sizes of downloaded math images keyed by mathmd5; nodes receive half these
     * values.
     */
    public Map<String, int[]> imageSizes = new HashMap<>();


    public RtcsPageLoader(WenkuBook book) {
        super(book);
    }

    @Override
    public void setBook(WenkuBook book) {
        super.setBook(book);
    }




    @Override
    public void loadPages(int currentPageIndex, int currentPageCount, boolean isLoadMore,
                             final ILoadingPageListener listener, final int isTopLoading,
                             int start, int end, boolean isRedirectLoading) {
        // Only load-more calls check connectivity; any other call is sent regardless.
        boolean netWorkCon = !isLoadMore || NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext());
        if (netWorkCon) {
            if (!isRedirectLoading) {
                // Key is the awaited page, value what the listener receives once it is saved;
                // redirect loads add no entry.
                pageMap.put(currentPageCount, currentPageIndex);
            }
            int trashStart = -1;
            // Finds the first index in start..end not yet marked; if all are marked, or start >
            // end, nothing is sent.
            for (int i = start; i <= end; i++) {
                if (!trashPages.contains(i)) {
                    trashStart = i;
                    break;
                }
            }
            if (trashStart == -1) {
                return;
            }
            // Everything is marked before any request goes out, so a later call over this range
            // finds nothing to send.
            for (int i = trashStart; i <= end; i++) {
                trashPages.add(i);
            }

            int startIndex = trashStart;
            int count = end - trashStart + 1;
            // Example: trashStart 20, end 31 gives count 12 and requestLoop 2, so batches 20–24,
            // 25–29, then 12 % 5 = 2 pages, 30–31; for count 10 the last pass gets 0 and is
            // skipped.
            int requestLoop = count / 5;

            // 每次最多请求5页
            for (int i = 0; i <= requestLoop; i++) {
                int onceCount;

                if (i == requestLoop) {
                    onceCount = count % 5;
                } else {
                    onceCount = 5;
                }

                if (onceCount == 0) {
                    continue;
                }

                // isTopLoading travels in the requestId position of the callbacks and listener
                // calls.
                requestPageBatch(currentPageIndex, listener, isTopLoading, startIndex, onceCount);

                startIndex += onceCount;
            }


        } else {
            if (listener != null) {
                // Offline load-more fails at once with 412, before anything is marked or recorded.
                listener.onLoadPageFailure(412, false, currentPageIndex, isTopLoading);
            }
        }
    }



    private void requestPageBatch(final int currentPageIndex, ILoadingPageListener listener, int isTopLoading, int startIndex, int onceCount) {
        DocPageParams docPageParams = new DocPageParams(mBook.mWkId, startIndex, onceCount);
        HttpRequestManager.getInstance().getAsync(docPageParams.buildRequestUrl(), docPageParams.buildFullParamsMap(), new RtcsResponseCallback(this, startIndex, listener, isTopLoading, currentPageIndex, onceCount));
    }

    @Override
    public void notifyError(ChapterListCallback callback) {
        if (callback != null) {
            // Instead of an error, the callback gets a success carrying parseChapters' result for
            // an empty string; a null callback is ignored.
            callback.onSuccess(parseChapters(""));
        }
    }



    @Override
    public void cancelAllTrash() {
        super.cancelAllTrash();
        // imageSizes is public and not final, so it is checked before clearing.
        if (imageSizes != null) {
            imageSizes.clear();
        }
    }

    void requestSinglePage(final int itemPage, String url, final ILoadingPageListener listener, final int requestId, final int curPageIndex, final int onceCount) {
        // The batch size goes fifth and curPageIndex sixth to match RetryLoadCallback's
        // constructor order, so its fields come out right.
        HttpRequestManager.getInstance().getAsyncPlain(itemPage, url, null, new RetryLoadCallback(this, itemPage, listener, requestId, onceCount, curPageIndex));
    }

    void parseRtcsResponse(String wkId, int itemPage, String response, ILoadingPageListener listener, int requestId, int n) {
        if (TextUtils.isEmpty(response)) {

            return;
        }

        // Unwraps a callback wrapper, keeping what lies between the first '(' and the last
        // character: cb({...}) becomes {...}; with no '(', everything but the last character is
        // kept.
        String json = response.substring(response.indexOf("(") + 1, response.length() - 1);
        RtcsEntity rtcs = null;
        try {
            rtcs = JSON.parseObject(json, RtcsEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rtcs == null) {
            return;
        }
        String rtcsDir = ReaderSettings.getReaderDirByType("rtcs");
        int count = rtcs.document.size();
        for (int j = 0; j < count; j++) {
            int pageIndex = itemPage + j;
            String page = replaceMathImages(rtcs.document.get(j), wkId);
            // 写入本地
            saveDocFile("rtcs", rtcsDir, pageIndex + ".json", page);
            trashPages.remove(pageIndex);
            if (pageMap.containsKey(pageIndex)) {
                TaskExecutor2.runTaskOnUiThread(new NotifyPageReadyTask(this, pageIndex, listener, requestId));
            }
        }
        // If fewer than n pages come back, each missing index still gets a file holding a single
        // empty paragraph, so it is unmarked and its waiter notified; with n 5 and 3 returned,
        // that fills itemPage+3 and itemPage+4.
        if (rtcs.document.size() < n) {
            for (int j = rtcs.document.size(); j < n; j++) {
                int pageIndex = j + itemPage;
                String page = "{\"blockNum\":1,\"style\":{\"r_0\":{\"font-family\":\"宋体\",\"font-size\":\"14px\"},\"s_0\":{\"font-family\":\"宋体\",\"font-size\":\"14px\"}},\"baseStyle\":{\"p\":[\"r_0\"],\"span\":[\"s_0\"]},\"c\":[{\"r\":[\"r_0\"],\"c\":[],\"valign\":\"middle\",\"t\":\"p\"}],\"reviseCount\":0,\"t\":\"div\"}";
                saveDocFile("rtcs", rtcsDir, pageIndex + ".json", page);
                trashPages.remove(pageIndex);
                if (pageMap.containsKey(pageIndex)) {
                    TaskExecutor2.runTaskOnUiThread(new NotifyPageDoneTask(this, pageIndex, listener, requestId));
                }
            }
        }

    }

    /**
     * 处理公式位置图片加载
     */
    private String replaceMathImages(String page, String bookId) {
        String result = page;
        Map<String, String> replaceMap = new HashMap<>();
        String rtcsDir = ReaderSettings.getReaderDirByType("rtcs");
        // s moves past each examined node before any continue or exception, so each marker is
        // visited once.
        int s = 0;
        while (true) {
            // 首先找到对应位置的图片信息
            int index = page.indexOf("\"dataType\":\"math\"", s);
            if (index == -1) {
                break;
            }
            // start is the brace just before the marker and end the one before that; the slice
            // end..s is the whole node only for shapes like {…"data":{…},"dataType":"math"} that
            // close right after the marker.
            int start = page.lastIndexOf("{", index);
            if (start < 1) {
                break;
            }
            int end = page.lastIndexOf("{", start - 1);
            s = page.indexOf("}", index) + 1;
            if (end == -1 || s == -1) {
                break;
            }
            String strMath = page.substring(end, s);
            String mathMd5 = null;
            try {
                JSONObject mathObject = JSON.parseObject(strMath);
                mathMd5 = mathObject.getJSONObject("data").getString("mathmd5");
                // Names that do not resolve directly inside the book folder, for example a mathmd5
                // holding a separator, leave the node unchanged.
                if (!isFileInDir(rtcsDir + File.separator + bookId, mathMd5 + ".png")) {
                    continue;
                }

                // bookId, chapterId and sourceUrl are the statics set by RtcsParseTask, with
                // sourceUrl as a prefix when present.
                String url = "math=" + mathMd5 + "&md5sum=" + ReaderController2.bookId + "&sign=" + ReaderController2.chapterId + "&zoom=2";
                if (!TextUtils.isEmpty(ReaderController2.sourceUrl)) {
                    url = ReaderController2.sourceUrl + url;
                }

                // 有的公式所有图片一样，已下载过的直接用记录的尺寸，否则先下载已防后续去读取时太慢
                if (imageSizes.containsKey(mathMd5)) {
                    mathObject.put("t", "img");
                    mathObject.put("w", imageSizes.get(mathMd5)[0] / 2);
                    mathObject.put("h", imageSizes.get(mathMd5)[1] / 2);
                    mathObject.put("dataType", "jpeg");
                    mathObject.put("c", mathMd5 + ".math");
                    mathObject.remove("data");
                    replaceMap.put(strMath, mathObject.toJSONString());
                } else {
                    // On success the callback adds this node's rewrite and size; a rewrite added
                    // after the loop below misses this page, but the cached size still helps later
                    // ones.
                    HttpRequestManager.getInstance().downloadFileAsyncTagged(null, url, rtcsDir + File.separator + bookId, mathMd5 + ".png", true, new MathImageCallback(this, mathObject, mathMd5, replaceMap, strMath));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (Map.Entry<String, String> entry : replaceMap.entrySet()) {
            // Each slice is replaced wherever it occurs, so identical nodes on a page share one
            // entry.
            result = result.replace(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Compares canonical paths, so it is true only when name sits directly in dir; it does not
     * check that the file exists.
     */
    private static boolean isFileInDir(String dir, String name) throws IOException {
        File base = new File(dir).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        return base.equals(target.getParentFile());
    }

    @Override
    public boolean isPageLoaded(int index) {
        return hasCachedPage(index, "rtcs");
    }

    // 供同包的回调类访问父类的字段
    CopyOnWriteArraySet<Integer> getTrashPages() {
        return trashPages;
    }

    Map<Integer, Integer> getPageMap() {
        return pageMap;
    }

    WenkuBook getCurrentBook() {
        return mBook;
    }
}
