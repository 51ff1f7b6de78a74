// Stand-in for the content service's document reading endpoints: a stored document's info
// (bgk/multi/allinfo: page count and kind; a paper's through naapi/stlunwen/info), the other
// documents recommended after reading it (naapi/doc/newviewrecom), its page-file batches
// (browse/interface/nadownloadxreader for the download task, bgk/doc/downloadretype for the online
// reader, nadownloadxreaderjson for the thesis reader) and the page files themselves, made from
// the document's stored text in the form each parses: "wenku_<n>({page})" for each page for the
// download task, a JSON array of pages for the online and thesis readers; every page a body of
// word runs. The offline download's packs (browse/interface/nadownloadpack) hold the same pages,
// each as its local page file "<n>.json", in the pack layout that the download task unpacks. A PPT
// document's pages (naapi/doc/pptpage) are the page pictures its record names ("slides", files
// under files/). A sold document (its info's freePage) gives only its free pages
// to a user who doesn't hold it as bought. A document the user uploaded is served to that user from
// their uploads, its pages the text of the uploaded file (files/uploads/).
package contentserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.ContentServer.Request;
import contentserver.Handlers.Handler;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class Documents {
    /** Pages in one batch of nadownloadxreader, as the reader's download task asks them. */
    static final int BATCH = 16;
    /** Lines of an uploaded text on one page. */
    private static final int PAGE_LINES = 20;
    private static final String FONT = "f0000000000000000000000000000000";

    private Documents() {
    }

    /** bgk/multi/allinfo: the document's own info (its record's "info") with its page count, reads and page files. */
    static Handler allInfo(Store store) {
        return request -> {
            JSONObject doc = doc(store, request, request.param("doc_id"));
            if (doc == null) {
                return Answer.error(ContentServer.NOT_HELD, "no document " + request.param("doc_id"));
            }
            JSONObject data = new JSONObject(true);
            JSONObject info = doc.getJSONObject("info");
            if (info != null) {
                data.putAll(info);
            }
            int pages = pages(doc).size();
            data.put("doc_id", doc.getString("docId"));
            data.put("title", doc.getString("title"));
            data.put("page", String.valueOf(pages));
            data.put("view_count", doc.getIntValue("viewCount"));
            data.put("freePage", readable(store, request, doc));
            data.put("hasPaid", bought(store, request, doc));
            data.put("downRn", BATCH);
            data.put("hasXreader", 1);
            data.put("priorityType", 1);
            data.put("hasRtcs", 0);
            return Answer.data(data);
        };
    }

    /**
     * naapi/stlunwen/info: a paper (a "papers" record by lunwenId) answers with the info of the
     * stored document that holds its text (its "docId"), whose pages the thesis reader then asks,
     * and with the paper's abstract, keywords and catalogue where its record holds them.
     */
    static Handler paperInfo(Store store) {
        Handler docInfo = allInfo(store);
        return request -> {
            JSONObject paper = store.record("papers", "lunwenId", request.param("lunwenId"));
            if (paper == null) {
                return Answer.error(ContentServer.NOT_HELD, "no paper " + request.param("lunwenId"));
            }
            request.params.put("doc_id", paper.getString("docId"));
            Answer answer = docInfo.answer(request);
            JSONObject data = JSONObject.parseObject(new String(answer.body, StandardCharsets.UTF_8)).getJSONObject("data");
            if (data == null) {
                return answer;
            }
            // the paper's own abstract, keywords and catalogue (its outline: "t" h1/h2, "c", "dest_page")
            for (String key : new String[]{"abstract", "keyword", "catalog"}) {
                if (paper.containsKey(key)) {
                    data.put(key, paper.get(key));
                }
            }
            return Answer.data(data);
        };
    }

    /**
     * naapi/doc/newviewrecom: after reading the document doc_id, the other stored documents, each
     * with its page count, size and first line as brief (data.doc_list).
     */
    static Handler viewRecommendations(Store store) {
        return request -> {
            String docId = request.param("doc_id");
            if (doc(store, request, docId) == null) {
                return Answer.error(ContentServer.NOT_HELD, "no document " + docId);
            }
            JSONArray list = new JSONArray();
            for (Object item : store.records("docs")) {
                JSONObject doc = (JSONObject) item;
                if (docId.equals(doc.getString("docId"))) {
                    continue;
                }
                JSONArray pages = pages(doc);
                JSONObject info = doc.getJSONObject("info");
                JSONObject recommended = new JSONObject(true);
                recommended.put("doc_id", doc.getString("docId"));
                recommended.put("title", doc.getString("title"));
                recommended.put("type", doc.getString("type"));
                recommended.put("page", String.valueOf(pages.size()));
                recommended.put("size", info == null ? null : info.getString("size"));
                recommended.put("viewCount", doc.getString("viewCount"));
                recommended.put("brief", pages.isEmpty() ? "" : pages.getString(0).split("\n")[0]);
                list.add(recommended);
            }
            return Answer.data(Handlers.wrap("doc_list", list));
        };
    }

    /** nadownloadxreader: for pages pn..pn+rn-1, the address of their page file (one per batch). */
    static Handler batches(Store store, String pagesPath) {
        return request -> {
            String docId = request.param("doc_id");
            JSONObject doc = doc(store, request, docId);
            int pn = request.intParam(1, "pn");
            int rn = request.intParam(BATCH, "rn");
            if (doc == null || pn < 1 || pn > readable(store, request, doc)) {
                return Answer.error(ContentServer.NOT_HELD, "no pages " + pn + " of " + docId);
            }
            JSONObject data = new JSONObject(true);
            JSONArray json = new JSONArray();
            json.add(request.base() + pagesPath + "?doc_id=" + docId + "&pn=" + pn + "&rn=" + rn);
            data.put("json", json);
            data.put("png", new JSONArray());
            return Answer.data(data);
        };
    }

    /**
     * The page file of pages pn..pn+rn-1, each page's text laid out as one word run a paragraph:
     * "wenku_<n>({page})..." when wrapped, else a JSON array of the pages.
     */
    static Handler pageFile(Store store, boolean wrapped) {
        return request -> {
            JSONObject doc = doc(store, request, request.param("doc_id"));
            if (doc == null) {
                return Answer.missing();
            }
            JSONArray pages = pages(doc);
            int pn = request.intParam(1, "pn");
            int rn = request.intParam(BATCH, "rn");
            StringBuilder file = new StringBuilder();
            JSONArray array = new JSONArray();
            int readable = readable(store, request, doc);
            for (int page = pn; page < pn + rn && page <= readable; page++) {
                file.append("wenku_").append(page).append('(').append(page(pages.getString(page - 1)).toJSONString()).append(')');
                array.add(page(pages.getString(page - 1)));
            }
            if (!wrapped) {
                file = new StringBuilder(array.isEmpty() ? "" : array.toJSONString());
            }
            return file.length() == 0 ? Answer.missing()
                    : Answer.file("text/plain; charset=utf-8", file.toString().getBytes(StandardCharsets.UTF_8));
        };
    }

    /**
     * nadownloadpack: the packs of the pages the user may have, as the download task asks them for
     * the whole document: data.pack, the address of one pack a batch of BATCH pages.
     */
    static Handler packs(Store store, String packPath) {
        return request -> {
            String docId = request.param("doc_id");
            JSONObject doc = doc(store, request, docId);
            int readable = doc == null ? 0 : readable(store, request, doc);
            if (readable == 0) {
                return Answer.error(ContentServer.NOT_HELD, "no pages of " + docId);
            }
            JSONArray packs = new JSONArray();
            for (int pn = 1; pn <= readable; pn += BATCH) {
                packs.add(request.base() + packPath + "?doc_id=" + docId + "&pn=" + pn + "&rn=" + BATCH);
            }
            return Answer.data(Handlers.wrap("pack", packs));
        };
    }

    /**
     * The pack of pages pn..pn+rn-1, as the download task unpacks it: its header's length (4 bytes,
     * little-endian), the header (JSON: each page's file, "<n>.json", to its bytes "start-end" among
     * the files, both ends counted), then the files back to back in the header's order, each a page
     * as the reader lays out a local page file.
     */
    static Handler packFile(Store store) {
        return request -> {
            JSONObject doc = doc(store, request, request.param("doc_id"));
            if (doc == null) {
                return Answer.missing();
            }
            JSONArray pages = pages(doc);
            int pn = request.intParam(1, "pn");
            int rn = request.intParam(BATCH, "rn");
            int readable = readable(store, request, doc);
            JSONObject header = new JSONObject(true);
            ByteArrayOutputStream files = new ByteArrayOutputStream();
            for (int page = Math.max(pn, 1); page < pn + rn && page <= readable; page++) {
                byte[] file = page(pages.getString(page - 1)).toJSONString().getBytes(StandardCharsets.UTF_8);
                header.put(page + ".json", files.size() + "-" + (files.size() + file.length - 1));
                files.write(file, 0, file.length);
            }
            if (header.isEmpty()) {
                return Answer.missing();
            }
            byte[] info = header.toJSONString().getBytes(StandardCharsets.UTF_8);
            ByteBuffer pack = ByteBuffer.allocate(4 + info.length + files.size()).order(ByteOrder.LITTLE_ENDIAN);
            pack.putInt(info.length).put(info).put(files.toByteArray());
            return Answer.file("application/octet-stream", pack.array());
        };
    }

    /**
     * naapi/doc/pptpage: the page pictures pn..pn+rn-1 of a PPT document (its record's "slides"), as
     * the PPT reader's parser reads them: data.png, each page's index and its picture on this server.
     */
    static Handler pptPages(Store store) {
        return request -> {
            String docId = request.param("doc_id");
            JSONObject doc = store.record("docs", "docId", docId);
            JSONArray slides = doc == null ? null : doc.getJSONArray("slides");
            int pn = request.intParam(1, "pn");
            int rn = request.intParam(BATCH, "rn");
            int last = slides == null ? 0 : Math.min(slides.size(), readable(store, request, doc));
            if (pn < 1 || pn > last) {
                return Answer.error(ContentServer.NOT_HELD, "no slides " + pn + " of " + docId);
            }
            JSONArray png = new JSONArray();
            for (int page = pn; page < pn + rn && page <= last; page++) {
                JSONObject picture = new JSONObject(true);
                picture.put("pageIndex", page);
                picture.put("pageLoadUrl", request.base() + "files/" + slides.getString(page - 1));
                png.add(picture);
            }
            JSONObject data = new JSONObject(true);
            data.put("json", new JSONArray());
            data.put("png", png);
            return Answer.data(data);
        };
    }

    /**
     * The document docId: its record, else the user's own upload of that id, with the text of its file
     * (files/uploads/<docId>.<ext>) as pages of PAGE_LINES lines; null when neither holds it.
     */
    static JSONObject doc(Store store, Request request, String docId) {
        JSONObject doc = store.record("docs", "docId", docId);
        String user = request.user();
        if (doc != null || user == null || docId == null) {
            return doc;
        }
        for (Object item : store.userList(user, "contribution")) {
            JSONObject upload = (JSONObject) item;
            if (docId.equals(upload.getString("docId"))) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(upload);
                JSONObject info = upload.getJSONObject("info");
                String text = "txt".equals(info.getString("ext_name"))
                        ? Store.read(store.file("uploads/" + docId + ".txt")) : null;
                JSONArray pages = new JSONArray();
                String[] lines = text == null ? new String[0] : text.split("\n");
                for (int from = 0; from < lines.length; from += PAGE_LINES) {
                    pages.add(String.join("\n", Arrays.copyOfRange(lines, from, Math.min(lines.length, from + PAGE_LINES))));
                }
                copy.put("pages", pages);
                return copy;
            }
        }
        return null;
    }

    /** Whether the user holds the document as bought (nothing here buys one: the pay stand-in answers unpaid). */
    static boolean bought(Store store, Request request, JSONObject doc) {
        String user = request.user();
        return user != null && store.userList(user, "boughtdocs").stream()
                .anyMatch(item -> doc.getString("docId").equals(((JSONObject) item).getString("docId")));
    }

    /** The pages the user may have: all of them, or a sold document's free pages while not bought. */
    private static int readable(Store store, Request request, JSONObject doc) {
        JSONObject info = doc.getJSONObject("info");
        int pages = pages(doc).size();
        if (info == null || !info.containsKey("freePage") || bought(store, request, doc)) {
            return pages;
        }
        return Math.min(pages, info.getIntValue("freePage"));
    }

    private static JSONArray pages(JSONObject doc) {
        JSONArray pages = doc.getJSONArray("pages");
        return pages == null ? new JSONArray() : pages;
    }

    static JSONObject page(String text) {
        float size = 13.5f;
        float width = 560f;
        float y = 40f;
        JSONArray body = new JSONArray();
        for (String paragraph : text.split("\n")) {
            JSONObject p = new JSONObject(true);
            p.put("h", size);
            p.put("w", Math.min(width, paragraph.length() * size));
            p.put("x", 40f);
            p.put("y", y);
            p.put("z", body.size() + 1);
            JSONObject run = new JSONObject(true);
            run.put("c", paragraph);
            run.put("p", p);
            run.put("r", new int[]{1});
            run.put("t", "word");
            body.add(run);
            y += size * 2;
        }
        JSONObject font = new JSONObject();
        font.put(FONT, "宋体");
        JSONObject frame = new JSONObject(true);
        frame.put("ch", y);
        frame.put("cw", width);
        frame.put("cx", 40f);
        frame.put("cy", 40f);
        frame.put("ph", Math.max(y + 40f, 800f));
        frame.put("pptlike", false);
        frame.put("pw", width + 80f);
        frame.put("t", "1");
        frame.put("v", 6);
        JSONObject style = new JSONObject(true);
        style.put("c", new int[]{1});
        JSONObject s = new JSONObject(true);
        s.put("color", "#000000");
        s.put("font-family", FONT);
        s.put("font-size", String.valueOf(size));
        style.put("s", s);
        style.put("t", "style");
        JSONArray styles = new JSONArray();
        styles.add(style);
        JSONObject page = new JSONObject(true);
        page.put("body", body);
        page.put("font", font);
        page.put("page", frame);
        page.put("style", styles);
        return page;
    }
}
