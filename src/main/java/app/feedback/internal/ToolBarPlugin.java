/*
 * Handles the "setToolBar" bridge call by reading navbar colours, title, back button and right
 * button settings from a JSON parameter and dispatching them to the host as one ToolBarData
 * message. Other actions return false so they are left to other handlers.
 */
package app.feedback.internal;

import android.text.TextUtils;

import org.json.JSONObject;

public class ToolBarPlugin extends HybridPlugin {
    @Override
    public boolean execute(String action, String param, final PluginCallback callback) {
        if (TextUtils.equals("setToolBar", action)) {
            AliLog.logInfo("WVToolBarManager", "FeedbackAPI setToolBar " + param);
            try {
                JSONObject jsonObject = new JSONObject(param);
                // Fields absent from the JSON stay as empty strings in the ToolBarData.
                String color = "";
                String backgroundColor = "";
                String pageTitle = "";
                String canGoBack = "";
                String backCallback = "";
                String haveRightNavButton = "";
                String rightButtonContent = "";
                String rightButtonCallback = "";
                if (jsonObject.has("navbar")) {
                    JSONObject navbarObject = jsonObject.getJSONObject("navbar");
                    if (navbarObject.has("style")) {
                        JSONObject styleObject = navbarObject.getJSONObject("style");
                        if (styleObject.has("color")) {
                            color = styleObject.getString("color");
                        }
                        if (styleObject.has("backgroundColor")) {
                            backgroundColor = styleObject.getString("backgroundColor");
                        }
                    }
                }
                if (jsonObject.has("pageTitle")) {
                    pageTitle = jsonObject.getString("pageTitle");
                }
                if (jsonObject.has("canGoBack")) {
                    // Flags become the strings "true" or "false"; a callback is read only when its
                    // flag is true, and then it must be present, so {"canGoBack":true} with no
                    // backCallback throws and ends in HY_PARAM_ERR, while {"canGoBack":false}
                    // gives an empty backCallback.
                    canGoBack = jsonObject.getBoolean("canGoBack") ? "true" : "false";
                    backCallback = canGoBack.equals("true") ? jsonObject.getString("backCallback") : "";
                }
                if (jsonObject.has("haveRightNavButton")) {
                    haveRightNavButton = jsonObject.getBoolean("haveRightNavButton") ? "true" : "false";
                    rightButtonContent = haveRightNavButton.equals("true") ? jsonObject.getString("rightButtonContent") : "";
                    rightButtonCallback = haveRightNavButton.equals("true") ? jsonObject.getString("rightButtonCallback") : "";
                }
                ToolBarModel.ToolBarData toolBarData = new ToolBarModel.ToolBarData(pageTitle, canGoBack, backCallback, haveRightNavButton, rightButtonContent, rightButtonCallback, color, backgroundColor);
                // On success no result goes back through the callback; the host receives the data
                // instead.
                this.host.dispatchMessage(406, toolBarData);
            } catch (Exception e) {
                AliLog.logError("WVToolBarManager", "json parse error, the value is: " + param);
                // Any parse or type error, such as canGoBack set to a number, reports
                // HY_PARAM_ERR; the action still counts as handled.
                BridgeResult result = new BridgeResult();
                result.setError("HY_PARAM_ERR");
                callback.sendResult(result);
            }
            return true;
        }
        return false;
    }
}
