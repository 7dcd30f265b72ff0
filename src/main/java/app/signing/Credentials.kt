/*
 * Holds the access key pair, service and region used for request signing, built either directly or
 * from an AccessKey.
 */
package app.signing

import com.ralsato.common_utils.access.newAccess.AccessKey

data class Credentials(
    var accessKeyID: String,  // 访问密钥ID
    var secretAccessKey: String,  // 访问密钥密码
    var service: String = "cv",  // 服务名称，比如 cv
    var region: String = "cn-north-1"  // 默认区域，可以根据需要修改
) {

    constructor(
        accessKey: AccessKey,
        isChina: Boolean = true,
        service: String = "cv"
    ) : this(accessKey.accesskey_id, accessKey.accesskey_secret, service) {
        // A caller passing isChina = false gets the ap-singapore-1 region instead of the
        // cn-north-1 default.
        if (!isChina) {
            region = "ap-singapore-1"
        }
    }

    // The names VolcanoEngineSigner reads
    val secretKey get() = secretAccessKey
    val accessKey get() = accessKeyID
}
