package app.network

import account.api.MemberService
import com.ralsato.account.netV2.ServerV2API

/** The membership subscription API, built on the account server's Retrofit. */
object ApiServiceProvider {
    val service: MemberService by lazy { ServerV2API.createRetrofit()!!.create(MemberService::class.java) }
}
