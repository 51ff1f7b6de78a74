/*
 * Receives the window attach and detach notifications that BuoyContainer passes on.
 */
package com.baidu.bdtask.ui.components.buoy

interface BuoyWindowListener {

    fun onAttachedToWindow()

    fun onDetachedFromWindow()
}
