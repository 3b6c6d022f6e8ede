/*
 * The app's data-binding mapper, which the data-binding compiler generates in an app build: it
 * merges the mappers of the modules that hold data-binding layouts (the app's, which adds the SDK's).
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.welsanex.samsung.financingvn.DataBinderMapperImpl());
    }
}
