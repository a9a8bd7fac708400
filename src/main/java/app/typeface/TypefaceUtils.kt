package app.typeface

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import com.grindrapp.android.GrindrApplication
import com.grindrlite.R

/**
 * Each typeface loads on first use and at most once, so unused variants never touch resources.
 */
object TypefaceUtils {
    private val regular: Lazy<Typeface> = lazy { loadTypeface(R.font.dinot) }
    private val bold: Lazy<Typeface> = lazy { loadTypeface(R.font.dinot_bold) }
    private val italic: Lazy<Typeface> = lazy { loadTypeface(R.font.dinot_italic) }
    private val boldItalic: Lazy<Typeface> = lazy { loadTypeface(R.font.dinot_bold_italic) }
    private val medium: Lazy<Typeface> = lazy { loadTypeface(R.font.dinot_medium) }
    private val mediumItalic: Lazy<Typeface> = lazy { loadTypeface(R.font.dinot_medium_italic) }

    /**
     * Gets medium variants of the font
     */
    internal fun getMediumFont(style: Int): Typeface {
        // Only the italic flag matters here: BOLD and NORMAL both map to plain medium.
        return when (style) {
            Typeface.ITALIC, Typeface.BOLD_ITALIC -> mediumItalic.value
            else -> medium.value
        }
    }

    /**
     * Get the typeface for the style
     */
    internal fun getTypefaceForStyle(style: Int): Typeface {
        // NORMAL and any unlisted style value fall through to regular.
        return when  (style) {
            Typeface.BOLD -> bold.value
            Typeface.ITALIC -> italic.value
            Typeface.BOLD_ITALIC -> boldItalic.value
            else -> regular.value
        }
    }

    /**
     * Load a [Typeface] resource from a resourceId, fallback to [R.font.dinot] if not found, or
     * fall back to [Typeface.DEFAULT]
     *
     * @param resId font resource id to load
     * @param fallbackResId font resource id to load if [resId] cannot be found
     */
    @Suppress("SameParameterValue")
    private fun loadTypeface(resId: Int, fallbackResId: Int = R.font.dinot): Typeface {
        val context = GrindrApplication.getInstance()
        // Returned whenever a load yields null or both resources throw
        // Resources.NotFoundException.
        var typeface: Typeface = Typeface.DEFAULT
        try {
            // A null result returns the default at once and skips the fallback; only an exception
            // tries fallbackResId.
            typeface = try {
                context.resources.getFont(resId) ?: return typeface
            } catch (ex: Resources.NotFoundException) {
                context.resources.getFont(fallbackResId) ?: return typeface
            }
        } catch (e: Resources.NotFoundException) {
            // the fallback font is missing too, keep the default typeface
        }
        return typeface
    }

    /**
     * Replace all style spans in given character sequence before style is applied
     */
    internal fun replaceStyleSpans(charSequence: CharSequence?, pendingTypeface: Typeface?): CharSequence {
        // Non-Spannable text is returned unchanged with no span rewriting.
        if (charSequence is Spannable) {
            for (styleSpan in charSequence.getSpans(0, charSequence.length, StyleSpan::class.java)) {
                val styleSpanStart = charSequence.getSpanStart(styleSpan)
                val styleSpanEnd = charSequence.getSpanEnd(styleSpan)
                val styleSpanStyle = styleSpan.style
                // A null pending typeface matches no branch below, so spans are left as they are.
                val pendingStyle = pendingTypeface?.style
                // BOLD_ITALIC spans, and pending BOLD_ITALIC text, are not rewritten.
                if (styleSpanStyle == Typeface.ITALIC && pendingStyle == Typeface.BOLD || styleSpanStyle == Typeface.BOLD && pendingStyle == Typeface.ITALIC) {
                    // an italic span on bold text, or a bold span on italic text, becomes bold italic
                    charSequence.removeSpan(styleSpan)
                    // The replacement covers the same start and end as the removed span.
                    charSequence.setSpan(TypefaceSpan(getTypefaceForStyle(Typeface.BOLD_ITALIC)), styleSpanStart, styleSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if ((styleSpanStyle == Typeface.ITALIC || styleSpanStyle == Typeface.BOLD) && pendingStyle == Typeface.NORMAL) {
                    charSequence.removeSpan(styleSpan)
                    charSequence.setSpan(TypefaceSpan(getTypefaceForStyle(styleSpanStyle)), styleSpanStart, styleSpanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        // A null input gives an empty string, so callers never receive null.
        return charSequence ?: ""
    }

    /**
     * Read the `textStyle` from the custom xml attributes
     *
     * @param context
     * @param attributeSet
     */
    fun getTextStyle(context: Context, attributeSet: AttributeSet): Int {
        val attrs = intArrayOf(android.R.attr.textStyle)
        // Index 0 in the typed array is textStyle, the only requested attribute.
        val typedArray = context.obtainStyledAttributes(attributeSet, attrs)
        // Without textStyle in the attributes, NORMAL is used.
        val textStyle: Int = typedArray.getInt(0, Typeface.NORMAL)
        // Recycled after reading; the array must not be used afterwards.
        typedArray.recycle()
        return textStyle
    }

    internal class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

        /**
         * Drawing and measuring use the same typeface, so measured widths match rendered glyphs.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = typeface
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = typeface
        }
    }
}
