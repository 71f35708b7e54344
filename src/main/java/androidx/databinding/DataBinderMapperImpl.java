package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; it hands every layout lookup to the app's
 * BindingMapper and, through that, to its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new binding.BindingMapper());
    }
}
