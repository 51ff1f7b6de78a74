/*
 * Keeps one process-wide registry that maps service keys to implementation class names and creates
 * those implementations by reflection on first use. Callers register a class name for each key
 * with setImplClassName before asking for it. getImplClass caches its instances in implsClassMap,
 * while the four typed getters cache in their own fields. Both paths go through instaneImpl, so
 * the same key can yield two distinct instances, one per cache.
 */
package service.interfaces;

import java.util.HashMap;
import java.util.Map;

public final class ServiceTransfer {
    public static final String SERVICE_IMPL_BASEAPI = "baseApi";
    public static final String SERVICE_IMPL_CTJ = "ctj";
    public static final String SERVICE_IMPL_PASSPORT = "passport";
    public static final String SERVICE_IMPL_XPAGE = "xPage";

    public Map<String, String> implsClassNameMap;

    public Map<String, Object> implsClassMap;

    public ICtj ctj;

    public IBaseApi baseApi;

    public IPassport passport;

    public IConfig config;

    /**
     * The holder class is initialized on the first call, so the JVM creates exactly one instance
     * lazily with no explicit locking.
     */
    public static ServiceTransfer $() {
        return ServiceTransferLoader.INSTANCE;
    }

    private ServiceTransfer() {
        this.implsClassNameMap = new HashMap();
    }

    public void setImplClassName(String implName, String className) {
        this.implsClassNameMap.put(implName, className);
    }

    /** Lazily initialized holder of the singleton instance. */
    private static class ServiceTransferLoader {
        public static final ServiceTransfer INSTANCE = new ServiceTransfer();
    }

    /**
     * The map is created on first use. A failed instantiation stores null, so the next call for
     * that key tries again.
     */
    public <T> T getImplClass(String implName) {
        if (this.implsClassMap == null) {
            this.implsClassMap = new HashMap();
        }
        // The cast is unchecked; a wrong T only fails with ClassCastException where the caller
        // assigns the result.
        T t = (T) this.implsClassMap.get(implName);
        if (t == null) {
            t = instaneImpl(t, implName);
            this.implsClassMap.put(implName, t);
        }
        return t;
    }

    /** Instantiates the registered implementation class for the given key unless an instance is already present. */
    private <T> T instaneImpl(T implObj, String implName) {
        if (implObj != null) {
            return implObj;
        }
        try {
            // An unregistered key passes null to Class.forName, which throws NullPointerException;
            // this is not caught here. A registered class needs an accessible no-argument
            // constructor.
            return (T) Class.forName(this.implsClassNameMap.get(implName)).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return implObj;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return implObj;
        } catch (ClassNotFoundException e3) {
            e3.printStackTrace();
            return implObj;
        }
    }

    public IBaseApi getBaseApi() {
        // Returns the cached field when set, otherwise instantiates and stores it; on failure the
        // field stays null.
        IBaseApi iBaseApi = (IBaseApi) instaneImpl(this.baseApi, SERVICE_IMPL_BASEAPI);
        this.baseApi = iBaseApi;
        return iBaseApi;
    }

    public IPassport getPassport() {
        IPassport iPassport = (IPassport) instaneImpl(this.passport, SERVICE_IMPL_PASSPORT);
        this.passport = iPassport;
        return iPassport;
    }

    public ICtj getCtj() {
        ICtj iCtj = (ICtj) instaneImpl(this.ctj, SERVICE_IMPL_CTJ);
        this.ctj = iCtj;
        return iCtj;
    }

    public IConfig getXpageConfig() {
        IConfig iConfig = (IConfig) instaneImpl(this.config, SERVICE_IMPL_XPAGE);
        this.config = iConfig;
        return iConfig;
    }
}
