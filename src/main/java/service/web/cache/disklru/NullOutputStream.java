/*
 * Provides an OutputStream that discards each written byte, first offering construction and every
 * write to the static Interceptable hook when one is set.
 */
package service.web.cache.disklru;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that discards everything written to it.
 */
public final class NullOutputStream extends OutputStream {
    /**
     * When null, the constructor and write run their plain bodies; otherwise each call goes to it
     * with a fixed method id first.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public NullOutputStream() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * With no hook the byte is simply dropped; with one, the call is handed over and any result is
     * ignored.
     */
    @Override // java.io.OutputStream
    public void write(int b) throws IOException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeI(1048576, this, b);
        }
    }
}
