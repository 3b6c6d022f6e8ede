/*
 * Lets subclasses handle results: handleSuccess and handleError pass the bean straight to the
 * subclass's onSuccess and onError.
 */
package app.common

import callback.BaseCallback
import com.welsanex.sfvnlibrary.bean.BaseBean

abstract class ApiCallback<T : BaseBean> : BaseCallback<T>() {

    override fun handleSuccess(bean: BaseBean) = onSuccess(bean)

    override fun handleError(error: BaseBean) = onError(error)

    protected abstract fun onSuccess(resp: BaseBean)

    protected abstract fun onError(error: BaseBean)
}
