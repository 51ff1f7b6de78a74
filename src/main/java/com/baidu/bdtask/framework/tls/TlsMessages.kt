/*
 * Models a JSON handshake exchange: outgoing client hello and application data are assembled by
 * builders and turned into JSON bytes, while incoming server hello and alert payloads are parsed
 * from JSON text. Each byte field holds either what StringUtils.base64Encode returned (builders)
 * or the str2Byte of the JSON string (parsers); toJson writes it back with bytes2Str, and the get
 * accessors run base64Decode to recover raw bytes. Primary constructors store arrays as given,
 * with no encoding step. Every class overrides equals, hashCode and toString so that arrays
 * compare, hash and print by content rather than by reference.
 */
package com.baidu.bdtask.framework.tls

import android.text.TextUtils
import com.baidu.bdtask.framework.utils.AsyncExecutor
import com.baidu.bdtask.framework.utils.StringUtils
import java.util.LinkedList
import org.json.JSONObject

class TlsMessages {

    /**
     * Description holds the still-encoded text from JSON; getDescription is the only member here
     * that decodes it.
     */
    class TlsAlert(
        var level: Int,
        private var description: ByteArray?
    ) : TlsMessage {

        companion object {

            @JvmStatic
            fun parse(bytes: ByteArray?): TlsAlert? {
                // Turns the bytes into a string and defers to parseJson, so the same null and
                // empty rules apply.
                return parseJson(StringUtils.bytes2Str(bytes))
            }

            @JvmStatic
            fun parseJson(jsonStr: String?): TlsAlert? {
                // Null or empty text gives null instead of an exception.
                if (jsonStr == null || TextUtils.isEmpty(jsonStr)) {
                    return null
                }
                // This parser has no try/catch, so a JSONException from malformed text reaches the
                // caller, unlike the other parsers in this file.
                val jsonObject = JSONObject(jsonStr)
                // A missing Level becomes 0 and a missing Description becomes an empty string, so
                // the alert is still built.
                val level = jsonObject.optInt("Level")
                val description = jsonObject.optString("Description")
                return TlsAlert(
                    level,
                    StringUtils.str2Byte(description)
                )
            }

        }

        fun getDescription(): String {
            return StringUtils.bytes2Str(StringUtils.base64Decode(this.description))
        }

        override fun toJson(): JSONObject {
            return JSONObject().apply {
                putOpt("Level", level)
                // Writes the stored encoded text, not the decoded description, so the JSON keeps
                // the same form that parseJson reads.
                putOpt("Description", StringUtils.bytes2Str(description))
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TlsAlert) return false
            if (level != other.level) return false
            // Nullable contentEquals treats two null arrays as equal and compares non-null ones
            // byte by byte.
            if (!description.contentEquals(other.description)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = level
            // Example: level 2 with a null description hashes to 31 * 2 + 0 = 62.
            result = 31 * result + (description?.contentHashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Alert(level=$level, description=${description.contentToString()})"
        }

    }

    /**
     * Random part of a hello; RandomBytes holds encoded text, matching the trailing comment.
     */
    data class TlsRandom(
        var GMTUnixTime: Int?,       // Integer
        var RandomBytes: ByteArray?  // String Base64
    ) : TlsMessage {

        companion object {

            @JvmStatic
            fun newBuilder(): RandomBuilder {
                return RandomBuilder()
            }

            fun parse(data: String): TlsRandom? {
                return try {
                    val jsonObject = JSONObject(data)
                    // A missing GMTUnixTime becomes 0 here, so a parsed random never has a null
                    // time even though the field allows it.
                    val GMTUnixTime = jsonObject.optInt("GMTUnixTime")
                    var RandomBytesString = jsonObject.optString("RandomBytes")

                    TlsRandom(
                        GMTUnixTime,
                        StringUtils.str2Byte(RandomBytesString)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    AsyncExecutor.Logger.debug("parse random fail:${e.message}")
                    null
                }
            }
        }

        class RandomBuilder {

            private var GMTUnixTime: Int? = null
            private var RandomBytes: ByteArray? = null

            fun setGMTUnixTime(GMTUnixTime: Int?): RandomBuilder {
                this.GMTUnixTime = GMTUnixTime; return this
            }


            fun setRandomBytes(RandomBytes: ByteArray?): RandomBuilder {
                this.RandomBytes = RandomBytes
                return this
            }

            /**
             * Only here are RandomBytes encoded; setRandomBytes keeps the raw array until build.
             */
            fun build(): TlsRandom {
                return TlsRandom(
                    this.GMTUnixTime,
                    StringUtils.base64Encode(this.RandomBytes)
                )
            }
        }

        override fun toJson(): JSONObject {
            return JSONObject().apply {
                // putOpt skips null values, so a random built without setGMTUnixTime has no
                // GMTUnixTime key at all.
                putOpt("GMTUnixTime", GMTUnixTime)
                putOpt("RandomBytes", StringUtils.bytes2Str(RandomBytes))
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TlsRandom) return false
            if (GMTUnixTime != other.GMTUnixTime) return false
            if (!RandomBytes.contentEquals(other.RandomBytes)) return false
            return true
        }

        override fun hashCode(): Int {
            // With both fields null the hash is 0.
            var result = GMTUnixTime?.hashCode() ?: 0
            result = 31 * result + (RandomBytes?.contentHashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Random(GMTUnixTime=$GMTUnixTime, randomBytes=${RandomBytes.contentToString()})"
        }


    }

    data class TlsClientHello(
        private var random: TlsRandom?,
        var cipherSuites: MutableList<ByteArray>?,  // String Base64
        var extensions: MutableList<TlsExtension>?,
        var SKRBytes: ByteArray?
    ) : TlsMessage {

        companion object {

            @JvmStatic
            fun newBuilder(): ClientHelloBuilder {
                return ClientHelloBuilder()
            }

        }

        class ClientHelloBuilder {

            private var random: TlsRandom? = null
            /**
             * These lists are handed to the built hello as they are, not copied, so calls to
             * addCipherSuite or addExtension after build() also change that hello.
             */
            private var cipherSuites: MutableList<ByteArray> = LinkedList()  // String Base64
            private var extensions: MutableList<TlsExtension> = LinkedList()
            private var skrBytes: ByteArray? = null

            fun setRandom(random: TlsRandom): ClientHelloBuilder {
                this.random = random ; return this
            }

            fun addCipherSuite(cipherSuite: ByteArray): ClientHelloBuilder {
                // Each suite is encoded as it is added, so the list already holds encoded arrays.
                this.cipherSuites.add(StringUtils.base64Encode(cipherSuite)); return this
            }

            fun addExtension(extension: TlsExtension) : ClientHelloBuilder {
                this.extensions.add(extension); return this
            }

            /**
             * skrBytes is passed through base64Encode even when it is still null.
             */
            fun build(): TlsClientHello {
                return TlsClientHello(
                    this.random,
                    this.cipherSuites,
                    this.extensions,
                    StringUtils.base64Encode(this.skrBytes)
                )
            }
        }



        /**
         * The bytes are the text of the JSON object, converted with str2Byte.
         */
        fun toBytes(): ByteArray {
            return StringUtils.str2Byte(toJsonString())
        }

        fun toJsonString() : String {
            return toJson().toString()
        }

        override fun toJson(): JSONObject {
            return JSONObject().apply {
                // A null random leaves the Random key out, since putOpt ignores null values.
                putOpt("Random", random?.toJson())
                putOpt("CipherSuites", TlsJsonCodecs.Converter.cipherSuitesToJsonArray(cipherSuites))
                putOpt("Extensions", TlsJsonCodecs.Converter.extensionsToJsonArray(extensions))
                putOpt("SKR", StringUtils.bytes2Str(SKRBytes))
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TlsClientHello) return false
            if (random != other.random) return false
            // Arrays are mapped to Lists so suites compare by content; two null lists are equal,
            // but a null list and an empty list are not.
            if (cipherSuites?.map { it.toList() } != other.cipherSuites?.map { it.toList() }) return false
            if (extensions != other.extensions) return false
            if (!SKRBytes.contentEquals(other.SKRBytes)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = random?.hashCode() ?: 0
            // Hashes the same List view used in equals so that equal hellos share a hash.
            result = 31 * result + (cipherSuites?.map { it.toList() }?.hashCode() ?: 0)
            result = 31 * result + (extensions?.hashCode() ?: 0)
            result = 31 * result + (SKRBytes?.contentHashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ClientHello(random=$random, cipherSuites=$cipherSuites, extensions=$extensions, SKRBytes=${SKRBytes.contentToString()})"
        }

    }

    /**
     * Unlike the other messages, this one has no TlsMessage supertype and no toJson; it is only
     * read from JSON.
     */
    data class TlsServerHello(
        var random: TlsRandom?,
        private var cipherSuiteBytes: ByteArray?,
        var lifeTime: Int,
        private var skrBytes: ByteArray?,
        var extensions: List<TlsExtension>
    ) {

        companion object {

            @JvmStatic
            fun parse(dataBytes: ByteArray?) : TlsServerHello? {
                return parseJson(StringUtils.bytes2Str(dataBytes))
            }

            @JvmStatic
            fun parseJson(jsonStr: String?): TlsServerHello? {
                if (jsonStr == null) return null
                if (TextUtils.isEmpty(jsonStr)) return null
                // The raw text is logged before parsing.
                AsyncExecutor.Logger.debug("get raw data:$jsonStr")
                return try {
                    val jsonObject = JSONObject(jsonStr)

                    TlsServerHello(
                        TlsRandom.parse(jsonObject.optString("Random")),
                        StringUtils.str2Byte(jsonObject.optString("CipherSuite")),
                        jsonObject.optInt("LifeTime"),
                        StringUtils.str2Byte(jsonObject.optString("SKR")),
                        LinkedList<TlsExtension>().apply {
                            // A missing or non-array Extensions leaves the list empty.
                            jsonObject.optJSONArray("Extensions")?.run {
                                for (index in 0 until this.length()) {
                                    val extObj = this.optString(index)
                                    val tlsExtension =
                                        TlsExtension.parse(extObj)
                                    // Entries that TlsExtension.parse rejects are skipped, so the
                                    // list can be shorter than the JSON array, for example two
                                    // entries from three when one is malformed.
                                    tlsExtension?.let { this@apply.add(it) }
                                }
                            }
                        }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    AsyncExecutor.Logger.debug("can not parse server hello:${e.message}")
                    null
                }
            }

        }

        /**
         * Both getters decode on every call; the stored fields keep the encoded text.
         */
        fun getCipherSuiteBytes(): ByteArray? {
            return StringUtils.base64Decode(cipherSuiteBytes)
        }

        fun getSkrBytes(): ByteArray? {
            return StringUtils.base64Decode(skrBytes)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TlsServerHello) return false

            if (random != other.random) return false
            if (!cipherSuiteBytes.contentEquals(other.cipherSuiteBytes)) return false
            if (lifeTime != other.lifeTime) return false
            if (!skrBytes.contentEquals(other.skrBytes)) return false
            if (extensions != other.extensions) return false

            return true
        }

        override fun hashCode(): Int {
            var result = random?.hashCode() ?: 0
            result = 31 * result + (cipherSuiteBytes?.contentHashCode() ?: 0)
            result = 31 * result + lifeTime
            result = 31 * result + (skrBytes?.contentHashCode() ?: 0)
            // The list hash relies on TlsExtension.hashCode, which hashes data by content.
            result = 31 * result + extensions.hashCode()
            return result
        }

        override fun toString(): String {
            return "ServerHello(random=$random, cipherSuiteBytes=${cipherSuiteBytes.contentToString()}, lifeTime=$lifeTime, SKRBytes=${skrBytes.contentToString()}, extensions=$extensions)"
        }
    }

    /**
     * Type identifies the extension; dataBytes is encoded text, decoded by getData.
     */
    data class TlsExtension(
        var type: Int,
        private var dataBytes: ByteArray?
    ) : TlsMessage {

        fun getData(): ByteArray {
            return StringUtils.base64Decode(this.dataBytes)
        }

        companion object {

            @JvmStatic
            fun newBuilder(): ExtensionBuilder {
                return ExtensionBuilder()
            }

            fun parse(data: String): TlsExtension? {
                return try {
                    val jsonObject = JSONObject(data)
                    // A missing Type becomes 0 and missing Data becomes an empty string; only
                    // malformed JSON leads to null.
                    val type = jsonObject.optInt("Type")
                    val dataHexStr = jsonObject.optString("Data")
                    TlsExtension(type, StringUtils.str2Byte(dataHexStr))
                } catch (e: Exception) {
                    e.printStackTrace()
                    AsyncExecutor.Logger.debug("parse random fail:${e.message}")
                    null
                }
            }
        }

        class ExtensionBuilder {

            /**
             * Stays -1 when setType is never called, and that value is sent as is.
             */
            private var type: Int = -1
            private var dataBytes: ByteArray? = null

            fun setType(type: Int): ExtensionBuilder {
                this.type = type
                return this
            }

            fun setData(data: ByteArray): ExtensionBuilder {
                this.dataBytes = data
                return this
            }

            /**
             * Data is encoded here, so setData takes raw bytes.
             */
            fun build(): TlsExtension {
                return TlsExtension(
                    this.type,
                    StringUtils.base64Encode(this.dataBytes)
                )
            }
        }

        override fun toJson(): JSONObject {
            return JSONObject().apply {
                putOpt("Type", type)
                // Writes the encoded text unchanged, the same form that parse reads.
                putOpt("Data", StringUtils.bytes2Str(dataBytes))

            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TlsExtension) return false
            if (type != other.type) return false
            // Two extensions are equal when both type and data content match, which is what list
            // equality in both hello classes relies on.
            if (!dataBytes.contentEquals(other.dataBytes)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = type
            result = 31 * result + (dataBytes?.contentHashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Extension(type=$type, dataBytes=${dataBytes.contentToString()})"
        }

    }

    /**
     * Carries only SKR, stored in the form base64Encode returned when built through
     * ApplicationDataBuilder.
     */
    data class TlsApplicationData(
        var SKRBytes: ByteArray?
    ) : TlsMessage {

        companion object {

            @JvmStatic
            fun newBuilder(): ApplicationDataBuilder {
                return ApplicationDataBuilder()
            }
        }

        class ApplicationDataBuilder {

            private var skrBytes: ByteArray? = null

            fun setSkrBytes(SKRStr: ByteArray): ApplicationDataBuilder {
                this.skrBytes = SKRStr
                return this
            }

            /**
             * Encodes the SKR bytes at build time, so setSkrBytes takes raw bytes.
             */
            fun build(): TlsApplicationData {
                return TlsApplicationData(
                    StringUtils.base64Encode(this.skrBytes)
                )
            }
        }

        /**
         * Produces the bytes of a one-key JSON object with the key SKR.
         */
        fun toBytes(): ByteArray {
            return StringUtils.str2Byte(toJsonString())
        }

        fun toJsonString(): String {
            return toJson().toString()
        }

        override fun toJson(): JSONObject {
            return JSONObject().apply {
                putOpt("SKR", StringUtils.bytes2Str(SKRBytes))
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TlsApplicationData) return false
            if (!SKRBytes.contentEquals(other.SKRBytes)) return false
            return true
        }

        override fun hashCode(): Int {
            // A null SKR hashes to 0, matching equals, where two null arrays are equal.
            return SKRBytes?.contentHashCode() ?: 0
        }

        override fun toString(): String {
            return "ApplicationData(SKRBytes=${SKRBytes.contentToString()})"
        }


    }
}
