// Stands in for the ad SDK's dazzle config (com.baidu.searchbox.ad.dazzle.model.DazzleConfig): the
// point of the last touch on the feed list, kept for an ad's click report; no ad reads it here.
package com.baidu.searchbox.ad.dazzle.model;

import android.graphics.Point;

public class DazzleConfig {
    public static Point clickPoint;
}
