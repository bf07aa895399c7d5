package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up by this name; as the data-binding compiler writes it, it
 * hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.raltavo.escmobile.DataBinderMapperImpl());
  }
}
