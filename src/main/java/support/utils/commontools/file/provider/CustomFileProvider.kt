/*
 * Subclasses androidx FileProvider without adding or overriding anything.
 */
package support.utils.commontools.file.provider

import androidx.core.content.FileProvider

class CustomFileProvider : FileProvider()
