package com.baidu.wenku.newscanmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Entity words that the server found in the recognized text, under "bin_list".
 */
public class EntBinList implements Serializable {
    @JSONField(name = "bin_list")
    public List<EntBin> entBinList;

    /**
     * One entity word: its id, its name, and the text that matched it in the picture.
     */
    public static class EntBin implements Serializable, Parcelable {
        public static final Creator<EntBin> CREATOR = new Creator<EntBin>() {
            @Override
            public EntBin createFromParcel(Parcel in) {
                return new EntBin(in);
            }

            @Override
            public EntBin[] newArray(int size) {
                return new EntBin[size];
            }
        };

        @JSONField(name = "ent_uuid")
        public String entUuid;
        @JSONField(name = "ent_name")
        public String entName;
        @JSONField(name = "match_str")
        public String matchStr;
        /**
         * matchStr in lower case without spaces, set while matching
         */
        @JSONField(serialize = false, deserialize = false)
        public String ignoreMatch;
        /**
         * 与另一实体词名称的相似度
         */
        @JSONField(serialize = false, deserialize = false)
        public double sim;
        /**
         * 是否选中
         */
        @JSONField(serialize = false, deserialize = false)
        public boolean itemChecked;

        public EntBin() {
        }

        protected EntBin(Parcel in) {
            entUuid = in.readString();
            entName = in.readString();
            matchStr = in.readString();
            itemChecked = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(entUuid);
            dest.writeString(entName);
            dest.writeString(matchStr);
            dest.writeByte((byte) (itemChecked ? 1 : 0));
        }
    }
}
