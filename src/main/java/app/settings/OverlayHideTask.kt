/*
 * Runnable that hides the service's navigation bar, with the work chosen by mode. Mode 0 hides
 * navView, sets navHidden and makes touchZone touchable again, while every other mode delegates to
 * hideNavbar.
 */
package app.settings

import android.view.View
import android.view.WindowManager
import com.renvovel.opennavbar.NavigationOverlayService

class OverlayHideTask(
    val service: NavigationOverlayService,
    val mode: Int
) : Runnable {
    override fun run() {
        when (this.mode) {
            0 -> {
                this.service.navView?.visibility = View.GONE
                this.service.navHidden = true
                this.service.touchZone?.let {
                    val lp = it.layoutParams as WindowManager.LayoutParams
                    lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
                    // The changed flags take effect only after the params are passed back to the
                    // window manager.
                    this.service.windowManager.updateViewLayout(it, lp)
                }
            }
            1 -> this.service.hideNavbar()
            else -> this.service.hideNavbar()
        }
    }
}
