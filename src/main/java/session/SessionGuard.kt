package session

import android.app.Activity
import android.content.Intent
import com.example.bgulotta.rdareferenceapp.ui.MobileRDC

/**
 * Guards the sign-in screen at its start. When the launcher opens sign-in over a task that already
 * holds a session (sign-in is not the task's root and a session token is present), the sign-in
 * screen is handled: it should finish, so the user goes back to the open session. Otherwise sign-in
 * shows as usual.
 */
class SessionGuard private constructor() {

    /**
     * Returns true when [activity] was opened from the launcher over a task that holds a session.
     */
    fun handle(activity: Activity): Boolean {
        val intent = activity.intent
        val fromLauncher = Intent.ACTION_MAIN == intent.action && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
        return fromLauncher && !activity.isTaskRoot && MobileRDC.token.isNotEmpty()
    }

    companion object {
        private val instance = SessionGuard()

        fun getInstance(): SessionGuard = instance
    }
}
