// Stand-in for cn.com.wali.basetool.io.QHttpResponse, part of the Xiaomi wali base-tool library
// (vendor) that no registry serves: an HTTP response body.
package cn.com.wali.basetool.io;

public class QHttpResponse {
    private final byte[] body;

    public QHttpResponse(byte[] body) { this.body = body; }

    public byte[] getBody() { return body; }
}
