/*
 * Holds the app-wide ObjectBox store, built by init from the application context; reading boxStore
 * before init throws.
 */
package com.welsanex.samsung.financingvn.database

import android.content.Context

import com.welsanex.samsung.financingvn.MyObjectBox

import io.objectbox.BoxStore

object ObjectBox {
    lateinit var boxStore: BoxStore
        private set

    fun init(context: Context) {
        boxStore = MyObjectBox.builder()
                .androidContext(context.applicationContext)
                .build()
    }

}
