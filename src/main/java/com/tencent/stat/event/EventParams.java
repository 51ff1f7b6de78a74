/*
 * Holds a custom event's id, positional args and properties. equals and hashCode let instances be
 * compared or used as keys, and toString gives a compact form.
 */
package com.tencent.stat.event;

import java.util.Arrays;
import java.util.Properties;

public class EventParams {

    public String eventId;
    public String[] args;
    public Properties properties;

    public EventParams() {
        this.properties = null;
    }

    public EventParams(String eventId, String[] args, Properties properties) {
        this.properties = null;

        this.eventId = eventId;
        this.args = args;
        this.properties = properties;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        if(!(obj instanceof EventParams)) {
            return false;
        }

        EventParams b = EventParams.class.cast(obj);
        boolean eq = this.eventId.equals(b.eventId) && Arrays.equals(this.args, b.args);
        // If this side's properties are null, the two are equal only when the other side's
        // properties are null too; otherwise Properties.equals decides.
        if(this.properties != null) {
            return eq && this.properties.equals(b.properties);
        }

        return !eq || b.properties != null ? false : true;
    }

    @Override
    public int hashCode() {
        // The fields are combined by XOR, and null fields add nothing.
        int hash = 0;
        if(this.eventId != null) {
            hash = this.eventId.hashCode();
        }

        if(this.args != null) {
            hash ^= Arrays.hashCode(this.args);
        }

        if(this.properties != null) {
            hash ^= this.properties.hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        // Example: id "e", args {"a","b"} and properties {k=v} give "e[a,b]{k=v}"; a null id
        // prints as "null".
        String str = this.eventId;

        String args = "";
        if(this.args != null) {
            // Args are joined with commas in brackets, e.g. {"a","b"} gives "[a,b]". An empty
            // array gives "[]".
            args = this.args.length > 0 ? this.args[0] : "";
            for(int i = 1; i < this.args.length; ++i) {
                args = args + "," + this.args[i];
            }
            args = "[" + args + "]";
        }

        String prop = "";
        if(this.properties != null) {
            prop = prop + this.properties.toString();
        }

        return str + (args + prop);
    }

}
