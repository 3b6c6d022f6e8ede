package app.capture

import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.util.Size
import android.view.Surface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.lanrotor.handlers.c0_2
import app.session.g1_2
import app.session.l_2
import app.session.r0_2
import f0.a1_2
import f0.c2_2
import f0.c3_2
import f0.e1_2
import f0.f1_2
import f0.g0_2
import f0.i1_2
import f0.j1_2
import f0.k_2
import f0.s0_2
import i3.z0_2
import java.util.Collections
import java.util.concurrent.Executor
import app.media.u_2
import pf.m_2
import app.analytics.b6_2
import app.analytics.ga_2
import app.analytics.j7_2
import app.analytics.s6_2
import r8.qa_2
import r8.xb_2
import app.camera.e0_2
import app.camera.p1_2
import z.m1_2

/**
 * Multi-purpose holder whose role is selected by [kind]: a provider of constructed instances, an
 * output config builder, a request builder, an adapter update-op helper, a font asset holder or
 * the capture pipeline setup.
 */
class ServiceNode : gb.b_2, l7.b_2 {
  /** Selects the role of this instance; see [get]. */
  @JvmField
  val kind: Int

  constructor(kind: Int) {
    this.kind = kind
  }

  companion object {
    @JvmField
    var counter: Int = 0
  }

  @JvmField
  var primary: Any? = null

  @JvmField
  var items: Any? = null

  @JvmField
  var secondary: Any? = null

  @JvmField
  var target: Any? = null

  @JvmField
  var options: Any? = null

  /**
   * Initializes a new instance of the [ServiceNode] class.
   *
   * @param primary The first stored value.
   * @param items The second stored value.
   * @param secondary The third stored value.
   * @param target The fourth stored value.
   * @param options The fifth stored value.
   * @param kind The role of this instance.
   */
  constructor(
    primary: Any?,
    items: Any?,
    secondary: Any?,
    target: Any?,
    options: Any?,
    kind: Int,
  ) : this(kind) {
    this.primary = primary
    this.items = items
    this.secondary = secondary
    this.target = target
    this.options = options
  }

  /** Builds a new instance from the stored providers; the constructed type depends on [kind]. */
  override fun get(): Any {
    return when (kind) {
      3 -> {
        r0_2(
            (primary as fc.e_2).b as ia.h_2,
            (items as wd.a_2).get() as wa.d_2,
            (secondary as wd.a_2).get() as hb.k_2,
            (target as gb.c_2).get() as l_2,
            (options as wd.a_2).get() as be.h_2)
      }
      5 -> {
        hb.d_2(
            (primary as wd.a_2).get() as g1_2,
            (items as wd.a_2).get() as wa.d_2,
            (secondary as wd.a_2).get() as eb.b_2,
            (target as wd.a_2).get() as hb.e_2,
            (options as gb.c_2).get() as hb.o_2)
      }
      else -> {
        // Every kind other than 3 and 5 builds o7.a_2 and expects these provider types in these
        // fields.
        o7.a_2(
            (primary as wd.a_2).get() as Executor,
            (items as wd.a_2).get() as k7.d_2,
            (secondary as a8.f_2).get() as p7.c_2,
            (target as wd.a_2).get() as q7.d_2,
            (options as wd.a_2).get() as r7.c_2)
      }
    }
  }

  /**
   * Initializes a new instance of the [ServiceNode] class.
   *
   * @param items The primary camera.
   * @param secondary The secondary camera.
   * @param primary The surface processor.
   */
  constructor(items: g0_2?, secondary: g0_2?, primary: p0.e_2?) : this(8) {
    this.items = items
    this.secondary = secondary
    this.primary = primary
  }

  /**
   * Initializes a new instance of the [ServiceNode] class.
   *
   * @param primary The executor provider.
   * @param items Stored as [secondary].
   * @param secondary Stored as [target].
   * @param target Stored as [items].
   * @param options Stored as [options].
   */
  constructor(
    primary: ExecutorProvider?,
    items: InstanceProvider?,
    secondary: InstanceProvider?,
    target: InstanceProvider?,
    options: InstanceProvider?,
  ) : this(2) {
    this.primary = primary
    // The parameters are stored out of order. get() for this kind casts secondary to a8.f_2 and
    // items to a provider of k7.d_2, so this mapping has to match those casts.
    this.secondary = items
    this.target = secondary
    this.items = target
    this.options = options
  }

  constructor(flag: Boolean) : this(9)

  constructor(callback: Drawable.Callback?) : this(11) {
    this.primary = a8.h_2()
    this.items = HashMap<Any?, Any?>()
    this.secondary = HashMap<Any?, Any?>()
    // This suffix is stored as a plain string.
    this.options = ".ttf"
    // Without a View there are no assets, so target stays null.
    if (callback !is View) {
      g4.b_2.b("LottieDrawable must be inside of a view for images to work.")
      this.target = null
    } else {
      this.target = callback.context.assets
    }
  }

  constructor(callback: d4.d_2?) : this(6) {
    this.primary = b2.d_2(30)
    this.items = ArrayList<Any?>()
    this.secondary = ArrayList<Any?>()
    this.target = callback
    this.options = vb.c_2(9, this)
  }

  constructor(
      b1: e1_2,
      viewfinderSize: Size,
      cameraCharacteristics: CameraCharacteristics,
      isVideoCapture: Boolean,
  ) : this(1) {
    s6_2.a()
    primary = b1
    val unpacker = b1.g(c3_2.G0, null) as e0_2?
    if (unpacker == null) {
      throw IllegalStateException(
          "Implementation is missing option unpacker for "
              + (b1.g(j0.n_2.T0, b1.toString()) as String?))
    }
    val configBuilder = s0_2()
    unpacker.a(b1, configBuilder)
    this.items = configBuilder.e()

    val vc = p1_2(2)
    vc.b = null
    vc.g = null
    this.secondary = vc

    val defaultExecutor = j7_2.c()
    val executor = (b1.g(j0.i.S0, defaultExecutor) as Executor?)!!
    val context = e0.n_2(executor, cameraCharacteristics)
    this.target = context

    val imageFormatList = ArrayList<Int>()
    // When f1_2.q0 is nonzero, both RAW_SENSOR and JPEG are requested. Otherwise a single format
    // is used: an explicit buffer format wins, JPEG_R or RAW_SENSOR are kept, and anything else
    // falls back to JPEG.
    if ((b1.g(f1_2.q0, 0) as Int) != 0) {
      imageFormatList.add(ImageFormat.RAW_SENSOR)
      imageFormatList.add(ImageFormat.JPEG)
    } else {
      val bufferFormatOption = b1.g(e1_2.e, null) as Int?
      val inferredFormat: Int
      if (bufferFormatOption != null) {
        inferredFormat = bufferFormatOption
      } else {
        val existingFormat = b1.g(f1_2.p0, null) as Int?
        inferredFormat =
            if (existingFormat != null && existingFormat == ImageFormat.JPEG_R)
                ImageFormat.JPEG_R
            else if (existingFormat != null && existingFormat == ImageFormat.RAW_SENSOR)
                ImageFormat.RAW_SENSOR
            else ImageFormat.JPEG
      }
      imageFormatList.add(inferredFormat)
    }
    val bufferFormat = b1.p()
    if (b1.g(e1_2.g, null) != null) {
      throw ClassCastException()
    }
    val cameraCaptureResultListener = o0.h_2()
    val captureProcessorInputOutputListener = o0.h_2()
    val captureConfigAdapter =
        e0.a_2(
            viewfinderSize,
            bufferFormat,
            imageFormatList,
            isVideoCapture,
            cameraCaptureResultListener,
            captureProcessorInputOutputListener)
    this.options = captureConfigAdapter
    // vc.f and vc.c must still be unset, so this setup runs once per vc.
    i8.a_2.f(
        "CaptureNode does not support recreation yet.",
        vc.f == null && vc.c == null)
    vc.f = captureConfigAdapter
    val nodeIn = e0.j(0, vc)
    // True only in the two-format case, which is the only case that creates a second reader.
    val useProcessingPipeline = imageFormatList.size > 1

    val surfaceOut: i1_2
    val secondaryReader: z.f1_2?
    val secondaryCallback: f0.o_2?
    val primaryCallback: f0.o_2
    val requestHandler: e0.h_2
    if (!isVideoCapture) {
      val primaryReader: z.f1_2
      if (useProcessingPipeline) {
        // In the two-format case the primary reader is always JPEG and the secondary is
        // RAW_SENSOR, each holding 4 images at the viewfinder size.
        primaryReader =
            z.f1_2(viewfinderSize.width, viewfinderSize.height, ImageFormat.JPEG, 4)
        surfaceOut = primaryReader
        primaryCallback = b6_2.a(nodeIn, primaryReader.b)
        secondaryReader =
            z.f1_2(viewfinderSize.width, viewfinderSize.height, ImageFormat.RAW_SENSOR, 4)
        secondaryCallback = b6_2.a(nodeIn, secondaryReader.b)
      } else {
        primaryReader = z.f1_2(viewfinderSize.width, viewfinderSize.height, bufferFormat, 4)
        surfaceOut = primaryReader
        primaryCallback = b6_2.a(nodeIn, primaryReader.b)
        secondaryCallback = null
        secondaryReader = null
      }
      requestHandler = e0.h_2(vc, 0)
    } else {
      val imageReader = xb_2.a(viewfinderSize.width, viewfinderSize.height, bufferFormat, 4)
      surfaceOut = ImageReaderAdapter(imageReader)
      // Only the video path sets vc.g, and it feeds nodeIn straight through as the primary
      // callback without a reader callback.
      vc.g = surfaceOut
      requestHandler = e0.h_2(vc, 1)
      primaryCallback = nodeIn
      secondaryCallback = null
      secondaryReader = null
    }

    // Link the outputs to the capture input.
    captureConfigAdapter.a = primaryCallback
    if (useProcessingPipeline && secondaryCallback != null) {
      captureConfigAdapter.b = secondaryCallback
    }
    val cameraSurface: Surface = surfaceOut.surface!!
    // The camera surface may be set only once on the adapter.
    i8.a_2.f(
        "The surface is already set.",
        captureConfigAdapter.c == null)
    captureConfigAdapter.c = j1_2(cameraSurface, viewfinderSize, bufferFormat)
    vc.c = m1_2(surfaceOut)
    surfaceOut.j(c0_2(9, vc), j7_2.d())
    if (useProcessingPipeline && secondaryReader != null) {
      val postviewSurface = secondaryReader.surface
      i8.a_2.f(
          "The secondary surface is already set.",
          captureConfigAdapter.d == null)
      captureConfigAdapter.d = j1_2(postviewSurface, viewfinderSize, bufferFormat)
      vc.d = m1_2(secondaryReader)
      secondaryReader.j(c0_2(9, vc), j7_2.d())
    }
    cameraCaptureResultListener.b = requestHandler
    captureProcessorInputOutputListener.b = e0.h_2(vc, 2)

    val imageEdgeListener = o0.h_2()
    val requestEdgeListener = o0.h_2()
    val processingInput = e0.c_2(imageEdgeListener, requestEdgeListener, bufferFormat, imageFormatList)
    vc.e = processingInput
    context.d = processingInput
    imageEdgeListener.b = e0.l_2(context, 0)
    requestEdgeListener.b = e0.l_2(context, 1)

    context.e = u_2(6)
    val quirks: c2_2 = context.m
    context.f = d4.d_2(quirks)
    context.i = w9.f_2(5)
    context.g = ua.d_2(5)
    context.h = wb.b_2(5)
    context.j = fc.b_2(6)
    context.l = ub.a_2(5)
    // context.k is created only for YUV_420_888 buffers or when context.n is set.
    if (bufferFormat == ImageFormat.YUV_420_888 || context.n) {
      context.k = xb.a_2(5)
    }
  }

  /** Constructor. */
  constructor() : this(9) {
    // The defaults are method GET, no tags and an empty header set.
    options = LinkedHashMap<Any?, Any?>()
    items = "GET"
    secondary = m_2(0)
  }

  /** @return The output config built from the stored properties. */
  fun build(): k_2 {
    var missing = ""
    // All missing names are collected before throwing, so one error lists them all, for example
    // "Missing required properties: surface mirrorMode".
    if (primary == null) {
      missing += " surface"
    }
    if (items == null) {
      missing += " sharedSurfaces"
    }
    if (secondary == null) {
      missing += " mirrorMode"
    }
    if (target == null) {
      missing += " surfaceGroupId"
    }
    if (options == null) {
      missing += " dynamicRange"
    }
    if (!missing.isEmpty()) {
      throw IllegalStateException("Missing required properties:$missing")
    }
    return k_2(
        primary as a1_2?,
        items as List<*>?,
        secondary as Int?,
        target as Int?,
        options as z.z_2?)
  }

  /** @return [p1_2] request built from the url, method, headers, body and tags. */
  fun buildRequest(): p1_2 {
    // A missing url fails here, while a missing body is allowed.
    val url = primary as pf.p_2? ?: throw IllegalStateException("url == null")
    val method = items as String
    val headers = (secondary as m_2).d()
    val body = target as pf.z_2?
    val tags = options as LinkedHashMap<*, *>
    val immutableTags: Map<*, *> =
        if (tags.isEmpty()) emptyMap<Any?, Any?>() else Collections.unmodifiableMap(LinkedHashMap(tags))
    return p1_2(url, method, headers, body, immutableTags)
  }

  /** @return true if there are pending update ops. */
  fun hasOps(): Boolean {
    // Only the pending list is checked; postponed ops do not count.
    return (items as ArrayList<*>).size > 0
  }

  /**
   * Checks whether a postponed add or move op ends at [position].
   *
   * @param position The position to look for.
   * @return true if a postponed add or move lands on the position.
   */
  fun isPositionAddedOrMoved(position: Int): Boolean {
    val postponed = secondary as ArrayList<*>
    val size = postponed.size
    for (i in 0 until size) {
      val op = postponed[i] as i3.a_2
      val cmd = op.a
      if (cmd == 8) {
        // Only ops after index i are applied, so the landing position is mapped through later
        // postponed ops alone; for a move the target c is checked, for an add every inserted
        // position is checked.
        if (transformPosition(op.c, i + 1) == position) {
          return true
        }
      } else if (cmd == 1) {
        var pos = op.b
        val end = op.c + pos
        while (pos < end) {
          if (transformPosition(pos, i + 1) == position) {
            return true
          }
          pos++
        }
      }
    }
    return false
  }

  /**
   * Sets the header named [key] to [value], replacing any existing values.
   *
   * @param key The header name.
   * @param value The header value.
   */
  fun addHeader(key: String, value: String) {
    val headers = secondary as m_2
    // The name and value are checked before the headers change.
    ga_2.a(key)
    ga_2.b(value, key)
    headers.f(key)
    headers.b(key, value)
  }

  fun setMethod(method: String, body: pf.z_2?) {
    // An empty method is rejected. POST, PUT, PATCH, PROPPATCH and REPORT need a body, and any
    // method with a body must pass qa_2.a.
    require(method.length > 0) { "method.isEmpty() == true" }
    if (body == null) {
      require(
          method != "POST" &&
              method != "PUT" &&
              method != "PATCH" &&
              method != "PROPPATCH" &&
              method != "REPORT") {
            "method $method must have a request body."
          }
    } else {
      require(qa_2.a(method)) { "method $method must not have a request body." }
    }
    items = method
    target = body
  }

  /**
   * Sets a tag on this request. Use tag types as keys to avoid collisions between unrelated
   * libraries.
   *
   * @param type identifies the tag type.
   * @param tag an opaque tag object, or null to remove the tag for the specified type.
   * @param T The tag type.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T> putTag(type: Class<in T>, tag: T?) {
    if (tag == null) {
      (options as LinkedHashMap<*, *>).remove(type)
    } else {
      if ((options as LinkedHashMap<*, *>).isEmpty()) {
        options = LinkedHashMap<Any?, Any?>()
      }
      val tags = options as LinkedHashMap<Any?, Any?>
      // Class.cast throws ClassCastException when the tag is not an instance of type.
      val cast = type.cast(tag)!!
      tags[type] = cast
    }
  }

  /** Closes the capture input surfaces and releases the readers once they are terminated. */
  fun close() {
    s6_2.a()
    val vc = secondary as p1_2
    s6_2.a()
    val nodeIn = (vc.f as e0.a_2?)!!
    val reader = (vc.c as m1_2?)!!
    val secondaryReader = vc.d as m1_2?
    val cameraSurface = nodeIn.c!!
    cameraSurface.a()
    val closedSurface = nodeIn.c!!
    // The reader is released only after the closed surface's termination future completes, and
    // that callback runs on j7_2.d().
    i0.k_2.d(closedSurface.e).b(e0.i(reader, 0), j7_2.d())
    val postviewSurface = nodeIn.e
    if (postviewSurface != null) {
      postviewSurface.a()
      i0.k_2.d(nodeIn.e.e).b(e0.i(null, 1), j7_2.d())
    }
    // The secondary surface is closed only when more than one entry is in nodeIn.h.
    if (nodeIn.h.size > 1) {
      val secondarySurface = nodeIn.d
      if (secondarySurface != null) {
        secondarySurface.a()
        i0.k_2.d(nodeIn.d.e).b(e0.i(secondaryReader, 2), j7_2.d())
      }
    }
  }

  /**
   * Links the output edge of [entry] to both camera inputs and sends the surface output once the
   * output surface is ready.
   */
  fun sendSurfaceOutput(
    primaryCamera: g0_2?,
    secondaryCamera: g0_2?,
    primaryInput: o0.p_2,
    secondaryInput: o0.p_2,
    entry: Map.Entry<*, *>,
  ) {
    val output = entry.value as o0.p_2
    val primaryInfo =
        z.g_2(
            primaryInput.g.a,
            (entry.key as p0.a_2).a.d,
            if (primaryInput.c) primaryCamera else null,
            (entry.key as p0.a_2).a.f,
            (entry.key as p0.a_2).a.g)
    val secondaryInfo =
        z.g_2(
            secondaryInput.g.a,
            (entry.key as p0.a_2).b.d,
            if (secondaryInput.c) secondaryCamera else null,
            (entry.key as p0.a_2).b.f,
            (entry.key as p0.a_2).b.g)
    val format = (entry.key as p0.a_2).a.c
    s6_2.a()
    output.a()
    // Because j is set right after this check, a second link of the same output fails here.
    i8.a_2.f("Consumer can only be linked once.", !output.j)
    output.j = true
    val settable = output.l
    val future =
        i0.k_2.g(settable.c(), o0.m_2(output, settable, format, primaryInfo, secondaryInfo), j7_2.d())
    val listener = z0_2(this, output, 20, false)
    val callbackExecutor = j7_2.d()
    future.b(i0.j(0, future, listener), callbackExecutor)
  }

  /** Dispatches the postponed ops, then applies every pending op in a single pass. */
  fun dispatchUpdates() {
    val dispatcher = target as d4.d_2
    val postponed = secondary as ArrayList<*>
    val count = postponed.size
    for (i in 0 until count) {
      (target as d4.d_2).f(postponed[i] as i3.a_2)
    }
    // Postponed ops are only reported through f here, never applied again, before they go back to
    // the pool.
    dispatchAndClear(postponed)
    val pending = items as ArrayList<*>
    val pendingCount = pending.size
    for (i in 0 until pendingCount) {
      val op = pending[i] as i3.a_2
      when (op.a) {
        1 -> {
          dispatcher.f(op)
          dispatcher.x(op.b, op.c)
        }
        2 -> {
          dispatcher.f(op)
          val start = op.b
          val itemCount = op.c
          val recyclerView = dispatcher.b as RecyclerView
          recyclerView.P(start, itemCount, true)
          recyclerView.i1 = true
          recyclerView.d1.c += itemCount
        }
        4 -> {
          dispatcher.f(op)
          dispatcher.w(op.b, op.c)
        }
        8 -> {
          dispatcher.f(op)
          dispatcher.y(op.b, op.c)
        }
      }
    }
    // Each pending op goes back to the pool after dispatch, so it must not be held past this call.
    dispatchAndClear(pending)
  }

  /**
   * Dispatches the first pass operation.
   *
   * @param op The first pass operation to dispatch.
   * @param adapterPosition The adapter position to apply the dispatched operation.
   */
  fun dispatchFirstPass(op: i3.a_2, adapterPosition: Int) {
    val dispatcher = target as d4.d_2
    dispatcher.f(op)
    when (op.a) {
      2 -> {
        val itemCount = op.c
        val recyclerView = dispatcher.b as RecyclerView
        recyclerView.P(adapterPosition, itemCount, true)
        recyclerView.i1 = true
        recyclerView.d1.c += itemCount
      }
      4 -> dispatcher.w(adapterPosition, op.c)
      else -> throw IllegalArgumentException(
          "only remove and update ops can be dispatched in first pass")
    }
  }

  /**
   * Dispatches a remove or update operation before layout, split into runs of contiguous
   * positions.
   *
   * @param op The operation.
   */
  fun dispatchPreLayoutOp(op: i3.a_2) {
    val poolOfOps = primary as b2.d_2
    if (op.a == 1 || op.a == 8) {
      throw IllegalArgumentException("should not dispatch add or move for pre layout")
    }
    // For a remove, every item of the op shifts into the start slot once the earlier one is gone,
    // so the multiplier is 0 and each step queries op.b again; for an update it is 1, so step p
    // queries op.b + p.
    var tmpStart = updatePosition(op.b, op.a)
    var offsetPositionForPartial = op.b
    val positionMultiplier: Int =
        when (op.a) {
          2 -> 0
          4 -> 1
          else -> throw IllegalArgumentException(
              "op should be remove or update.$op")
        }
    var tmpCount = 1
    for (p in 1 until op.c) {
      val pos = updatePosition(positionMultiplier * p + op.b, op.a)
      val cmd = op.a
      // Removes continue a run when the mapped position stays the same; updates continue it when
      // it moves up by exactly one. For a remove at 3 with count 3 whose positions all map to 7,
      // this gives one run (7, 3).
      val continuous = if (cmd != 2) cmd == 4 && pos == tmpStart + 1 else pos == tmpStart
      if (continuous) {
        tmpCount++
      } else {
        val tmp = obtainOp(cmd, tmpStart, tmpCount)
        dispatchFirstPass(tmp, offsetPositionForPartial)
        poolOfOps.a(tmp)
        if (op.a == 4) {
          // Only updates advance the adapter position for the next partial run; removed items no
          // longer occupy positions, so removes keep the same offset.
          offsetPositionForPartial += tmpCount
        }
        tmpCount = 1
        tmpStart = pos
      }
    }
    // The incoming op goes back to the pool before the last run is dispatched, so the caller must
    // not reuse it after this call.
    poolOfOps.a(op)
    // tmpCount is never below 1 here, so the last run is always dispatched, even when op.c is 1
    // and the loop never ran.
    if (tmpCount > 0) {
      val tmp = obtainOp(op.a, tmpStart, tmpCount)
      dispatchFirstPass(tmp, offsetPositionForPartial)
      poolOfOps.a(tmp)
    }
  }

  /**
   * Obtain an op from the recycling pool.
   *
   * @param cmd Operation cmd.
   * @param pos Operation position.
   * @param cnt Operation item count.
   * @return op instance from the recycling pool, or a new one if the pool is empty.
   */
  fun obtainOp(cmd: Int, pos: Int, cnt: Int): i3.a_2 {
    // A pooled op keeps its old fields, so all three are overwritten before it is returned.
    val result = (primary as b2.d_2).f() as i3.a_2?
    if (result == null) {
      val created = i3.a_2()
      created.a = cmd
      created.b = pos
      created.c = cnt
      return created
    }
    result.a = cmd
    result.b = pos
    result.c = cnt
    return result
  }

  /**
   * Postpones the operation and dispatches it to the [RecyclerView] callback.
   *
   * @param op The operation to dispatch.
   */
  @Suppress("UNCHECKED_CAST")
  fun recordUpdate(op: i3.a_2) {
    val dispatcher = target as d4.d_2
    (secondary as ArrayList<Any?>).add(op)
    when (op.a) {
      1 -> dispatcher.x(op.b, op.c)
      2 -> {
        val start = op.b
        val itemCount = op.c
        val recyclerView = dispatcher.b as RecyclerView
        // Unlike the first-pass remove, this passes false and leaves d1.c unchanged.
        recyclerView.P(start, itemCount, false)
        recyclerView.i1 = true
      }
      4 -> dispatcher.w(op.b, op.c)
      8 -> dispatcher.y(op.b, op.c)
      else -> throw IllegalArgumentException(
          "Unknown update op type for $op")
    }
  }

  /**
   * Returns every operation of the list to the recycling pool and clears the list.
   *
   * @param update The list of operations to recycle.
   */
  fun dispatchAndClear(update: ArrayList<*>) {
    val count = update.size
    for (i in 0 until count) {
      val op = update[i] as i3.a_2
      (primary as b2.d_2).a(op)
    }
    update.clear()
  }

  /**
   * Transforms the position through the postponed operations starting at [applyingUntil].
   *
   * @param position The position to transform.
   * @param applyingUntil Index of the first postponed operation to apply.
   * @return The transformed position, or -1 if the item was removed.
   */
  fun transformPosition(position: Int, applyingUntil: Int): Int {
    var offsetPosition = position
    val ops = secondary as ArrayList<*>
    var i = applyingUntil
    val n = ops.size
    while (i < n) {
      val op = ops[i] as i3.a_2
      val cmd = op.a
      if (cmd == 8) {
        // A move stores its source in b and its target in c. The moved item itself jumps to c;
        // other items shift down when the source was before them and up when the target is at or
        // before them.
        if (op.b == offsetPosition) {
          offsetPosition = op.c
        } else {
          // being removed
          if (op.b < offsetPosition) {
            offsetPosition--
          }
          // now inserted
          if (op.c <= offsetPosition) {
            offsetPosition++
          }
        }
      } else if (op.b <= offsetPosition) {
        if (cmd == 2) {
          if (offsetPosition < op.b + op.c) {
            return -1
          }
          offsetPosition -= op.c
        } else if (cmd == 1) {
          offsetPosition += op.c
        }
      }
      i++
    }
    return offsetPosition
  }

  /**
   * Maps the position back through the postponed operations, shifting those operations for the
   * add or remove [cmd], and drops postponed operations that became empty.
   *
   * @param position The position to adjust.
   * @param cmd The operation that affects the position.
   * @return The adjusted position.
   */
  fun updatePosition(position: Int, cmd: Int): Int {
    var offsetPosition = position
    val pool = primary as b2.d_2
    val ops = secondary as ArrayList<*>
    // Ops are walked from last to first, so the position is undone through the newest op first.
    for (i in ops.size - 1 downTo 0) {
      val op = ops[i] as i3.a_2
      val opCmd = op.a
      if (opCmd == 8) {
        val from = op.b
        val to = op.c
        val start: Int
        val end: Int
        if (from < to) {
          start = from
          end = to
        } else {
          end = from
          start = to
        }
        if (offsetPosition >= start && offsetPosition <= end) {
          if (start == from) {
            // moved forward
            if (cmd == 1) {
              op.c = to + 1
            } else if (cmd == 2) {
              op.c = to - 1
            }
            offsetPosition++
          } else {
            // moved backwards
            if (cmd == 1) {
              op.b = from + 1
            } else if (cmd == 2) {
              op.b = from - 1
            }
            offsetPosition--
          }
        } else if (offsetPosition < from) {
          if (cmd == 1) {
            op.b = from + 1
            op.c = to + 1
          } else if (cmd == 2) {
            op.b = from - 1
            op.c = to - 1
          }
        }
      } else {
        val opStart = op.b
        if (opStart <= offsetPosition) {
          if (opCmd == 1) {
            offsetPosition -= op.c
          } else if (opCmd == 2) {
            offsetPosition += op.c
          }
        } else if (cmd == 1) {
          op.b = opStart + 1
        } else if (cmd == 2) {
          op.b = opStart - 1
        }
      }
    }
    // A second backward pass drops ops that became empty, meaning count at or below 0, or moves
    // with equal ends or a negative target. Removing from the end keeps the remaining indexes
    // valid, and the dropped ops go back to the pool.
    for (i in ops.size - 1 downTo 0) {
      val op = ops[i] as i3.a_2
      if (op.a == 8) {
        if (op.c == op.b || op.c < 0) {
          ops.removeAt(i)
          pool.a(op)
        }
      } else if (op.c <= 0) {
        ops.removeAt(i)
        pool.a(op)
      }
    }
    return offsetPosition
  }
}
