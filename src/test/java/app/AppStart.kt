/*
 * Drives the analytics tracker, a string preference delegate and the font helpers once each, and
 * prints what they return instead of asserting it. Robolectric builds the manifest's application
 * before the test body runs, so getInstance already holds it.
 */
package app

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import app.analytics.IdentityTracker
import app.prefs.StringPreference
import app.typeface.TypefaceUtils
import com.grindrapp.android.GrindrApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Starts the app from its manifest and calls each of its jobs once: mvn test -Dtest=AppStart */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // Sends android.util.Log output to stdout so the analytics log lines show up beside the
        // println output.
        ShadowLog.stream = System.out
        val app = GrindrApplication.getInstance()
        println("started: ${app.javaClass.name}")

        IdentityTracker.logEvent("app_started", null)
        IdentityTracker.logStoreLinkOpened(IdentityTracker.LinkType.App)
        IdentityTracker.logStoreLinkOpened(IdentityTracker.LinkType.Web)

        val greeting = StringPreference("example", "greeting", "(unset)")
        greeting.listener = { println("listener heard: $it") }
        // An anonymous object with a delegated var sends each read and write through the
        // preference's getValue and setValue.
        val holder = object { var value by greeting }
        holder.value = "hello"
        println("greeting read: ${holder.value}")

        // Robolectric's shadow keeps the font path as the family name, and the text after the last
        // slash is the font file name.
        val font = { typeface: Typeface -> shadowOf(typeface).fontDescription.familyName.substringAfterLast('/') }
        println("bold: ${font(TypefaceUtils.getTypefaceForStyle(Typeface.BOLD))}, medium italic: ${font(TypefaceUtils.getMediumFont(Typeface.ITALIC))}")
        val text = SpannableString("bold and italic")
        // Offsets 9 to 15 cover the word "italic", so replaceStyleSpans has one italic span to
        // combine with the bold typeface.
        text.setSpan(StyleSpan(Typeface.ITALIC), 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        TypefaceUtils.replaceStyleSpans(text, Typeface.DEFAULT_BOLD)
        println("spans after replaceStyleSpans: ${text.getSpans(0, text.length, Any::class.java).map { it.javaClass.simpleName }}")
        val attributes = Robolectric.buildAttributeSet().addAttribute(android.R.attr.textStyle, "italic").build()
        println("textStyle read: ${TypefaceUtils.getTextStyle(app, attributes)}")
    }
}
