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

/**
 * Shows the card holder data and photo passed in through the intent extras.
 */
public class ResultActivity extends BaseActivity {

    public static final String KEY_PHOTO = "photo";
    /**
     * Stays -1 when the intent carries no processId.
     */
    int processId = -1;
    PersonalizationData personalizationData = null;
    CardRawObject cardRawObject;

    @Override
    public int getLayoutId() {
        return res.Layout.activity_result_nfc;
    }

    @Override
    public void init() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(res.Layout.activity_result_nfc);
        processId = getIntent().getIntExtra("processId", -1);
        // The intent must carry personalizationData. If it is missing, this is null and the
        // setText calls below throw a NullPointerException.
        personalizationData = (PersonalizationData) getIntent().getSerializableExtra("personalizationData");
        cardRawObject = (CardRawObject) getIntent().getSerializableExtra("cardRawObject");
        // The photo arrives as a Base64 string under KEY_PHOTO and is turned into a bitmap for the
        // logo view.
        Bitmap bitmap = ImageBase64.decodeToBase64(getIntent().getStringExtra(KEY_PHOTO));
        findViewById(R.id.btnSubmit).setOnClickListener(v -> onSubmitClick(v));
        ((ImageView)findViewById(res.Id.logo)).setImageBitmap(bitmap);
        ((TextView)findViewById(res.Id.cmnd)).setText(personalizationData.getCitizenID());
        ((TextView)findViewById(res.Id.Hovaten)).setText(personalizationData.getFullName());
        ((TextView)findViewById(res.Id.GioiTinh)).setText(personalizationData.getGender());
        ((TextView)findViewById(res.Id.ngaySinh)).setText(personalizationData.getBirthday());
        ((TextView)findViewById(res.Id.QuocTich)).setText(personalizationData.getCountryName());
        ((TextView)findViewById(res.Id.Quequan)).setText(personalizationData.getPlaceOfOrigin());
        ((TextView)findViewById(res.Id.noiThuongtru)).setText(personalizationData.getPlaceOfResidence());
        ((TextView)findViewById(res.Id.giaTriDen)).setText(personalizationData.getExpiredDate());
        ((TextView)findViewById(res.Id.ddNhanDang)).setText(personalizationData.getPersonalIdentification());
        ((TextView)findViewById(res.Id.ngayCap)).setText(personalizationData.getIssuanceDate());
    }

    // The submit button currently has no action.
    public static void onSubmitClick(View v) {
    }
}
