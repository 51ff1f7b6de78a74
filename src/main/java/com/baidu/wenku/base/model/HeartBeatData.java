/*
 * Parses a heartbeat JSON payload into a status code and a list of process records, each carrying
 * its own document list. The constructor sets the status to 0 and then calls parse once. parse
 * reads "s" and hands the "pr" object to parseProcesses, which calls parseDocs for each process's
 * "ds" array. Fields are only assigned as parsing succeeds, so an empty input, a missing "pr" or a
 * caught exception leaves processes null.
 */
package com.baidu.wenku.base.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Set;

public class HeartBeatData {
    public int mStatus;

    public ArrayList<ProcessRecord> processes;

    /**
     * Inner (non-static) class, so instances are created only from HeartBeatData's own instance
     * methods.
     */
    public class ProcessRecord {

        public String processId;

        public int mDocCount;

        public int mStatus;

        public ArrayList<DocInfo> documents;
    }

    public class DocInfo {
        public String docName;

        public String mDocId;

        public int docSize;

        /**
         * Requires mDocId and docName to be non-null; these come straight from getString, which
         * yields null for a missing "id" or "nm".
         */
        @Override
        public int hashCode() {
            return mDocId.hashCode() + docName.hashCode();
        }

        /**
         * Two documents are equal when both id and name match; docSize is ignored, matching
         * hashCode.
         */
        @Override
        public boolean equals(Object object) {
            if ((object != null) && (object instanceof DocInfo)) {
                DocInfo doc = (DocInfo) object;
                if (mDocId.equals(doc.mDocId) && docName.equals(doc.docName)) {
                    return true;
                }
            }

            return false;
        }
    }

    public HeartBeatData(String data) {
        mStatus = 0;
        parse(data);
    }

    private void parse(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject object = JSON.parseObject(data);
            // getIntValue yields 0 when "s" is absent, the same as the constructor's default.
            mStatus = object.getIntValue("s");

            JSONObject prObj = object.getJSONObject("pr");
            if (prObj == null) {
                return;
            }
            processes = parseProcesses(prObj);
        } catch (JSONException e) {
            // JSON syntax errors are logged at debug level and other failures at error level;
            // neither is rethrown.
            LogUtils2.d("HeartBeatData.class", e.getMessage());
        } catch (Exception e) {
            LogUtils2.e("HeartBeatData.class", e.getMessage());
        }
    }

    private ArrayList<ProcessRecord> parseProcesses(JSONObject object) {
        ArrayList<ProcessRecord> records = new ArrayList<>();
        Set<String> keys = object.keySet();
        // Record order follows the key order of the "pr" object, and the key itself is not stored;
        // processId comes from "pid" inside each entry.
        for (String item : keys) {
            JSONObject processObject = object.getJSONObject(item);

            // Null entries are skipped, so records may hold fewer items than "pr" has keys.
            if (processObject != null) {
                ProcessRecord record = new ProcessRecord();
                record.processId = processObject.getString("pid");
                record.mStatus = processObject.getIntValue("st");
                // The count is read as sent and is not checked against the size of the parsed
                // documents list.
                record.mDocCount = processObject.getIntValue("ct");
                record.documents = parseDocs(processObject.getJSONArray("ds"));
                records.add(record);
            }
        }
        return records;
    }

    private ArrayList<DocInfo> parseDocs(JSONArray jsonArray) {
        ArrayList<DocInfo> docInfos = new ArrayList<>();
        // A missing "ds" array gives an empty list rather than null.
        if (jsonArray == null) {
            return docInfos;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject docObj = jsonArray.getJSONObject(i);
            if (docObj != null) {
                DocInfo doc = new DocInfo();
                doc.mDocId = docObj.getString("id");
                doc.docName = docObj.getString("nm");
                doc.docSize = docObj.getIntValue("sz");
                docInfos.add(doc);
            }
        }
        return docInfos;
    }
}
