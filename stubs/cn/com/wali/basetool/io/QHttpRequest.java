// Stand-in for cn.com.wali.basetool.io.QHttpRequest, part of the Xiaomi wali base-tool library
// (vendor) that no registry serves: an HTTP request description.
package cn.com.wali.basetool.io;

import java.util.Map;

public class QHttpRequest {
    public enum RequestMethod { GET, POST }

    private final String url;
    private final RequestMethod method;
    private boolean cookies = true;

    private QHttpRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public static QHttpRequest create(String url, RequestMethod method, byte[] body, Map<String, String> headers) {
        return new QHttpRequest(url, method);
    }

    public void disableCookies() { cookies = false; }

    public String getUrl() { return url; }
}
