/*
 * Decides whether a device-specific workaround applies, and opens this app's page in the system
 * settings. The brand check compares DeviceManufacturer's value with a fixed set, ignoring case.
 * needsWorkaround combines that brand check with an Android version test. The three opener methods
 * all start the same intent, built by appDetailsIntent.
 */
package com.baidu.wenku.uniformcomponent.service.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DeviceQuirks {
    public static String[] restrictedBrands = {"XIAOMI", "meizu"};
    /**
     * Built from the array once when the class loads, so later changes to restrictedBrands do not
     * reach the set.
     */
    public static Set<String> restrictedBrandSet = new HashSet<>(Arrays.asList(restrictedBrands));
    public static String[] extendedBrands = {"XIAOMI", "meizu", "OPPO", "vivo"};
    public static Set<String> extendedBrandSet = new HashSet<>(Arrays.asList(extendedBrands));

    public static boolean isRestrictedBrand() {
        if (restrictedBrandSet == null) {
            return false;
        }
        // Compares each entry with equalsIgnoreCase, since a set lookup would be case-sensitive.
        // It returns true on the first match, for example "Xiaomi" against "XIAOMI", and false
        // once the iterator runs out.
        Iterator<String> it = restrictedBrandSet.iterator();
        do {
            if (!it.hasNext()) {
                return false;
            }
        } while (!it.next().equalsIgnoreCase(DeviceManufacturer.getManufacturer()));
        return true;
    }

    /**
     * True only for API levels 21 and 22.
     */
    public static boolean isAndroid5x() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * All three must hold: the caller's flag, a restricted brand and Android 5.x.
     */
    public static boolean needsWorkaround(boolean enabled) {
        return enabled && isRestrictedBrand() && isAndroid5x();
    }

    /**
     * Opens this app's details page in the system settings. A context that is no activity needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void openAppSettings(Context context) {
        Intent intent = appDetailsIntent(context);
        // Added for every context, activities included, so the settings page opens in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Same page as openAppSettings, started in the given activity's task. */
    public static void openSettingsForActivity(Activity activity) {
        activity.startActivity(appDetailsIntent(activity));
    }

    /** The app's permissions are set on its details page. */
    public static void openPermissionPage(Context context) {
        openAppSettings(context);
    }

    private static Intent appDetailsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Gives a URI of the form package:<package name>, which selects this app's details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
