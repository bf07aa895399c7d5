package com.raltavo.escmobile.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * OkHttp interceptor that corrects EXIF orientation for image responses.
 * This interceptor rotates the bitmap based on EXIF orientation before returning the response.
 */
class PicassoInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body is passed through unchanged.
        val body = response.body ?: return response

        // Only process image responses
        if (body.contentType()?.type != "image") {
            return response
        }

        // Read the response body into bytes
        val originalBytes = body.bytes()

        // Read EXIF orientation
        val orientation = ByteArrayInputStream(originalBytes).use { stream ->
            val exif = ExifInterface(stream)
            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }

        // Only pure rotations are corrected; mirrored or transposed orientations fall through to
        // 0.
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

        // If no rotation needed, rebuild the response from the bytes already read
        if (degrees == 0) {
            return response.newBuilder()
                .body(originalBytes.toResponseBody(body.contentType()))
                .build()
        }

        // Decode and rotate bitmap
        val original = BitmapFactory.decodeByteArray(originalBytes, 0, originalBytes.size)
            ?: return response.newBuilder()
                .body(originalBytes.toResponseBody(body.contentType()))
                .build()
        ByteArrayOutputStream().use { outputStream ->
            val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
            // A 90 or 270 degree turn swaps the sides, so a 400x300 image becomes 300x400. The
            // re-encoded bitmap carries no EXIF data, so it is not rotated a second time.
            Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)
                .compress(Bitmap.CompressFormat.PNG, 100, outputStream)

            val rotatedBytes = outputStream.toByteArray()
            val pngType = "image/png".toMediaType()
            return response.newBuilder()
                .header("Content-Type", pngType.toString())
                .header("Content-Length", rotatedBytes.size.toString())
                .body(rotatedBytes.toResponseBody(pngType))
                .build()
        }
    }
}
