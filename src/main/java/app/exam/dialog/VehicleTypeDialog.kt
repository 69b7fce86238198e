/*
 * Lets the user pick one of four vehicle types in a dialog and saves the choice under the
 * preference key "type". initView reads the saved value (default "小车"), clears all four rows with
 * resetSelection, and then highlights the row that matches. Each row click runs the same
 * clear-then-highlight step and changes selectedType in memory only. Within this class, only the
 * confirm button writes the preference; it then notifies the optional listener and dismisses the
 * dialog.
 */
package app.exam.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ad.core.showBanner
import app.common.util.ClickBinder
import app.common.util.PrefsUtil
import app.dialog.base.BaseDialog
import com.yh.driver.xfjfzn.R

class VehicleTypeDialog(private val activity: Activity) : BaseDialog<Void, Void>(activity) {

    /**
     * Optional callback. When it is null, confirming still saves the choice and dismisses the
     * dialog.
     */
    private var listener: OnTypeSelectedListener? = null

    /**
     * Holds the pending choice between clicks and confirm. initView overwrites the empty start
     * value with the saved preference before any row can be clicked.
     */
    private var selectedType = ""

    override fun getLayoutId(): Int {
        // The layout is given as a raw numeric id rather than an R.layout constant. It must be the
        // layout that holds every R.id view looked up in this class.
        return 2131427393
    }

    fun setOnTypeSelectedListener(listener: OnTypeSelectedListener?) {
        this.listener = listener
    }

    override fun initView() {
        activity.showBanner(findViewById<FrameLayout>(R.id.fl_container))
        // If the saved value matches none of the four strings, the when below highlights nothing.
        // Confirming then writes that same value back. For example, a saved "" leaves all rows
        // cleared and saves "" again on confirm.
        selectedType = PrefsUtil.getString("type", "小车")

        // Clearing first ensures that at most one row looks selected after the when runs.
        resetSelection()
        when (selectedType) {
            "小车" -> {
                highlight(
                    findViewById<RelativeLayout>(R.id.rl_car),
                    findViewById<TextView>(R.id.tv_car_1),
                    findViewById<TextView>(R.id.tv_car_2),
                    findViewById<ImageView>(R.id.iv_car_selected)
                )
            }
            "货车" -> {
                highlight(
                    findViewById<RelativeLayout>(R.id.rl_truck),
                    findViewById<TextView>(R.id.tv_truck_1),
                    findViewById<TextView>(R.id.tv_truck_2),
                    findViewById<ImageView>(R.id.iv_truck_selected)
                )
            }
            "摩托车" -> {
                highlight(
                    findViewById<RelativeLayout>(R.id.rl_motorcycle),
                    findViewById<TextView>(R.id.tv_motorcycle_1),
                    findViewById<TextView>(R.id.tv_motorcycle_2),
                    findViewById<ImageView>(R.id.iv_motorcycle_selected)
                )
            }
            "客车" -> {
                highlight(
                    findViewById<RelativeLayout>(R.id.rl_passenger_car),
                    findViewById<TextView>(R.id.tv_passenger_car_1),
                    findViewById<TextView>(R.id.tv_passenger_car_2),
                    findViewById<ImageView>(R.id.iv_passenger_car_selected)
                )
            }
        }

        findViewById<TextView>(R.id.bt_sure).setOnClickListener {
            // The preference is written before the listener is called and before dismiss.
            PrefsUtil.put("type", selectedType)
            // The callback carries no data, so a listener learns the choice by reading the "type"
            // preference.
            listener?.onTypeSelected()
            dismiss()
        }

        // Each of the four row handlers repeats reset, highlight and assign. The string assigned
        // here must equal the matching when case above, or reopening the dialog will not highlight
        // this row.
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.rl_car), object : ClickBinder.OnClickAction {
            override fun onClick() {
                resetSelection()
                highlight(
                    findViewById<RelativeLayout>(R.id.rl_car),
                    findViewById<TextView>(R.id.tv_car_1),
                    findViewById<TextView>(R.id.tv_car_2),
                    findViewById<ImageView>(R.id.iv_car_selected)
                )
                // This only updates the in-memory choice. Nothing is saved until the confirm
                // button is pressed.
                selectedType = "小车"
            }
        })

        ClickBinder.bind(findViewById<RelativeLayout>(R.id.rl_motorcycle), object : ClickBinder.OnClickAction {
            override fun onClick() {
                resetSelection()
                highlight(
                    findViewById<RelativeLayout>(R.id.rl_motorcycle),
                    findViewById<TextView>(R.id.tv_motorcycle_1),
                    findViewById<TextView>(R.id.tv_motorcycle_2),
                    findViewById<ImageView>(R.id.iv_motorcycle_selected)
                )
                selectedType = "摩托车"
            }
        })

        ClickBinder.bind(findViewById<RelativeLayout>(R.id.rl_truck), object : ClickBinder.OnClickAction {
            override fun onClick() {
                resetSelection()
                highlight(
                    findViewById<RelativeLayout>(R.id.rl_truck),
                    findViewById<TextView>(R.id.tv_truck_1),
                    findViewById<TextView>(R.id.tv_truck_2),
                    findViewById<ImageView>(R.id.iv_truck_selected)
                )
                selectedType = "货车"
            }
        })

        ClickBinder.bind(findViewById<RelativeLayout>(R.id.rl_passenger_car), object : ClickBinder.OnClickAction {
            override fun onClick() {
                resetSelection()
                highlight(
                    findViewById<RelativeLayout>(R.id.rl_passenger_car),
                    findViewById<TextView>(R.id.tv_passenger_car_1),
                    findViewById<TextView>(R.id.tv_passenger_car_2),
                    findViewById<ImageView>(R.id.iv_passenger_car_selected)
                )
                selectedType = "客车"
            }
        })
    }

    /**
     * Puts every row into the unselected look: one shared background, two text colors and a hidden
     * check icon. A new vehicle type needs a block here, a when case, a click handler and a
     * highlight call.
     */
    private fun resetSelection() {
        findViewById<RelativeLayout>(R.id.rl_car).setBackgroundResource(2131165380)
        findViewById<TextView>(R.id.tv_car_1).setTextColor(activity.resources.getColor(2131034164))
        findViewById<TextView>(R.id.tv_car_2).setTextColor(activity.resources.getColor(2131034168))
        findViewById<ImageView>(R.id.iv_car_selected).visibility = View.GONE

        findViewById<RelativeLayout>(R.id.rl_motorcycle).setBackgroundResource(2131165380)
        findViewById<TextView>(R.id.tv_motorcycle_1).setTextColor(activity.resources.getColor(2131034164))
        findViewById<TextView>(R.id.tv_motorcycle_2).setTextColor(activity.resources.getColor(2131034168))
        findViewById<ImageView>(R.id.iv_motorcycle_selected).visibility = View.GONE

        findViewById<RelativeLayout>(R.id.rl_truck).setBackgroundResource(2131165380)
        findViewById<TextView>(R.id.tv_truck_1).setTextColor(activity.resources.getColor(2131034164))
        findViewById<TextView>(R.id.tv_truck_2).setTextColor(activity.resources.getColor(2131034168))
        findViewById<ImageView>(R.id.iv_truck_selected).visibility = View.GONE

        findViewById<RelativeLayout>(R.id.rl_passenger_car).setBackgroundResource(2131165380)
        findViewById<TextView>(R.id.tv_passenger_car_1).setTextColor(activity.resources.getColor(2131034164))
        findViewById<TextView>(R.id.tv_passenger_car_2).setTextColor(activity.resources.getColor(2131034168))
        findViewById<ImageView>(R.id.iv_passenger_car_selected).visibility = View.GONE
    }

    /**
     * Gives the row the selected background, sets both text lines to one shared color and shows
     * the icon. rl and icon are typed as View, so any view type can be passed.
     */
    private fun highlight(rl: View, tv1: TextView, tv2: TextView, icon: View) {
        rl.setBackgroundResource(2131165368)
        tv1.setTextColor(activity.resources.getColor(2131034161))
        tv2.setTextColor(activity.resources.getColor(2131034161))
        icon.visibility = View.VISIBLE
    }

    /**
     * Both createIcon and createTitle return null. The Nothing? return type allows no other value.
     */
    override fun createIcon(): Nothing? {
        return null
    }

    /**
     * Returns a fixed fraction that is handed to the base dialog.
     */
    override fun getDialogWidthRatio(): Float {
        return 0.8f
    }

    override fun createTitle(): Nothing? {
        return null
    }

    /**
     * The callback has no parameters. Its only signal is that confirm was pressed and the
     * preference was written.
     */
    interface OnTypeSelectedListener {
        fun onTypeSelected()
    }
}
