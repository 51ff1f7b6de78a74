// Stand-in for the content service's my-documents endpoints (the user centre's lists): the user's
// downloads, collections, imports and uploads as rows of documents (user/api/mydownload,
// mycollection, myimport, mycontribution), the upload of a local document (doc/submit/naupload),
// the links the user imported (naapi/api/urltodoc: submit, list, delete; a submitted link's page is
// fetched and its text kept as an upload, or the link marked failed) and the bought lists
// (user/naapi/boughtdoc, boughtcourses, boughtdocpack), which hold only what the user's state holds as bought (trades stay unpaid, so
// nothing is added to them here).
package contentserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.Handlers.Handler;
import contentserver.Handlers.Shape;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MyDocuments {
    /** The document kinds of the extensions an upload takes, as the lists' rows name them (type). */
    private static final Map<String, String> UPLOAD_TYPES = Handlers.filters("doc", "1", "xls", "2", "ppt", "3",
            "docx", "4", "xlsx", "5", "pptx", "6", "pdf", "7", "txt", "8");
    /** The rows of the my-documents lists: pn counts rows (an offset), rn how many, with the total. */
    private static final Shape ROWS = Shape.of("list", "total", null).paging("pn", "rn", 20, true, 0);
    /** The states a link import's row takes (mainStatus, subStatus), as the app's lists read them. */
    private static final String DONE = "2";
    private static final String FAILED = "-1";
    private static final String SUB_FAILED = "50";
    private static final Map<String, String> ENTITIES = Handlers.filters("amp", "&", "lt", "<", "gt", ">", "quot", "\"",
            "apos", "'", "nbsp", " ");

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
        // a link import's row: its link, and the state of its conversion
        row.put("url", doc.getString("url"));
        row.put("urlId", doc.getString("urlId"));
        row.put("mainStatus", doc.getString("mainStatus"));
        row.put("subStatus", doc.getString("subStatus"));
        return row;
    }

    /**
     * doc/submit/naupload: the local document of the multipart form's file part goes to the front of
     * the user's uploads (their contribution list) as a document named after the file (without its
     * extension), of the kind its extension names, its size and the time now; the file is kept under
     * files/uploads/. data.doc_id names the new document.
     */
    static Handler upload(Store store) {
        return request -> {
            // the form's boundary is the body's first line; text parts join the parameters (the cuid)
            String body = new String(request.body, StandardCharsets.ISO_8859_1);
            int lineEnd = body.indexOf("\r\n");
            String fileName = null;
            byte[] file = null;
            for (String part : lineEnd < 0 ? new String[0] : ("\r\n" + body).split(Pattern.quote("\r\n" + body.substring(0, lineEnd)))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                String head = new String(part.substring(0, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                byte[] content = part.substring(headEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                Matcher named = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                Matcher field = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
                if (named.find()) {
                    fileName = named.group(1);
                    file = content;
                } else if (field.find()) {
                    request.params.put(field.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            String user = request.user();
            int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
            String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
            if (user == null || file == null || !UPLOAD_TYPES.containsKey(ext)) {
                return Answer.error(ContentServer.NOT_HELD, "no document uploaded by " + user);
            }
            JSONObject doc;
            synchronized (store) {
                doc = upload(store, user, fileName.substring(0, dot), ext, file);
                store.save(user);
            }
            return Answer.data(Handlers.wrap("doc_id", doc.getString("docId")));
        };
    }

    /** A document of the user's uploads, at the front of them, with its file kept under uploads/ (the store held). */
    private static JSONObject upload(Store store, String user, String title, String ext, byte[] file) throws IOException {
        JSONObject state = store.user(user);
        int next = state.getIntValue("next_contribution") + 1;
        state.put("next_contribution", next);
        JSONObject doc = new JSONObject(true);
        doc.put("docId", "up" + Integer.toHexString(user.hashCode() & 0xfffff) + "-" + next);
        doc.put("title", title);
        doc.put("type", UPLOAD_TYPES.get(ext));
        JSONObject info = new JSONObject(true);
        info.put("ext_name", ext);
        info.put("size", String.valueOf(file.length));
        doc.put("info", info);
        doc.put("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        store.putFile("uploads/" + doc.getString("docId") + "." + ext, file);
        store.userList(user, "contribution").add(0, doc);
        return doc;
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
     * naapi/api/urltodoc: action submiturl keeps the link (url) in the user's link imports and
     * fetches its page: the page's text becomes a txt document at the front of the user's uploads
     * (named after the page's title, the link's row done with its docId), else the link's row and
     * an upload row of it are marked failed; getUrl lists the links (newest first, as the import
     * list's rows), deleteUrl takes out those of url_ids.
     */
    static Handler linkImports(Store store) {
        return request -> {
            String user = request.user();
            String action = request.param("action");
            if (user == null) {
                return Answer.error(ContentServer.NOT_HELD, "no user");
            }
            // the app sends the link Uri-encoded inside the form; its page is fetched before the user's state is held
            String url = request.param("url") == null ? null
                    : URLDecoder.decode(request.param("url"), StandardCharsets.UTF_8.name());
            String[] page = "submiturl".equals(action) && url != null && !url.isEmpty() ? pageText(url) : null;
            synchronized (store) {
                JSONObject state = store.user(user);
                JSONArray links = store.userList(user, "linkimports");
                if ("getUrl".equals(action)) {
                    return Answer.data(Handlers.wrap("list", links));
                }
                if ("submiturl".equals(action)) {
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
                    // the upload row of the link: the document of its page's text, else the link as failed
                    if (page == null) {
                        link.put("mainStatus", FAILED);
                        link.put("subStatus", SUB_FAILED);
                        JSONObject failed = new JSONObject(true);
                        failed.putAll(link);
                        failed.put("info", Handlers.wrap("size", "0"));
                        store.userList(user, "contribution").add(0, failed);
                    } else {
                        JSONObject doc = upload(store, user, page[0].isEmpty() ? url : page[0], "txt",
                                page[1].getBytes(StandardCharsets.UTF_8));
                        for (String key : new String[]{"docId", "title", "type"}) {
                            link.put(key, doc.get(key));
                        }
                        link.put("size", doc.getJSONObject("info").getString("size"));
                        link.put("mainStatus", DONE);
                        link.put("subStatus", "0");
                        doc.putAll(link);
                    }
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

    /**
     * The page that url names, as its title and its text: the HTML's text content with scripts, styles and the head
     * left out, a line for each block, entities read; null when it can't be fetched or holds no text.
     */
    private static String[] pageText(String url) {
        String html;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.contains("://") ? url : "http://" + url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            Matcher charset = Pattern.compile("charset=\\s*\"?([\\w.:-]+)").matcher(String.valueOf(connection.getContentType()));
            try (InputStream in = connection.getInputStream()) {
                html = new String(in.readAllBytes(), charset.find() ? Charset.forName(charset.group(1)) : StandardCharsets.UTF_8);
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        Matcher title = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
        String body = html.replaceAll("(?is)<(script|style|head)\\b.*?</\\1\\s*>", "")
                .replaceAll("(?i)<(br|/?p|/?div|/?h[1-6]|/?li|/?tr|/?pre|/?blockquote)\\b[^>]*>", "\n")
                .replaceAll("(?s)<!--.*?-->|<[^>]*>", "");
        StringBuilder text = new StringBuilder();
        for (String line : entities(body).split("\n")) {
            String plain = line.replaceAll("[\\s\\u00a0]+", " ").trim();
            if (!plain.isEmpty()) {
                text.append(text.length() == 0 ? "" : "\n").append(plain);
            }
        }
        if (text.length() == 0) {
            return null;
        }
        return new String[] {title.find() ? entities(title.group(1)).replaceAll("\\s+", " ").trim() : "", text.toString()};
    }

    /** The text with its character references read (named: amp, lt, gt, quot, apos, nbsp; and numbered). */
    private static String entities(String text) {
        Matcher entity = Pattern.compile("&(#[xX]?)?(\\w+);").matcher(text);
        StringBuffer read = new StringBuffer();
        while (entity.find()) {
            String value = entity.group();
            try {
                value = entity.group(1) == null ? ENTITIES.getOrDefault(entity.group(2), value)
                        : new String(Character.toChars(Integer.parseInt(entity.group(2), entity.group(1).length() > 1 ? 16 : 10)));
            } catch (IllegalArgumentException e) {
                // no character of that number: kept as written
            }
            entity.appendReplacement(read, Matcher.quoteReplacement(value));
        }
        entity.appendTail(read);
        return read.toString();
    }
}
