/*
 * Holds one exam question with up to four nullable options, the answer, an explanation, an
 * optional picture, a type and a chapter.
 */
package com.eldebex.jjaiskzjs.bvvcbshx.wuejdj

data class DriverExamData(
    val question: String,// 题目
    val option1: String?,
    val option2: String?,
    val option3: String?,
    val option4: String?,
    val answer: String,//正确答案
    val explain: String,//答案解析
    val pic: String?,// 图片地址
    val type: String,// 题的类型
    val chapter: String // 章节
)
