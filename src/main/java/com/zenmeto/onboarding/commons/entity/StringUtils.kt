/*
 * Stateless string and file helpers kept in a companion object. It joins lists with a delimiter,
 * strips a repeated prefix or suffix, and copies one file's bytes to another path.
 */
package com.zenmeto.onboarding.commons.entity

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

internal class StringUtils {
    companion object {
        private val TAG = "StringUtils"

        fun getString(resourceId: Int, context: Context): String {
            return context.getString(resourceId)
        }

        fun join(list: List<String>, delim: String?): String {
            val builder = StringBuilder()
            // sep starts empty, so the first element gets no delimiter. From then on it is delim,
            // so ["a","b","c"] with "," gives "a,b,c", and an empty list gives "".
            var sep: String? = ""
            list.forEach { s ->
                builder.append(sep).append(s)
                sep = delim
            }
            return builder.toString()
        }

        fun trimStringByString(text: String, trimBy: String): String {
            // An empty separator would never shrink the text
            if (trimBy.isEmpty()) return text
            var beginIndex = 0
            var endIndex = text.length
            // Repeated occurrences are stripped from both ends. For "--a--" trimmed by "-",
            // beginIndex goes 0→2 and endIndex goes 5→3, giving "a". Text made only of the
            // separator, such as "--", ends up as "".
            while (text.substring(beginIndex, endIndex).startsWith(trimBy)) {
                beginIndex += trimBy.length
            }
            while (text.substring(beginIndex, endIndex).endsWith(trimBy)) {
                endIndex -= trimBy.length
            }
            return text.substring(beginIndex, endIndex)
        }

        @Throws(IOException::class)
        fun copy(srcPath: String?, dstPath: String?) {
            // Passing a null path makes the File constructor throw a NullPointerException.
            val src = File(srcPath)
            val dst = File(dstPath)
            // use closes both streams even when a read or write throws. Opening the output stream
            // truncates any existing file at dstPath.
            FileInputStream(src).use { input ->
                FileOutputStream(dst).use { output ->
                    val buf = ByteArray(1024)
                    var bytesRead: Int
                    // read returns -1 at end of file, which stops the loop. Each write copies only
                    // the bytes actually read into the 1024-byte buffer.
                    while ((input.read(buf)).also { bytesRead = it } > 0) {
                        output.write(buf, 0, bytesRead)
                    }
                }
            }
        }

    }
}
