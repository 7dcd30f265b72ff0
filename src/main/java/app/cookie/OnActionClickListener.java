package app.cookie;

/** 
 *  The listener assigned to the action of the CookieBar
 */
public interface OnActionClickListener {

    /** 
     * Called when the action view is clicked
     */
    void onActionClick();

}
