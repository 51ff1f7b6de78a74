package component.net.callback;

/**
 * Download callback that also hears progress: bytes so far, total (-1 when unknown) and percent.
 */
public abstract class DownloadProgressCallback extends DownloadFileCallback {

    public abstract void onProgress(long progress, long total, int state);
}
