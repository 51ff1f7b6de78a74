package component.thread.constants;

/**
 * 线程类型：CPU 密集、IO 密集、新线程与主线程
 */
public enum ThreadType {
    CPU,
    IO,
    newThread,
    MainThread
}
