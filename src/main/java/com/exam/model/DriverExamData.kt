package com.exam.model

/**
 * Immutable record of one exam question, with up to four nullable options and an optional picture.
 */
data class DriverExamData(
    val question: String,
    val option1: String?, val option2: String?, val option3: String?, val option4: String?,
    val answer: String,
    val explain: String,
    val pic: String?, val type: String, val chapter: String
)
