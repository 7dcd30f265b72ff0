package com.ralsato.account.v2.mem.data;

import com.ralsato.account.moudle.v2.ProductDataV2;

import java.util.List;

import annotations.NotNull;

/**
 * 商品缓存接口
 */
public interface ProductCache {
    
    /**
     * 获取指定类型的商品数据
     * 
     * @param type 商品类型
     * @return 商品数据列表
     */
    @NotNull
    List<ProductDataV2> getProducts(int type);

    /**
     * 获取指定ID的商品数据
     *
     * @param productIds 商品ID列表
     * @return 商品数据列表
     */
    @NotNull
    List<ProductDataV2> getProductsByIds(@NotNull List<String> productIds);

    /**
     * 缓存指定类型的商品数据
     * 
     * @param type 商品类型
     * @param products 商品数据列表
     */
    void putProducts(int type, @NotNull List<? extends ProductDataV2> products);
    
    /**
     * 添加或更新商品数据
     * 
     * @param products 商品数据列表
     */
    void addProducts(@NotNull List<? extends ProductDataV2> products);
    
    /**
     * 清除所有缓存
     */
    void clearProducts();
    
    /**
     * 检查是否有缓存数据
     * 
     * @return true 如果有缓存数据
     */
    boolean hasCachedProducts();
}
