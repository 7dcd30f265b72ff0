package viewmodelkey;

/** A key class for view-model injection entries. */
public final class ViewModelKeyModuleB {
}
