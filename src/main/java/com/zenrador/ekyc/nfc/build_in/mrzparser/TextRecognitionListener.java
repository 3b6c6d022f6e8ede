/*
 * Callbacks for the end of an OCR pass and for each successfully parsed MRZ.
 */
package com.zenrador.ekyc.nfc.build_in.mrzparser;

import com.zenrador.ekyc.nfc.build_in.model.MRZResult;

public interface TextRecognitionListener {
  void onDoOcr();
  void onRecognized(MRZResult result);
}
