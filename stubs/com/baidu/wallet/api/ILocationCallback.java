// Stand-in for the maker's wallet SDK (com.baidu.wallet): the host hooks the wallet would call.
package com.baidu.wallet.api;

public interface ILocationCallback {
}
