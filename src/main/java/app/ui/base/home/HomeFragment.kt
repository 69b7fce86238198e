/*
 * Drives a home screen that wires every entry card and link to an action and shows practice and
 * mock-exam statistics read from PrefsUtil. initData stores the first-run flag and the current
 * subject, styles the top bar, then binds each clickable view through ClickBinder. Every click
 * runs inside the hosting activity's runWithAd, either with an action object from app.exam.home
 * that receives this fragment or through startMockExam. onResume calls refreshStats, which sets
 * the license-class labels from the stored vehicle type and then fills the counters and progress
 * ring from keys built by doneNumberKey and doneRightKey. The isFirst1 flag links initData and
 * onResume, so the banner in fl_n_a is requested only while that flag is true.
 */
package app.ui.base.home

import android.annotation.SuppressLint
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ad.core.runWithAd
import app.ad.core.showBanner
import app.common.util.ClickBinder
import app.common.util.PrefsUtil
import app.common.util.TopBarHelper
import app.ui.base.fragment.BaseFragment
import app.exam.home.*
import com.eldebex.exam.answer.AnswerActivity
import exam.question.mapper.doneNumberKey
import exam.question.mapper.doneRightKey
import com.widget.progress.ProgressRing
import com.yh.driver.xfjfzn.R
import java.text.DecimalFormat
import org.jetbrains.anko.internals.AnkoInternals

class HomeFragment : BaseFragment() {

    /** 当前选中的科目类型 */
    var subjectType = 1

    override fun getLayoutId(): Int = 2131427400

    /**
     * Left empty because all view lookups and click bindings happen in initData.
     */
    override fun initView() {
    }

    /**
     * Each call writes isFirst1 back to true and saves subjectType under "subject". Every lookup
     * here goes through requireView, so this method can only run once the fragment's view exists.
     */
    override fun initData() {
        //初始化标记为第一次进入app
        PrefsUtil.put("isFirst1", true)
        //初始化科目
        PrefsUtil.put("subject", subjectType)
        TopBarHelper.setup(requireActivity(), requireView().findViewById<ImageView>(R.id.rl_top))
        TopBarHelper.setLightStatusBar(requireActivity(), true)
        // 功能入口按钮布局
        ClickBinder.bind(requireView().findViewById<LinearLayout>(R.id.ll_xfjfzc), object : ClickBinder.OnClickAction {
            override fun onClick() {
               // The action object gets this fragment as its argument and is passed as the block
               // of runWithAd. Its work therefore happens inside that wrapper rather than directly
               // in the click listener.
               requireActivity().runWithAd(block = OpenPolicyGuideAction(this@HomeFragment))
            }
        })
        ClickBinder.bind(requireView().findViewById<LinearLayout>(R.id.ll_xfjfwq), object : ClickBinder.OnClickAction {
            override fun onClick() {
               requireActivity().runWithAd(block = OpenCommonErrorsAction(this@HomeFragment))
            }
        })
        ClickBinder.bind(requireView().findViewById<LinearLayout>(R.id.ll_xfjfbh), object : ClickBinder.OnClickAction {
            override fun onClick() {
               requireActivity().runWithAd(block = OpenDeductionAppealAction(this@HomeFragment))
            }
        })
        ClickBinder.bind(requireView().findViewById<LinearLayout>(R.id.ll_ptshgd), object : ClickBinder.OnClickAction {
            override fun onClick() {
               requireActivity().runWithAd(block = OpenAuditRulesAction(this@HomeFragment))
            }
        })

        // The two subject cards, ll_kmy and ll_kms, each get their own select action. Their down
        // arrows, bound below, both open the same ShowDialogAction.
        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.ll_kmy), object : ClickBinder.OnClickAction {
            override fun onClick() {
                 requireActivity().runWithAd(block = SelectKmyAction(this@HomeFragment))
            }
        })
        ClickBinder.bind(requireView().findViewById<LinearLayout>(R.id.ll_kmy_down), object : ClickBinder.OnClickAction {
            override fun onClick() {
                requireActivity().runWithAd(block = ShowDialogAction(this@HomeFragment))
            }
        })
        // 科目selector布局
        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.ll_kms), object : ClickBinder.OnClickAction {
            override fun onClick() {
               requireActivity().runWithAd(block = SelectKmsAction(this@HomeFragment))
            }
        })
        ClickBinder.bind(requireView().findViewById<LinearLayout>(R.id.ll_kms_down), object : ClickBinder.OnClickAction {
            override fun onClick() {
              requireActivity().runWithAd(block = ShowDialogAction(this@HomeFragment))
            }
        })
        // The three cards rl_jx500, rl_zxt and rl_ntgk all call startMockExam, so each of them
        // opens AnswerActivity with identical extras.
        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_jx500), object : ClickBinder.OnClickAction {
            override fun onClick() {
               startMockExam()
            }
        })
        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_zxt), object : ClickBinder.OnClickAction {
            override fun onClick() {
                startMockExam()
            }
        })
        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_ntgk), object : ClickBinder.OnClickAction {
            override fun onClick() {
               startMockExam()
            }
        })
        //rl_kslx————科目练习
        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_kslx), object : ClickBinder.OnClickAction {
            override fun onClick() {
               requireActivity().runWithAd(block = OpenSubjectDetailAction(this@HomeFragment))
            }
        })

        ClickBinder.bind(requireView().findViewById<RelativeLayout>(R.id.rl_mnks), object : ClickBinder.OnClickAction {
            override fun onClick() {
               requireActivity().runWithAd(block = OpenSubjectPageAction(this@HomeFragment))
            }
        })
        //交通标志
        ClickBinder.bind(requireView().findViewById<TextView>(R.id.iv_traffic_sign), object : ClickBinder.OnClickAction {
            override fun onClick() {
               requireActivity().runWithAd(block = OpenTrafficSignsAction(this@HomeFragment))
            }
        })

        ClickBinder.bind(requireView().findViewById<TextView>(R.id.tv_yjdh), object : ClickBinder.OnClickAction {
            override fun onClick() {
               requireActivity().runWithAd(block = OpenRoadRescueAction(this@HomeFragment))
            }
        })
        ClickBinder.bind(requireView().findViewById<TextView>(R.id.tv_car_picture), object : ClickBinder.OnClickAction {
            override fun onClick() {
               requireActivity().runWithAd(block = OpenVehicleChartAction(this@HomeFragment))
            }
        })
        //备案号
        requireView().findViewById<TextView>(R.id.tv_home_bah).paint.flags = android.graphics.Paint.UNDERLINE_TEXT_FLAG
        // The underline set just above assigns the paint flags rather than adding to them, so
        // UNDERLINE_TEXT_FLAG becomes the only flag on that TextView's paint.
        ClickBinder.bind(requireView().findViewById<TextView>(R.id.tv_home_bah), object : ClickBinder.OnClickAction {
            override fun onClick() {
               requireActivity().runWithAd(block = OpenIcpRecordAction(this@HomeFragment))
            }
        })
    }

    /**
     * Applies the same background, the same two text colours and the same arrow image to both the
     * ll_kmy and ll_kms cards, which puts the two subject cards in one shared visual state.
     */
    fun initState() {
        requireView().findViewById<RelativeLayout>(R.id.ll_kmy).setBackgroundResource(2131165369)
        requireView().findViewById<TextView>(R.id.tv_kmy_1).setTextColor(resources.getColor(2131034159))
        requireView().findViewById<TextView>(R.id.tv_kmy_2).setTextColor(resources.getColor(2131034164))
        requireView().findViewById<ImageView>(R.id.iv_kmy_down).setImageResource(2131492900)
        requireView().findViewById<RelativeLayout>(R.id.ll_kms).setBackgroundResource(2131165369)
        requireView().findViewById<TextView>(R.id.tv_kms_1).setTextColor(resources.getColor(2131034159))
        requireView().findViewById<TextView>(R.id.tv_kms_2).setTextColor(resources.getColor(2131034164))
        requireView().findViewById<ImageView>(R.id.iv_kms_down).setImageResource(2131492900)
    }

    /** 开始模拟考试 */
    private fun startMockExam() {
        // The extras are built inside the runWithAd block, so subjectType is read when the block
        // runs, not when the listener was bound.
        requireActivity().runWithAd {
            val bundle = arrayOf(
                "subject_type" to subjectType,
                "sort_type" to "rand",
                "exam_type" to 3
            )
            // AnkoInternals.internalStartActivity turns these pairs into intent extras and starts
            // AnswerActivity from the hosting activity.
            AnkoInternals.internalStartActivity(requireActivity(), AnswerActivity::class.java, bundle)
        }
    }

    override fun onResume() {
        super.onResume()
        // Stats are refreshed on every resume, so counts saved while another screen was open
        // appear when the user comes back.
        refreshStats()
        //判断是不是第一次打开app
        if (PrefsUtil.getBoolean("isFirst1")) {
            // The flag is cleared before showBanner is called, so the banner is requested at most
            // once for each true value that initData writes.
            PrefsUtil.put("isFirst1", false)
            requireActivity().showBanner(requireView().findViewById<FrameLayout>(R.id.fl_n_a))
        }
    }

    /** 刷新科目练习和模拟考试的统计 */
    @SuppressLint("SetTextI18n")
    fun refreshStats() {
        // The labels are updated first, so both subject cards show the license classes for the
        // stored vehicle type before the counters are filled.
        updateVehicleLabels()
        // 科目练习
        val kslx = PrefsUtil.getInt(doneNumberKey(1), 0)
        // The practice count is read from subject type 1, while the mock exam figures below use
        // type 2.
        requireView().findViewById<TextView>(R.id.tv_kslx_quantity).text = "已做" + kslx + "题"
        // 模拟考试（总题 / 正确 → 百分比）
        val count = PrefsUtil.getInt(doneNumberKey(2), 0)
        // Both counts default to 0 when nothing is stored, which sends a fresh install into the
        // else branch below.
        val correct = PrefsUtil.getInt(doneRightKey(2), 0)
        // The rate is only computed when the count is above zero, which keeps a zero divisor out
        // of the division.
        if (count > 0) {
            // For example, count 40 and correct 36 give 36/40*100 = 90.0, shown as 及格率90.0%. Count
            // 3 and correct 2 give 66.666…, which the #0.0 pattern formats as 66.7.
            val rate = correct.toDouble() / count.toDouble() * 100.0
            requireView().findViewById<TextView>(R.id.tv_mnks_quantity).text = "及格率" + DecimalFormat("#0.0").format(rate) + "%"
            // The ring's max is the number of exam questions done and its current value is the
            // number answered right, so its fill shows the same ratio as the text.
            requireView().findViewById<ProgressRing>(R.id.cp_mnks).setMax(count)
            requireView().findViewById<ProgressRing>(R.id.cp_mnks).setCurrent(correct)
        } else {
            // Only the ring's current value is reset in this branch. setMax is not called, so the
            // ring keeps whatever max it held before.
            requireView().findViewById<TextView>(R.id.tv_mnks_quantity).text = "及格率0.0%"
            requireView().findViewById<ProgressRing>(R.id.cp_mnks).setCurrent(0)
        }
    }

    /**根据车型给两个科目卡片设置对应的驾照类型*/
    fun updateVehicleLabels() {
        // Defaults to 小车 when no type is stored. A stored value that matches none of the four
        // branches leaves both labels showing whatever text they already had.
        val car = PrefsUtil.getString("type", "小车")
        // Every branch writes the same license-class string to tv_kmy_2 and tv_kms_2, so the two
        // subject cards show matching labels.
        when (car) {
            "小车" -> {
                requireView().findViewById<TextView>(R.id.tv_kmy_2).setText("C1/C2/C3")
                requireView().findViewById<TextView>(R.id.tv_kms_2).setText("C1/C2/C3")
            }

            "货车" -> {
                requireView().findViewById<TextView>(R.id.tv_kmy_2).setText("A2/B2")
                requireView().findViewById<TextView>(R.id.tv_kms_2).setText("A2/B2")
            }

            "客车" -> {
                requireView().findViewById<TextView>(R.id.tv_kmy_2).setText("A1/A3/B1")
                requireView().findViewById<TextView>(R.id.tv_kms_2).setText("A1/A3/B1")
            }

            "摩托车" -> {
                requireView().findViewById<TextView>(R.id.tv_kmy_2).setText("D/E/F")
                requireView().findViewById<TextView>(R.id.tv_kms_2).setText("D/E/F")
            }
        }
    }
}
