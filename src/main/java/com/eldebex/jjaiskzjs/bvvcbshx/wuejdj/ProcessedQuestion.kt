package com.eldebex.jjaiskzjs.bvvcbshx.wuejdj

/**
 * isRight starts true while isDone is false, so read isDone first.
 */
data class ProcessedQuestion(
    val question: String,//题目
    val options: List<AnswerBean>,//选项
    val answer: String,// 正确答案
    val explain: String,// 答案解析
    val pic: String?,// 图片地址
    val type: String,// 题的类型
    val chapter: String, // 章节
    var isDone: Boolean = false, // 表示题目是否已作答
    var isRight: Boolean = true // 表示作答是否正确
)
