/*
 * Stand-in for ZLoading (com.zyao89.view.zloading.Z_TYPE): the loading animation kinds. Only the
 * kind the app uses is provided; DOUBLE_CIRCLE is two arcs turning in opposite directions.
 */
package com.zyao89.view.zloading;

public enum Z_TYPE {
    DOUBLE_CIRCLE
}
