/*
 * Lists the possible outcomes of checking a file's AIGC metadata. The outcomes are intact,
 * producer or propagator data changed (or both), metadata or its integrity data missing, or an
 * error. Each outcome carries a fixed Chinese description that getDescription returns.
 */
package com.ralsato.common_ui.utils.aiTool;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MetadataVerificationResult {

    /**
     * 元数据验证通过，生产者和传播者信息都未被修改
     */
    VERIFIED("元数据完整性验证通过"),
    
    /**
     * 检测到传播者信息被修改
     */
    PROPAGATOR_MODIFIED("检测到传播者信息已被修改"),
    
    /**
     * 检测到生产者信息被修改
     */
    METADATA_MODIFIED("检测到生产者信息已被修改"),
    
    /**
     * 检测到生产者和传播者信息都被修改
     */
    BOTH_MODIFIED("检测到生产者和传播者信息都已被修改"),
    
    /**
     * 文件中不包含AIGC元数据
     */
    NO_METADATA("文件中不包含AIGC元数据"),
    
    /**
     * 元数据中缺少完整性校验数据
     */
    NO_HASH_DATA("元数据中缺少完整性校验数据"),
    
    /**
     * 验证过程中发生错误
     */
    ERROR("验证过程中发生错误");
    
    /**
     * Built once at class initialisation from values(), so getEntries hands back the same list
     * every time, in declaration order.
     */
    private static final EnumEntries<MetadataVerificationResult> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String description;
    
    /**
     * Each constant's text is fixed here and never changes after construction.
     */
    MetadataVerificationResult(String description) {
        this.description = description;
    }

    @NotNull
    public static EnumEntries<MetadataVerificationResult> getEntries() {
        return $ENTRIES;
    }
    
    @NotNull
    public final String getDescription() {
        return description;
    }
}
