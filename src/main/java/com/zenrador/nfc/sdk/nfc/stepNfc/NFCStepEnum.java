package com.zenrador.nfc.sdk.nfc.stepNfc;

/**
 * Codes rise in declaration order with gaps between them, so each step can be recovered from its
 * code.
 */
public enum NFCStepEnum {
    OPEN_CARD(5),           // Open connection to the card
    OPEN_SERVICE(8),        // open connection to NFC
    PACE(10),               // Perform first stage of authentication
    SELECT_APPLET(15),      // Select applet
    READ_SOD(40),           // Read Security Object (SOD)
    READ_DG1(50),           // read personalization data
    READ_DG2(60),
    READ_DG3(70),
    READ_DG4(80),
    READ_DG5(90),           // read image
    READ_DG6(100),
    READ_DG7(110),          // Chu ki
    READ_DG8(120),
    READ_DG9(130),
    READ_DG10(140),
    READ_DG11(150),
    READ_DG12(160),         // Issuing authority
    READ_DG13(170),         // Phần ghi chú
    READ_DG14(180),         //  Security options
    READ_DG15(190),         // Active authentication public key
    READ_DG16(200),
    CHIP_AUTH(260),         // Perform second stage of authentication
    ACTIVE_AUTH(280),       // Active authentication
    DONE(999);

    private int code;

    NFCStepEnum(int code) {
        this.code = code;
    }

    /**
     * Returns the constant whose code matches exactly, or null when none does. For example,
     * fromCode(45) is null, so callers must check the result.
     */
    public static NFCStepEnum fromCode(int code) {
        for (NFCStepEnum nfcse : NFCStepEnum.values()) {
            if (nfcse.code == code) {
                return nfcse;
            }
        }
        return null;
    }
}
