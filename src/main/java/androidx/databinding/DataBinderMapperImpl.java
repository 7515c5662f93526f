/*
 * Gives data binding its root mapper, built from the app module's generated mapper, which is added
 * once in the constructor.
 */
package androidx.databinding;

/**
 * The root mapper DataBindingUtil creates (new DataBinderMapperImpl()): it merges the app module's
 * mapper, which in turn names the base-adapters library mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.tornevo.core.DataBinderMapperImpl());
  }
}
