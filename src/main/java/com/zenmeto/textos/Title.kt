/*
 * Pairs a mutable title with a subtitle list that starts empty.
 */
package com.zenmeto.textos

import java.util.ArrayList

class Title(title: String) {
    var title = title
    var subtitle : MutableList<String> = ArrayList()

}
