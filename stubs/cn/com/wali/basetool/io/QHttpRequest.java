// Stand-in for cn.com.wali.basetool.io.QHttpRequest, part of the Xiaomi wali base-tool library (vendor) that no registry serves:
// only the members that the project calls.
package cn.com.wali.basetool.io;

public class QHttpRequest {
}
