package support.utils.commontools.file.utils

import java.io.File
import java.io.InputStream

/**
 * File helpers.
 */
object FileIOUtils {

    /**
     * Creates the file and its folders unless it exists; false when it cannot be made or is a folder.
     */
    fun createOrExistsFile(file: File?): Boolean {
        if (file == null) return false
        // An existing folder gives false.
        if (file.exists()) return file.isFile
        val parent = file.parentFile
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false
        // May throw IOException instead of returning false.
        return file.createNewFile()
    }

    /**
     * Writes the whole stream to the file, replacing what it held, and closes the stream.
     */
    fun writeFileFromIS(file: File?, inputStream: InputStream?): Boolean {
        if (inputStream == null || !createOrExistsFile(file)) return false
        // outputStream truncates, so the old content is replaced; both streams are closed, even on
        // failure.
        inputStream.use { input -> file!!.outputStream().use { input.copyTo(it) } }
        return true
    }
}
