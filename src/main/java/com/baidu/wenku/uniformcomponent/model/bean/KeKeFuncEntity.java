/*
 * Holds one skill entry as public fields: id, icon, name, display priority and a nullable type.
 * The one-argument constructor stores only skillName and the no-argument one sets nothing, so
 * every other field stays null until assigned; when the static $ic is set, either constructor may
 * hand its body to it instead.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class KeKeFuncEntity {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public KeKeFuncEntity(String skillName) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{skillName};
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        // Skipped when $ic takes over construction, which leaves skillName null.
        this.skillName = skillName;
    }

    public KeKeFuncEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    /**
     * 技能id
     */
    public String skillId;

    /**
     * 技能图标
     */
    public String skillIcon;

    /**
     * 技能名称
     */
    public String skillName;

    /**
     * 当前技能在前端显示的优先级
     */
    public String skillPriority;

    /**
     * Boxed Integer, so it reads as null when no type is assigned, unlike an int which would read
     * as 0.
     */
    public Integer skillType;


}
