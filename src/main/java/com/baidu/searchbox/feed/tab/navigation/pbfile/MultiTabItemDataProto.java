/*
 * Decodes, holds and encodes two protocol buffer lite messages: an item record with twenty
 * optional fields and a list message that repeats such items under field 1. Parsing enters through
 * each type's static PARSER, which runs a private stream constructor that reads tags until end of
 * input and keeps one presence bit per item field in bitField0_. Builders gather values and bits,
 * then buildPartial copies them into a new message, and merge or mergeList copies present data
 * from one message into a builder. Each message caches its serialized size and its initialization
 * result, and writeTo primes the size cache before writing. An item counts as initialized only
 * when id and name are both present, and a list counts as initialized only when every item in it
 * does.
 */
package com.baidu.searchbox.feed.tab.navigation.pbfile;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only nested types and has no members of its own.
 */
public final class MultiTabItemDataProto {

    /**
     * Adds no methods beyond MessageLiteOrBuilder. It gives the list message and its builder one
     * shared type.
     */
    public interface MultiTabItemDataListOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Adds no methods beyond MessageLiteOrBuilder. Both MultiTabItemData and its Builder implement
     * it, so getMultiTabItemDataOrBuilder can return items under this type.
     */
    public interface MultiTabItemDataOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Stores each field's value next to a presence bit. An absent field still returns its default
     * from the getter, "" or 0, so only the has* methods tell absence from an explicit default.
     */
    public static final class MultiTabItemData extends GeneratedMessageLite implements MultiTabItemDataOrBuilder {
        /**
         * These are the field numbers used on the wire. Each parse tag equals number * 8 + wire
         * type, so BUBBLE 18 with length-delimited type 2 arrives as tag 146. No field uses number
         * 15, so a tag carrying it falls through to the unknown-field branch when parsing.
         */
        public static final int BUBBLE_FIELD_NUMBER = 18;
        public static final int BUNDLEID_FIELD_NUMBER = 3;
        public static final int BUNDLEVERSION_FIELD_NUMBER = 5;
        public static final int CANDEGRADE_FIELD_NUMBER = 10;
        public static final int CANDELETE_FIELD_NUMBER = 9;
        public static final int CANTTS_FIELD_NUMBER = 11;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int INDICATORCOLOR_FIELD_NUMBER = 14;
        public static final int ISNEWTIP_FIELD_NUMBER = 6;
        public static final int MARKEND_FIELD_NUMBER = 21;
        public static final int MARKSTART_FIELD_NUMBER = 20;
        public static final int MARKTYPE_FIELD_NUMBER = 19;
        public static final int MODULENAME_FIELD_NUMBER = 4;
        public static final int NAME_FIELD_NUMBER = 2;
        public static final int NA_VIEW_FIELD_NUMBER = 17;
        public static final int NEWTIPENDTIME_FIELD_NUMBER = 8;
        public static final int NEWTIPSTARTTIME_FIELD_NUMBER = 7;
        public static final int NORMALCOLOR_FIELD_NUMBER = 12;
        public static final int SELECTCOLOR_FIELD_NUMBER = 13;
        public static final int URL_FIELD_NUMBER = 16;
        private static final long serialVersionUID = 0;
        /**
         * Holds one presence bit per field, following the order of the accessors: bit 0 (1) for id
         * through bit 19 (524288) for markEnd. Bits follow that order rather than the field
         * number, so url, field 16, uses bit 14 (16384), and markEnd, field 21, uses bit 19.
         */
        private int bitField0_;
        /**
         * Each string field holds either a String or a ByteString. The getters switch the stored
         * form on demand, so any code reading these fields directly must handle both types.
         */
        private Object bubble_;
        private Object bundleId_;
        private Object bundleVersion_;
        private Object canDegrade_;
        private Object canDelete_;
        private Object canTTS_;
        private Object id_;
        private int indicatorColor_;
        private Object isNewTip_;
        /**
         * markStart_ and markEnd_ are int64 on the wire (tags 160 and 168). markType_ and the
         * three color fields are int32.
         */
        private long markEnd_;
        private long markStart_;
        private int markType_;
        private Object moduleName_;
        private Object name_;
        private Object naView_;
        private Object newTipEndTime_;
        private Object newTipStartTime_;
        private int normalColor_;
        private int selectColor_;
        private Object url_;
        /**
         * Every static parseFrom overload, and the list parser through readMessage, builds items
         * with this parser via the stream constructor. parsePartialFrom itself does not check for
         * the required id and name. AbstractParser's parseFrom methods perform that check after
         * parsing.
         */
        public static Parser<MultiTabItemData> PARSER = new AbstractParser<MultiTabItemData>() {
            @Override
            public MultiTabItemData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MultiTabItemData(input, extensionRegistry);
            }
        };
        /**
         * Built with the no-init constructor and filled by initFields in the static block below.
         * Its bitField0_ stays 0, so every has* method on it returns false, and Builder.merge uses
         * its identity to skip work.
         */
        private static final MultiTabItemData defaultInstance = new MultiTabItemData(true);
        /**
         * -1 means not yet computed, 0 means false and 1 means true. isInitialized fills it on the
         * first call.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Stays -1 until getSerializedSize first runs. After that, the cached byte count is
         * returned without being recomputed.
         */
        private int memoizedSerializedSize = -1;

        static {
            defaultInstance.initFields();
        }

        /**
         * Used only by Builder.buildPartial, which assigns every field and bitField0_ right after
         * this call.
         */
        private MultiTabItemData(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Skips initFields and is used only to create defaultInstance, whose static block fills
         * the fields afterwards.
         */
        private MultiTabItemData(boolean noInit) {
        }

        public static MultiTabItemData getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public MultiTabItemData getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Reads tags until readTag returns 0 at end of input or parseUnknownField returns false.
         * Each known tag sets its presence bit and overwrites the value, so when a field appears
         * twice the last occurrence wins.
         */
        private MultiTabItemData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Sets defaults first, so fields missing from the input read as "" or 0 rather than
            // null.
            initFields();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2 (1*8+2). String fields are kept as
                        // raw ByteString here and decoded only when a String getter is called.
                        case 10:
                            this.bitField0_ |= 1;
                            this.id_ = input.readBytes();
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.name_ = input.readBytes();
                            break;
                        case 26:
                            this.bitField0_ |= 4;
                            this.bundleId_ = input.readBytes();
                            break;
                        case 34:
                            this.bitField0_ |= 8;
                            this.moduleName_ = input.readBytes();
                            break;
                        case 42:
                            this.bitField0_ |= 16;
                            this.bundleVersion_ = input.readBytes();
                            break;
                        case 50:
                            this.bitField0_ |= 32;
                            this.isNewTip_ = input.readBytes();
                            break;
                        case 58:
                            this.bitField0_ |= 64;
                            this.newTipStartTime_ = input.readBytes();
                            break;
                        case 66:
                            this.bitField0_ |= 128;
                            this.newTipEndTime_ = input.readBytes();
                            break;
                        case 74:
                            this.bitField0_ |= 256;
                            this.canDelete_ = input.readBytes();
                            break;
                        case 82:
                            this.bitField0_ |= 512;
                            this.canDegrade_ = input.readBytes();
                            break;
                        case 90:
                            this.bitField0_ |= 1024;
                            this.canTTS_ = input.readBytes();
                            break;
                        // Tag 96 is field 12 with wire type 0 (12*8+0), a varint. If field 12
                        // arrives with another wire type, it matches no case and goes to the
                        // default branch.
                        case 96:
                            this.bitField0_ |= 2048;
                            this.normalColor_ = input.readInt32();
                            break;
                        case 104:
                            this.bitField0_ |= 4096;
                            this.selectColor_ = input.readInt32();
                            break;
                        case 112:
                            this.bitField0_ |= 8192;
                            this.indicatorColor_ = input.readInt32();
                            break;
                        // Field numbers from 16 up produce tags of 128 or more, for example url at
                        // 16*8+2 = 130, so on the wire these tags take two varint bytes.
                        case 130:
                            this.bitField0_ |= 16384;
                            this.url_ = input.readBytes();
                            break;
                        case 138:
                            this.bitField0_ |= 32768;
                            this.naView_ = input.readBytes();
                            break;
                        case 146:
                            this.bitField0_ |= 65536;
                            this.bubble_ = input.readBytes();
                            break;
                        case 152:
                            this.bitField0_ |= 131072;
                            this.markType_ = input.readInt32();
                            break;
                        // readInt64 keeps all 64 bits for markStart_ and markEnd_. The int32
                        // fields above use readInt32 instead.
                        case 160:
                            this.bitField0_ |= 262144;
                            this.markStart_ = input.readInt64();
                            break;
                        case 168:
                            this.bitField0_ |= 524288;
                            this.markEnd_ = input.readInt64();
                            break;
                        // Unmatched tags, including field 15 and known fields sent with an
                        // unexpected wire type, go to parseUnknownField. A false return ends the
                        // loop without error.
                        default:
                            if (parseUnknownField(input, extensionRegistry, tag)) {
                                break;
                            } else {
                                done = true;
                                break;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches this partly filled message to the exception, so Builder.mergeFrom can
                // still merge the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                // Rewraps any other I/O error, so callers see only InvalidProtocolBufferException,
                // which also carries the partial message.
                throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs whether parsing succeeded or threw.
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<MultiTabItemData> getParserForType() {
            return PARSER;
        }

        /**
         * Returns true only when field 1 was read or copied in. A present but empty id also
         * returns true, while getId returns "" in both cases.
         */
        public boolean hasId() {
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * Decodes stored bytes as UTF-8. The String replaces the bytes only when they are valid
         * UTF-8; otherwise the original bytes stay for writeTo, and every call decodes again, with
         * malformed sequences replaced.
         */
        public String getId() {
            Object ref = this.id_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.id_ = s;
            }
            return s;
        }

        /**
         * Converts in the other direction: a stored String is encoded once and the ByteString
         * cached in its place. The field therefore switches form as getId and getIdBytes
         * alternate, and writeTo and getSerializedSize always take this path.
         */
        public ByteString getIdBytes() {
            Object ref = this.id_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.id_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Uses bit 1 (mask 2). Name and id are the two fields whose absence makes isInitialized
         * and build fail.
         */
        public boolean hasName() {
            return (this.bitField0_ & 2) == 2;
        }

        public String getName() {
            Object ref = this.name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.name_ = s;
            }
            return s;
        }

        public ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasBundleId() {
            return (this.bitField0_ & 4) == 4;
        }

        public String getBundleId() {
            Object ref = this.bundleId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.bundleId_ = s;
            }
            return s;
        }

        public ByteString getBundleIdBytes() {
            Object ref = this.bundleId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.bundleId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasModuleName() {
            return (this.bitField0_ & 8) == 8;
        }

        public String getModuleName() {
            Object ref = this.moduleName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.moduleName_ = s;
            }
            return s;
        }

        public ByteString getModuleNameBytes() {
            Object ref = this.moduleName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.moduleName_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasBundleVersion() {
            return (this.bitField0_ & 16) == 16;
        }

        public String getBundleVersion() {
            Object ref = this.bundleVersion_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.bundleVersion_ = s;
            }
            return s;
        }

        public ByteString getBundleVersionBytes() {
            Object ref = this.bundleVersion_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.bundleVersion_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * isNewTip, newTipStartTime and newTipEndTime are carried as strings, not booleans or
         * numbers. Nothing in this class parses or validates their content.
         */
        public boolean hasIsNewTip() {
            return (this.bitField0_ & 32) == 32;
        }

        public String getIsNewTip() {
            Object ref = this.isNewTip_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.isNewTip_ = s;
            }
            return s;
        }

        public ByteString getIsNewTipBytes() {
            Object ref = this.isNewTip_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.isNewTip_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasNewTipStartTime() {
            return (this.bitField0_ & 64) == 64;
        }

        public String getNewTipStartTime() {
            Object ref = this.newTipStartTime_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.newTipStartTime_ = s;
            }
            return s;
        }

        public ByteString getNewTipStartTimeBytes() {
            Object ref = this.newTipStartTime_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.newTipStartTime_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasNewTipEndTime() {
            return (this.bitField0_ & 128) == 128;
        }

        public String getNewTipEndTime() {
            Object ref = this.newTipEndTime_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.newTipEndTime_ = s;
            }
            return s;
        }

        public ByteString getNewTipEndTimeBytes() {
            Object ref = this.newTipEndTime_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.newTipEndTime_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasCanDelete() {
            return (this.bitField0_ & 256) == 256;
        }

        /**
         * canDelete, canDegrade and canTTS are also plain strings. This class stores them as given
         * and does not interpret them.
         */
        public String getCanDelete() {
            Object ref = this.canDelete_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.canDelete_ = s;
            }
            return s;
        }

        public ByteString getCanDeleteBytes() {
            Object ref = this.canDelete_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.canDelete_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasCanDegrade() {
            return (this.bitField0_ & 512) == 512;
        }

        public String getCanDegrade() {
            Object ref = this.canDegrade_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.canDegrade_ = s;
            }
            return s;
        }

        public ByteString getCanDegradeBytes() {
            Object ref = this.canDegrade_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.canDegrade_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasCanTTS() {
            return (this.bitField0_ & 1024) == 1024;
        }

        public String getCanTTS() {
            Object ref = this.canTTS_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.canTTS_ = s;
            }
            return s;
        }

        public ByteString getCanTTSBytes() {
            Object ref = this.canTTS_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.canTTS_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Uses bit 11 (2048). The color getters return 0 when the field is absent, so only this
         * check tells a missing color from a stored 0.
         */
        public boolean hasNormalColor() {
            return (this.bitField0_ & 2048) == 2048;
        }

        public int getNormalColor() {
            return this.normalColor_;
        }

        public boolean hasSelectColor() {
            return (this.bitField0_ & 4096) == 4096;
        }

        public int getSelectColor() {
            return this.selectColor_;
        }

        public boolean hasIndicatorColor() {
            return (this.bitField0_ & 8192) == 8192;
        }

        public int getIndicatorColor() {
            return this.indicatorColor_;
        }

        /**
         * Uses bit 14 (16384) even though url is field 16, because bit positions follow field
         * order rather than field number.
         */
        public boolean hasUrl() {
            return (this.bitField0_ & 16384) == 16384;
        }

        public String getUrl() {
            Object ref = this.url_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.url_ = s;
            }
            return s;
        }

        public ByteString getUrlBytes() {
            Object ref = this.url_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.url_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasNaView() {
            return (this.bitField0_ & 32768) == 32768;
        }

        public String getNaView() {
            Object ref = this.naView_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.naView_ = s;
            }
            return s;
        }

        public ByteString getNaViewBytes() {
            Object ref = this.naView_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.naView_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasBubble() {
            return (this.bitField0_ & 65536) == 65536;
        }

        public String getBubble() {
            Object ref = this.bubble_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.bubble_ = s;
            }
            return s;
        }

        public ByteString getBubbleBytes() {
            Object ref = this.bubble_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.bubble_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Uses bit 17 (131072) for field 19. The same offset of two applies to markStart (bit 18)
         * and markEnd (bit 19).
         */
        public boolean hasMarkType() {
            return (this.bitField0_ & 131072) == 131072;
        }

        public int getMarkType() {
            return this.markType_;
        }

        public boolean hasMarkStart() {
            return (this.bitField0_ & 262144) == 262144;
        }

        /**
         * Returns 0L when the field is absent, the same as an explicit zero, so check hasMarkStart
         * to tell them apart.
         */
        public long getMarkStart() {
            return this.markStart_;
        }

        public boolean hasMarkEnd() {
            return (this.bitField0_ & 524288) == 524288;
        }

        public long getMarkEnd() {
            return this.markEnd_;
        }

        /**
         * Resets every value to its default without touching bitField0_. It runs before parsing
         * and for the default instance, so no field is ever null afterwards.
         */
        private void initFields() {
            this.id_ = "";
            this.name_ = "";
            this.bundleId_ = "";
            this.moduleName_ = "";
            this.bundleVersion_ = "";
            this.isNewTip_ = "";
            this.newTipStartTime_ = "";
            this.newTipEndTime_ = "";
            this.canDelete_ = "";
            this.canDegrade_ = "";
            this.canTTS_ = "";
            this.normalColor_ = 0;
            this.selectColor_ = 0;
            this.indicatorColor_ = 0;
            this.url_ = "";
            this.naView_ = "";
            this.bubble_ = "";
            this.markType_ = 0;
            this.markStart_ = 0L;
            this.markEnd_ = 0L;
        }

        /**
         * The first call checks that id and name are both present and caches 1 or 0. Only presence
         * counts, so empty strings pass. Later calls return the cached answer.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!hasId()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (!hasName()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
        }

        /**
         * Writes the present fields in ascending field-number order and skips any whose presence
         * bit is clear, even when a non-default value is stored.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fills memoizedSerializedSize before any bytes are written. The returned value is not
            // used here.
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                // getIdBytes may switch id_ to a ByteString as a side effect. The string branches
                // below behave the same way.
                output.writeBytes(1, getIdBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getNameBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, getBundleIdBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeBytes(4, getModuleNameBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeBytes(5, getBundleVersionBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeBytes(6, getIsNewTipBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeBytes(7, getNewTipStartTimeBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeBytes(8, getNewTipEndTimeBytes());
            }
            if ((this.bitField0_ & 256) == 256) {
                output.writeBytes(9, getCanDeleteBytes());
            }
            if ((this.bitField0_ & 512) == 512) {
                output.writeBytes(10, getCanDegradeBytes());
            }
            if ((this.bitField0_ & 1024) == 1024) {
                output.writeBytes(11, getCanTTSBytes());
            }
            if ((this.bitField0_ & 2048) == 2048) {
                // writeInt32 sign-extends negative values, so a negative color takes a ten-byte
                // varint plus its tag.
                output.writeInt32(12, this.normalColor_);
            }
            if ((this.bitField0_ & 4096) == 4096) {
                output.writeInt32(13, this.selectColor_);
            }
            if ((this.bitField0_ & 8192) == 8192) {
                output.writeInt32(14, this.indicatorColor_);
            }
            if ((this.bitField0_ & 16384) == 16384) {
                output.writeBytes(16, getUrlBytes());
            }
            if ((this.bitField0_ & 32768) == 32768) {
                output.writeBytes(17, getNaViewBytes());
            }
            if ((this.bitField0_ & 65536) == 65536) {
                output.writeBytes(18, getBubbleBytes());
            }
            if ((this.bitField0_ & 131072) == 131072) {
                output.writeInt32(19, this.markType_);
            }
            if ((this.bitField0_ & 262144) == 262144) {
                output.writeInt64(20, this.markStart_);
            }
            if ((this.bitField0_ & 524288) == 524288) {
                output.writeInt64(21, this.markEnd_);
            }
        }

        /**
         * Adds up the tag, length prefix and payload of each present field, then caches the total.
         * Example: id "ab" alone gives 1 tag byte + 1 length byte + 2 = 4. Adding markStart 5 adds
         * 2 tag bytes (160 needs two varint bytes) + 1 value byte = 3, for 7 in all.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            // This class never clears the cache, so a change to field values after the first call
            // would not be reflected in the returned size.
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeBytesSize(1, getIdBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                size2 += CodedOutputStream.computeBytesSize(2, getNameBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size2 += CodedOutputStream.computeBytesSize(3, getBundleIdBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                size2 += CodedOutputStream.computeBytesSize(4, getModuleNameBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                size2 += CodedOutputStream.computeBytesSize(5, getBundleVersionBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                size2 += CodedOutputStream.computeBytesSize(6, getIsNewTipBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                size2 += CodedOutputStream.computeBytesSize(7, getNewTipStartTimeBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                size2 += CodedOutputStream.computeBytesSize(8, getNewTipEndTimeBytes());
            }
            if ((this.bitField0_ & 256) == 256) {
                size2 += CodedOutputStream.computeBytesSize(9, getCanDeleteBytes());
            }
            if ((this.bitField0_ & 512) == 512) {
                size2 += CodedOutputStream.computeBytesSize(10, getCanDegradeBytes());
            }
            if ((this.bitField0_ & 1024) == 1024) {
                size2 += CodedOutputStream.computeBytesSize(11, getCanTTSBytes());
            }
            if ((this.bitField0_ & 2048) == 2048) {
                size2 += CodedOutputStream.computeInt32Size(12, this.normalColor_);
            }
            if ((this.bitField0_ & 4096) == 4096) {
                size2 += CodedOutputStream.computeInt32Size(13, this.selectColor_);
            }
            if ((this.bitField0_ & 8192) == 8192) {
                size2 += CodedOutputStream.computeInt32Size(14, this.indicatorColor_);
            }
            if ((this.bitField0_ & 16384) == 16384) {
                size2 += CodedOutputStream.computeBytesSize(16, getUrlBytes());
            }
            if ((this.bitField0_ & 32768) == 32768) {
                size2 += CodedOutputStream.computeBytesSize(17, getNaViewBytes());
            }
            if ((this.bitField0_ & 65536) == 65536) {
                size2 += CodedOutputStream.computeBytesSize(18, getBubbleBytes());
            }
            if ((this.bitField0_ & 131072) == 131072) {
                size2 += CodedOutputStream.computeInt32Size(19, this.markType_);
            }
            if ((this.bitField0_ & 262144) == 262144) {
                size2 += CodedOutputStream.computeInt64Size(20, this.markStart_);
            }
            if ((524288 & this.bitField0_) == 524288) {
                size2 += CodedOutputStream.computeInt64Size(21, this.markEnd_);
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * All parseFrom overloads delegate to PARSER. AbstractParser's versions throw
         * InvalidProtocolBufferException when the parsed result lacks id or name.
         */
        public static MultiTabItemData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiTabItemData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MultiTabItemData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiTabItemData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MultiTabItemData parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static MultiTabItemData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then exactly that many bytes as one message.
         * AbstractParser returns null if the stream is already at its end.
         */
        public static MultiTabItemData parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static MultiTabItemData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static MultiTabItemData parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static MultiTabItemData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from an empty builder and copies in only the prototype's present fields through
         * merge. String fields keep whichever form the prototype stores.
         */
        public static Builder newBuilder(MultiTabItemData prototype) {
            return newBuilder().merge(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart with its own bitField0_ using the same bit layout as the message.
         * Each setter sets a bit and stores a value, and buildPartial hands both over to a new
         * message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<MultiTabItemData, Builder> implements MultiTabItemDataOrBuilder {
            private int bitField0_;
            private int indicatorColor_;
            private long markEnd_;
            private long markStart_;
            private int markType_;
            private int normalColor_;
            private int selectColor_;
            /**
             * Strings start as "" and numbers as 0, matching initFields, so buildPartial copies
             * these defaults for any field that was never set.
             */
            private Object id_ = "";
            private Object name_ = "";
            private Object bundleId_ = "";
            private Object moduleName_ = "";
            private Object bundleVersion_ = "";
            private Object isNewTip_ = "";
            private Object newTipStartTime_ = "";
            private Object newTipEndTime_ = "";
            private Object canDelete_ = "";
            private Object canDegrade_ = "";
            private Object canTTS_ = "";
            private Object url_ = "";
            private Object naView_ = "";
            private Object bubble_ = "";

            @Override
            public Builder mergeFrom(MultiTabItemData other) {
                return merge(other);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Each -(mask+1) is the bitwise complement of that field's mask. For example, -2 is ~1
             * and clears bit 0 (id), and -16385 is ~16384 and clears url's bit 14. Afterwards
             * every has* returns false.
             */
            @Override
            public Builder clear() {
                super.clear();
                this.id_ = "";
                this.bitField0_ &= -2;
                this.name_ = "";
                this.bitField0_ &= -3;
                this.bundleId_ = "";
                this.bitField0_ &= -5;
                this.moduleName_ = "";
                this.bitField0_ &= -9;
                this.bundleVersion_ = "";
                this.bitField0_ &= -17;
                this.isNewTip_ = "";
                this.bitField0_ &= -33;
                this.newTipStartTime_ = "";
                this.bitField0_ &= -65;
                this.newTipEndTime_ = "";
                this.bitField0_ &= -129;
                this.canDelete_ = "";
                this.bitField0_ &= -257;
                this.canDegrade_ = "";
                this.bitField0_ &= -513;
                this.canTTS_ = "";
                this.bitField0_ &= -1025;
                this.normalColor_ = 0;
                this.bitField0_ &= -2049;
                this.selectColor_ = 0;
                this.bitField0_ &= -4097;
                this.indicatorColor_ = 0;
                this.bitField0_ &= -8193;
                this.url_ = "";
                this.bitField0_ &= -16385;
                this.naView_ = "";
                this.bitField0_ &= -32769;
                this.bubble_ = "";
                this.bitField0_ &= -65537;
                this.markType_ = 0;
                this.bitField0_ &= -131073;
                this.markStart_ = 0L;
                this.bitField0_ &= -262145;
                this.markEnd_ = 0L;
                this.bitField0_ &= -524289;
                return this;
            }

            /**
             * Builds a partial message from this builder and merges it into a fresh builder. The
             * result is an independent builder with the same bits and values, and required fields
             * are not checked.
             */
            @Override
            public Builder clone() {
                return create().merge(buildPartial());
            }

            @Override
            public MultiTabItemData getDefaultInstanceForType() {
                return MultiTabItemData.getDefaultInstance();
            }

            /**
             * Throws the uninitialized-message exception from newUninitializedMessageException
             * when id or name was never set. buildPartial skips that check.
             */
            @Override
            public MultiTabItemData build() {
                MultiTabItemData result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            /**
             * Copies every value unconditionally but sets result bits only for the fields present
             * here, so an unset field carries its default and reads as absent. The builder keeps
             * its own state and can still be used.
             */
            @Override
            public MultiTabItemData buildPartial() {
                MultiTabItemData result = new MultiTabItemData(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.id_ = this.id_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.name_ = this.name_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.bundleId_ = this.bundleId_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.moduleName_ = this.moduleName_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.bundleVersion_ = this.bundleVersion_;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }
                result.isNewTip_ = this.isNewTip_;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 64;
                }
                result.newTipStartTime_ = this.newTipStartTime_;
                if ((from_bitField0_ & 128) == 128) {
                    to_bitField0_ |= 128;
                }
                result.newTipEndTime_ = this.newTipEndTime_;
                if ((from_bitField0_ & 256) == 256) {
                    to_bitField0_ |= 256;
                }
                result.canDelete_ = this.canDelete_;
                if ((from_bitField0_ & 512) == 512) {
                    to_bitField0_ |= 512;
                }
                result.canDegrade_ = this.canDegrade_;
                if ((from_bitField0_ & 1024) == 1024) {
                    to_bitField0_ |= 1024;
                }
                result.canTTS_ = this.canTTS_;
                if ((from_bitField0_ & 2048) == 2048) {
                    to_bitField0_ |= 2048;
                }
                result.normalColor_ = this.normalColor_;
                if ((from_bitField0_ & 4096) == 4096) {
                    to_bitField0_ |= 4096;
                }
                result.selectColor_ = this.selectColor_;
                if ((from_bitField0_ & 8192) == 8192) {
                    to_bitField0_ |= 8192;
                }
                result.indicatorColor_ = this.indicatorColor_;
                if ((from_bitField0_ & 16384) == 16384) {
                    to_bitField0_ |= 16384;
                }
                result.url_ = this.url_;
                if ((from_bitField0_ & 32768) == 32768) {
                    to_bitField0_ |= 32768;
                }
                result.naView_ = this.naView_;
                if ((from_bitField0_ & 65536) == 65536) {
                    to_bitField0_ |= 65536;
                }
                result.bubble_ = this.bubble_;
                if ((from_bitField0_ & 131072) == 131072) {
                    to_bitField0_ |= 131072;
                }
                result.markType_ = this.markType_;
                if ((from_bitField0_ & 262144) == 262144) {
                    to_bitField0_ |= 262144;
                }
                result.markStart_ = this.markStart_;
                if ((from_bitField0_ & 524288) == 524288) {
                    to_bitField0_ |= 524288;
                }
                result.markEnd_ = this.markEnd_;
                // Assigned after all values are copied, replacing the result's initial 0.
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Overwrites only the fields present in other and leaves the rest of this builder as
             * it was. Merging the shared default instance returns at once, since it has no present
             * fields. String values are copied as stored, whether String or ByteString, without
             * decoding.
             */
            public Builder merge(MultiTabItemData other) {
                if (other == MultiTabItemData.getDefaultInstance()) {
                    return this;
                }
                if (other.hasId()) {
                    this.bitField0_ |= 1;
                    this.id_ = other.id_;
                }
                if (other.hasName()) {
                    this.bitField0_ |= 2;
                    this.name_ = other.name_;
                }
                if (other.hasBundleId()) {
                    this.bitField0_ |= 4;
                    this.bundleId_ = other.bundleId_;
                }
                if (other.hasModuleName()) {
                    this.bitField0_ |= 8;
                    this.moduleName_ = other.moduleName_;
                }
                if (other.hasBundleVersion()) {
                    this.bitField0_ |= 16;
                    this.bundleVersion_ = other.bundleVersion_;
                }
                if (other.hasIsNewTip()) {
                    this.bitField0_ |= 32;
                    this.isNewTip_ = other.isNewTip_;
                }
                if (other.hasNewTipStartTime()) {
                    this.bitField0_ |= 64;
                    this.newTipStartTime_ = other.newTipStartTime_;
                }
                if (other.hasNewTipEndTime()) {
                    this.bitField0_ |= 128;
                    this.newTipEndTime_ = other.newTipEndTime_;
                }
                if (other.hasCanDelete()) {
                    this.bitField0_ |= 256;
                    this.canDelete_ = other.canDelete_;
                }
                if (other.hasCanDegrade()) {
                    this.bitField0_ |= 512;
                    this.canDegrade_ = other.canDegrade_;
                }
                if (other.hasCanTTS()) {
                    this.bitField0_ |= 1024;
                    this.canTTS_ = other.canTTS_;
                }
                // Numeric fields go through their setters, which set the same presence bits that
                // the string branches set inline.
                if (other.hasNormalColor()) {
                    setNormalColor(other.getNormalColor());
                }
                if (other.hasSelectColor()) {
                    setSelectColor(other.getSelectColor());
                }
                if (other.hasIndicatorColor()) {
                    setIndicatorColor(other.getIndicatorColor());
                }
                if (other.hasUrl()) {
                    this.bitField0_ |= 16384;
                    this.url_ = other.url_;
                }
                if (other.hasNaView()) {
                    this.bitField0_ |= 32768;
                    this.naView_ = other.naView_;
                }
                if (other.hasBubble()) {
                    this.bitField0_ |= 65536;
                    this.bubble_ = other.bubble_;
                }
                if (other.hasMarkType()) {
                    setMarkType(other.getMarkType());
                }
                if (other.hasMarkStart()) {
                    setMarkStart(other.getMarkStart());
                }
                if (other.hasMarkEnd()) {
                    setMarkEnd(other.getMarkEnd());
                }
                return this;
            }

            /**
             * Applies the same rule as the message, id and name both present, but computes it on
             * every call with no cache.
             */
            @Override
            public final boolean isInitialized() {
                if (!hasId() || !hasName()) {
                    return false;
                }
                return true;
            }

            /**
             * Parses a whole message from the stream and merges it in. If parsing fails, the
             * finally block still merges the fields read before the error and the exception then
             * propagates, so the builder keeps that partial data.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MultiTabItemData parsedMessage = null;
                try {
                    try {
                        parsedMessage = MultiTabItemData.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (MultiTabItemData) e.getUnfinishedMessage();
                        throw e;
                    }
                } finally {
                    if (parsedMessage != null) {
                        merge(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasId() {
                return (this.bitField0_ & 1) == 1;
            }

            /**
             * Rejects null with a NullPointerException from throw null, before bitField0_ is
             * touched. An empty string is accepted and marks id as present.
             */
            public Builder setId(String value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.id_ = value;
                    return this;
                }
                throw null;
            }

            public boolean hasName() {
                return (this.bitField0_ & 2) == 2;
            }

            public Builder setName(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.name_ = value;
                    return this;
                }
                throw null;
            }

            public Builder setBundleId(String value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.bundleId_ = value;
                    return this;
                }
                throw null;
            }

            public Builder setModuleName(String value) {
                if (value != null) {
                    this.bitField0_ |= 8;
                    this.moduleName_ = value;
                    return this;
                }
                throw null;
            }

            public Builder setBundleVersion(String value) {
                if (value != null) {
                    this.bitField0_ |= 16;
                    this.bundleVersion_ = value;
                    return this;
                }
                throw null;
            }

            public Builder setIsNewTip(String value) {
                if (value != null) {
                    this.bitField0_ |= 32;
                    this.isNewTip_ = value;
                    return this;
                }
                throw null;
            }

            public Builder setNewTipStartTime(String value) {
                if (value != null) {
                    this.bitField0_ |= 64;
                    this.newTipStartTime_ = value;
                    return this;
                }
                throw null;
            }

            public Builder setNewTipEndTime(String value) {
                if (value != null) {
                    this.bitField0_ |= 128;
                    this.newTipEndTime_ = value;
                    return this;
                }
                throw null;
            }

            public Builder setCanDelete(String value) {
                if (value != null) {
                    this.bitField0_ |= 256;
                    this.canDelete_ = value;
                    return this;
                }
                throw null;
            }

            public Builder setCanDegrade(String value) {
                if (value != null) {
                    this.bitField0_ |= 512;
                    this.canDegrade_ = value;
                    return this;
                }
                throw null;
            }

            public Builder setCanTTS(String value) {
                if (value != null) {
                    this.bitField0_ |= 1024;
                    this.canTTS_ = value;
                    return this;
                }
                throw null;
            }

            /**
             * The numeric setters accept any value, zero included, and always mark the field
             * present.
             */
            public Builder setNormalColor(int value) {
                this.bitField0_ |= 2048;
                this.normalColor_ = value;
                return this;
            }

            public Builder setSelectColor(int value) {
                this.bitField0_ |= 4096;
                this.selectColor_ = value;
                return this;
            }

            public Builder setIndicatorColor(int value) {
                this.bitField0_ |= 8192;
                this.indicatorColor_ = value;
                return this;
            }

            public Builder setUrl(String value) {
                if (value != null) {
                    this.bitField0_ |= 16384;
                    this.url_ = value;
                    return this;
                }
                throw null;
            }

            public Builder setNaView(String value) {
                if (value != null) {
                    this.bitField0_ |= 32768;
                    this.naView_ = value;
                    return this;
                }
                throw null;
            }

            public Builder setBubble(String value) {
                if (value != null) {
                    this.bitField0_ |= 65536;
                    this.bubble_ = value;
                    return this;
                }
                throw null;
            }

            public Builder setMarkType(int value) {
                this.bitField0_ |= 131072;
                this.markType_ = value;
                return this;
            }

            /**
             * Stores the full long value. getSerializedSize counts it as an int64 varint after the
             * two-byte tag for field 20.
             */
            public Builder setMarkStart(long value) {
                this.bitField0_ |= 262144;
                this.markStart_ = value;
                return this;
            }

            public Builder setMarkEnd(long value) {
                this.bitField0_ |= 524288;
                this.markEnd_ = value;
                return this;
            }

            private void maybeForceBuilderInitialization() {
            }
        }
    }

    /**
     * Holds repeated MultiTabItemData under field 1 and has no presence bits. An empty list means
     * no items, and the default instance holds an empty list.
     */
    public static final class MultiTabItemDataList extends GeneratedMessageLite implements MultiTabItemDataListOrBuilder {
        public static final int MULTITABITEMDATA_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        public static Parser<MultiTabItemDataList> PARSER = new AbstractParser<MultiTabItemDataList>() {
            @Override
            public MultiTabItemDataList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MultiTabItemDataList(input, extensionRegistry);
            }
        };
        private static final MultiTabItemDataList defaultInstance = new MultiTabItemDataList(true);
        /**
         * Holds one of three things: Collections.emptyList(), a read-only wrapper made after
         * parsing, or the list handed over by a builder's buildPartial.
         */
        private List<MultiTabItemData> multiTabItemData_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            defaultInstance.initFields();
        }

        private MultiTabItemDataList(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private MultiTabItemDataList(boolean noInit) {
        }

        public static MultiTabItemDataList getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public MultiTabItemDataList getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * mutable_bitField0_ records whether an ArrayList has replaced the empty default list yet,
         * so the list is only allocated when the first item arrives.
         */
        private MultiTabItemDataList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            boolean done = false;
            int mutable_bitField0_ = 0;
            try {
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        if ((mutable_bitField0_ & 1) != 1) {
                            this.multiTabItemData_ = new ArrayList();
                            mutable_bitField0_ |= 1;
                        }
                        this.multiTabItemData_.add(input.readMessage(MultiTabItemData.PARSER, extensionRegistry));
                    } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Wraps the list as read-only even when parsing failed, so the unfinished message
                // attached to the exception also cannot be changed through this list.
                if ((mutable_bitField0_ & 1) == 1) {
                    this.multiTabItemData_ = Collections.unmodifiableList(this.multiTabItemData_);
                }
                makeExtensionsImmutable();
            }
        }

        @Override
        public Parser<MultiTabItemDataList> getParserForType() {
            return PARSER;
        }

        /**
         * Returns the stored list itself, not a copy. The list-returning getter below does the
         * same.
         */
        public List<MultiTabItemData> getMultiTabItemDataList() {
            return this.multiTabItemData_;
        }

        public List<? extends MultiTabItemDataOrBuilder> getMultiTabItemDataOrBuilderList() {
            return this.multiTabItemData_;
        }

        public int getMultiTabItemDataCount() {
            return this.multiTabItemData_.size();
        }

        /**
         * Throws IndexOutOfBoundsException from List.get for any index outside 0 to count - 1.
         */
        public MultiTabItemData getMultiTabItemData(int index) {
            return this.multiTabItemData_.get(index);
        }

        public MultiTabItemDataOrBuilder getMultiTabItemDataOrBuilder(int index) {
            return this.multiTabItemData_.get(index);
        }

        private void initFields() {
            this.multiTabItemData_ = Collections.emptyList();
        }

        /**
         * Returns true for an empty list. Otherwise it checks items in order, stops at the first
         * one lacking id or name, and caches the outcome.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            for (int i = 0; i < getMultiTabItemDataCount(); i++) {
                if (!getMultiTabItemData(i).isInitialized()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        /**
         * Writes each item as field 1 with a length prefix, keeping list order.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            for (int i = 0; i < this.multiTabItemData_.size(); i++) {
                output.writeMessage(1, this.multiTabItemData_.get(i));
            }
        }

        /**
         * Each item costs one tag byte, its length varint and its own size. For example, an item
         * with id "ab" and name "c" is 4 + 3 = 7 bytes, so it adds 1 + 1 + 7 = 9.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            for (int i = 0; i < this.multiTabItemData_.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(1, this.multiTabItemData_.get(i));
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static MultiTabItemDataList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiTabItemDataList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MultiTabItemDataList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MultiTabItemDataList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MultiTabItemDataList parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static MultiTabItemDataList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static MultiTabItemDataList parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static MultiTabItemDataList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static MultiTabItemDataList parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static MultiTabItemDataList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from an empty builder that borrows the prototype's item list through mergeList,
         * without copying it.
         */
        public static Builder newBuilder(MultiTabItemDataList prototype) {
            return newBuilder().mergeList(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Bit 0 of bitField0_ means multiTabItemData_ is an ArrayList owned by this builder and
         * may be changed in place. When the bit is clear, the list may be the shared empty list or
         * one borrowed from a message, and it must be copied before any change.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<MultiTabItemDataList, Builder> implements MultiTabItemDataListOrBuilder {
            private int bitField0_;
            private List<MultiTabItemData> multiTabItemData_ = Collections.emptyList();

            @Override
            public Builder mergeFrom(MultiTabItemDataList other) {
                return mergeList(other);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Returns to the shared empty list and clears the ownership bit (-2 is ~1).
             */
            @Override
            public Builder clear() {
                super.clear();
                this.multiTabItemData_ = Collections.emptyList();
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * buildPartial makes the current list read-only and the new builder borrows it, so
             * both builders copy the list before their next add.
             */
            @Override
            public Builder clone() {
                return create().mergeList(buildPartial());
            }

            @Override
            public MultiTabItemDataList getDefaultInstanceForType() {
                return MultiTabItemDataList.getDefaultInstance();
            }

            @Override
            public MultiTabItemDataList build() {
                MultiTabItemDataList result = buildPartial();
                // Fails when any item lacks id or name. An empty list always passes.
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            /**
             * When the builder owns its list, wraps it as read-only and clears the ownership bit.
             * The message and builder then share one list, and a later addMultiTabItemData copies
             * it first instead of changing the built message.
             */
            @Override
            public MultiTabItemDataList buildPartial() {
                MultiTabItemDataList result = new MultiTabItemDataList(this);
                if ((this.bitField0_ & 1) == 1) {
                    this.multiTabItemData_ = Collections.unmodifiableList(this.multiTabItemData_);
                    this.bitField0_ &= -2;
                }
                result.multiTabItemData_ = this.multiTabItemData_;
                return result;
            }

            /**
             * An empty builder adopts other's list without copying and marks it as not owned.
             * Otherwise the list is made mutable and other's items are appended in order. Merging
             * an empty list or the default instance changes nothing.
             */
            public Builder mergeList(MultiTabItemDataList other) {
                if (other == MultiTabItemDataList.getDefaultInstance()) {
                    return this;
                }
                if (!other.multiTabItemData_.isEmpty()) {
                    if (this.multiTabItemData_.isEmpty()) {
                        this.multiTabItemData_ = other.multiTabItemData_;
                        this.bitField0_ &= -2;
                    } else {
                        ensureMultiTabItemDataIsMutable();
                        this.multiTabItemData_.addAll(other.multiTabItemData_);
                    }
                }
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Checks the same rule as the message, every item having id and name, but without
                // caching the result.
                for (int i = 0; i < getMultiTabItemDataCount(); i++) {
                    if (!getMultiTabItemData(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * Parses a whole list from the stream and merges it. On failure, the items read before
             * the error are still merged and the exception then propagates.
             */
            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                MultiTabItemDataList parsedMessage = null;
                try {
                    try {
                        parsedMessage = MultiTabItemDataList.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (MultiTabItemDataList) e.getUnfinishedMessage();
                        throw e;
                    }
                } finally {
                    if (parsedMessage != null) {
                        mergeList(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Copy-on-write: the first change made while the ownership bit is clear copies the
             * current list into a new ArrayList. Later calls do nothing until clear or
             * buildPartial drops ownership, or mergeList adopts another list.
             */
            private void ensureMultiTabItemDataIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.multiTabItemData_ = new ArrayList(this.multiTabItemData_);
                    this.bitField0_ |= 1;
                }
            }

            public int getMultiTabItemDataCount() {
                return this.multiTabItemData_.size();
            }

            public MultiTabItemData getMultiTabItemData(int index) {
                return this.multiTabItemData_.get(index);
            }

            /**
             * Rejects null with a NullPointerException from throw null and adds nothing. Items are
             * not checked for id or name until build.
             */
            public Builder addMultiTabItemData(MultiTabItemData value) {
                if (value != null) {
                    ensureMultiTabItemDataIsMutable();
                    this.multiTabItemData_.add(value);
                    return this;
                }
                throw null;
            }

            private void maybeForceBuilderInitialization() {
            }
        }
    }
}
