/*
 * Builds the storage key names for the done count and the correct count. Each call reads the
 * current subject and vehicle type from PrefsUtil, so the key matches whatever those preferences
 * hold at that moment. The two functions have the same shape and differ only in the key stem.
 */
package exam.question.mapper

import app.common.util.PrefsUtil

/**
 * 已做数 / 正确数 两套存储,按 科目 × 车型 × 模式维度拆分。
 * mode == 2 为模拟考试(test),其余为练习(lx)。
 */
fun doneNumberKey(mode: Int): String {
    val subject = PrefsUtil.getInt("subject", 1)
    // A type outside the four listed falls back to the xc segment; for example, mode 1 with
    // subject 4 gives lx_done_number_xc_4.
    return when (PrefsUtil.getString("type", "小车")) {
        "小车" -> "${if (mode == 2) "test_done_number" else "lx_done_number"}_xc_$subject"
        "客车" -> "${if (mode == 2) "test_done_number" else "lx_done_number"}_kc_$subject"
        "货车" -> "${if (mode == 2) "test_done_number" else "lx_done_number"}_hc_$subject"
        "摩托车" -> "${if (mode == 2) "test_done_number" else "lx_done_number"}_mtc_$subject"
        else -> "${if (mode == 2) "test_done_number" else "lx_done_number"}_xc_$subject"
    }
}

fun doneRightKey(mode: Int): String {
    val subject = PrefsUtil.getInt("subject", 1)
    return when (PrefsUtil.getString("type", "小车")) {
        "小车" -> "${if (mode == 2) "test_done_right" else "lx_done_right"}_xc_$subject"
        "客车" -> "${if (mode == 2) "test_done_right" else "lx_done_right"}_kc_$subject"
        "货车" -> "${if (mode == 2) "test_done_right" else "lx_done_right"}_hc_$subject"
        "摩托车" -> "${if (mode == 2) "test_done_right" else "lx_done_right"}_mtc_$subject"
        else -> "${if (mode == 2) "test_done_right" else "lx_done_right"}_xc_$subject"
    }
}
