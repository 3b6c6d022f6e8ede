package app.session

import android.util.Log
import app.samsung.EmergencyOtpFragment
import app.nfc.NfcWelcomeFragment
import app.feature.FeatureFactory
import app.idcard.KtpCaptureFragment
import app.analytics.KeyValueStore
import app.dialog.SelectOtpMethodDialog
import app.misc.ServiceDispatcher
import app.session.SessionDataStoreWrapper
import android.os.Bundle
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.welsanex.sfvnlibrary.bean.OtpDetailsResponse
import com.welsanex.sfvnlibrary.bean.Resource
import com.welsanex.sfvnlibrary.bean.Status
import com.welsanex.sfvnlibrary.bean.WorkflowType
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.TripleSerializer

/**
 * Each instance runs one behaviour picked by kind; target is the receiver that behaviour casts to,
 * so kind and target must match or the cast fails.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class SwitchLambda(val kind: Int, val target: Any?) : Function1<Any?, Any?> {

    /**
     * This constructor always uses kind 1, and owner is not stored.
     */
    constructor(lock: ef.d_2, owner: ef.c_2) : this(1, lock)

    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        val receiver = target
        when(kind) {
            0 -> {
                val wrapper = receiver as SessionDataStoreWrapper
                val ex = p1 as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", ex)
                // A corrupted store is replaced by fresh data around a newly generated session, so
                // reads recover instead of failing.
                return SessionData(wrapper.sessionGenerator.generateNewSession(null), null, null)
            }
            1 -> {
                val lock = receiver as ef.d_2
                val cause = p1 as Throwable
                // The throwable is ignored, and lock.f is called with null whatever the cause.
                lock.f(null)
                return unit
            }
            2 -> {
                val state = receiver as g0.p_2
                state.setValue(p1)
                return unit
            }
            3 -> {
                val serializer = receiver as PolymorphicSerializer<*>
                val builder = p1 as ClassSerialDescriptorBuilder
                // The descriptor has a string "type" element and a contextual "value" element,
                // e.g. base class Foo gives "kotlinx.serialization.Polymorphic<Foo>".
                builder.element("type", StringSerializer.descriptor)
                builder.element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">", SerialKind.CONTEXTUAL))
                return unit
            }
            4 -> {
                val descriptor = receiver as SerialDescriptorImpl
                val intValue = p1 as Int
                // Gives "name: serialName" for the element at this index; an index outside the
                // elements throws.
                return descriptor.elementNames.get(intValue) + ": " + descriptor.elementDescriptors.get(intValue).serialName
            }
            5 -> {
                val descriptor = receiver as PluginGeneratedSerialDescriptor
                val intValue = p1 as Int
                return descriptor.names.get(intValue) + ": " + descriptor.getElementDescriptor(intValue).serialName
            }
            6 -> {
                val serializer = receiver as TripleSerializer<*, *, *>
                val builder = p1 as ClassSerialDescriptorBuilder
                // Elements are added in first, second, third order.
                builder.element("first", serializer.aSerializer.descriptor)
                builder.element("second", serializer.bSerializer.descriptor)
                builder.element("third", serializer.cSerializer.descriptor)
                return unit
            }
            7 -> {
                val fragment = receiver as EmergencyOtpFragment
                val resource = p1 as Resource<Any?>
                when (resource.status) {
                    Status.LOADING -> fragment.showLoading()
                    Status.SUCCESS -> {
                        fragment.hideLoading()
                        // The signature key becomes null when the response has no data.
                        val signatureKey = fragment.getViewModel().signatureKey
                        val data = resource.data as OtpDetailsResponse?
                        signatureKey.setValue(data?.signature_key)
                        // A missing mobile number is passed to the dialog as an empty string.
                        val value = fragment.getViewModel().mobileNumber.value as String?
                        val mobileNumber = value ?: ""
                        val otpDetails = resource.data as OtpDetailsResponse?
                        SelectOtpMethodDialog.newInstance("REQUEST_KEY_OTP_METHOD_EMERGENCY_FLOW", "emergency_otp-page", "OTP_METHOD", false, mobileNumber, otpDetails).show(fragment.getParentFragmentManager(), "")
                    }
                    Status.ERROR -> {
                        fragment.hideLoading()
                        ServiceDispatcher.handleError(fragment, resource.error)
                    }
                    else -> {}
                }
                return unit
            }
            8 -> {
                val fragment = receiver as KtpCaptureFragment
                val iterable = p1 as Iterable<*>
                val size = fragment.pollIntervalMs
                val target = size * size
                val iterator = iterable.iterator()
                // Picks the candidate with the lowest |target - a()| / b(), where target is
                // pollIntervalMs squared, e.g. 10 gives 100, so a=110, b=5 scores 2 and beats
                // a=90, b=1 at 10. Ties keep the earlier candidate, and an empty input throws
                // NoSuchElementException.
                var best = iterator.next() as ed.i
                var bestScore = Math.abs(target - best.a()) / best.b()
                while (iterator.hasNext()) {
                    val candidate = iterator.next() as ed.i
                    val score = Math.abs(target - candidate.a()) / candidate.b()
                    if (score < bestScore) {
                        best = candidate
                        bestScore = score
                    }
                }
                return best
            }
            9 -> {
                val fragment = receiver as NfcWelcomeFragment
                val argsProvider = fragment.argsProvider
                val resource = p1 as Resource<Any?>
                when (resource.status) {
                    Status.LOADING -> fragment.showLoading()
                    Status.SUCCESS -> {
                        fragment.hideLoading()
                        // Nothing is recorded or navigated while the NFC reader is active.
                        if (!fragment.nfcReaderActive) {
                            val value = argsProvider.value as String
                            val appId = value
                            val completeKey = "registerNfcComplete_" + appId
                            // Marks NFC registration complete for this app id, under the key
                            // "registerNfcComplete_" plus the id.
                            KeyValueStore.put(java.lang.Boolean.TRUE, completeKey)
                            if (fragment.workflowType.value as WorkflowType == WorkflowType.Kyc) {
                                val activity = fragment.getKycActivity()
                                // With no KYC activity nothing is shown, but the result is still
                                // not posted.
                                if (activity != null) {
                                    val currentAppId = argsProvider.value as String
                                    val workflowName = fragment.getWorkflow().name
                                    activity.showFragment(FeatureFactory.newInstance(currentAppId, workflowName), false)
                                }
                                return unit
                            }
                            val parentFragmentManager = fragment.getParentFragmentManager()
                            val bundle = Bundle()
                            // -1 equals Activity.RESULT_OK.
                            bundle.putInt("RESULT_CODE_KEY", -1)
                            parentFragmentManager.setFragmentResult("REQUEST_KEY_VALIDATE_NFC_DONE", bundle)
                            fragment.getParentFragmentManager().popBackStack()
                        }
                    }
                    Status.ERROR -> {
                        fragment.hideLoading()
                        ServiceDispatcher.handleError(fragment, resource.error)
                    }
                    else -> fragment.hideLoading()
                }
                return unit
            }
            10 -> {
                val storage = receiver as DefaultDataStoreImpl
                val preferences = p1 as MutablePreferences
                val countKey = DefaultDataStoreImpl.countKey
                var count: Long = 0
                // Only set-valued entries are touched, so the count entry itself is never pruned.
                for (entry in preferences.asMap().entries) {
                    if (entry.value is Set<*>) {
                        val key = entry.key as Preferences.Key<Set<Any?>>
                        val value = entry.value as Set<*>
                        val today = storage.formatDate(System.currentTimeMillis())
                        // A set holding today's date is cut down to just that date and counted;
                        // any other set is removed. E.g. three sets with one holding today leave
                        // one set of today and a count of 1.
                        if (value.contains(today)) {
                            // Replace the stored set with one holding only today's entry
                            val elements = arrayOf<Any?>(today)
                            val set = HashSet<Any?>(1)
                            val element = elements.get(0)
                            Objects.requireNonNull(element)
                            if (!set.add(element)) {
                                throw IllegalArgumentException("duplicate element: " + element)
                            }
                            preferences.set(key, Collections.unmodifiableSet(set))
                            count = count + 1
                        } else {
                            preferences.remove(key)
                        }
                    }
                }
                // The count key is dropped rather than stored as zero.
                if (count == 0L) {
                    preferences.remove(countKey)
                } else {
                    preferences.set(countKey, count)
                }
                return null
            }
            11 -> {
                val owner = receiver as z.u_2
                // The argument is not used.
                val ignored = p1 as Void?
                return owner.m
            }
            else -> return if (p1 === receiver) "(this Collection)" else p1.toString()
        }
    }
}
