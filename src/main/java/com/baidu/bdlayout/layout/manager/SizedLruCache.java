/*
 * LRU cache of strings whose size is the total character count of its values, so its capacity
 * limits characters rather than entries. The public constructor goes through interceptInit, which
 * lets an installed interceptor supply the capacity passed to the superclass and then run its own
 * body; otherwise the given maxSize is used.
 */
package com.baidu.bdlayout.layout.manager;

import androidx.collection.LruCache;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * 按size的LRUCache的实现
 * 
 */
public final class SizedLruCache extends LruCache<String, String> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * 按size的LRUCache的实现的构造
     * 
     * @param maxSize 最大字符数
     */
    public SizedLruCache(int maxSize) {
        this(interceptInit(maxSize), maxSize);
    }

    private SizedLruCache(InitContext context, int maxSize) {
        // super must be the first statement, so the interception check runs earlier in
        // interceptInit. An intercepted capacity is read from callArgs[0].
        super(context != null ? (Integer) context.callArgs[0] : maxSize);
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65536, context);
        }
    }

    /**
     * 构造被拦截时返回初始化上下文，否则返回null
     */
    private static InitContext interceptInit(int maxSize) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[] { maxSize };
            interceptable.invokeUnInit(65536, context);
            // Bit 1 of the flag means the interceptor takes over construction; without it, the
            // normal path with a null context is used.
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    @Override
    public int sizeOf(String key, String value) {
        return measure(key, value);
    }

    public int measure(String key, String value) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048576, this, key, value);
            if (result != null) {
                return result.intValue;
            }
        }
        // Only the value's length counts and the key is free, so a 1000-character sdf uses 1000 of
        // the 204800 that LayoutCache configures.
        return value.length();
    }
}
