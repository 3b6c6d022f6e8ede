/*
 * Sends each observed value to one of five screen-specific handlers chosen by kind, casting the
 * value and the target for that branch. Kinds 0 and 2 turn a Resource carrying a Strategy into a
 * KYC outcome on an activity: a success dialog, a message screen, or a failed screen built from
 * response fields. Kind 1 passes the raw value to a function, kind 3 toggles the OTP resend
 * controls from a Boolean, and all other kinds set four PIN-rule icons from a PinStrength. In both
 * activity branches the wait-dialog calls go through lifecycleScope.launch, while navigation and
 * dialogs run directly in onChanged.
 */
package app.kyc

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.welsanex.samsung.financingvn.KycActivity
import com.welsanex.samsung.financingvn.R
import com.welsanex.sfvnlibrary.MainSdkActivity
import com.welsanex.sfvnlibrary.bean.ErrorBean
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status
import app.activation.KycFailedFragment
import app.ui.util.SnackbarHelper
import app.kyc2.KycSuccessDialog

import app.analytics.AnalyticsTracker
import app.ui.util.PinStrength
import app.samsung.EsignOtpFragment
import app.checkout.verify.ActivationFragment
import config.strategy.DefaultStrategy
import config.strategy.Strategy
import app.factory.CheckoutMessageFactory
import kotlinx.coroutines.launch

/**
 * target must match kind. 0 is KycActivity, 1 is a function, 2 is MainSdkActivity, 3 is
 * EsignOtpFragment, and any other value is ActivationFragment (the PIN setup screen). A mismatch fails the cast.
 */
class ResourceObserver(
    private val kind: Int,
    private val target: Any,
) : Observer<Any?>{

    override fun onChanged(value: Any?) {
        if(kind == 0) {

            val activity = target as KycActivity
            val it = value as Resource<*>
            when (it.status) {
                // lifecycleScope runs on the main dispatcher and is cancelled when the activity is
                // destroyed, so these wait-dialog calls are tied to the activity's lifetime.
                Status.LOADING -> activity.lifecycleScope.launch {
                    activity.showWaitDialog()
                }
                Status.SUCCESS -> {
                    activity.lifecycleScope.launch {
                        activity.dismissWaitDialog()
                    }

                    // A null Strategy only dismisses the wait dialog.
                    val flag = it.data as Strategy?
                    if (flag != null) {
                        if (flag == DefaultStrategy.SECONDARY) {
                            // The tag lookup stops a repeated SECONDARY emission from stacking a
                            // second KycSuccessDialog while one is still attached.
                            if (activity.supportFragmentManager.findFragmentByTag("KYC_SUCCESS") == null) {
                                KycSuccessDialog().show(
                                    activity.supportFragmentManager,
                                    "KYC_SUCCESS"
                                )
                            }
                        } else if (flag == DefaultStrategy.PRIMARY) {
                            activity.navigateToFragment(
                                CheckoutMessageFactory.createMessageFragment(
                                    activity.getString(R.string.kyc_title)),
                                false
                            )
                        } else {
                            // Any Strategy other than SECONDARY, PRIMARY or Data throws
                            // NoWhenBranchMatchedException out of onChanged.
                            if (flag !is Strategy.Data) {
                                throw NoWhenBranchMatchedException()
                            }
                            val response = flag.response

                            val expire = response.expire
                            val oldIdType = response.old_idtype
                            val oldIdTypeMsg = response.old_idtype_msg
                            val limit = response.limit
                            val bundle = Bundle()
                            val fragment = KycFailedFragment()
                            // Only non-null fields become bundle entries. For example, expire=true
                            // with limit=null yields an expire entry plus whichever id-type fields
                            // exist.
                            expire?.let {
                                bundle.putBoolean("expire", it)
                            }
                            oldIdType?.let {
                                bundle.putInt("oldIdtype", it)
                            }
                            oldIdTypeMsg?.let {
                                bundle.putString("oldIdtypeMsg", it)
                            }
                            limit?.let {
                                bundle.putBoolean("limit", it)
                            }
                            fragment.arguments = bundle
                            activity.navigateToFragment(fragment, false)
                        }
                    }

                }
                Status.ERROR -> {
                    activity.lifecycleScope.launch {
                        activity.dismissWaitDialog()
                    }
                    // The safe cast means any error that is not an ErrorBean, null included,
                    // reaches showError as null.
                    val error = it.error
                    SnackbarHelper.showError(
                        activity,
                        (error as? ErrorBean)
                    )
                }
                else -> {
                }
            }
        }

        else if(kind == 1) {
            (target as (Any?) -> Unit).invoke(value)
        }
        else if(kind == 2) {

            // Kind 2 mirrors kind 0 for a MainSdkActivity, with three differences: no tag check
            // before the success dialog, an analytics event on PRIMARY, and a failed screen built
            // by CheckoutMessageFactory instead of an inline bundle.
            val activity = target as MainSdkActivity
            val it = value as Resource<*>
            when (it.status) {
                Status.LOADING -> activity.lifecycleScope.launch {
                    activity.showWaitDialog()
                }
                Status.SUCCESS -> {
                    activity.lifecycleScope.launch {
                        activity.dismissWaitDialog()
                    }

                    val flag = it.data as Strategy?
                    if (flag != null) {
                        if (flag == DefaultStrategy.SECONDARY) {
                            // There is no findFragmentByTag check here, so each SECONDARY emission
                            // shows a new dialog.
                            KycSuccessDialog().show(
                                activity.supportFragmentManager,
                                "KYC_SUCCESS"
                            )
                        } else if (flag == DefaultStrategy.PRIMARY) {
                            // PRIMARY is recorded as kyc-rejected before the message screen opens.
                            AnalyticsTracker.track("kyc-rejected", null)
                            // kyc_title here comes from a different R class than in kind 0.
                            activity.navigateToFragment(
                                CheckoutMessageFactory.createMessageFragment(
                                    activity.getString(com.lorberex.sfvn.R.string.kyc_title)
                                ),
                                false
                            )
                        } else {
                            if (flag !is Strategy.Data) {
                                throw NoWhenBranchMatchedException()
                            }
                            val response = flag.response

                            val expire = response.expire
                            val oldIdType = response.old_idtype
                            val oldIdTypeMsg = response.old_idtype_msg
                            val limit = response.limit
                            // The four nullable fields are passed as they are, and any null
                            // handling is left to createKycFailedFragment.
                            activity.navigateToFragment(
                                CheckoutMessageFactory.createKycFailedFragment(
                                    expire,
                                    oldIdType,
                                    oldIdTypeMsg,
                                    limit
                                ),
                                false
                            )
                        }
                    }

                }
                Status.ERROR -> {
                    activity.lifecycleScope.launch {
                        activity.dismissWaitDialog()
                    }
                    val error = it.error
                    SnackbarHelper.showError(
                        activity,
                        (error as? ErrorBean)
                    )
                }
                else -> {
                }
            }
        }
        else if(kind == 3) {
            val fragment = target as EsignOtpFragment
            // The checks below compare against false, so a null value behaves like true.
            val isEnable = value as Boolean?
            val binding = fragment.viewBinding
            // For example, false enables rlResendOtp, shows linearResend and hides txtResendTimer.
            // True or null disables rlResendOtp, hides linearResend and shows the timer.
            binding.rlResendOtp.isEnabled = isEnable == false
            binding.linearResend.visibility = if (isEnable == false) View.VISIBLE else View.GONE
            binding.txtResendTimer.visibility = if (isEnable == false) View.GONE else View.VISIBLE
        }
        else {

            // For all remaining kinds the value is a nullable PinStrength, and each of four icons
            // reflects one PIN rule.
            val fragment = target as ActivationFragment
            val strength = value as PinStrength?
            if (strength == PinStrength.STRONG) {
                fragment.dataBinding.imgPinSame.setImageResource(com.lorberex.sfvn.R.drawable.ic_check_green)
                fragment.dataBinding.imgPinRepeating.setImageResource(com.lorberex.sfvn.R.drawable.ic_check_green)
                fragment.dataBinding.imgPinSequence.setImageResource(com.lorberex.sfvn.R.drawable.ic_check_green)
                fragment.dataBinding.imgPinDob.setImageResource(com.lorberex.sfvn.R.drawable.ic_check_green)
            } else {
                // Any other value, null included, sets each icon grey unless that icon's own
                // weakness matches. Since strength is a single value, at most one icon turns red.
                val imgPinSame = fragment.dataBinding.imgPinSame
                // iconRes is reused for all four icons, so each if/else must assign it before the
                // matching setImageResource call.
                var iconRes =
                    if (strength == PinStrength.WEAK_ALLSAME) com.lorberex.sfvn.R.drawable.ic_danger_circle else com.lorberex.sfvn.R.drawable.ic_check_grey
                imgPinSame.setImageResource(iconRes)
                val imgPinRepeating = fragment.dataBinding.imgPinRepeating
                // Three weaknesses share the repeating icon. For example, WEAK_SEQUENCE turns
                // imgPinRepeating red while imgPinSequence stays grey, because that icon reacts
                // only to WEAK_ORDERED.
                if (strength == PinStrength.WEAK_PAIRS || strength === PinStrength.WEAK_SEQUENCE3 || strength === PinStrength.WEAK_SEQUENCE) {
                    iconRes = com.lorberex.sfvn.R.drawable.ic_danger_circle
                } else {
                    iconRes = com.lorberex.sfvn.R.drawable.ic_check_grey
                }
                imgPinRepeating.setImageResource(iconRes)
                val imgPinSequence = fragment.dataBinding.imgPinSequence
                if (strength == PinStrength.WEAK_ORDERED) {
                    iconRes = com.lorberex.sfvn.R.drawable.ic_danger_circle
                } else {
                    iconRes = com.lorberex.sfvn.R.drawable.ic_check_grey
                }
                imgPinSequence.setImageResource(iconRes)
                val imgPinDob = fragment.dataBinding.imgPinDob
                if (strength == PinStrength.WEAK_DOB) {
                    iconRes = com.lorberex.sfvn.R.drawable.ic_danger_circle
                } else {
                    iconRes = com.lorberex.sfvn.R.drawable.ic_check_grey
                }

                imgPinDob.setImageResource(iconRes)
            }
        }
    }
}
