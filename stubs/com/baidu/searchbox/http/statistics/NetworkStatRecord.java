// Stand-in for the maker's HTTP library request statistics (com.baidu.searchbox.http.statistics):
// the timing record of one request; nothing fills it here.
package com.baidu.searchbox.http.statistics;

public class NetworkStatRecord {
}
