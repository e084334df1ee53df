/*
 * A single-method contract for scanning a code into a URL pattern.
 */
package com.mivario.mobile.framework.section.elements.features

/**
 * Scans a barcode and opens urlPattern with the code in it.
 */
interface BarcodeDelegate {
    fun scan(urlPattern: String)
}
