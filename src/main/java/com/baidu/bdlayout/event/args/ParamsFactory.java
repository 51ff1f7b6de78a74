/*
 * Builds an Integer-keyed bag of values for event payloads, filled with chained put calls.
 */
package com.baidu.bdlayout.event.args;

import java.util.Hashtable;

public final class ParamsFactory {

    public static final Params create() {
        return new Params();
    }

    public static final class Params {
        public Hashtable<Integer, Object> values;

        public Params() {
            values = new Hashtable<Integer, Object>();
        }

        public Params put(Integer key, Object value) {
            // Hashtable rejects null values, so a null is skipped rather than thrown and the chain
            // continues.
            if (value != null) {
                values.put(key, value);
            }
            return this;
        }

        public Hashtable<Integer, Object> getValues() {
            return values;
        }
    }
}
