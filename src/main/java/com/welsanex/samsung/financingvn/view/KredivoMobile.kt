/*
 * Mobile number field built on KredivoEdit, with a separate country-code label, a caption used as
 * the hint and an underline view. initAttr binds the four child views, then applies the base
 * attributes and the KredivoEdit styleable. The text property joins the country code and the local
 * number with a hyphen, dropping a leading 0 or 84, and its setter splits such a string back
 * apart.
 */
package com.welsanex.samsung.financingvn.view

import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.welsanex.samsung.financingvn.R

/**
 * Mobile number input with a country code
 */
open class KredivoMobile : KredivoEdit {

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context) : super(context)

	protected override fun internalEditText(): EditText {
		return findViewById<EditText>(R.id.txt_edit2)!!
	}

	/**
	 * The child views are bound before super.initAttr because the base sets hintText, which this
	 * class redirects to txt_caption. Styleable indexes used below: background 0, hint 1, country
	 * 2, maxLength 3, placeholder 4.
	 */
	protected override fun initAttr(attrs: AttributeSet) {
		txt_edit2 = findViewById<EditText>(R.id.txt_edit2)!!
		line2 = findViewById<View>(R.id.line2)!!
		txt_caption = findViewById<TextView>(R.id.txt_caption)!!
		txt_country = findViewById<TextView>(R.id.txt_country)!!
		super.initAttr(attrs)

		val a = context.obtainStyledAttributes(attrs, R.styleable.KredivoEdit)
		var ab = a.getString(4)
		if (ab != null)
			placeholderText = ab
		ab = a.getString(1)
		if (ab != null)
			hintText = ab
		ab = a.getString(2)
		if (ab != null)
			countryCode = ab
		val bg = a.getColor(0, -1)
		if (bg != -1)
			txt_caption.setBackgroundColor(bg)
		val maxLength = a.getInteger(3, -1)
		if (maxLength > 0)
			txt_edit2.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
		a.recycle()
	}

	override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
		return txt_edit2.requestFocus(direction, previouslyFocusedRect)
	}

	override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
		return txt_edit2.requestFocus()
	}

	override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
		try {
			if (gainFocus)
				txt_edit2.requestFocus(direction, previouslyFocusedRect)
			else
				txt_edit2.clearFocus()
		} catch (e: Exception) {
		}

	}

	override fun lateInit() {
		// lateInit runs in the constructor before initAttr, so line2 and txt_caption are read only
		// inside the listener, when focus changes.
		editText.setOnFocusChangeListener { v, hasFocus ->
			line2.isActivated = hasFocus
			txt_caption.isSelected = hasFocus
		}
	}

	fun getMobile(): String {
		return editText.text.toString()
	}

	var countryCode: String
		get() = txt_country.text.toString()
		set(value) {
			txt_country.text = value
		}

	override var text: String
		get() {
			// Example: " 0912345678 " trims to "0912345678" and loses the 0. "84912345678" (11
			// characters) loses "84". With country "84" the result is "84-912345678"; an empty
			// field yields "84-".
			var a: CharSequence = editText.text.trim()
			if (a.length > 0) {
				if (a[0] == '0') {
					a = a.subSequence(1, a.length).toString()
				} else if (a.length >= 11 && a.startsWith("84")) {
					a = a.subSequence(2, a.length).toString()
				}
			}

			return "${txt_country.text}-$a"
		}
		set(value) {
			val a: CharSequence = value

			if (a.length > 0) {
				val x = value.indexOf("-")
				if (x >= 0) {
					txt_country.text = value.substring(0, x)
					editText.setText(value.substring(x + 1))
				} else {
					txt_country.text = ""
					editText.setText(a)
				}
			} else
				editText.setText("")
		}

	/**
	 * Puts the hint in the caption label instead of the EditText; placeholderText sets the field's
	 * own hint.
	 */
	override var hintText: String
		get() = txt_caption?.text.toString()
		set(value) {
			txt_caption?.text = value
		}

	var placeholderText: String
		get() = txt_edit2.hint.toString()
		set(value) {
			txt_edit2.hint = value
		}

	/**
	 * Disables the underline, caption, country label and field, then calls the base, which also
	 * toggles a txt_edit child if one exists.
	 */
	override fun setEnabled(enabled: Boolean) {
		line2.isEnabled = enabled
		txt_caption?.isEnabled = enabled
		txt_country.isEnabled = enabled
		editText.isEnabled = enabled
		super.setEnabled(enabled)
	}

	protected override fun getInternalLayout(): Int {
		return R.layout.view_kredivomobile
	}

	lateinit var txt_caption: TextView
	lateinit var txt_country: TextView
	lateinit var txt_edit2: EditText
	lateinit var line2: View
}
