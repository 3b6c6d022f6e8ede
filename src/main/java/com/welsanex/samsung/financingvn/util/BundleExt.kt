/*
 * Typed Bundle readers that use the class-checked getter on API 33 (TIRAMISU) and above, and the
 * deprecated untyped getter below it. On older releases the generic cast is unchecked, so a value
 * of the wrong type is not rejected here.
 */
package com.welsanex.samsung.financingvn.util

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable
import java.util.ArrayList

fun <T : Parcelable> Bundle.getParcelableExt(key: String?, clazz: Class<T>): T? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelable(key, clazz)
    else -> @Suppress("DEPRECATION") getParcelable(key) as T?
}

fun <T : Parcelable> Bundle.getParcelableArrayListExt(key: String?, clazz: Class<T>): ArrayList<T>? = when {
    // Below API 33 the element type of the list is not checked.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelableArrayList(key, clazz)
    else -> @Suppress("DEPRECATION") getParcelableArrayList(key)
}

fun <T : Serializable> Bundle.getSerializeExt(key: String?, clazz: Class<T>): T? = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getSerializable(key, clazz)
    else -> @Suppress("DEPRECATION") getSerializable(key) as T?
}
