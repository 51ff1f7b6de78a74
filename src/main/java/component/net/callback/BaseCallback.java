package component.net.callback;

/**
 * Common part of every network callback. start, complete and cancel are optional hooks; each
 * request ends in exactly one of complete, cancel or fail.
 */
public abstract class BaseCallback {

    public void onStart() {
    }

    public void onComplete() {
    }

    public void onCancel() {
    }

    public abstract void onFail(Exception e);
}
