/*
 * Handles the configuration request started by RegistrationViewModel.getConfigurations. On success
 * it stores global_config in KeyValueStore under a key built from
 * ConfigurationsDb.getTypeDefault() and publishes the response. On error it publishes an error
 * Resource to the same LiveData.
 */
package app.registration

import androidx.lifecycle.MutableLiveData

import com.welsanex.sfvnlibrary.bean.BaseBean
import com.welsanex.sfvnlibrary.bean.ConfigurationResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.util.ConfigurationsDb

import app.analytics.KeyValueStore

import callback.BaseCallback

class ConfigurationCallback(
    private val liveData: MutableLiveData<Resource<*>>
) : BaseCallback<ConfigurationResponse>() {

    override fun handleError(error: BaseBean) {
        liveData.value = Resource.error(null, error)
    }

    override fun handleSuccess(bean: BaseBean) {
        val res = bean as ConfigurationResponse
        // A null global_config leaves any earlier stored value in place, and success is still
        // published.
        if (res.global_config != null) {
            KeyValueStore.putValue(res.global_config!!, "global_config_" + ConfigurationsDb.getTypeDefault())
        }
        liveData.value = Resource.success(res)
    }

}
