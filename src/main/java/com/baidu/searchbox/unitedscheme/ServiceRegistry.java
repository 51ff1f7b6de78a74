/*
 * Builds the default interceptor and dispatcher lists that UnitedSchemeDispatcher reads once in
 * its static initializer. The constructor fills both lists by calling the two register methods.
 */
package com.baidu.searchbox.unitedscheme;

import com.baidu.pyramid.annotation.component.ListHolder;
import com.baidu.pyramid.annotation.component.ListHolderFactory;
import com.baidu.searchbox.unitedscheme.interceptor.DefaultInterceptor;
import com.baidu.searchbox.unitedscheme.interceptor.SchemeInterceptor;

public class ServiceRegistry {

    public ListHolder<BaseDispatcher> dispatcherRegistry;
    public ListHolder<SchemeInterceptor> interceptorRegistry;

    public ServiceRegistry() {
        registerInterceptors();
        registerDispatchers();
    }

    public void registerInterceptors() {
        // Each register method replaces its holder with a new one from ListHolderFactory, so
        // calling it again drops any entries added earlier.
        interceptorRegistry = ListHolderFactory.create();
        interceptorRegistry.add(new DefaultInterceptor());
    }

    public void registerDispatchers() {
        dispatcherRegistry = ListHolderFactory.create();
        dispatcherRegistry.add(new DefaultDispatcher());
    }


}
