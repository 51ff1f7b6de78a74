package com.baidu.wenku.uniformcomponent.model;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogEntityTest {

    @Test
    public void serverDialogsParseWithContentsAndButtons() {
        String response = "{\"status\":{\"code\":0,\"msg\":\"ok\"},\"data\":[{\"id\":\"42\",\"type\":\"normal\","
                + "\"title\":\"t\",\"popnumber\":3,\"popinterval\":3600,\"expiretime\":2000000000,"
                + "\"contents\":[{\"key\":\"bg_img\",\"content\":\"http://img\",\"cmd\":\"wk://open\"}],"
                + "\"buttons\":[{\"key\":\"bottom_btn_text\",\"name\":\"go\",\"cmd\":\"wk://go\"}]}]}";

        CommonDialogEntity entity = JSON.parseObject(response, CommonDialogEntity.class);

        assertEquals(0, entity.status.code);
        assertEquals(1, entity.data.size());
        CommonDialogEntity.DataEntity dialog = entity.data.get(0);
        assertEquals("42", dialog.id);
        assertEquals("normal", dialog.type);
        assertEquals(3, dialog.popnumber);
        assertEquals(3600, dialog.popinterval);
        assertEquals("wk://open", dialog.contents.get(0).cmd);
        assertEquals("go", dialog.buttons.get(0).name);
    }

    @Test
    public void popRecordReadsBackAsSaved() {
        // The pop records are saved with toJSSONObject and read back with fastjson; the counts and
        // times that decide the next showing must survive.
        CommonDialogEntity.DataEntity record = new CommonDialogEntity.DataEntity();
        record.id = "42";
        record.popnumber = 2;
        record.popinterval = 3600;
        record.lastPopTime = 1700000000L;
        record.expiretime = 2000000000L;

        CommonDialogEntity.DataEntity loaded = JSON.parseObject(record.toJSSONObject().toString(),
                CommonDialogEntity.DataEntity.class);

        assertEquals("42", loaded.id);
        assertEquals(2, loaded.popnumber);
        assertEquals(3600, loaded.popinterval);
        assertEquals(1700000000L, loaded.lastPopTime);
        assertEquals(2000000000L, loaded.expiretime);
    }
}
