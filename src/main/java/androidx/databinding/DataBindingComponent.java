package androidx.databinding;

/**
 * The binding component that Android's data-binding tools generate for the app: it declares one
 * getter per class holding instance (non-static) binding adapters. This app's layouts use none, so it
 * is empty, and a null component is always enough.
 */
public interface DataBindingComponent {
}
