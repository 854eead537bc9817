/*
 * Sets this TextView's typeface to the dsi.ttf asset from the activity AppManager reports as
 * current.
 */
package mo.gov.fdct.app.funds.common

import android.graphics.Typeface
import android.widget.TextView

import support.utils.commontools.manager.AppManager

fun TextView.setDsiFont()  {
    typeface = Typeface.createFromAsset(
        AppManager.currentActivity()?.assets, "dsi.ttf"
    )
}
