/*
 * Two screen orientations with no code attached, told apart only by name and ordinal.
 */
package com.example.onlinestudy.base.api;

/**
 * Description :当前界面类型
 */

public enum  PageType {
    PORTRAIT,
    LANDSCAPE
}
