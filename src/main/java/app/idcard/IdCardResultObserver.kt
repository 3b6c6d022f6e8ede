/*
 * Turns each Resource emitted by an upload or check into UI updates, analytics and callbacks, with
 * kind choosing one of four handlers. Kinds 0 and 1 share the KtpCaptureFragment's uploadStarted
 * flag: LOADING sets it and every other status clears it, and TakePhotoClickListener refuses a new
 * capture while it is true. Kind 1 also keeps a rejected photo and its response on the fragment
 * and opens a rejection dialog. Kind 2 saves and reports a liveness result, and other kinds only
 * relay status, data and error to plain functions.
 */
package app.idcard

import app.dialog.DialogTags
import app.liveness.LivenessLandingFragment
import app.ui.util.SnackbarUtils
import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.DocumentType
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.SquidRefCheckResponse
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.tpbankmigration.TpBankMigrationStatusResponse
import app.analytics.AnalyticsTracker3
import com.lorberex.sfvn.R
import java.io.File

/**
 * Dispatches on kind. Kinds 0 and 1 drive an KtpCaptureFragment upload, kind 2 drives a
 * LivenessLandingFragment, and any other kind forwards to three callbacks. The casts below must
 * match the kind or a ClassCastException is thrown.
 */
internal class IdCardResultObserver(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Function1<Resource<*>, Unit> {

    override operator fun invoke( resourceResponse:Resource<*>) {
        when (kind) {
            0 -> {
                target as KtpCaptureFragment
                argument as DocumentType
                extra as SquidRefCheckResponse
                when (resourceResponse.status) {
                    Status.LOADING -> {
                        target.showProgress( target.getString( R.string.verify_id_card_title ) )
                        // Stays true while the request runs so the take-photo handler ignores
                        // taps; SUCCESS, ERROR and any other status reset it.
                        target.uploadStarted = true

                    }
                    Status.SUCCESS -> {
                        target.uploadStarted = false
                        // In kind 0 the check result comes in as extra, so this branch never reads
                        // resourceResponse.data; the fragment's stored photoFile is returned with
                        // it.
                        target.viewModel.registrationUploadDocumentDone( argument, extra )
                        target.hideProgress()
                        target.returnResult( target.photoFile!!,extra )
                    }
                    Status.ERROR -> {
                        target.uploadStarted = false
                        target.hideProgress()
                        SnackbarUtils.showErrorBean( target, resourceResponse.error )
                    }
                    else -> {
                        target.uploadStarted = false
                        target.hideProgress()
                    }
                }
            }
            1 -> {
                target as KtpCaptureFragment
                argument as DocumentType
                extra as File
                when (resourceResponse.status) {
                    Status.LOADING -> {
                        target.showProgress( target.getString( R.string.verify_id_card_title ) )
                        target.uploadStarted = true
                    }
                    Status.SUCCESS -> {
                        // Passes only on an exact, case-sensitive "accepted" result or a
                        // possible-NFC-fraud flag; null data fails both tests and takes the
                        // rejection path.
                        if( ((resourceResponse.data as SquidRefCheckResponse?)?.result == "accepted" ||  (resourceResponse.data as SquidRefCheckResponse?)?.isPossibleNfcFraud() == true) ){
                            target.uploadStarted = false
                            target.viewModel.registrationUploadDocumentDone( argument, (resourceResponse.data as SquidRefCheckResponse) )
                            target.hideProgress()
                            target.returnResult( extra,( resourceResponse.data as SquidRefCheckResponse ) )
                        }else{
                            target.uploadStarted = false
                            target.hideProgress()
                            // The file is stored even when data is null, and then only the
                            // progress is hidden and no dialog appears.
                            target.photoFile = (extra)
                            (resourceResponse.data as SquidRefCheckResponse?)?.let {
                                target.squidResponse = it

                                // Skipping is offered only once rejectionCount reaches the Int in
                                // extraProvider, and then only if the response calls the error
                                // skipable; with a count of 2 and a limit of 3 it is false.
                                val canAllow = if(target.rejectionCount >= (target.extraProvider as Int)) it.isErrorSkipable(target.allowOverwrite) else false

                                val cameraType = target.cameraType
                                // Only the first response code picks the event; code 2 gives
                                // "<prefix>_view_popup_unclear", while any other code or an empty
                                // or null list gives an empty name.
                                val errJourney = when(it.response_code?.firstOrNull()){
                                    1-> "${target.eventPrefix}_view_popup_old_card"
                                    2-> "${target.eventPrefix}_view_popup_unclear"
                                    3-> "${target.eventPrefix}_view_popup_screenshot"
                                    7-> "${target.eventPrefix}_view_popup_wrongside"
                                    8-> "${target.eventPrefix}_view_popup_mrz_unclear"
                                    else-> ""
                                }

                                // Reads the same first code through squidResponse, just set to it,
                                // so both mappings agree; code 2 with product P and source S logs
                                // event_id "P.003.S".
                                val errorJourneyId = when(target.squidResponse?.response_code?.firstOrNull()){
                                    1-> "002"
                                    2-> "003"
                                    3-> "004"
                                    7-> "005"
                                    8-> "006"
                                    else-> ""
                                }

                                AnalyticsTracker3.logEvent(errJourney, mapOf("event_id" to "${target.productCode}.${errorJourneyId}.${target.sourceCode}"))


                                // When canAllow is false, null is passed as the second button
                                // text, so only the retake label is supplied.
                                val dialog = DialogTags.newAlertDialog(
                                    "requestPhotoRejected",
                                    it.getErrorTitle(target.requireContext()),
                                    it.getErrorImage( target.appType, cameraType),
                                    it.getErrorDesc(target.requireContext()),
                                    target.getString(R.string.retake_bs_button_1),
                                    if(canAllow) target.getString(R.string.retake_bs_button_2) else null,
                                )

                                dialog.setCancelable( false )
                                dialog.show(target.childFragmentManager, "requestPhotoRejected")
                            }
                        }
                    }
                    Status.ERROR -> {
                        target.uploadStarted = false
                        target.hideProgress()
                        SnackbarUtils.showErrorBean( target, resourceResponse.error )
                    }
                    else -> {
                        target.uploadStarted = false
                        target.hideProgress()
                    }
                }
            }
            2 -> {
                target as LivenessLandingFragment
                argument as String
                extra as String
                when (resourceResponse.status) {
                    Status.LOADING -> {
                        target.showLoading()
                    }

                    Status.SUCCESS -> {
                        // Compared ignoring case, unlike kind 1; the nullable String equals
                        // returns false for a null result or null data, which leads to
                        // handleResult(null).
                        if ((resourceResponse.data as SquidRefCheckResponse?)?.result.equals(
                                "accepted",
                                true
                            )
                        ) {
                            // The cache save happens before the host is told, both with the same
                            // two strings; a null host means only the save happens.
                            target.lazyMessage.value.selfieLiveDataCacheSave(
                                target.lazyHost.value,
                                true,
                                argument,
                                extra
                            )
                            target.host?.onResult(
                                target.lazyHost.value,
                                argument,
                                extra
                            )
                        } else {
                            target.handleResult(null)
                        }

                        // Runs after either SUCCESS outcome; a status other than LOADING, SUCCESS
                        // or ERROR leaves the loading view unchanged.
                        target.hideLoading()

                    }
                    Status.ERROR -> {
                        target.hideLoading()
                        target.handleResult(resourceResponse.error?.message)
                    }
                    else -> {
                    }
                }
            }
            else -> {
                target as () -> Unit
                argument as Function1<TpBankMigrationStatusResponse, Unit>
                extra as Function1<BaseBean, Unit>
                when (resourceResponse.status) {
                    Status.LOADING -> {
                        target.invoke()
                    }
                    // Null data on SUCCESS and a null error on ERROR are dropped without calling
                    // anything.
                    Status.SUCCESS -> {
                        (resourceResponse.data as TpBankMigrationStatusResponse?)?.let {
                            argument.invoke(it)
                        }
                    }
                    Status.ERROR -> {
                        resourceResponse.error?.let{
                            extra.invoke(it)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

}
