// Stand-in for the content service's keyword search results page (st-san-home/st_search_result,
// the H5 page the app's search results screen loads): plain HTML listing the stored documents
// whose title or text holds queryStr (in any case), each with its first line and a link on the app's own document
// route (bdwkst://student/download?doc_id=..., which opens the document), or a line saying
// nothing matched. The online search tabs' pages (search_list, search_course, search_answer, search_novel?query=...)
// list in the same way the stored documents, courses, answers or books whose title holds the query, each linked on
// the app's route to it. The search box's suggestions (sugrec?wd=...) are the hot words and document titles
// that hold the typed text (in any case), at most ten, in the form the app's suggestion parser reads; the book
// search's (nabookpro/searchsug?query=...) are the titles of the stored books that hold it, as word rows.
package contentserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.Handlers.Handler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

final class SearchPage {
    private SearchPage() {
    }

    static Handler results(Store store) {
        return request -> {
            String query = request.param("queryStr");
            if (query == null) {
                return Answer.missing();
            }
            List<JSONObject> docs = new ArrayList<>();
            for (Object item : store.records("docs")) {
                JSONObject doc = (JSONObject) item;
                String text = doc.getString("title") + "\n" + doc.getJSONArray("pages");
                if (text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                    docs.add(doc);
                }
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>")
                    .append(escape(query)).append("</title></head><body>\n<ul class=\"results\">\n");
            for (JSONObject doc : docs) {
                JSONArray pages = doc.getJSONArray("pages");
                String brief = pages == null || pages.isEmpty() ? "" : pages.getString(0).split("\n")[0];
                html.append("<li><a href=\"bdwkst://student/download?doc_id=").append(escape(doc.getString("docId")))
                        .append("\">").append(escape(doc.getString("title"))).append("</a><p>")
                        .append(escape(brief)).append("</p></li>\n");
            }
            html.append("</ul>\n");
            if (docs.isEmpty()) {
                html.append("<p class=\"empty\">No documents mention ").append(escape(query)).append("</p>\n");
            }
            html.append("</body></html>\n");
            return Answer.file("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        };
    }

    static Handler titles(Store store, String kind, String noun, Function<JSONObject, String> link) {
        return request -> {
            String query = request.params.get("query");
            if (query == null) {
                return Answer.missing();
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>")
                    .append(escape(query)).append("</title></head><body>\n<ul class=\"results\">\n");
            int found = 0;
            for (Object item : store.records(kind)) {
                String title = ((JSONObject) item).getString("title");
                if (title != null && title.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                    html.append("<li><a href=\"").append(escape(link.apply((JSONObject) item))).append("\">")
                            .append(escape(title)).append("</a></li>\n");
                    found++;
                }
            }
            html.append("</ul>\n");
            if (found == 0) {
                html.append("<p class=\"empty\">No ").append(noun).append(" found for ").append(escape(query))
                        .append("</p>\n");
            }
            html.append("</body></html>\n");
            return Answer.file("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        };
    }

    static Handler suggestions(Store store) {
        return request -> {
            String typed = request.param("wd");
            if (typed == null) {
                return Answer.missing();
            }
            String needle = typed.trim().toLowerCase(Locale.ROOT);
            List<String> words = new ArrayList<>();
            for (Object item : store.records("hotwords")) {
                words.add(((JSONObject) item).getString("word"));
            }
            for (Object item : store.records("docs")) {
                words.add(((JSONObject) item).getString("title"));
            }
            JSONArray found = new JSONArray();
            for (String word : words) {
                if (word != null && word.toLowerCase(Locale.ROOT).contains(needle) && found.size() < 10) {
                    JSONObject sug = new JSONObject(true);
                    sug.put("q", word);
                    sug.put("sa", "s_" + (found.size() + 1));
                    sug.put("type", "sug");
                    found.add(sug);
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("q", typed);
            answer.put("g", found);
            return Answer.json(answer);
        };
    }

    static Handler bookSuggestions(Store store) {
        return request -> {
            String typed = request.param("query");
            if (typed == null) {
                return Answer.missing();
            }
            String needle = typed.trim().toLowerCase(Locale.ROOT);
            JSONArray found = new JSONArray();
            for (Object item : store.records("books")) {
                String title = ((JSONObject) item).getString("title");
                if (title != null && title.toLowerCase(Locale.ROOT).contains(needle) && found.size() < 10) {
                    JSONObject word = new JSONObject(true);
                    word.put("word", title);
                    found.add(word);
                }
            }
            return Answer.data(found);
        };
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
