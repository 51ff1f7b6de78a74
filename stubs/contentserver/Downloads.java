// Stand-in for the content service's document download endpoints: the download terms of a
// document for the user (bgk/doc/getdocdownloadcopywriter), the download itself
// (bgk/doc/bgkdownload: the document goes to the front of the user's downloads, which my
// documents and the learn tab list, and the answer names its file) and the document's file: the
// data folder's files/sources/<docId>.<ext> (an upload's files/uploads/) when held, else, for a txt document,
// its stored text.
// Nothing is sold: a document that isn't free takes the app's VIP path, which stays unpaid.
package contentserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.ContentServer.Request;
import contentserver.Handlers.Handler;

import java.nio.charset.StandardCharsets;

final class Downloads {
    /** downloadStatus: free to download; downloaded before; no download ticket and no VIP. */
    private static final int FREE = 2;
    private static final int DOWNLOADED = 3;
    private static final int NO_TICKET = 5;

    private Downloads() {
    }

    /** bgk/doc/getdocdownloadcopywriter: data.downloadStatus of the document doc_id for the user. */
    static Handler terms(Store store) {
        return request -> {
            JSONObject doc = Documents.doc(store, request, request.param("doc_id"));
            if (doc == null) {
                return Answer.error(ContentServer.NOT_HELD, "no document " + request.param("doc_id"));
            }
            JSONObject data = new JSONObject(true);
            data.put("downloadStatus", downloaded(store, request, doc) ? DOWNLOADED : free(doc) ? FREE : NO_TICKET);
            data.put("needExtraUticket", "0");
            return Answer.data(data);
        };
    }

    /**
     * bgk/doc/bgkdownload: a free document (or one the user holds as bought) goes to the front of
     * the user's downloads, added now; data names the user's copy and the address of its file.
     */
    static Handler download(Store store) {
        return request -> {
            String user = request.user();
            JSONObject doc = Documents.doc(store, request, request.param("doc_id"));
            if (user == null || doc == null) {
                return Answer.error(ContentServer.NOT_HELD, "no document " + request.param("doc_id") + " for " + user);
            }
            String docId = doc.getString("docId");
            boolean bought = store.userList(user, "boughtdocs").stream()
                    .anyMatch(item -> docId.equals(((JSONObject) item).getString("docId")));
            if (!free(doc) && !bought) {
                return Answer.error(ContentServer.NOT_HELD, "not free: " + docId);
            }
            String file = fileOf(store, doc);
            if (file == null) {
                return Answer.error(ContentServer.NOT_HELD, "no file of " + docId);
            }
            synchronized (store) {
                JSONArray downloads = store.userList(user, "download");
                downloads.removeIf(item -> docId.equals(((JSONObject) item).getString("docId")));
                JSONObject entry = new JSONObject(true);
                entry.putAll(doc);
                long now = System.currentTimeMillis();
                entry.put("createTime", String.valueOf(now / 1000));
                entry.put("insertedTime", now);
                downloads.add(0, entry);
                store.save(user);
            }
            JSONObject data = new JSONObject(true);
            data.put("copy_doc_id", docId);
            data.put("share_url", request.base() + file);
            return Answer.data(data);
        };
    }

    /** bgk/doc/sourcetext: a txt document's stored text, its pages one after another. */
    static Handler sourceText(Store store) {
        return request -> {
            JSONObject doc = Documents.doc(store, request, request.param("doc_id"));
            if (doc == null || !"txt".equals(ext(doc)) || doc.getJSONArray("pages") == null) {
                return Answer.missing();
            }
            StringBuilder text = new StringBuilder();
            for (Object page : doc.getJSONArray("pages")) {
                text.append(page).append('\n');
            }
            return Answer.file("text/plain; charset=utf-8", text.toString().getBytes(StandardCharsets.UTF_8));
        };
    }

    /** The path of the document's file on this server, or null when it holds none. */
    private static String fileOf(Store store, JSONObject doc) {
        for (String held : new String[]{"sources/", "uploads/"}) {
            if (store.file(held + doc.getString("docId") + "." + ext(doc)) != null) {
                return "files/" + held + doc.getString("docId") + "." + ext(doc);
            }
        }
        return "txt".equals(ext(doc)) ? "bgk/doc/sourcetext?doc_id=" + doc.getString("docId") : null;
    }

    private static String ext(JSONObject doc) {
        JSONObject info = doc.getJSONObject("info");
        return info == null ? null : info.getString("ext_name");
    }

    /** A document is free when its info names no pay type other than 0 and no price. */
    private static boolean free(JSONObject doc) {
        JSONObject info = doc.getJSONObject("info");
        return info == null || (("0".equals(info.getString("docPayType")) || info.getString("docPayType") == null)
                && info.getDoubleValue("price") == 0);
    }

    private static boolean downloaded(Store store, Request request, JSONObject doc) {
        String user = request.user();
        return user != null && store.userList(user, "download").stream()
                .anyMatch(item -> doc.getString("docId").equals(((JSONObject) item).getString("docId")));
    }
}
