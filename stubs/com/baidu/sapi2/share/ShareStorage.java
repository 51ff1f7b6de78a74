// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
package com.baidu.sapi2.share;

public class ShareStorage {
    public static class StorageModel {
        public String displayname;
        public String url;
        public String app;
    }
}
