package hashing

import java.security.MessageDigest

/** MD5 of the UTF-8 text as 32 lower-case hex digits (used to name cached downloads). */
fun String.md5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
