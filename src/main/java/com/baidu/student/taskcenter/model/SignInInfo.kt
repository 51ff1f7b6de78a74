/*
 * Holds one day of the sign-in calendar as a value object, with equality, hashing and a text form
 * over its four properties. Every member first consults the shared companion interceptor `$ic`;
 * when it is set and returns a non-null result, that result replaces the member's own logic. The
 * constructor instead asks the interceptor for an init flag and, when the flag's lowest bit is
 * set, hands construction to it and skips the local assignments. While `$ic` is null, the class is
 * a plain data holder.
 */
package com.baidu.student.taskcenter.model

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime

/**
 * One day of the sign-in calendar: icon, day label, and whether it is signed and is today.
 */
class SignInInfo {
    /**
     * Per-instance holder, marked transient so Java serialization leaves it out; nothing shown
     * here reads or writes it.
     */
    @Transient
    @JvmField
    public var `$fh`: FieldHolder? = null

    constructor(iconUrl: String?, day: String, isSigned: Boolean, isToday: Boolean) {
        val ic = `$ic`
        if (ic != null) {
            val fi = TitanRuntime.newInitContext()
            fi.initArgs = arrayOf(iconUrl, day, isSigned, isToday)
            ic.invokeUnInit(65536, fi)
            val flag = fi.flag
            // Only the lowest bit of the flag matters; when it is set, the interceptor runs the
            // init body with this instance and the four assignments below never happen.
            if (flag and 1 != 0) {
                fi.thisArg = this
                ic.invokeInitBody(65536, fi)
                return
            }
        }
        this.iconUrl = iconUrl
        this.day = day
        this.isSigned = isSigned
        this.isToday = isToday
    }

    override fun equals(other: Any?): Boolean {
        val ic = `$ic`
        if (ic != null) {
            val ret = ic.invokeL(1048579, this, other)
            if (ret != null) {
                return ret.booleanValue
            }
        }
        // The comparisons go through the property getters, so values an interceptor returns for a
        // getter also decide equality.
        if (this === other) return true
        if (other !is SignInInfo) return false

        if (iconUrl != other.iconUrl) return false
        if (day != other.day) return false
        if (isSigned != other.isSigned) return false
        if (isToday != other.isToday) return false
        return true
    }

    override fun hashCode(): Int {
        val ic = `$ic`
        if (ic != null) {
            val ret = ic.invokeV(1048581, this)
            if (ret != null) {
                return ret.intValue
            }
        }
        // Example: iconUrl null, day "1", signed, not today gives 0, then 31*0+49=49, then
        // 31*49+1=1520, then 31*1520+0=47120.
        var result = iconUrl?.hashCode() ?: 0
        result = 31 * result + day.hashCode()
        result = 31 * result + (if (isSigned) 1 else 0)
        result = 31 * result + (if (isToday) 1 else 0)
        return result
    }

    override fun toString(): String {
        val ic = `$ic`
        if (ic != null) {
            val ret = ic.invokeV(1048582, this)
            if (ret != null) {
                return ret.objValue as String
            }
        }
        return "SignItemData(iconUrl=$iconUrl, day=$day, isSigned=$isSigned, isToday=$isToday)"
    }

    /**
     * The getter casts to a nullable String, so an interceptor may also supply null here.
     */
    public var iconUrl: String? = null
        get() {
            val ic = `$ic`
            if (ic != null) {
                val ret = ic.invokeV(1048580, this)
                if (ret != null) {
                    return ret.objValue as String?
                }
            }
            return field
        }

    public var day: String = ""
        get() {
            val ic = `$ic`
            if (ic != null) {
                val ret = ic.invokeV(1048576, this)
                if (ret != null) {
                    return ret.objValue as String
                }
            }
            return field
        }

    public var isSigned: Boolean = false
        get() {
            val ic = `$ic`
            if (ic != null) {
                val ret = ic.invokeV(1048577, this)
                if (ret != null) {
                    return ret.booleanValue
                }
            }
            return field
        }

    public var isToday: Boolean = false
        get() {
            val ic = `$ic`
            if (ic != null) {
                val ret = ic.invokeV(1048578, this)
                if (ret != null) {
                    return ret.booleanValue
                }
            }
            return field
        }

    /**
     * One interceptor is shared by every instance, so setting it changes the behaviour of all of
     * them at once.
     */
    companion object {
        @JvmField
        public var `$ic`: Interceptable? = null
    }
}
