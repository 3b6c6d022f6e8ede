/*
 * Runs an activation screen where the user sets and server-checks a numeric PIN, accepts an
 * agreement and completes an e-signature step, then sends the PIN and moves to a success screen. A
 * PIN first passes the local checks in isValidPassword and the server check in checkPassword,
 * which stores it in passwordPin. Submit calls submit, which leads to generateSign: it either
 * opens a web view on a signing link or polls. The web view result, or a ready transaction, starts
 * onEsignResponseDoSignStatusLooping, which polls until SUCCESS and then calls setPassword. All
 * polling runs through one main-looper Handler whose pending messages are saved in onPause and
 * replayed in onResume. A five-minute cooldown, stored in DbManager per application id, keeps the
 * submit button disabled after a fresh signing request.
 */
package com.welsanex.samsung.financingvn.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.MutableLiveData
import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.track
import com.welsanex.samsung.financingvn.bean.EsignProvider
import com.welsanex.samsung.financingvn.bean.LoanStatusResponse
import com.welsanex.samsung.financingvn.bean.SetPasswordRequest
import com.welsanex.samsung.financingvn.bean.Status
import com.welsanex.samsung.financingvn.bean.TPSignStatus
import com.welsanex.samsung.financingvn.database.DbManager
import com.welsanex.samsung.financingvn.databinding.FragmentActivationTpbankBinding
import com.welsanex.samsung.financingvn.dialog.KycWaitCustomTextDialogFragment
import com.welsanex.samsung.financingvn.dialog.KycWaitDialogFragment
import com.welsanex.samsung.financingvn.util.PasswordStatus
import com.welsanex.samsung.financingvn.util.Util
import com.welsanex.samsung.financingvn.util.encodeBase64
import com.welsanex.samsung.financingvn.util.getParcelableExt
import com.welsanex.samsung.financingvn.util.shake
import com.welsanex.samsung.financingvn.util.showError
import com.welsanex.samsung.financingvn.util.showSnackBar
import com.welsanex.samsung.financingvn.viewmodel.RegistrationViewModel
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

/**
 * trxInProgress comes from the constructor, so it is false when the system recreates the fragment
 * through the no-argument constructor. restoredTrxInProgress keeps the flag across recreation. The
 * class is its own Handler.Callback for the polling messages and its own FragmentResultListener
 * for the e-sign web view result.
 */
class ActivationTpBankFragment(val trxInProgress: Boolean = false) : DefaultFragment(),
    Handler.Callback, FragmentResultListener {

    /**
     * Holds the binding only between onCreateView and onDestroyView. dataBinding throws a
     * NullPointerException if it is read outside that window, which is why handleMessage and
     * setPassword check view first.
     */
    private var _dataBinding: FragmentActivationTpbankBinding? = null
    private val dataBinding get() = _dataBinding!!

    /**
     * Every delayed poll and UI tick is posted here and ends up in handleMessage on the main
     * thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper(), this)

    /**
     * Built on first access from viewModelProvidersActivity. It supplies the mobile number,
     * application id and transaction id, and every network call this screen makes goes through it.
     */
    val registrationViewModel by lazy {
        viewModelProvidersActivity.get(RegistrationViewModel::class.java)
    }

    val time = System.currentTimeMillis()
    /**
     * Observed in onViewCreated to colour the four PIN rule icons. It is set to WEAK_DOB when the
     * server rejects the PIN with the date-of-birth error code.
     */
    val passwordStatusLiveData = MutableLiveData<PasswordStatus>(null)
    val passwordErrorLiveData = MutableLiveData<String>(null)

    var mobileNumber: String = ""
    /**
     * Stays null until checkPassword succeeds. A non-null value collapses the PIN inputs in
     * checkSetPinEnableUI and is the PIN that setPassword encodes and sends. Submit refuses to
     * proceed while it is null or empty.
     */
    var passwordPin: String? = null
    var showloading = true

    var alreadyStartOtpTimer = false
    /**
     * Start of the five-minute cooldown. It is cached here, read from DbManager under
     * "setOtpStartDate_" plus the application id when null, and written back when a new cooldown
     * starts. Null means no cooldown applies.
     */
    var setOtpStartDate: Date? = null
    var resendOtpTime: Long = 0

    var kycWaitDialogFragment: KycWaitDialogFragment? = null

    /**
     * Non-null exactly while this screen believes its wait dialog is showing. showTpBankWaitDialog
     * uses it as a guard so dialogs never stack, and hideTpBankWaitDialog clears it.
     */
    var kycWaitTpBankDialogFragment: KycWaitCustomTextDialogFragment? = null

    var checkPasswordFinished = false
    /**
     * Last status returned by the polling sign-status call. It chooses the wait-dialog text in
     * both onEsignResponseDoSignStatusLooping and submit, and the PIN box description. Only the
     * looping method assigns it; submit reads it but never updates it.
     */
    var esignStatus: Int? = null
    /**
     * Set by submit on any successful response and consumed once by the ALLOW branch of the
     * looping method. This way the cooldown starts only after the user has actually pressed
     * Submit.
     */
    var generateNewStartTime: Boolean = false

    private var restoredTrxInProgress = false
    /**
     * A set, so a code that was queued or delivered several times while paused is replayed only
     * once.
     */
    private val pausedMessages = mutableSetOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the in-progress flag written by onSaveInstanceState, so a recreated fragment
        // resumes transaction polling even though its constructor argument is false.
        restoredTrxInProgress = savedInstanceState?.getBoolean(KEY_TRX_IN_PROGRESS) ?: false
        mobileNumber = registrationViewModel.mobileNumber.value ?: ""
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the OR of both flags, so once a transaction was in progress the flag survives any
        // number of recreations.
        outState.putBoolean(KEY_TRX_IN_PROGRESS, trxInProgress || restoredTrxInProgress)
    }

    override fun onPause() {
        super.onPause()
        // Records which polling messages were still queued before the next line removes them.
        // MSG_UPDATE_UI is left out because onResume calls updateUI, which schedules that tick
        // again.
        listOf(MSG_GET_KYC_STATUS, MSG_GENERATE_SIGN, MSG_ESIGN_RESPONSE_DO_SIGN_STATUS)
            .filterTo(pausedMessages) { handler.hasMessages(it) }
        // Removes every pending message, delayed ones included. Their remaining delays are not
        // kept, and onResume sends the recorded codes with no delay.
        handler.removeCallbacksAndMessages(null)
    }

    override fun handleMessage(msg: Message): Boolean {
        // A message that arrives while the fragment is not resumed is parked for replay instead of
        // being run against a paused UI. UI ticks are dropped because onResume re-creates them.
        if (!isResumed) {
            if (msg.what != MSG_UPDATE_UI) pausedMessages.add(msg.what)
            return true
        }
        // With no view the binding is null, so the message is consumed without action.
        view?.let {
            when (msg.what) {
                MSG_GET_KYC_STATUS -> {
                    getTransactionStatus()
                }
                MSG_GENERATE_SIGN -> {
                    generateSign()
                }
                MSG_ESIGN_RESPONSE_DO_SIGN_STATUS -> {
                    onEsignResponseDoSignStatusLooping()
                }
                MSG_UPDATE_UI -> {
                    checkButtonEnableUI()
                }
            }
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _dataBinding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _dataBinding = FragmentActivationTpbankBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both listeners are tied to the view lifecycle and route to onFragmentResult. Only the
        // web view key is acted on there.
        parentFragmentManager.setFragmentResultListener(
            REQUEST_CODE_CREATE_DRAFT,
            viewLifecycleOwner,
            this
        )
        parentFragmentManager.setFragmentResultListener(
            REQUEST_CODE_ESIGN_WEBVIEW,
            viewLifecycleOwner,
            this
        )

        // The application id is read once here. The agreement link below keeps using this value
        // even if the ViewModel changes later.
        val applicationId = registrationViewModel.applicationId.value ?: ""

        // Tapping the agreement phrase logs an analytics event and opens the user agreement URL
        // for this application in an external ACTION_VIEW handler.
        val clickale = object : ClickableSpan() {
            override fun onClick(textView: View) {
                this@ActivationTpBankFragment.track(
                    ANALYTICS_USER_AGREEMENT,
                    JSONObject().apply {
                        put(PARAM_ENTRY_POINT, VALUE_ACTIVATION_PAGE_TPBANK)
                    }
                )
                val webpage =
                    Uri.parse(Util.getAgreementUrl(applicationId, APPLICATION_AGREEMENT_USER))
                val intent = Intent(Intent.ACTION_VIEW, webpage)
                startActivity(intent)
            }
        }
        val str = getString(R.string.agreement_activation_tpbank)

        // The phrase array and the span array are passed in matching order, one span per phrase.
        Util.setClickableString(
            str,
            dataBinding.txtAgreement,
            arrayOf(getString(R.string.user_agreement)),
            arrayOf(clickale)
        )

        // STRONG turns all four rule icons green. Any other status turns exactly one icon red and
        // the rest grey. This mapping differs from the one in isValidPassword: WEAK_PAIRS,
        // WEAK_SEQUENCE and WEAK_SEQUENCE3 mark the repeating icon, while WEAK_ORDERED marks the
        // sequence icon. For example, WEAK_SEQUENCE3 makes imgPinRepeating red.
        passwordStatusLiveData.observe(viewLifecycleOwner) {
            when (it) {
                PasswordStatus.STRONG -> {
                    dataBinding.imgPinSame.setImageResource(R.drawable.ic_check_green)
                    dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_green)
                    dataBinding.imgPinSequence.setImageResource(R.drawable.ic_check_green)
                    dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_green)
                }
                else -> {
                    dataBinding.imgPinSame.setImageResource(
                        if (it == PasswordStatus.WEAK_ALLSAME) {
                            R.drawable.ic_danger_circle
                        } else {
                            R.drawable.ic_check_grey
                        }
                    )
                    dataBinding.imgPinRepeating.setImageResource(
                        if (it == PasswordStatus.WEAK_PAIRS ||
                            it == PasswordStatus.WEAK_SEQUENCE3 ||
                            it == PasswordStatus.WEAK_SEQUENCE
                        ) {
                            R.drawable.ic_danger_circle
                        } else {
                            R.drawable.ic_check_grey
                        }
                    )
                    dataBinding.imgPinSequence.setImageResource(
                        if (it == PasswordStatus.WEAK_ORDERED) {
                            R.drawable.ic_danger_circle
                        } else {
                            R.drawable.ic_check_grey
                        }
                    )
                    dataBinding.imgPinDob.setImageResource(
                        if (it == PasswordStatus.WEAK_DOB) {
                            R.drawable.ic_danger_circle
                        } else {
                            R.drawable.ic_check_grey
                        }
                    )
                }
            }
        }



        // Submit runs only if the local PIN check passes, Util.isValidClick allows the click, and
        // checkPassword has already stored passwordPin. After validation the PIN fields are
        // disabled but keep their text, so isValidPassword still passes on this path.
        dataBinding.btnSubmit.setOnClickListener {
            if (isValidPassword()) {
                if (Util.isValidClick()) {
                    // A locally valid but not yet server-checked PIN stops here and shakes the
                    // validate button to point the user at it.
                    if (passwordPin.isNullOrEmpty()) {
                        dataBinding.btnValidatePassword.shake()
                        showSnackBar(getString(R.string.validate_pin_first))
                        return@setOnClickListener
                    }
                    track(
                        ANALYTICS_SUBMIT_CLICK,
                        JSONObject().apply {
                            put(PARAM_ENTRY_POINT, VALUE_ACTIVATION_PAGE_TPBANK)
                        }
                    )

                    // Refreshes the button and PIN box state before the network call; submit then
                    // shows the wait dialog.
                    updateUI()
                    submit()
                }
            }
        }


        // Validation runs the same local check and then sends the confirmation field's trimmed
        // text to the server.
        dataBinding.btnValidatePassword.setOnClickListener {
            if (isValidPassword()) {
                if (Util.isValidClick()) {
                    track(
                        ANALYTICS_VALIDATE_PIN_CLICK,
                        JSONObject().apply {
                            put(PARAM_ENTRY_POINT, VALUE_ACTIVATION_PAGE_TPBANK_NEW)
                        }
                    )

                    checkPassword(dataBinding.txtPin2.text.toString().trim())
                }
            }
        }

        // Toggling the agreement re-evaluates whether Submit may be enabled.
        dataBinding.cbAgreement.setOnCheckedChangeListener { compoundButton, b ->
            updateUI()
        }


        // A recreated fragment, or one opened with a transaction in progress, shows the wait
        // dialog and starts transaction polling after 100 ms instead of waiting for user input.
        if (trxInProgress || restoredTrxInProgress) {
            val title = getString(R.string.your_app_being_processed_title)
            val desc = getString(R.string.your_app_being_processed_desc)
            showTpBankWaitDialog(title, desc)
            handler.sendEmptyMessageDelayed(MSG_GET_KYC_STATUS, 100)
        }

    }



    /**
     * Requests a signing link and reacts to each emission of the returned LiveData. Status 1 or 2
     * without a link repolls every 5 s through MSG_GENERATE_SIGN. Any link opens the signing web
     * view. Status 6 without a link shows the failure screen. Anything else hands over to
     * sign-status polling.
     */
    private fun generateSign() {
        registrationViewModel.generateSign(requireContext()).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data?.status == 1 || it.data?.status == 2) {
                        // No link yet: poll again later
                        if (it.data?.link == null) {
                            handler.sendEmptyMessageDelayed(MSG_GENERATE_SIGN, 5 * 1000)
                            return@observe
                        }

                    }
                    // A link is checked before status 6, so a response with a link always opens
                    // the web view whatever its status.
                    if (it.data?.link != null) {
                        hideWait()
                        hideTpBankWaitDialog()
                        // The link goes into the provider together with a single scheme string,
                        // which is passed on to the web view unchanged.
                        val provider = EsignProvider(
                            it.data?.link ?: "", listOf("sfkrdvn://")
                        )
                        // The request key passed here is the one registered in onViewCreated, so
                        // the web view's result comes back to onFragmentResult.
                        val webviewFragment =
                            GenericEsignWebFragment.newInstance(
                                "",
                                REQUEST_CODE_ESIGN_WEBVIEW,
                                provider,
                                "", -1
                            )
                        defaultActivity()?.showFragment(webviewFragment, true)

                    } else if (it.data?.status == 6) {
                        hideWait()
                        hideTpBankWaitDialog()
                        defaultActivity()?.showFragment(
                            SamsungFailedFragment.newInstance(getString(R.string.kyc_title), it.data?.status!!),
                            false
                        )
                    } else {
                        // Covers every other successful response without a link, for example
                        // status 3 with no link. The dialog stays up while the looping method
                        // takes over.
                        onEsignResponseDoSignStatusLooping()

                    }
                }
                Status.LOADING -> {
                }
                // An error ends this chain, because nothing posts another MSG_GENERATE_SIGN.
                Status.ERROR -> {
                    hideTpBankWaitDialog()
                    showError(this@ActivationTpBankFragment, it.error)
                }
            }
        }
    }


    /**
     * First shows a wait dialog whose text depends on the previous esignStatus: none for ALLOW,
     * the "being processed" text for IN_PROGRESS, and the "a little more" text otherwise, null
     * included. If a dialog is already up, the text does not change. It then asks for the sign
     * status with "1" and dispatches on the result, rescheduling itself for IN_PROGRESS.
     */
    private fun onEsignResponseDoSignStatusLooping() {
        when (esignStatus) {
            TPSignStatus.ALLOW.value -> {
            }
            TPSignStatus.IN_PROGRESS.value -> {
                val title = getString(R.string.your_app_being_processed_title)
                val desc = getString(R.string.your_app_being_processed_desc)
                showTpBankWaitDialog(title, desc)
            }
            else -> {
                val title = getString(R.string.a_little_more)
                val desc = getString(R.string.a_little_more_desc)
                showTpBankWaitDialog(title, desc)
            }

        }

        registrationViewModel.signStatus(requireContext(), "1").observe(viewLifecycleOwner) {
            when (it.status) {

                Status.SUCCESS -> {
                    // Stored before branching, so the next round's dialog text and
                    // checkSetPinEnableUI see the newest status.
                    esignStatus = it.data?.status
                    when (it.data?.status) {
                        TPSignStatus.SUCCESS.value -> {
                            // The wait dialog stays up here; setPassword hides it when its own
                            // request finishes.
                            setPassword()
                        }
                        // REJECTED, MAX_REACHED and FAILED all end the same way: the dialog is
                        // hidden and the failure screen opens with the status code.
                        TPSignStatus.REJECTED.value -> {
                            hideTpBankWaitDialog()
                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(getString(R.string.kyc_title), it.data?.status!!),
                                false
                            )

                        }
                        TPSignStatus.MAX_REACHED.value -> {
                            hideTpBankWaitDialog()
                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(getString(R.string.kyc_title), it.data?.status!!),
                                false
                            )
                        }
                        TPSignStatus.FAILED.value -> {
                            hideTpBankWaitDialog()
                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(getString(R.string.kyc_title), it.data?.status!!),
                                false
                            )
                        }
                        TPSignStatus.ALLOW.value -> {
                            // Start the OTP cooldown once after a fresh submit
                            if (generateNewStartTime) {
                                generateNewStartTime = false
                                // The new start date is persisted, so the cooldown survives
                                // process death. For example, ALLOW at 10:00 keeps
                                // isFiveMinutesPassed false until 10:05.
                                setOtpStartDate = Date()
                                DbManager.setDbKeyValue(
                                    "setOtpStartDate_" + registrationViewModel.applicationId.value,
                                    setOtpStartDate
                                )
                            }

                            hideTpBankWaitDialog()
                            // Runs with esignStatus already set to ALLOW, so the PIN box shows the
                            // success text and checkButtonEnableUI starts its one-second ticks
                            // during the cooldown.
                            updateUI()
                        }
                        TPSignStatus.INITIAL.value -> {
                            // INITIAL means no signing session exists yet, so a new link is
                            // requested.
                            generateSign()
                        }
                        TPSignStatus.IN_PROGRESS.value -> {
                            // Posting through the handler, instead of calling directly, lets
                            // onPause hold the poll and onResume replay it.
                            handler.sendEmptyMessageDelayed(MSG_ESIGN_RESPONSE_DO_SIGN_STATUS, 5 * 1000)
                        }
                        else -> {
                        }
                    }

                }
                Status.ERROR -> {
                    hideTpBankWaitDialog()
                    showError(this@ActivationTpBankFragment, it.error)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Only creates and shows a dialog when none is tracked. The title and description of later
     * calls are ignored until hideTpBankWaitDialog clears the reference.
     */
    private fun showTpBankWaitDialog(title: String, desc: String) {
        if (null == kycWaitTpBankDialogFragment) {
            kycWaitTpBankDialogFragment = KycWaitCustomTextDialogFragment.newInstance(title, desc)
            kycWaitTpBankDialogFragment?.show(parentFragmentManager, "KYC_WAIT")
        }

    }

    /**
     * Dismissal exceptions are caught, so callers can hide the dialog at any time without checking
     * its state.
     */
    private fun hideTpBankWaitDialog() {
        try {
            kycWaitTpBankDialogFragment?.dismiss()
            kycWaitTpBankDialogFragment = null
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Checks, in order: the PIN is empty, the PIN is strong, and both entries match. A non-STRONG
     * result clears both fields and returns false. A mismatch clears only the confirmation field
     * and returns false. Along the way it recolours the rule icons and logs the weakness category.
     */
    private fun isValidPassword(): Boolean {
        val password = dataBinding.txtPin.text.toString().trim()
        val repassword = dataBinding.txtPin2.text.toString().trim()
        // Strength is computed before the empty check. An empty PIN therefore still reaches the
        // STRONG test below and gets its snackbar there if it is not rated STRONG.
        val passwordStatus = Util.isPasswordWeak(password)
        if (TextUtils.isEmpty(password)) {
            dataBinding.txtPin.requestFocus()
            try {
                // The shake is applied to the input's parent when that parent is a View, and any
                // exception from it is caught.
                dataBinding.txtPin.parent?.let {
                    it as? View?
                }?.let {
                    it.shake(this@ActivationTpBankFragment)
                }
            } catch (e: Exception) {
            }
            showSnackBar(R.string.alert_enter_password)
        } else {
            when (passwordStatus) {

                // STRONG leaves imgPinDob unchanged; only the server check in checkPassword turns
                // it green.
                PasswordStatus.STRONG -> {
                    dataBinding.imgPinSame.setImageResource(R.drawable.ic_check_green)
                    dataBinding.imgPinSequence.setImageResource(R.drawable.ic_check_green)
                    dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_green)
                }
                PasswordStatus.WEAK_ALLSAME -> {
                    dataBinding.imgPinSame.setImageResource(R.drawable.ic_danger_circle)
                    dataBinding.imgPinSequence.setImageResource(R.drawable.ic_check_grey)
                    dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_grey)
                    dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)
                    track(
                        ANALYTICS_SET_PASSWORD_ERROR,
                        JSONObject().apply {
                            put("error", "weak_allsame")
                        }
                    )
                }
                PasswordStatus.WEAK_PAIRS -> {

                    dataBinding.imgPinSame.setImageResource(R.drawable.ic_check_grey)
                    dataBinding.imgPinSequence.setImageResource(R.drawable.ic_check_grey)
                    dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_danger_circle)
                    dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)
                    track(
                        ANALYTICS_SET_PASSWORD_ERROR,
                        JSONObject().apply {
                            put("error", "weak_pairs")
                        }
                    )
                }
                // Here all three sequence-type statuses mark the sequence icon, unlike the
                // LiveData observer in onViewCreated.
                PasswordStatus.WEAK_ORDERED, PasswordStatus.WEAK_SEQUENCE, PasswordStatus.WEAK_SEQUENCE3 -> {
                    dataBinding.imgPinSame.setImageResource(R.drawable.ic_check_grey)
                    dataBinding.imgPinSequence.setImageResource(R.drawable.ic_danger_circle)
                    dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_grey)
                    dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)
                    track(
                        ANALYTICS_SET_PASSWORD_ERROR,
                        JSONObject().apply {
                            put("error", "sequences")
                        }
                    )
                }
                else -> {
                    dataBinding.imgPinSame.setImageResource(R.drawable.ic_check_grey)
                    dataBinding.imgPinSequence.setImageResource(R.drawable.ic_check_grey)
                    dataBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_grey)
                    dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_grey)
                }
            }
        }

        if (passwordStatus != PasswordStatus.STRONG) {
            dataBinding.txtPin.setText("")
            dataBinding.txtPin2.setText("")
            dataBinding.txtPin.requestFocus()
            try {
                dataBinding.txtPin.shake()
            } catch (e: Exception) {
            }
            // passwordStatus.value is a string resource id, so each weakness has its own message.
            showSnackBar(getString(passwordStatus.value))
            return false
        }

        // The values compared are the trimmed values, so entries that differ only in surrounding
        // spaces count as matching.
        if (password != repassword) {
            dataBinding.txtPin2.setText("")
            dataBinding.txtPin2.requestFocus()
            try {
                dataBinding.txtPin2.shake()
            } catch (e: Exception) {
            }

            showSnackBar(
                getString(R.string.alert_passcode_doesnt_match)
            )
            return false
        }


        return true
    }

    /**
     * Loads the start date from DbManager only when none is cached, and returns true when none
     * exists. Elapsed time is truncated to whole minutes: 299,999 ms gives 4, so false; 300,000 ms
     * gives 5, so true. A start date in the future gives a negative difference, so false.
     */
    fun isFiveMinutesPassed(): Boolean {
        if (setOtpStartDate == null) {
            setOtpStartDate =
                DbManager.getDbKeyObject(
                    "setOtpStartDate_" + registrationViewModel.applicationId.value,
                    Date::class.java
                ) as Date?
        }
        if (setOtpStartDate == null) {
            return true
        }

        val difference: Long = Calendar.getInstance().time.time - setOtpStartDate!!.time
        val differenceInMinutes = difference / (1000 * 60)
        return differenceInMinutes >= 5L
    }

    /**
     * Both helpers read shared state (passwordPin, esignStatus, setOtpStartDate and the checkbox),
     * so this is called after any of them changes.
     */
    private fun updateUI() {
        checkButtonEnableUI()
        checkSetPinEnableUI()

    }

    /**
     * After a successful server check the PIN inputs, rule hints and validate button are hidden
     * and the box turns green. The description reads as final only once esignStatus is ALLOW.
     * Without a PIN everything is shown again in the neutral info style.
     */
    private fun checkSetPinEnableUI() {
        if (passwordPin != null) {
            dataBinding.linSetPin.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.green_container_box))
            dataBinding.icSetPin.setImageResource(R.drawable.ic_success_check)
            dataBinding.linearPin.visibility = View.GONE
            dataBinding.linearPin2.visibility = View.GONE
            dataBinding.linDescPin1.visibility = View.GONE
            dataBinding.linDescPin2.visibility = View.GONE
            dataBinding.linDescPin3.visibility = View.GONE
            dataBinding.linDescPin4.visibility = View.GONE
            dataBinding.btnValidatePassword.visibility = View.GONE

            if (esignStatus != TPSignStatus.ALLOW.value) {
                dataBinding.tvSetPinDesc.text = getString(R.string.set_pin_draft)
            } else {
                dataBinding.tvSetPinDesc.text = getString(R.string.successfully_set_your_pin)
            }

        } else {
            dataBinding.linSetPin.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.info_bg_color))
            dataBinding.icSetPin.setImageResource(R.drawable.ic_info_grey)
            dataBinding.linearPin.visibility = View.VISIBLE
            dataBinding.linearPin2.visibility = View.VISIBLE
            dataBinding.linDescPin1.visibility = View.VISIBLE
            dataBinding.linDescPin2.visibility = View.VISIBLE
            dataBinding.linDescPin3.visibility = View.VISIBLE
            dataBinding.linDescPin4.visibility = View.VISIBLE
            dataBinding.btnValidatePassword.visibility = View.VISIBLE
            dataBinding.tvSetPinDesc.text = getString(R.string.activation_info)
        }
    }


    /**
     * Submit is enabled only when the cooldown has passed and the agreement is checked. Otherwise
     * another MSG_UPDATE_UI tick is posted, which also happens while the box is simply unchecked.
     * Each call posts its own tick, so updateUI and handler calls can run in parallel one-second
     * chains.
     */
    private fun checkButtonEnableUI() {

        if(isFiveMinutesPassed() && dataBinding.cbAgreement.isChecked){
            dataBinding.btnSubmit.isEnabled = true
        }
        else {
            // Re-check every second until the OTP cooldown has passed
            dataBinding.btnSubmit.isEnabled = false
            handler.sendEmptyMessageDelayed(MSG_UPDATE_UI, 1000)
        }


        // During the cooldown the agreement is forced on and locked, so the button enables by
        // itself at the first tick after five minutes. Afterwards the box is unlocked but keeps
        // whatever checked state it has.
        if (setOtpStartDate != null && !isFiveMinutesPassed()) {
            dataBinding.cbAgreement.isChecked = true
            dataBinding.cbAgreement.isEnabled = false
            dataBinding.icInfoOtpBox.setImageResource(R.drawable.ic_voucher_alert)
            dataBinding.linOtpBox.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.red_container_box
                )
            )
            dataBinding.lblResendTo.text = getString(R.string.otp_red_alert_msg)
        } else {
            dataBinding.icInfoOtpBox.setImageResource(R.drawable.ic_info_grey)
            dataBinding.linOtpBox.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.info_bg_color
                )
            )
            dataBinding.cbAgreement.isEnabled = true
            dataBinding.lblResendTo.text = getString(R.string.activation_otp_desc_tpbank)
        }

    }


    /**
     * updateUI runs first so the view reflects the current state. Codes parked while paused are
     * then sent immediately and cleared so they are replayed only once.
     */
    override fun onResume() {
        super.onResume()
        updateUI()
        pausedMessages.forEach { handler.sendEmptyMessage(it) }
        pausedMessages.clear()
    }

    /**
     * Starts signing after Submit. It shows a wait dialog chosen by the last esignStatus and asks
     * for the sign status without the extra argument the looping method passes. Any success arms
     * generateNewStartTime. SUCCESS goes straight to setPassword, the three failure statuses show
     * the failure screen, and ALLOW, INITIAL and IN_PROGRESS all request a signing link.
     */
    private fun submit() {

        when (esignStatus) {
            TPSignStatus.ALLOW.value -> {
                val title = getString(R.string.your_app_being_processed_title)
                val desc = getString(R.string.your_app_being_processed_desc)
                showTpBankWaitDialog(title, desc)
            }
            else -> {
                val title = getString(R.string.a_little_more)
                val desc = getString(R.string.a_little_more_desc)
                showTpBankWaitDialog(title, desc)
            }

        }

        registrationViewModel.signStatus(requireContext()).observe(viewLifecycleOwner) {
            when (it.status) {

                Status.SUCCESS -> {

                    generateNewStartTime = true

                    when (it.data?.status) {
                        TPSignStatus.SUCCESS.value -> {
                            setPassword()
                        }
                        TPSignStatus.REJECTED.value -> {
                            hideTpBankWaitDialog()
                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(getString(R.string.kyc_title), it.data?.status!!),
                                false
                            )

                        }
                        TPSignStatus.MAX_REACHED.value -> {
                            hideTpBankWaitDialog()
                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(getString(R.string.kyc_title), it.data?.status!!),
                                false
                            )
                        }
                        TPSignStatus.FAILED.value -> {
                            hideTpBankWaitDialog()
                            defaultActivity()?.showFragment(
                                SamsungFailedFragment.newInstance(getString(R.string.kyc_title), it.data?.status!!),
                                false
                            )
                        }
                        TPSignStatus.ALLOW.value -> {
                            generateSign()
                        }
                        TPSignStatus.INITIAL.value -> {
                            generateSign()
                        }
                        TPSignStatus.IN_PROGRESS.value -> {
                            generateSign()
                        }
                        else -> {
                        }
                    }

                }
                Status.ERROR -> {
                    hideTpBankWaitDialog()
                    showError(this@ActivationTpBankFragment, it.error)
                }
                else -> {
                }
            }
        }
    }

    /**
     * The trimmed confirmation PIN is Base64-encoded and sent as both password fields with the
     * application id. On success the inputs are locked and passwordPin is set. The untrimmed field
     * text is stored, while the request used the trimmed text.
     */
    private fun checkPassword(repassword: String) {
        val pwd = encodeBase64(repassword)
        val title = getString(R.string.your_app_being_processed_title)
        val desc = getString(R.string.your_app_being_processed_desc)
        showTpBankWaitDialog(title, desc)

        registrationViewModel.checkPassword(
            requireContext(),
            SetPasswordRequest(
                pwd, pwd, registrationViewModel.applicationId.value ?: ""
            )
        )
            .observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> {
                        hideTpBankWaitDialog()
                        dataBinding.imgPinDob.setImageResource(R.drawable.ic_check_green)
                        dataBinding.btnValidatePassword.isEnabled = false
                        dataBinding.txtPin.isEnabled = false
                        dataBinding.txtPin2.isEnabled = false
                        checkPasswordFinished = true
                        passwordPin = dataBinding.txtPin2.text.toString()

                        updateUI()
                    }
                    Status.LOADING -> {
                    }
                    Status.ERROR -> {
                        hideTpBankWaitDialog()
                        // Error code 1101 drives the date-of-birth rule: the observer turns
                        // imgPinDob red. The same error message is shown in both branches.
                        if (it.error?.status == VALUE_DATE_OF_BIRTH_PASSWORD_ERROR_CODE) {
                            passwordStatusLiveData.value = PasswordStatus.WEAK_DOB
                            track(
                                ANALYTICS_SET_PASSWORD_ERROR,
                                JSONObject().apply {
                                    put("error", "weak_dob")
                                }
                            )
                            showError(this@ActivationTpBankFragment, it.error)
                        } else {
                            showError(this@ActivationTpBankFragment, it.error)
                        }

                    }
                }
            }
    }

    override fun onStart() {
        super.onStart()
        track(ANALYTICS_ACTIVATION_PAGE_TP)
    }

    /**
     * Sends the stored PIN to finish activation. Without one it re-expands the PIN box (only when
     * a view exists, since this can run from a poll) and asks for validation. On success it opens
     * the checkout success screen; a 1101 error marks the date-of-birth rule as it does in
     * checkPassword.
     */
    private fun setPassword() {
        if (passwordPin.isNullOrEmpty()) {
            if(view != null){
                checkSetPinEnableUI()
                dataBinding.btnValidatePassword.shake()
            }
            showSnackBar(getString(R.string.validate_pin_first))
            return
        }
        val password = encodeBase64(passwordPin!!)
        registrationViewModel.setPassword(
            requireContext(),
            SetPasswordRequest(
                password, password, registrationViewModel.applicationId.value ?: ""
            )
        )
            .observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> {
                        hideTpBankWaitDialog()
                        defaultActivity()?.showFragment(CheckoutSuccessFragment(), false)


                    }
                    Status.LOADING -> {
                    }
                    Status.ERROR -> {
                        hideTpBankWaitDialog()
                        if (it.error?.status == VALUE_DATE_OF_BIRTH_PASSWORD_ERROR_CODE) {
                            passwordStatusLiveData.value = PasswordStatus.WEAK_DOB
                            showError(this@ActivationTpBankFragment, it.error)
                        } else {
                            showError(this@ActivationTpBankFragment, it.error)
                        }

                    }
                }
            }
    }

    /**
     * Sets the activation title; returning true presumably shows the action bar.
     */
    override fun showActionBar(txtTitle: TextView): Boolean {
        txtTitle.setText(R.string.activation_title)
        return true
    }

    companion object {
        /**
         * Fragment-result keys. Both are registered, but onFragmentResult acts only on the web
         * view key.
         */
        private val REQUEST_CODE_CREATE_DRAFT = "requestEsignDummy"
        private val REQUEST_CODE_ESIGN_WEBVIEW = "REQUEST_CODE_ESIGN_WEBVIEW"

        // Handler message codes
        private const val MSG_GET_KYC_STATUS = 19
        private const val MSG_GENERATE_SIGN = 21
        private const val MSG_ESIGN_RESPONSE_DO_SIGN_STATUS = 22
        private const val MSG_UPDATE_UI = 23
        private const val KEY_TRX_IN_PROGRESS = "trxInProgress"

        private const val ANALYTICS_USER_AGREEMENT = "user_agreement-click"
        private const val ANALYTICS_SUBMIT_CLICK = "submit-click"
        private const val ANALYTICS_VALIDATE_PIN_CLICK = "validate_pin-click"
        private const val ANALYTICS_SET_PASSWORD_ERROR = "set_password_error"
        private const val ANALYTICS_ACTIVATION_PAGE_TP = "sf-activation_page"
        private const val PARAM_ENTRY_POINT = "entry_point"
        private const val VALUE_ACTIVATION_PAGE_TPBANK = "sf_activation-page"
        private const val VALUE_ACTIVATION_PAGE_TPBANK_NEW = "sf-activation_page"
        private const val APPLICATION_AGREEMENT_USER = "user"

        /**
         * Compared with it.error?.status in checkPassword and setPassword.
         */
        private const val VALUE_DATE_OF_BIRTH_PASSWORD_ERROR_CODE = 1101

        /**
         * Transaction statuses handled by getTransactionStatus; any other value leads to the
         * failure screen.
         */
        private const val TRANSACTION_DISBURSED_STATUS = 10
        private const val TRANSACTION_WAITING_FOR_NEXT_STEP = 1
        private const val TRANSACTION_READY_TO_SIGN_STATUS = 9
    }





    /**
     * Polls the transaction by id. Status 10 opens the success screen, 1 polls again in 6 s, and 9
     * hides the dialog and starts sign-status polling, which shows its own dialog. Any other
     * status shows the failure screen. Pending duplicate polls are removed before branching, so at
     * most one is rescheduled. Exceptions in the branches are caught.
     */
    private fun getTransactionStatus() {
        registrationViewModel.getTransactionStatus(
            requireContext(),
            registrationViewModel.transactionId.value ?: ""
        )
            .observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> {
                        loanStatusResponse = it.data
                        handler.removeMessages(MSG_GET_KYC_STATUS)
                        try {
                            if (it.data?.transaction_status == TRANSACTION_DISBURSED_STATUS) {
                                hideTpBankWaitDialog()
                                defaultActivity()?.showFragment(CheckoutSuccessFragment(), false)


                            } else if (it.data?.transaction_status == TRANSACTION_WAITING_FOR_NEXT_STEP) {
                                handler.sendEmptyMessageDelayed(MSG_GET_KYC_STATUS, 6 * 1000)

                            } else if (it.data?.transaction_status == TRANSACTION_READY_TO_SIGN_STATUS) {
                                hideTpBankWaitDialog()
                                onEsignResponseDoSignStatusLooping()
                            } else {
                                hideTpBankWaitDialog()
                                defaultActivity()?.showFragment(
                                    SamsungFailedFragment.newInstance(getString(R.string.kyc_title)),
                                    false
                                )
                            }
                        } catch (e: Exception) {
                        }
                    }
                    Status.LOADING -> {
                    }
                    Status.ERROR -> {
                        hideTpBankWaitDialog()
                        handler.removeMessages(MSG_GET_KYC_STATUS)
                        showError(this@ActivationTpBankFragment, it.error)
                    }
                }
            }
    }

    /**
     * Holds the last successful transaction response from getTransactionStatus.
     */
    var loanStatusResponse: LoanStatusResponse? = null


    /**
     * Only the web view key is handled. Polling resumes when the provider's final URL contains
     * "esign_complete" and not "sessionExpired"; any other URL, or a missing provider, leaves the
     * screen as it is.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == REQUEST_CODE_ESIGN_WEBVIEW) {
            val provider: EsignProvider? = result.getParcelableExt("provider", EsignProvider::class.java)

            println("BBBBB finalUrl: " + provider?.finalUrl)
            provider?.finalUrl?.let {
                if (it.contains("esign_complete")) {

                    if (!it.contains("sessionExpired")) {
                        onEsignResponseDoSignStatusLooping()

                    }
                }
            }

        }
    }


}
