package com.baidu.bdtask.framework.annotation

/**
 * Marks a class whose name and members must stay as written (shrinkers keep it).
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class SourceKeep
