/*
 * Receives page selection by position, and refresh requests.
 */
package app.paging;

public interface PageListener {
    void onPageSelected(int position);

    void onRefresh();
}
