// Stands in for the FaceUnity SDK's logger levels.
package com.faceunity.core.utils;

public class FULogger {
    public enum LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, OFF }
}
