package androidx.databinding;

/**
 * The app-level mapper that the data-binding build would generate: DataBindingUtil makes it by
 * name and it merges the module's mapper with the ones that module depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new com.symelix.code.DataBinderMapperImpl());
  }
}
