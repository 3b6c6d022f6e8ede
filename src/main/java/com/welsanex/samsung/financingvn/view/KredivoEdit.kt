/*
 * Wraps an EditText, inflated from an overridable layout, inside a LinearLayout and forwards text,
 * hint, input type, listeners, enablement and editor actions to it. Each constructor inflates the
 * layout, picks the inner field through internalEditText and runs lateInit outside edit mode.
 * Constructors that receive attributes then apply them through initAttr. Focus requests go to a
 * child with id txt_edit, and the typed text survives recreation through SavedState.
 */
package com.welsanex.samsung.financingvn.view

import android.content.Context
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.welsanex.samsung.financingvn.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Edit text based layout
 */
open class KredivoEdit : LinearLayout {

	/**
	 * Overridden methods run here while a subclass is still being constructed, so they must not
	 * rely on subclass state set by field initializers.
	 */
	constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
		View.inflate(getContext(), getInternalLayout(), this)
		editText = internalEditText()
        gravity = Gravity.CENTER_VERTICAL

		if (!isInEditMode)
			lateInit()

		initAttr(attrs)
	}

	constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {
		View.inflate(getContext(), getInternalLayout(), this)
		editText = internalEditText()
        gravity = Gravity.CENTER_VERTICAL

		if (!isInEditMode)
			lateInit()

        initAttr(attrs)
    }

	constructor (context: Context) : super(context) {
		View.inflate(getContext(), getInternalLayout(), this)
		editText = internalEditText()
		setGravity(Gravity.CENTER_VERTICAL)

		if (!isInEditMode)
			lateInit()
    }

    /**
     * Assigned in every constructor from internalEditText before any other code reads it.
     */
    var editText : EditText

	protected open fun internalEditText() : EditText = findViewById<EditText>(R.id.txt_edit2)!!

	protected open fun initAttr(attrs: AttributeSet) {
		if (isInEditMode)
			return

		val attrList = intArrayOf(android.R.attr.hint,
				android.R.attr.inputType,
				R.attr.maxLength,
				android.R.attr.digits,
				android.R.attr.imeOptions,
				android.R.attr.lines,
				android.R.attr.maxLines)

		val a = context.obtainStyledAttributes(attrs, attrList)

		val hint = a.getString(0)
		if (hint != null)
			hintText = hint
		val inputType = a.getInt(1, 0)
		// Zero or missing values leave the EditText's own settings in place, so each attribute is
		// applied only when it is set to a non-zero value.
		if (inputType > 0) {
			editText.inputType = inputType
		}

		val maxLength = a.getInteger(2, 0)
		if (maxLength > 0)
			// Replaces every existing input filter with this single length limit. setMaxLength
			// does the same.
			editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))

		val digits = a.getString(3)
		if (digits != null && !TextUtils.isEmpty(digits))
			editText.keyListener = DigitsKeyListener.getInstance(digits)

		val imeOptions = a.getInt(4, 0)
		if (imeOptions != 0)
			editText.imeOptions = imeOptions

		val lines = a.getInt(5, 0)
		if (lines != 0)
			editText.setLines(lines)

		val maxLines = a.getInt(6, 0)
		if (maxLines != 0)
			editText.maxLines = maxLines

		a.recycle()

		// Gives the inner field a freshly generated id after the attributes are applied, replacing
		// the id it was inflated with.
		internalEditText().id = ViewCompat.generateViewId()
    }

	fun setMaxLength(v : Int) {
		editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(v))
	}

	/**
	 * Redirects focus to the child with id txt_edit. The !! throws if the inflated layout has no
	 * such view.
	 */
	override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
		return findViewById<View>(R.id.txt_edit)!!.requestFocus(direction, previouslyFocusedRect)
	}

	/**
	 * Mirrors the container's focus onto txt_edit. Any exception, such as a missing view, is
	 * swallowed.
	 */
	override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
		try {
			if (gainFocus)
				findViewById<View>(R.id.txt_edit)!!.requestFocus(direction, previouslyFocusedRect)
			else
				findViewById<View>(R.id.txt_edit)!!.clearFocus()
		} catch (e : Exception) {
		}
	}

	var inputType : Int
		get() {
			return editText.inputType
		}
		set(value) {
			editText.inputType = value
		}

	open var hintText: String
		get() = editText.hint.toString()
		set(value) {
			editText.hint = value
		}

	fun addTextChangedListener(w : TextWatcher) {
		editText.addTextChangedListener(w)
	}

	fun removeTextChangedListener(w : TextWatcher) {
		editText.removeTextChangedListener(w)
	}

	fun setText2(value : String?) {
		editText.setText(value)
	}

	open var text: String
		get() = editText.text.toString()
		set(value) {
			editText.setText(value)
		}

	/**
	 * Stores the text alongside the superclass state. If this fails, only the superclass state is
	 * returned and the text is lost.
	 */
	override fun onSaveInstanceState(): Parcelable? {
		try {
			return SavedState(super.onSaveInstanceState(), editText.text.toString())
		} catch (e: Exception) {
			return super.onSaveInstanceState()
		}

	}

	/**
	 * A state that is not a SavedState fails the cast and is dropped entirely, superclass state
	 * included. A failing setText still lets the superclass state restore.
	 */
	override fun onRestoreInstanceState(state: Parcelable) {
		try {
			val savedState = state as SavedState
			try {
				editText.setText(savedState.str)
			} catch (e: Exception) {

			}

			super.onRestoreInstanceState(savedState.superState)
		} catch (e: Exception) {

		}
	}

	/**
	 * Writes the parent state first and the text second, and Creator reads them back in that
	 * order, so both must change together.
	 */
	class SavedState(var p: Parcelable?, var str: String?) : BaseSavedState(p) {


		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeParcelable(p, flags)
			out.writeString(str)
		}

		override fun describeContents(): Int {
			return 0
		}

		class Creator : Parcelable.Creator<SavedState> {
			override fun createFromParcel(parcel: Parcel): SavedState {
				return SavedState(parcel.readParcelable<Parcelable>(SavedState::class.java.classLoader), parcel.readString())
			}

			override fun newArray(size: Int): Array<SavedState?> {
				return arrayOfNulls<SavedState>(size)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<SavedState> = Creator()
		}
	}

	/**
	 * Enables the txt_edit child if the layout has one, then the inner field, then the container
	 * itself.
	 */
	override fun setEnabled(enabled: Boolean) {
		val lyt = findViewById<TextInputLayout>(R.id.txt_edit)
		if (lyt != null)
			lyt.setEnabled(enabled)
		editText.setEnabled(enabled)
		super.setEnabled(enabled)
	}

	/**
	 * Replaces any earlier editor action listener. The action counts as handled only when its id
	 * equals imeKey; other actions fall through to default handling.
	 */
	fun setEditorAction(imeKey : Int, runnable: Runnable) {
		editText.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, keyEvent ->
					if (actionId == imeKey) {
						runnable.run()
						return@OnEditorActionListener true
					}
					return@OnEditorActionListener false
		})
	}

	protected open fun getInternalLayout() : Int = R.layout.view_kredivoedit

	open fun lateInit() {
		// Hook for subclasses, called from the constructors outside edit mode
	}

}
