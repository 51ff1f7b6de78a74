/*
 * Serializable record of one list item holding an id, text content and an integer type.
 */
package com.baidu.student.main.entity

import java.io.Serializable

class DanMuItemEntity : Serializable{
    var id: Int = 0
    var content: String? = null
    var type: Int = 0
}
