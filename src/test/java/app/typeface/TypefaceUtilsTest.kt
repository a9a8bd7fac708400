/*
 * Checks the font helpers against the bundled dinot font files, reading each chosen Typeface's
 * file through Robolectric's shadow. replaced builds a string with one span, runs
 * replaceStyleSpans with a pending typeface and returns the span that results along with the
 * typeface it applies.
 */
package app.typeface

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.StyleSpan
import com.grindrapp.android.GrindrApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TypefaceUtilsTest {
    private fun fontFile(typeface: Typeface) = shadowOf(typeface).fontDescription.familyName.substringAfterLast('/')

    @Test
    fun picksTheDinotFontForEachStyle() {
        // 42 is not a defined style and is expected to fall back to the regular font. Medium fonts
        // differ only by italic, so BOLD maps to plain medium.
        val styles = listOf(Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC, 42)
        assertEquals(listOf("dinot", "dinot_bold", "dinot_italic", "dinot_bold_italic", "dinot").map { "$it.ttf" },
            styles.map { fontFile(TypefaceUtils.getTypefaceForStyle(it)) })
        assertEquals(listOf("", "", "_italic", "_italic", "").map { "dinot_medium$it.ttf" },
            styles.map { fontFile(TypefaceUtils.getMediumFont(it)) })
    }

    private fun replaced(spanStyle: Int, pending: Typeface?): Pair<Any, Typeface?> {
        val text = SpannableString("a bold word")
        text.setSpan(StyleSpan(spanStyle), 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // single() requires the replacement to leave exactly one span, and that span must keep the
        // 2..6 range.
        val span = (TypefaceUtils.replaceStyleSpans(text, pending) as Spanned).getSpans(0, 11, Any::class.java).single()
        assertEquals(2 to 6, text.getSpanStart(span) to text.getSpanEnd(span))
        val paints = listOf(TextPaint(), TextPaint())
        (span as? TypefaceUtils.TypefaceSpan)?.run { updateDrawState(paints[0]); updateMeasureState(paints[1]) }
        assertSame(paints[0].typeface, paints[1].typeface)
        return span to paints[0].typeface
    }

    @Test
    fun replaceStyleSpans_swapsStyleSpansForFonts() {
        val bold = Typeface.defaultFromStyle(Typeface.BOLD)
        val italic = Typeface.defaultFromStyle(Typeface.ITALIC)
        val fonts = TypefaceUtils::getTypefaceForStyle
        // The span's style and the pending typeface's style are merged. Italic over bold gives the
        // bold-italic font, and DEFAULT adds nothing.
        assertSame(fonts(Typeface.BOLD_ITALIC), replaced(Typeface.ITALIC, bold).second)
        assertSame(fonts(Typeface.BOLD_ITALIC), replaced(Typeface.BOLD, italic).second)
        assertSame(fonts(Typeface.BOLD), replaced(Typeface.BOLD, Typeface.DEFAULT).second)
        assertSame(fonts(Typeface.ITALIC), replaced(Typeface.ITALIC, Typeface.DEFAULT).second)
        // A bold-italic span, or no pending typeface at all, leaves the StyleSpan in place with
        // its style unchanged.
        assertEquals(Typeface.BOLD_ITALIC, (replaced(Typeface.BOLD_ITALIC, bold).first as StyleSpan).style)
        assertEquals(Typeface.BOLD, (replaced(Typeface.BOLD, null).first as StyleSpan).style)

        // Text without spans comes back as the same object, and null gives an empty string.
        assertSame("plain", TypefaceUtils.replaceStyleSpans("plain", bold))
        assertEquals("", TypefaceUtils.replaceStyleSpans(null, bold))
    }

    @Test
    fun getTextStyle_readsTextStyleOrNormal() {
        val context = GrindrApplication.getInstance()
        val bold = Robolectric.buildAttributeSet().addAttribute(android.R.attr.textStyle, "bold").build()
        assertEquals(Typeface.BOLD, TypefaceUtils.getTextStyle(context, bold))
        assertEquals(Typeface.NORMAL, TypefaceUtils.getTextStyle(context, Robolectric.buildAttributeSet().build()))
    }
}
