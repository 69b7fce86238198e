/*
 * Groups a DriverExamData list with its total, paging, subject, type and sort values.
 */
package com.eldebex.jjaiskzjs.bvvcbshx.wuejdj

data class Result(
    val total: Int,
    val pagenum: Int,
    val pagesize: Int,
    val subject: Int,
    val type: String,
    val sort: String,
    val list: List<DriverExamData>
)
