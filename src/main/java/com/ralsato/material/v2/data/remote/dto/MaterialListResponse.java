/*
 * Fixes BaseResponse's type argument to a list of VideoTutorialDto, giving material-list responses
 * a concrete class that also accepts subtype elements.
 */
package com.ralsato.material.v2.data.remote.dto;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import app.dto.VideoTutorialDto;

@StabilityInferred(parameters = 0)
public final class MaterialListResponse extends BaseResponse<List<? extends VideoTutorialDto>> {
    public static final int STABLE_VERSION = 8;
}
