// Stand-in for the content service's reading-history endpoints (user/interface/jiaoyusession for
// documents, jiaoyudocpacksession for document packs, jiaoyuaudiosession for audio courses,
// jiaoyucoursesession for courses). action=set keeps the marks the app sends (mark, a JSON object
// {"<id>":<seconds when read>,...}) in the user's list of that name, newest first, one mark an id;
// action=del takes out the ids its parameter names (comma separated; one not held answers an error
// status); action=get answers the marks (pn, from 0, and rn) whose records the data folder holds,
// in the form the list's parser reads.
package contentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.Handlers.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Sessions {
    private Sessions() {
    }

    /** The answer of a list to get, from the user's marks ({id, time}, newest first). */
    interface Form {
        Object answer(Store store, List<JSONObject> marks);
    }

    /**
     * The user's reading marks kept under name; form null: the list is only kept, not answered;
     * idsParam null: nothing is taken out.
     */
    static Handler marks(Store store, String name, String idsParam, Form form) {
        return request -> {
            String user = request.user();
            if (user == null) {
                return Answer.error(ContentServer.NOT_HELD, "no user");
            }
            String action = request.param("action");
            synchronized (store) {
                JSONArray list = store.userList(user, name);
                if ("get".equals(action) && form != null) {
                    int rn = Math.max(1, request.intParam(30, "rn"));
                    int from = Math.max(0, request.intParam(0, "pn")) * rn;
                    List<JSONObject> page = new ArrayList<>();
                    for (int i = from; i < list.size() && i < from + rn; i++) {
                        page.add(list.getJSONObject(i));
                    }
                    return Answer.data(form.answer(store, page));
                }
                if ("set".equals(action)) {
                    JSONObject marks;
                    try {
                        marks = JSON.parseObject(request.param("mark"));
                    } catch (RuntimeException e) {
                        marks = null;
                    }
                    if (marks == null) {
                        return Answer.error(ContentServer.NOT_HELD, "no mark");
                    }
                    for (Map.Entry<String, Object> entry : marks.entrySet()) {
                        list.removeIf(item -> entry.getKey().equals(((JSONObject) item).getString("id")));
                        JSONObject mark = new JSONObject(true);
                        mark.put("id", entry.getKey());
                        mark.put("time", marks.getLongValue(entry.getKey()));
                        list.add(mark);
                    }
                    list.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("time"),
                            ((JSONObject) a).getLongValue("time")));
                } else if ("del".equals(action) && idsParam != null && request.param(idsParam) != null) {
                    for (String id : request.param(idsParam).split(",")) {
                        if (!list.removeIf(item -> id.equals(((JSONObject) item).getString("id")))) {
                            return Answer.error(ContentServer.NOT_HELD, "no mark " + id);
                        }
                    }
                } else {
                    return Answer.error(ContentServer.NOT_HELD, "no action " + action);
                }
                store.save(user);
                return Answer.data(new JSONObject());
            }
        };
    }

    /** Documents read: data is an object of docId -> {title, type (its extension), time, pageNum}. */
    static Object documents(Store store, List<JSONObject> marks) {
        JSONObject data = new JSONObject(true);
        for (JSONObject mark : marks) {
            JSONObject doc = store.record("docs", "docId", mark.getString("id"));
            if (doc == null) {
                continue;
            }
            JSONObject info = doc.getJSONObject("info");
            JSONArray pages = doc.getJSONArray("pages");
            JSONObject read = new JSONObject(true);
            read.put("title", doc.getString("title"));
            read.put("type", info == null ? null : info.getString("extName"));
            read.put("time", mark.getLongValue("time"));
            read.put("pageNum", pages == null ? 0 : pages.size());
            data.put(mark.getString("id"), read);
        }
        return data;
    }

    /** Document packs read: data is an object of packId -> the pack's card with its time, and total. */
    static Object docPacks(Store store, List<JSONObject> marks) {
        JSONObject data = new JSONObject(true);
        for (JSONObject mark : marks) {
            JSONObject pack = store.record("docpacks", "packId", mark.getString("id"));
            if (pack == null) {
                continue;
            }
            JSONObject info = pack.getJSONObject("packageInfo");
            JSONObject read = new JSONObject(true);
            read.put("title", pack.getString("title"));
            read.put("docCount", pack.getIntValue("docCount"));
            read.put("viewCount", pack.getIntValue("viewCount"));
            read.put("price", pack.getString("price"));
            read.put("originalPrice", info == null ? null : info.getString("originalPrice"));
            read.put("time", mark.getLongValue("time"));
            data.put(mark.getString("id"), read);
        }
        data.put("total", data.size());
        return data;
    }

    /** Audio courses heard: data.audioList, each course's card with its time. */
    static Object audios(Store store, List<JSONObject> marks) {
        JSONArray list = new JSONArray();
        for (JSONObject mark : marks) {
            JSONObject audio = store.record("audios", "courseId", mark.getString("id"));
            if (audio == null) {
                continue;
            }
            JSONObject course = audio.getJSONObject("courseInfo");
            JSONObject pay = audio.getJSONObject("payInfo");
            JSONObject heard = new JSONObject(true);
            heard.put("audioHstrId", audio.getString("courseId"));
            heard.put("title", course == null ? null : course.getString("courseTitle"));
            heard.put("audioCounts", course == null ? 0 : course.getIntValue("audioCounts"));
            heard.put("naCurrentPrice", pay == null ? 0 : pay.getIntValue("price"));
            heard.put("time", mark.getLongValue("time"));
            list.add(heard);
        }
        return Handlers.wrap("audioList", list);
    }
}
