package com.baidu.wenku.qrcodeservicecomponent.zxing;

/**
 * This class provides the constants for the sources from which the scanner
 * may have been launched.
 *
 */
enum IntentSource {
  /**
   * Package-private enum, so only this zxing package can use these constants.
   */
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE;
}
