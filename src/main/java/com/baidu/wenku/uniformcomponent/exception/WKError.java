/*
 * Turns integer status codes into WenkuError constants and raises them as WenkuException.
 * checkStatus reads the code at status.code of a fastjson response and maps it through
 * fromInteger. When the result is anything but SUCCESS, it throws with a localized message fetched
 * through ServiceLocator. Because fromInteger falls back to SUCCESS, only codes listed in the enum
 * can make checkStatus throw, and codes absent from the switch are let through like a success.
 */
package com.baidu.wenku.uniformcomponent.exception;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * 错误
 * 
 * */
public class WKError {

    /**
     * Each constant holds one code, and each code appears once; fromInteger inverts this mapping
     * for every listed code, so a new constant needs a matching case there or it will read back as
     * SUCCESS.
     */
    public enum WenkuError {
        CODE_DATABASE_CRUD(-1),
        SUCCESS(0),

        ERROR_SYSTEM(1),
        ERROR_NOT_LOGIN(2),
        ERROR_USER_FORBIDDEN(3),
        ERROR_NO_PERMISSION(4),
        ERROR_FAST_OPERATION(5),
        ERROR_DUPLICATE_COMMENT(6),
        ERROR_OVER_SIZE(7),
        ERROR_IMPROPER_NAME(8),
        ERROR_IMPROPER_FORMAT(9),
        ERROR_DUPLICATE_FILE(10),
        ERROR_ILLEGAL_ARGUMENT(11),
        ERROR_DOWNLOAD_FAILED(12),
        ERROR_COMMENT_FAILED(13),
        ERROR_NOT_ENOUGH_ACCOUNT(14),
        ERROR_DUPLICATE_MARK(15),
        ERROR_FAST_UPLOADING(16),
        ERROR_DUPLICATE_DOWNLOAD(17),
        ERROR_INVALID_USER(18),
        ERROR_NEED_PAY(19),
        ERROR_MAIL_CLIENT(20),

        CODE_SDCARD_EXCEPTION(101),
        CODE_DUPLICATE(102),

        CODE_ILLEGAL_ARGUMENT(210),
        CODE_NO_RESULT(404),
        CODE_OVERDUE_COOKIE(410),
        CODE_BAD_RESPONSE(411),
        CODE_ERROR_NETWORK(412),
        CODE_GENERAL_ERROR(500),
        CODE_XREADERFORMAT_ERROR(501),
        CODE_XREADER_COPYRIGHT_ERROR(502),
        CODE_XREADER_DELETE(503),

        STATUS_CODE_USER_UNLOGIN_2(200001),
        STATUS_CODE_FASTER_ERROR(200007),
        STATUS_CODE_LOW_USER_WEALTH(210813),

        STATUS_CODE_INVALID_PARAM(212301),
        STATUS_CODE_USER_UNLOGIN(212302),
        STATUS_CODE_DOC_INFO_UNFOUND(212303),
        STATUS_CODE_DOC_DATA_UNFOUND(212304),
        STATUS_CODE_DOC_COLLECT_REPEATED(212305),
        STATUS_CODE_PAY_DOC_FREE_PAGE_END(212306),
        STATUS_CODE_LOCAL_CONF_UNFOUND(212307),
        STATUS_CODE_DOC_TRANSFER_ERROR(212308),
        STATUS_CODE_COPYRIGHT_ERROR(212309),
        STATUS_CODE_DOC_DELETE_ERROR(212310),
        STATUS_CODE_NOT_FREE_ERROR(212360);

        /**
         * Set once by the constructor; the initial 0 is always overwritten.
         */
        private int mErrorValue = 0;

        private WenkuError(int val) {
            this.mErrorValue = val;
        }

        public int errorNo() {
            return this.mErrorValue;
        }

        /**
         * Looks the value up case by case rather than scanning values(). For example 212302
         * returns STATUS_CODE_USER_UNLOGIN and -1 returns CODE_DATABASE_CRUD, while a value with
         * no case, such as 300 or 999, drops out of the switch.
         */
        public static WenkuError fromInteger(int value) {
            switch (value) {
                case -1:
                    return CODE_DATABASE_CRUD;
                case 0:
                    return SUCCESS;
                case 1:
                    return ERROR_SYSTEM;
                case 2:
                    return ERROR_NOT_LOGIN;
                case 3:
                    return ERROR_USER_FORBIDDEN;
                case 4:
                    return ERROR_NO_PERMISSION;
                case 5:
                    return ERROR_FAST_OPERATION;
                case 6:
                    return ERROR_DUPLICATE_COMMENT;
                case 7:
                    return ERROR_OVER_SIZE;
                case 8:
                    return ERROR_IMPROPER_NAME;
                case 9:
                    return ERROR_IMPROPER_FORMAT;
                case 10:
                    return ERROR_DUPLICATE_FILE;
                case 11:
                    return ERROR_ILLEGAL_ARGUMENT;
                case 12:
                    return ERROR_DOWNLOAD_FAILED;
                case 13:
                    return ERROR_COMMENT_FAILED;
                case 14:
                    return ERROR_NOT_ENOUGH_ACCOUNT;
                case 15:
                    return ERROR_DUPLICATE_MARK;
                case 16:
                    return ERROR_FAST_UPLOADING;
                case 17:
                    return ERROR_DUPLICATE_DOWNLOAD;
                case 18:
                    return ERROR_INVALID_USER;
                case 19:
                    return ERROR_NEED_PAY;
                case 20:
                    return ERROR_MAIL_CLIENT;
                case 101:
                    return CODE_SDCARD_EXCEPTION;
                case 102:
                    return CODE_DUPLICATE;
                case 210:
                    return CODE_ILLEGAL_ARGUMENT;
                case 404:
                    return CODE_NO_RESULT;
                case 410:
                    return CODE_OVERDUE_COOKIE;
                case 411:
                    return CODE_BAD_RESPONSE;
                case 412:
                    return CODE_ERROR_NETWORK;
                case 500:
                    return CODE_GENERAL_ERROR;
                case 501:
                    return CODE_XREADERFORMAT_ERROR;
                case 502:
                    return CODE_XREADER_COPYRIGHT_ERROR;
                case 503:
                    return CODE_XREADER_DELETE;
                case 200001:
                    return STATUS_CODE_USER_UNLOGIN_2;
                case 200007:
                    return STATUS_CODE_FASTER_ERROR;
                case 210813:
                    return STATUS_CODE_LOW_USER_WEALTH;
                case 212301:
                    return STATUS_CODE_INVALID_PARAM;
                case 212302:
                    return STATUS_CODE_USER_UNLOGIN;
                case 212303:
                    return STATUS_CODE_DOC_INFO_UNFOUND;
                case 212304:
                    return STATUS_CODE_DOC_DATA_UNFOUND;
                case 212305:
                    return STATUS_CODE_DOC_COLLECT_REPEATED;
                case 212306:
                    return STATUS_CODE_PAY_DOC_FREE_PAGE_END;
                case 212307:
                    return STATUS_CODE_LOCAL_CONF_UNFOUND;
                case 212308:
                    return STATUS_CODE_DOC_TRANSFER_ERROR;
                case 212309:
                    return STATUS_CODE_COPYRIGHT_ERROR;
                case 212310:
                    return STATUS_CODE_DOC_DELETE_ERROR;
                case 212360:
                    return STATUS_CODE_NOT_FREE_ERROR;
            }
            // Unmatched codes are reported as SUCCESS, which is what makes checkStatus ignore
            // them.
            return SUCCESS;
        }
    }

    /**
     * Carries an error code and message in public fields that callers read directly; the
     * no-argument and String constructors leave both fields null, so readers must handle a null
     * pmErrorNo.
     */
    public static class WenkuException extends Exception {
        private static final long serialVersionUID = -5987616979436001181L;

        public WenkuError pmErrorNo = null;
        public String pmErrorMsg = null;

        public WenkuException() {
            super();
        }

        public WenkuException(String detailMessage) {
            super(detailMessage);
        }

        public WenkuException(WenkuError errorCode, String errorMsg) {
            // The message is the constant's name followed by the text in brackets, so ERROR_SYSTEM
            // with "x" gives "ERROR_SYSTEM[x]"; a null errorMsg is concatenated as "null" rather
            // than failing.
            super(errorCode + "[" + errorMsg + "]");
            pmErrorNo = errorCode;
            pmErrorMsg = errorMsg;
        }
    }

    /**
     * Expects a non-null rootObj and returns quietly when it has no status key or the status
     * object has no code key, so a response without a status is treated as valid. The throws
     * clause lets fastjson's JSONException from reading the status reach the caller.
     */
    public static void checkStatus(JSONObject rootObj) throws WenkuException, JSONException {
        if (rootObj.containsKey("status") && rootObj.getJSONObject("status").containsKey("code")) {
            int statusCode = rootObj.getJSONObject("status").getIntValue("code");
            // Only the mapped constant is compared, so a code of 0 or an unlisted code passes,
            // while -1, 1 through 20 and every other listed code throw; the code is mapped a
            // second time to build the exception.
            if (WKError.WenkuError.fromInteger(statusCode) != WKError.WenkuError.SUCCESS) {
                throw new WKError.WenkuException(WenkuError.fromInteger(statusCode),
                        ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.server_status_code_error));
            }
        }
    }
}
