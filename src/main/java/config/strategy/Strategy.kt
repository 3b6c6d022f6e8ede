package config.strategy

import com.welsanex.sfvnlibrary.bean.KycVerificationStatusCheckResponse

/**
 * A KYC status result: DefaultStrategy.SECONDARY (verified), DefaultStrategy.PRIMARY (not
 * verified), or Data carrying the status response of an expired KYC.
 */
interface Strategy {
    class Data(val response: KycVerificationStatusCheckResponse) : Strategy
}
