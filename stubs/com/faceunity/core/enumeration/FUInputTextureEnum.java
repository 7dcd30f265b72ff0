// Stands in for the FaceUnity SDK's input texture type enumeration.
package com.faceunity.core.enumeration;

public enum FUInputTextureEnum { FU_ADM_FLAG_COMMON_TEXTURE, FU_ADM_FLAG_EXTERNAL_OES_TEXTURE }
