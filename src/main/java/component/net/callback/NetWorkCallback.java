package component.net.callback;

/**
 * T is read from the subclass's generic superclass (new NetWorkCallback<String>() {}), so the
 * response is handed over as String, InputStream or a fastjson-parsed T.
 */
public abstract class NetWorkCallback<T> extends BaseCallback {

    public abstract void onSuccess(T data);

    @Override
    public void onFail(Exception e) {
    }
}
