/*
 * Converts images between Bitmaps, JPEG bytes, raw pixel bytes, Base64 strings, files, camera
 * preview frames and JPEG 2000 streams. The helpers hold no state in fields. The JPEG 2000 path
 * reuses the fixed cache files temp.jp2 and temp.ppm. The stream is copied to temp.jp2, jj2000
 * decodes it to temp.ppm, and a small P6 parser turns that file into an ARGB_8888 Bitmap. Some
 * helpers recycle or overwrite what they are given, so check each method before reusing a bitmap
 * or file.
 */
package com.zenmeto.onboarding.commons.entity

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.Camera
import android.util.Base64
import android.util.DisplayMetrics

import androidx.exifinterface.media.ExifInterface

import com.zenmeto.onboarding.ObCore
import jj2000.j2k.decoder.Decoder
import jj2000.j2k.util.ParameterList

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer

class ImageUtils {

    companion object {
        private const val TAG = "ImageUtils"

        /**
         * Method to convert an specified [bitmap] to a base64 String.
         * Return the Bitmap as a JPEG in a base64 String, or empty if [bitmap] is null.
         */
        fun bitmapToBase64(bitmap: Bitmap?) = bitmap?.let {
            // Encodes as JPEG at quality 100. NO_WRAP keeps the Base64 output on one line with no
            // newline characters. A null bitmap skips this and yields "".
            val baos = ByteArrayOutputStream()
            it.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
        } ?: ""

        /**
         * Decodes an image received as a bit stream. JPEG 2000 images are decoded through
         * temporary files in the cache directory.
         *
         * @param context context used to access the cache directory
         * @param mimeType mimetype of the compressed image
         * @param inputStream bit stream of compressed image
         *
         * @return decoded image into a [Bitmap] object
         */
        @Throws(IOException::class)
        fun decodeImage(context: Context, mimeType: String, inputStream: InputStream): Bitmap? {
            // Mime types are compared ignoring case. Only "image/jp2" and "image/jpeg2000" take
            // the JPEG 2000 path. Every other type, JPEG included, goes to
            // BitmapFactory.decodeStream, which returns null for data it cannot decode.
            return when {
                mimeType.equals("image/jp2", true) ||
                        mimeType.equals("image/jpeg2000", true) -> {
                    // Create tmp file for JP2K
                    val output: OutputStream = FileOutputStream(File(context.cacheDir, "temp.jp2"))
                    // The decoder reads its input from a file path, so the whole stream is first
                    // copied to temp.jp2. use closes that file before decoding starts.
                    var bytesRead = 0
                    output.use {
                    // The buffer is sized by available() when it reports bytes, otherwise a fixed
                    // size. read() may return fewer bytes, so only bytesRead bytes are written on
                    // each pass.
                    val buffer = ByteArray(if(inputStream.available() > 0) inputStream.available() else 0x6000)
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                    }
                    }

                    // Collects defaults: for each parameter entry with a non-null element 3, that
                    // value is stored under the name held in element 0.
                    val pinfo = Decoder.getAllParameters()
                    val defpl = ParameterList()
                    for (idx in pinfo.indices.reversed()) {
                        val currentPinfo = pinfo[idx]
                        if (currentPinfo[3] != null) {
                            defpl[currentPinfo[0]] = currentPinfo[3]
                        }
                    }

                    // pl is built on top of defpl, so any option not set here falls back to those
                    // defaults. "i" names temp.jp2 and "o" names the temp.ppm file that the parser
                    // below reads back.
                    var pl = ParameterList(defpl)
                    pl.setProperty("rate", "3")
                    pl.setProperty("o", context.cacheDir.toString() + "/temp.ppm")
                    pl.setProperty("debug", "on")
                    pl.setProperty("i", context.cacheDir.toString() + "/temp.jp2")

                    // run() is called directly, so decoding happens on the calling thread and
                    // temp.ppm is complete when it returns.
                    Decoder(pl).run()

                    // Convert ppm to bitmap
                    BufferedInputStream(FileInputStream(File(context.cacheDir.toString() + "/temp.ppm"))).use { input ->
                    if (input.read() != 'P'.toInt() || input.read() != '6'.toInt()) return null
                    // Skips the single separator byte after the "P6" magic number.
                    input.read()
                    // Width characters are collected into z up to the next space. Reaching end of
                    // stream first returns null.
                    var x = input.read()
                    var y = ""
                    var z = ""
                    while (x != ' '.toInt()) {
                        if (x == -1) return null
                        z += x.toChar().toString()
                        x = input.read()
                    }
                    // Height digits go into y, and the loop consumes the first non-digit after
                    // them. For a header "P6\n640 480\n255\n", z becomes "640" and y becomes
                    // "480".
                    var i = input.read()
                    while (i.toChar() in '0'..'9') {
                        y += i.toChar().toString()
                        i = input.read()
                    }
                    // Only a maximum sample value of exactly 255 is accepted, so each sample is
                    // one byte.
                    if (input.read() != '2'.toInt() || input.read() != '5'.toInt() || input.read() != '5'.toInt()) return null
                    // Get end of line
                    input.read()
                    val width = Integer.valueOf(z)
                    val height = Integer.valueOf(y)
                    // Rejects non-positive sizes and any width × height too large for an IntArray.
                    // For example, 640 × 480 gives 307200 pixels.
                    if (width <= 0 || height <= 0 || width.toLong() * height.toLong() > Int.MAX_VALUE) return null
                    val pixels = IntArray(width * height)
                    val buffer = ByteArray(3)
                    var pixelPosn = 0
                    val rgb = IntArray(3)
                    var rgbPosn = 0
                    var read = 0
                    // A read may return fewer than three bytes, so rgbPosn carries a partly filled
                    // pixel over to the next read.
                    while ((input.read(buffer).also { read = it }) > 0) {
                        for (j in 0 until read) {
                            // Kotlin bytes are signed, so a sample of 0xFF arrives as -1 and
                            // adding 0x100 restores 255.
                            rgb[rgbPosn++] = if (buffer[j].toInt() < 0) buffer[j] + 0x100 else buffer[j].toInt()
                            if (rgbPosn == 3) {
                                // Bytes beyond width × height are ignored. If the data is short,
                                // the remaining pixels stay 0, which is transparent black.
                                if (pixelPosn < pixels.size) {
                                    pixels[pixelPosn++] = Color.rgb(rgb[0], rgb[1], rgb[2])
                                }
                                rgbPosn = 0
                            }
                        }
                    }
                    // This is the value of the use block and so the result of the branch. use
                    // closes temp.ppm whether parsing ends here or at an early return null.
                    Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                    }
                }
                mimeType.equals("image/jpeg", true) -> {
                    BitmapFactory.decodeStream(inputStream)
                }
                else -> BitmapFactory.decodeStream(inputStream)
            }
        }

        /**
         * Method to convert an specified [bitmap] to a byte array.
         * Return a byte.array.
         */
        fun bitmapToByteArray(input: Bitmap): ByteArray {
            // Copies uncompressed pixels in the bitmap's own config layout. A 100 × 100 ARGB_8888
            // bitmap gives 40000 bytes, which exactly fills the buffer.
            val size = input.byteCount
            val buffer = ByteBuffer.allocate(size)
            input.copyPixelsToBuffer(buffer)
            return buffer.array()
        }

        /**
         * Method to convert an specified [ByteArray] to a jpeg Bitmap.
         * Return a Bitmap o null in case the image is not valid.
         */
        fun JPEGByteArrayToBitmap(input: ByteArray?): Bitmap? {
            // Null input gives null. decodeByteArray also returns null for bytes it cannot decode.
            return if (input != null) {
                BitmapFactory.decodeByteArray(input, 0, input.size)
            } else {
                null
            }
        }


        /**
         * Creates or truncates picPath and writes a quality 100 JPEG to it. The bitmap is then
         * recycled, so the caller must not use it afterwards.
         */
        @Throws(IOException::class)
        fun bitmapToFile(bitmap: Bitmap, picPath: String?) {
            val file = File(picPath)
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
            bitmap.recycle()
        }


        /**
         * The data is passed straight to decodeByteArray, so it must already be a complete encoded
         * image.
         */
        fun pictureFrameDataToBitmap(data: ByteArray, parameters: Camera.Parameters? = null): Bitmap {
            //data is just a jpeg image, so we just need to decode it to obtain a bitmap.
            return BitmapFactory.decodeByteArray(data, 0, data.size)
        }


        /**
         * Wraps the frame using the preview format and size from parameters, compresses the whole
         * frame to JPEG at quality 100, then decodes that JPEG into a Bitmap. data must match that
         * format and size.
         */
        fun previewFrameYuvDataToBitmap(data: ByteArray?, parameters: Camera.Parameters): Bitmap {
            val yuvImage =
                YuvImage(data, parameters.previewFormat, parameters.previewSize.width, parameters.previewSize.height, null)
            val outputStream = ByteArrayOutputStream()
            yuvImage.compressToJpeg(Rect(0, 0, parameters.previewSize.width, parameters.previewSize.height),
                100, outputStream)
            val array = outputStream.toByteArray()
            return BitmapFactory.decodeByteArray(array, 0, array.size)
        }


        /**
         * Performs the same YUV-to-JPEG step as previewFrameYuvDataToBitmap but returns the JPEG
         * bytes undecoded.
         */
        fun previewFrameDataToJPEGByteArray(data: ByteArray?, parameters: Camera.Parameters): ByteArray {
            val yuvImage =
                YuvImage(data, parameters.previewFormat, parameters.previewSize.width, parameters.previewSize.height, null)
            val outputStream = ByteArrayOutputStream()
            yuvImage.compressToJpeg(Rect(0, 0, parameters.previewSize.width, parameters.previewSize.height),
                100, outputStream)
            return outputStream.toByteArray()
        }

        /**
         * Method to convert an specified [Bitmap] to a JPEG ByteArray.
         * Return a ByteArray with the [input] JPEG Bitmap.
         */
        fun bitmapToJPEGByteArray(input: Bitmap, qa: Int): ByteArray {
            // qa is the JPEG quality, from 0 to 100.
            val stream = ByteArrayOutputStream()
            input.compress(Bitmap.CompressFormat.JPEG, qa, stream)
            return stream.toByteArray()
        }

        /**
         * Method to convert an specified [ByteArray] to a string.
         * Return the ByteArray in string as Base64 NO WRAP.
         */
        fun encondeByteArrayToString(input:ByteArray?): String = Base64.encodeToString(input, Base64.NO_WRAP)


        /**
         * Applies the file's EXIF transform. If the device is in portrait and the result is still
         * landscape, it rotates the source again instead. The result overwrites picPath as a
         * quality 100 JPEG and is also returned. An EXIF open failure is logged and rethrown.
         */
        @Throws(IOException::class)
        fun rotateIfNecessary(context: Context, picPath: String?, areWeInVideoSelfie: Boolean): Bitmap {
            // Rotates the image according to its EXIF orientation and the device orientation
            val exif: ExifInterface = try {
                ExifInterface(picPath!!)
            }catch (ex: IOException){
                ObCore.dobLog!!.error(TAG, "rotateIfNecessary()" + ex)
                throw ex
            }

            var orientation: Int = 0

            // A missing tag yields 0, which is marked below through isOrientationOut. A value of 1
            // matches no branch and leaves the matrix as identity.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)

            ObCore.dobLog!!.debug(TAG, "orientation: $orientation")
            val matrix = Matrix()
            var isOrientationOut: Boolean = false
            var options = BitmapFactory.Options()
            // Bitmap.createBitmap returns the source itself only for an immutable source under an
            // identity transform. Because src is mutable, recycling it below never frees the
            // result.
            options.inMutable = true
            val src = BitmapFactory.decodeFile(picPath, options)


            // These are EXIF orientation values: 3, 6 and 8 are pure rotations, 2 is a mirror, and
            // 4, 5 and 7 combine a rotation with a mirror.
            when (orientation) {
                6 -> matrix.postRotate(90F)
                3 -> matrix.postRotate(180F)
                8 -> matrix.postRotate(270F)
                2 -> matrix.setScale(-1F, 1F)
                5 -> {
                    matrix.setRotate(90F)
                    matrix.postScale(-1F, 1F)
                }
                4 -> {
                    matrix.setRotate(180F)
                    matrix.postScale(-1F, 1F)
                }
                7 -> {
                    matrix.setRotate(-90F)
                    matrix.postScale(-1F, 1F)
                }
                0 -> {
                    isOrientationOut = true
                }
            }

            // For example, a 4000 × 3000 image tagged 6 becomes 3000 × 4000, so the portrait check
            // below leaves it alone.
            var mutableBitmap: Bitmap = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)

            // setRotate replaces the whole matrix, so this pass drops the EXIF transform and
            // rotates src by ±90 only. With no tag, video selfie uses -90 and other captures use
            // +90. With a tag, it always uses -90.
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mutableBitmap.width > mutableBitmap.height) {
                    if (isOrientationOut){
                        // No EXIF orientation available
                        if (areWeInVideoSelfie) {
                            matrix.setRotate(-90F)
                        } else {
                            matrix.setRotate(+90F)

                        }
                    } else {
                        // EXIF orientation present but the image is still landscape
                        matrix.setRotate(-90F)
                    }
                    mutableBitmap = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
                }
            }

            src.recycle()

            // Overwrites the original file so later readers of picPath see the corrected
            // orientation.
            val file = File(picPath)
            val fos = FileOutputStream(file)
            mutableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()

            return mutableBitmap

        }


        /**
         * The scale is densityDpi / 160 (DENSITY_DEFAULT). On a 480 dpi screen, 10 dp gives 30 px.
         */
        fun convertDpToPixel(dp: Float, context: Context): Float {
            val resources: Resources = context.resources
            val metrics: DisplayMetrics = resources.displayMetrics
            return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }

        /**
         * Inverts convertDpToPixel: on a 480 dpi screen, 30 px gives 10 dp.
         */
        fun convertPixelsToDp(px: Float, context: Context): Float {
            val resources: Resources = context.resources
            val metrics: DisplayMetrics = resources.displayMetrics
            return px / (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }

        /**
         * Copies 2048 bytes at a time until read returns -1, creating or truncating the file. The
         * output is closed even if copying throws, and the input stream is left open for the
         * caller.
         */
        @Throws(IOException::class)
        fun writeBytesToFile(`is`: InputStream, file: File) {
            val bufferSize = 2048
            val data = ByteArray(bufferSize)
            val output = FileOutputStream(file)
            var count = 0
            try {
                while (`is`.read(data).also { count = it } > -1) output.write(data, 0, count)
            } finally {
                output.close()
            }
        }

        /**
         * Reads the whole file into memory and returns it as one NO_WRAP Base64 string. Any
         * exception, including a missing file or a null name, is logged and the result is null.
         */
        fun getFileInStringByteBase64(filename: String?): String? {
            var  returnString: String? = null
            try {
                val file = File(filename)
                val fin = FileInputStream(file)
                val bao = ByteArrayOutputStream()

                // Read file in byte arrays
                val buffer = ByteArray(1024)
                var len = 0
                while (fin.read(buffer).also { len = it } != -1) bao.write(buffer, 0, len)

                returnString = android.util.Base64.encodeToString(bao.toByteArray(), android.util.Base64.NO_WRAP)

                fin.close()
            } catch (e: java.lang.Exception) {
                ObCore.dobLog!!.error(TAG, "getFileInStringByteBase64():$e")
            }
            return returnString
        }

        /**
         * Decodes the file at 1/sampleSize scale and rewrites it in place as a JPEG. If the file
         * is still over sizeLimit kilobytes, the method calls itself with sampleSize + 1. Each
         * pass re-reads the already shrunk file, so reductions compound.
         */
        @Throws(IOException::class)
        fun compressBitmap(file: File, sampleSize: Int, quality: Int, sizeLimit: Int) {
            val options = BitmapFactory.Options()
            options.inSampleSize = sampleSize
            val ins = FileInputStream(file)
            val bitmap = BitmapFactory.decodeStream(ins, null, options)
            ins.close()
            val os = FileOutputStream(file.absolutePath)
            bitmap?.compress(Bitmap.CompressFormat.JPEG, quality, os)

            os.close()
            // This is integer division, so a file of 512500 bytes counts as 500 and stops the
            // recursion at a limit of 500.
            val imgSize = file.length() / 1024
            if (imgSize > sizeLimit) compressBitmap(
                file,
                sampleSize + 1,
                quality,
                sizeLimit
            )

            bitmap?.recycle()
        }

        /**
         * Method to read the JPG image at the specified [pathJPGFile].
         * Return the image re-encoded as a JPEG ByteArray with quality 80.
         */
        fun fileJPGToByteArray(
            pathJPGFile: String?
        ): ByteArray {

            // Decodes and re-encodes, so the result is a new quality 80 JPEG rather than the
            // file's original bytes.
            val image = BitmapFactory.decodeFile(pathJPGFile)
            val streamByteJPGImage = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.JPEG, 80, streamByteJPGImage)

            return streamByteJPGImage.toByteArray()
        }

        /**
         * Bounds grow to fit the rotation, so 90 degrees on a 200 × 100 bitmap yields 100 × 200.
         * The source keeps its pixels.
         */
        fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(angle)
            return Bitmap.createBitmap(
                source, 0, 0, source.width, source.height,
                matrix, true
            )
        }

        fun drawableToBitmap(drawable: Drawable): Bitmap {
            var bitmap: Bitmap? = null

            // A BitmapDrawable that holds a bitmap returns that same object, not a copy.
            if (drawable is BitmapDrawable) {
                val bitmapDrawable = drawable
                if (bitmapDrawable.bitmap != null) {
                    return bitmapDrawable.bitmap
                }
            }

            // Drawables with no intrinsic size, such as a plain color, are drawn into a 1 × 1
            // bitmap.
            bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                Bitmap.createBitmap(
                    1,
                    1,
                    Bitmap.Config.ARGB_8888
                ) // Single color bitmap will be created of 1x1 pixel
            } else {
                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            }

            val canvas = Canvas(bitmap)
            // The drawable keeps these new bounds after the call returns.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        /**
         * A new bitmap starts with all pixels 0. sameAs is therefore true only when myBitmap has
         * the same size and config and every pixel is transparent black.
         */
        fun isBitmapEmpty(myBitmap: Bitmap): Boolean {
            return myBitmap.sameAs(
                Bitmap.createBitmap(
                    myBitmap.width,
                    myBitmap.height,
                    myBitmap.config
                )
            )
        }

        fun getStatusBarHeight(context: Context): Int {
            // getIdentifier returns 0 when the platform dimension is not found, and in that case 0
            // is returned as the height.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                return context.resources.getDimensionPixelSize(resourceId)
            }
            return 0
        }



    }

}
