/*
 * NFC reader contract: init with a card id, call readCard, take results from getNfcResult, and use
 * the lifecycle hooks.
 */
package vn.renrirex.ekyc.core.nfc.listener;

import flows.ResultFlow;

public interface NfcReaderStrategy {

    void init(String cardId);

    void readCard();

    ResultFlow getNfcResult();

    void cleanup();

    void onResume();

    void onPause();
}
