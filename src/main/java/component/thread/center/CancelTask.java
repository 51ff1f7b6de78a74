/*
 * Defers a cancellation to the center's single-thread scheduling executor. run just calls
 * cancelNow with the item and skip-dispatch flag captured at construction.
 */
package component.thread.center;

import component.thread.constants.ThreadItem;

class CancelTask implements Runnable {
    private final ThreadCenter center;
    private final ThreadItem item;
    private final boolean skipDispatch;

    CancelTask(ThreadCenter center, ThreadItem item, boolean skipDispatch) {
        this.center = center;
        this.item = item;
        this.skipDispatch = skipDispatch;
    }

    @Override
    public void run() {
        center.cancelNow(item, skipDispatch);
    }
}
