/*
 * Builds, once at class load, a static table from numeric error codes to user-facing strings read
 * from the app's resources. The strings come from the application context obtained through
 * ServiceLocator, so that service must be ready before the class is first touched, and the text
 * follows the locale in effect at that moment. Lookups go through the public errorMessages field,
 * and a SparseArray returns null for a code it has no entry for. A registered class-init
 * interceptor can skip the table build entirely, which leaves the field null.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.content.Context;
import android.util.SparseArray;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ErrorMessages {
    /**
     * Keyed by error code. Within this class it is filled only by the static block below.
     */
    public static SparseArray<String> errorMessages;
    /**
     * Assigned during class init only when the interceptor result carries an interceptor;
     * otherwise it stays null.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        init: {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(-1506729836,
                        "Lcom/baidu/wenku/uniformcomponent/utils/x;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // When the lowest flag bit is set, class init finishes through
                    // invokePostClinit and the table is never built, so errorMessages stays null.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(-1506729836, "Lcom/baidu/wenku/uniformcomponent/utils/x;");
                        break init;
                    }
                }
            }
            Context applicationContext = ServiceLocator.getInstance().getAppService().getAppContext()
                    .getApplicationContext();
            SparseArray<String> sparseArray = new SparseArray<String>();
            errorMessages = sparseArray;
            // Codes 2 and 200001 map to the same not-logged-in text, and codes 501 to 503 use
            // reader strings. A put on an existing key would replace its text.
            sparseArray.put( 1, applicationContext.getString(R.string.wenku_error_system));
            errorMessages.put( 2, applicationContext.getString(R.string.wenku_error_not_login_body));
            errorMessages.put( 200001, applicationContext.getString( R.string.wenku_error_not_login_body));
            errorMessages.put( 3, applicationContext.getString(R.string.wenku_error_forbidden));
            errorMessages.put( 4, applicationContext.getString(R.string.wenku_error_no_permission));
            errorMessages.put( 5, applicationContext.getString(R.string.wenku_error_quick_body));
            errorMessages.put( 7, applicationContext.getString(R.string.wenku_error_over_size));
            errorMessages.put( 8, applicationContext.getString(R.string.wenku_error_illegal_filename));
            errorMessages.put( 9, applicationContext.getString(R.string.wenku_error_illegal_file_format));
            errorMessages.put( 10, applicationContext.getString(R.string.wenku_error_duplicate_file));
            errorMessages.put( 11, applicationContext.getString(R.string.wenku_error_illegal_argument));
            errorMessages.put( 12, applicationContext.getString(R.string.wenku_error_download_failed));
            errorMessages.put( 16, applicationContext.getString(R.string.wenku_error_fast_uploading));
            errorMessages.put( 17, applicationContext.getString(R.string.wenku_error_duplicate_download));
            errorMessages.put( 19, applicationContext.getString(R.string.wenku_error_need_pay));
            errorMessages.put( 20, applicationContext.getString(R.string.wenku_error_mail_client));
            errorMessages.put( 501, applicationContext.getString(R.string.xreader_fromating));
            errorMessages.put( 502, applicationContext.getString(R.string.xreader_error_fromat));
            errorMessages.put( 503, applicationContext.getString(R.string.xreader_error_delete));
            errorMessages.put( 411, applicationContext.getString(R.string.wenku_error_permission_body));
            errorMessages.put( 212301, applicationContext.getString(R.string.document_deleted_exception));
        }
    }

}
