/*
 * Turns asynchronous results from the activation screen into screen actions on an
 * ActivationTpbankFragment, with the integer branch choosing which result kind an instance
 * handles. Branch 7 expects a PinStrength value; every other branch expects a Resource and reacts
 * to its SUCCESS, ERROR and, for some branches, LOADING states. The handlers call back into the
 * fragment to dismiss wait dialogs, navigate, trigger the next request, or post delayed handler
 * messages that start another round of status checks. Several branches share fragment state:
 * passwordSubmitted is set by branch 2 and consumed by branch 1, and branch 6 creates a new branch
 * 3 handler for the OTP request it starts.
 */
package app.activation

import android.os.Bundle
import android.widget.Toast
import app.analytics.AnalyticsTracker3
import app.analytics.KeyValueStore
import app.dialog.DialogTags
import app.samsung.SamsungFailedFragment
import app.ui.util.PinStrength
import app.ui.util.SnackbarUtils
import com.welsanex.samsung.financingvn.R
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.EsignProvider
import com.welsanex.sfvnlibrary.bean.GenerateOtpResponse
import com.welsanex.sfvnlibrary.bean.GenerateSignResponse
import com.welsanex.sfvnlibrary.bean.LoanStatusResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SignStatusResponse
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.TPSignStatus
import com.welsanex.sfvnlibrary.bean.UserNfcStatus
import app.analytics.AnalyticsTracker
import ktp.photo.EsignViewModel
import ktp.photo.FunctionObserver
import app.flags.FlagProvider
import java.util.Date

/**
 * Callable as a plain function of Any?, so one class can serve as the callback for several
 * observers; each instance is bound to one fragment and one fixed branch.
 */
class ActivationStateHandler(
  private val fragment: ActivationTpbankFragment,
  private val branch: Int,
) : (Any?) -> Unit {
  /**
   * Casts p1 without checking, so a branch must only receive the type its code expects or the cast
   * throws; any branch value outside 0 to 7 falls to the NFC verification handling at the end.
   */
  override fun invoke(p1: Any?) {
    when (branch) {
      0 -> {
        // Handles the final submission result: success goes to the checkout success screen,
        // failure shows the error, loading shows the wait dialog.
        val it = p1 as Resource<*>
        when (it.status) {
          Status.SUCCESS -> {
            fragment.dismissWaitDialog()
            fragment.hostActivity?.navigateToFragment(CheckoutSuccessFragment(), false)
          }

          Status.ERROR -> {
            fragment.dismissWaitDialog()
            it.error?.let {
              // Error status 1101 is handled as a date-of-birth PIN rejection: it marks the PIN as
              // WEAK_DOB, which drives the PIN indicators, and returns early so the trx_denied
              // event below is not tracked.
              if (it.status == 1101) {
                AnalyticsTracker.track("activation_view_pin_fail_birthday", mapOf("event_id" to "2000.001.003"))
                fragment.pendingResult.value = PinStrength.WEAK_DOB
                SnackbarUtils.showErrorBean(fragment, it)
                return
              }
            }
            AnalyticsTracker3.track(
              "trx_denied",
              mapOf("event_id" to "2002.000.003"),
            )
            // Reached for any other error, including when the error itself is null.
            val error = it.error
            SnackbarUtils.showErrorBean(fragment, error)
          }

          Status.LOADING -> {
            val title = fragment.getString(R.string.a_little_more)
            val message = fragment.getString(R.string.a_little_more_desc)
            fragment.showWaitDialog(title, message)
            AnalyticsTracker3.track(
              "activation_view_popup_process",
              mapOf("event_id" to "2000.005.003"),
            )
          }

          else -> {}
        }
      }

      1 -> {
        val it = p1 as Resource<*>
        when (it.status) {
          Status.SUCCESS -> {
            // The transaction status is stored before the emergency check, so the fragment keeps
            // the latest status even when the emergency dialog ends the handling.
            fragment.transactionStatus = it.data?.let {
              (it as SignStatusResponse).status
            }
            it.data?.let {
              // An emergency flag of 1 overrides the returned status: only the emergency dialog is
              // shown and no sign-status action runs.
              if ((it as SignStatusResponse).emergency_status == 1) {
                FlagProvider.newEmergencyFlowAlertDialog()
                  .show(fragment.childFragmentManager, "")
                return
              }
            }
            // If the status matches none of the cases below, for example null data or UNKNOWN, no
            // case runs and nothing further happens.
            when (it.data?.let { (it as SignStatusResponse).status }) {
              TPSignStatus.SUCCESS.value -> {
                fragment.submitPassword()
              }

              TPSignStatus.ALLOW.value -> {
                // passwordSubmitted is set by branch 2, so the OTP start time is recorded once, on
                // the first ALLOW after a password submission, and the flag is cleared so later
                // ALLOW results do not reset it.
                if (fragment.passwordSubmitted) {
                  fragment.passwordSubmitted = false
                  val date = Date()
                  // The start date is stored per application, for example application id A1 gives
                  // the key setOtpStartDate_A1; the same Date is also kept on the fragment.
                  val key = "setOtpStartDate_" + fragment.viewModel.applicationId.value
                  KeyValueStore.putValue(date, key)
                  fragment.otpStartDate = date
                }
                fragment.dismissWaitDialog()
                fragment.refreshState()
              }

              TPSignStatus.IN_PROGRESS.value -> {
                // Still in progress: posts empty message 354 to the fragment's handler after 5000
                // ms instead of blocking, and the dialog stays open.
                fragment.handler.sendEmptyMessageDelayed(354, 5000)
              }

              TPSignStatus.INITIAL.value -> {
                fragment.generateSign()
              }

              // Terminal failures close the dialog and open the failed screen with the raw status
              // value passed along.
              TPSignStatus.FAILED.value, TPSignStatus.MAX_REACHED.value,
              TPSignStatus.REJECTED.value,
                -> {
                fragment.dismissWaitDialog()
                fragment.hostActivity?.navigateToFragment(
                  SamsungFailedFragment.newInstance(
                    fragment.getString(R.string.kyc_title),
                    it.data?.let { (it as SignStatusResponse).status },
                  ),
                  false,
                )
              }
            }
          }

          Status.ERROR -> {
            fragment.dismissWaitDialog()
            SnackbarUtils.showErrorBean(fragment, it.error)
          }

          else -> {}
        }
      }

      2 -> {
        val it = p1 as Resource<*>
        when (it.status) {
          Status.SUCCESS -> {
            // The flag is set on every successful result, before the emergency and status checks,
            // so branch 1 can later record the OTP start date.
            fragment.passwordSubmitted = true
            it.data?.let {
              // In emergency mode the flow skips signing and requests OTP details directly.
              if ((it as SignStatusResponse).emergency_status == 1) {
                fragment.requestOtpDetails()
                return
              }
            }
            when (it.data?.let { (it as SignStatusResponse).status }) {
              TPSignStatus.SUCCESS.value -> {
                fragment.submitPassword()
              }

              TPSignStatus.FAILED.value, TPSignStatus.MAX_REACHED.value,
              TPSignStatus.REJECTED.value,
                -> {
                fragment.dismissWaitDialog()
                fragment.hostActivity?.navigateToFragment(
                  SamsungFailedFragment.newInstance(
                    fragment.getString(R.string.kyc_title),
                    it.data?.let { (it as SignStatusResponse).status },
                  ),
                  false,
                )
              }

              TPSignStatus.UNKNOWN.value -> {
                fragment.dismissWaitDialog()
                Toast.makeText(
                  fragment.requireContext(),
                  fragment.getString(com.lorberex.sfvn.R.string.signing_status_error),
                  Toast.LENGTH_LONG,
                ).show()
              }

              // Any non-final status restarts signing through generateSign rather than polling.
              TPSignStatus.IN_PROGRESS.value, TPSignStatus.INITIAL.value,
              TPSignStatus.ALLOW.value,
                -> {
                fragment.generateSign()
              }
            }
          }

          Status.ERROR -> {
            fragment.dismissWaitDialog()
            SnackbarUtils.showErrorBean(fragment, it.error)
          }

          else -> {}
        }
      }

      3 -> {
        val it = p1 as Resource<*>
        when (it.status) {
          Status.SUCCESS -> {
            fragment.hideLoading()
            it.data?.let {
              // The OTP response is only forwarded when data is present; the loading indicator is
              // hidden either way.
              fragment.onNewUserOtp(it as GenerateOtpResponse)
            }
          }

          Status.ERROR -> {
            val error = it.error
            // An error carrying a GenerateOtpResponse is still passed to onNewUserOtp, so the
            // fragment handles it like a new OTP; other errors only show a snackbar.
            if (error is GenerateOtpResponse) {
              fragment.onNewUserOtp(error)
            } else {
              SnackbarUtils.showErrorBean(fragment, error)
            }
            fragment.hideLoading()
          }

          Status.LOADING -> {
            fragment.showLoading()
          }

          else -> {}
        }
      }

      4 -> {
        val it = p1 as Resource<*>
        when (it.status) {
          Status.SUCCESS -> {
            fragment.dismissWaitDialog()
            // A successful PIN submission locks the PIN input and submit button, keeps the typed
            // PIN as the fragment's password, then refreshes the screen state.
            fragment.viewBinding.imgPinDob.setImageResource(R.drawable.ic_check_green)
            fragment.viewBinding.btnSubmit.isEnabled = false
            fragment.viewBinding.linearPin.isEnabled = false
            fragment.viewBinding.txtPin.isEnabled = false
            fragment.password = fragment.viewBinding.txtPin.text.toString()
            fragment.refreshState()
          }

          Status.ERROR -> {
            fragment.dismissWaitDialog()
            it.error?.let {
              // Same 1101 handling as branch 0, but no denial event is tracked on any error path
              // here.
              if (it.status == 1101) {
                AnalyticsTracker.track("activation_view_pin_fail_birthday", mapOf("event_id" to "2000.001.003"))
                fragment.pendingResult.value = PinStrength.WEAK_DOB
                SnackbarUtils.showErrorBean(fragment, it)
                return
              }
            }
            SnackbarUtils.showErrorBean(fragment, it.error)
          }

          else -> {}
        }
      }

      5 -> {
        fragment.handler.let {
          val it2 = p1 as Resource<*>
          when (it2.status) {
            Status.SUCCESS -> {
              it2.data
              // Any pending message 19 is removed before the result is inspected, so at most one
              // delayed status check stays queued.
              it.removeMessages(19)
              // Exceptions from the cast or the calls below are caught and ignored, leaving the
              // screen as it is.
              try {
                // 1 = still pending (poll again), 9 = processing, 10 = approved, anything else = denied
                when ((it2.data as LoanStatusResponse?)?.transaction_status) {
                  9 -> {
                    fragment.dismissWaitDialog()
                    fragment.showProcessingStatus()
                    return
                  }

                  10 -> {
                    fragment.dismissWaitDialog()
                    fragment.hostActivity?.navigateToFragment(CheckoutSuccessFragment(), false)
                    return
                  }

                  1 -> {
                    // Pending: reposts message 19 after 6000 ms so the handler asks again; no
                    // dialog is dismissed.
                    it.sendEmptyMessageDelayed(19, 6000)
                    return
                  }

                  else -> {
                    // Covers every other value, including a null response or null
                    // transaction_status, which is treated as denied.
                    AnalyticsTracker3.track(
                      "trx_denied",
                      mapOf("event_id" to "2002.000.003"),
                    )
                    fragment.dismissWaitDialog()
                    fragment.hostActivity?.navigateToFragment(
                      SamsungFailedFragment.newInstance(
                    fragment.getString(R.string.kyc_title),
                      ),
                      false,
                    )
                  }
                }
              } catch (ignored: Exception) {
              }
            }

            Status.ERROR -> {
              fragment.dismissWaitDialog()
              // A failed status request also cancels any queued message 19.
              it.removeMessages(19)
              SnackbarUtils.showErrorBean(fragment, it2.error)
            }

            else -> {}
          }
        }
      }

      6 -> {
        val it = p1 as Resource<*>
        when (it.status) {
          Status.SUCCESS -> {
            // The checks below run in order and each returns on a match: emergency, then SUCCESS,
            // then in-progress without a link, then any link. A SUCCESS response that also carries
            // a link therefore submits the password and never opens the link.
            it.data?.let {
              if ((it as GenerateSignResponse).emergency_status == 1) {
                fragment.requestOtpDetails()
                return
              }
            }
            it.data?.let {
              if ((it as GenerateSignResponse).status == TPSignStatus.SUCCESS.value) {
                fragment.submitPassword()
                return
              }
            }
            it.data?.let {
              if ((it as GenerateSignResponse).status ==
                TPSignStatus.IN_PROGRESS.value &&
                (it as GenerateSignResponse).link == null
              ) {
                // In progress with no link yet: posts message 21 after 5000 ms and keeps the wait
                // dialog open.
                fragment.handler.sendEmptyMessageDelayed(21, 5000)
                return
              }
            }
            it.data?.let {
              if ((it as GenerateSignResponse).link != null) {
                fragment.dismissWaitDialog()
                // The native path requests an OTP for the current application, using an empty id
                // when it is null, and observes the result with a new branch 3 handler.
                if (it.isOpenNativeKvEsign()) {
                  fragment.signViewModel.generateOtp(
                    fragment.viewModel.applicationId.value ?: "",
                    "system",
                  ).observe(fragment.viewLifecycleOwner, FunctionObserver(ActivationStateHandler(fragment, 3), 2))
                } else {
                  val str = it.link ?: ""
                  val builder = listOf("sfkrdvn://")
                  val eSignProvider = EsignProvider(str, builder)
                  val eSignWebFragment = EsignWebFragment()
                  val bundle = Bundle().apply {
                    this.putParcelable("provider", eSignProvider)
                    this.putString("requestKey", "REQUEST_CODE_ESIGN_WEBVIEW")
                    this.putString("transactionId", "")
                    this.putInt("source", -1)
                    this.putString("entryPoint", "")
                  }
                  eSignWebFragment.arguments = bundle
                  fragment.hostActivity?.navigateToFragment(eSignWebFragment, true)
                }
                return
              }
            }
            // Only reached when none of the checks above matched, so no link is present here.
            when (it.data?.let { (it as GenerateSignResponse).status }) {
              TPSignStatus.UNKNOWN.value -> {
                fragment.dismissWaitDialog()
                Toast.makeText(
                  fragment.requireContext(),
                  fragment.getString(com.lorberex.sfvn.R.string.signing_status_error),
                  Toast.LENGTH_LONG,
                ).show()
              }

              TPSignStatus.FAILED.value, TPSignStatus.MAX_REACHED.value,
              TPSignStatus.REJECTED.value,
                -> {
                fragment.dismissWaitDialog()
                fragment.hostActivity?.navigateToFragment(
                  SamsungFailedFragment.newInstance(
                    fragment.getString(R.string.kyc_title),
                    it.data?.let { (it as GenerateSignResponse).status },
                  ),
                  false,
                )
              }

              else -> {
                // Any remaining status, including null, shows the processing status.
                fragment.showProcessingStatus()
              }
            }
          }

          Status.ERROR -> {
            fragment.dismissWaitDialog()
            SnackbarUtils.showErrorBean(fragment, it.error)
          }

          else -> {}
        }
      }

      7 -> {
        // Updates the four PIN rule indicators: STRONG turns all of them green; any other value
        // marks the one matching rule with the danger icon and the rest grey, for example
        // WEAK_SEQUENCE3 turns only the sequence indicator red.
        val it = p1 as PinStrength
        when (it) {
          PinStrength.STRONG -> {
            fragment.viewBinding.imgPinSame.setImageResource(R.drawable.ic_check_green)
            fragment.viewBinding.imgPinSequence.setImageResource(R.drawable.ic_check_green)
            fragment.viewBinding.imgPinRepeating.setImageResource(R.drawable.ic_check_green)
            fragment.viewBinding.imgPinDob.setImageResource(R.drawable.ic_check_green)
          }

          else -> {
            fragment.viewBinding.imgPinSame.setImageResource(
              when (it) {
                PinStrength.WEAK_ALLSAME -> R.drawable.ic_danger_circle
                else -> R.drawable.ic_check_grey
              },
            )
            fragment.viewBinding.imgPinSequence.setImageResource(
              when (it) {
                // Three weakness kinds share the sequence indicator.
                PinStrength.WEAK_PAIRS, PinStrength.WEAK_SEQUENCE3, PinStrength.WEAK_SEQUENCE -> R.drawable.ic_danger_circle
                else -> R.drawable.ic_check_grey
              },
            )
            fragment.viewBinding.imgPinRepeating.setImageResource(
              when (it) {
                PinStrength.WEAK_ORDERED -> R.drawable.ic_danger_circle
                else -> R.drawable.ic_check_grey
              },
            )
            fragment.viewBinding.imgPinDob.setImageResource(
              when (it) {
                PinStrength.WEAK_DOB -> R.drawable.ic_danger_circle
                else -> R.drawable.ic_check_grey
              },
            )
          }
        }
      }

      else -> {
        val it = p1 as Resource<*>
        when (it.status) {
          Status.SUCCESS -> {
            // The response status is mapped through UserNfcStatus; HAVE_NFC moves on to the sign
            // status check.
            when (val nfcStatus = UserNfcStatus.fromValue((it.data as BaseBean?)?.status)) {
              UserNfcStatus.HAVE_NFC -> {
                fragment.checkSignStatus()
                return
              }

              else -> {
                // A loading status posts message 17 after 5000 ms; any other status falls through
                // to the failure dialog.
                if (UserNfcStatus.isLoading(nfcStatus)) {
                  fragment.handler.sendEmptyMessageDelayed(17, 5000)
                  return
                }
              }
            }
            fragment.dismissWaitDialog()
            // The same failure dialog, with the same tag, is shown for an unusable NFC status and
            // for a request error.
            DialogTags.newAlertDialog(
              "requestVerifyNfcFailed",
              fragment.getString(com.lorberex.sfvn.R.string.verify_error_title),
              "sf_id_card_edge_cases/es_edge_cases_old_id_card_front.png",
              fragment.getString(com.lorberex.sfvn.R.string.verify_error_message),
              fragment.getString(com.lorberex.sfvn.R.string.verify_error_button),
            ).show(fragment.childFragmentManager, "")
          }

          Status.ERROR -> {
            fragment.dismissWaitDialog()
            DialogTags.newAlertDialog(
              "requestVerifyNfcFailed",
              fragment.getString(com.lorberex.sfvn.R.string.verify_error_title),
              "sf_id_card_edge_cases/es_edge_cases_old_id_card_front.png",
              fragment.getString(com.lorberex.sfvn.R.string.verify_error_message),
              fragment.getString(com.lorberex.sfvn.R.string.verify_error_button),
            ).show(fragment.childFragmentManager, "")
          }

          else -> {}
        }
      }
    }
  }
}
