/*
 * Defines ReadError, a set of local, HTTP and server status codes, and ReadException, which
 * carries one of them with a message in public fields and builds its text as the constant name
 * plus the bracketed message.
 */
package com.baidu.wenku.uniformcomponent.exception;

public class YDError {
	
	
	public static class ReadException extends Exception {
		private static final long serialVersionUID = 1097003782371254363L;
		
		public ReadError pmErrorNo = null;
		public String pmErrorMsg = null;

		public ReadException(ReadError errorCode, String errorMsg) {
			super(errorCode + "[" + errorMsg + "]");
			pmErrorNo = errorCode;
			pmErrorMsg = errorMsg;
		}
	}
	

	public enum ReadError  {
		SUCCESS (0),
		SDCARD_FULL(1),
		SDCARD_NOT_EXISTS(2),
		MEM_LOW(3),
		UNKNOWN(4),
		REDOWNLOAD(5),
		NO_STORAGE_PERMISSION(6),
		HTTP_OK (200),
		HTTP_REDIRECT( 302),
		HTTP_SERVER_ERROR (500),
		HTTP_INVALID_PARAM(400),
		HTTP_NETWORK_NOTREACHABLE ( 600),
		
		
		STATUS_INVALID_PARAM(212301),
		STATUS_USER_UNLOGIN_200(200001),
		STATUS_USER_UNLOGIN (212302),
		STATUS_DOC_INFO_UNFOUND(212303),
		STATUS_DOC_DATA_UNFOUND(212304),
		STATUS_DOC_COLLECT_REPEATED(212305),
		STATUS_PAY_DOC_FREE_PAGE_END(212306),
		STATUS_LOCAL_CONF_UNFOUND(212307),
		STATUS_DOC_TRANSFER_ERROR(212308),
		STATUS_COPYRIGHT_ERROR(212309),
		STATUS_DOC_DELETE_ERROR(212310);

		private int mErrorValue = 0;

		private ReadError(int val) {
			this.mErrorValue = val;
		}

		public int errorNo() {
			return this.mErrorValue;
		}

		/**
		 * Maps exact server codes and the HTTP codes 200, 302 and 600 first; 200001 returns
		 * STATUS_USER_UNLOGIN like 212302, so STATUS_USER_UNLOGIN_200 is never produced here.
		 */
		public static ReadError fromInteger(int value) {
			switch (value) {
				case 212301: return STATUS_INVALID_PARAM;
				case 212302: return STATUS_USER_UNLOGIN;
				case 200001: return STATUS_USER_UNLOGIN;
				case 212303: return STATUS_DOC_INFO_UNFOUND;
				case 212304: return STATUS_DOC_DATA_UNFOUND;
				case 212305: return STATUS_DOC_COLLECT_REPEATED;
				case 212306: return STATUS_PAY_DOC_FREE_PAGE_END;
				case 212307: return STATUS_LOCAL_CONF_UNFOUND;
				case 212308: return STATUS_DOC_TRANSFER_ERROR;
				case 212309: return STATUS_COPYRIGHT_ERROR;
				case 212310: return STATUS_DOC_DELETE_ERROR;
				
				case 200: return HTTP_OK;
				case 302: return HTTP_REDIRECT;
				case 600: return HTTP_NETWORK_NOTREACHABLE;
				
				// Other values fall into ranges checked from the top: 503 or 212399 gives
				// HTTP_SERVER_ERROR, 404 gives HTTP_INVALID_PARAM, 201 gives HTTP_OK, and anything
				// under 200, including 0, gives UNKNOWN rather than SUCCESS.
				default: 
					if(value>=500){
						return HTTP_SERVER_ERROR;
					}
					if(value>=400){
						return HTTP_INVALID_PARAM;
					}
					if(value>=200){
						return HTTP_OK;
					}
					
				return UNKNOWN;
			}
		}
	}

}
