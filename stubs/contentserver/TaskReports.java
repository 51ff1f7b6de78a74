// Stand-in for the content service's reading and posting tasks: the progress reports the readers and
// the pass-note pages send (naapi/stsign/reporttask: a task type and the content it was done on) and
// the book shop's reading check-in card (naapi/wknovel/taskstatus: the days the user read a book).
package contentserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.Handlers.Handler;

import java.time.LocalDate;

final class TaskReports {
    /** The task type the book reader reports a book's opening as. */
    private static final String BOOK_READ = "1";
    /** The most days the book shop's check-in card counts. */
    private static final int CHECK_IN_DAYS = 3;

    private TaskReports() {
    }

    /**
     * naapi/stsign/reporttask: the content contentId counts once a day for the task type; data.tasks
     * holds the task's progress today (currentProcess of totalProcess, defaults/reporttasks.json's
     * count for the type) as strings, dayComplete "1" once the task was done before this report.
     * A book read also marks today among the user's reading days.
     */
    static Handler report(Store store) {
        return request -> {
            String user = request.user();
            String type = request.param("type");
            String content = request.param("contentId");
            JSONObject totals = store.object("defaults", "reporttasks");
            if (user == null || type == null || content == null || totals == null || !totals.containsKey(type)) {
                return Answer.error(ContentServer.NOT_HELD, "no task type " + type + " or content");
            }
            int total = totals.getIntValue(type);
            String today = LocalDate.now().toString();
            JSONObject task = new JSONObject(true);
            synchronized (store) {
                JSONObject state = store.user(user);
                JSONObject reports = state.getJSONObject("taskreports");
                if (reports == null) {
                    reports = new JSONObject(true);
                    state.put("taskreports", reports);
                }
                JSONObject day = reports.getJSONObject(type);
                if (day == null || !today.equals(day.getString("day"))) {
                    day = new JSONObject(true);
                    day.put("day", today);
                    day.put("contents", new JSONArray());
                    reports.put(type, day);
                }
                JSONArray contents = day.getJSONArray("contents");
                boolean doneBefore = contents.size() >= total;
                if (!contents.contains(content)) {
                    contents.add(content);
                }
                if (BOOK_READ.equals(type)) {
                    JSONArray readDays = store.userList(user, "bookreaddays");
                    if (!readDays.contains(today)) {
                        readDays.add(today);
                    }
                }
                store.save(user);
                task.put("currentProcess", String.valueOf(contents.size()));
                task.put("totalProcess", String.valueOf(total));
                task.put("dayComplete", doneBefore ? "1" : "0");
            }
            JSONArray tasks = new JSONArray();
            tasks.add(task);
            return Answer.data(Handlers.wrap("tasks", tasks));
        };
    }

    /**
     * naapi/wknovel/taskstatus: the book shop's check-in card, shown, with checkin_days the days
     * the user read a book (at most three).
     */
    static Handler bookCheckIn(Store store) {
        return request -> {
            String user = request.user();
            int days = user == null ? 0 : store.userList(user, "bookreaddays").size();
            JSONObject data = new JSONObject(true);
            data.put("checkin_days", Math.min(days, CHECK_IN_DAYS));
            data.put("show", true);
            return Answer.data(data);
        };
    }
}
