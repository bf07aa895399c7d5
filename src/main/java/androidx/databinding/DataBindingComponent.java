package androidx.databinding;

/**
 * What the data-binding compiler generates for this app: its binding adapters are all static, so
 * a component has nothing to provide.
 */
public interface DataBindingComponent {
}
