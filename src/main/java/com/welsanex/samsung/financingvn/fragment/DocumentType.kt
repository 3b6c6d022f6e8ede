/*
 * Lists the document kinds, each with a fixed integer code.
 */
package com.welsanex.samsung.financingvn.fragment

enum class DocumentType(val value: Int) {
    KtpFront(1), KtpBack(2), Address(3), Income(4), Selfie(5), Liveness(6)
}
