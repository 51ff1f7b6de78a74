/*
 * Implements UbcService but adds no members of its own.
 */
package com.baidu.wenku.ubc.databinding

import com.baidu.wenku.uniformservicecomponent.UbcService

class UbcServiceImpl : UbcService {
}
