package android.databinding;

/**
 * The app binds no custom adapters, so its component has no members.
 */
public interface DataBindingComponent {
}
