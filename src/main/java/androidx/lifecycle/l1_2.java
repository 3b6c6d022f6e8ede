package androidx.lifecycle;

import com.welsanex.samsung.financingvn.KycActivity;
import com.welsanex.samsung.financingvn.MainApplication;
import com.welsanex.sfvnlibrary.MainSdkActivity;
import com.welsanex.sfvnlibrary.bean.tpbankmigration.MigrationResult;
import com.welsanex.sfvnlibrary.bean.tpbankmigration.MigrationResultDeserializer;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.megvii.meglive_sdk.manager.MegLiveManager;

import adapters.DeserializerAdapterFactory;
import app.auth.AuthService;
import app.kyc.FinancingConfig;
import app.migration.MigrationApi;
import app.network2.ApiService;
import app.network2.FaceIdService;
import app.ui.util.UtilHelper;
import collections.ArrayUtils;
import factory.ViewModelFactory;
import functions.NullaryAction;
import http.PatternHolder;
import json.JsonConverterBuilder;
import media.MediaTypes;
import network.RetrofitFactory;
import reflect.TypeReference;
import serialization.SerialDescriptor;
import serialization.SerialDescriptorBuilder;
import serialization.SerialDescriptorImpl;
import serialization.SerialKind;
import serializers.UnitObjectSerializer;
import text.StringChecks;

import java.util.regex.Pattern;

/**
 * Ids 0 to 19 each select one value; any other id builds the migration API.
 */
public final class l1_2 implements NullaryAction {
    public final int id;

    public l1_2(int id) {
        this.id = id;
    }

    // Each id selects one lazily created value.
    @Override
    public final Object invoke() {
        // Cases 8 to 12 return existing static fields; most of the other cases construct a new
        // object on each call.
        switch (this.id) {
            case 0:
                return m1_2.a();
            case 1:
                return CrashlyticsWorkers.Companion.c();
            case 2:
                return CrashlyticsWorkers.Companion.a();
            case 3:
                return CrashlyticsWorkers.Companion.b();
            case 4:
                int smsOtpDelay = KycActivity.SMS_OTP_DELAY;
                return new ViewModelFactory(1);
            case 5:
                int initialCode = MainApplication.INITIAL_CODE;
                return new FinancingConfig();
            case 6:
                boolean isRunning = MainSdkActivity.isRunning;
                return new UtilHelper();
            case 7:
                SerialKind kind = SerialKind.OBJECT;
                SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                // A blank serial name or the CLASS kind is rejected. With this fixed name and the
                // OBJECT kind, neither check throws.
                if (StringChecks.isBlank("kotlin.Unit")) {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }
                if (kind.equals(SerialKind.CLASS)) {
                    throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                }
                SerialDescriptorBuilder builder = new SerialDescriptorBuilder("kotlin.Unit");
                // The element count comes from the builder's names and is 0 here, because nothing
                // is added. The type parameters become an empty list.
                return new SerialDescriptorImpl("kotlin.Unit", kind, builder.names.size(), ArrayUtils.toList(typeParameters), builder);
            case 8:
                return mf.a0_2.b;
            case 9:
                return mf.t_2.b;
            case 10:
                return mf.q_2.b;
            case 11:
                return mf.x_2.b;
            case 12:
                return mf.g_2.b;
            case 13:
                return MegLiveManager.getInstance();
            case 14:
                return new UtilHelper();
            case 15:
                // Cases 15 and 16 are identical. They pass null as the third argument, while the
                // default case passes a built converter.
                return (ApiService) RetrofitFactory.create("https://api.service.example", ApiService.class, null);
            case 16:
                return (ApiService) RetrofitFactory.create("https://api.service.example", ApiService.class, null);
            case 17:
                // This base URL carries a path ending in a slash, unlike the other services.
                return (FaceIdService) RetrofitFactory.create("https://faceid.service.example/face_id/", FaceIdService.class, null);
            case 18:
                Pattern pattern = PatternHolder.PATTERN;
                return MediaTypes.parse("application/octet-stream");
            case 19:
                return (AuthService) RetrofitFactory.create("https://api.service.example", AuthService.class, null);
            default:
                JsonConverterBuilder converterBuilder = new JsonConverterBuilder();
                MigrationResultDeserializer migrationResultDeserializer = new MigrationResultDeserializer();
                TypeReference typeReference = new TypeReference<>(MigrationResult.class);
                // Reference comparison of the token's type with its raw type. The result tells the
                // factory whether to match on the raw type.
                boolean matchRawType = typeReference.type == typeReference.rawType;
                DeserializerAdapterFactory factory = new DeserializerAdapterFactory(migrationResultDeserializer, typeReference, matchRawType);
                // The factory must be added before build(), or the built converter will not apply
                // the MigrationResult deserializer.
                converterBuilder.factories.add(factory);
                return (MigrationApi) RetrofitFactory.create("https://api.service.example", MigrationApi.class, converterBuilder.build());
        }
    }

    public l1_2(UnitObjectSerializer serializer) {
        // Building with a serializer always selects case 7, the Unit descriptor. The argument
        // itself is not stored.
        id = 7;
    }
}
