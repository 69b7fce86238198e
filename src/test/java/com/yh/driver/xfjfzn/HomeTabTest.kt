/*
 * Drives the home tab of MainTabActivity under Robolectric by seeding stored preferences, building
 * the activity, and then checking what the tab shows and which intents its taps start. Small
 * helpers wrap view lookups, drawable resource checks and the tap-then-read-next-intent step, so
 * each test reads as a chain of taps and expected values. A page reached from the tab is built
 * from the captured intent, which lets its own views and further intents be checked in turn.
 * Dialogs are reached through ShadowDialog's latest dialog, so each pick assumes the dialog just
 * opened is the one being driven.
 */
package com.yh.driver.xfjfzn

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore.Images.Media
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import app.common.util.PrefsUtil
import app.exam.dialog.VehicleTypeDialog
import com.app.tabs.web.BrowserActivity
import com.eldebex.exam.answer.*
import com.eldebex.tabs.MainTabActivity
import com.widget.progress.ProgressRing
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

class HomeTabTest : AppTestBase() {

    /**
     * Every pair is written through PrefsUtil.put before setup() runs, so the values are already
     * stored while the activity is created and first bound; values written after setup would not
     * be in place for that first bind.
     */
    private fun home(vararg prefs: Pair<String, Any>): MainTabActivity {
        prefs.forEach { PrefsUtil.put(it.first, it.second) }
        return Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
    }

    private fun Activity.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }
    private fun Activity.colors(vararg ids: Int) = ids.map { findViewById<TextView>(it).currentTextColor }
    private fun Activity.bgs(vararg ids: Int) = ids.map { resId(findViewById(it)) }
    /**
     * Backgrounds and images are compared by the resource id the shadowed drawable was created
     * from rather than by pixels; the !! fails the test at once if the id is missing from the
     * layout.
     */
    private fun resId(v: View?) = shadowOf(v!!.background).createdFromResId
    private fun pic(a: Activity, id: Int) = shadowOf(a.findViewById<ImageView>(id).drawable).createdFromResId
    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each tap can be read
     * only once and a second read for the same tap gives null.
     */
    private fun started(from: Activity, id: Int): Intent = from.click(id).let { nextStarted(from) }

    /**
     * The component class is asserted before the target is built with that same intent, so the new
     * page receives every extra the tap put on it.
     */
    private fun <T : Activity> open(from: Activity, id: Int, cls: Class<T>): T {
        val i = started(from, id).also { assertEquals(cls.name, it.component!!.className) }
        return Robolectric.buildActivity(cls, i).setup().get()
    }

    /**
     * Returns exam_type, subject_type and sort_type in that order, with 0 for a missing int and
     * null for a missing string, so for example a start-exam tap is compared against listOf(2, 1,
     * "rand").
     */
    private fun answer(i: Intent): List<Any?> {
        assertEquals(AnswerActivity::class.java.name, i.component!!.className)
        return listOf(i.getIntExtra("exam_type", 0), i.getIntExtra("subject_type", 0), i.getStringExtra("sort_type"))
    }

    /**
     * Tapping a row only moves the highlight, so a pick always ends with bt_sure; the vehicle
     * dialog test shows that the stored type changes only on that confirm.
     */
    private fun pickType(a: Activity, id: Int, row: Int) {
        a.click(id)
        ShadowDialog.getLatestDialog().apply { findViewById<View>(row).performClick(); findViewById<View>(R.id.bt_sure).performClick() }
    }

    @Test
    fun subjectCardHighlightsAloneAndReachesLaterPages() {
        // Only the subject-4 car count is seeded, so the practice count reads 7 on the subject-4
        // card and falls to 0 once subject 1 is chosen again.
        val a = home("lx_done_number_xc_4" to 7)
        val white = a.resources.getColor(R.color.white)
        a.click(R.id.ll_kms)
        // Raw background resource numbers are compared with the tapped card first and the other
        // card second; after the later tap on ll_kmy the same pair appears in swapped order.
        assertEquals(listOf(2131165402, 2131165369), a.bgs(R.id.ll_kms, R.id.ll_kmy))
        assertEquals(listOf(white, a.resources.getColor(R.color.color_333333)), a.colors(R.id.tv_kms_2, R.id.tv_kmy_2))
        // The practice count is read from a key built from the car code and the selected subject,
        // which is why the stored subject (4) and the shown count change together.
        assertEquals(listOf(4, "已做7题"), listOf(PrefsUtil.getInt("subject"), a.texts(R.id.tv_kslx_quantity)[0]))
        // Practice and mock exam pages receive the subject as an int extra named subject, while
        // the three answer cards carry it as subject_type, the second item of answer().
        for (id in listOf(R.id.rl_kslx, R.id.rl_mnks)) assertEquals(4, started(a, id).getIntExtra("subject", 0))
        for (id in listOf(R.id.rl_jx500, R.id.rl_zxt, R.id.rl_ntgk)) assertEquals(4, answer(started(a, id))[1])
        a.click(R.id.ll_kmy)
        assertEquals(listOf(2131165402, 2131165369), a.bgs(R.id.ll_kmy, R.id.ll_kms))
        assertEquals(listOf(white, a.resources.getColor(R.color.color_6A4CE0)), a.colors(R.id.tv_kmy_1, R.id.tv_kms_1))
        assertEquals(listOf(1, "已做0题"), listOf(PrefsUtil.getInt("subject"), a.texts(R.id.tv_kslx_quantity)[0]))
    }

    @Test
    fun vehicleDialogKeepsTapsPendingUntilConfirm() {
        // The seeded motorcycle exam counts (4 taken, 3 passed) stay unused until the motorcycle
        // type is confirmed, and then they become the 75.0% shown below.
        val a = home("type" to "货车", "test_done_number_mtc_1" to 4, "test_done_right_mtc_1" to 3)
        assertEquals(listOf("A2/B2"), a.texts(R.id.tv_kmy_2))
        a.click(R.id.ll_kmy_down)
        val d = ShadowDialog.getLatestDialog() as VehicleTypeDialog
        // A row counts as selected only when its background came from the selected resource and
        // its check icon is shown; both must change together on a tap.
        fun selected(row: Int, icon: Int) = resId(d.findViewById(row)) == 2131165368 && d.findViewById<View>(icon).isShown
        assertTrue(selected(R.id.rl_truck, R.id.iv_truck_selected))
        d.findViewById<View>(R.id.rl_motorcycle).performClick()
        assertTrue(selected(R.id.rl_motorcycle, R.id.iv_motorcycle_selected))
        assertFalse(selected(R.id.rl_truck, R.id.iv_truck_selected))
        // After the row tap the stored type is still the old value, which proves the choice stays
        // pending until bt_sure.
        assertEquals("货车", PrefsUtil.getString("type"))
        d.findViewById<View>(R.id.bt_sure).performClick()
        assertFalse(d.isShowing)
        assertEquals("摩托车", PrefsUtil.getString("type"))
        // Once confirmed, both subject cards show the motorcycle licence label, and the pass rate
        // is taken from the motorcycle subject-1 counts: 3 of 4 gives 75.0%.
        assertEquals(listOf("D/E/F", "D/E/F", "及格率75.0%"), a.texts(R.id.tv_kmy_2, R.id.tv_kms_2, R.id.tv_mnks_quantity))
        pickType(a, R.id.ll_kms_down, R.id.rl_passenger_car)
        // No passenger-car exam counts were seeded, so the pass rate drops to 0.0% when that type
        // is confirmed.
        assertEquals(listOf("A1/A3/B1", "及格率0.0%"), a.texts(R.id.tv_kms_2, R.id.tv_mnks_quantity))
        pickType(a, R.id.ll_kmy_down, R.id.rl_car)
        assertEquals(listOf("C1/C2/C3"), a.texts(R.id.tv_kmy_2))
    }

    @Test
    fun passRateIsPerTypeAndSubjectRoundedAndZeroWithoutExams() {
        // The passenger-car subject-1 keys feed the shown values, and the small-car count must not
        // leak into them; the subject-4 entry pairs 0 exams with 5 passes to cover the
        // divide-by-zero case.
        val a = home("type" to "客车", "lx_done_number_kc_1" to 12, "test_done_number_kc_1" to 3, "test_done_right_kc_1" to 2,
            "test_done_number_xc_1" to 9, "test_done_number_kc_4" to 0, "test_done_right_kc_4" to 5)
        val ring = a.findViewById<ProgressRing>(R.id.cp_mnks)
        assertEquals(listOf("已做12题", "及格率66.7%"), a.texts(R.id.tv_kslx_quantity, R.id.tv_mnks_quantity))
        // The ring sweep follows the pass rate: 2 of 3 passed gives 66.7% and 2/3 of 360 degrees
        // gives 240, checked to within 0.01.
        assertEquals(240f, ring.sweepAngle(), 0.01f)
        a.click(R.id.ll_kms)
        // With zero exams taken, both the text and the ring must show 0 rather than a result of
        // dividing by zero.
        assertEquals(listOf("及格率0.0%"), a.texts(R.id.tv_mnks_quantity))
        assertEquals(0f, ring.sweepAngle(), 0.01f)
    }

    @Test
    fun faqEntriesShowOwnSectionAndTwelveHeaders() {
        val a = home()
        // The sections are listed in the same order as the entries, so the entry index marks the
        // one section that must be visible on each opened page.
        val sections = listOf(R.id.ll_xfjfcjwq, R.id.ll_xfjfzcjd, R.id.ll_ljptgd, R.id.ll_xfjfzbbh)
        listOf(R.id.ll_xfjfwq to "学法减分常见误区", R.id.ll_xfjfzc to "学法减分政策解读",
            R.id.ll_ptshgd to "了解平台审核规定", R.id.ll_xfjfbh to "学法减分被驳回").forEachIndexed { shown, (id, title) ->
            val faq = open(a, id, FaqActivity::class.java)
            assertEquals(listOf(title), faq.texts(R.id.tv_title))
            sections.forEachIndexed { i, s -> assertEquals(title, i == shown, faq.findViewById<View>(s).isShown) }
            // The twelve numbered headers are checked only on the first FAQ page, looking up the
            // ids tv_1 to tv_12 by name through getIdentifier.
            if (shown == 0) "一 二 三 四 五 六 七 八 九 十 十一 十二".split(" ").forEachIndexed { i, n ->
                val t = faq.findViewById<TextView>(faq.resources.getIdentifier("tv_${i + 1}", "id", faq.packageName)).text as Spanned
                // single() fails unless a header carries exactly one ForegroundColorSpan, so a
                // missing or doubled colour span fails the test.
                val span = t.getSpans(0, t.length, ForegroundColorSpan::class.java).single()
                val tag = t.substring(t.getSpanStart(span), t.getSpanEnd(span))
                // The whole header begins with the numeral, a dot and a bracket, while the
                // coloured span begins at the space after the dot and runs up to and including the
                // closing bracket.
                assertTrue(t.startsWith("$n. 【") && tag.startsWith(" 【") && tag.endsWith("】"))
            }
        }
    }

    @Test
    fun picturesShowTitleAndImageAndSaveToGallery() {
        val a = home()
        // Both entries open ImageViewActivity, and only the title and the image resource tell the
        // two pages apart.
        val pages = listOf(R.id.tv_car_picture, R.id.iv_traffic_sign).map { open(a, it, ImageViewActivity::class.java) }
        assertEquals(listOf("车辆图解", "交通标志"), pages.map { it.texts(R.id.tv_title)[0] })
        assertEquals(listOf(R.drawable.vehicle_chart, R.mipmap.icon_traffic_signs), pages.map { pic(it, R.id.iv_pic) })
        val signs = pages[1]
        // Robolectric's own gallery file needs java.io opened to reflection.
        val gallery = ByteArrayOutputStream()
        // The test expects the save to write through the uri returned by the first insert, which
        // carries id 1; registering a stream there captures the written bytes.
        shadowOf(signs.contentResolver).registerOutputStream(Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, "1"), gallery)
        signs.click(R.id.tv_save)
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast())
        val insert = shadowOf(signs.contentResolver).insertStatements.single()
        assertEquals(Media.EXTERNAL_CONTENT_URI to "image/png", insert.uri to insert.contentValues.getAsString(Media.MIME_TYPE))
        // A PNG file begins with one marker byte followed by the ASCII letters PNG, so bytes 1 to
        // 3 confirm the saved format.
        assertEquals("PNG", String(gallery.toByteArray(), 1, 3, Charsets.US_ASCII))
    }

    @Test
    fun roadRescueTabsSwapListsAndEntriesDial() {
        val r = open(home(), R.id.tv_yjdh, RoadRescueActivity::class.java)
        val lists = listOf(R.id.rv_road_rescue, R.id.rv_insurance_company).map { r.findViewById<RecyclerView>(it) }
        assertEquals(listOf(6, 6), lists.map { it.adapter!!.itemCount })
        // The visibilities come back in this order: the two lists, then their two indicators; the
        // inactive list is GONE while its indicator is only INVISIBLE.
        fun shown() = (lists + listOf(R.id.iv_indicator_road_rescue, R.id.iv_indicator_insurance_company).map { r.findViewById<View>(it) }).map { it.visibility }
        fun dial(rv: RecyclerView, pos: Int): String {
            // Without a measure and layout pass the RecyclerView creates no view holders and
            // findViewHolderForAdapterPosition returns null; the tall bounds let position 4 be
            // laid out as well.
            rv.measure(0, 0)
            rv.layout(0, 0, 1000, 3000)
            rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
            // Every tapped entry must start ACTION_DIAL with a tel: uri, and its data string is
            // returned for comparison.
            return nextStarted(r).let { assertEquals(Intent.ACTION_DIAL, it.action); it.dataString!! }
        }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE, View.INVISIBLE), shown())
        assertEquals("tel:95105988", dial(lists[0], 4))
        assertEquals("tel:95500", dial(lists[0], 1))
        r.click(R.id.ll_insurance_company)
        assertEquals(listOf(View.GONE, View.VISIBLE, View.INVISIBLE, View.VISIBLE), shown())
        assertEquals("tel:95519", dial(lists[1], 1))
    }

    @Test
    fun recordLinksOpenOutsideTheApp() {
        val a = home()
        // BrowserActivity is expected to pass the address straight to an outside ACTION_VIEW
        // intent and finish itself.
        val browser = open(a, R.id.tv_home_bah, BrowserActivity::class.java)
        val view = nextStarted(browser)
        assertEquals(Intent.ACTION_VIEW to "https://beian.miit.gov.cn/#/Integrated/recordQuery", view.action to view.dataString)
        assertTrue(browser.isFinishing)
        // ll_five switches to the mine tab, whose record link starts the view intent directly,
        // without going through BrowserActivity.
        a.click(R.id.ll_five)
        val mine = started(a, R.id.tv_setting_bah)
        assertEquals(Intent.ACTION_VIEW to "https://beian.miit.gov.cn/#/Integrated/index", mine.action to mine.dataString)
    }

    @Test
    fun subjectPracticePageAndItsButtons() {
        // 6 right out of 8 done gives the 75.0% accuracy shown on the practice page.
        val a = home("lx_done_number_xc_1" to 8, "lx_done_right_xc_1" to 6)
        // Each button is tried on a newly opened page because a tap finishes the page it was made
        // on.
        for (button in listOf(R.id.tv_kslx, R.id.tv_jxlx)) {
            val p = open(a, R.id.rl_kslx, ExercisePracticeActivity::class.java)
            assertEquals(listOf("科目一练习", "75.0%", "小车"), p.texts(R.id.tv_title, R.id.tv_accuracy, R.id.tv_car_type))
            assertEquals(listOf(0, 1, null), answer(started(p, button)))
            assertTrue(p.isFinishing)
        }
        val p = open(a, R.id.rl_kslx, ExercisePracticeActivity::class.java)
        pickType(p, R.id.tv_car_type, R.id.rl_truck)
        // No truck counts are seeded, and this page shows the zero case as 0% rather than the 0.0%
        // used on the home tab.
        assertEquals(listOf("货车", "0%"), p.texts(R.id.tv_car_type, R.id.tv_accuracy))
    }

    @Test
    fun mockExamPageAndExamCardsOpenAnswersAsWritten() {
        // 1 pass out of 3 exams gives 33.3%, rounded to one decimal place.
        val a = home("test_done_number_xc_1" to 3, "test_done_right_xc_1" to 1)
        val m = open(a, R.id.rl_mnks, MockExamActivity::class.java)
        assertEquals(listOf("科目一模拟考试", "33.3%", "小车（C1/C2/C3）"), m.texts(R.id.tv_title, R.id.tv_accuracy, R.id.tv_test_type))
        val notice = m.findViewById<TextView>(R.id.tv_ctbz).text as Spanned
        // The first span starts at index 0, and the text up to its end must be exactly the label,
        // so the colour covers only the label prefix.
        assertEquals("出题标准：", notice.substring(0, notice.getSpanEnd(notice.getSpans(0, 1, ForegroundColorSpan::class.java).single())))
        pickType(m, R.id.tv_car_type, R.id.rl_motorcycle)
        assertEquals(listOf("摩托车（D/E/F）", "0%"), m.texts(R.id.tv_test_type, R.id.tv_accuracy))
        // The practice button on the mock exam page sends exam_type 0 with no sort, whereas the
        // start-exam button sends exam_type 2 with "rand".
        assertEquals(listOf(0, 1, null), answer(started(m, R.id.tv_zlxyx)))
        assertTrue(m.isFinishing)
        // A new mock exam page is opened because the earlier one finished after its tap.
        assertEquals(listOf(2, 1, "rand"), answer(started(open(a, R.id.rl_mnks, MockExamActivity::class.java), R.id.tv_ksks)))
        // With subject 1 selected, the three home cards send exam_type 3 sorted by "rand".
        for (id in listOf(R.id.rl_jx500, R.id.rl_zxt, R.id.rl_ntgk)) assertEquals(listOf(3, 1, "rand"), answer(started(a, id)))
    }

    @Test
    fun bannerContainersGetTheAdStandIn() {
        // The controller is kept so that the activity can later be paused and resumed.
        val start = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val a = start.get()
        // A container counts as holding the banner only when its single child is a TextView with
        // the ad text.
        fun banner(c: FrameLayout?) = c!!.childCount == 1 && (c.getChildAt(0) as TextView).text == "广告"
        assertTrue(banner(a.findViewById(R.id.fl_n_a)))
        val shown = a.findViewById<FrameLayout>(R.id.fl_n_a).getChildAt(0)
        start.pause().resume()
        // Pausing and resuming must keep the same ad view instance rather than add a new one.
        assertSame(shown, a.findViewById<FrameLayout>(R.id.fl_n_a).getChildAt(0))
        a.click(R.id.ll_kmy_down)
        // The vehicle dialog fills its own container with the banner as well.
        assertTrue(banner(ShadowDialog.getLatestDialog().findViewById(R.id.fl_container)))
    }
}
