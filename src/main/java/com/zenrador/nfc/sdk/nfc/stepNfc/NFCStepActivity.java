/*
 * Reads a chip ID card over NFC and passes the result on. onCreate builds a bottom-sheet dialog,
 * watches the NFC adapter state and shows whether NFC is supported and turned on. onResume enables
 * foreground dispatch for IsoDep tags, so a tapped card arrives through onNewIntent, which starts
 * a ReadTask with the typed card number. The task reads the chip on a worker thread and caches the
 * SOD and data groups 1 to 16 as Base64. onPostExecute then returns the holder data to a calling
 * activity or opens ResultNfcActivity. Non-empty text from the view model's message or error
 * LiveData closes the screen.
 */
package com.zenrador.nfc.sdk.nfc.stepNfc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.welsanex.samsung.financingvn.R;
import com.zenrador.ekyc.nfc.build_in.IDCardReader;
import com.zenrador.ekyc.nfc.build_in.model.CardResult;
import com.zenrador.ekyc.nfc.build_in.model.IDCardDetail;
import com.zenrador.ekyc.nfc.build_in.model.ResultCode;
import com.zenrador.nfc.sdk.databinding.ActivityNfcBinding;
import com.zenrador.nfc.sdk.databinding.BottonSheetNfcBinding;
import com.zenrador.nfc.sdk.nfc.stepNfc.model.CardRawObject;
import com.zenrador.nfc.sdk.nfc.stepNfc.model.DataVerifyObject;
import com.zenrador.nfc.sdk.nfc.stepNfc.model.PersonalizationData;
import com.zenrador.nfc.sdk.nfc.util.CustomSdk;
import com.zenrador.nfc.util.Cache;

import java.util.Arrays;
import java.util.Collections;

import com.google.gson.GsonBuilder;

public class NFCStepActivity extends AppCompatActivity {
    private static final String TAG = "NFCStepActivity";
    private IDCardDetail citizenInfo = new IDCardDetail();
    /**
     * Result of the latest chip read. ReadTask writes it on its worker thread, and onPostExecute
     * reads it again on the main thread.
     */
    CardResult mCardResult;
    private EditText passportNumberView;
    ResultViewModel viewModel;
    /**
     * Comes from the "processId" extra and is -1 when the extra is absent.
     */
    int processId = -1;
    /**
     * Checks only that the hardware exists; it does not tell whether NFC is switched on.
     */
    private boolean checkNFCInDevice() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    private View mainLayout;
    private View loadingLayout;

    private View bottomsheetLoading;
    private Dialog dialog;
    private Bitmap bitmap;

    /**
     * True while the adapter is on or turning on. initView sets it once, and the state receiver
     * updates it later.
     */
    private boolean turnOnNfc = false;
    private BroadcastReceiver mReceiver;


    private ActivityNfcBinding binding;
    private BottonSheetNfcBinding bottonSheetNfcBinding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNfcBinding.inflate(getLayoutInflater());
        bottonSheetNfcBinding = BottonSheetNfcBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // The sheet is a plain Dialog given the botton_sheet_nfc layout, and its views are later
        // found by id on this dialog.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.botton_sheet_nfc);

        // Full width, wrap-content height, a transparent background and bottom gravity make the
        // dialog sit as a sheet along the bottom edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);


        // Keeps the status banner in step with the NFC switch while the screen is open, including
        // changes the user makes in system settings.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                    // If the state extra is missing, the receiver treats it as STATE_OFF.
                    int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                    switch(state) {
                        case NfcAdapter.STATE_OFF:
                            turnOnNfc = false;
                            setNfcNotification(false);
                            break;
                        // The banner turns green as soon as NFC is turning on. STATE_ON and
                        // STATE_TURNING_OFF match no case and change nothing.
                        case NfcAdapter.STATE_TURNING_ON:
                            turnOnNfc = true;
                            setNfcNotification(true);
                            break;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        registerReceiver(mReceiver, filter);

        // initView uses binding, so it has to run after the binding is inflated.
        initView();
        processId = getIntent().getIntExtra("processId", -1);
        ((TextView) findViewById(R.id.nfc_des)).setText(CustomSdk.Companion.getNfc_des());
        passportNumberView = findViewById(R.id.input_passport_number);
        // Prefills the card number used to open the chip. The user can still edit it before
        // tapping the card.
        passportNumberView.setText(CustomSdk.Companion.getIdCard());
        mainLayout = findViewById(R.id.main_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        // The provider scopes the view model to this activity. init runs before its LiveData is
        // observed.
        viewModel = new ViewModelProvider(this).get(ResultViewModel.class);
        viewModel.init();
        onListenLivedata();
    }

    private void onListenLivedata() {
        this.viewModel.getMessage().observe(this, new Observer() {
            public final void onChanged(Object obj) {
                checkMessageAndFinish((String) obj);
            }
        });
        this.viewModel.getErrorMessage().observe(this, new Observer() {
            public final void onChanged(Object obj) {
                checkErrorAndFinish((String) obj);
            }
        });
    }


    /**
     * Any value other than the empty string closes the screen, and that includes null, because
     * "".equals(null) is false.
     */
    private void checkMessageAndFinish(String message) {
        if (!"".equals(message)) {
            finish();
        }
    }

    /**
     * Unlike the message path, this one ignores null: only non-empty text closes the screen.
     */
    private void checkErrorAndFinish(String message) {
        if (message != null && !message.equals("")) {
            finish();
        }
    }

    /**
     * Wires the start button and paints the NFC banner once for one of three cases: no NFC
     * hardware, hardware with no adapter or NFC off, or NFC on.
     */
    public void initView(){
        binding.btnStartNfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet();
            }
        });

        if(checkNFCInDevice()){
            // The adapter can be null even when the feature is present, so a null adapter is shown
            // the same way as NFC turned off.
            NfcManager manager = (NfcManager) this.getSystemService(Context.NFC_SERVICE);
            NfcAdapter adapter = manager.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
                turnOnNfc = true;
                binding.notificationNfc.setBackgroundResource(R.drawable.bg_success);
                binding.imgCheckNfc.setImageResource(R.drawable.shape_success);
                binding.tvCheckNfc.setText(CustomSdk.Companion.getDevice_support());
                binding.notificationNfc.setVisibility(View.VISIBLE);
            }else{
                binding.notificationNfc.setBackgroundResource(R.drawable.bg_notification_error);
                binding.imgCheckNfc.setImageResource(R.drawable.error_shape);
                binding.tvCheckNfc.setText(CustomSdk.Companion.getDevice_not_turn_on());
                binding.notificationNfc.setVisibility(View.VISIBLE);
            }
        }else{
                binding.notificationNfc.setBackgroundResource(R.drawable.bg_notification_error);
                binding.imgCheckNfc.setImageResource(R.drawable.error_shape);
                binding.tvCheckNfc.setText(CustomSdk.Companion.getDevice_not_support());
                binding.notificationNfc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Foreground dispatch delivers the tapped tag here, because onResume points dispatch at this
     * same activity with FLAG_ACTIVITY_SINGLE_TOP.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NfcAdapter.getDefaultAdapter(this);
        // The tag is read from the platform's EXTRA_TAG key in the dispatched intent.
        Tag tag = intent.getExtras().getParcelable("android.nfc.extra.TAG");

        // The card number is read from the field at tap time, so edits made before the tap are
        // used for this read.
        ReadTask readTask = new ReadTask(IsoDep.get(tag), passportNumberView.getText().toString());
        readTask.execute();

        // The order matters: showBottomSheet hides nfc_loading, so the loading view is made
        // visible only after the sheet has been reset.
        showBottomSheet();
        dialog.findViewById(R.id.nfc_loading).setVisibility(View.VISIBLE);
    }

    /**
     * Foreground dispatch may only stay enabled while the activity is resumed, so this disable
     * pairs with the enable in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null) adapter.disableForegroundDispatch(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null) {
            // The PendingIntent relaunches this same class. SINGLE_TOP routes it to the running
            // instance's onNewIntent instead of creating a new activity.
            Intent intent = new Intent(getApplicationContext(), getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // FLAG_MUTABLE lets the system add the tag extras to this intent when it fires.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            // With null intent filters and a single IsoDep tech list, any tag that supports IsoDep
            // is sent here while the screen is in front.
            adapter.enableForegroundDispatch(this, pendingIntent, null, new String[][]{new String[]{IsoDep.class.getName()}});
        }
    }


    /**
     * Uses the same banner styles as initView but sets fixed texts rather than CustomSdk ones.
     * True shows the success look and false the error look.
     */
    public void setNfcNotification(boolean test){
        if(test){
            binding.notificationNfc.setBackgroundResource(R.drawable.bg_success);
            binding.imgCheckNfc.setImageResource(R.drawable.shape_success);
            binding.tvCheckNfc.setText("Thiết bị hỗ trợ NFC");
            binding.notificationNfc.setVisibility(View.VISIBLE);
        }else{
            binding.notificationNfc.setBackgroundResource(R.drawable.bg_notification_error);
            binding.imgCheckNfc.setImageResource(R.drawable.error_shape);
            binding.tvCheckNfc.setText("Bạn chưa bật NFC");
            binding.notificationNfc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the sheet to its prompt state on every call: the main layout and description are
     * shown, and the success and loading views are hidden.
     */
    public void showBottomSheet(){
        dialog.findViewById(R.id.main_bottom_layout).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.nfc_success).setVisibility(View.GONE);
        dialog.findViewById(R.id.text_des).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.nfc_loading).setVisibility(View.GONE);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.btnCancel)).setOnClickListener(v -> dismissBottomSheet(v));
    }

    private void dismissBottomSheet(View view){
        dialog.dismiss();
    }

    /**
     * A one-shot AsyncTask: onPreExecute and onPostExecute run on the main thread and
     * doInBackground on a worker. It returns the cached JSON, or an empty string if an exception
     * escapes.
     */
    public class ReadTask extends AsyncTask<Void, String, String> {
        /**
         * Set only on a successful read. Otherwise it stays null and is put into the result intent
         * as null.
         */
        PersonalizationData personalizationData;
        private IsoDep isoDep;
        private String idcard;
        CardRawObject cardRawObject;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            TextView textDesTxt = (TextView) (dialog.findViewById(R.id.text_des));
            textDesTxt.setText("Đang chuẩn bị giao tiếp...");
        }

        /**
         * isoDep is the technology handle of the tapped tag, and idcard is the number typed in the
         * field.
         */
        private ReadTask(IsoDep isoDep, String idcard) {
            this.isoDep = isoDep;
            this.idcard = idcard;
        }

        @SuppressLint("NewApi")
        @Override
        public String doInBackground(Void... params) {
            try {
                publishProgress("Đang giao tiếp NFC");
                TextView textDesTxt = (TextView) (dialog.findViewById(R.id.text_des));
                // Views are touched on the main thread only.
                textDesTxt.post(() -> textDesTxt.setText("Đang giao tiếp NFC..."));
                IDCardReader reader = new IDCardReader();
                // Both flags are fixed to true and passed straight to readData, together with a
                // third argument that is also true.
                boolean validDate = true;
                boolean expiryDate = true;
                try {
                    mCardResult = reader.readData(this.isoDep, this.idcard, true, validDate, expiryDate);
                } catch (Exception e) {
                    System.out.println(Arrays.toString(e.getStackTrace()));
                    // A read that throws (the card moved away) has no data: it goes on as a lost
                    // connection, reported below, and not with an earlier card's result.
                    mCardResult = new CardResult(ResultCode.CARD_LOST_CONNECTION, null, Collections.emptyMap(), null);
                }

                // A data group that comes back null becomes an empty string below, so every field
                // of DataVerifyObject is non-null.
                byte[] sod = mCardResult.getSOD();
                byte[] DG1 = mCardResult.getDG(1);
                byte[] DG2 = mCardResult.getDG(2);
                byte[] DG3 = mCardResult.getDG(3);
                byte[] DG4 = mCardResult.getDG(4);
                byte[] DG5 = mCardResult.getDG(5);
                byte[] DG6 = mCardResult.getDG(6);
                byte[] DG7 = mCardResult.getDG(7);
                byte[] DG8 = mCardResult.getDG(8);
                byte[] DG9 = mCardResult.getDG(9);
                byte[] DG10 = mCardResult.getDG(10);
                byte[] DG11 = mCardResult.getDG(11);
                byte[] DG12 = mCardResult.getDG(12);
                byte[] DG13 = mCardResult.getDG(13);
                byte[] DG14 = mCardResult.getDG(14);
                byte[] DG15 = mCardResult.getDG(15);
                byte[] DG16 = mCardResult.getDG(16);

                // Base64.DEFAULT breaks lines with \n, so removing them gives one continuous
                // string. For example, a 100-byte group encodes to 136 characters; one break after
                // character 76 and a trailing break are stripped.
                String DG1String = DG1 == null ? "" : Base64.encodeToString(DG1, Base64.DEFAULT).replaceAll("\n", "");
                String DG2String = DG2 == null ? "" : Base64.encodeToString(DG2, Base64.DEFAULT).replaceAll("\n", "");
                String DG3String = DG3 == null ? "" : Base64.encodeToString(DG3, Base64.DEFAULT).replaceAll("\n", "");
                String DG4String = DG4 == null ? "" : Base64.encodeToString(DG4, Base64.DEFAULT).replaceAll("\n", "");
                String DG5String = DG5 == null ? "" : Base64.encodeToString(DG5, Base64.DEFAULT).replaceAll("\n", "");
                String DG6String = DG6 == null ? "" : Base64.encodeToString(DG6, Base64.DEFAULT).replaceAll("\n", "");
                String DG7String = DG7 == null ? "" : Base64.encodeToString(DG7, Base64.DEFAULT).replaceAll("\n", "");
                String DG8String = DG8 == null ? "" : Base64.encodeToString(DG8, Base64.DEFAULT).replaceAll("\n", "");
                String DG9String = DG9 == null ? "" : Base64.encodeToString(DG9, Base64.DEFAULT).replaceAll("\n", "");
                String DG10String = DG10 == null ? "" : Base64.encodeToString(DG10, Base64.DEFAULT).replaceAll("\n", "");
                String DG11String = DG11 == null ? "" : Base64.encodeToString(DG11, Base64.DEFAULT).replaceAll("\n", "");
                String DG12String = DG12 == null ? "" : Base64.encodeToString(DG12, Base64.DEFAULT).replaceAll("\n", "");
                String DG13String = DG13 == null ? "" : Base64.encodeToString(DG13, Base64.DEFAULT).replaceAll("\n", "");
                String DG14String = DG14 == null ? "" : Base64.encodeToString(DG14, Base64.DEFAULT).replaceAll("\n", "");
                String DG15String = DG15 == null ? "" : Base64.encodeToString(DG15, Base64.DEFAULT).replaceAll("\n", "");
                String DG16String = DG16 == null ? "" : Base64.encodeToString(DG16, Base64.DEFAULT).replaceAll("\n", "");

                String sodString = sod == null ? "" : Base64.encodeToString(sod, Base64.DEFAULT).replaceAll("\n", "");

                // The arguments are ordered with the SOD first, then DG1 through DG16.
                DataVerifyObject dataVerifyObject = new DataVerifyObject(sodString, DG1String, DG2String, DG3String, DG4String, DG5String, DG6String, DG7String, DG8String, DG9String, DG10String, DG11String, DG12String, DG13String, DG14String, DG15String, DG16String);

                // The object is cached even when the read fails, with empty strings for any
                // missing groups.
                Cache.Companion.setJsonNfcObject(dataVerifyObject);
                if (mCardResult != null) {
                    // SUCCESS and SUCCESS_WITH_WARNING both count as success. Only these codes
                    // store the JSON, build the holder data and post the view-model result.
                    if (mCardResult.getCode() == ResultCode.SUCCESS || mCardResult.getCode() == ResultCode.SUCCESS_WITH_WARNING) {
                        GsonBuilder jsonBuilder = new GsonBuilder();
                        jsonBuilder.disableHtmlEscaping();
                        Cache.Companion.setJsonNfc(jsonBuilder.create().toJson(dataVerifyObject));
                        personalizationData = new PersonalizationData(mCardResult.getIdCardDetail());
                        viewModel.postResult();
                    } else {
                        // Any other code goes to the SDK's error callback from this worker thread,
                        // and the task still returns whatever JSON Cache holds.
                        CustomSdk.Companion.getErrorCodeCallback().invoke(mCardResult.getCode());
                    }
                }

                return Cache.Companion.getJsonNfc();
            } catch (Exception e) {
                System.err.println(e.getMessage());
                // Reports the code of the current mCardResult to the same callback and returns an
                // empty string as the task result.
                CustomSdk.Companion.getErrorCodeCallback().invoke(mCardResult.getCode());
                return "";
            }
        }

        /**
         * Runs on the main thread whatever the outcome of the read. It switches the sheet to its
         * success view and then hands the data on. Any exception ends in the toast below.
         */
        @Override
        public void onPostExecute(String result) {
            try {
                View mainBottomLayout = dialog.findViewById(R.id.main_bottom_layout);
                mainBottomLayout.setVisibility(View.GONE);
                View nfcSuccess = dialog.findViewById(R.id.nfc_success);
                nfcSuccess.setVisibility(View.VISIBLE);

                Handler handler = new Handler();
                // The 1 ms delay posts the dismiss to the main looper, so it runs after this
                // method has finished instead of in the middle of it.
                handler.postDelayed(() -> {
                    try {
                        if(dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }, 1);

                Intent i;
                // When started for a result, this returns RESULT_OK with the holder's data and
                // finishes. Otherwise it records success in CustomSdk and opens the result screen.
                if(getCallingActivity() != null){
                    i = new Intent();
                }else {
                    i = new Intent(NFCStepActivity.this, ResultNfcActivity.class);
                }
                // The holder's data and face (DG2); a read that failed has no DG2, which lands in
                // the catch below.
                i.putExtra("personalizationData", personalizationData);
                // The face image is sent with Base64.DEFAULT line breaks kept, unlike the strings
                // stored in Cache.
                i.putExtra(ResultActivity.KEY_PHOTO, Base64.encodeToString(mCardResult.getDG(2), Base64.DEFAULT));
                if (getCallingActivity() != null) {
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }else{
                    CustomSdk.Companion.setNfcResult(true);
                    CustomSdk.Companion.setNfcResultMessage("Xác thực NFC thành công.");
                    startActivity(i);
                }

                // An error text set in CustomSdk is shown once in an alert and then cleared, so a
                // later result will not show it again.
                if(!CustomSdk.Companion.getErrorText().isEmpty()){
                    showDialog(CustomSdk.Companion.getErrorText());
                    CustomSdk.Companion.setErrorText("");
                }
            } catch (Exception e) {
                // Records a failure message for the SDK and tells the user to check the card
                // number and keep the card still during the read.
                CustomSdk.Companion.setNfcResultMessage("Lỗi khi đọc thẻ chip.");
                Toast.makeText(NFCStepActivity.this, "Lỗi trong quá trình đọc thẻ Chip. Vui lòng kiểm tra số CCCD nhập vào là chính xác và giữ nguyên vị trí thẻ Chip suốt quá trình đọc dữ liệu từ Chip cho đến khi thông tin trong Chip hiển thị đầy đủ trên màn hình", Toast.LENGTH_LONG).show();
                getParentActivityIntent();
            }
        }
    }

    /**
     * Closes the bottom sheet first, then shows a modal alert whose single button only dismisses
     * it. The alert is returned so a caller can close it.
     */
    public AlertDialog showDialog(String messageTxt) {
        dialog.dismiss();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        dialogBuilder.setTitle("Lỗi");
        dialogBuilder.setMessage(messageTxt);
        dialogBuilder.setPositiveButton("Đồng ý", (dialogInterface, which) -> dismissDialog(dialogInterface, which));

        AlertDialog ad = dialogBuilder.create();
        ad.show();

        return ad;
    }

    /**
     * Static, so the lambda above holds no reference to the activity just for this dismiss.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
