// Replacement for the support library's font loader: hands on to the framework's Resources.getFont.
package b.b.k

import android.content.Context
import android.graphics.Typeface

object r {
    @JvmStatic
    fun m0(context: Context, id: Int): Typeface? = context.resources.getFont(id)
}
