// Stands in for the FaceUnity SDK's texture transform enumeration.
package com.faceunity.core.enumeration;

public enum FUTransformMatrixEnum { CCROT0, CCROT0_FLIPVERTICAL }
