package componentdefs;

/** A component definition named in AppComponent's defineComponentDeps. */
public final class ViewWithFragmentDefine {
}
