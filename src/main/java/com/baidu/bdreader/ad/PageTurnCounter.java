/*
 * Counts page turns toward an ad trigger point, stepping up or down by flip direction.
 */
package com.baidu.bdreader.ad;

/**
 * 翻页计数器, 每次翻页根据方向进行加减操作, 计数绝对值达到翻页限制时返回标志
 * 调用 reset 后计数、启用标志和额外次数恢复为初始值
 */
public class PageTurnCounter {

    public static PageTurnCounter instance;

    // 周期阈值
    public int threshold;
    // 当前周期内翻页计数器
    public int turnCount;
    // 翻页事件限制, 间隔 > 2 时为 间隔 - 2, 且不小于 1
    public int flipLimit ;
    public boolean enabled;
    // 未启用时额外允许触发的次数
    public int bonusCount;

    private PageTurnCounter() {
        threshold = 10; // 初始默认值为10
        turnCount = 0;
        flipLimit = 0;  // 规则详见上面设置赋值区
        enabled = true;
        bonusCount = 0;
    }

    public static PageTurnCounter getInstance() {
        if (instance == null) {
            instance = new PageTurnCounter();
        }
        return instance;
    }

    /**
     * 设置周期，并清空计数。
     *
     * @param counter
     *            用于控制的计数
     */
    public void setThreshold(int counter) {
        this.threshold = counter;
        turnCount = 0;
        // Example: counter 10 gives 10 - 2 = 8; counter 3 gives 1; counter 2 or 0 gives 0, which
        // is raised to 1.
        flipLimit = counter > 2 ? counter - 2 : 0;
        flipLimit = flipLimit > 1 ? flipLimit : 1;
    }

    /**
     * 设置周期，填写0时，设置为 5
     *
     * @param counter
     *            用于控制周期的计数器
     */
    public void setThresholdWithDefault(int counter) {
        // A counter of 5 likewise comes from a stored 0, so flipLimit is 5 - 2 = 3; unlike
        // setThreshold, turnCount is left as it was.
        this.threshold = counter !=0 ? counter : 5;
        flipLimit = threshold > 2 ? threshold - 2 : 0;
        flipLimit = flipLimit > 1 ? flipLimit : 1;
    }

    /**
     * 是否达到触发条件
     */
    public boolean isThresholdReached(int pageIndex) {
        // Uses the absolute count, so backward turns reach the threshold as well; pageIndex does
        // not affect the result.
        return Math.abs(turnCount) >= threshold;
    }

    /**
     * 通知翻页已发生。
     *
     * @param flipType 为 2 时计数加一, 否则减一
     * @return 是否可以触发广告
     */
    public boolean onPageTurn(int flipType) {
        if (flipType == 2) {
            turnCount++;
        } else {
            turnCount--;
        }
        // 判断是否达到翻页限制, 使用绝对值判断
        if (Math.abs(turnCount) == flipLimit) {
            return true;
        }
        // While disabled, one turn returns true through the bonus; the next turn resets the
        // counter and re-enables it, returning false.
        if (!enabled) {
            if (bonusCount < 1) {
                bonusCount++;
                return true;
            } else {
                this.reset();
            }
        }
        return false;
    }

    /**
     * 重置计数器
     */
    public void reset() {
        // Threshold and flipLimit are kept, so the current period carries on from a count of zero.
        turnCount = 0;
        enabled = true;
        bonusCount = 0;
    }

    /**
     * 设置启用标志
     *
     * @param enabled
     *            是否启用
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
