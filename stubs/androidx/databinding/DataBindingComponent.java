// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served
// here): the component handed to generated bindings; the app declares no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
