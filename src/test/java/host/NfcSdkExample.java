package host;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrador.nfc.sdk.nfc.stepNfc.NFCStepActivity;
import com.zenrador.nfc.sdk.nfc.util.CustomSdk;

import kotlin.Unit;

/**
 * Example host app of the older zenrador NFC SDK, opened by the start with -Dstart.activity=host.NfcSdkExample:
 * as an integrator would, it gives the SDK its token and callbacks (printed here), asks for the
 * Ministry check and opens the SDK's NFC screen, which reads the card and shows the result screen.
 */
public class NfcSdkExample extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomSdk.Companion.setAccessToken("example-token");
        CustomSdk.Companion.setCkeckBoCA(true);
        CustomSdk.Companion.setErrorCodeCallback(code -> print("read failed: " + code));
        CustomSdk.Companion.setErrorCallback(message -> print("error: " + message));
        CustomSdk.Companion.setNfcFinishCallback(answer -> print("backend answered: " + answer));
        startActivity(new Intent(this, NFCStepActivity.class));
    }

    private static Unit print(String line) {
        System.out.println("[NFC SDK example] " + line);
        return Unit.INSTANCE;
    }
}
