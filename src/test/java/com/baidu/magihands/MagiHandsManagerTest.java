package com.baidu.magihands;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MagiHandsManagerTest {

    private static final String RECEIVE = "com.baidu.magihands.push.intent.RECEIVE";

    private static String message(String msgId, String title) {
        long expire = System.currentTimeMillis() / 1000 + 3600;
        return "{\"msg_id\":\"" + msgId + "\",\"title\":\"" + title
                + "\",\"content\":\"new papers\",\"expire_time\":" + expire + "}";
    }

    private static int receiveCount(Application app) {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (RECEIVE.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    /** A message is handed on once; the same title and content under another id is a duplicate. */
    @Test
    public void duplicateMessageIsNotHandedOnAgain() {
        Application app = RuntimeEnvironment.getApplication();
        MagiHandsManager manager = new MagiHandsManager();

        manager.sendMessage(app, message("m1", "exam"));
        manager.sendMessage(app, message("m2", "exam"));

        assertEquals(1, receiveCount(app));
    }

    /** Ids on the write list skip the duplicate check; an expired message is dropped. */
    @Test
    public void writeListPassesDuplicatesAndExpiredIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        MagiHandsManager manager = MagiHandsManager.getInstance();
        ArrayList<String> writeList = new ArrayList<>();
        writeList.add("w1");
        manager.setWriteList(writeList);

        manager.sendMessage(app, message("w1", "notice"));
        manager.sendMessage(app, message("w1", "notice"));
        manager.sendMessage(app, "{\"msg_id\":\"old\",\"title\":\"t\",\"content\":\"c\",\"expire_time\":1}");

        assertEquals(2, receiveCount(app));
    }
}
