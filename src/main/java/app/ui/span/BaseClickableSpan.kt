package app.ui.span

import android.text.style.ClickableSpan

/** The clickable part of an agreement text; each subclass opens its own page. */
abstract class BaseClickableSpan : ClickableSpan()
