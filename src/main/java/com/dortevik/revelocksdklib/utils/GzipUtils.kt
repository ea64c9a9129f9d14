/*
 * Compresses and restores byte arrays in the gzip format entirely in memory. Each call stands
 * alone and shares no state with any other.
 */
package com.dortevik.revelocksdklib.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object GzipUtils {
    @JvmStatic
    @Throws(IOException::class)
    fun compress(data: ByteArray): ByteArray {
        val bos = ByteArrayOutputStream(data.size)
        try {
            val gzip = GZIPOutputStream(bos)
            gzip.write(data)
            // Closing the gzip stream writes the remaining compressed data and the gzip trailer,
            // so it must happen before toByteArray or the result is cut short.
            gzip.close()
            return bos.toByteArray()
        } finally {
            bos.close()
        }
    }
    @JvmStatic
    @Throws(IOException::class)
    fun decompress(compressed: ByteArray?): ByteArray {
        val bis = ByteArrayInputStream(compressed)
        val bos = ByteArrayOutputStream()
        var gis: GZIPInputStream? = null
        try {
            // The constructor reads and checks the gzip header, so input that is not gzip fails
            // here with an IOException.
            gis = GZIPInputStream(bis)
            val buf = ByteArray(1024)
            var cnt: Int
            // read returns -1 at end of stream, and any chunk with a zero count is skipped.
            while (gis.read(buf, 0, buf.size).also { cnt = it } >= 0) {
                if (cnt > 0) bos.write(buf, 0, cnt)
            }
            return bos.toByteArray()
        } finally {
            gis?.close()
            bis.close()
            bos.close()
        }
    }
}
