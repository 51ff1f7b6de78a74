// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served):
// the base of the generated binding classes. It finds a layout's views by their tags and ids,
// watches the observables that executeBindings registers and binds again when one changes.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private final WeakListener[] mLocalFieldObservers;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private List<OnRebindCallback> mRebindCallbacks;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mLocalFieldObservers = new WeakListener[localFieldCount];
        mRoot = root;
    }

    /** Binds the views to the variables' current values. */
    protected abstract void executeBindings();

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    /** A registered observable (local field localFieldId) changed; true when views must be bound again. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public void addOnRebindCallback(OnRebindCallback listener) {
        if (mRebindCallbacks == null) {
            mRebindCallbacks = new ArrayList<>();
        }
        mRebindCallbacks.add(listener);
    }

    /** The root of a binding is tagged with it (the tags that found its views are cleared by then). */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    static ViewDataBinding getBinding(View view) {
        return view != null && view.getTag() instanceof ViewDataBinding ? (ViewDataBinding) view.getTag() : null;
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** Binds on the main thread soon; an included layout's binding asks the one that contains it. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        MAIN.post(mRebindRunnable);
    }

    /** Binds now what has changed, here or in the included layouts. */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            List<OnRebindCallback> callbacks = mRebindCallbacks == null ? null : new ArrayList<>(mRebindCallbacks);
            if (callbacks != null) {
                boolean halted = false;
                for (OnRebindCallback callback : callbacks) {
                    halted |= !callback.onPreBind(this);
                }
                if (halted) {
                    for (OnRebindCallback callback : callbacks) {
                        callback.onCanceled(this);
                    }
                    return;
                }
            }
            executeBindings();
            if (callbacks != null) {
                for (OnRebindCallback callback : callbacks) {
                    callback.onBound(this);
                }
            }
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, (Object) observable);
    }

    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        return updateRegistration(localFieldId, (Object) observable);
    }

    /** Watches observable as local field localFieldId (null: watches nothing there); true if that changed. */
    private boolean updateRegistration(int localFieldId, Object observable) {
        WeakListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null && listener.mTarget == observable) {
            return false;
        }
        if (listener != null) {
            listener.unregister();
            mLocalFieldObservers[localFieldId] = null;
        }
        if (observable == null) {
            return listener != null;
        }
        listener = new WeakListener(this, localFieldId, observable);
        mLocalFieldObservers[localFieldId] = listener;
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** Tells the binding of a change without keeping it alive: the observable holds only this. */
    private static class WeakListener extends ObservableList.OnListChangedCallback<ObservableList> {
        final WeakReference<ViewDataBinding> mBinding;
        final int mLocalFieldId;
        final Object mTarget;
        final Observable.OnPropertyChangedCallback mPropertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changed(propertyId);
            }
        };

        WeakListener(ViewDataBinding binding, int localFieldId, Object target) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
            mTarget = target;
            if (target instanceof ObservableList) {
                ((ObservableList) target).addOnListChangedCallback(this);
            } else {
                ((Observable) target).addOnPropertyChangedCallback(mPropertyCallback);
            }
        }

        void unregister() {
            if (mTarget instanceof ObservableList) {
                ((ObservableList) mTarget).removeOnListChangedCallback(this);
            } else {
                ((Observable) mTarget).removeOnPropertyChangedCallback(mPropertyCallback);
            }
        }

        void changed(int fieldId) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                unregister();
            } else if (binding.mLocalFieldObservers[mLocalFieldId] == this) {
                binding.handleFieldChange(mLocalFieldId, mTarget, fieldId);
            }
        }

        @Override
        public void onChanged(ObservableList sender) {
            changed(0);
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            changed(0);
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            changed(0);
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            changed(0);
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            changed(0);
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
                                                                   ViewGroup parent, boolean attachToParent,
                                                                   Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * The views of a layout, by binding index: the root's tag is "layout/NAME_0" (index 0), a
     * bound view's "binding_N" (index N), and the views that are only named have their id in
     * viewsWithIds. An included binding layout (root tag "layout/INCLUDED_0") under the view at
     * an index that includes names gets bound by its own class, at the index given there.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        final String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = parseTagInt(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = parseTagInt(tag, BINDING_TAG_PREFIX.length());
        }
        if (index >= 0) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else {
            int id = view.getId();
            if (id != View.NO_ID && viewsWithIds != null) {
                int found = viewsWithIds.get(id, -1);
                if (found >= 0 && bindings[found] == null) {
                    bindings[found] = view;
                }
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int includeAt = index >= 0 && includes != null && index < includes.layouts.length ? index : -1;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            boolean isInclude = false;
            Object childTag = child.getTag();
            if (includeAt >= 0 && includes.layouts[includeAt] != null && childTag instanceof String) {
                String name = (String) childTag;
                int slash = name.indexOf('/');
                if (name.startsWith("layout") && name.endsWith("_0") && slash > 0) {
                    String layout = name.substring(slash + 1, name.length() - 2);
                    String[] layouts = includes.layouts[includeAt];
                    for (int j = 0; j < layouts.length; j++) {
                        if (layouts[j].equals(layout)) {
                            int at = includes.indexes[includeAt][j];
                            if (bindings[at] == null) {
                                bindings[at] = DataBindingUtil.bind(bindingComponent, child,
                                        includes.layoutIds[includeAt][j]);
                            }
                            isInclude = true;
                            break;
                        }
                    }
                }
            }
            if (!isInclude) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static int parseTagInt(String str, int start) {
        int val = 0;
        for (int i = start; i < str.length(); i++) {
            val = val * 10 + (str.charAt(i) - '0');
        }
        return val;
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    protected static <T> T getFromArray(T[] arr, int index) {
        return arr == null || index < 0 || index >= arr.length ? null : arr[index];
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    /** Which binding layouts each view (by binding index) includes, at which index, with which layout id. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
