package android.databinding;

/**
 * Generated per app by the data-binding compiler; empty because no binding adapter of this app
 * takes a component.
 */
public interface DataBindingComponent {
}
