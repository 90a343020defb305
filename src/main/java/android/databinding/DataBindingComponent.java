package android.databinding;

/**
 * The app's binding component: the layouts here use no instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
