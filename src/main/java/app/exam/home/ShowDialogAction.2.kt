package app.exam.home

import app.exam.dialog.VehicleTypeDialog

class ShowDialogAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        val activity = homeFragment.requireActivity()
        val dialog = VehicleTypeDialog(activity)
        // The callback is attached before show(), so the first confirm is handled.
        dialog.setOnConfirmCallback(ReloadOnConfirmCallback(homeFragment))
        dialog.show()
    }
}
