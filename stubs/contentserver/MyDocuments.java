// Stand-in for the content service's my-documents endpoints (the user centre's lists): the user's
// downloads, collections, imports and uploads as rows of documents (user/api/mydownload,
// mycollection, myimport, mycontribution), the links the user imported (naapi/api/urltodoc:
// submit, list, delete) and the bought lists (user/naapi/boughtdoc, boughtcourses,
// boughtdocpack), which hold only what the user's state holds as bought (trades stay unpaid, so
// nothing is added to them here).
package contentserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.Handlers.Handler;
import contentserver.Handlers.Shape;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MyDocuments {
    /** The rows of the my-documents lists: pn counts rows (an offset), rn how many, with the total. */
    private static final Shape ROWS = Shape.of("list", "total", null).paging("pn", "rn", 20, true, 0);

    private MyDocuments() {
    }

    /**
     * The documents of the user's list name (records of docs, as user lists keep them), each as the
     * row the list parses: docId, title, type, page count, size and the time it was added.
     */
    static Handler docList(Store store, String name) {
        return request -> {
            String user = request.user();
            if (user == null) {
                return Answer.error(ContentServer.NOT_HELD, "no user");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Object item : store.userList(user, name)) {
                rows.add(row((JSONObject) item));
            }
            return Answer.data(ROWS.page(request, rows));
        };
    }

    private static JSONObject row(JSONObject doc) {
        JSONObject row = new JSONObject(true);
        row.put("docId", doc.getString("docId"));
        row.put("title", doc.getString("title"));
        row.put("type", doc.getString("type"));
        JSONArray pages = doc.getJSONArray("pages");
        row.put("page", String.valueOf(pages == null ? 0 : pages.size()));
        JSONObject info = doc.getJSONObject("info");
        row.put("size", info == null ? null : info.getString("size"));
        row.put("createTime", doc.getString("createTime"));
        return row;
    }

    /** A bought list: the user's list name, filtered by the request as list does, one page of it. */
    static Handler bought(Store store, String name, Map<String, String> filters) {
        return request -> {
            String user = request.user();
            if (user == null) {
                return Answer.error(ContentServer.NOT_HELD, "no user");
            }
            return Answer.data(ROWS.page(request, Handlers.select(store.userList(user, name), request, filters)));
        };
    }

    /**
     * naapi/api/urltodoc: action submiturl keeps the link (url) in the user's link imports, getUrl
     * lists them (newest first, as the import list's rows), deleteUrl takes out those of url_ids.
     */
    static Handler linkImports(Store store) {
        return request -> {
            String user = request.user();
            String action = request.param("action");
            if (user == null) {
                return Answer.error(ContentServer.NOT_HELD, "no user");
            }
            synchronized (store) {
                JSONObject state = store.user(user);
                JSONArray links = store.userList(user, "linkimports");
                if ("getUrl".equals(action)) {
                    return Answer.data(Handlers.wrap("list", links));
                }
                if ("submiturl".equals(action)) {
                    // the app sends the link Uri-encoded inside the form
                    String url = request.param("url") == null ? null
                            : URLDecoder.decode(request.param("url"), StandardCharsets.UTF_8.name());
                    if (url == null || url.isEmpty()) {
                        return Answer.error(ContentServer.NOT_HELD, "no url");
                    }
                    int next = state.getIntValue("next_linkimports") + 1;
                    state.put("next_linkimports", next);
                    JSONObject link = new JSONObject(true);
                    link.put("urlId", "u" + Integer.toHexString(user.hashCode() & 0xfffff) + "-" + next);
                    link.put("url", url);
                    link.put("title", url);
                    link.put("type", "9");
                    link.put("status", "0");
                    link.put("createTime", String.valueOf(System.currentTimeMillis() / 1000));
                    links.add(0, link);
                    store.save(user);
                    return Answer.data(Handlers.wrap("submit_status", true));
                }
                if ("deleteUrl".equals(action) && request.param("url_ids") != null) {
                    boolean removed = false;
                    for (String id : request.param("url_ids").split(",")) {
                        removed |= links.removeIf(item -> id.equals(((JSONObject) item).getString("urlId")));
                    }
                    if (!removed) {
                        return Answer.error(ContentServer.NOT_HELD, "no link " + request.param("url_ids"));
                    }
                    store.save(user);
                    return Answer.data(Handlers.wrap("del_status", true));
                }
                return Answer.error(ContentServer.NOT_HELD, "no action " + action);
            }
        };
    }
}
