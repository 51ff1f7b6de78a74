/*
 * Holds the counters one speed test shares between two threads: the download thread writes
 * byteCount and curSpeed, the sampler averages curSpeed into avrSpeed, and finished marks the end
 * of the download.
 */
package com.baidu.wenku.usercenter.netspeed.model.bean;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SpeedStats {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    public double avrSpeed;
    public int byteCount;
    public double curSpeed;
    /**
     * Volatile so the sampler sees the download thread's end-of-download write on its next loop
     * check.
     */
    public volatile boolean finished;

    public SpeedStats() {
        // Titan hotfix hook: a patch may take over construction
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
