/*
 * Fixes BaseResponse's type argument to a list of VideoTutorialCategoryDto, giving category-list
 * responses a concrete class whose wildcard list also accepts subtypes.
 */
package com.ralsato.material.v2.data.remote.dto;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import app.dto.VideoTutorialCategoryDto;

@StabilityInferred(parameters = 0)
public final class MaterialCategoryListResponse extends BaseResponse<List<? extends VideoTutorialCategoryDto>> {
    public static final int STABLE_VERSION = 8;
}
