/*
 * Gives one static access point to the service agent: a host calls attach with an AgentProvider,
 * and the companion's getters then forward each service lookup to that provider. Reading any
 * service before attach throws UninitializedPropertyAccessException, because the backing instance
 * is lateinit.
 */
package com.baidu.bdtask.framework.agent

import com.baidu.bdtask.framework.event.EventSink
import com.baidu.bdtask.framework.feature.FeatureSwitch
import com.baidu.bdtask.framework.host.AppHost
import com.baidu.bdtask.framework.image.ImageLoader2
import com.baidu.bdtask.framework.params.ParamsProvider
import com.baidu.bdtask.framework.plugin.PluginProvider
import com.baidu.bdtask.framework.storage.KeyValueStore

abstract class AgentHolder : AgentProvider {

    // Forwards every service to the attached agent service.
    companion object : AgentProvider {
        /**
         * Each attach replaces it, so the last agent attached is the one used.
         */
        private lateinit var instance: AgentProvider

        /**
         * Set to true by attach; callers can read it before touching a service to avoid the
         * lateinit exception.
         */
        var enabled = false

        fun attach(agentService: AgentProvider) {
            instance = agentService
            enabled = true
        }

        override val launcherService: ImageLoader2
            get() = instance.launcherService

        override val storageService: EventSink
            get() = instance.storageService

        override val networkService: ParamsProvider
            get() = instance.networkService

        override val uiService: FeatureSwitch
            get() = instance.uiService

        override val taskStoreService: AppHost
            get() = instance.taskStoreService

        override val configService: PluginProvider
            get() = instance.configService

        override val trackerService: KeyValueStore
            get() = instance.trackerService
    }
}
