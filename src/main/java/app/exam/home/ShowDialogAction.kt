package app.exam.home

import app.exam.dialog.ActionSheetDialog

/**
 * Requires the fragment to be attached to an activity when invoked.
 */
class ShowDialogAction(private val f: HomeFragment) : () -> Unit {
    override fun invoke() {
        val dialog = ActionSheetDialog(f.requireActivity())
        // Listener is set before show so a confirm always reaches the refresh.
        dialog.setListener(DialogConfirmCallback(f))
        dialog.show()
    }
}
