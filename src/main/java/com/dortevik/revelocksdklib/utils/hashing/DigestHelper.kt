package com.dortevik.revelocksdklib.utils.hashing

import com.dortevik.revelocksdklib.utils.Keep
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * Computes lowercase hex digests of files and byte arrays.
 */
@Injectable
@Keep
open class DigestHelper @Inject constructor() {
    /**
     * Hashes a file using a SHA 256 hash function using the default provider
     * @param file File to be hashed
     * @return Returns the hex hash of the given file, or null if it could not be read or hashed
     */
    open fun hashFile(file: File?): String? {
        var md: MessageDigest? = null
        try {
            md = MessageDigest.getInstance("SHA-256")
        } catch (e1: NoSuchAlgorithmException) {
            return null
        }
        val fis: FileInputStream = try {
            FileInputStream(file)
        } catch (exception: FileNotFoundException) {
            return null
        }
        // The file is streamed through this 64 KiB buffer, so memory use stays the same whatever
        // the file size.
        val byteArray = ByteArray(1024 * 64)
        var result: String? = null
        var bytesCount: Int
        return try {
            while (fis.read(byteArray).also { bytesCount = it } > 0) {
                md!!.update(byteArray, 0, bytesCount)
            }
            val byteArrayHash = md!!.digest()
            // bytes to hex
            val sb = StringBuilder()
            for (i in byteArrayHash.indices) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so
                // byte 0x0a gives "10a", then "0a".
                sb.append(
                    Integer.toString(
                        (byteArrayHash[i].toInt() and 0xff) +
                                0x100, 16
                    ).substring(1)
                )
            }
            result = sb.toString()
            result
        } catch (exception: Exception) {
            // Any read or digest failure lands here before result is assigned, so the caller gets
            // null, never a partial hash.
            result
        } finally {
            // Runs on every return once the stream is open, and a failing close does not change
            // the returned hash.
            try {
                fis.close()
            } catch (ignored: IOException) {
            }
        }
    }

    open fun md5Hex(rawData: ByteArray): String? {
        val md = try {
            var dig = MessageDigest.getInstance("MD5")
            dig.update(rawData)
            dig
        } catch (e: NoSuchAlgorithmException) {
            return null
        }
        val bytes = md.digest()
        val sb = StringBuilder()
        for (b in bytes) {
            sb.append(String.format("%02X", b))
        }
        // Lowercased to match hashFile, giving 32 hex characters for the 16-byte MD5 digest.
        return sb.toString().lowercase(Locale.getDefault())
    }
}
