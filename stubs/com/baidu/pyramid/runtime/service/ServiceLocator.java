// Stand-in for the maker's service runtime (com.baidu.pyramid.runtime.service): looks services up
// in the ServiceManager table.
package com.baidu.pyramid.runtime.service;

public class ServiceLocator {
    public static <T> T getService(ServiceReference reference) {
        return ServiceManager.getService(reference);
    }
}
