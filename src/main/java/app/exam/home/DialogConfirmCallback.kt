/*
 * Forwards a VehicleTypeDialog type selection to the home fragment by calling its refreshStats.
 */
package app.exam.home

import app.exam.dialog.VehicleTypeDialog
import app.ui.base.home.HomeFragment

class DialogConfirmCallback(private val homeFragment: HomeFragment) : VehicleTypeDialog.OnTypeSelectedListener {
    override fun onTypeSelected() {
        homeFragment.refreshStats()
    }
}
