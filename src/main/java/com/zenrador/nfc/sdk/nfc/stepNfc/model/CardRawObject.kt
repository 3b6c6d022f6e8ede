package com.zenrador.nfc.sdk.nfc.stepNfc.model

import java.io.Serializable

/**
 * The card's raw data, an optional extra of the result screens.
 */
class CardRawObject : Serializable
