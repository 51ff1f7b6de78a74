/*
 * Declares the seven services an agent supplies; AgentHolder's companion implements it by
 * forwarding each one to an attached provider.
 */
package com.baidu.bdtask.framework.agent

import com.baidu.bdtask.framework.event.EventSink
import com.baidu.bdtask.framework.feature.FeatureSwitch
import com.baidu.bdtask.framework.host.AppHost
import com.baidu.bdtask.framework.image.ImageLoader2
import com.baidu.bdtask.framework.params.ParamsProvider
import com.baidu.bdtask.framework.plugin.PluginProvider
import com.baidu.bdtask.framework.storage.KeyValueStore

/**
 * Every member is a read-only property, so an implementation may return fixed instances or compute
 * one on each read.
 */
interface AgentProvider {
    val launcherService: ImageLoader2
    val storageService: EventSink
    val networkService: ParamsProvider
    val uiService: FeatureSwitch
    val taskStoreService: AppHost
    val configService: PluginProvider
    val trackerService: KeyValueStore
}
