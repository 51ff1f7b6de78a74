/*
 * Describes a home tab config that also carries a list of domain entries. Each entry is a named
 * group of H5, server and cashier host strings, bound to JSON keys through fastjson annotations.
 */
package com.baidu.wenku.uniformcomponent.model.sula;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DebugDomainEntity extends MainTabXpageEntity {
    public static final long serialVersionUID = 9055063837873480577L;

    /**
     * Filled from the JSON array under the key domain.
     */
    @JSONField(name = "domain")
    public List<Domain> domainList;

    public static class Domain implements Serializable {
        public static final long serialVersionUID = 6839216515186911435L;

        @JSONField(name = "domainName")
        public String domainName;

        @JSONField(name = "h5Domain")
        public String h5Domain;

        @JSONField(name = "serverDomain")
        public String serverDomain;

        @JSONField(name = "cashierDomain")
        public String cashierDomain;

    }
}
