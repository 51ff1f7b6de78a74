/*
 * Declares an empty marker annotation, Attributes, that is kept only in source.
 */
package component.thread.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ThreadAttribute {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Attributes {
    }

}
