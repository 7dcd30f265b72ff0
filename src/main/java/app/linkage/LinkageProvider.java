/*
 * Supplies a LinkageHelper and accepts a listener for clicks on child items.
 */
package app.linkage;

public interface LinkageProvider {
    LinkageHelper getLinkageHelper();
    void setChildLinkageEvent(ItemClickListener listener);
}
