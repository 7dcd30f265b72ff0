/*
 * Fixes BaseResponse's type argument to BannerBeansDto, giving the banner response its own
 * concrete class.
 */
package com.ralsato.material.v2.data.remote.dto;

import androidx.compose.runtime.internal.StabilityInferred;

import app.dto.BannerBeansDto;

@StabilityInferred(parameters = 0)
public final class BannerResponse extends BaseResponse<BannerBeansDto> {
    public static final int STABLE_VERSION = 8;
}
