// Stand-in for the ad download SDK's DownloadTaskData (com.baidu.searchbox.ad.download.data): one
// download task that a download button shows; no task is ever made here.
package com.baidu.searchbox.ad.download.data;

public class DownloadTaskData extends AdDownloadData {
}
