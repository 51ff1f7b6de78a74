// Stand-in for the maker's service runtime (com.baidu.pyramid.runtime.service): a table of service
// objects by reference. The app hands its services in with registerService; an unknown one is null.
package com.baidu.pyramid.runtime.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final Map<ServiceReference, Object> SERVICES = new ConcurrentHashMap<>();

    public static void registerService(ServiceReference reference, Object service) {
        SERVICES.put(reference, service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(ServiceReference reference) {
        return reference == null ? null : (T) SERVICES.get(reference);
    }
}
