// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served):
// told before each rebind (false from onPreBind puts it off: onCanceled) and after it.
package androidx.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
