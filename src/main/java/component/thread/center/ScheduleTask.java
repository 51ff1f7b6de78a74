/*
 * Carries a holder, delay and period onto the center's serial executor. This makes
 * ThreadCenter.start, which decides whether to schedule or queue the holder's item, run on that
 * single thread.
 */
package component.thread.center;

import component.thread.constants.ThreadItemHolder;

class ScheduleTask implements Runnable {
    private final ThreadCenter center;
    private final ThreadItemHolder holder;
    private final long delay;
    private final long period;

    public ScheduleTask(ThreadCenter center, ThreadItemHolder holder, long delay, long period) {
        this.center = center;
        this.holder = holder;
        this.delay = delay;
        this.period = period;
    }

    @Override
    public void run() {
        center.start(holder, delay, period);
    }
}
