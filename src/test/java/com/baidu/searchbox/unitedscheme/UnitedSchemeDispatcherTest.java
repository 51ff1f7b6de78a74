package com.baidu.searchbox.unitedscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.baidu.searchbox.unitedscheme.utils.SchemeCallbackUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnitedSchemeDispatcherTest {

    /** Handles every action below its first path and answers {"action": ..., "title": ...}. */
    static class EchoDispatcher extends BaseDispatcher {
        @Override
        public String getDispatcherName() {
            return "echo";
        }

        @Override
        public Class<? extends SubDispatcher> getSubDispatcher(String name) {
            return null;
        }

        @Override
        public boolean invoke(Context context, UnitedSchemeRequest request, UnitedSchemeCallback callback) {
            try {
                JSONObject data = new JSONObject();
                data.put("action", request.nextPath(false));
                data.put("title", request.getParam("title"));
                request.result = SchemeCallbackUtils.wrapResult(data, 0);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    }

    @Test
    public void schemeReachesItsSubDispatcherAndUnknownOneEndsNotSupported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UnitedSchemeDispatcher dispatcher = new UnitedSchemeDispatcher();
        dispatcher.addSubDispatcher("swanAPI", new EchoDispatcher());
        final JSONObject[] delivered = new JSONObject[1];
        UnitedSchemeCallback callback = (request, result) -> delivered[0] = result;

        UnitedSchemeRequest request = new UnitedSchemeRequest(
                Uri.parse("bdwkstapp://swanAPI/showModal?title=a%20b&callback=cb"));
        assertTrue(dispatcher.dispatch(context, request, callback));
        assertEquals(0, request.result.getInt("status"));
        assertEquals("showModal", request.result.getJSONObject("data").getString("action"));
        assertEquals("a b", request.result.getJSONObject("data").getString("title"));
        // status 0 is only reported, not handed to the callback
        assertNull(delivered[0]);

        UnitedSchemeRequest unknown = new UnitedSchemeRequest(Uri.parse("bdwkstapp://nothing/here"));
        assertFalse(dispatcher.dispatch(context, unknown, callback));
        assertEquals(302, delivered[0].getInt("status"));
    }
}
