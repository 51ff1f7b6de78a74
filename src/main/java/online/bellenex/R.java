package online.bellenex;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public final class R {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static final class attr {
        public static Interceptable $ic;
        public static final int background_color = 2130968719;
        public static final int background_width = 2130968720;
        public static final int progress_color = 2130969574;
        public static final int progress_value = 2130969575;
        public static final int progress_width = 2130969576;
        public transient FieldHolder $fh;

        private attr() {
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
    }

    public static final class dimen {
        public static Interceptable $ic;
        public static final int default_background_stroke_width = 2131165585;
        public static final int default_stroke_width = 2131165590;
        public transient FieldHolder $fh;

        private dimen() {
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
    }

    public static final class styleable {
        public static Interceptable $ic;
        public static int[] CircleProgressBar;
        public static final int CircleProgressBar_background_color = 0;
        public static final int CircleProgressBar_background_width = 1;
        public static final int CircleProgressBar_progress_color = 2;
        public static final int CircleProgressBar_progress_value = 3;
        public static final int CircleProgressBar_progress_width = 4;
        public transient FieldHolder $fh;

        static {
            // The class initializer may be intercepted by the Titan runtime
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(1181387907, "Lonline/bellenex/R$styleable;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(1181387907, "Lonline/bellenex/R$styleable;");
                    } else {
                        CircleProgressBar = new int[]{2130968719, 2130968720, 2130969574, 2130969575, 2130969576};
                    }
                } else {
                    CircleProgressBar = new int[]{2130968719, 2130968720, 2130969574, 2130969575, 2130969576};
                }
            } else {
                CircleProgressBar = new int[]{2130968719, 2130968720, 2130969574, 2130969575, 2130969576};
            }
        }

        private styleable() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65537, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65537, context);
                    return;
                }
            }
        }
    }
}
