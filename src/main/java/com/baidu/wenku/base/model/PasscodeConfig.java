/*
 * Reads passcode and channel ids with their time-to-live values, plus a heartbeat gap, from a JSON
 * string. Missing sections leave their fields at null or 0. isValid then reports whether both ids
 * and both TTLs were filled in.
 */
package com.baidu.wenku.base.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class PasscodeConfig {
    public String passcodeId;

    public int passcodeTtl;

    public String mChannelId;

    public int channelTtl;

    public int beatGap;

    public PasscodeConfig(String data) {
        // Null input skips parsing and leaves every field at its default.
        if (data != null) {
            parse(data);
        }
    }

    private void parse(String data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject object = JSONObject.parseObject(data);
            if (object == null) {
                return;
            }
            // Each section is optional; an absent one leaves its id null and its ttl 0.
            JSONObject passcode = object.containsKey("passcode") ? object.getJSONObject("passcode")
                    : null;
            JSONObject channel = object.containsKey("channel") ? object.getJSONObject("channel")
                    : null;
            // Read regardless of whether either section is present; it defaults to 0.
            beatGap = object.getIntValue("beat_gap");
            if (passcode != null) {
                passcodeId = passcode.getString("id");
                passcodeTtl = passcode.getIntValue("ttl");
            }
            if (channel != null) {
                mChannelId = channel.getString("id");
                channelTtl = channel.getIntValue("ttl");
            }
        } catch (JSONException e) {
            LogUtils2.d(e.getMessage());
        }

    }

    /**
     * For example, passcode id "a" with ttl 30 and channel id "b" with ttl 0 is invalid because
     * channelTtl is 0.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(passcodeId) && (passcodeTtl != 0)
                && (channelTtl != 0);
    }

    @Override
    public String toString() {
        return "mPasscodeId:" + passcodeId + ", mPasscodeTtl:" + passcodeTtl + "mChannelId:"
                + mChannelId + ", mChannelTtl:" + channelTtl + "mBeatGap:" + beatGap;
    }
}
