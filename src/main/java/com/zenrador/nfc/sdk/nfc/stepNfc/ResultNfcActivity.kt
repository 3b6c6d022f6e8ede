/*
 * Shows the personalization data and photo passed in through intent extras and reports the outcome
 * of the result request made through ResultViewModel. onCreate fills the views, then starts the
 * view model, posts the result and observes its four LiveData streams. Non-empty messages open a
 * dialog and set ckSuccess to true; non-empty error messages go to CustomSdk.errorCallback and set
 * ckSuccess to false; a success code of 200 posts the result again. The submit button ends up
 * closing the screen.
 */
package com.zenrador.nfc.sdk.nfc.stepNfc

import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.welsanex.samsung.financingvn.R
import com.zenrador.nfc.sdk.nfc.bae.BaseActivity
import com.zenrador.nfc.sdk.nfc.stepNfc.model.CardRawObject
import com.zenrador.nfc.sdk.nfc.stepNfc.model.PersonalizationData
import com.zenrador.nfc.sdk.nfc.util.CustomSdk
import com.zenrador.nfc.sdk.nfc.util.ImageBase64

class ResultNfcActivity : BaseActivity() {

    /**
     * Handlers live in the companion and take the activity explicitly; each message handler
     * ignores an empty string.
     */
    private companion object {
        private fun notifyErrorCallback(activity: ResultNfcActivity, message: String){
            if (message == ""){
                return
            }
            val errorCallback = CustomSdk.errorCallback
            errorCallback?.invoke(message)

            activity.ckSuccess = false
        }

        private fun showMessageDialog(activity: ResultNfcActivity, message: String){
            if (message == ""){
                return
            }
            try {
                val builder = AlertDialog.Builder(activity)
                builder.run {
                    setTitle("Thông báo")
                    setMessage(message)
                    setNegativeButton("Đồng ý") { dialog, _ -> dialog.dismiss() }
                    setCancelable(true)
                }
                val dialog = builder.create()
                dialog.show()
            }
            catch (ex: Exception) {
            }
            // ckSuccess becomes true even if building or showing the dialog throws, because that
            // exception is swallowed above.
            activity.ckSuccess = true
        }

        private fun onSuccessCodeChanged(activity: ResultNfcActivity, successCode: Int?){
            // Only exactly 200 triggers another postResult; null or any other code is ignored.
            if (successCode == 200) {
                activity.viewModel.postResult()
            }
        }

        private fun onErrorMessageChanged(activity: ResultNfcActivity, errorMessage: String){
            if (errorMessage == ""){
                return
            }
            val errorCallback = CustomSdk.errorCallback
            errorCallback?.invoke(errorMessage)
            activity.ckSuccess = false
        }

        private fun onBackClicked(activity: ResultNfcActivity, view: View){
            activity.finish()
        }

        private fun onSubmitClicked(view: View){
            // do nothing
        }
    }


    var ckSuccess = false
    val KEY_PHOTO = "photo"
    var cardRawObject: CardRawObject? = null
    var processId = -1
    override val layoutId: Int
        get() = R.layout.activity_result_nfc
    lateinit var viewModel: ResultViewModel
    var personalizationData: PersonalizationData? = null

    override fun init() {
    }

    private fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the layout again after BaseActivity.onCreate has already set it, replacing that
        // view tree before the views below are looked up.
        setContentView(layoutId)
        processId = intent.getIntExtra("processId", -1)
        personalizationData =
            intent.getSerializableExtra("personalizationData") as PersonalizationData?
        cardRawObject = intent.getSerializableExtra("cardRawObject") as CardRawObject?
        val image : Bitmap = ImageBase64.decodeToBase64(intent.getStringExtra(KEY_PHOTO))

        // This no-op listener is replaced at the end of onCreate, since setOnClickListener keeps
        // only the last listener.
        findViewById<View>(R.id.btnSubmit)!!.setOnClickListener { view -> onSubmitClicked(view) }

        findViewById<ImageView>(R.id.logo)!!.setImageBitmap(image)

        // Each !! below requires the personalizationData extra; without it onCreate throws
        // NullPointerException at this line.
        findViewById<TextView>(R.id.cmnd)!!.text = personalizationData!!.citizenID
        findViewById<TextView>(R.id.Hovaten)!!.text = personalizationData!!.fullName
        findViewById<TextView>(R.id.GioiTinh)!!.text = personalizationData!!.gender
        findViewById<TextView>(R.id.ngaySinh)!!.text = personalizationData!!.birthday

        findViewById<TextView>(R.id.QuocTich)!!.text = personalizationData!!.countryName
        findViewById<TextView>(R.id.Quequan)!!.text = personalizationData!!.placeOfOrigin

        findViewById<TextView>(R.id.noiThuongtru)!!.text = personalizationData!!.placeOfResidence
        findViewById<TextView>(R.id.giaTriDen)!!.text = personalizationData!!.expiredDate
        findViewById<TextView>(R.id.ddNhanDang)!!.text = personalizationData!!.personalIdentification
        findViewById<TextView>(R.id.ngayCap)!!.text = personalizationData!!.issuanceDate


        viewModel = ViewModelProvider(this)[ResultViewModel::class.java]
        viewModel.init()
        // postResult is called once here unconditionally; onSuccessCodeChanged may call it again
        // when the success code becomes 200.
        viewModel.postResult()
        initView()
        // ckSuccess is reset before the observers are attached, so only values delivered by the
        // LiveData streams change it.
        ckSuccess = false
        listenLiveData()
        // Final button behaviour: tapping it finishes the activity.
        findViewById<View>(R.id.btnSubmit)!!.setOnClickListener { view -> onBackClicked(this, view) }
    }

    private fun listenLiveData() {
        viewModel.message.observe(this) { message -> showMessageDialog(this, message) }
        viewModel.errorMessage.observe(this) { errorMessage -> onErrorMessageChanged(this, errorMessage) }
        viewModel.successObserver.observe(this) { successCode -> onSuccessCodeChanged(this, successCode) }
        // errMessage is handled the same way as errorMessage: non-empty text goes to the error
        // callback and clears ckSuccess.
        viewModel.errMessage.observe(this) { message -> notifyErrorCallback(this, message) }
    }

    private fun exit() {
    }

}
