/*
 * Opens a fixed web page through WebLauncher.openBrowser, passing the fragment's host activity and
 * a fixed title string.
 */
package app.exam.home

import app.ui.base.home.HomeFragment
import app.web.launcher.WebLauncher

class OpenIcpRecordAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        WebLauncher.openBrowser(homeFragment.requireActivity(),"https://beian.miit.gov.cn/#/Integrated/recordQuery","备案")
    }
}
