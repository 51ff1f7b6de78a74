package component.thread.policy;

/**
 * 一段任务：输入上一段任务的输出，返回交给下一段任务的输入
 */
public interface Job<Input, Output> {
    Output run(Input input);
}
