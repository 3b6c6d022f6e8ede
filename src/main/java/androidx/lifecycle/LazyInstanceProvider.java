/*
 * Supplies one lazily requested object, chosen by the integer id fixed at construction, through
 * the Kotlin Function0 interface. The values include a view-model factory, config and helper
 * objects, a serial descriptor for kotlin.Unit, the MegLiveManager instance, Retrofit service
 * clients built by RetrofitFactory, and an octet-stream media type. Every call to invoke() runs
 * the chosen branch again. Ids with no case of their own, such as 8 to 12 or anything below 4,
 * fall to the default branch, which builds the migration client.
 */
package androidx.lifecycle;

import com.welsanex.samsung.financingvn.KycActivity;
import com.welsanex.samsung.financingvn.MainApplication;
import com.welsanex.sfvnlibrary.MainSdkActivity;
import com.welsanex.sfvnlibrary.bean.tpbankmigration.MigrationResult;
import com.welsanex.sfvnlibrary.bean.tpbankmigration.MigrationResultDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.megvii.meglive_sdk.manager.MegLiveManager;

import app.auth.AuthService;
import app.kyc.FinancingConfig;
import app.migration.MigrationApi;
import app.network2.ApiService;
import app.network2.FaceIdService;
import app.ui.util.UtilHelper;
import factory.ViewModelFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import network.RetrofitFactory;
import okhttp3.MediaType;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Ids 4 to 19 each select one value; any other id builds the migration API.
 */
public final class LazyInstanceProvider implements Function0<Object> {
    /**
     * Set once by a constructor and never changed, so a given instance always takes the same
     * branch.
     */
    public final int id;

    /**
     * The id is not checked; an id with no case runs the default branch.
     */
    public LazyInstanceProvider(int id) {
        this.id = id;
    }

    // Each id selects one lazily created value.
    @Override
    public final Object invoke() {
        // Most cases construct a new object on each call.
        switch (this.id) {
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
                // Case 7 builds a descriptor named "kotlin.Unit" of OBJECT kind with no type
                // parameters.
                SerialKind kind = StructureKind.OBJECT.INSTANCE;
                SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                // Both checks are preconditions on the name and the kind; with the fixed name and
                // OBJECT kind, neither one throws.
                if (StringsKt.isBlank("kotlin.Unit")) {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }
                if (kind.equals(StructureKind.CLASS.INSTANCE)) {
                    throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                }
                // Nothing is added to the builder, so the descriptor has no elements.
                return SerialDescriptorsKt.buildSerialDescriptor("kotlin.Unit", kind, typeParameters, builder -> Unit.INSTANCE);
            case 13:
                // This branch returns what getInstance() gives rather than constructing a new
                // object here.
                return MegLiveManager.getInstance();
            case 14:
                // Same result as id 6: a fresh UtilHelper.
                return new UtilHelper();
            case 15:
                // Ids 15 and 16 build identical ApiService clients; the null last argument passes
                // no converter, unlike the default branch.
                return (ApiService) RetrofitFactory.create("https://api.service.example", ApiService.class, null);
            case 16:
                return (ApiService) RetrofitFactory.create("https://api.service.example", ApiService.class, null);
            case 17:
                return (FaceIdService) RetrofitFactory.create("https://faceid.service.example/face_id/", FaceIdService.class, null);
            case 18:
                // OkHttp's parse returns null only for a malformed type, and this literal is well
                // formed.
                return MediaType.parse("application/octet-stream");
            case 19:
                // Same host as the ApiService clients, but bound to the AuthService interface.
                return (AuthService) RetrofitFactory.create("https://api.service.example", AuthService.class, null);
            default:
                GsonBuilder converterBuilder = new GsonBuilder();
                MigrationResultDeserializer migrationResultDeserializer = new MigrationResultDeserializer();
                // The deserializer must be registered before create(), or the built converter will
                // not apply it to MigrationResult.
                converterBuilder.registerTypeAdapter(MigrationResult.class, migrationResultDeserializer);
                // The resulting Gson is wrapped as a Retrofit converter, so MigrationApi responses
                // are decoded with the custom deserializer.
                Gson gson = converterBuilder.create();
                return (MigrationApi) RetrofitFactory.create("https://api.service.example", MigrationApi.class, GsonConverterFactory.create(gson));
        }
    }

    /**
     * The serializer argument is ignored; the instance always takes the id 7 branch and yields the
     * kotlin.Unit descriptor.
     */
    public LazyInstanceProvider(KSerializer<Unit> serializer) {
        id = 7;
    }
}
