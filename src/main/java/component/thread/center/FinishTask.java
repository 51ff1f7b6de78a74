/*
 * Defers completion handling to the scheduling executor. run calls finish with the captured item,
 * which releases its count and dispatches a successor.
 */
package component.thread.center;

import component.thread.constants.ThreadItem;

class FinishTask implements Runnable {
    private final ThreadCenter center;
    private final ThreadItem item;

    FinishTask(ThreadCenter center, ThreadItem item) {
        this.center = center;
        this.item = item;
    }

    @Override
    public void run() {
        center.finish(item);
    }
}
