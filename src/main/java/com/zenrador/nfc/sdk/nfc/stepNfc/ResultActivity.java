/*
 * Shows identity data read from a card. onCreate takes the process id, the serialized personal
 * data, the card object and a Base64 photo string from the launching Intent, then fills the logo
 * image and the text fields. The launcher must put these extras on the Intent before starting the
 * activity, because init is empty and all setup runs in onCreate.
 */
package com.zenrador.nfc.sdk.nfc.stepNfc;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsanex.samsung.financingvn.R;
import com.zenrador.nfc.sdk.nfc.bae.BaseActivity;
import com.zenrador.nfc.sdk.nfc.stepNfc.model.CardRawObject;
import com.zenrador.nfc.sdk.nfc.stepNfc.model.PersonalizationData;
import com.zenrador.nfc.sdk.nfc.util.ImageBase64;

public class ResultActivity extends BaseActivity {

    /**
     * Intent extra name under which the caller passes the Base64-encoded photo string.
     */
    public static final String KEY_PHOTO = "photo";
    /**
     * This stays -1 when the Intent carries no processId extra.
     */
    int processId = -1;
    PersonalizationData personalizationData = null;
    CardRawObject cardRawObject;

    @Override
    public int getLayoutId() {
        return R.layout.activity_result_nfc;
    }

    @Override
    public void init() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_nfc);
        processId = getIntent().getIntExtra("processId", -1);
        // This must be non-null, because every setText below dereferences it; a launch without
        // this extra throws NullPointerException.
        personalizationData = (PersonalizationData) getIntent().getSerializableExtra("personalizationData");
        cardRawObject = (CardRawObject) getIntent().getSerializableExtra("cardRawObject");
        // ImageBase64.decodeToBase64 turns the photo string into the Bitmap set on the logo view.
        Bitmap bitmap = ImageBase64.decodeToBase64(getIntent().getStringExtra(KEY_PHOTO));
        findViewById(R.id.btnSubmit).setOnClickListener(v -> onSubmitClick(v));
        ((ImageView)findViewById(R.id.logo)).setImageBitmap(bitmap);
        ((TextView)findViewById(R.id.cmnd)).setText(personalizationData.getCitizenID());
        ((TextView)findViewById(R.id.Hovaten)).setText(personalizationData.getFullName());
        ((TextView)findViewById(R.id.GioiTinh)).setText(personalizationData.getGender());
        ((TextView)findViewById(R.id.ngaySinh)).setText(personalizationData.getBirthday());
        ((TextView)findViewById(R.id.QuocTich)).setText(personalizationData.getCountryName());
        ((TextView)findViewById(R.id.Quequan)).setText(personalizationData.getPlaceOfOrigin());
        ((TextView)findViewById(R.id.noiThuongtru)).setText(personalizationData.getPlaceOfResidence());
        ((TextView)findViewById(R.id.giaTriDen)).setText(personalizationData.getExpiredDate());
        ((TextView)findViewById(R.id.ddNhanDang)).setText(personalizationData.getPersonalIdentification());
        ((TextView)findViewById(R.id.ngayCap)).setText(personalizationData.getIssuanceDate());
    }

    // The submit button currently has no action.
    public static void onSubmitClick(View v) {
    }
}
