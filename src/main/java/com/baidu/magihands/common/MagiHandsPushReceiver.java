/*
 * Receives broadcast intents and matches each action against seven fixed action strings. It reads
 * that action's extras and passes them to one abstract callback that a subclass implements.
 * onReceive is final, so subclasses cannot change this routing. Any exception thrown while reading
 * extras or inside a callback is caught and dropped. An intent whose action matches none of the
 * seven is ignored.
 */
package com.baidu.magihands.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MagiHandsPushReceiver extends BroadcastReceiver {
   public static final String TAG = "MagiHandsPushReceiver";

   public static final String MSG_ACTION = "com.baidu.magihands.push.intent.RECEIVE";
   public static final String MSG_NET_RESULT = "com.baidu.magihands.push.intent.RECEIVE_NET_RESULT";
   public static final String MSG_STATISTIC = "com.baidu.magihands.push.intent.RECEIVE_MSG_STATISTIC";
   public static final String MSG_CLICK_ACTION = "com.baidu.magihands.push.intent.RECEIVE_CLICK";
   public static final String MSG_SAVE_ACTION = "com.baidu.magihands.push.intent.RECEIVE_SAVE";
   public static final String MSG_BIND_ACTION = "com.baidu.magihands.push.intent.BIND";
   public static final String MSG_UNBIND_ACTION = "com.baidu.magihands.push.intent.UNBIND";

   @Override
   final public void onReceive(Context context, Intent intent) {
      // A null intent or a null action returns at once, before the getAction().equals calls below
      // could throw.
      if (intent == null || null==intent.getAction()){
         return;
      }

      try {
         // Actions are compared exactly, and only the first matching branch runs, so each intent
         // reaches at most one callback.
         if (intent.getAction().equals(MSG_ACTION)){
            String content = intent.getStringExtra("msg");
            onMessage(context, content);
         }
       else if (intent.getAction().equals(MSG_SAVE_ACTION)){
            String content = intent.getStringExtra("msg");
            onNotification(context, content);
         }
        else if (intent.getAction().equals(MSG_BIND_ACTION)){
             // The "thirdType" and "thirdId" extras become the callback's pushType and pushId
             // arguments, and a missing extra is passed on as null.
             String thirdType = intent.getStringExtra("thirdType");
             String thirdId = intent.getStringExtra("thirdId");
                    onBindDevice(context, thirdType, thirdId);
         }
       else if (intent.getAction().equals(MSG_UNBIND_ACTION)){
            String thirdType = intent.getStringExtra("thirdType");
            String thirdId = intent.getStringExtra("thirdId");
            onUnBindDevice(context, thirdType, thirdId);
         }
        else if (intent.getAction().equals(MSG_NET_RESULT)){
               // When "code" is absent, onSuccess still runs with -1, so the callback cannot tell
               // a missing code from a sent -1.
               int resultCode = intent.getIntExtra("code", -1);
               onSuccess(context, resultCode);
         }
        else if (intent.getAction().equals(MSG_STATISTIC)){
                String pushType = intent.getStringExtra("pushtype");
                String method = intent.getStringExtra("method");
                onStatistics(context,pushType, method);
          }
        else if (intent.getAction().equals(MSG_CLICK_ACTION)){
            // Here the "type" extra, not a "method" extra, becomes the callback's method argument,
            // and it is passed after the message.
            String method = intent.getStringExtra("type");
            String content = intent.getStringExtra("msg");
                onNotificationClick(context, content, method);
          }
      } catch (Exception e) {
         // exceptions from the callbacks are ignored
      }

   }

   public abstract void onMessage(Context context, String message);
   public abstract void onNotification(Context context, String message);
   public abstract void onBindDevice(Context context, String pushType, String pushId);
   public abstract void onUnBindDevice(Context context, String pushType, String pushId);
   public abstract void onSuccess(Context context, int resultCode);
   public abstract void onStatistics(Context context, String pushType, String method);
    public abstract void onNotificationClick(Context context, String message, String method);
}
