package com.ralsato.account.v2.mem.data;

import com.ralsato.account.moudle.v2.ProductDataV2;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import annotations.NotNull;
import annotations.Nullable2;

/**
 * 商品数据远程数据源接口
 */
public interface ProductRemoteSource {

    /**
     * 获取所有商品数据
     * 
     * @return 所有商品数据列表
     */
    @Nullable2
    Object fetchAllProducts(@NotNull Continuation<? super Result<? extends List<ProductDataV2>>> continuation);

    /**
     * 根据类型获取商品数据
     * 
     * @param type 商品类型
     * @return 商品数据列表
     */
    @Nullable2
    Object fetchProductsByType(int type, @NotNull Continuation<? super Result<? extends List<ProductDataV2>>> continuation);

    /**
     * 根据ID获取商品数据
     * @param ids 商品ID列表
     * @return  商品数据列表
     */
    @Nullable2
    Object fetchProductsByIds(@NotNull List<String> ids, @NotNull Continuation<? super Result<? extends List<ProductDataV2>>> continuation);
    
}
