/*
 * Mutable holder for four Int values, each starting at zero.
 */
package com.ss.android.ugc.detail.detail.model

class DetailIntHolder {
    var firstValue: Int = 0
    var secondValue: Int = 0
    var thirdValue: Int = 0
    var fourthValue: Int = 0
}
