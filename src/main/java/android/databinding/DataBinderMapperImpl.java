package android.databinding;

/**
 * The mapper the data-binding library loads by name: it adds the app's own mapper.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dorsavo.grabit.DataBinderMapperImpl());
    }
}
