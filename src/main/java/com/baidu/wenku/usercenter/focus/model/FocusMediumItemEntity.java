/*
 * Holds one item of a followed-author list as strings: author id, name and icon, an article title,
 * an id, a last id and a subscribe status. fastjson's JSONField annotations map the snake-case
 * JSON keys onto these fields. Every constructor, getter and setter first checks the shared static
 * interceptor $ic. When it is null, each member just reads or writes its field. When it is set,
 * each member passes it a fixed integer key of its own, plus the instance or arguments, and a
 * non-null result replaces the plain behaviour.
 */
package com.baidu.wenku.usercenter.focus.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class FocusMediumItemEntity implements Serializable {
    /**
     * This is shared by all instances, and null means every member falls through to plain field
     * access.
     */
    public static Interceptable $ic;
    /**
     * Marked transient, so Java serialization leaves it out of the saved form.
     */
    public transient FieldHolder $fh;
    @JSONField(name = "author_icon")
    public String authorIcon;
    @JSONField(name = "author_id")
    public String authorId;
    @JSONField(name = "author_name")
    public String authorName;
    @JSONField(name = "article_title")
    public String articleTitle;
    /**
     * It has no JSONField annotation, so it binds to a JSON key named id.
     */
    public String id;
    @JSONField(name = "last_id")
    public String lastId;
    @JSONField(name = "subscribe_status")
    public String subscribeStatus;

    public FocusMediumItemEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // If the interceptor sets bit 1 of the returned flag, the body goes to invokeInitBody
            // with this instance and the constructor returns at once. Otherwise construction
            // continues, which here does nothing more.
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public FocusMediumItemEntity(String id, String authorId, String subscribeStatus, String authorName, String authorIcon, String articleTitle, String lastId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            // The arguments are packed in parameter order, index 0 for id through 6 for lastId, so
            // an interceptor reads them by position.
            Object[] initArgs = new Object[7];
            newInitContext.initArgs = initArgs;
            initArgs[0] = id;
            initArgs[1] = authorId;
            initArgs[2] = subscribeStatus;
            initArgs[3] = authorName;
            initArgs[4] = authorIcon;
            initArgs[5] = articleTitle;
            initArgs[6] = lastId;
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            // When bit 1 is set, the early return skips every field assignment below, so the
            // fields are assigned here only when the bit is clear or no interceptor exists.
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        this.id = id;
        this.authorId = authorId;
        this.subscribeStatus = subscribeStatus;
        this.authorName = authorName;
        this.authorIcon = authorIcon;
        this.articleTitle = articleTitle;
        this.lastId = lastId;
    }

    public String getId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null InterceptResult wins and its objValue is cast to String. A null result
            // falls back to the field, and every getter below follows the same rule.
            InterceptResult result = interceptable.invokeV(1048580, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return this.id;
    }

    public void setId(String id) {
        Interceptable interceptable = $ic;
        // The short-circuit calls invokeL only when an interceptor exists. The field is written
        // only if there is none or it returns null, so a non-null result discards the write. Each
        // setter below follows this rule.
        if (interceptable == null || interceptable.invokeL(1048587, this, id) == null) {
            this.id = id;
        }
    }

    public String getAuthorId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return this.authorId;
    }

    public void setAuthorId(String authorId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048585, this, authorId) == null) {
            this.authorId = authorId;
        }
    }

    /**
     * The status is kept as a string, so callers compare its text rather than a flag or number.
     */
    public String getSubscribeStatus() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048582, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return this.subscribeStatus;
    }

    public void setSubscribeStatus(String subscribeStatus) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048589, this, subscribeStatus) == null) {
            this.subscribeStatus = subscribeStatus;
        }
    }

    /**
     * The getter keys run from 1048576 to 1048582 and the setter keys from 1048583 to 1048589, one
     * per member. The two constructors use 65536 and 65537.
     */
    public String getAuthorName() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048579, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return this.authorName;
    }

    public void setAuthorName(String authorName) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048586, this, authorName) == null) {
            this.authorName = authorName;
        }
    }

    public String getAuthorIcon() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return this.authorIcon;
    }

    public void setAuthorIcon(String authorIcon) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048584, this, authorIcon) == null) {
            this.authorIcon = authorIcon;
        }
    }

    public String getArticleTitle() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return this.articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048583, this, articleTitle) == null) {
            this.articleTitle = articleTitle;
        }
    }

    /**
     * Like the other getters, a non-null interceptor result hides the stored lastId.
     */
    public String getLastId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048581, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return this.lastId;
    }

    /**
     * As with every setter, a non-null interceptor result leaves lastId unchanged.
     */
    public void setLastId(String lastId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048588, this, lastId) == null) {
            this.lastId = lastId;
        }
    }
}
