// Stand-in for the maker's host command router (com.baidu.searchbox.command): a JSON command
// {"intent": "<uri>"} or {"url": "..."} becomes a platform intent, and dispatch starts it.
package com.baidu.searchbox.command;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import java.net.URISyntaxException;

public class CommandRouter {
    public static Intent parseIntent(Context context, JSONObject command, int mode) {
        if (command == null) {
            return null;
        }
        String uri = command.optString("intent", null);
        if (TextUtils.isEmpty(uri)) {
            uri = command.optString("url", null);
        }
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        try {
            return Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public static boolean dispatch(Context context, CommandRequest request) {
        if (context == null || request == null || request.intent == null) {
            return false;
        }
        Intent intent = request.intent;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
