/*
 * Wraps a QueryUseCase so callers invoke this use case with a ProductSelection and get its Result
 * of member products.
 */
package com.ralsato.account.v2.mem.domain.usecase

import app.member.product.MemberProduct
import app.member.product.ProductSelection
import usecase.QueryUseCase

/**
 * 成员支付产品查询用例
 */
class GetProductsUseCase(private val repository: QueryUseCase) {

    suspend operator fun invoke(productSelection: ProductSelection): Result<List<MemberProduct>> {
        return repository.query(productSelection)
    }
}
