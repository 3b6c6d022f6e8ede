/*
 * Gathers many unrelated roles into one class, picked by the kind code and two untyped slots,
 * first and second. Each method casts the slots to the types its role expects, so a method called
 * on an instance built for another role fails with a ClassCastException. The roles here are:
 * building quoted JSON name fragments, uploading analytics events over HTTP, keeping user and
 * device ids in a properties file, wrapping camera frames with request tags, tracking camera
 * use-case attach state, moving call results onto executors, forwarding action-mode callbacks and
 * testing view bounds. Only toString, onCaptureFailure and onSuccess branch on kind itself.
 */
package app.capture

import actionmode.ActionModeCallback
import actionmode.ActionModeHandle
import analytics.AnalyticsConfig
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.ArrayMap
import android.util.Pair
import android.util.Size
import android.util.SparseIntArray
import android.view.Menu
import android.view.MenuItem
import android.view.Surface
import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.k0_2
import app.callback.StatusCallback
import app.capture2.DispatchingCallback
import buffers.ActivationFragment
import buffers.Buffer2
import calls.CallListener
import calls.CallResponse
import calls.CallWrapper
import calls.Errors
import calls.ExecutorCall
import calls.LivenessFragment
import calls.RemoteCall
import camera.CaptureException
import camera.FrameImage
import camera.WrappedFrameImage
import camerainternal.CaptureStep
import camerainternal.ImageAvailableListener
import camerainternal.ImageSource
import camerainternal.ObserverEntry
import camerainternal.ObserverRegistry
import camerainternal.SessionSettings
import camerainternal.SessionSettingsCollector
import camerainternal.StreamSettings
import camerainternal.TagSet
import camerainternal.UseCaseEntry
import camerainternal.UseCaseSettings
import camerainternal.ValueObserver
import com.welsanex.samsung.financingvn.R
import com.google.android.gms.internal.measurement.q4_2
import common.Checks
import common.PropertiesFile
import compat.CompatCallback
import compat.CompatDelegate
import compat.FadeListener
import encoding.Encodings
import futures.FutureListener
import geometry.ShapeSpec
import identity.IdentityConfig
import identity.IdentityObserver
import identity.UserIdentity
import imageinfo.ImageInfoWrapper
import imaging.CaptureCallbacks
import imaging.CaptureError
import imaging.CaptureSession
import imaging.PendingRequest
import imaging.RequestState
import json.JsonEscapes
import jsonutil.JsonMaps
import layoutbounds.BoundsCallback
import layoutbounds.BoundsState
import logs.Logs
import logs.StackTraceUtil
import lookup.DefaultLookup
import matrix.WeightRow
import metadata.FrameMetadata
import net.EsignWebFragment
import org.json.JSONException
import org.json.JSONObject
import pipeline.CaptureNodeState
import render.RenderTarget
import response.BadRequestResponse
import response.FailedResponse
import response.HttpRequest
import response.PayloadTooLargeResponse
import response.Response
import response.ResponseStatus
import response.SuccessResponse
import response.TimeoutResponse
import response.TooManyRequestsResponse
import util.ExecutorUtil
import util.FileUtil
import util.OptionsUtil
import util.ReaderUtil
import util.ThreadUtil
import viewsupport.InsetsSupport
import viewsupport.ViewSupport
import zones.ServerRegion
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Properties
import java.util.TimeZone
import java.util.concurrent.Executor

/**
 * kind records which role the instance plays; first and second hold that role's data and are
 * reassigned by several methods, such as toSessionConfig.
 */
class Dispatcher(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?
) : com.megvii.meglive_sdk.listener.b_2, FutureListener, ImageSource, ObserverRegistry, ActionModeCallback, CallWrapper,
    CallListener {

    /**
     * The value goes into second and first stays null.
     */
    constructor(
        kind: Int,
        value: Any?,
    ) : this(
        kind,
        null,
        value
    )

    /**
     * The flag is ignored, so both slots start null.
     */
    constructor(
        kind: Int,
        flag: Boolean,
    ) : this(
        kind,
        null,
        null
    )

    /**
     * The arguments are swapped when stored: other becomes first and value becomes second.
     */
    constructor(
        value: Any?,
        other: Any?,
        kind: Int,
        any: Boolean,
    ) : this(
        kind,
        other,
        value
    )

    /**
     * Fills both slots with fresh objects for the listed kinds; any other kind gets a
     * SparseIntArray plus DefaultLookup.INSTANCE, which is what clearSparseArray expects.
     */
    constructor(kind: Int) : this(
        kind,
        null,
        null
    ) {
        when (kind) {
            7 -> {
                first = Any()
                second = LinkedHashMap<Any, Any>()
            }

            8 -> {
                first = Rect()
                second = Rect()
            }

            17 -> {
                first = k0_2()
                second = HashMap<Any, Any>()
            }

            24 -> {
                first = ShapeSpec(0)
                second = null
            }

            28 -> {
                first = SparseIntArray()
                second = SparseIntArray()
            }

            else -> {
                val lookup = DefaultLookup.INSTANCE
                first = SparseIntArray()
                second = lookup
            }
        }
    }

    companion object {
        @JvmStatic
        fun fromJsonStrings(vararg strings: String): Dispatcher {
            try {
                val fragments = arrayOfNulls<ActivationFragment>(strings.size)
                val headerBuffer = Buffer2()
                val result = JsonEscapes.REPLACEMENT_CHARS

                for (index in strings.indices) {
                    val value = strings[index]
                    // Byte 34 is the ASCII double quote that opens the JSON string.
                    headerBuffer.writeByte(34)
                    var cursor = 0
                    val length = value.length
                    for (position in 0 until length) {
                        val character = value[position]
                        // Characters below 0x80 take their entry from the replacement table, where
                        // null means copy as is; U+2028 and U+2029 are escaped by hand because
                        // JSON allows them raw but JavaScript treats them as line terminators.
                        val escape = when {
                            character < '\u0080' -> result[character.code]
                            character == '\u2028' -> "\\u2028"
                            character == '\u2029' -> "\\u2029"
                            else -> null
                        }
                        if (escape != null) {
                            // Plain characters since the last escape are flushed as one slice
                            // before the escape is written, so unescaped runs are copied in bulk.
                            if (cursor < position) {
                                headerBuffer.writeSubstring(cursor, position, value)
                            }
                            headerBuffer.writeString(escape)
                            cursor = position + 1
                        }
                    }
                    if (cursor < length) {
                        headerBuffer.writeSubstring(cursor, length, value)
                    }
                    headerBuffer.writeByte(34)
                    // Reading one byte drops the opening quote, so the fragment holds the escaped
                    // text plus the closing quote; if the table maps 'i' and 'd' to null, "id"
                    // yields id". Reading every byte also empties the buffer for the next string.
                    headerBuffer.readByte()
                    fragments[index] = headerBuffer.readBytes(headerBuffer.size)
                }

                return Dispatcher(
                    19,
                    strings.clone(),
                    OptionsUtil.of(*fragments)
                )
            } catch (e: IOException) {
                // An IOException is rethrown as an AssertionError, so callers handle no checked
                // exception.
                throw AssertionError(e)
            }
        }

        @JvmStatic
        fun countWrappedRows(childCount: Int, maxIndex: Int): Int {
            var rows = 0
            var index = 0
            var row = 0

            for (child in 0 until childCount) {
                row += 1
                if (row == maxIndex) {
                    rows += 1
                    row = 0
                } else if (row > maxIndex) {
                    rows += 1
                    row = 1
                }
            }

            // The final check adds a row only when the leftover count plus one exceeds maxIndex.
            // Since a full row resets the counter, this fires only for maxIndex of 0 or less: with
            // maxIndex 0, 5 children give 5 rows plus 1, returning 6.
            index = row + 1

            if (index > maxIndex) {
                rows += 1
            }

            return rows
        }
    }

    /**
     * Kind 3 keeps Resources in first and a package name in second for getStringResourceByName.
     */
    constructor(context: Context) : this(
        3,
        null,
        null
    ) {
        Checks.checkNotNull(context)
        val resources = context.resources
        first = resources
        // The package name comes from a known string resource, so name lookups resolve in that
        // resource's package.
        second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    constructor(value: Any?) : this(
        2,
        ArrayList<Any>(),
        value
    )

    /**
     * A null id is stored as an empty string, so after this call getDeviceIdentity reports ""
     * rather than null.
     */
    fun setDeviceId(
        deviceId: String?
    ) {
        val store = second as PropertiesFile
        store.putValue("device_id", deviceId ?: "")
    }

    fun getStringResourceByName(
        aString: String
    ): String? {
        val packageName = second as String
        val resources = first as Resources
        // getIdentifier returns 0 when no string has that name; that case returns null before
        // getString is reached.
        val identifier = resources.getIdentifier(aString, "string", packageName)
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    /**
     * Kind 5 path: first is the AnalyticsConfig and second is the logger. Sends one JSON batch and
     * turns the status code into a typed response.
     */
    @Throws(JSONException::class)
    fun postEvents(
        events: String,
        version: String?
    ): ApiResponse {
        val config = first as AnalyticsConfig
        // An explicit serverUrl wins; otherwise the server zone chooses between the EU endpoint
        // and the default one.
        val str = config.serverUrl ?: if (config.serverZone == ServerRegion.EU) {
            "https://api.eu.amplitude.com/2/httpapi"
        } else {
            "https://api2.amplitude.com/2/httpapi"
        }
        val apiKey = config.apiKey
        // The body is built by concatenation: apiKey and events are inserted unescaped, so events
        // must already be JSON text such as an array.
        var data = "{\"api_key\":\"" + apiKey +
                "\",\"client_upload_time\":\"" +
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(Date(System.currentTimeMillis())) +
                "\",\"events\":" + events

        if (version != null) {
            // version becomes the raw value of "sdk", so it must itself be a JSON value such as a
            // quoted string or an object.
            data += ",\"request_metadata\":{\"sdk\":$version}"
        }
        data += "}"

        val request = HttpRequest(str, data)

        val response = sendRequest(
            url = str,
            request = request,
            fallback = emptyMap(),
            logger = (second as StatusCallback)
        )

        // The synthetic codes from sendRequest go through the same ranges. The bad-request,
        // payload-too-large and too-many-requests branches parse the body as a JSONObject, so a
        // non-JSON body raises the declared JSONException.
        return when (response.statusCode) {
            in ResponseStatus.SUCCESS.range -> SuccessResponse(1, ResponseStatus.SUCCESS)
            in ResponseStatus.BAD_REQUEST.range -> BadRequestResponse(JSONObject(response.body))
            in ResponseStatus.PAYLOAD_TOO_LARGE.range -> PayloadTooLargeResponse(JSONObject(response.body))
            in ResponseStatus.TOO_MANY_REQUESTS.range -> TooManyRequestsResponse(JSONObject(response.body))
            in ResponseStatus.TIMEOUT.range -> TimeoutResponse(1, ResponseStatus.TIMEOUT)
            else -> FailedResponse(
                if (response.body.isNullOrEmpty()) JSONObject() else {
                    // Only in the fallback branch is a non-JSON body kept, wrapped as {"error":
                    // body}; an empty or null body gives an empty object.
                    try {
                        JSONObject(response.body)
                    } catch (e: Exception) {
                        JSONObject().put(
                            "error",
                            response.body
                        )
                    }
                }
            )
        }
    }

    fun setUserId(
        userId: String?
    ) {
        // Same rule as setDeviceId: null becomes "".
        val store = second as PropertiesFile
        store.putValue("user_id", userId ?: "")
    }

    /**
     * Reads both ids straight from the loaded properties; a key that was never written comes back
     * null.
     */
    fun getDeviceIdentity(): UserIdentity {
        val store = second as PropertiesFile
        val property = (store.properties as Properties).getProperty("user_id", null)
        val property2 = (store.properties as Properties).getProperty("device_id", null)
        return UserIdentity(property, property2)
    }

    /**
     * Reports failures as Response values instead of throwing: 400 for a malformed URL, 500 when
     * the connection cannot open or any later step throws, and 408 when reading the body fails.
     * Each of these carries the fallback headers.
     */
    private fun sendRequest(
        url: String,
        request: HttpRequest,
        fallback: Map<String, List<String>>,
        logger: StatusCallback
    ): Response {
        val url1: URL

        try {
            url1 = URL(url)
        } catch (e: MalformedURLException) {
            logger.error(
                "Attempted to use malformed url: $url, error: ${e.message}"
            )

            return Response(
                400,
                null,
                fallback,
                "Malformed URL"
            )
        }

        val connection = try {
            url1.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            logger.error(
                "Failed to open connection: ${e.message}"
            )

            return Response(
                500,
                null,
                fallback,
                "Connection failed"
            )
        }

        // Order of steps: configure, set default headers, then the request's own headers (a
        // same-named request header replaces the default, since setRequestProperty overwrites),
        // write the body, read the status, read the body, copy the headers.
        try {
            connection.apply {
                requestMethod = "POST"
                // Connect and read timeouts are in milliseconds: 15 s and 20 s.
                connectTimeout = 15000
                readTimeout = 20000
                doInput = true
            }

            (HttpRequest.DEFAULT_HEADERS as Map<String, String>).forEach { header ->
                connection.setRequestProperty(header.key, header.value)
            }

            (request.headers as Map<String, String>).forEach { header ->
                connection.setRequestProperty(header.key, header.value)
            }

            val payload = request.body
            connection.doOutput = true

            val bytes = payload.toByteArray(Encodings.DEFAULT_CHARSET)
            connection.outputStream.write(
                bytes,
                0,
                bytes.size
            )
            // Closing the output stream finishes the upload before responseCode waits for the
            // server's reply.
            connection.outputStream.close()

            val status = connection.responseCode
            val responseMessage = connection.responseMessage

            var inputStream: InputStream? = null

            val body: String

            try {
                // For error statuses the error stream is read, so the server's error body still
                // reaches postEvents.
                inputStream = openInputStreamOrError(connection)

                body = BufferedReader(
                    InputStreamReader(inputStream, Encodings.DEFAULT_CHARSET),
                    8192
                ).use { ReaderUtil.readText(it) }
            } catch (e: IOException) {
                logger.error(
                    "Failed to read response from server: ${e.message}"
                )

                // The stream is closed on every exit from the read block, including rethrown
                // non-IO errors.
                inputStream?.close()

                return Response(
                    408,
                    null,
                    fallback,
                    "Request timeout"
                )
            } catch (e: Throwable) {
                inputStream?.close()
                throw e
            }

            inputStream?.close()

            val headers = mutableMapOf<String, List<String>>()

            // HttpURLConnection lists the status line under a null key; that entry is skipped and
            // a null value list becomes empty.
            connection.headerFields.forEach { field ->
                if (field.key != null) {
                    headers[field.key!!] = field.value ?: emptyList()
                }
            }

            return Response(
                status,
                body,
                headers,
                responseMessage
            )
        } catch (e: Exception) {
            logger.error(
                "Request failed: ${e.javaClass.name}: ${e.message}"
            )

            return Response(
                500,
                null,
                fallback,
                "Request failed: ${e.message}"
            )
        } finally {
            // Runs on every return from the try, including the error responses built in the catch.
            connection.disconnect()
        }
    }

    /**
     * HttpURLConnection.getInputStream throws for error status codes, so that case falls back to
     * errorStream after logging a warning through the StatusCallback in second.
     */
    fun openInputStreamOrError(
        connection: HttpURLConnection
    ): InputStream {
        return try {
            connection.inputStream
        } catch (e: IOException) {
            (second as StatusCallback).warn(
                "Failed to get input stream, falling back to error stream: ${e.message}"
            )
            connection.errorStream
        }
    }

    /**
     * Kind 11: first is the IdentityConfig and second the PropertiesFile loaded here. setUserId,
     * setDeviceId and getDeviceIdentity then use that file.
     */
    constructor(
        config: IdentityConfig
    ) : this(
        11,
        config,
        null
    ) {
        val directory = config.storageDirectory
        FileUtil.createDirectory(directory)

        val ikPropertyLoadResult = PropertiesFile(
            directory,
            config.instanceName,
            config.logger
        )

        second = ikPropertyLoadResult
        val file = ikPropertyLoadResult.file as File
        var didLoadFile = false
        // A file that exists is loaded into the Properties object; didLoadFile stays false if
        // loading throws.
        if (file.exists()) {
            try {
                FileInputStream(file).use { fileInputStream ->
                    (ikPropertyLoadResult.properties as Properties).load(fileInputStream)
                }
                didLoadFile = true
            } catch (e: Throwable) {
                // An unreadable file is deleted and the error logged with its stack trace; the
                // block below recreates it empty.
                file.delete()
                val logger = ikPropertyLoadResult.logger as StatusCallback?

                logger?.error(
                    "Failed to load property file with path ${file.absolutePath}, error " +
                            "stacktrace: ${StackTraceUtil.format(e)}"
                )
            }
        }

        if (!didLoadFile) {
            // Runs when the file was missing or failed to load, creating parent directories and an
            // empty file.
            file.parentFile.mkdirs()
            file.createNewFile()
        }

        val equal: Boolean
        val store = second as PropertiesFile
        val apiKey = (first as IdentityConfig).apiKey
        val currentApiKey = if (apiKey != null) (store.properties as Properties).getProperty(
            "api_key",
            null
        ) else null

        // Stored values are kept unless both keys exist and differ. Stored "A" with configured "B"
        // clears them; a missing stored key or a null configured key counts as equal.
        equal = if (apiKey != null && currentApiKey != null) currentApiKey == apiKey else true

        if (!equal) {
            // A changed API key drops both ids and both key entries, then saves, so ids from the
            // old key are not reused.
            val storageKeys: Iterable<String> = listOf("user_id", "device_id", "api_key", "experiment_api_key")

            val iterator = storageKeys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                (store.properties as Properties).remove(key)
            }

            store.save()
        }

        // The current key is written after any clearing, so the next start compares against it.
        if (apiKey != null) {
            store.putValue("api_key", apiKey)
        }
    }

    /**
     * Kind 5 setup for postEvents: the config goes in first and the logger in second.
     */
    constructor(
        identityStorageProvider: AnalyticsConfig?,
        logger: StatusCallback,
    ) : this(
        5,
        identityStorageProvider,
        logger
    )

    /**
     * Kind 24: a fresh ShapeSpec in first for applyBounds, and the render target in second, which
     * getConfig returns.
     */
    constructor(
        mainThreadExecutor: RenderTarget,
    ) : this(
        24,
        ShapeSpec(0),
        mainThreadExecutor
    )

    /**
     * Kind 18: the string in first is logged as the camera by the use-case methods, and the map in
     * second holds UseCaseEntry values by name.
     */
    constructor(
        apiKey: String,
    ) : this(
        18,
        apiKey,
        LinkedHashMap<String, Any?>()
    )

    /**
     * Kind 14: the q4_2 in first backs the ImageSource methods.
     */
    constructor(
        reader: q4_2,
    ) : this(
        14,
        reader,
        null
    )

    constructor(
        callback: BoundsCallback,
    ) : this(
        29,
        callback,
        null
    ) {
        // Kind 29: a BoundsState with cleared flags is kept in second and reused by checkViewState
        // and findFirstActiveChild.
        val state = BoundsState()
        state.flags = 0
        second = state
    }

    fun setContentPadding(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // Stores the requested padding in cv.d, then passes each side plus the matching side of
        // cv.c to CardView.a; left 4 with cv.c.left 2 gives 6.
        val cv = second as CardView
        cv.d.set(left, top, right, bottom)
        val rect = cv.c
        CardView.a(
            cv,
            (left + rect.left),
            (top + rect.top),
            (right + rect.right),
            (bottom + rect.bottom)
        )
    }

    /**
     * first holds malformed events (may be null) and second holds error logs. Returns null when
     * both are empty; otherwise only non-empty keys go into the JSON.
     */
    @Throws(JSONException::class)
    fun buildEventPayload(): String? =
        if ((first as List<Any?>?).isNullOrEmpty() &&
            (second as Set<String>).isEmpty()
        ) {
            null
        } else {
            val payloadMap = mutableMapOf<String, Any?>().apply {
                (first as List<Any?>?)?.let {
                    if (it.isNotEmpty()) put("malformed_events", it)
                }
                (second as Set<String>).takeIf { it.isNotEmpty() }
                    ?.let { put("error_logs", it.toList()) }
            }

            // Both collections are cleared only after serialising, so each item is sent once; if
            // toJson throws, the clearing is not reached.
            val jsonObject: Any? = JsonMaps.toJson(payloadMap)
            val payload = jsonObject.toString()
            (first as MutableList<Any?>?)?.clear()
            (second as MutableSet<String>).clear()
            payload
        }

    fun addLog(
        log: String
    ) {
        // Keeps at most 10 entries by removing the element the set yields first. Adding an 11th
        // distinct log drops one; a duplicate does not grow the set.
        val logs = (second as MutableSet<String>)
        logs.add(log)
        while (logs.size > 0xa) {
            val element: String = logs.first()
            logs.remove(element)
        }
    }

    /**
     * Kind 14 methods forward to the wrapped q4_2.
     */
    override fun getFrameRate(): Int {
        return (first as q4_2).l()
    }

    /**
     * second is the call and first the listener. The listener receives the result only if parsing
     * succeeds; a parse failure goes to onFailure through reportError.
     */
    fun deliverResult(do_: EsignWebFragment) {
        val call = second as LivenessFragment
        val result: CallResponse
        try {
            result = call.parseResponse(do_)
        } catch (e: Throwable) {
            // Each caught error goes through Errors.throwIfFatal before being reported; a
            // listener's own exception is only printed.
            Errors.throwIfFatal(e)
            reportError(e)
            return
        }
        try {
            (first as CallListener).onResult(
                call,
                result
            )
        } catch (e: Throwable) {
            Errors.throwIfFatal(e)
            e.printStackTrace()
        }
    }

    /**
     * Plain pass-through to the wrapped callback.
     */
    override fun onActionItemClicked(
        mode: ActionModeHandle,
        item: MenuItem
    ): Boolean = (first as ActionModeCallback).onActionItemClicked(
        mode,
        item
    )

    /**
     * Kind 13 clears the node's current request; other kinds report a capture error and finish the
     * pipeline request.
     */
    override fun onCaptureFailure(throwable: Throwable) {
        when (kind) {
            13 -> {
                ThreadUtil.checkMainThread()
                val pending = first as PendingRequest?
                val state = second as CaptureNodeState
                // Reference equality: only a failure for the request still current is acted on,
                // and a late callback for an older request is ignored.
                if (pending === state.currentRequest as PendingRequest?) {
                    Logs.info(
                        "CaptureNode",
                        "request aborted, id=${(state.currentRequest as PendingRequest).id}"
                    )

                    val request = state.requestTracker as Dispatcher?

                    if (request != null) {
                        // Detaches the tracker from the request before the node forgets it.
                        request.second = null
                    }

                    state.currentRequest = null
                }
            }

            else -> {
                val session = second as CaptureSession
                val owner = first as Dispatcher
                // Once the owner's request state is aborted, the failure is dropped and
                // completeRequest is not called.
                if ((owner.second as RequestState).aborted) {
                    return
                }

                // The error carries the id of the first capture step; an empty step list would
                // throw here.
                val stepId = (owner.first as ArrayList<CaptureStep>).get(0).getId()

                val node: ServiceNode
                // Failures that are not CaptureException are wrapped, so the consumer always
                // receives a CaptureException.
                val failure = if (throwable is CaptureException) throwable
                else CaptureException("Failed to submit capture request", throwable)

                node = session.node

                val captureError = CaptureError(stepId, failure)

                // The error is delivered on the main thread before completeRequest, so consumers
                // see it while the request is still in progress.
                ThreadUtil.checkMainThread()
                (node.callbacks as CaptureCallbacks).errorConsumer.accept(captureError)
                session.pipeline.completeRequest()
            }
        }
    }

    /**
     * Results are not run on the calling thread: the listener and response go to an l_2 with code
     * 5 on the callback executor; onFailure does the same with code 6.
     */
    override fun onResult(call: RemoteCall, response: CallResponse) {
        val executorCall = (second as ExecutorCall)
        executorCall.callbackExecutor.execute(
            androidx.fragment.app.l_2(
                this,
                first as CallListener,
                response,
                5
            )
        )
    }

    override fun onFailure(call: RemoteCall, throwable: Throwable) {
        val executorCall = (second as ExecutorCall)
        executorCall.callbackExecutor.execute(
            androidx.fragment.app.l_2(
                this,
                first as CallListener,
                throwable,
                6
            )
        )
    }

    /**
     * Wraps a frame with its size and metadata; a null frame gives null. When a pending request
     * exists in second, its tag key and first tag value become the frame's only tag.
     */
    fun toSessionConfig(image: FrameImage?): WrappedFrameImage? {
        if (image == null) {
            return null
        }

        val tags = if (second as PendingRequest? == null) TagSet.EMPTY
        else {
            val request = second as PendingRequest
            val entry = Pair<String, Any?>(
                request.tagKey,
                request.tagValues.get(0)
            )

            val empty = TagSet.EMPTY
            val map = ArrayMap<String, Any?>()
            map[entry.first] = entry.second
            TagSet(map)
        }

        // The request is cleared after one use, so only the next frame carries its tag and later
        // frames get TagSet.EMPTY.
        second = null

        val size = Size(
            image.width,
            image.height
        )

        // The timestamp comes from the source frame's metadata, so the wrapper keeps the capture
        // time.
        val info = ImageInfoWrapper(FrameMetadata(null, tags, image.getMetadata().getTimestamp()))

        return WrappedFrameImage(
            image,
            size,
            info
        )
    }

    /**
     * Forwards the message to a_2.b together with the string in first.
     */
    override fun a(message: String) {
        com.megvii.meglive_sdk.manager.a_2.b(
            second as com.megvii.meglive_sdk.manager.a_2,
            message,
            first as String
        )
    }

    override fun onPrepareMenu(
        actionMode: ActionModeHandle,
        menu: Menu
    ): Boolean = (first as ActionModeCallback).onPrepareMenu(actionMode, menu)

    override fun close() {
        (first as q4_2).close()
    }

    override fun getHeight(): Int {
        return (first as q4_2).height
    }

    override fun getSurface(): Surface {
        return (first as q4_2).surface
    }

    /**
     * The spec argument is unused; the result is the RenderTarget stored in second.
     */
    fun getConfig(spec: ShapeSpec?): Any? {
        return (second as RenderTarget?)
    }

    fun applyBounds(
        left: Float,
        right: Float,
        width: Any?,
        height: Any?,
        left2: Float,
        right2: Float,
        height2: Float
    ): Any? {
        // Copies all seven values into the ShapeSpec in first, so this instance reuses one spec
        // object for every call.
        val spec = first as ShapeSpec
        spec.left = left
        spec.right = right
        spec.width = width
        spec.height = height
        spec.secondLeft = left2
        spec.secondRight = right2
        spec.secondHeight = height2
        return getConfig(spec)
    }

    /**
     * Like acquireImage, passes the frame through toSessionConfig, so a pending tag goes to
     * whichever frame is fetched first.
     */
    override fun getPreviewImage(): FrameImage? {
        return toSessionConfig((first as q4_2).n())
    }

    override fun getGenericType(): Type {
        return (first as Type)
    }

    /**
     * Map changes happen under the map's lock. A removed entry is marked inactive before an h_2
     * task holding it runs on the immediate executor; an unknown observer does nothing.
     */
    override fun removeCallbackEntry(executor: ValueObserver) {
        synchronized(second as HashMap<ValueObserver, ObserverEntry>) {
            val entry = (second as HashMap<ValueObserver, ObserverEntry>).remove(executor)
            if (entry != null) {
                entry.active.set(false)
                ExecutorUtil.immediate().execute(
                    androidx.lifecycle.h_2(
                        16,
                        this,
                        entry
                    )
                )
            }
        }
    }

    /**
     * Valid for kind 28 and the default-kind branch, where first is a SparseIntArray.
     */
    fun clearSparseArray() {
        (first as SparseIntArray).clear()
    }

    /**
     * Notifies the wrapped callback first, then cancels a pending popup show, fades out the mode
     * view, tells the host and clears actionMode.
     */
    override fun onDestroyActionMode(actionMode: ActionModeHandle) {
        (first as ActionModeCallback).onDestroyActionMode(actionMode)
        val activity = second as CompatDelegate
        if (activity.modePopup != null) {
            activity.window.decorView.removeCallbacks(
                activity.showPopupTask
            )
        }

        if (activity.modeView != null) {
            // A running fade is cancelled before the new one starts, so two animations do not
            // fight over alpha.
            val previous = activity.fadeAnimation

            if (previous != null) {
                previous.cancel()
            }

            val build = ViewSupport.animate(
                activity.modeView
            )

            build.alpha(0.0f)
            activity.fadeAnimation = build
            build.setListener(FadeListener(2, this))
        }

        (activity.hostCallback as CompatCallback).onSupportActionModeFinished(activity.actionMode)
        // Cleared after the host callback, which still receives the finished mode.
        activity.actionMode = null

        val vp = activity.subDecor
        ViewSupport.viewCache
        // Insets are requested again once the mode is gone so the layout can reclaim the space.
        InsetsSupport.requestApplyInsets(vp)
        activity.updateInsets()
    }

    override fun stopCapture() {
        (first as q4_2).f()
    }

    override fun getWidth(): Int {
        return (first as q4_2).width
    }

    /**
     * Forwards the code and bytes to a_2.a with the string in first.
     */
    override fun a(i: Int, bs: ByteArray) {
        com.megvii.meglive_sdk.manager.a_2.a(
            second as com.megvii.meglive_sdk.manager.a_2,
            i,
            bs,
            first as String
        )
    }

    /**
     * Kind 2 builder: appendParam(3, "size") adds "size=3" for toString.
     */
    fun appendParam(any: Any?, string: String) {
        val param = "$string=$any"
        (first as ArrayList<String>).add(param)
    }

    override fun acquireImage(): FrameImage? {
        return toSessionConfig((first as q4_2).c())
    }

    /**
     * Errors thrown by the listener are printed, not propagated, unless Errors.throwIfFatal
     * rethrows them.
     */
    fun reportError(e: Throwable) {
        try {
            (first as CallListener).onFailure(
                second as LivenessFragment,
                e
            )
        } catch (e: Throwable) {
            Errors.throwIfFatal(e)
            e.printStackTrace()
        }
    }

    /**
     * An unknown name gives false; otherwise the entry's attached flag is returned, whatever its
     * active flag.
     */
    fun isUseCaseEnabled(
        name: String
    ): Boolean {
        val entries = second as LinkedHashMap<*, *>
        if (!entries.containsKey(name)) {
            return false
        }
        return (entries.get(name) as UseCaseEntry).attached
    }

    /**
     * Loads parent and child edges from the callback into the shared state with fixed flags 0x6003
     * and returns the state's match result.
     */
    fun checkViewState(view: View): Boolean {
        var state = second as BoundsState
        val callback = first as BoundsCallback
        val parentStart = callback.getParentStart()
        val parentEnd = callback.getParentEnd()
        val childStart = callback.getChildStart(view)
        val childEnd = callback.getChildEnd(view)

        state.parentStart = parentStart
        state.parentEnd = parentEnd
        state.childStart = childStart
        state.childEnd = childEnd
        state.flags = 0x6003

        return state.matches()
    }

    override fun getImageFormat(): Int {
        return (first as q4_2).e()
    }

    /**
     * Without an executor in second the call is returned unwrapped; otherwise results are routed
     * through ExecutorCall.
     */
    override fun wrapCallback(
        executor: LivenessFragment
    ): Any {
        val callbackExecutor = second as Executor? ?: return executor
        return ExecutorCall(callbackExecutor, executor)
    }

    /**
     * Replaces any earlier entry for the observer, marking the old one inactive first. Both old
     * and new entries go to an l_2 with code 4 on the immediate executor, all under the map's
     * lock. The observer must be an IdentityObserver or the cast throws.
     */
    override fun addRequestListener(
        executor: Executor,
        observer: ValueObserver
    ) {
        synchronized(second as HashMap<ValueObserver, ObserverEntry>) {
            val previous = (second as HashMap<ValueObserver, ObserverEntry>).get(observer)
            if (previous != null) {
                previous.active.set(false)
            }

            val entry = ObserverEntry(
                executor,
                observer as IdentityObserver
            )

            (second as HashMap<ValueObserver, ObserverEntry>).put(
                observer,
                entry
            )

            ExecutorUtil.immediate().execute(
                androidx.fragment.app.l_2(
                    this,
                    previous,
                    entry,
                    4
                )
            )
        }
    }

    /**
     * Kind 2 output looks like "Name{a=1, b=2}", with the class name of the object in second and
     * the params in insertion order.
     */
    override fun toString(): String {
        return when (kind) {
            2 -> {
                val sb = StringBuilder(
                    0x64
                )
                sb.append(second!!.javaClass.simpleName)
                sb.append('{')
                val params = first as ArrayList<String>
                val size = params.size
                var index = 0

                while (index < size) {
                    sb.append(params.get(index))

                    if (index < size - 1) {
                        sb.append(", ")
                    }
                    index++
                }

                sb.append('}')

                sb.toString()
            }

            // Kind 6 prints the two slots as lower and upper bounds.
            6 -> "Bounds{lower=$first upper=$second}"
            // Kind 23 lists the first nine row values when a row exists, then appends the row's
            // own toString.
            23 -> {
                var str = "[ "
                val row = first as WeightRow?

                if (row != null) {
                    for (index in 0 until 9) {
                        str = "$str${(first as WeightRow).values[index]} "
                    }
                }

                "$str] ${first as WeightRow?}"
            }

            else -> super.toString()
        }
    }

    /**
     * Only names already present are updated. The new entry takes over the old attached and active
     * flags, so settings change without changing attach state.
     */
    fun updateUseCase(
        name: String,
        sessionSettings: SessionSettings,
        useCaseSettings: UseCaseSettings,
        streamSettings: StreamSettings,
        list: List<*>
    ) {
        val entries = second as LinkedHashMap<String, UseCaseEntry>
        if (!entries.containsKey(name)) {
            return
        }

        val entry = UseCaseEntry(
            sessionSettings,
            useCaseSettings,
            streamSettings,
            list
        )

        val value = entries.get(name)

        entry.attached = value!!.attached
        entry.active = value.active

        entries.put(
            name,
            entry
        )
    }

    /**
     * Scans children from left toward right, with right excluded, stepping +1 or -1. A child
     * matching the width flags is returned at once; otherwise the last child matching the height
     * flags is returned. Equal bounds give null, and a zero flag skips its test.
     */
    fun findFirstActiveChild(
        left: Int,
        right: Int,
        width: Int,
        height: Int
    ): View? {
        val state = second as BoundsState
        val callback = first as BoundsCallback
        val parentStart = callback.getParentStart()
        val parentEnd = callback.getParentEnd()
        val step = if (right > left) 1 else -1
        var view: View? = null

        var index = left
        while (index != right) {
            val child = callback.getChildAt(index)
            val childStart = callback.getChildStart(
                child
            )

            val childEnd = callback.getChildEnd(child)

            state.parentStart = parentStart
            state.parentEnd = parentEnd
            state.childStart = childStart
            state.childEnd = childEnd

            if (width != 0) {
                state.flags = width
                if (state.matches()) {
                    return child
                }
            }

            if (height != 0) {
                state.flags = height
                if (state.matches()) {
                    view = child
                }
            }

            index += step
        }

        return view
    }

    /**
     * Collects settings of entries that are both active and attached, in map order, and logs their
     * names with the camera string from first.
     */
    fun getActiveUseCases(): SessionSettingsCollector {
        val collector = SessionSettingsCollector()
        val list = ArrayList<String>()

        for ((key, value) in second as LinkedHashMap<String, UseCaseEntry>) {
            if (value.active && value.attached) {
                collector.add(value.sessionSettings)
                list.add(key)
            }
        }

        Logs.debug(
            "UseCaseAttachState",
            "Active and attached use case: $list for camera: ${first as String}"
        )

        return collector
    }

    /**
     * Includes every attached entry whatever its active flag.
     */
    fun getAllUseCases(): SessionSettingsCollector {
        val collector = SessionSettingsCollector()
        val list = ArrayList<String>()

        for ((key, value) in second as LinkedHashMap<String, UseCaseEntry>) {
            if (value.attached) {
                collector.add(value.sessionSettings)
                list.add(key)
            }
        }

        Logs.debug(
            "UseCaseAttachState",
            "All use case: $list for camera: ${first as String}"
        )

        return collector
    }

    /**
     * Like getAllUseCases but returns a read-only view of the session settings without logging.
     */
    fun getActiveUseCaseConfigs(): Collection<SessionSettings?> {
        val list = ArrayList<SessionSettings?>()

        for (value in (second as MutableMap<*, UseCaseEntry>).values) {
            if (value.attached) {
                list.add(value.sessionSettings)
            }
        }

        return Collections.unmodifiableCollection(list)
    }

    /**
     * Returns the use-case settings of attached entries as a read-only view.
     */
    fun getActiveUseCaseNames(): Collection<UseCaseSettings?> {
        val list = ArrayList<UseCaseSettings?>()

        for (value in (second as MutableMap<*, UseCaseEntry>).values) {
            if (value.attached) {
                list.add(value.useCaseSettings)
            }
        }

        return Collections.unmodifiableCollection(list)
    }

    /**
     * The listener is wrapped in a DispatchingCallback with code 1 and this instance before
     * reaching the q4_2.
     */
    override fun setDelegate(
        callback: ImageAvailableListener,
        executor: Executor
    ) {
        (first as q4_2).j(
            DispatchingCallback(1, this, callback),
            executor
        )
    }

    /**
     * Kind 13 does nothing on success; other kinds finish the pipeline request, as
     * onCaptureFailure does after reporting.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            13 -> {
            }

            else -> {
                (second as CaptureSession).pipeline.completeRequest()
            }
        }
    }

    /**
     * Requests insets on the sub-decor before the wrapped callback builds the menu, then returns
     * that callback's answer.
     */
    override fun onCreateActionMode(
        actionMode: ActionModeHandle,
        menu: Menu
    ): Boolean {
        val activity = second as CompatDelegate

        val vp = activity.subDecor
        ViewSupport.viewCache
        InsetsSupport.requestApplyInsets(vp)
        return (first as ActionModeCallback).onCreateActionMode(actionMode, menu)
    }
}
