/*
 * Holds fixed groups of ZXing barcode formats and a lookup from mode names to those groups, built
 * once when the class is initialized. The static initializer first offers class setup to the
 * registered class-init interceptor. Unless that interceptor claims it, the sets and the map are
 * filled with defaults. All of them are public, static and mutable, so a change made through any
 * field is seen by every user of the class.
 */
package com.baidu.wenku.qrcodeservicecomponent.zxing;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class DecodeFormatManager {
    public static Set<BarcodeFormat> DATA_MATRIX_FORMATS;
    public static Map<String, Set<BarcodeFormat>> FORMATS_BY_MODE;
    public static Set<BarcodeFormat> INDUSTRIAL_FORMATS;
    public static Set<BarcodeFormat> ONE_D_FORMATS;
    public static Set<BarcodeFormat> PDF417_FORMATS;
    public static Pattern COMMA_PATTERN;
    public static Set<BarcodeFormat> AZTEC_FORMATS;
    public static Set<BarcodeFormat> PRODUCT_FORMATS;
    public static Interceptable $ic;
    public static Set<BarcodeFormat> QR_CODE_FORMATS;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        init: {
            if (interceptable != null) {
                // A null result means no interceptor handled this class, so the defaults below are
                // set.
                InterceptResult result = interceptable.invokeClinit(1676826378,
                        "Lcom/baidu/wenku/qrcodeservicecomponent/zxing/b;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        // A supplied interceptor is stored even when the defaults are still
                        // applied afterwards.
                        $ic = interceptor;
                    }
                    // The runtime took over class initialization, so the defaults below are skipped.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(1676826378, "Lcom/baidu/wenku/qrcodeservicecomponent/zxing/b;");
                        break init;
                    }
                }
            }
            COMMA_PATTERN = Pattern.compile(",");
            QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
            DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);
            AZTEC_FORMATS = EnumSet.of(BarcodeFormat.AZTEC);
            PDF417_FORMATS = EnumSet.of(BarcodeFormat.PDF_417);
            PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
            INDUSTRIAL_FORMATS = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
            // copyOf gives ONE_D_FORMATS its own set, so adding the five industrial formats leaves
            // PRODUCT_FORMATS at six, while ONE_D_FORMATS ends with all eleven.
            ONE_D_FORMATS = EnumSet.copyOf(PRODUCT_FORMATS);
            ONE_D_FORMATS.addAll(INDUSTRIAL_FORMATS);
            // The six mode names map to the same set objects held in the fields, not to copies, so
            // a lookup returns the very instance of the matching field.
            FORMATS_BY_MODE = new HashMap<>();
            FORMATS_BY_MODE.put("ONE_D_MODE", ONE_D_FORMATS);
            FORMATS_BY_MODE.put("PRODUCT_MODE", PRODUCT_FORMATS);
            FORMATS_BY_MODE.put("QR_CODE_MODE", QR_CODE_FORMATS);
            FORMATS_BY_MODE.put("DATA_MATRIX_MODE", DATA_MATRIX_FORMATS);
            FORMATS_BY_MODE.put("AZTEC_MODE", AZTEC_FORMATS);
            FORMATS_BY_MODE.put("PDF417_MODE", PDF417_FORMATS);
        }
    }
}
