// Stand-in for the content service's endpoint kinds: one handler per kind (a record by id, a list
// with filters, keyword and paging, a user's list that adds, removes and lists, scene and form
// look-ups, counters, files). Each answers from the data folder (Store) and nothing else.
package contentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.ContentServer.Request;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Handlers {
    private Handlers() {
    }

    public interface Handler {
        Answer answer(Request request) throws IOException;
    }

    /** The record of a kind named by the request's id parameter; data is the record, or {key: record}. */
    public static Handler record(Store store, String kind, String field, String key, String... idParams) {
        return request -> {
            JSONObject record = store.record(kind, field, request.param(idParams));
            if (record == null) {
                return Answer.error(ContentServer.NOT_HELD, "no " + kind + " " + request.param(idParams));
            }
            return Answer.data(key == null ? record : wrap(key, record));
        };
    }

    /**
     * As record, with mark set to 1 when the user's list name holds the record (e.g. an answer the
     * user collected), else 0.
     */
    public static Handler recordMarked(Store store, String kind, String field, String name, String mark, String... idParams) {
        return request -> {
            JSONObject record = store.record(kind, field, request.param(idParams));
            if (record == null) {
                return Answer.error(ContentServer.NOT_HELD, "no " + kind + " " + request.param(idParams));
            }
            JSONObject marked = new JSONObject(true);
            marked.putAll(record);
            String user = request.user();
            boolean held = user != null && store.userList(user, name).stream()
                    .anyMatch(item -> record.getString(field).equals(((JSONObject) item).getString(field)));
            marked.put(mark, held ? 1 : 0);
            return Answer.data(marked);
        };
    }

    /** A whole object of the data folder (config, scene-less settings): data is the object. */
    public static Handler object(Store store, String kind, String name) {
        return request -> {
            JSONObject object = store.object(kind, name);
            return object == null ? Answer.error(ContentServer.NOT_HELD, "no " + kind + " " + name) : Answer.data(object);
        };
    }

    /**
     * A user's own object (profile, account state, sign-in record): what the user's state keeps
     * under name, else the starting values of a new user from the data folder's defaults/name.json.
     */
    public static Handler userObject(Store store, String name) {
        return request -> {
            Object data = userValue(store, request, name);
            return data == null ? Answer.error(ContentServer.NOT_HELD, "no " + name) : Answer.data(data);
        };
    }

    /** What the request's user's state keeps under name, else defaults/name.json; null when neither. */
    static Object userValue(Store store, Request request, String name) {
        String user = request.user();
        Object own = user == null ? null : store.user(user).get(name);
        return own != null ? own : store.object("defaults", name);
    }

    /** How a list answers: the keys of its items, total and has-more flag (null leaves one out), its paging. */
    public static final class Shape {
        String listKey = "list";
        String totalKey = "total";
        String hasMoreKey = "hasMore";
        /** The key of the page count, when the answer gives one. */
        String pagesKey;
        String[] pnParams = {"pn"};
        String[] rnParams = {"rn"};
        int defaultRn = 20;
        /** pn counts records (an offset from firstPage) rather than pages. */
        boolean offset;
        /** The first page's pn when pn counts pages. */
        int firstPage;
        /** Items are plain values of this field of each record (e.g. hot words as strings). */
        String valueField;
        /** Keys each item also answers under: target, source, target, source, ... */
        String[] alias = {};

        public static Shape of(String listKey, String totalKey, String hasMoreKey) {
            Shape shape = new Shape();
            shape.listKey = listKey;
            shape.totalKey = totalKey;
            shape.hasMoreKey = hasMoreKey;
            return shape;
        }

        public Shape paging(String pn, String rn, int defaultRn, boolean offset, int firstPage) {
            this.pnParams = new String[]{pn};
            this.rnParams = new String[]{rn};
            this.defaultRn = defaultRn;
            this.offset = offset;
            this.firstPage = firstPage;
            return this;
        }

        public Shape values(String field) {
            this.valueField = field;
            return this;
        }

        public Shape alias(String... targetAndSource) {
            this.alias = targetAndSource;
            return this;
        }

        /** One page of the items, in the answer's shape; a bare array when listKey is null. */
        Object page(Request request, List<JSONObject> items) {
            int rn = Math.max(1, request.intParam(defaultRn, rnParams));
            int pn = request.intParam(offset ? 0 : firstPage, pnParams);
            int from = offset ? pn - firstPage : (pn - firstPage) * rn;
            from = Math.max(0, Math.min(from, items.size()));
            int to = Math.min(items.size(), from + rn);
            JSONArray page = new JSONArray();
            for (JSONObject item : items.subList(from, to)) {
                if (valueField != null) {
                    page.add(item.get(valueField));
                    continue;
                }
                JSONObject answered = new JSONObject(true);
                answered.putAll(item);
                for (int i = 0; i + 1 < alias.length; i += 2) {
                    answered.put(alias[i], item.get(alias[i + 1]));
                }
                page.add(answered);
            }
            if (listKey == null) {
                return page;
            }
            JSONObject data = new JSONObject(true);
            data.put(listKey, page);
            if (totalKey != null) {
                data.put(totalKey, items.size());
            }
            if (hasMoreKey != null) {
                data.put(hasMoreKey, to < items.size() ? 1 : 0);
            }
            if (pagesKey != null) {
                data.put(pagesKey, (items.size() + rn - 1) / rn);
            }
            return data;
        }
    }

    /**
     * The records of a kind that match the request: each filter parameter (param=field; "*field"
     * when the value "0" means all) that the request gives must equal the record's field, and the keyword (any of keywordParams) must be in
     * one of the record's text fields; then one page of them.
     */
    public static Handler list(Store store, String kind, Shape shape, Map<String, String> filters, String... keywordParams) {
        return request -> Answer.data(shape.page(request, select(store.records(kind), request, filters, keywordParams)));
    }

    /** As list, less the records the user has put in their list name (e.g. danmaku they removed). */
    public static Handler listExcept(Store store, String kind, String name, String field, Shape shape) {
        return request -> {
            List<JSONObject> items = select(store.records(kind), request, null);
            String user = request.user();
            if (user != null) {
                for (Object removed : store.userList(user, name)) {
                    items.removeIf(item -> item.getString(field).equals(((JSONObject) removed).getString(field)));
                }
            }
            return Answer.data(shape.page(request, items));
        };
    }

    static List<JSONObject> select(JSONArray records, Request request, Map<String, String> filters, String... keywordParams) {
        String keyword = request.param(keywordParams);
        List<JSONObject> matched = new ArrayList<>();
        for (Object item : records) {
            JSONObject record = (JSONObject) item;
            boolean match = keyword == null || mentions(record, keyword);
            if (filters != null) {
                for (Map.Entry<String, String> filter : filters.entrySet()) {
                    String wanted = request.param(filter.getKey());
                    String field = filter.getValue();
                    if (field.startsWith("*")) {
                        // a filter the request leaves at "0" asks for all
                        field = field.substring(1);
                        wanted = "0".equals(wanted) ? null : wanted;
                    }
                    if (wanted != null && !wanted.equals(record.getString(field))) {
                        match = false;
                    }
                }
            }
            if (match) {
                matched.add(record);
            }
        }
        return matched;
    }

    private static boolean mentions(JSONObject record, String keyword) {
        for (Object value : record.values()) {
            if (value instanceof String && ((String) value).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** What a user-list endpoint does. */
    public enum Op {
        ADD, REMOVE, LIST,
        /** ADD when the request's act or action parameter says "add", else REMOVE. */
        BY_ACTION
    }

    /**
     * A user's own list (collections, downloads, history, ...): ADD puts the held record named by
     * the id parameter at the front (once, with the time as createTime), REMOVE takes the named ids
     * out (several may be given, comma separated; one the list doesn't hold answers NOT_HELD), LIST
     * answers one page of it in the shape given.
     */
    public static Handler userList(Store store, String name, String kind, String field, Op op, Shape shape, String... idParams) {
        return request -> {
            String user = request.user();
            if (user == null) {
                return Answer.error(ContentServer.NOT_HELD, "no user");
            }
            synchronized (store) {
                JSONArray list = store.userList(user, name);
                if (op == Op.LIST) {
                    List<JSONObject> items = new ArrayList<>();
                    for (Object item : list) {
                        items.add((JSONObject) item);
                    }
                    return Answer.data(shape.page(request, items));
                }
                String ids = request.param(idParams);
                if (ids == null) {
                    return Answer.error(ContentServer.NOT_HELD, "no id");
                }
                boolean add = op == Op.ADD || (op == Op.BY_ACTION && "add".equals(request.param("act", "action")));
                for (String id : ids.split(",")) {
                    if (!list.removeIf(item -> id.equals(((JSONObject) item).getString(field))) && !add) {
                        return Answer.error(ContentServer.NOT_HELD, "no own " + name + " " + id);
                    }
                    if (add) {
                        JSONObject record = store.record(kind, field, id);
                        if (record == null) {
                            return Answer.error(ContentServer.NOT_HELD, "no " + kind + " " + id);
                        }
                        // kept with the time it was added, as the user's lists show it
                        JSONObject added = new JSONObject(true);
                        added.putAll(record);
                        long now = System.currentTimeMillis();
                        added.put("createTime", String.valueOf(now / 1000));
                        // the learn tab's timelines read it in milliseconds
                        added.put("insertedTime", now);
                        list.add(0, added);
                    }
                }
                store.save(user);
                return Answer.data(new JSONObject());
            }
        };
    }

    /**
     * The scene look-up of gsula/sula/syncmrecall: the body {"requests":[{"sceneID":..}]} names the
     * scenes; each held one answers as data.items[sceneID].result.items[0].data. No scene held: error.
     */
    public static Handler scenes(Store store) {
        return request -> {
            JSONArray asked = null;
            try {
                String requests = request.param("requests");
                asked = requests == null ? null : JSON.parseArray(requests);
            } catch (RuntimeException e) {
                asked = null;
            }
            JSONObject items = new JSONObject(true);
            if (asked != null) {
                for (Object each : asked) {
                    String id = ((JSONObject) each).getString("sceneID");
                    JSONObject scene = PcImport.linked(request, store.object("scenes", id));
                    if (scene != null) {
                        JSONObject item = wrap("data", scene);
                        JSONArray list = new JSONArray();
                        list.add(item);
                        items.put(id, wrap("result", wrap("items", list)));
                    }
                }
            }
            if (items.isEmpty()) {
                return Answer.error(ContentServer.NOT_HELD, "no scene");
            }
            return Answer.data(wrap("items", items));
        };
    }

    /** A file under the data folder's files/, by the rest of the path after prefix. */
    public static Handler files(Store store, String prefix) {
        return request -> {
            File file = store.file(request.path.substring(prefix.length()));
            if (file == null) {
                return Answer.missing();
            }
            String type = Files.probeContentType(file.toPath());
            return Answer.file(type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
        };
    }

    static JSONObject wrap(String key, Object value) {
        JSONObject object = new JSONObject(true);
        object.put(key, value);
        return object;
    }

    static Map<String, String> filters(String... paramAndField) {
        Map<String, String> filters = new LinkedHashMap<>();
        for (int i = 0; i + 1 < paramAndField.length; i += 2) {
            filters.put(paramAndField[i], paramAndField[i + 1]);
        }
        return filters;
    }
}
