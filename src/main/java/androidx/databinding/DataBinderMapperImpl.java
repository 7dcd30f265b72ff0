package androidx.databinding;

/**
 * The application's data-binding mapper, which DataBindingUtil creates (the data-binding compiler
 * writes it for the app module; it was not in the sources). It merges the app module's mapper,
 * whose collectDependencies holds every module's, and names the modules too, so that each module's
 * bindings inflate as soon as its mapper is built; names of mappers not built yet are skipped.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    for (String module : new String[] {"com.ralsato.knockout", "com.ralbenex.design", "com.ralbenex.editvideo",
        "com.ralsato.account", "com.ralsato.album", "com.ralsato.beautify", "com.ralsato.collage",
        "com.ralsato.common_base", "com.ralsato.common_ui", "com.ralsato.common_utils", "com.ralsato.cutout",
        "com.ralsato.funindividuation", "com.ralsato.graft", "com.ralsato.longpictures", "com.ralsato.material",
        "com.ralsato.selnozo", "com.ralsato.photoerase", "com.ralsato.public_component", "com.ralsato.renlelor",
        "com.huawei.hms.videoeditorkit.sdkdemo", "androidx.databinding.library.baseAdapters"}) {
      addMapper(module);
    }
  }
}
