/*
 * Shows two switchable phone-contact lists, roadside rescue and insurers, each in its own
 * RecyclerView backed by a CategoryAdapter, and opens the dialer for a tapped entry. initView
 * creates both adapters, fills them from fixed lists, routes item clicks to dialNumber, and binds
 * the two tab headers. A click on either header marks it as selected and shows only its list.
 * initData does nothing.
 */
package com.eldebex.exam.answer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.exam.adapter.CategoryAdapter
import com.yh.driver.xfjfzn.R
import com.eldebex.jjaiskzjs.bvvcbshx.wuejdj.ContactInfo
import com.eldebex.exam.base.BaseActivity
import app.common.util.TopBarHelper
import app.common.util.ClickBinder

class RoadRescueActivity : BaseActivity() {

    /**
     * Both adapters stay null until initView runs, which the ?. calls below rely on.
     */
    private var roadRescueAdapter: CategoryAdapter? = null
    private var insuranceAdapter: CategoryAdapter? = null

    override fun getLayoutId(): Int {
        return 2131427364
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置顶部状态栏
        val rlTop = findViewById<android.widget.RelativeLayout>(R.id.rl_top)
        TopBarHelper.setup(this, rlTop)

        // 初始化适配器
        roadRescueAdapter = CategoryAdapter()
        // Each list gets its own vertical LinearLayoutManager, because a RecyclerView without a
        // layout manager lays out no items.
        findViewById<RecyclerView>(R.id.rv_road_rescue).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_road_rescue).adapter = roadRescueAdapter

        insuranceAdapter = CategoryAdapter()
        findViewById<RecyclerView>(R.id.rv_insurance_company).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_insurance_company).adapter = insuranceAdapter

        // 设置道路救援数据
        val roadRescueList = mutableListOf(
            ContactInfo("平安车险免费救援", "95511转5转2", "95511"),
            ContactInfo("太平洋车险免费救援", "95500转3转3", "95500"),
            ContactInfo("人保车险免费救援", "95518转9", "95518"),
            ContactInfo("大陆汽车免费救援", "400-818-1010", "400-818-1010"),
            ContactInfo("中石化免费救援", "95105988转7", "95105988"),
            ContactInfo("中联车盟道路救援", "400-810-820", "400-810-820")
        )
        // The entries are fixed here, so changing a number means editing this list.
        roadRescueAdapter?.setList(roadRescueList)

        // 设置保险公司数据
        val insuranceList = mutableListOf(
            ContactInfo("平安保险", "95512", "95512"),
            ContactInfo("人寿保险", "95519", "95519"),
            ContactInfo("太平洋保险", "95500", "95500"),
            ContactInfo("人保保险", "95518", "95518"),
            ContactInfo("天安财险", "95505", "95505"),
            ContactInfo("中华财险", "95585", "95585")
        )
        insuranceAdapter?.setList(insuranceList)

        // 设置点击事件
        roadRescueAdapter?.setOnItemClickListener { adapter, _, position ->
            val contactInfo = adapter.getItem(position) as ContactInfo
            // The cast holds because only ContactInfo lists are given to this adapter; the entry's
            // phoneNumber goes to dialNumber.
            dialNumber(contactInfo.phoneNumber)
        }

        insuranceAdapter?.setOnItemClickListener { adapter, _, position ->
            val contactInfo = adapter.getItem(position) as ContactInfo
            // Taps on the insurer list are handled the same way as taps on the rescue list.
            dialNumber(contactInfo.phoneNumber)
        }

        // 设置返回按钮点击事件
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // 设置道路救援选项切换效果
        val llRoadRescue = findViewById<LinearLayout>(R.id.ll_road_rescue)
        // The selected tab gets 17sp bold text and a visible indicator, and the other tab gets
        // 14sp normal text. Its indicator is INVISIBLE rather than GONE, so the header keeps its
        // space.
        ClickBinder.bind(llRoadRescue, object : ClickBinder.OnClickAction {
            override fun onClick() {
                // 更新选中状态
                findViewById<TextView>(R.id.tv_road_rescue).textSize = 17f
                findViewById<TextView>(R.id.tv_road_rescue).typeface = android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.BOLD)
                findViewById<ImageView>(R.id.iv_indicator_road_rescue).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_insurance_company).textSize = 14f
                findViewById<TextView>(R.id.tv_insurance_company).typeface = android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.NORMAL)
                findViewById<ImageView>(R.id.iv_indicator_insurance_company).visibility = View.INVISIBLE

                // 显示道路救援列表，隐藏保险公司列表
                findViewById<RecyclerView>(R.id.rv_road_rescue).visibility = View.VISIBLE
                // GONE takes the hidden list out of the layout, so the shown list fills the area.
                findViewById<RecyclerView>(R.id.rv_insurance_company).visibility = View.GONE
            }
        })

        // 设置保险公司选项切换效果
        val llInsuranceCompany = findViewById<LinearLayout>(R.id.ll_insurance_company)
        // This mirrors the rescue handler with every value swapped; if the two drift apart, both
        // lists or both indicators could show at once.
        ClickBinder.bind(llInsuranceCompany, object : ClickBinder.OnClickAction {
            override fun onClick() {
                // 更新选中状态
                findViewById<TextView>(R.id.tv_road_rescue).textSize = 14f
                findViewById<TextView>(R.id.tv_road_rescue).typeface = android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.NORMAL)
                findViewById<ImageView>(R.id.iv_indicator_road_rescue).visibility = View.INVISIBLE

                findViewById<TextView>(R.id.tv_insurance_company).textSize = 17f
                findViewById<TextView>(R.id.tv_insurance_company).typeface = android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.BOLD)
                findViewById<ImageView>(R.id.iv_indicator_insurance_company).visibility = View.VISIBLE

                // 显示保险公司列表，隐藏道路救援列表
                findViewById<RecyclerView>(R.id.rv_road_rescue).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_insurance_company).visibility = View.VISIBLE
            }
        })
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so the
     * user still confirms it.
     */
    fun dialNumber(phoneNumber: String?) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        startActivity(intent)
    }

    /**
     * Nothing is loaded here, since initView sets up all of the data.
     */
    override fun initData() {}
}
