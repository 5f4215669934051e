/*
 * Gives the merged mapper one child, the app package's own mapper, added once when this is
 * constructed.
 */
package androidx.databinding;

/**
 * The app's entry into data binding: DataBindingUtil asks this mapper, which holds the app's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obmetra.panorama.DataBinderMapperImpl());
    }
}
