package component.net.callback;

/**
 * Download callback: onComplete is called once the file stands under its final name.
 */
public abstract class DownloadFileCallback extends BaseCallback {

    @Override
    public void onFail(Exception e) {
    }
}
