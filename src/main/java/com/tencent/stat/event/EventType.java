package com.tencent.stat.event;

/**
 * Kind of a statistics event; getValue() is what BaseEvent writes as "et". The numbers are this
 * build's own: no statistics server reads them here.
 */
public enum EventType {
    SESSION_ENV(1),
    CUSTOM(2),
    ERROR(3),
    ADDITION(4),
    MONITOR_STAT(5),
    MTA_GAME_USER(6);

    private final int value;

    EventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
