// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served):
// the callbacks of an ObservableList, told of changed, inserted and removed ranges.
package androidx.databinding;

public class ListChangeRegistry
        extends CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList, ListChangeRegistry.Range> {
    private static final int ALL = 0, CHANGED = 1, INSERTED = 2, REMOVED = 4;

    private static final NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, Range> NOTIFIER =
            new NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, Range>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onNotifyCallback(ObservableList.OnListChangedCallback callback, ObservableList sender,
                                             int what, Range r) {
                    switch (what) {
                        case CHANGED:
                            callback.onItemRangeChanged(sender, r.start, r.count);
                            break;
                        case INSERTED:
                            callback.onItemRangeInserted(sender, r.start, r.count);
                            break;
                        case REMOVED:
                            callback.onItemRangeRemoved(sender, r.start, r.count);
                            break;
                        default:
                            callback.onChanged(sender);
                            break;
                    }
                }
            };

    static final class Range {
        final int start, count;

        Range(int start, int count) {
            this.start = start;
            this.count = count;
        }
    }

    public ListChangeRegistry() {
        super(NOTIFIER);
    }

    public void notifyChanged(ObservableList list) {
        notifyCallbacks(list, ALL, null);
    }

    public void notifyChanged(ObservableList list, int start, int count) {
        notifyCallbacks(list, CHANGED, new Range(start, count));
    }

    public void notifyInserted(ObservableList list, int start, int count) {
        notifyCallbacks(list, INSERTED, new Range(start, count));
    }

    public void notifyRemoved(ObservableList list, int start, int count) {
        notifyCallbacks(list, REMOVED, new Range(start, count));
    }
}
