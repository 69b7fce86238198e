/*
 * Starts one of two in-app web screens, passing the page address and title as "url" and "title"
 * extras; only the WebActivity path adds an integer "type", defaulting to 0.
 */
package app.web.launcher

import android.content.Context
import android.content.Intent
import com.app.tabs.web.BrowserActivity
import com.app.tabs.web.WebActivity

object WebLauncher {

    fun openWebPage(
        context: Context,
        url: String?,
        title: String?,
        type: Int = 0
    ) {
        val intent = Intent(
            context, WebActivity::class.java
        )
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        intent.putExtra("type", type)
        context.startActivity(intent)
    }
    
    fun openBrowser(
        context: Context?, 
        url: String?, 
        title: String?
    ) {
        val intent = Intent()
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        // A null context throws NullPointerException here; after this check Kotlin treats context
        // as non-null, so the next line needs no further check.
        intent.setClass(context!!, BrowserActivity::class.java)
        context.startActivity(intent)
    }

}
