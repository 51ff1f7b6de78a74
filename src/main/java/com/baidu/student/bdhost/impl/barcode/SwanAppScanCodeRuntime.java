/*
 * Starts a barcode scan from a host screen and returns the decoded text through an
 * IScanResultCallback. scanCode builds a scan Intent with IntentIntegrator and registers an
 * ActivityResultConsumer on the context's ActivityResultDispatcher. It then launches the Intent
 * through that same dispatcher, so the consumer receives the returned Intent, parses it and calls
 * onSuccess. The static $ic interceptor, when set, is consulted before the static initializer, the
 * constructor, scanCode and the consumer run their own bodies. With $ic null, every body runs as
 * written.
 */
package com.baidu.student.bdhost.impl.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultConsumer;
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcher;
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcherHolder;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.barcode.IScanResultCallback;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppScanCode;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.google.zxing.integration.android.IntentIntegrator;

import java.nio.charset.Charset;
import java.util.ArrayList;

public class SwanAppScanCodeRuntime implements ISwanAppScanCode {
    /**
     * Set once by the static block below from SwanAppLibConfig.DEBUG; it keeps its default false
     * on the one path where the class-init hook sets flag bit 1.
     */
    public static boolean DEBUG;
    public static final String TAG = "ScanCode";
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult invokeClinit = interceptable.invokeClinit(2000382018, "Lcom/baidu/student/bdhost/impl/barcode/SwanAppScanCodeRuntime;");
            if (invokeClinit != null) {
                Interceptable interceptor = invokeClinit.interceptor;
                if (interceptor != null) {
                    // A non-null interceptor from the class-init hook becomes $ic, which every
                    // method and the constructor check before doing their own work.
                    $ic = interceptor;
                }
                // Flag bit 1 runs invokePostClinit in place of the DEBUG assignment; with no hook,
                // a null result or bit 1 clear, DEBUG copies SwanAppLibConfig.DEBUG.
                if ((invokeClinit.flags & 1) != 0) {
                    interceptable.invokePostClinit(2000382018, "Lcom/baidu/student/bdhost/impl/barcode/SwanAppScanCodeRuntime;");
                } else {
                    DEBUG = SwanAppLibConfig.DEBUG;
                }
            } else {
                DEBUG = SwanAppLibConfig.DEBUG;
            }
        } else {
            DEBUG = SwanAppLibConfig.DEBUG;
        }
    }

    /**
     * Nothing happens unless context is an ActivityResultDispatcherHolder with a non-null
     * dispatcher, and in those cases the callback is never called. The same context is later cast
     * to Activity, so it must be both a holder and an Activity.
     */
    @Override // com.baidu.swan.apps.ioc.interfaces.ISwanAppScanCode
    public void scanCode(Context context, final IScanResultCallback iScanResultCallback) {
        Interceptable interceptable = $ic;
        // A non-null reply from invokeLL means the interceptor took the call, so the whole scan is
        // skipped.
        if ((interceptable == null || interceptable.invokeLL(1048576, this, context, iScanResultCallback) == null) && (context instanceof ActivityResultDispatcherHolder)) {
            ActivityResultDispatcher resultDispatcher = ((ActivityResultDispatcherHolder) context).getResultDispatcher();
            if (resultDispatcher == null) {
                return;
            }
            // The constructor copies IntentIntegrator.ONE_D_CODE_TYPES's elements into a new list, so the three added
            // formats do not change IntentIntegrator.ONE_D_CODE_TYPES itself.
            ArrayList arrayList = new ArrayList(IntentIntegrator.ONE_D_CODE_TYPES);
            // The final format list is the ONE_D_CODE_TYPES entries followed by QR_CODE,
            // DATA_MATRIX and PDF_417, given to the builder as the formats the scan may accept.
            arrayList.add("QR_CODE");
            arrayList.add("DATA_MATRIX");
            arrayList.add("PDF_417");
            IntentIntegrator scanIntentBuilder = new IntentIntegrator((Activity) context);
            scanIntentBuilder.setDesiredBarcodeFormats(arrayList);
            // createScanIntent only builds the Intent; launching it through the dispatcher rather
            // than IntentIntegrator routes the result to the dispatcher's consumers.
            Intent scanIntent = scanIntentBuilder.createScanIntent();
            // The consumer is registered before startActivityForResult so it is in place when the
            // result arrives; it captures iScanResultCallback, which is why that parameter is
            // final.
            resultDispatcher.addConsumer(new ActivityResultConsumer() {
                public transient FieldHolder $fh;

                @Override // com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultConsumer
                public boolean consume(ActivityResultDispatcher dispatcher, int i, Intent intent) {
                    InterceptResult invokeLIL;
                    // This $ic is the enclosing class's static field, so one interceptor covers
                    // both scanCode and this callback; a non-null reply becomes the boolean return
                    // directly.
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null && (invokeLIL = interceptable2.invokeLIL(1048576, this, dispatcher, i, intent)) != null) {
                        return invokeLIL.booleanValue;
                    }
                    // The result code goes to parseActivityResult unchecked. Every result is consumed and
                    // reported through onSuccess, with the default charset's name as the third
                    // argument.
                    com.google.zxing.integration.android.IntentResult scanResult = IntentIntegrator.parseActivityResult(i, intent);
                    iScanResultCallback.onSuccess(scanResult.getContents(), scanResult.getFormatName(), Charset.defaultCharset().name());
                    return true;
                }
            });
            resultDispatcher.startActivityForResult(scanIntent);
        }
    }

    /**
     * With $ic set, the interceptor is asked first and runs its init body with this as thisArg
     * only when the returned flag has bit 1 set.
     */
    public SwanAppScanCodeRuntime() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65537, initContext);
            }
        }
    }
}
