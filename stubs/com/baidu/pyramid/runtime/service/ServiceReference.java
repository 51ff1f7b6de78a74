// Stand-in for the maker's service runtime (com.baidu.pyramid.runtime.service): names a service by
// name space and name.
package com.baidu.pyramid.runtime.service;

import java.util.Objects;

public class ServiceReference {
    private final String mNameSpace;
    private final String mName;

    public ServiceReference(String nameSpace, String name) {
        mNameSpace = nameSpace;
        mName = name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceReference)) {
            return false;
        }
        ServiceReference other = (ServiceReference) o;
        return Objects.equals(mNameSpace, other.mNameSpace) && Objects.equals(mName, other.mName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mNameSpace, mName);
    }

    @Override
    public String toString() {
        return mNameSpace + "/" + mName;
    }
}
