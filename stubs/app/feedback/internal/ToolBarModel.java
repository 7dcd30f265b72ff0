// Stand-in for the Aliyun feedback SDK (not served by any registry): the tool bar settings that a page sends.
package app.feedback.internal;

public class ToolBarModel {
    public static class ToolBarData {
        public final String[] values;

        public ToolBarData(String pageTitle, String canGoBack, String backCallback, String haveRightNavButton,
                           String rightButtonContent, String rightButtonCallback, String color, String backgroundColor) {
            values = new String[]{pageTitle, canGoBack, backCallback, haveRightNavButton, rightButtonContent,
                    rightButtonCallback, color, backgroundColor};
        }
    }
}
