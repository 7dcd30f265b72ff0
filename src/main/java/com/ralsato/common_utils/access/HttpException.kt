package com.ralsato.common_utils.access

import java.io.IOException
import okhttp3.Response

/** A request that came back without success (non-2xx status or no body). */
class HttpException(val response: Response) : IOException("HTTP ${response.code} ${response.message}")
