/*
 * Runs size trimming and journal upkeep for a DiskLruCache as a Callable that an executor can run.
 * The cache's own lock is held throughout, and nothing happens while its journalWriter is null.
 */
package service.web.cache.disklru;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.concurrent.Callable;

/**
 * Trims the cache to its size limit and rebuilds the journal when needed.
 */
public class TrimTask implements Callable<Void> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public DiskLruCache diskLruCache;

    /**
     * Stores the cache; if the hook's init flag has bit 1 set, the body is delegated to it and the
     * field is left unset.
     */
    public TrimTask(DiskLruCache diskLruCache) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = diskLruCache;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.diskLruCache = diskLruCache;
    }

    @Override // java.util.concurrent.Callable
    public Void call() throws Exception {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (Void) invokeV.objValue;
        }
        // Locking the cache object keeps this work from interleaving with other code that
        // synchronizes on the same instance.
        synchronized (this.diskLruCache) {
            if (this.diskLruCache.journalWriter == null) {
                return null;
            }
            // Trimming comes first so the rebuild check sees the cache state after trimming.
            this.diskLruCache.trimToSize();
            if (this.diskLruCache.journalRebuildRequired()) {
                this.diskLruCache.rebuildJournal();
                // The redundant-operation counter restarts at zero once the journal has been
                // rewritten.
                this.diskLruCache.redundantOpCount = 0;
            }
            return null;
        }
    }
}
