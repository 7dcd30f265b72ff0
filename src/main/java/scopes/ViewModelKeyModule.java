package scopes;

/** A key class for view-model injection entries. */
public final class ViewModelKeyModule {
}
