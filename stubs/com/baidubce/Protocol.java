// Stand-in for the cloud storage SDK's protocol setting.
package com.baidubce;

public enum Protocol {
    HTTP, HTTPS
}
