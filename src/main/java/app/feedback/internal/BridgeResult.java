/*
 * Collects key/value pairs for a bridge reply in a JSON object along with a status, then turns
 * them into one escaped string. Callers fill it with put, putJson, setSuccess or setError, and
 * toEscapedString writes the final status into the "ret" key.
 */
package app.feedback.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeResult {
    public static final String TAG = "y1";

    public JSONObject result = new JSONObject();
    /**
     * 0 means not yet resolved and is reported as HY_FAILED; 1 is success; -1 keeps the error text
     * that setError stored under "ret".
     */
    public int status = 0;

    public void setSuccess() {
        this.status = 1;
    }

    public void setError(String error) {
        try {
            this.result.put("ret", error);
            this.status = -1;
        } catch (JSONException e) {
            AliLog.logError(TAG, e + "");
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            try {
                this.result.put(key, value);
            } catch (JSONException e) {
                AliLog.logError(TAG, e + "");
            }
        }
    }

    public void putJson(String key, JSONObject value) {
        if (key != null && value != null) {
            try {
                this.result.put(key, value);
            } catch (JSONException e) {
                AliLog.logError(TAG, e + "");
            }
        }
    }

    public String toEscapedString() {
        try {
            if (this.status == 1) {
                this.result.put("ret", "HY_SUCCESS");
            } else if (this.status == 0) {
                this.result.put("ret", "HY_FAILED");
            }
        } catch (JSONException e) {
            AliLog.logError(TAG, e + "");
        }
        String resultString = this.result.toString();
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again; for example {"ret":"a"} becomes {\"ret\":\"a\"}.
        resultString = resultString.replace("\\", "\\\\").replace("\"", "\\\"");
        resultString = resultString.replace("\r", "\\r").replace("\n", "\\n");
        resultString = resultString.replaceAll("\t", "\\t").replace("'", "");
        return resultString;
    }
}
