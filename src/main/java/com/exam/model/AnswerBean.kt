/*
 * Holds one answer option's key and text, with mutable correctness (default true) and selection
 * (default false) flags.
 */
package com.exam.model

data class AnswerBean(val optionKey: String, val optionValue: String,
                      var correct: Boolean = true,
                      var selected: Boolean = false)
