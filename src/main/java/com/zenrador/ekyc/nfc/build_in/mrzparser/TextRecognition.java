/*
 * Runs OCR on a bitmap through a helper and passes each scanned MRZ string, with that bitmap, to
 * the card reader's parser, forwarding non-null results to the listener. ProcessOCR does this work
 * off the main thread and then tells the listener the pass has ended. The bitmap sits in a shared
 * field so the scan callback can reach it.
 */
package com.zenrador.ekyc.nfc.build_in.mrzparser;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.zenrador.ekyc.nfc.build_in.IDCardReader;
import com.zenrador.ekyc.nfc.build_in.model.MRZResult;

import java.lang.ref.WeakReference;

public class TextRecognition {

  private static final String        TAG   = "TextRecognition";
  Context                            mContext;
  TextRecognitionListener            mTextRecognitionListener;
  private TextRecognitionHelper      textRecognitionHelper;
  private Bitmap                     scannable = null;

  public TextRecognition(Context context, final IDCardReader cardReader, TextRecognitionListener textRecognitionListener) {
    mContext = context;
    // The callback parses the MRZ text with the latest bitmap, and a null result is dropped, so
    // the listener hears only successful parses.
    textRecognitionHelper = new TextRecognitionHelper(context, new TextRecognitionHelper.OnMrzScannedListener() {
      @Override
      public void onScanned(String mrz) {
        Log.d(TAG, "onScanned: " + mrz);
        MRZResult mrzResult = cardReader.parseMRZImage(mrz, scannable);
        if (mrzResult != null) {
          mTextRecognitionListener.onRecognized(mrzResult);
        }
      }
    });
    mTextRecognitionListener = textRecognitionListener;
  }

  private void processingOCR(Bitmap bitmap) {
    if (bitmap != null) {
      // Stored before doOCR so that a scan callback fired during it parses against this bitmap.
      scannable = bitmap;
      textRecognitionHelper.setBitmap(bitmap);
      textRecognitionHelper.doOCR();
      textRecognitionHelper.stop();
    }
  }

  public class ProcessOCR extends AsyncTask {
    /**
     * The weak reference lets the outer object be collected while the task is pending, and both
     * callbacks skip their work once it is gone.
     */
    WeakReference<TextRecognition> mTextRecognition;
    Bitmap bitmap = null;

    public ProcessOCR(TextRecognition textRecognition, Bitmap bit) {
      mTextRecognition = new WeakReference<TextRecognition>(textRecognition);
      bitmap = bit;
    }

    @Override
    public Object doInBackground(Object[] objects) {
      if (bitmap != null) {
        TextRecognition textRecognition = mTextRecognition.get();
        if (textRecognition != null) {
          textRecognition.processingOCR(bitmap);
        }
      }
      return null;
    }

    @Override
    public void onPostExecute(Object o) {
      TextRecognition textRecognition = mTextRecognition.get();
      if (textRecognition != null) {
        // Runs on the main thread after doInBackground, whether or not any MRZ was recognized.
        textRecognition.mTextRecognitionListener.onDoOcr();
      }
    }


    public void setBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
    }
  }


}
