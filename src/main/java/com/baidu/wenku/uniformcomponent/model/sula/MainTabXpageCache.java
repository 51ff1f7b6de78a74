/*
 * Keeps one process-wide copy of the home tab function config, backed by a shared-preferences
 * entry, and merges each server-sent config into it. Incoming configs are first pruned by app
 * version. Their common list is then combined with the cached one so the first four items follow
 * the server and later user-added items survive if still offered; the result is saved and read
 * back. Every read through getMainTabEntity re-marks which tool and content items appear in the
 * common list. The add and remove methods edit that shared instance, save it and dispatch event
 * 122.
 */
package com.baidu.wenku.uniformcomponent.model.sula;

import android.text.TextUtils;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity.ToolsEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ObjectUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainTabXpageCache {
    /**
     * Shared in-memory copy that getMainTabEntity fills lazily from preferences. It is reset to
     * null when markSelectedTools rejects an entity lacking any of the three function lists, which
     * forces a reload on the next read.
     */
    public static MainTabXpageEntity cachedEntity = null;

    /**
     * Null input is ignored, so the cache is never wiped by it. Otherwise memory and the
     * preference key are both replaced. Event 122, with no payload, is sent only when sendEntity
     * is true, which add and remove pass and the merge path does not.
     */
    public static void saveMainTabEntity(MainTabXpageEntity entity, boolean sendEntity) {
        if (entity == null) {
            return;
        }
        cachedEntity = entity;
        SharedPreferenceCache.getDefaultInstance().putObject(
                "key_home_xpage_main_tab", cachedEntity);
        if (sendEntity) {
            Event event = new Event(122, null);
            EventDispatcher.getInstance().sendEvent(event);
        }
    }

    /**
     * Returns the shared instance itself, so callers that edit it must save it back; every call
     * refreshes the isSelected flags.
     */
    public static MainTabXpageEntity getMainTabEntity() {
        if (cachedEntity == null) {
            cachedEntity = SharedPreferenceCache.getDefaultInstance().getObject(
                    "key_home_xpage_main_tab", MainTabXpageEntity.class);
        }

        // Reassigning here means an entity missing a function list becomes null and is loaded from
        // preferences again next time.
        cachedEntity = markSelectedTools(cachedEntity);

        return cachedEntity;
    }

    /**
     * 合并xpage下发的首页功能配置与本地缓存：
     * <p>
     * 常用功能：前4个item固定取xpage下发的功能，常用功能整体最多9个；
     * <p>
     * 缓存中第4个之后的常用功能，若仍存在于新的工具或内容功能中且不在新的常用功能里，则保留并追加在后面。
     */

    public static MainTabXpageEntity mergeMainTabEntity(MainTabXpageEntity mainTabEntity) {

        // Pruning edits the incoming lists in place before any merging.
        mainTabEntity = filterByVersion(mainTabEntity);
        MainTabXpageEntity localEntity = getMainTabEntity();
        // Nothing cached yet: only the first four incoming common items are kept, so six items A
        // to F leave A, B, C, D.
        if (localEntity == null) {
            if (mainTabEntity != null && mainTabEntity.commonFunction != null
                    && mainTabEntity.commonFunction.items != null) {
                if (mainTabEntity.commonFunction.items.size() > 4) {
                    List<ToolsEntity> item = new ArrayList<>(mainTabEntity.commonFunction.items.subList(0, 4));
                    mainTabEntity.commonFunction.items = item;
                }
            }
        } else {
            if (mainTabEntity != null) {
                if (mainTabEntity.commonFunction == null || mainTabEntity.commonFunction.items == null ||
                        localEntity.commonFunction == null) {
                    // Returns without saving, so the cache stays as it was.
                    return null;
                }
                List<ToolsEntity> newList = mainTabEntity.commonFunction.items;
                List<ToolsEntity> cacheList = localEntity.commonFunction.items;
                List<ToolsEntity> integrateList = new ArrayList<>();

                // Example: incoming common A to F, cached A, B, C, D, X, E, and X offered as a
                // tool. The result starts A, B, C, D and X is appended as the incoming tool
                // instance. E is dropped because it appears in the incoming common list, even
                // though its incoming copy sat past the fourth slot and was cut.
                if (newList.size() > 4) {
                    integrateList.addAll(newList.subList(0, 4));
                    if (cacheList.size() > 4) {
                        for (int i = 4; i < cacheList.size(); i++) {
                            ToolsEntity item = findSameTitleTool(cacheList.get(i), mainTabEntity);
                            if (item != null) {
                                integrateList.add(item);
                            }
                        }
                    }
                } else {
                    // Four or fewer incoming items are all kept, and cached items from the fifth
                    // slot on are appended under the same rule.
                    integrateList.addAll(newList);
                    if (cacheList.size() > 4) {
                        for (int i = 4; i < cacheList.size(); i++) {
                            ToolsEntity item = findSameTitleTool(cacheList.get(i), mainTabEntity);
                            if (item != null) {
                                integrateList.add(item);
                            }
                        }
                    }
                }
                if (mainTabEntity.commonFunction == null) {
                    return null;
                }
                // Caps the merged list at nine; anything beyond is lost.
                if (integrateList.size() > 9) {
                    mainTabEntity.commonFunction.items = new ArrayList<>(integrateList.subList(0, 9));
                } else {
                    mainTabEntity.commonFunction.items = integrateList;
                }

            } else {
                // No incoming config: the cached one is saved back as it is.
                mainTabEntity = localEntity;
            }
        }

        // Saved without the event. The value returned comes from a fresh read, so it carries
        // updated isSelected flags, or is null if that read rejects the entity.
        saveMainTabEntity(mainTabEntity, false);

        return getMainTabEntity();
    }

    /**
     * Matches through ToolsEntity.equals, which compares only id and title. It returns the
     * instance from the new entity's tools list, else its content list, so the new icon and route
     * fields replace the cached ones. It returns null when the tool is among the first nine
     * incoming common items, is offered in neither list, or any of the three incoming lists is
     * missing.
     */
    public static ToolsEntity findSameTitleTool(ToolsEntity cacheTool, MainTabXpageEntity newEntity) {
        if (newEntity != null
                && newEntity.commonFunction != null
                && newEntity.commonFunction.items != null
                && newEntity.toolsFunction != null
                && newEntity.toolsFunction.items != null
                && newEntity.contentFunction != null
                && newEntity.contentFunction.items != null) {

            List<ToolsEntity> nineTool =
                    newEntity.commonFunction.items.size() > 9 ? new ArrayList<>(newEntity.commonFunction.items
                            .subList(0, 9)) : newEntity.commonFunction.items;

            if (nineTool.contains(cacheTool)) {
                return null;
            }

            if (newEntity.toolsFunction.items.contains(cacheTool)) {
                for (ToolsEntity temp : newEntity.toolsFunction.items) {
                    // This loop matches the same way contains does, so the matched entry is
                    // returned.
                    if (cacheTool.equals(temp)) {
                        return temp;
                    }
                }
            }

            if (newEntity.contentFunction.items.contains(cacheTool)) {
                for (ToolsEntity temp : newEntity.contentFunction.items) {
                    if (cacheTool.equals(temp)) {
                        return temp;
                    }
                }
            }
        }
        return null;

    }

    /**
     * Sets each tool and content item's isSelected to whether an item with the same id and title
     * is in the common list, and returns the same instance. If any of the three lists is missing,
     * it marks nothing and returns null.
     */
    public static MainTabXpageEntity markSelectedTools(MainTabXpageEntity mainTabXpageEntity) {
        if (mainTabXpageEntity != null && mainTabXpageEntity.commonFunction != null
                && mainTabXpageEntity.commonFunction.items != null &&
                mainTabXpageEntity.toolsFunction != null &&
                mainTabXpageEntity.contentFunction != null &&
                mainTabXpageEntity.toolsFunction.items != null &&
                mainTabXpageEntity.contentFunction.items != null) {
            List<?> homeAllowEditItems = mainTabXpageEntity.commonFunction.items;
            for (ToolsEntity item : mainTabXpageEntity.toolsFunction.items) {
                item.isSelected = homeAllowEditItems.contains(item);
            }

            for (ToolsEntity item : mainTabXpageEntity.contentFunction.items) {
                item.isSelected = homeAllowEditItems.contains(item);
            }

            return mainTabXpageEntity;

        }

        return null;
    }

    /**
     * An empty or null bound is skipped. An item is rejected when DeviceInfoUtils.compareVersion
     * puts the running app version below androidBeginVersion or above androidEndVersion, so a
     * version comparing equal to a bound passes.
     */
    public static boolean isAvailableForVersion(ToolsEntity entity) {

        String appVersion = DeviceInfoUtils.getAppVersionName(
                ServiceLocator.getInstance().getAppService().getAppContext());

        if (!TextUtils.isEmpty(entity.androidBeginVersion)
                && DeviceInfoUtils.compareVersion(appVersion, entity.androidBeginVersion) < 0) {
            return false;
        }

        if (!TextUtils.isEmpty(entity.androidEndVersion)
                && DeviceInfoUtils.compareVersion(appVersion, entity.androidEndVersion) > 0) {
            return false;
        }

        return true;
    }

    /**
     * Removes version-ineligible items from all three lists in place and returns the same entity,
     * so the lists must be mutable.
     */
    public static MainTabXpageEntity filterByVersion(MainTabXpageEntity mainTabEntity) {
        if (mainTabEntity == null) {
            return mainTabEntity;
        }

        if (mainTabEntity.commonFunction != null && mainTabEntity.commonFunction.items != null) {
            // Iterator.remove avoids the ConcurrentModificationException that removing inside a
            // for-each loop would raise.
            Iterator<ToolsEntity> iter = mainTabEntity.commonFunction.items.iterator();
            while (iter.hasNext()) {
                ToolsEntity entity = iter.next();
                if (!isAvailableForVersion(entity)) {
                    iter.remove();
                }
            }
        }

        if (mainTabEntity.toolsFunction != null && mainTabEntity.toolsFunction.items != null) {
            Iterator<ToolsEntity> iter = mainTabEntity.toolsFunction.items.iterator();
            while (iter.hasNext()) {
                ToolsEntity entity = iter.next();
                if (!isAvailableForVersion(entity)) {
                    iter.remove();
                }
            }
        }

        if (mainTabEntity.contentFunction != null && mainTabEntity.contentFunction.items != null) {
            Iterator<ToolsEntity> iter = mainTabEntity.contentFunction.items.iterator();
            while (iter.hasNext()) {
                ToolsEntity entity = iter.next();
                if (!isAvailableForVersion(entity)) {
                    iter.remove();
                }
            }
        }

        return mainTabEntity;
    }

    /**
     * Appends to the shared cached entity and saves it with the event; nothing happens when the
     * cache or its common list is absent.
     */
    public static void addCommonFunction(ToolsEntity entity) {
        MainTabXpageEntity mainTabEntity = MainTabXpageCache.getMainTabEntity();
        if (mainTabEntity != null && mainTabEntity.commonFunction != null && mainTabEntity.commonFunction.items != null) {
            // Nine is the same cap the merge applies; a full list gets a short toast instead of an
            // addition.
            if (mainTabEntity.commonFunction.items.size() >= 9) {
                // 最多9个功能
                WenkuToast.showShort(null, "\u9996\u9875\u5e38\u7528\u529f\u80fd\u5df2\u6dfb\u52a0\u81f3\u4e0a\u9650");
            } else {
                mainTabEntity.commonFunction.items.add(entity);
                MainTabXpageCache.saveMainTabEntity(mainTabEntity, true);
            }
        }
    }

    /**
     * 从用户点亮的工具栏中删除某功能
     */
    public static void removeCommonFunction(ToolsEntity item) {
        // Only positions from the fifth on are searched, so the four server-fixed items are never
        // removed here. The first match is removed and saved with the event, and the method
        // returns at once rather than looping over the shortened list.
        MainTabXpageEntity mainTabEntity = MainTabXpageCache.getMainTabEntity();
        if (mainTabEntity != null && mainTabEntity.commonFunction != null && mainTabEntity.commonFunction.items != null) {
            if (mainTabEntity.commonFunction.items.size() > 4) {
                for (int i = 4; i < mainTabEntity.commonFunction.items.size(); i++) {
                    ToolsEntity some = mainTabEntity.commonFunction.items.get(i);
                    if (ObjectUtils.isEquals(some, item)) {
                        mainTabEntity.commonFunction.items.remove(some);
                        MainTabXpageCache.saveMainTabEntity(mainTabEntity, true);
                        return;
                    }
                }
            }
        }
    }
}
