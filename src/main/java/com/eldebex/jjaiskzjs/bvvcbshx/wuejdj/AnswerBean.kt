/*
 * Holds one answer option: its key, its text, a correctness flag and a selection flag.
 */
package com.eldebex.jjaiskzjs.bvvcbshx.wuejdj

data class AnswerBean(
    val optionKey: String,
    val optionValue: String,
    var correct: Boolean = true, // 表示该选项是否为正确答案
    var selected: Boolean = false // 表示用户是否选中该选项
)
