/*
 * Tells the user which location access is missing, and closes itself once both the fine-location
 * permission and the GPS provider are on. The check runs in every onResume, so returning from
 * system settings re-evaluates it and either dismisses the dialog or updates the description.
 * Cancel is disabled, so the only other way out is the button, which just dismisses.
 */
package app.dialog

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.lorberex.sfvn.R
import com.lorberex.sfvn.databinding.DialogLocationPermissionBinding

class LocationPermissionDialog : DialogFragment() {

    lateinit var dataBinding: DialogLocationPermissionBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DialogLocationPermissionBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Both values are read fresh on each resume. The dialog does not request the permission
        // itself.
        var isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val hasFineLocationPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (hasFineLocationPermission && isGPSEnabled) {
            dismiss()
        } else if (!hasFineLocationPermission && !isGPSEnabled) {
            dataBinding.txtDesc.text = getString(R.string.location_permission_desc)
        } else {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                dataBinding.txtDesc.text = getString(R.string.location_permission_desc_enable_location)
            } else if (!isGPSEnabled){
                dataBinding.txtDesc.text = getString(R.string.location_permission_desc_enable_gps)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        dataBinding.btnSubmit.setOnClickListener {
            dismiss()
        }
    }

}
