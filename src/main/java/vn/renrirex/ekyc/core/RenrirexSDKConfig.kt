/*
 * Builds an immutable SDK configuration through its nested Builder. The Builder starts from
 * defaults (sandbox URL, English, passive liveness, four standard phases) and each with-call
 * replaces one value. build() turns the phases into steps with toSteps and calls the private
 * constructor. Constructing a config also initializes PreferencesUtils with the application
 * context, and each config gets its own in-memory flow messenger.
 */
package vn.renrirex.ekyc.core

import android.content.Context
import kotlinx.serialization.Serializable
import vn.renrirex.ekyc.common.utils.Log
import vn.renrirex.ekyc.common.utils.PreferencesUtils
import vn.renrirex.ekyc.core.config.KLPConstant
import vn.renrirex.ekyc.core.flow.FlowMessenger
import vn.renrirex.ekyc.core.flow.InMemoryFlowMessenger
import vn.renrirex.ekyc.core.model.exception.SDKException
import vn.renrirex.ekyc.core.model.kyc.SDKPhase
import vn.renrirex.ekyc.core.model.kyc.SDKResultCode
import vn.renrirex.ekyc.core.model.kyc.SDKStep
import vn.renrirex.ekyc.core.model.kyc.toSteps

class RenrirexSDKConfig private constructor (
    private val applicationContext: Context,
    val baseURL: String,
    val language: String,
    val customer: String,
    val sdkType: String,
    val sdkUI: Appearance,
    val sdkUX: RenrirexUX,
    val livenessVersion: KLPConstant.Liveness,
    private val steps: List<SDKStep>) {

    /**
     * Every read of sdkSteps writes the step list to the verbose log before returning it.
     */
    val sdkSteps: List<SDKStep>
        get() {
            Log.v("RenrirexSDKConfig", "getSdkSteps $steps")
            return steps
        }

    /**
     * A new messenger is created per instance, so each build() result has a separate one.
     */
    internal val flowMessenger: FlowMessenger = InMemoryFlowMessenger()

    /**
     * Runs during construction, so every build() call initializes PreferencesUtils again with the
     * stored context.
     */
    init {
        PreferencesUtils.init(this.applicationContext)
    }

    /**
     * Reflects the list produced by toSteps from the configured phases.
     */
    fun isSDKStepsConfigured(): Boolean {
        return steps.isNotEmpty()
    }

    /**
     * Colors are hex strings. The class is marked for both kotlinx serialization and java.io
     * serialization.
     */
    @Serializable
    data class Appearance(
        val backgroundColor: String = "#FFFFFF",
        val mainColor: String = "#62A583",
        val textColor: String = "#65657B",
        val btnTextColor: String = "#FFFFFF",
    ) : java.io.Serializable

    /**
     * Every with-method returns this same Builder for chaining. Calling a setter again, or the
     * other overload, overwrites the earlier value. build() can be called more than once, and each
     * call yields a new config.
     */
    class Builder(
        private val applicationContext: Context,
        private var appearance: Appearance = Appearance(),
        private var sdkPhases: List<SDKPhase> = listOf(
            SDKPhase.WELCOME,
            SDKPhase.CAPTURE_DOCUMENT,
            SDKPhase.CAPTURE_FACE,
            SDKPhase.FINAL
        )
    ) {
        private var baseURL: String = KLPConstant.Environment.SANDBOX.baseURL
        private var language: String = KLPConstant.Language.en.code
        private var customer: String = ""
        private var type: String = KLPConstant.SDKType.EKYC_MOBILE.type
        private var sdkUX: RenrirexUX = RenrirexUX()
        private var livenessVersion = KLPConstant.Liveness.PASSIVE

        fun build(): RenrirexSDKConfig = RenrirexSDKConfig(
            applicationContext = applicationContext,
            baseURL = baseURL,
            language = language,
            customer = customer,
            sdkType = type,
            sdkUI = appearance,
            sdkUX = sdkUX,
            livenessVersion = livenessVersion,
            steps = sdkPhases.toSteps()
        )

        fun withAppearance(appearance: Appearance) = apply { this.appearance = appearance }

        fun withBaseURL(env: KLPConstant.Environment) = apply { baseURL = env.baseURL}

        fun withBaseURL(baseURL: String) = apply { this.baseURL = baseURL }

        /**
         * An empty list throws SDKException with CONFIGURATION_NOT_ACCEPTABLE and keeps the
         * previous phases. The constructor's sdkPhases parameter does no such check.
         */
        @Throws(SDKException::class)
        fun withCustomPhases(phases: List<SDKPhase>): Builder {
            if (phases.isEmpty())
                throw SDKException(SDKResultCode.CONFIGURATION_NOT_ACCEPTABLE, "Phases should not be empty")
            this.sdkPhases = phases
            return this
        }

        fun withCustomer(customer: String) = apply { this.customer = customer }

        fun withLanguage(language : String) = apply { this.language = language }

        fun withLanguage(language: KLPConstant.Language) = apply {
            this.language = language.code
        }

        fun withLivenessVersion(livenessVersion: KLPConstant.Liveness) = apply { this.livenessVersion = livenessVersion }

        fun withSDKUX(sdkUX: RenrirexUX) = apply { this.sdkUX = sdkUX }

        fun withType(type: String) = apply { this.type = type }

        fun withType(type: KLPConstant.SDKType) = apply {
            this.type = type.type
        }
    }

    /**
     * Liveness timeout in seconds, 60 unless set otherwise.
     */
    data class RenrirexUX(
        val livenessTimeoutInSeconds: Int = 60
    )
}
