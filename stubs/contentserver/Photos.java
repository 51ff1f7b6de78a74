// Stand-in for the content service's photo question search, whose recognition is an outside
// service that can't be had: a picture the app sends (Base64: bgk/bigque/photoconvertword's
// "image", naapi/bigque/uploadimage's "image1" and "image2") is recognised when its content is found
// within a question record's picture, allowing for JPEG re-encoding and scaling (the crop screen's
// file; records/questions.json: qid, picture under files/, question, answers), and answers that record's id and question text as the app's parser reads them
// (imageInfo: photoId, query); a picture the folder doesn't hold gives no text, so the app searches
// for nothing. A question's detail (naapi/bigque/getquedetail, qid: ids joined by commas) is its
// question and answers in the form the app decodes (bdjson: Base64 of the URL-encoded JSON; nothing
// is encrypted, so actk is empty), and the answer page (st-san-home/st_search_answer, the H5 page the
// result screen loads with the recognised text as queryStr) plain HTML of that question and its
// answers, or a line saying none was found. The picture import's recognition (naapi/api/imagerecognition,
// "image": the crop page's file) is the same: a held question's picture gives its text in the form the
// import's parser reads (reflow_txt, and ori_ocr's words_result: one line, over the whole picture inside any black bars),
// any other picture no words, which the crop page takes as not recognised; the same line stands at the
// top of the answer (direction, words_result) as the scan page, the knowledge picture page
// (naapi/knowledge/imagerecognition) and the photo translation (naapi/api/translateimage) read it. Those
// pages send the picture on black bars, so a held picture found within the one sent is recognised too.
// The knowledge query (naapi/knowledge/query, and the scan page's naapi/api/wordsegment, whose text is
// URL-encoded once more) answers the knowledge points (records/knowledge.json: ent_uuid, ent_name,
// match_str, abstract, docs) whose match_str the text holds; a point's card
// (naapi/book/getbaikelemmacard, kw: its ent_name) is its abstract, and its documents
// (naapi/doc/getdocsbyentuuid: ent_uuid, else name; page pn from 0 of rn) the held docs it names. A
// translation (naapi/api/translate, items: a JSON array of URL-encoded texts) is the record's
// translation (from, to, dst) of each text that is a held question, and a word's translation
// (naapi/doc/getentitybyword, query: the word) that of the word record (records/words.json) of the
// word; a word no record holds gets an error status, which the word page takes as no translation.
package contentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.Handlers.Handler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import javax.imageio.ImageIO;

final class Photos {
    /** The longer side, in pixels, at which a picture is searched for a crop. */
    private static final int SIDE = 96;

    /** The distance below which a crop is a part of a picture: twice as near as a plain grey. */
    private static final double NEAR = 0.5;

    /** The grey from which a pixel is no part of a black bar (allowing for JPEG re-encoding). */
    private static final int BLACK = 16;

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

    /**
     * naapi/api/imagerecognition, naapi/knowledge/imagerecognition, naapi/api/translateimage: the text
     * of the held question whose picture holds "image" (or is found within it), else no words.
     */
    static Handler pictureText(Store store) {
        return request -> {
            JSONObject question = byPicture(store, request.param("image"));
            JSONArray words = new JSONArray();
            if (question != null) {
                BufferedImage sent = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(request.param("image"))));
                int[] box = content(sent);
                JSONObject location = new JSONObject(true);
                location.put("left", box[0]);
                location.put("top", box[1]);
                location.put("width", box[2]);
                location.put("height", box[3]);
                JSONObject line = new JSONObject(true);
                line.put("words", question.getString("question"));
                line.put("location", location);
                words.add(line);
            }
            JSONObject ocr = new JSONObject(true);
            ocr.put("words_result_num", words.size());
            ocr.put("words_result", words);
            JSONObject answer = new JSONObject(true);
            answer.put("reflow_txt", question == null ? "" : question.getString("question"));
            answer.put("ori_ocr", ocr);
            answer.put("direction", 0);
            answer.put("words_result", JSON.parseArray(words.toJSONString())); // a copy: a repeat would be written as $ref
            return Answer.json(answer);
        };
    }

    /** naapi/knowledge/query, naapi/api/wordsegment: data.bin_list, the knowledge points whose match_str query_str holds. */
    static Handler knowledgePoints(Store store, boolean encoded) {
        return request -> {
            String text = request.param("query_str");
            if (text != null && encoded) {
                text = URLDecoder.decode(text, "UTF-8");
            }
            JSONArray bins = new JSONArray();
            for (Object item : store.records("knowledge")) {
                JSONObject point = (JSONObject) item;
                if (text != null && text.contains(point.getString("match_str"))) {
                    JSONObject bin = new JSONObject(true);
                    bin.put("ent_uuid", point.getString("ent_uuid"));
                    bin.put("ent_name", point.getString("ent_name"));
                    bin.put("match_str", point.getString("match_str"));
                    bins.add(bin);
                }
            }
            return Answer.data(Handlers.wrap("bin_list", bins));
        };
    }

    /** naapi/book/getbaikelemmacard: data.abstract of the knowledge point named kw. */
    static Handler card(Store store) {
        return request -> {
            JSONObject point = store.record("knowledge", "ent_name", request.param("kw"));
            return point == null ? Answer.error(ContentServer.NOT_HELD, "no card " + request.param("kw"))
                    : Answer.data(Handlers.wrap("abstract", point.getString("abstract")));
        };
    }

    /** naapi/doc/getdocsbyentuuid: data.doc_list, page pn (from 0) of rn of the point's held documents. */
    static Handler pointDocs(Store store) {
        return request -> {
            JSONObject point = request.param("ent_uuid") != null
                    ? store.record("knowledge", "ent_uuid", request.param("ent_uuid"))
                    : store.record("knowledge", "ent_name", request.param("name"));
            if (point == null) {
                return Answer.error(ContentServer.NOT_HELD, "no knowledge point " + request.param("ent_uuid", "name"));
            }
            int rn = request.intParam(10, "rn");
            int pn = request.intParam(0, "pn");
            JSONArray ids = point.getJSONArray("docs");
            JSONArray list = new JSONArray();
            for (int i = pn * rn; i >= 0 && i < Math.min(ids.size(), (pn + 1) * rn); i++) {
                JSONObject doc = store.record("docs", "docId", ids.getString(i));
                if (doc != null) {
                    JSONObject row = new JSONObject(true);
                    row.put("doc_id", doc.getString("docId"));
                    row.put("title", doc.getString("title"));
                    row.put("type", doc.getString("type"));
                    row.put("view_count", doc.getIntValue("viewCount"));
                    list.add(row);
                }
            }
            return Answer.data(Handlers.wrap("doc_list", list));
        };
    }

    /** naapi/api/translate: data.result, one entry (from, to, trans_result) for each item that is a held question. */
    static Handler translations(Store store) {
        return request -> {
            String items = request.param("items");
            if (items == null) {
                return Answer.error(ContentServer.NOT_HELD, "no items");
            }
            JSONArray result = new JSONArray();
            for (Object item : JSON.parseArray(items)) {
                String text = URLDecoder.decode(String.valueOf(item), "UTF-8");
                JSONObject question = store.record("questions", "question", text.trim());
                JSONObject translation = question == null ? null : question.getJSONObject("translation");
                if (translation != null) {
                    result.add(translated(text, translation));
                }
            }
            return Answer.data(Handlers.wrap("result", result));
        };
    }

    /** naapi/doc/getentitybyword: data.result, the translation of the word record of query; a word not held: an error status. */
    static Handler wordTranslation(Store store) {
        return request -> {
            String text = request.param("query");
            JSONObject word = store.record("words", "word", text);
            JSONObject translation = word == null ? null : word.getJSONObject("translation");
            return translation == null ? Answer.error(ContentServer.NOT_HELD, "no word " + text)
                    : Answer.data(Handlers.wrap("result", new JSONArray(Collections.singletonList(translated(text, translation)))));
        };
    }

    /** A translation entry as the app reads it: from, to, and trans_result's one pair of text and the translation's dst. */
    private static JSONObject translated(String text, JSONObject translation) {
        JSONObject pair = new JSONObject(true);
        pair.put("src", text);
        pair.put("dst", translation.getString("dst"));
        JSONObject entry = new JSONObject(true);
        entry.put("from", translation.getString("from"));
        entry.put("to", translation.getString("to"));
        entry.put("trans_result", new JSONArray(Collections.singletonList(pair)));
        return entry;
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

    /** The question record whose picture holds the Base64 picture (or lies within it) most nearly, or null. */
    private static JSONObject byPicture(Store store, String base64) throws IOException {
        if (base64 == null) {
            return null;
        }
        BufferedImage sent = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        if (sent == null) {
            return null;
        }
        JSONObject found = null;
        double nearest = NEAR;
        for (Object item : store.records("questions")) {
            JSONObject question = (JSONObject) item;
            File picture = store.file(question.getString("picture"));
            BufferedImage held = picture == null ? null : ImageIO.read(picture);
            double distance = held == null ? NEAR
                    : Math.min(distance(held, sent, nearest), distance(sent, held, nearest));
            if (distance < nearest) {
                nearest = distance;
                found = question;
            }
        }
        return found;
    }

    /**
     * How near the crop comes to a part of the picture, allowing for re-encoding and scaling: the
     * crop, scaled to each size from the largest that fits down to half of it, is laid on every
     * place of the picture (both greyed and brought down to SIDE pixels at most, for speed), and
     * its difference there is measured against its difference from its own mean grey (so a plain
     * grey is 1 away, and a plain crop is never near). The least such distance below limit, or
     * limit when none is.
     */
    private static double distance(BufferedImage picture, BufferedImage crop, double limit) {
        float down = Math.min(1f, (float) SIDE / Math.max(picture.getWidth(), picture.getHeight()));
        int pw = Math.max(1, Math.round(picture.getWidth() * down));
        int ph = Math.max(1, Math.round(picture.getHeight() * down));
        int[] grid = scale(grey(picture), picture.getWidth(), picture.getHeight(), pw, ph);
        float fit = Math.min((float) pw / crop.getWidth(), (float) ph / crop.getHeight());
        int fw = Math.max(1, Math.min(pw, Math.round(crop.getWidth() * fit)));
        int fh = Math.max(1, Math.min(ph, Math.round(crop.getHeight() * fit)));
        int[] fitted = scale(grey(crop), crop.getWidth(), crop.getHeight(), fw, fh);
        double nearest = limit;
        for (int step = 0; step <= Math.max(fw, fh) / 2; step++) {
            int cw = Math.max(1, fw - step * fw / Math.max(fw, fh));
            int ch = Math.max(1, fh - step * fh / Math.max(fw, fh));
            int[] part = scale(fitted, fw, fh, cw, ch);
            long mean = 0;
            for (int value : part) {
                mean += value;
            }
            mean /= part.length;
            long spread = 0;
            for (int value : part) {
                spread += Math.abs(value - mean);
            }
            if (spread == 0) {
                continue;
            }
            for (int y = 0; y + ch <= ph; y++) {
                for (int x = 0; x + cw <= pw; x++) {
                    long difference = 0;
                    for (int j = 0; j < ch && difference < nearest * spread; j++) {
                        for (int i = 0; i < cw; i++) {
                            difference += Math.abs(part[j * cw + i] - grid[(y + j) * pw + x + i]);
                        }
                    }
                    nearest = Math.min(nearest, (double) difference / spread);
                }
            }
        }
        return nearest;
    }

    /** The part of the picture inside the black bars that the scan pages add (left, top, width, height). */
    private static int[] content(BufferedImage image) {
        int w = image.getWidth();
        int[] greys = grey(image);
        int left = w;
        int top = greys.length;
        int right = -1;
        int bottom = -1;
        for (int i = 0; i < greys.length; i++) {
            if (greys[i] >= BLACK) {
                left = Math.min(left, i % w);
                right = Math.max(right, i % w);
                top = Math.min(top, i / w);
                bottom = Math.max(bottom, i / w);
            }
        }
        return right < 0 ? new int[] {0, 0, w, image.getHeight()} : new int[] {left, top, right - left + 1, bottom - top + 1};
    }

    /** The grey of each pixel, row by row. */
    private static int[] grey(BufferedImage image) {
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        for (int i = 0; i < pixels.length; i++) {
            int rgb = pixels[i];
            pixels[i] = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
        }
        return pixels;
    }

    /** The grid of w x h greys brought to width by height, each the mean of the greys it covers. */
    private static int[] scale(int[] greys, int w, int h, int width, int height) {
        int[] scaled = new int[width * height];
        for (int y = 0; y < height; y++) {
            int top = y * h / height;
            int bottom = Math.max(top + 1, (y + 1) * h / height);
            for (int x = 0; x < width; x++) {
                int left = x * w / width;
                int right = Math.max(left + 1, (x + 1) * w / width);
                long sum = 0;
                for (int j = top; j < bottom; j++) {
                    for (int i = left; i < right; i++) {
                        sum += greys[j * w + i];
                    }
                }
                scaled[y * width + x] = (int) (sum / ((bottom - top) * (right - left)));
            }
        }
        return scaled;
    }
}
