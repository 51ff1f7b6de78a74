package com.baidu.searchbox.logsystem.logsys;

/**
 * Extra data that a LogObject carries with its files.
 */
public class LogExtra {
}
