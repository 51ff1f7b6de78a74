// Stand-in for the data-binding runtime: the component the data-binding compiler generates for
// the app's instance binding adapters. The app has none, so it holds nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
