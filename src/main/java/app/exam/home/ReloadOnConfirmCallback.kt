package app.exam.home

import app.exam.dialog.ActionSheetDialog

class ReloadOnConfirmCallback(private val f: HomeFragment) : ActionSheetDialog.DialogListener {
    /**
     * Does the same as DialogConfirmCallback, and confirming only refreshes the stats.
     */
    override fun onConfirm() {
        f.callRefreshStats()
    }
}
