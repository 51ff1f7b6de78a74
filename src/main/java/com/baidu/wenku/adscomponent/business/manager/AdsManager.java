/*
 * Keeps one shared AdsManager that, once initialize() runs, fetches the ad configuration through
 * AdsRepository and caches the parsed BusinessAdEntity. initialize creates the repository, and
 * initListener then starts the asynchronous load. The load's listener stores the entity on success
 * and leaves the cache unchanged on failure. getNotice and getOpList read pieces of that cached
 * entity and return null until a load succeeds, or when the response lacks those pieces. Most
 * methods first offer the call to a Titan interceptor in $ic and run their own body only when none
 * is set or it returns null.
 */
package com.baidu.wenku.adscomponent.business.manager;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.adscomponent.business.model.AdsRepository;
import com.baidu.wenku.adscomponent.business.model.BusinessAdEntity;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;

import java.util.List;

public class AdsManager {
    /**
     * Null unless the runtime installs an interceptor; while it is null, every AdsManager method
     * runs its own code.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set from the load callback, not by initialize itself, so it is null until a response
     * arrives; each later success overwrites it.
     */
    public BusinessAdEntity adEntity;
    public AdsRepository adsRepository;

    public AdsManager() {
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
     * Returns the interceptor's result if it gives one, else the holder's instance, which is null
     * when the holder's initializer was taken over.
     */
    public static AdsManager getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65537, null);
            if (invokeV != null) {
                return (AdsManager) invokeV.objValue;
            }
        }
        return InstanceHolder.get();
    }

    /**
     * The JVM builds INSTANCE on the first get() call, and its class-initialization lock makes
     * that happen only once across threads.
     */
    private static class InstanceHolder {
        public static final AdsManager INSTANCE;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        // The Titan hotfix runtime may take over this class initializer.
        static {
            boolean skipped = false;
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(345279583,
                        "Lcom/baidu/wenku/adscomponent/business/manager/a$a;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // Bit 1 of the flags means the runtime ran its own initializer, so no
                    // AdsManager is built here and INSTANCE stays null.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(345279583,
                                "Lcom/baidu/wenku/adscomponent/business/manager/a$a;");
                        skipped = true;
                    }
                }
            }
            INSTANCE = skipped ? null : new AdsManager();
        }

        public static AdsManager get() {
            return INSTANCE;
        }
    }

    /**
     * Each call makes a new repository and fires a new request; the repository must be assigned
     * before initListener, which dereferences it.
     */
    public void initialize() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            this.adsRepository = new AdsRepository();
            initListener();
        }
    }

    private void initListener() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, this) == null) {
            this.adsRepository.loadAds(new IBasicDataLoadListener<BusinessAdEntity, String>() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                // A null entity from the repository would be stored as is, making both getters
                // return null.
                @Override
                public void onSuccess(BusinessAdEntity entity) {
                    handleEntity(entity);
                }

                // A failed load keeps any earlier entity, so the getters go on returning the last
                // good configuration.
                @Override
                public void onFailed(int code, String message) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeIL(1048578, this, code, message) == null) {
                        return;
                    }
                }

                public void handleEntity(BusinessAdEntity entity) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, entity) == null) {
                        AdsManager.this.adEntity = entity;
                    }
                }
            });
        }
    }

    public BusinessAdEntity.UcenterconfEntity.GNoticeEntity getNotice() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (BusinessAdEntity.UcenterconfEntity.GNoticeEntity) invokeV.objValue;
            }
        }
        BusinessAdEntity businessAdEntity = this.adEntity;
        // Any missing level of the chain yields null instead of a NullPointerException.
        if (businessAdEntity == null || businessAdEntity.mUcenterconf == null || this.adEntity.mUcenterconf.mGNotice == null) {
            return null;
        }
        return this.adEntity.mUcenterconf.mGNotice;
    }

    public List<BusinessAdEntity.UcenterconfEntity.OpEntity> getOpList() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048578, this);
            if (invokeV != null) {
                return (List) invokeV.objValue;
            }
        }
        BusinessAdEntity businessAdEntity = this.adEntity;
        if (businessAdEntity == null || businessAdEntity.mUcenterconf == null || this.adEntity.mUcenterconf.mOp == null) {
            return null;
        }
        // Returns the entity's own list rather than a copy, so changes made by callers alter the
        // cached configuration.
        return this.adEntity.mUcenterconf.mOp;
    }
}
