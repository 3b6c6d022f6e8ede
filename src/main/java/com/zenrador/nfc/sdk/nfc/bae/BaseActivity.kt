/*
 * Base screen whose subclasses supply a layout id and an init hook, which onCreate applies after
 * it starts observing connectivity. A tap released outside a focused text field hides the soft
 * keyboard. onCreate also publishes a fresh loading LiveData through
 * BaseLoadingView.lvdProcessInstance, so posting true or false to it shows or dismisses this
 * activity's loading dialog.
 */
package com.zenrador.nfc.sdk.nfc.bae

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.lifecycle.MutableLiveData
import com.zenrador.nfc.sdk.nfc.util.NetworkConnection
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    @get:LayoutRes
    abstract val layoutId: Int
    abstract fun init()
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (currentFocus is EditText) {
            val w: View = currentFocus!!
            val scrcoords = IntArray(2)
            w.getLocationOnScreen(scrcoords)
            // Converts the screen-space touch into the field's parent coordinates so it can be
            // compared with left, right, top and bottom; e.g. a field at screen x 50 with left 10,
            // touched at rawX 40, gives x 0, which is left of 10 and so outside.
            val x = event.rawX + w.left - scrcoords[0]
            val y = event.rawY + w.top - scrcoords[1]
            if (event.action == MotionEvent.ACTION_UP && (x < w.left || x >= w.right || y < w.top || y > w.bottom)) {
                popKeyBord()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    private var networkConnection: NetworkConnection? = null
    /**
     * Any failure while hiding the keyboard is silently ignored.
     */
    open fun popKeyBord(){
        try {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            if (window.currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            }
        } catch (ex: Exception) {
        }
    }


    var loadingView: BaseLoadingView? = null

    /**
     * Observes the network connection, creates the view from the layout id and sets up the loading dialog
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * value of network connect
         */
        networkConnection = NetworkConnection(this).also {
            it.observe(this, { isConnect: Boolean ->
                onNetworkStatusChanged(isConnect)
            })
        }

        // Layout, init and loading setup share one guard: if setContentView or init throws, the
        // loading view and LiveData are never created, and showLoading and dismissLoading then do
        // nothing because loadingView stays null.
        AppTryCatch.tryCatch {
            setContentView(layoutId)
            init()

            loadingView = BaseLoadingView(this)
            // Each onCreate replaces the shared instance, so later posts reach only the most
            // recently created activity's observer.
            MutableLiveData<Boolean>().also {
                BaseLoadingView.lvdProcessInstance = it
            }.observe(this, { isLoading: Boolean ->
                onLoadingChanged(isLoading)
            })
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Shows the loading dialog
     */
    fun showLoading() {
        AppTryCatch.tryCatch {
            loadingView?.show()
        }
    }

    fun dismissLoading() {
        AppTryCatch.tryCatch {
            loadingView?.dismiss()
        }
    }

    /**
     * This is to observe changed whether network connection is available or not
     */
    fun onNetworkStatusChanged(isConnect: Boolean) {
        if (!isConnect) Toast.makeText(this, "Vui lòng kiểm tra lạ kết nối", Toast.LENGTH_LONG).show()
    }

    /**
     * Shows or hides the loading dialog
     * */
    fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) showLoading() else dismissLoading()
    }
}
