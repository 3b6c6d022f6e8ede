/*
 * PIN input widget built from one PinDigitView per digit plus a transparent EditText that actually
 * receives keystrokes. The constructor reads sizes, colors and mask from attributes or theme
 * fallbacks, then rebuildViews creates the children: digit views at indices 0 until digits, and
 * the EditText at index digits. The text property and saved state both go through that EditText.
 * PinTextWatcher and PinFocusChangeListener are handed this view to react to edits and focus. A
 * touch-down focuses the EditText and opens the soft keyboard.
 */
package com.welsanex.sfvnlibrary.view

import widget.OnPinEnteredListener
import widget.PinDigitView
import widget.PinFocusChangeListener
import widget.PinTextWatcher
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.lorberex.sfvn.R

class PinEntryView2 : ViewGroup {

  /**
   * Must match the number of digit children; after changing it, rebuildViews is needed to recreate
   * them and the length filter.
   */
  var digits: Int

  val inputType: Int

    val accentType: Int

 // custom properties
  var digitWidth: Int
  var digitHeight: Int

  val digitSpacing: Int

    val digitTextSize: Int

    val accentWidth: Int

    val focusAccentWidth: Int

    val digitElevation: Int

    val digitBackground: Int

   var digitTextColor: Int private set
  var accentColor: Int private set

    var focusAccentColor: Int private set

    /**
     * Defaults to "*" and is replaced only when the mask attribute is present.
     */
    var mask = "*"

   val accentRequiresFocus: Boolean
  var editText: EditText? = null
    /**
     * Kept here rather than passed to super, so it is reachable only through
     * getOnFocusChangeListener, whose getter throws if nothing was set.
     */
    private var onFocusChangeListener: OnFocusChangeListener? = null

    @JvmField
    var onPinEnteredListener: OnPinEnteredListener? = null

    fun setOnPinEnteredListener(listener: OnPinEnteredListener?) {
        onPinEnteredListener = listener
    }
  var text: Editable
  get() = editText!!.text
  set(value) {
      // Input longer than digits is cut to fit; with digits 4, "123456" becomes "1234". The cursor
      // then moves to the end and the hidden EditText takes focus.
      var sequence: CharSequence = value
      if (value.length > digits) {
          sequence = value.subSequence(0, digits)
      }
      editText!!.setText(sequence)
      editText!!.setSelection(sequence.length)
      editText!!.requestFocus()
  }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinEntryView)
        digits = typedArray.getInt(R.styleable.PinEntryView_numDigits, 4)
        inputType = typedArray.getInt(R.styleable.PinEntryView_pinInputType, InputType.TYPE_CLASS_NUMBER)
        accentType = typedArray.getInt(R.styleable.PinEntryView_accentType, 0)
        val metric = resources.displayMetrics

        // Size defaults are given in dp (sp for text) and converted to pixels with the display
        // metrics, so 50dp on a density-2 screen is 100px.
        digitWidth = typedArray.getDimensionPixelSize(R.styleable.PinEntryView_digitWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, metric).toInt())
        digitHeight = typedArray.getDimensionPixelSize(R.styleable.PinEntryView_digitHeight,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, metric).toInt())
        digitSpacing = typedArray.getDimensionPixelSize(R.styleable.PinEntryView_digitSpacing,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, metric).toInt())
        digitTextSize = typedArray.getDimensionPixelSize(R.styleable.PinEntryView_digitTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, metric).toInt())
        accentWidth = typedArray.getDimensionPixelSize(R.styleable.PinEntryView_accentWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, metric).toInt())
        focusAccentWidth = typedArray.getDimensionPixelSize(R.styleable.PinEntryView_focusAccentWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, metric).toInt())
        digitElevation = typedArray.getDimensionPixelSize(R.styleable.PinEntryView_digitElevation, 0)

        val theme = context.theme
        val background = TypedValue()
        theme.resolveAttribute(android.R.attr.windowBackground, background, true)
        digitBackground = typedArray.getResourceId(R.styleable.PinEntryView_digitBackground, background.resourceId)

        val textColor = TypedValue()
        theme.resolveAttribute(android.R.attr.textColorPrimary, textColor, true)
        // A theme attribute that points to a resource is resolved to its color; otherwise the raw
        // data is used as the color value.
        digitTextColor = typedArray.getColor(R.styleable.PinEntryView_digitTextColor, if (textColor.resourceId > 0) context.getColor(textColor.resourceId) else textColor.data)

        val accent = TypedValue()
        theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, accent, true)
        accentColor = typedArray.getColor(R.styleable.PinEntryView_pinAccentColor, if (accent.resourceId > 0) context.getColor(accent.resourceId) else accent.data)
        theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, TypedValue(), true)
        focusAccentColor = typedArray.getColor(R.styleable.PinEntryView_pinFocusAccentColor, if (accent.resourceId > 0) context.getColor(accent.resourceId) else accent.data)
        val m = typedArray.getString(R.styleable.PinEntryView_mask)
        if (m != null) mask = m
        accentRequiresFocus = typedArray.getBoolean(R.styleable.PinEntryView_accentRequiresFocus, true)

        typedArray.recycle()

        // Runs last because it reads digits, colors, sizes and inputType set above.
        rebuildViews()
    }

    fun rebuildViews() {
        // Clearing first keeps repeated calls from stacking extra digit views and EditTexts.
        if (childCount > 0) {
            removeAllViews()
        }
        for (i in 0 until digits) {
            val v = PinDigitView(context, null, 0)
            View.inflate(v.context, R.layout.view_pin_entry, v)
            v.textView = v.findViewById<TextView>(R.id.text)!!
            v.emptyView = v.findViewById<View>(R.id.empty)!!
            v.textView.setTextColor(digitTextColor)
            v.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, digitTextSize.toFloat())
            v.textView.gravity = Gravity.CENTER
            v.elevation = digitElevation.toFloat()
            addView(v)
        }
        editText = EditText(context)
        editText!!.setBackgroundColor(context.getColor(R.color.transparent))
        editText!!.setTextColor(context.getColor(R.color.transparent))
        editText!!.isCursorVisible = false
        // Caps typed input at digits characters, matching the truncation in the text setter.
        editText!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(digits))
        editText!!.inputType = inputType
        editText!!.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // Index 0 and this view are passed to the focus listener.
        editText!!.onFocusChangeListener = PinFocusChangeListener(0, this)
        editText!!.addTextChangedListener(PinTextWatcher(this))
        addView(editText)
    }


  override fun setOnFocusChangeListener(listener: OnFocusChangeListener) {
        onFocusChangeListener = listener
    }

    override fun getOnFocusChangeListener(): OnFocusChangeListener {
        return onFocusChangeListener!!
    }

    override fun shouldDelayChildPressedState(): Boolean = false
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        /*
    The width is the digits, spacings, padding and elevation
     */
        val digitsWidth = ((digits - 1) * digitSpacing) + (digits * digitWidth)
        // For 4 digits of 50px with 20px spacing, digitsWidth = 3*20 + 4*50 = 260; with 10px side
        // padding and elevation 2, w = 260 + 20 + 4 = 284, and h = 50 + vertical padding + 4.
        val w = digitsWidth + paddingLeft + paddingRight + (digitElevation * 2)
    /*
    The height is the digit height + padding + elevation
     */
        val h = digitHeight + (paddingTop + paddingBottom) + (digitElevation * 2)
        setMeasuredDimension(w, h)
        val childHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(digitsWidth, childHeightSpec)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout children
        for (i in 0 until digits) {
            val child = getChildAt(i) ?: continue
            // Each digit starts after i widths and i spacings; the left edge is then shifted right
            // by digitElevation while endX also adds it, so each child stays digitWidth wide. With
            // no padding or elevation, digit 2 spans 140 to 190.
            val startX = paddingLeft + i * digitWidth + if (i > 0) i * digitSpacing else 0
            val startY = paddingTop + digitElevation / 2
            val endX = paddingLeft + i * digitWidth + digitElevation + digitWidth + if (i > 0) i * digitSpacing else 0
            val endY = paddingTop + digitElevation / 2 + digitHeight
            child.layout(startX + digitElevation, startY, endX, endY)
        }
        // The EditText at index digits gets a 1px-wide strip at the left edge, so it can still
        // take focus and input while staying out of view.
        if (this.getChildAt(digits) != null) {
            this.getChildAt(digits).layout(0, 0, 1, this.getMeasuredHeight())
        }
    }

    public override fun onSaveInstanceState(): Parcelable {
        val ss = SavedState(super.onSaveInstanceState())

        // We save the content text here if any is set to the editText.
        if (editText != null && !TextUtils.isEmpty(editText!!.text)) {
            ss.text = editText!!.text.toString()
        }

        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state != null) {
            // Assumes the state came from onSaveInstanceState of this class; any other Parcelable
            // type fails the cast.
            val ss = state as SavedState
            super.onRestoreInstanceState(ss.superState)

            // We restore the saved text and move the cursor to its end.
            if (editText != null && !TextUtils.isEmpty(ss.text)) {
                editText!!.setText(ss.text)
                editText!!.setSelection(ss.text!!.length)
            }
        }
    }

    /**
     * Carries the PIN text next to the superclass state; the parcel constructor must read fields
     * in the same order writeToParcel writes them.
     */
    class SavedState : BaseSavedState {

        var text: String? = null

        constructor(superState: Parcelable?) : super(superState)

        constructor(source: Parcel) : super(source) {
            text = source.readString()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeString(text)
        }

        companion object {
            /**
             * Static CREATOR that the Parcelable mechanism uses to rebuild SavedState from a
             * parcel.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)
                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        // Only the down event is consumed; it routes focus to the hidden EditText and asks the
        // input method to show the keyboard for it. Every other action goes to the default
        // handling.
        if (action == MotionEvent.ACTION_DOWN) {
            if (editText != null) editText!!.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, 0)
            return true
        }
        return super.onTouchEvent(event)
    }
}
