package service.web.cache;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.File;

/**
 * The type Cache config.
 * cache的配置项
 */
public class CacheConfig {
    /**
     * When $ic is set, every method and the constructor first offer the call to it; a non-null
     * result is returned in place of the body below.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String cacheFilePath;
    public int encodeBufferSize;
    public long diskMaxSize;
    public String cacheName;

    /**
     * Instantiates a new Cache config.
     *
     * @param cacheName     the cache name
     * @param cacheFilePath the cache file path
     * @param diskMaxSize   the disk max size
     */
    public CacheConfig(String cacheName, String cacheFilePath, long diskMaxSize) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[3];
            context.initArgs = args;
            args[0] = cacheName;
            args[1] = cacheFilePath;
            args[2] = diskMaxSize;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // If the interceptor sets bit 1 of flag, it runs the constructor body itself, and none
            // of the field assignments below happen here.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // This value is overwritten a few lines down, so a null cacheFilePath argument leaves the
        // field null, not "".
        this.cacheFilePath = "";
        // No constructor parameter sets this, so every new config starts at 500 until
        // setEncodeBufferSize changes it.
        this.encodeBufferSize = 500;
        this.cacheName = cacheName;
        this.cacheFilePath = cacheFilePath;
        this.diskMaxSize = diskMaxSize;
    }

    /**
     * Gets cache name.
     *
     * @return the cache name
     */
    public String getCacheName() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        return cacheName;
    }

    /**
     * Sets cache name.
     *
     * @param cacheName the cache name
     */
    public void setCacheName(String cacheName) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048581, this, cacheName) != null) {
            return;
        }
        this.cacheName = cacheName;
    }

    /**
     * Gets cache file path.
     *
     * @return the cache file path
     */
    public String getCacheFilePath() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (String) invokeV.objValue;
        }
        return cacheFilePath;
    }

    /**
     * Sets cache file path.
     *
     * @param cacheFilePath the cache file path
     */
    public void setCacheFilePath(String cacheFilePath) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048580, this, cacheFilePath) != null) {
            return;
        }
        this.cacheFilePath = cacheFilePath;
    }

    /**
     * Gets disk max size.
     *
     * @return the disk max size
     */
    public long getDiskMaxSize() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048578, this)) != null) {
            return invokeV.longValue;
        }
        return diskMaxSize;
    }

    /**
     * Sets disk max size.
     *
     * @param diskMaxSize the disk max size
     */
    public void setDiskMaxSize(long diskMaxSize) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeJ(1048582, this, diskMaxSize) != null) {
            return;
        }
        this.diskMaxSize = diskMaxSize;
    }

    /**
     * Gets encode buffer size.
     *
     * @return the encode buffer size
     */
    public int getEncodeBufferSize() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048579, this)) != null) {
            return invokeV.intValue;
        }
        return encodeBufferSize;
    }

    /**
     * Sets encode buffer size.
     *
     * @param encodeBufferSize the encode buffer size
     * @return this cache config
     */
    public CacheConfig setEncodeBufferSize(int encodeBufferSize) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        // Returns this so the call can be chained, e.g.
        // buildDefaultCacheConfig(ctx).setEncodeBufferSize(1024).
        if (interceptable != null && (invokeI = interceptable.invokeI(1048583, this, encodeBufferSize)) != null) {
            return (CacheConfig) invokeI.objValue;
        }
        this.encodeBufferSize = encodeBufferSize;
        return this;
    }

    /**
     * Build default cache config cache config.
     *
     * @param context the android context
     * @return the cache config
     */
    public static CacheConfig buildDefaultCacheConfig(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65537, null, context)) != null) {
            return (CacheConfig) invokeL.objValue;
        }
        // If there is no external cache directory or the lookup throws, this stays "" and the
        // caller still gets a config, never an exception.
        String path = "";
        try {
            // getExternalCacheDir returns null when shared storage is unavailable, so the null
            // check is needed.
            File file = context.getApplicationContext().getExternalCacheDir();
            if (file != null) {
                path = file.getPath();
            }
        } catch (Exception e) {
        }
        // 50 * 1024 * 1024L = 52,428,800 bytes (50 MiB); the final operand is long, so the product
        // is long.
        return new CacheConfig("cache_path", path, 50 * 1024 * 1024L);
    }
}
