package androidx.databinding;

/**
 * The binding adapters' component. The app declares no instance binding adapters, so it has no
 * members; the data binding runtime only needs the type.
 */
public interface DataBindingComponent {
}
