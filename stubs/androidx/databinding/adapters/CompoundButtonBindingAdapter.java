// Stand-in for the data-binding adapters library (androidx.databinding:databinding-adapters, not
// served): the CompoundButton setters that generated bindings call.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    /** Sets the state unless it is the same already (which would call the listener for nothing). */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
