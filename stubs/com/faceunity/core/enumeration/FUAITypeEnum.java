// Stands in for the FaceUnity SDK's AI model type enumeration.
package com.faceunity.core.enumeration;

public enum FUAITypeEnum { FUAITYPE_FACEPROCESSOR }
