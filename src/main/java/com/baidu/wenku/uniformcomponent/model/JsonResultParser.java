/*
 * Validates server JSON responses made of a status object (code, msg) plus a data payload. Each
 * method first rejects a null response or a missing status with an HTTP_SERVER_ERROR
 * ReadException. It then compares status.code with the success number, and on a mismatch throws a
 * ReadException built from that code and msg. getDataObject is static and returns data as an
 * object, getDataArray returns it as an array, and checkStatus only validates.
 */
package com.baidu.wenku.uniformcomponent.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.uniformcomponent.exception.YDError;

public abstract class JsonResultParser {
	public static final String JSON_STATUS = "status";
	public static final String JSON_CODE = "code";
	public static final String JSON_MSG = "msg";
	public static final String JSON_DATA = "data";

	public static JSONObject getDataObject(JSONObject json)
			throws YDError.ReadException {
		if (json == null) {
			throw new YDError.ReadException(
					YDError.ReadError.HTTP_SERVER_ERROR,
					"json is null");
		}
		JSONObject jsonStatus = json.getJSONObject(JSON_STATUS);
		if (jsonStatus == null) {
			throw new YDError.ReadException(
					YDError.ReadError.HTTP_SERVER_ERROR,
					"jsonStatus is null");
		}
		// The explicit null check makes a missing code a failure even where getIntValue's default
		// of 0 would equal the success number; the exception then carries fromInteger(0).
		if (jsonStatus.getInteger(JSON_CODE) == null
				|| YDError.ReadError.SUCCESS.errorNo() != jsonStatus.getIntValue(JSON_CODE)) {
			int codeInt = jsonStatus.getIntValue(JSON_CODE);
			String msgStr = jsonStatus.getString(JSON_MSG);
			throw new YDError.ReadException(YDError.ReadError.fromInteger(codeInt), msgStr);
		}
		// The data field is not checked, so an absent key yields null to the caller.
		return json.getJSONObject(JSON_DATA);
	}
	public JSONArray getDataArray(JSONObject json)
			throws YDError.ReadException {
		if (json == null) {
			throw new YDError.ReadException(
					YDError.ReadError.HTTP_SERVER_ERROR,
					"json is null");
		}
		JSONObject jsonStatus = json.getJSONObject(JSON_STATUS);
		if (jsonStatus == null) {
			throw new YDError.ReadException(
					YDError.ReadError.HTTP_SERVER_ERROR,
					"jsonStatus is null");
		}
		// Unlike getDataObject, there is no separate null check on code here; a missing code is
		// read as 0 by getIntValue.
		if (YDError.ReadError.SUCCESS.errorNo() != jsonStatus.getIntValue(JSON_CODE)) {
			int codeInt = jsonStatus.getIntValue(JSON_CODE);
			String msgStr = jsonStatus.getString(JSON_MSG);
			throw new YDError.ReadException(YDError.ReadError.fromInteger(codeInt), msgStr);
		}
		// Returns data as an array, or null when the key is absent.
		return json.getJSONArray(JSON_DATA);
	}
	/**
	 * Runs the same checks as getDataArray but reads no payload, returning normally on success.
	 */
	public void checkStatus(JSONObject json)
			throws YDError.ReadException {
		if (json == null) {
			throw new YDError.ReadException(
					YDError.ReadError.HTTP_SERVER_ERROR,
					"json is null");
		}
		JSONObject jsonStatus = json.getJSONObject(JSON_STATUS);
		if (jsonStatus == null) {
			throw new YDError.ReadException(
					YDError.ReadError.HTTP_SERVER_ERROR,
					"jsonStatus is null");
		}
		if (YDError.ReadError.SUCCESS.errorNo() != jsonStatus.getIntValue(JSON_CODE)) {
			int codeInt = jsonStatus.getIntValue(JSON_CODE);
			String msgStr = jsonStatus.getString(JSON_MSG);
			throw new YDError.ReadException(YDError.ReadError.fromInteger(codeInt), msgStr);
		}
	}
}
