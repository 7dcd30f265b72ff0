/*
 * Checks VolcanoEngineSigner.signFormRequest on a two-field form body. The X-Content-Sha256 header
 * must equal the SHA-256 hex of the sorted "name=value" pairs joined with "&". The Authorization
 * header must name the access key id, the request's date, the cn-north-1/cv/request scope and four
 * signed headers, and end in a 64-character hex signature.
 */
package com.ralsato.common_utils.volcanoEngine

import app.signing.Credentials
import com.ralsato.common_utils.volcanoEngine.bean.RequestParameter
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A form request is hashed over its sorted "name=value&..." pairs and signed with its date's credential scope. */
class VolcanoEngineSignerTest {

    @Test
    fun formRequestIsSignedOverSortedPairs() {
        // The fields are added out of order; in code-point order 'A' (65) sorts before 'b' (98),
        // which gives "A=1&b=2".
        val body = FormBody.Builder().add("b", "2").add("A", "1").build()
        val headers = VolcanoEngineSigner.signFormRequest(RequestParameter(true), Credentials("id", "secret"), body)
        // The first eight characters of X-Date are the date used in the credential scope.
        val date = headers.getValue("X-Date").substring(0, 8)
        assertEquals(EncodingUtils.sha256Hex("A=1&b=2"), headers["X-Content-Sha256"])
        // Sixty-four lowercase hex digits are the 32-byte HMAC-SHA256 output.
        assertTrue(
            headers.getValue("Authorization").matches(
                Regex("HMAC-SHA256 Credential=id/$date/cn-north-1/cv/request, SignedHeaders=content-type;host;x-content-sha256;x-date, Signature=[0-9a-f]{64}")
            )
        )
    }
}
