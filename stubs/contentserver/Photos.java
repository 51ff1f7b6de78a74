// Stand-in for the content service's photo question search, whose recognition is an outside
// service that can't be had: a picture the app sends (Base64: bgk/bigque/photoconvertword's
// "image", naapi/bigque/uploadimage's "image1" and "image2") is recognised when its bytes are those
// of a question record's picture (records/questions.json: qid, picture under files/, question,
// answers), and answers that record's id and question text as the app's parser reads them
// (imageInfo: photoId, query); a picture the folder doesn't hold gives no text, so the app searches
// for nothing. A question's detail (naapi/bigque/getquedetail, qid: ids joined by commas) is its
// question and answers in the form the app decodes (bdjson: Base64 of the URL-encoded JSON; nothing
// is encrypted, so actk is empty), and the answer page (st-san-home/st_search_answer, the H5 page the
// result screen loads with the recognised text as queryStr) plain HTML of that question and its
// answers, or a line saying none was found.
package contentserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.Handlers.Handler;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

final class Photos {
    private Photos() {
    }

    /** The recognised text of the first held picture among the request's fields. */
    static Handler recognise(Store store, String... fields) {
        return request -> {
            JSONObject info = new JSONObject(true);
            info.put("photoId", "");
            info.put("query", "");
            for (String field : fields) {
                JSONObject question = byPicture(store, request.param(field));
                if (question != null) {
                    info.put("photoId", question.getString("qid"));
                    info.put("query", question.getString("question"));
                    break;
                }
            }
            JSONObject status = new JSONObject(true);
            status.put("code", 0);
            status.put("msg", "");
            JSONObject answer = new JSONObject(true);
            answer.put("status", status);
            answer.put("imageInfo", info);
            return Answer.json(answer);
        };
    }

    /** naapi/bigque/getquedetail: data.queinfo, one entry per held question of qid. */
    static Handler details(Store store) {
        return request -> {
            String ids = request.param("qid");
            JSONArray queinfo = new JSONArray();
            for (String qid : ids == null ? new String[0] : ids.split(",")) {
                JSONObject question = store.record("questions", "qid", qid.trim());
                if (question != null) {
                    JSONObject content = new JSONObject(true);
                    content.put("qid", question.getString("qid"));
                    content.put("question", question.getString("question"));
                    content.put("answers", question.getJSONArray("answers"));
                    JSONObject entry = new JSONObject(true);
                    entry.put("qid", question.getString("qid"));
                    entry.put("bdjson", Base64.getEncoder().encodeToString(URLEncoder.encode(content.toJSONString(),
                            "UTF-8").getBytes(StandardCharsets.US_ASCII)));
                    entry.put("actk", "");
                    queinfo.add(entry);
                }
            }
            return queinfo.isEmpty() ? Answer.error(ContentServer.NOT_HELD, "no question " + ids)
                    : Answer.data(Handlers.wrap("queinfo", queinfo));
        };
    }

    /** st-san-home/st_search_answer: the question whose text is queryStr, and its answers. */
    static Handler answerPage(Store store) {
        return request -> {
            String query = request.param("queryStr");
            StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>\n");
            JSONObject question = query == null ? null : store.record("questions", "question", query.trim());
            if (question == null) {
                html.append("<p class=\"empty\">No answer found</p>\n");
            } else {
                html.append("<h1>").append(SearchPage.escape(question.getString("question"))).append("</h1>\n<ol>\n");
                for (Object answer : question.getJSONArray("answers")) {
                    html.append("<li>").append(SearchPage.escape(String.valueOf(answer))).append("</li>\n");
                }
                html.append("</ol>\n");
            }
            html.append("</body></html>\n");
            return Answer.file("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        };
    }

    /** The question record whose picture has the bytes of the Base64 picture, or null. */
    private static JSONObject byPicture(Store store, String base64) throws IOException {
        if (base64 == null) {
            return null;
        }
        byte[] bytes = Base64.getMimeDecoder().decode(base64);
        for (Object item : store.records("questions")) {
            JSONObject question = (JSONObject) item;
            File picture = store.file(question.getString("picture"));
            if (picture != null && Arrays.equals(bytes, Files.readAllBytes(picture.toPath()))) {
                return question;
            }
        }
        return null;
    }
}
