/*
 * Calls the home fragment's refreshStats when a VehicleTypeDialog reports a selected type.
 */
package app.exam.home

import app.exam.dialog.VehicleTypeDialog
import app.ui.base.home.HomeFragment

class ReloadOnConfirmCallback(private val homeFragment: HomeFragment) : VehicleTypeDialog.OnTypeSelectedListener {
    override fun onTypeSelected() {
        homeFragment.refreshStats()
    }
}
