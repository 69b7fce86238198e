/*
 * Shows a VehicleTypeDialog on the host activity, with DialogConfirmCallback set so a chosen type
 * refreshes the fragment's stats.
 */
package app.exam.home

import app.exam.dialog.VehicleTypeDialog
import app.ui.base.home.HomeFragment

class ShowDialogAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        val dialog = VehicleTypeDialog(homeFragment.requireActivity())
        dialog.setOnTypeSelectedListener(DialogConfirmCallback(homeFragment))
        dialog.show()
    }
}
