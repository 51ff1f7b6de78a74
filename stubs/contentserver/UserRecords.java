// Stand-in for the content service's user-written records and counters: posts a user writes (pass
// notes, replies) kept in the user's state and served to every user beside the data folder's own,
// word plans and study, the news centre's messages since the app's last look, and the task centre
// (tasks done and their awards taken each day, daily sign-in with its kept days, award records).
package contentserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.ContentServer.Request;
import contentserver.Handlers.Handler;
import contentserver.Handlers.Shape;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class UserRecords {
    private UserRecords() {
    }

    /**
     * A record the user writes: its fields are the request's parameters named (param=field), its id
     * a new one in idField, its uname the signed-in user's name when the request names none; it goes
     * to the front of the user's list name. data is {idField: id}.
     */
    static Handler create(Store store, String name, String idField, String prefix, Map<String, String> fields) {
        return create(store, name, idField, prefix, fields, new JSONObject());
    }

    /** As create, the record taking first the fields of held (those a held record carries that the request may not send). */
    static Handler create(Store store, String name, String idField, String prefix, Map<String, String> fields, JSONObject held) {
        return request -> {
            String user = request.user();
            if (user == null) {
                return Answer.error(ContentServer.NOT_HELD, "no user");
            }
            JSONObject record = new JSONObject(true);
            synchronized (store) {
                JSONObject state = store.user(user);
                int next = state.getIntValue("next_" + name) + 1;
                state.put("next_" + name, next);
                String id = prefix + Integer.toHexString(user.hashCode() & 0xfffff) + "-" + next;
                record.put(idField, id);
                record.putAll(held);
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    String value = request.param(field.getKey());
                    if (value != null) {
                        record.put(field.getValue(), value);
                    }
                }
                if (!record.containsKey("uname") && signedName(request) != null) {
                    record.put("uname", signedName(request));
                }
                record.put("isSelf", 1);
                record.put("createTime", System.currentTimeMillis() / 1000);
                store.userList(user, name).add(0, record);
                store.save(user);
            }
            return Answer.data(Handlers.wrap(idField, record.getString(idField)));
        };
    }

    /**
     * The signed-in user's name: the session token (the login cookie BDUSS, else its parameter) holds
     * it in hex after its 64 characters of hash; null when the request is signed out.
     */
    static String signedName(Request request) {
        String token = request.param("BDUSS", "bduss");
        for (String part : request.cookie == null ? new String[0] : request.cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && "BDUSS".equals(pair[0]) && !pair[1].isEmpty()) {
                token = pair[1];
            }
        }
        if (token == null || token.length() <= 64 || !token.matches("[0-9a-f]+") || token.length() % 2 != 0) {
            return null;
        }
        byte[] name = new byte[(token.length() - 64) / 2];
        for (int i = 0; i < name.length; i++) {
            name[i] = (byte) Integer.parseInt(token.substring(64 + 2 * i, 66 + 2 * i), 16);
        }
        return new String(name, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Takes the user's own record named by the id parameter out of their list name. */
    static Handler delete(Store store, String name, String idField, String... idParams) {
        return request -> {
            String user = request.user();
            String id = request.param(idParams);
            synchronized (store) {
                if (user == null || id == null || !store.userList(user, name).removeIf(
                        item -> id.equals(((JSONObject) item).getString(idField)))) {
                    return Answer.error(ContentServer.NOT_HELD, "no own " + name + " " + id);
                }
                store.save(user);
            }
            return Answer.data(new JSONObject());
        };
    }

    /** The records of list name that users wrote first (the user's own, then others'), then the folder's of kind, filtered and paged as list. */
    static Handler listWithOwn(Store store, String kind, String name, Shape shape, Map<String, String> filters, String... keywordParams) {
        return request -> {
            String user = request.user();
            JSONArray all = written(store, user, name);
            all.addAll(store.records(kind));
            all.replaceAll(record -> withOwnReplies(store, user, (JSONObject) record));
            return Answer.data(shape.page(request, Handlers.select(all, request, filters, keywordParams)));
        };
    }

    /** A record by id among the records of list name that users wrote and the folder's of kind. */
    static Handler recordWithOwn(Store store, String kind, String name, String field, String... idParams) {
        return request -> {
            String id = request.param(idParams);
            String user = request.user();
            if (id != null) {
                for (Object item : written(store, user, name)) {
                    if (id.equals(((JSONObject) item).getString(field))) {
                        return Answer.data(withOwnReplies(store, user, (JSONObject) item));
                    }
                }
            }
            JSONObject record = store.record(kind, field, id);
            return record == null ? Answer.error(ContentServer.NOT_HELD, "no " + kind + " " + id)
                    : Answer.data(withOwnReplies(store, user, record));
        };
    }

    /**
     * A note with its reply count taking in the replies users wrote to it (its held count has its held replies), and
     * those replies, newest first, then its held replies, as its reply list serves them, ahead of its replyList (a
     * copy); any other record as it is.
     */
    static JSONObject withOwnReplies(Store store, String user, JSONObject record) {
        String noteId = record.getString("noteId");
        if (noteId == null || record.containsKey("replyId")) {
            return record;
        }
        JSONArray replies = new JSONArray();
        written(store, user, "replies").stream().filter(reply -> noteId.equals(((JSONObject) reply).getString("noteId")))
                .sorted(Comparator.comparingLong(reply -> -((JSONObject) reply).getLongValue("createTime"))).forEach(replies::add);
        JSONObject note = new JSONObject(true);
        note.putAll(record);
        note.put("replyCount", record.getLongValue("replyCount") + replies.size());
        store.records("replies").stream().filter(reply -> noteId.equals(((JSONObject) reply).getString("noteId"))).forEach(replies::add);
        if (!replies.isEmpty()) {
            replies.addAll(record.getJSONArray("replyList") == null ? new JSONArray() : record.getJSONArray("replyList"));
            note.put("replyList", replies);
        }
        return note;
    }

    /**
     * The records of list name that users wrote, everyone's as on a service: the user's own, then each
     * other user's (copies, isSelf 0).
     */
    static JSONArray written(Store store, String user, String name) {
        JSONArray all = new JSONArray();
        if (user != null) {
            all.addAll(store.userList(user, name));
        }
        for (JSONObject other : store.otherUsers(user)) {
            for (Object item : other.getJSONArray(name) == null ? new JSONArray() : other.getJSONArray(name)) {
                JSONObject record = new JSONObject(true);
                record.putAll((JSONObject) item);
                record.put("isSelf", 0);
                all.add(record);
            }
        }
        return all;
    }

    /**
     * bgk/api/getmsg: the messages sent after last_time that have not ended; new_time is the newest sent.
     * A signed-out request (is_login 0) gets only the broadcasts that ask for no login, and new_time
     * stays at last_time, so the user's own messages since then still come once signed in.
     */
    static Handler messages(Store store) {
        return request -> {
            boolean login = "1".equals(request.param("is_login"));
            long now = System.currentTimeMillis() / 1000;
            long last = 0;
            try {
                last = Long.parseLong(request.param("last_time"));
            } catch (NumberFormatException | NullPointerException e) {
                last = 0;
            }
            JSONArray list = new JSONArray();
            long newest = last;
            for (Object item : store.records("messages")) {
                JSONObject message = (JSONObject) item;
                long sent = message.getLongValue("send_time");
                if (sent > last && sent <= now && message.getLongValue("msg_end_time") > now) {
                    if (login) {
                        list.add(message);
                        newest = Math.max(newest, sent);
                    } else if (message.getBooleanValue("is_broadcast") && !message.getBooleanValue("is_login")) {
                        list.add(message);
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("new_time", String.valueOf(newest));
            data.put("msg_list", list);
            return Answer.data(data);
        };
    }

    /**
     * bgk/task/center: the folder's tasks and gifts with the user's sign-in state and awards
     * (defaults/taskcenter.json gives the sign cycle and horse lamp).
     */
    static Handler taskCenter(Store store) {
        return request -> {
            JSONObject center = store.object("defaults", "taskcenter");
            if (center == null) {
                return Answer.error(ContentServer.NOT_HELD, "no task centre");
            }
            String user = request.user();
            JSONObject state = user == null ? new JSONObject() : store.user(user);
            JSONObject data = new JSONObject(true);
            data.putAll(center);
            JSONArray tasks = new JSONArray();
            for (Object item : store.records("tasks")) {
                JSONObject task = new JSONObject(true);
                task.putAll((JSONObject) item);
                int status = taskStatus(state, task.getString("id"));
                if (status != 0) {
                    task.put("status", status);
                }
                tasks.add(task);
            }
            data.put("tasklist", tasks);
            JSONObject sign = new JSONObject(true);
            JSONObject signInfo = center.getJSONObject("signinfo");
            if (signInfo != null) {
                sign.putAll(signInfo);
            }
            sign.put("todaysign", LocalDate.now().toString().equals(state.getString("lastSign")) ? 1 : 0);
            sign.put("keepdays", keptDays(state));
            data.put("signinfo", sign);
            JSONObject award = new JSONObject(true);
            award.put("freeque", state.getIntValue("freeque"));
            award.put("freevip", state.getIntValue("freevip"));
            data.put("myaward", award);
            return Answer.data(data);
        };
    }

    /** bgk/task/sign: signs the user in once a day; kept days go on from yesterday's, else start at 1. */
    static Handler sign(Store store) {
        return request -> {
            String user = request.user();
            if (user == null) {
                return Answer.error(ContentServer.NOT_HELD, "no user");
            }
            JSONObject data = new JSONObject(true);
            synchronized (store) {
                JSONObject state = store.user(user);
                String today = LocalDate.now().toString();
                if (today.equals(state.getString("lastSign"))) {
                    data.put("res", 0);
                    data.put("failMsg", "signed today");
                } else {
                    int kept = keptDays(state) + 1;
                    state.put("lastSign", today);
                    state.put("keepdays", kept);
                    JSONObject record = new JSONObject(true);
                    record.put("date", today);
                    record.put("title", "sign-in day " + kept);
                    record.put("status", 1);
                    store.userList(user, "awardrecords").add(0, record);
                    store.save(user);
                    data.put("res", 1);
                }
                data.put("keepdays", keptDays(state));
            }
            return Answer.data(data);
        };
    }

    /** Today's state of the user's task id: DONE, AWARDED, else 0 (the task's own status stands). */
    private static int taskStatus(JSONObject state, String id) {
        JSONObject days = state.getJSONObject("taskdays");
        JSONObject day = days == null ? null : days.getJSONObject(id);
        return day != null && LocalDate.now().toString().equals(day.getString("day")) ? day.getIntValue("status") : 0;
    }

    /** The task centre's status of a task done today whose award waits, and of one whose award is taken. */
    private static final int DONE = 3;
    private static final int AWARDED = 4;

    /**
     * bgk/task/done: the user did the task taskId today; res 1 with the task's reward text the first
     * time that day, else res 0.
     */
    static Handler taskDone(Store store) {
        return request -> {
            String user = request.user();
            JSONObject task = store.record("tasks", "id", request.param("taskId"));
            if (user == null || task == null) {
                return Answer.error(ContentServer.NOT_HELD, "no task " + request.param("taskId"));
            }
            JSONObject data = new JSONObject(true);
            synchronized (store) {
                JSONObject state = store.user(user);
                if (taskStatus(state, task.getString("id")) != 0) {
                    data.put("res", 0);
                } else {
                    JSONObject days = state.getJSONObject("taskdays");
                    if (days == null) {
                        days = new JSONObject(true);
                        state.put("taskdays", days);
                    }
                    JSONObject day = new JSONObject(true);
                    day.put("day", LocalDate.now().toString());
                    day.put("status", DONE);
                    days.put(task.getString("id"), day);
                    store.save(user);
                    data.put("res", 1);
                    data.put("rewardInfo", task.getString("award"));
                    data.put("highLight", task.getString("award"));
                    data.put("icon", task.getString("img"));
                }
            }
            return Answer.data(data);
        };
    }

    /**
     * bgk/task/award: takes the award of the task taskId done today: the task's awardNumber is added
     * to the user's counter awardType (freeque or freevip) and an award record kept; res 0 with
     * failMsg when the task isn't done today or its award was taken.
     */
    static Handler taskAward(Store store) {
        return request -> {
            String user = request.user();
            JSONObject task = store.record("tasks", "id", request.param("taskId"));
            if (user == null || task == null) {
                return Answer.error(ContentServer.NOT_HELD, "no task " + request.param("taskId"));
            }
            JSONObject data = new JSONObject(true);
            synchronized (store) {
                JSONObject state = store.user(user);
                int status = taskStatus(state, task.getString("id"));
                if (status != DONE) {
                    data.put("res", 0);
                    data.put("failMsg", status == AWARDED ? "award taken today" : "task not done today");
                    return Answer.data(data);
                }
                String type = task.getString("awardType");
                int number = task.getIntValue("awardNumber");
                state.put(type, state.getIntValue(type) + number);
                state.getJSONObject("taskdays").getJSONObject(task.getString("id")).put("status", AWARDED);
                JSONObject record = new JSONObject(true);
                record.put("date", LocalDate.now().toString());
                record.put("title", task.getString("name") + ": " + task.getString("award"));
                record.put("status", 1);
                store.userList(user, "awardrecords").add(0, record);
                store.save(user);
                data.put("res", 1);
                data.put("awardNumber", String.valueOf(number));
                data.put("awardType", type);
                data.put("title", task.getString("name"));
                data.put("tip", task.getString("award"));
            }
            return Answer.data(data);
        };
    }

    /** The days signed in a row up to today or yesterday; 0 once a day is missed. */
    private static int keptDays(JSONObject state) {
        String last = state.getString("lastSign");
        LocalDate today = LocalDate.now();
        if (last == null || !(last.equals(today.toString()) || last.equals(today.minusDays(1).toString()))) {
            return 0;
        }
        return state.getIntValue("keepdays");
    }

    /**
     * bgk/task/status: the home tab's task label, defaults/taskstatus.json's "signed" once the user
     * signed in today, else its "unsigned".
     */
    static Handler taskStatus(Store store) {
        return request -> {
            JSONObject labels = store.object("defaults", "taskstatus");
            if (labels == null) {
                return Answer.error(ContentServer.NOT_HELD, "no task status");
            }
            String user = request.user();
            boolean signed = user != null && LocalDate.now().toString().equals(store.user(user).getString("lastSign"));
            return Answer.data(Handlers.wrap("status", labels.getString(signed ? "signed" : "unsigned")));
        };
    }

    /**
     * bgk/user/getinfo: defaults/userinfo.json with the user's sign-in today (signinStatus "1" and
     * stSigninStatus 1 once the user signed in today, else "0" and 0) and isNewUser 1 while the
     * user's state holds nothing yet, else 0. The VIP info stays the defaults' unpaid one.
     */
    static Handler userInfo(Store store) {
        return request -> {
            JSONObject defaults = store.object("defaults", "userinfo");
            if (defaults == null) {
                return Answer.error(ContentServer.NOT_HELD, "no user info");
            }
            String user = request.user();
            JSONObject state = user == null ? new JSONObject() : store.user(user);
            boolean signed = LocalDate.now().toString().equals(state.getString("lastSign"));
            JSONObject info = new JSONObject(true);
            info.putAll(defaults);
            info.put("signinStatus", signed ? "1" : "0");
            info.put("stSigninStatus", signed ? 1 : 0);
            info.put("isNewUser", state.isEmpty() ? 1 : 0);
            return Answer.data(info);
        };
    }

    /** bgk/task/awardrecord: the user's award records, newest first (a bare array). */
    static Handler awardRecords(Store store) {
        return request -> {
            String user = request.user();
            return Answer.data(user == null ? new JSONArray() : store.userList(user, "awardrecords"));
        };
    }

    /**
     * naapi/recitewd/studywordlist: the words of the user's plan (myPlanId) not yet studied as
     * newList (the day's new words, as myplanlist counts them) and those studied as reviewList.
     */
    static Handler studyWords(Store store) {
        return request -> {
            String user = request.user();
            JSONObject plan = null;
            if (user != null) {
                for (Object item : store.userList(user, "wordplans")) {
                    if (((JSONObject) item).getString("myplanId").equals(request.param("myPlanId"))) {
                        plan = (JSONObject) item;
                    }
                }
            }
            if (plan == null) {
                return Answer.error(ContentServer.NOT_HELD, "no plan " + request.param("myPlanId"));
            }
            JSONArray studied = store.userList(user, "studied");
            JSONObject days = store.user(user).getJSONObject("studyDays");
            JSONArray todays = days == null ? null : days.getJSONArray(LocalDate.now().toString());
            int daily = plan.getIntValue("speed") - (todays == null ? 0
                    : (int) planWords(store, plan.getString("planId")).stream().filter(todays::contains).count());
            List<JSONObject> fresh = new ArrayList<>();
            JSONArray review = new JSONArray();
            for (Object item : store.records("words")) {
                JSONObject word = (JSONObject) item;
                if (!plan.getString("planId").equals(word.getString("planId"))) {
                    continue;
                }
                if (studied.contains(word.getString("id"))) {
                    review.add(word);
                } else if (fresh.size() < daily) {
                    fresh.add(word);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("groupId", plan.getString("myplanId") + "-" + studied.size());
            data.put("newList", fresh);
            data.put("reviewList", review);
            return Answer.data(data);
        };
    }

    /**
     * naapi/recitewd/update: act=1 takes the folder's plan planId into the user's plans (with the
     * speed and sort asked and a new myplanId), act=2 and 3 set a held plan's speed and sort (3 starts
     * it over: its words count as not studied), act=4 takes it out (a plan the user doesn't hold: error
     * status). data is the user's plan.
     */
    static Handler updatePlan(Store store) {
        return request -> {
            String user = request.user();
            String planId = request.param("planId");
            JSONObject plan = store.record("wordplans", "planId", planId);
            if (user == null || plan == null) {
                return Answer.error(ContentServer.NOT_HELD, "no plan " + planId);
            }
            synchronized (store) {
                JSONArray plans = store.userList(user, "wordplans");
                if (!plans.removeIf(item -> planId.equals(((JSONObject) item).getString("planId")))
                        && !"1".equals(request.param("act"))) {
                    return Answer.error(ContentServer.NOT_HELD, "no own plan " + planId);
                }
                JSONObject own = new JSONObject(true);
                if (!"4".equals(request.param("act"))) {
                    own.putAll(plan);
                    own.put("myplanId", "mp" + planId);
                    own.put("speed", request.param("speed"));
                    own.put("sort", request.param("sort"));
                    plans.add(0, own);
                }
                if ("3".equals(request.param("act"))) {
                    store.userList(user, "studied").removeAll(planWords(store, planId));
                }
                store.save(user);
                return Answer.data(own);
            }
        };
    }

    /**
     * naapi/recitewd/myplanlist: the user's plans as myplan.list, the folder's others as plan.list. Each own
     * plan answers its state from the words of the plan the user studied (submit): status 2 when all are
     * studied, else 1; dailyStatus 1 when today's studied reach the daily count (its speed); today's new
     * words (the daily count less today's, at most the words left), those to review (the studied, as the
     * study list gives them), the words done and the share done; and the user's ranking of today.
     */
    static Handler myPlans(Store store) {
        return request -> {
            String user = request.user();
            JSONArray own = new JSONArray();
            synchronized (store) {
                JSONArray studied = user == null ? new JSONArray() : store.userList(user, "studied");
                JSONObject days = user == null ? null : store.user(user).getJSONObject("studyDays");
                JSONArray todays = days == null ? null : days.getJSONArray(LocalDate.now().toString());
                todays = todays == null ? new JSONArray() : todays;
                for (Object item : user == null ? new JSONArray() : store.userList(user, "wordplans")) {
                    JSONObject plan = new JSONObject(true);
                    plan.putAll((JSONObject) item);
                    List<String> words = planWords(store, plan.getString("planId"));
                    int daily = plan.getIntValue("speed");
                    int done = (int) words.stream().filter(studied::contains).count();
                    int today = (int) words.stream().filter(todays::contains).count();
                    plan.put("status", done < words.size() ? 1 : 2);
                    plan.put("dailyStatus", today < daily ? 0 : 1);
                    plan.put("newWordCnt", Math.max(0, Math.min(daily - today, words.size() - done)));
                    plan.put("reviewWordCnt", done);
                    plan.put("dailyWordCnt", daily);
                    plan.put("wordSpeed", daily);
                    plan.put("wordSort", plan.getIntValue("sort"));
                    plan.put("doneWordCnt", done);
                    plan.put("doneProcess", words.isEmpty() ? 0 : (double) done / words.size());
                    int[] fewer = fewer(store, user, todays.size());
                    plan.put("dailyRanking", String.valueOf(fewer[1] == 0 ? 0 : fewer[0] * 100 / fewer[1]));
                    own.add(plan);
                }
            }
            JSONArray others = new JSONArray();
            for (Object item : store.records("wordplans")) {
                String planId = ((JSONObject) item).getString("planId");
                if (own.stream().noneMatch(plan -> planId.equals(((JSONObject) plan).getString("planId")))) {
                    others.add(item);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("myplan", Handlers.wrap("list", own));
            data.put("plan", Handlers.wrap("list", others));
            return Answer.data(data);
        };
    }

    /** naapi/recitewd/planlist: the folder's plans of the group asked, hasJoin 1 for those the user holds. */
    static Handler plans(Store store, Shape shape, Map<String, String> filters) {
        return request -> {
            String user = request.user();
            JSONArray own = user == null ? new JSONArray() : store.userList(user, "wordplans");
            List<JSONObject> plans = new ArrayList<>();
            for (JSONObject item : Handlers.select(store.records("wordplans"), request, filters)) {
                JSONObject plan = new JSONObject(true);
                plan.putAll(item);
                if (own.stream().anyMatch(held -> item.getString("planId").equals(((JSONObject) held).getString("planId")))) {
                    plan.put("hasJoin", 1);
                }
                plans.add(plan);
            }
            return Answer.data(shape.page(request, plans));
        };
    }

    /** The ids of the folder's words of plan planId. */
    private static List<String> planWords(Store store, String planId) {
        List<String> ids = new ArrayList<>();
        for (Object item : store.records("words")) {
            if (planId.equals(((JSONObject) item).getString("planId"))) {
                ids.add(((JSONObject) item).getString("id"));
            }
        }
        return ids;
    }

    /** How many of the other users who study words studied fewer than count words today, and how many there are. */
    private static int[] fewer(Store store, String user, int count) {
        int fewer = 0;
        int others = 0;
        for (JSONObject other : store.otherUsers(user)) {
            JSONObject otherDays = other.getJSONObject("studyDays");
            if (otherDays != null) {
                others++;
                JSONArray otherToday = otherDays.getJSONArray(LocalDate.now().toString());
                fewer += otherToday == null || otherToday.size() < count ? 1 : 0;
            }
        }
        return new int[]{fewer, others};
    }

    /**
     * naapi/recitewd/submit: the words of the study list (a JSON array of {id, word, familiar}) count as studied,
     * and as studied today (studyDays holds each day's words); a word the folder doesn't hold answers an error
     * status. data.screenInfo is the completion card as JSON text: the user's name and avatar as the user info
     * gives them, the words studied today and in all, the days on which words were studied, and as ranking the
     * share (in percent) of the other users who study words that studied fewer words today.
     */
    static Handler studied(Store store) {
        return request -> {
            String user = request.user();
            JSONArray words;
            try {
                words = JSONArray.parseArray(request.param("list"));
            } catch (RuntimeException e) {
                words = null;
            }
            if (user == null || words == null) {
                return Answer.error(ContentServer.NOT_HELD, "no words");
            }
            JSONObject screen = new JSONObject(true);
            synchronized (store) {
                JSONArray studied = store.userList(user, "studied");
                JSONObject days = store.user(user).getJSONObject("studyDays");
                days = days == null ? new JSONObject(true) : days;
                JSONArray todays = days.getJSONArray(LocalDate.now().toString());
                todays = todays == null ? new JSONArray() : todays;
                for (Object word : words) {
                    String id = ((JSONObject) word).getString("id");
                    if (store.record("words", "id", id) == null) {
                        return Answer.error(ContentServer.NOT_HELD, "no word " + id);
                    }
                    if (!studied.contains(id)) {
                        studied.add(id);
                    }
                    if (!todays.contains(id)) {
                        todays.add(id);
                    }
                }
                if (!todays.isEmpty()) {
                    days.put(LocalDate.now().toString(), todays);
                    store.user(user).put("studyDays", days);
                }
                store.save(user);
                int[] fewer = fewer(store, user, todays.size());
                JSONObject info = store.object("defaults", "userinfo");
                screen.put("uname", signedName(request) != null ? signedName(request)
                        : info == null ? null : info.getString("username"));
                screen.put("avatar", info == null ? null : info.getString("avatar"));
                screen.put("ranking", fewer[1] == 0 ? 0 : fewer[0] * 100 / fewer[1]);
                screen.put("desc", "Ahead of " + fewer[0] + " of " + fewer[1] + " learners today");
                screen.put("todayWordCnt", todays.size());
                screen.put("totalWordCnt", studied.size());
                screen.put("clockInDayCnt", days.size());
            }
            return Answer.data(Handlers.wrap("screenInfo", screen.toJSONString()));
        };
    }
}
