/*
 * Singleton that exposes store function calls as suspend functions returning Result; the shared
 * await logic maps errors and shows toasts when asked. The api reference is read once, when the
 * object initialises.
 */
package com.ralsato.account.netV2.servicesV2

import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.moudle.v2.FunctionModel
import com.ralsato.account.netV2.ServerV2API

object FunServicesV2: AccountServicesV2() {
    val api = ServerV2API.storeApi
    suspend fun consumeFunction(functionName:String, showError:Boolean = true): Result<BaseModel> {
        return awaitObservableResult(api.invokeFunction(functionName),
            showError)
    }

    suspend fun getFunction(functionName:String, showError:Boolean = true): Result<FunctionModel> {
        return awaitObservableResult(api.queryFunction(functionName),
            showError)
    }
}
