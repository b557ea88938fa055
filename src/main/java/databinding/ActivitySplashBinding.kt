/*
 * Inflates the splash layout without a parent and looks up its logo, progress bar and version text
 * once, so the activity reaches them as typed fields.
 */
package databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.nabsivpn.vpnnabsi2023.R

class ActivitySplashBinding private constructor(
    val root: LinearLayout,
    val logo: ImageView,
    val progressBar: ProgressBar,
    val versionText: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivitySplashBinding {
            // The cast needs activity_splash's root to be a LinearLayout, or it throws.
            val root = inflater.inflate(R.layout.activity_splash, null, false) as LinearLayout
            return ActivitySplashBinding(
                root,
                root.findViewById(R.id.logo),
                root.findViewById(R.id.progress_bar),
                root.findViewById(R.id.version_text)
            )
        }
    }
}
