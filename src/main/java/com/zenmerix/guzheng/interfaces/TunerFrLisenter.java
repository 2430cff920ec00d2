/*
 * One-method callback; the implementer carries out the permission request.
 */
package com.zenmerix.guzheng.interfaces;

/**
 * 调音页面请求录音权限的回调
 */
public interface TunerFrLisenter {
    void initPermission();
}
