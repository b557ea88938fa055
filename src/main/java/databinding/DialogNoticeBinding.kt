/*
 * Inflates the notice dialog's layout without a parent and binds its two buttons, its frame and
 * its title by id once. The dialog code can then show, hide or resize these views through typed
 * fields.
 */
package databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.nabsivpn.vpnnabsi2023.R

class DialogNoticeBinding private constructor(
    val root: FrameLayout,
    val btnDialogCancel: Button,
    val btnDialogConfirm: Button,
    val llDialogFrame: LinearLayout,
    val tvDialogTitle: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): DialogNoticeBinding {
            // The cast needs dialog_notice's root to be a FrameLayout.
            val root = inflater.inflate(R.layout.dialog_notice, null, false) as FrameLayout
            return DialogNoticeBinding(
                root,
                root.findViewById(R.id.btn_dialog_cancel),
                root.findViewById(R.id.btn_dialog_confirm),
                root.findViewById(R.id.ll_dialog_frame),
                root.findViewById(R.id.tv_dialog_title)
            )
        }
    }
}
