/*
 * Holds a mutable name, detail text and phone number for one contact.
 */
package com.eldebex.jjaiskzjs.bvvcbshx.wuejdj

class ContactInfo(
    var name: String,
    var detail: String,
    var phoneNumber: String
)
