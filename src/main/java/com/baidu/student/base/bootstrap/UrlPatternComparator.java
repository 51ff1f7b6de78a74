/*
 * Orders URL pattern strings for the TreeMap built in HttpsMappingManager.parseMappingJson by
 * reversing String's natural order.
 */
package com.baidu.student.base.bootstrap;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.Comparator;

public class UrlPatternComparator implements Comparator<String> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public HttpsMappingManager manager;

    public UrlPatternComparator(HttpsMappingManager httpsMappingManager) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            context.initArgs = initArgs;
            initArgs[0] = httpsMappingManager;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.manager = httpsMappingManager;
    }

    // Sorts patterns in descending order.
    @Override
    public int compare(String first, String second) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048577, this, first, second);
            if (result != null) {
                return result.intValue;
            }
        }
        // Negating compareTo puts a longer pattern ahead of its own prefix. compare("a", "ab")
        // gives -(-1) = 1, so "ab" iterates before "a". Equal strings give 0, which the TreeMap
        // treats as the same key.
        return -first.compareTo(second);
    }
}
