/*
 * DefaultActivity using the activity_main layout, set after super.onCreate so the lazy toolbar can
 * find it.
 */
package com.welsanex.samsung.financingvn

import android.os.Bundle

class MainActivity : DefaultActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
