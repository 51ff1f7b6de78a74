/*
 * Contract for work that can report it was cancelled and react to cancellation.
 */
package component.thread.policy;

/**
 * 实现可取消的请求
 */
public interface CancelableTask {
    boolean isCanceled();
    void onCancel();       // 被取消时调用
}
