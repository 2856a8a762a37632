package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates by name. It hands every layout on to the app's
 * own mapper, which in turn collects the adapters library's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.solvafen.beatbox.DataBinderMapperImpl());
  }
}
