/*
 * Holds top-level file helpers: deleting files, resolving image and public album directories,
 * writing a bitmap as a JPEG, and registering a file with the media scanner. saveBitmapToFile runs
 * on the IO dispatcher. It names the file with createImageFile, writes it and returns the file URI
 * as a string, or null on failure.
 */
package com.cyberex.mytravel.util

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Files that do not exist are skipped, and each delete result is ignored.
 */
fun deleteFiles(vararg musicFile: File) {
    musicFile.forEach {
        if (it.exists()) {
            it.delete()
        }
    }
}

/**
 * Creates the directory and any missing parents, and returns the File in either case.
 */
fun getImagesDir(context: Context) = File(getImagesPath(context)).also {
    if (!it.exists()) {
        it.mkdirs()
    }
}

fun getImagesPath(context: Context) = "${context.getExternalFilesDir(Environment.getDataDirectory().absolutePath)!!.absolutePath}/Images"

/**
 * Uses a folder under the shared Movies directory, logs an error whenever mkdirs returns false,
 * and returns the File regardless.
 */
fun getPublicAlbumDir(albumName: String): File = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), albumName)
    .also { if (!it.mkdirs()) Log.e("FilesystemUtils-TAG", "getPublicAlbumStorageDir() Directory not created") }


/**
 * Names the file from the current time in milliseconds but does not create it on disk; two calls
 * in the same millisecond produce the same name.
 */
fun createImageFile(appContext: Context): File {
    val imageFileName = "${System.currentTimeMillis()}.jpg"
    val storageDir = appContext.filesDir
    val image = File(storageDir, imageFileName)
    return image
}


/**
 * Writes at JPEG quality 80. On success the bitmap is recycled, so callers must not draw it
 * afterwards. Any exception returns null and leaves the bitmap unrecycled.
 */
suspend fun saveBitmapToFile(context: Context, bitmap: Bitmap): String? = withContext(Dispatchers.IO) {
    return@withContext try {
        val file = createImageFile(context)
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        }
        return@withContext Uri.fromFile(file).toString().also {
            bitmap.recycle()
        }
    } catch (e: Exception) {
        return@withContext null
    }
}

fun scanFileToMediaLibrary(context: Context, file: File) {
    // Scanning is asynchronous; the callback only logs the resulting path and URI.
    MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null) { path, uri ->
        logScanResult(path, uri)
    }
}


private fun logScanResult(path: String?, uri: Uri?) {
    Log.d("FilesystemUtils-TAG", "scanFileToMediaDatabase()" + "\n" + "path: $path" + "\n" + "uri: $uri")
}
