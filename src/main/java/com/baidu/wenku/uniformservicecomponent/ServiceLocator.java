package com.baidu.wenku.uniformservicecomponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the services that the Application registers at start. A service is registered once
 * and is found by every service interface that its class implements.
 */
public class ServiceLocator {
    private static final ServiceLocator sInstance = new ServiceLocator();

    private final Map<Class<?>, Object> mServices = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return sInstance;
    }

    /**
     * Registers the service under each interface of its class and superclasses. A later service
     * of the same interface replaces the earlier one.
     */
    public void register(Object service) {
        for (Class<?> cls = service.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Class<?> type : cls.getInterfaces()) {
                mServices.put(type, service);
            }
        }
    }

    /**
     * Returns the service registered for type, or null when none is.
     */
    public <T> T getService(Class<T> type) {
        return type.cast(mServices.get(type));
    }

    public IAppService getAppService() {
        return getService(IAppService.class);
    }

    public IPassportService getAccountService() {
        return getService(IPassportService.class);
    }

    public AuthService getAuthService() {
        return getService(AuthService.class);
    }

    public LifecycleProtocol getLifecycleService() {
        return getService(LifecycleProtocol.class);
    }

    public StatisticsSender getStatisticsService() {
        return getService(StatisticsSender.class);
    }

    public StatisticsService getCuidService() {
        return getService(StatisticsService.class);
    }

    public PushProtocol getPushService() {
        return getService(PushProtocol.class);
    }

    public BookDownloadService getDownloadService() {
        return getService(BookDownloadService.class);
    }

    public ImageLoadService getImageLoadService() {
        return getService(ImageLoadService.class);
    }

    public FeedbackService getFeedbackService() {
        return getService(FeedbackService.class);
    }

    public AdsService getAdsService() {
        return getService(AdsService.class);
    }

    public HotFixService getHotFixService() {
        return getService(HotFixService.class);
    }

    // the H5 data requests' awakening task parameters
    public AwakenLogicService getAwakenLogicService() {
        return getService(AwakenLogicService.class);
    }
}
