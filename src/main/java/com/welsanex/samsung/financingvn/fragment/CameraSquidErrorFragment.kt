/*
 * Shows a failed scan check for a KTP photo: it reads the camera type, check response, upload
 * response, image and showContinue flag from arguments set by newInstance. It then builds a
 * localized error sentence from the response codes and offers retry, continue or back. Retry and
 * continue report back to the target fragment through onActivityResult before popping the back
 * stack.
 */
package com.welsanex.samsung.financingvn.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.welsanex.samsung.financingvn.R
import com.welsanex.samsung.financingvn.bean.PresignedUrlResponse
import com.welsanex.samsung.financingvn.bean.SquidErrorMessage
import com.welsanex.samsung.financingvn.bean.SquidRefCheckResponse
import com.welsanex.samsung.financingvn.databinding.ActivityCameraSquidErrorBinding
import com.welsanex.samsung.financingvn.util.ConfigurationsDb

import org.json.JSONObject

class CameraSquidErrorFragment : DefaultFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so dataBinding throws if read while no
     * view exists.
     */
    private var _dataBinding: ActivityCameraSquidErrorBinding? = null
    private val dataBinding get() = _dataBinding!!

    /**
     * Read lazily from arguments on first use; throws if the key is absent, which newInstance
     * prevents by always putting it.
     */
    val cameraType: CameraType by lazy {
        arguments?.getParcelable("type")!!
    }

    val squidError: SquidRefCheckResponse by lazy {
        arguments?.getParcelable("error")!!
    }

    val resp: PresignedUrlResponse by lazy {
        arguments?.getParcelable("resp")!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _dataBinding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _dataBinding = ActivityCameraSquidErrorBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onStart() {
        super.onStart()

        val data = JSONObject()
        try {
            data.put("type", cameraType.objTrack)
            data.put("scan_ref", squidError.scan_ref)
            // Stored as the negation of showContinue, so a continue-enabled screen gives false and
            // missing arguments give true.
            data.put("first_time_error", arguments?.getBoolean("showContinue")?.not() ?: true)
        } catch (e: Exception) {
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = dataBinding.txtTitle
        // Both branches share one body, and the enum declares only these two constants, so every
        // camera type reaches it.
        when (cameraType) {
            CameraType.KTP,
            CameraType.KtpBack -> {
                title.setText(R.string.take_ktp_title)

                // When arguments are null the let is skipped and both continue views keep their
                // layout visibility.
                arguments?.getBoolean("showContinue")?.let {
                    dataBinding.btnContinue.visibility = if (it) View.VISIBLE else View.GONE
                    if (it)
                        dataBinding.txtContinue.text = ConfigurationsDb.getText("SQUID_ERROR_CONTINUE_MSG")
                    dataBinding.txtContinue.visibility = if (it) View.VISIBLE else View.GONE
                }

                //displaying squid error

                val localization = ConfigurationsDb.getLocalization()
                // If this configuration is missing, no error text is built and txtError keeps its
                // layout text.
                val squidErrorMsg =
                    ConfigurationsDb.getConfigObject(
                        "SQUID_ERROR_CONFIGURATION",
                        SquidErrorMessage::class.java
                    ) as SquidErrorMessage?
                if (squidErrorMsg != null) {
                    val response_code = squidError.response_code
                    if (response_code != null) {
                        // Only a doc_type of "selfie" picks the selfie map; any other value, null
                        // included, picks the KTP map.
                        val errMsgDic =
                            if (squidError.doc_type.equals("selfie")) squidErrorMsg.selfie_error
                            else squidErrorMsg.ktp_error

                        val errMsgs = ArrayList<String>()
                        // Each code becomes a map key via toString; a code is kept only when the
                        // map has it and the localization has the mapped key, and an exception
                        // skips just that code.
                        for (err in response_code) {
                            try {
                                val key = err.toString()
                                if (errMsgDic.containsKey(key)) {
                                    val localizationAvailable =
                                        localization?.has(errMsgDic[key]!!) == true
                                    if (localizationAvailable) {
                                        val text = localization?.getString(errMsgDic[key]!!)
                                        errMsgs.add(text!!)
                                    }
                                }
                            } catch (err: Exception) {
                            }
                        }
                        // Joins messages as a sentence: ["A","B","C"] gives "A, B" +
                        // message_concate + "C", ["A","B"] gives "A" + message_concate + "B", and
                        // ["A"] gives "A".
                        val b = StringBuffer()
                        val size = errMsgs.count()
                        if (size > 0) {
                            b.append(errMsgs[0])
                            if (size > 1) {
                                if (size > 2) {
                                    for (i in 1..size - 2) {
                                        b.append(", ")
                                        b.append(errMsgs[i])
                                    }
                                }
                                val concate = getString(R.string.message_concate)
                                b.append(concate).append(errMsgs[size - 1])
                            }
                        } else {
                            // When no code yields a message, the raw codes are listed instead,
                            // e.g. codes 3 and 7 give "unknown error (3, 7).".
                            val append = b.append("unknown error (")
                                .append(response_code.joinToString(separator = ", "))
                            append
                                .append(").")
                        }
                        dataBinding.txtError.text = b.toString()
                    }
                }

                val imageFile = arguments?.getParcelable<Uri>("imageFile")
                if (imageFile != null) {
                    // Glide loads from the URI's path string, so the image must be a local file
                    // path.
                    Glide
                        .with(this)
                        .load(imageFile.path)
                        .into(dataBinding.imageView)
                }

                dataBinding.btnRetry.setOnClickListener {
                    val data = JSONObject()
                    try {
                        data.put("type", cameraType.objTrack)
                    } catch (e: Exception) {
                    }

                    // Retry returns RESULT_CANCELED with no data, so the target sees no result
                    // extras.
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
                    parentFragmentManager.popBackStack()
                }

                dataBinding.btnContinue.setOnClickListener {
                    val data = JSONObject()
                    try {
                        data.put("type", cameraType.objTrack)
                    } catch (e: Exception) {
                    }

                    val intent = Intent()
                    // These extras are cast to Parcelable so the Parcelable overload of putExtra
                    // is used; the target reads them back under "result", "resp" and "imageFile".
                    intent.putExtra("result", squidError as Parcelable)
                    intent.putExtra("resp", resp as Parcelable)
                    intent.putExtra("imageFile", arguments?.getParcelable<Uri>("imageFile"))

                    // Continue passes the check response, upload response and image URI back with
                    // RESULT_OK before this screen leaves.
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                    parentFragmentManager.popBackStack()
                }


                // Back only pops the stack and sends nothing to the target fragment.
                dataBinding.btnBack.setOnClickListener {
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    companion object {
        /**
         * Use this factory instead of the constructor: the lazy properties depend on these
         * argument keys, and the button handlers depend on the target fragment and request code
         * set here.
         */
        fun newInstance(
            type: CameraType,
            imageFile: Uri,
            showContinue: Boolean,
            error: SquidRefCheckResponse,
            response: PresignedUrlResponse,
            requestCode: Int,
            parent: Fragment
        ): CameraSquidErrorFragment {
            val fragment = CameraSquidErrorFragment()
            val args = Bundle()
            args.putParcelable("type", type)
            args.putParcelable("imageFile", imageFile)
            args.putBoolean("showContinue", showContinue)
            args.putParcelable("error", error)
            args.putParcelable("resp", response)
            fragment.arguments = args
            fragment.setTargetFragment(parent, requestCode)
            return fragment
        }
    }
}
