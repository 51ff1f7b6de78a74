// Stand-in for the content service's book reading endpoints: a book's reading info
// (nabookpro/wknovel/wkbook: its fields, its sale strategy, its chapter files, the free ones, the front matter's order, the
// paragraphs of each and the catalogue) and its chapter files (nabook/chapterviewpro, type 0: chapter pn's stored text as a
// page of word runs). A chapter goes out as plain JSON: the app decrypts a chapter only for a book
// whose info carries a key header, and this info carries none. A book with a price gives only its
// free chapters; the other types (the summary archive, pictures) are not held. The shelf's update check
// (nabookpro/bookdesk/updatebooks) gives the held books' versions.
package contentserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.Handlers.Handler;

import java.nio.charset.StandardCharsets;

final class Books {
    private Books() {
    }

    /** nabookpro/wknovel/wkbook: the book book_id as the reader opens it. */
    static Handler info(Store store) {
        return request -> {
            JSONObject book = store.record("books", "ebook_id", request.param("book_id", "doc_id"));
            if (book == null || book.getJSONArray("chapters") == null) {
                return Answer.error(ContentServer.NOT_HELD, "no book " + request.param("book_id", "doc_id"));
            }
            int chapters = book.getJSONArray("chapters").size();
            JSONObject bdjson = new JSONObject(true);
            if (book.getJSONObject("bdjson") != null) {
                bdjson.putAll(book.getJSONObject("bdjson"));
            }
            // the paragraphs of each chapter file, as the page of word runs gives them
            JSONArray paras = new JSONArray();
            for (int i = 1; i <= chapters; i++) {
                paras.add(book.getJSONArray("chapters").getString(i - 1).split("\n").length);
            }
            int free = free(book);
            bdjson.put("page", chapters);
            bdjson.put("free", free);
            // the order names the pages before the body text (cover, title, ...): these books have none
            bdjson.put("jsonOrder", "bodytext");
            bdjson.put("para_of_page", paras);
            bdjson.put("freeInfo", Handlers.wrap("free", String.valueOf(free)));
            JSONObject data = new JSONObject(true);
            data.put("doc_id", book.getString("ebook_id"));
            data.put("title", book.getString("title"));
            data.put("author", book.getString("author"));
            data.put("summary", book.getString("summary"));
            data.put("cover_url", book.getString("cover_url"));
            data.put("book_version", "1");
            data.put("publish_type", "1");
            // the sale strategy and whether the whole book may be read; what the user paid stays unpaid
            data.put("strategy_type", book.getIntValue("strategy_type"));
            data.put("read_whole", book.getIntValue("read_whole"));
            data.put("bdjson", bdjson);
            return Answer.data(data);
        };
    }

    /** nabook/chapterviewpro, type 0: the chapter file pn (from 1) of the book doc_id. */
    static Handler chapter(Store store) {
        return request -> {
            JSONObject book = store.record("books", "ebook_id", request.param("doc_id"));
            JSONArray chapters = book == null ? null : book.getJSONArray("chapters");
            int pn = request.intParam(0, "pn");
            if (chapters == null || !"0".equals(request.param("type")) || pn < 1 || pn > free(book)) {
                return Answer.missing();
            }
            return Answer.file("application/json; charset=utf-8",
                    Documents.page(chapters.getString(pn - 1)).toJSONString().getBytes(StandardCharsets.UTF_8));
        };
    }

    /** nabookpro/bookdesk/updatebooks: data.book_info, each held book of doc_ids at the version its info gives. */
    static Handler shelfUpdates(Store store) {
        return request -> {
            JSONArray books = new JSONArray();
            for (String id : String.valueOf(request.param("doc_ids")).split("\\|")) {
                if (store.record("books", "ebook_id", id) != null) {
                    JSONObject book = Handlers.wrap("doc_id", id);
                    book.put("book_version", 1);
                    books.add(book);
                }
            }
            return Answer.data(Handlers.wrap("book_info", books));
        };
    }

    /** The chapters one may read: all of a book without a price, else the book's own free count. */
    private static int free(JSONObject book) {
        int chapters = book.getJSONArray("chapters").size();
        JSONObject bdjson = book.getJSONObject("bdjson");
        return book.getDoubleValue("price") == 0 ? chapters
                : Math.min(chapters, bdjson == null ? 0 : bdjson.getIntValue("free"));
    }
}
