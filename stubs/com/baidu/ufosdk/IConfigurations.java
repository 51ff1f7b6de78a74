// Stand-in for the feedback SDK (com.baidu.ufosdk): no feedback server is reached.
package com.baidu.ufosdk;

public interface IConfigurations {
}
