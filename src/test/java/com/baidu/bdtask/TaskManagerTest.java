package com.baidu.bdtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.bdtask.callback.TaskCallback;
import com.baidu.bdtask.ctrl.model.TaskStatus;
import com.baidu.bdtask.model.info.TaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    static class Recorder implements TaskCallback {
        final List<TaskStatus> statuses = new ArrayList<>();

        @Override
        public void onStatusChanged(TaskInfo taskInfo, TaskStatus taskStatus) {
            statuses.add(taskStatus);
        }

        @Override
        public void onError(TaskInfo taskInfo, int code, String msg) {
        }

        TaskStatus last() {
            return statuses.get(statuses.size() - 1);
        }
    }

    private static String task(String id, String actionId, int repeat, int uniq) {
        return "{\"id\":\"" + id + "\",\"actionId\":\"" + actionId + "\",\"type\":1,\"token\":\"t\","
            + "\"taskRule\":{\"repeat\":" + repeat + ",\"uniq\":" + uniq + "}}";
    }

    /** A unique-action task counts each key once and finishes when its rule's count is reached. */
    @Test
    public void uniqueActionsRunThenFinishTheTask() {
        TaskManager manager = new TaskManager();
        Recorder recorder = new Recorder();
        manager.registerTask(task("434", "250", 2, 1), recorder);
        assertTrue(recorder.last().isRegistered());
        assertEquals("250", manager.findTaskState(new String[] {"434", "435"}).getTaskInfo().getActionId());

        manager.addUniqueAction("250", "doc-a");
        manager.addUniqueAction("250", "doc-a");
        assertEquals(2, recorder.statuses.size());
        assertTrue(recorder.last().isRunning());
        assertFalse(recorder.last().isCompleted());

        manager.addUniqueAction("250", "doc-b");
        assertTrue(recorder.last().isFinished());
        assertTrue(recorder.last().isCompleted());

        // A finished task counts no more.
        manager.addAction("250");
        assertEquals(3, recorder.statuses.size());
    }

    /** Cancelling tells the callbacks the task is unregistered and drops it; bad text registers nothing. */
    @Test
    public void cancelUnregistersAndBadTaskTextIsIgnored() {
        TaskManager manager = new TaskManager();
        Recorder recorder = new Recorder();
        manager.registerTask("not json", recorder);
        assertTrue(recorder.statuses.isEmpty());

        manager.registerTask(task("580", "9", 3, 0), recorder);
        manager.cancelAction("9");
        assertTrue(recorder.last().isUnRegistered());
        assertNull(manager.findTaskState(new String[] {"580"}));
        assertTrue(manager.getTaskState("9").getTaskStatus().isEmpty());
    }
}
