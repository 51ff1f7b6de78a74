package component.thread.policy;

/**
 * 可被调度中心执行、可取消的任务
 */
public interface ScheduledTask<Input, Output> extends CancelableTask {
    Output run(Input input);
}
