package com.ralsato.account.v2.mem.data;

import com.ralsato.account.moudle.v2.ProductDataV2;

import java.util.List;

import kotlin.coroutines.Continuation;

import annotations.NotNull;
import annotations.Nullable2;

/**
 * 商品数据处理器接口
 */
public interface ProductProcessor {
    
    /**
     * 处理商品数据
     * 
     * @param products 原始商品数据
     * @return 处理后的商品数据
     */
    @Nullable2
    Object processProducts(@NotNull List<ProductDataV2> products, @NotNull Continuation<? super List<ProductDataV2>> continuation);
}
