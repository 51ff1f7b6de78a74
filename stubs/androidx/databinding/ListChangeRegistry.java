// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served):
// the callbacks of an ObservableList, told of changed, inserted, moved and removed ranges.
package androidx.databinding;

public class ListChangeRegistry
        extends CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList, ListChangeRegistry.Range> {
    private static final int ALL = 0, CHANGED = 1, INSERTED = 2, MOVED = 3, REMOVED = 4;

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
                        case MOVED:
                            callback.onItemRangeMoved(sender, r.start, r.to, r.count);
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
        final int start, to, count;

        Range(int start, int to, int count) {
            this.start = start;
            this.to = to;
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
        notifyCallbacks(list, CHANGED, new Range(start, 0, count));
    }

    public void notifyInserted(ObservableList list, int start, int count) {
        notifyCallbacks(list, INSERTED, new Range(start, 0, count));
    }

    public void notifyMoved(ObservableList list, int from, int to, int count) {
        notifyCallbacks(list, MOVED, new Range(from, to, count));
    }

    public void notifyRemoved(ObservableList list, int start, int count) {
        notifyCallbacks(list, REMOVED, new Range(start, 0, count));
    }
}
