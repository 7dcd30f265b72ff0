package app.signing

data class MetaData(
    var algorithm: String = "HMAC-SHA256",  // 签名算法，默认是 HMAC-SHA256
    var credentialScope: String = "",  // 凭证范围
    var signedHeaders: String = "",  // 签名时的请求头
    var date: String = "",  // 日期
    var region: String = "cn-north-1",  // 请求区域
    var service: String = "cv"  // 请求的服务名称
) {

    // 从 Credentials 取区域与服务名称，其余字段使用默认值
    constructor(credentials: Credentials) : this(
        region = credentials.region,
        service = credentials.service
    )

    // The names VolcanoEngineSigner reads
    val dateStamp get() = date
    val regionName get() = region
    val serviceName get() = service
    val headers get() = signedHeaders
    val algorithmName get() = algorithm
    val scope get() = credentialScope
}
