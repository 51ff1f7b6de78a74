/*
 * Loads the native TTFParser library once, when the class is initialized, and hands out one shared
 * instance whose trySplit runs the native splitTTF on a font for a start and end page. The
 * loadSuccess flag, set during static initialization, decides whether the native method is ever
 * reached. Each static initializer, the constructor and both public methods first check an
 * Interceptable; when one is present and returns a result, that result replaces the normal path.
 */
package com.baidu.wenku.bdreader;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class TTFParserHelper {
    public static Interceptable $ic;

    /* Whether the native TTFParser library was loaded */
    public static boolean loadSuccess;
    public transient FieldHolder $fh;

    static {
        // Set before the interceptor check, so if flag bit 1 ends the initializer early,
        // loadSuccess stays true even though loadLibrary was skipped.
        loadSuccess = true;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        clinit: {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(-619105153,
                        "Lcom/baidu/wenku/bdreader/TTFParserHelper;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // Bit 1 of the flags means the interceptor has handled initialization, so the
                    // library load below is skipped.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(-619105153, "Lcom/baidu/wenku/bdreader/TTFParserHelper;");
                        break clinit;
                    }
                }
            }
            try {
                System.loadLibrary("TTFParser");
            } catch (UnsatisfiedLinkError | ExceptionInInitializerError e) {
                LogUtils2.e("TTFParserHelper\u52a0\u8f7d\u5931\u8d25", e.getMessage());
                loadSuccess = false;
            }
        }
    }

    public static TTFParserHelper getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65538, null);
            if (result != null) {
                return (TTFParserHelper) result.objValue;
            }
        }
        // The holder's static initializer creates the instance the first time this path runs, and
        // JVM class-initialization locking makes that construction happen once.
        return InstanceHolder.getInstance();
    }

    /**
     * Usable only after the library has loaded, so callers go through trySplit instead.
     */
    public native boolean splitTTF(String fontPath, String tempDirPath, String covertName, int startPage, int endPage);

    public boolean trySplit(String fontPath, String tempDirPath, String covertName, int startPage, int endPage) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(1048576, this,
                    new Object[]{fontPath, tempDirPath, covertName, startPage, endPage});
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Short-circuit evaluation means splitTTF is never called after a failed load, so the
        // result is false rather than an UnsatisfiedLinkError.
        return loadSuccess && splitTTF(fontPath, tempDirPath, covertName, startPage, endPage);
    }

    private static class InstanceHolder {
        public static TTFParserHelper instance;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            clinit: {
                if (interceptable != null) {
                    InterceptResult result = interceptable.invokeClinit(2040383074,
                            "Lcom/baidu/wenku/bdreader/TTFParserHelper$a;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((result.flags & 1) != 0) {
                            interceptable.invokePostClinit(2040383074, "Lcom/baidu/wenku/bdreader/TTFParserHelper$a;");
                            break clinit;
                        }
                    }
                }
                // If flag bit 1 ended the initializer above, this line is skipped, instance stays
                // null and getInstance returns null.
                instance = new TTFParserHelper();
            }
        }

        public static TTFParserHelper getInstance() {
            return instance;
        }
    }

    public TTFParserHelper() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            // With bit 1 set, the interceptor runs the constructor body with thisArg pointing at
            // this object; otherwise nothing runs past the Object constructor.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }
}
