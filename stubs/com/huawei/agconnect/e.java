// Stand-in for Huawei's AppGallery Connect SDK (com.huawei.agconnect): the options type that its
// config readers implement.
package com.huawei.agconnect;

public interface e {
}
