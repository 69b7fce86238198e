package app.exam.home

import app.exam.dialog.ActionSheetDialog

class DialogConfirmCallback(private val f: HomeFragment) : ActionSheetDialog.DialogListener {
    /**
     * Confirming only refreshes the stats and changes no state here.
     */
    override fun onConfirm() {
        f.callRefreshStats()
    }
}
