package com.view.text.config

/** What a rich text element is. */
enum class Type {
    IMAGE
}
