/*
 * Describes a playlist to play: play type, name, cover URL, id, size, paging values, repeat mode
 * and tracks. It crosses process boundaries as a Parcelable, which is how MediaServiceStub's
 * openPlayer and getPlayModel exchange it. The Parcel constructor and writeToParcel must handle
 * fields in the same order. desc, sourceTag and sourceType are never written, so a copy read back
 * has sourceType "1" and null desc and sourceTag. The int constructor accepts only play types 1, 3
 * or 4. Every method and constructor first consults the static $ic interceptor.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;

public class PlayModel implements Parcelable {
    public static final Parcelable.Creator<PlayModel> CREATOR;
    public static Interceptable $ic;
    public String coverUrl;
    public String desc;
    public String extra;
    public int listSize;
    public String name;
    public String playlistId;
    /**
     * Restricted to 1, 3 or 4 only on the int constructor path. The Parcel constructor takes any
     * stored int, and the no-arg constructor leaves it 0.
     */
    public int playType;
    /**
     * Starts at 0 on every plain constructor path; the Parcel path then overwrites it with the
     * stored value.
     */
    public int repeatMode;
    public String sourceTag;
    public String sourceType;
    /**
     * startPage, currentPage and totalPage are plain ints with no checks relating them to each
     * other or to listSize.
     */
    public int startPage;
    public int currentPage;
    public int totalPage;
    /**
     * May be null. A null list written by writeTypedList comes back as null from
     * createTypedArrayList.
     */
    public ArrayList<MusicTrack> tracks;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        clinit: {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(833484439,
                        "Lcom/baidu/wenku/newcontentmodule/player/service/PlayModel;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // The interceptor, if it supplied one, is already installed above. Bit 1 then
                    // stops initialization right after invokePostClinit.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(833484439,
                                "Lcom/baidu/wenku/newcontentmodule/player/service/PlayModel;");
                        // The interceptor took over class initialization, so no creator is set up here
                        CREATOR = null;
                        break clinit;
                    }
                }
            }
            // Parcel readers use this creator to rebuild a PlayModel from a parcel, for example
            // during AIDL unmarshalling, by going through the Parcel constructor.
            CREATOR = new Parcelable.Creator<PlayModel>() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable = $ic;
                    if (interceptable != null) {
                        InitContext context = TitanRuntime.newInitContext();
                        interceptable.invokeUnInit(65536, context);
                        int flag = context.flag;
                        // Bit 1 lets the interceptor run the anonymous creator's initializer body
                        // with thisArg set to this instance.
                        if ((flag & 1) != 0) {
                            int i = flag & 2;
                            context.thisArg = this;
                            interceptable.invokeInitBody(65536, context);
                        }
                    }
                }

                @Override // android.os.Parcelable.Creator
                public PlayModel[] newArray(int size) {
                    Interceptable interceptable = $ic;
                    if (interceptable != null) {
                        InterceptResult invokeI = interceptable.invokeI(1048577, this, size);
                        if (invokeI != null) {
                            return (PlayModel[]) invokeI.objValue;
                        }
                    }
                    // Creates an array of nulls of the requested size, as the Parcelable.Creator
                    // contract expects; the caller fills it in.
                    return new PlayModel[size];
                }

                @Override // android.os.Parcelable.Creator
                public PlayModel createFromParcel(Parcel source) {
                    Interceptable interceptable = $ic;
                    if (interceptable != null) {
                        InterceptResult invokeL = interceptable.invokeL(1048579, this, source);
                        if (invokeL != null) {
                            return (PlayModel) invokeL.objValue;
                        }
                    }
                    // The fields are read by the Parcel constructor in the order writeToParcel
                    // wrote them.
                    return new PlayModel(source);
                }
            };
        }
    }

    public PlayModel() {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        // These defaults are set on each plain constructor path; no other field gets a value here,
        // so strings stay null and ints stay 0.
        this.sourceType = "1";
        this.repeatMode = 0;
    }

    public PlayModel(int playListType) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{Integer.valueOf(playListType)};
            interceptable.invokeUnInit(65538, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65538, context);
                return;
            }
        }
        this.sourceType = "1";
        this.repeatMode = 0;
        // The defaults are assigned before validation. For a type outside 1, 3 or 4, setPlayType
        // throws out of the constructor, so the caller never receives the object.
        setPlayType(playListType);
    }

    public PlayModel(Parcel source) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{source};
            interceptable.invokeUnInit(65539, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65539, context);
                return;
            }
        }
        // The defaults come first; repeatMode is replaced below, while sourceType is not in the
        // parcel and keeps the string "1".
        this.sourceType = "1";
        this.repeatMode = 0;
        // The read order must match writeToParcel exactly. Reading one field out of place shifts
        // every later read and corrupts the copy.
        this.playType = source.readInt();
        this.name = source.readString();
        this.coverUrl = source.readString();
        this.playlistId = source.readString();
        this.listSize = source.readInt();
        this.extra = source.readString();
        this.currentPage = source.readInt();
        this.totalPage = source.readInt();
        this.startPage = source.readInt();
        this.repeatMode = source.readInt();
        // The tracks are rebuilt through MusicTrack.CREATOR, so MusicTrack's own read and write
        // order must also agree.
        this.tracks = source.createTypedArrayList(MusicTrack.CREATOR);
    }

    public void setName(String name2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048592, this, name2) == null) {
            this.name = name2;
        }
    }

    public String getCoverUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048580, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048589, this, coverUrl2) == null) {
            this.coverUrl = coverUrl2;
        }
    }

    public void setSourceTag(String tag) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048586, this, tag) == null) {
            this.sourceTag = tag;
        }
    }

    public void setDesc(String desc2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048591, this, desc2) == null) {
            this.desc = desc2;
        }
    }

    public void setStartPage(int startPage2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048582, this, startPage2) == null) {
            this.startPage = startPage2;
        }
    }

    public void setCurrentPage(int currentPage2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048590, this, currentPage2) == null) {
            this.currentPage = currentPage2;
        }
    }

    public void setTotalPage(int totalPage2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048583, this, totalPage2) == null) {
            this.totalPage = totalPage2;
        }
    }

    public int getListSize() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return this.listSize;
    }

    public void setListSize(int listSize2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048584, this, listSize2) == null) {
            this.listSize = listSize2;
        }
    }

    public void setRepeatMode(int mode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048585, this, mode) == null) {
            this.repeatMode = mode;
        }
    }

    public int getPlayType() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return this.playType;
    }

    private void setPlayType(int type) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(65540, this, type) == null) {
            // Only three values pass. For example, type 3 is stored, while type 2 raises a
            // RuntimeException whose message ends in playType=2.
            if (type == 1 || type == 3 || type == 4) {
                this.playType = type;
                return;
            }
            throw new RuntimeException("PlayModel playType 未知类型 playType=" + type);
        }
    }

    public String getPlaylistId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048581, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        try {
            // Returns the raw field, which is null until a value is set or parcelled in.
            return this.playlistId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setPlaylistId(String playListId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048587, this, playListId) == null) {
            // The concatenation turns a null argument into the text "null", so after this setter
            // the field is never null.
            this.playlistId = "" + playListId;
        }
    }

    public ArrayList<MusicTrack> getTracks() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048578, this);
            if (invokeV != null) {
                return (ArrayList) invokeV.objValue;
            }
        }
        // The stored list itself is returned, so changes made by the caller change this model.
        return this.tracks;
    }

    public void setTracks(ArrayList<MusicTrack> tracks2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048588, this, tracks2) == null) {
            this.tracks = tracks2;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048579, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // The model holds no file descriptors, so there are no special contents to report.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048593, this, dest, flags) == null) {
            // This order mirrors the Parcel constructor. A new field has to be added at the same
            // position in both places.
            dest.writeInt(this.playType);
            dest.writeString(this.name);
            dest.writeString(this.coverUrl);
            dest.writeString(this.playlistId);
            dest.writeInt(this.listSize);
            dest.writeString(this.extra);
            dest.writeInt(this.currentPage);
            dest.writeInt(this.totalPage);
            dest.writeInt(this.startPage);
            dest.writeInt(this.repeatMode);
            // Each MusicTrack is written by its own writeToParcel, and a null list is written as a
            // marker that reads back as null.
            dest.writeTypedList(this.tracks);
        }
    }
}
