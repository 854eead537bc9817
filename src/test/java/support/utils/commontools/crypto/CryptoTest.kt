/*
 * Robolectric tests for AESUtils and ApiAESUtils. They cover string round trips, a fixed
 * ciphertext written on an earlier API level, wrong-key behaviour, and file encryption. The file
 * cases include re-storing a download under the app key, null results when the output path is a
 * folder, and no output when the input is missing. TemporaryFolder gives each test a fresh
 * directory, and JUnit deletes it after the test.
 */
package support.utils.commontools.crypto

import android.util.Base64
import java.io.File
import javax.crypto.Cipher
import okhttp3.MultipartBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CryptoTest {
    @get:Rule val dir = TemporaryFolder()

    /**
     * Paths such as "a/plain.enc" point into folders that do not exist yet, so a successful write
     * shows the utils create missing parent folders.
     */
    private fun path(name: String) = File(dir.root, name).path

    @Test
    fun stringsRoundTripAndReadWhatApi27Wrote() {
        // Non-ASCII text survives the round trip.
        assertEquals("資助 fund", AESUtils.decrypt(AESUtils.encrypt("資助 fund")))
        // Encrypted on API 27, where the key came from KeyGenerator over the old SHA1PRNG provider.
        assertEquals("Written before API 28", AESUtils.decrypt("u+w5CdFEKkWjksui5yr62cMerVSW\n"))
        assertEquals("資助 fund", ApiAESUtils.decrypt(ApiAESUtils.encrypt("資助 fund")))
    }

    @Test
    fun aWrongKeyDoesNotDecrypt() {
        val other = ApiAESUtils.getCipher(Cipher.ENCRYPT_MODE, AESType.ECB_PKCS5Padding.transformation, "0123456789abcdef")
        val foreign = Base64.encodeToString(other.doFinal("secret".toByteArray()), Base64.DEFAULT)
        // The padding check fails, and the text is handed back as it came.
        assertEquals(foreign, ApiAESUtils.decrypt(foreign))
        val wrong = AESUtils.getCipher(Cipher.DECRYPT_MODE, AESType.CTR_NO_PADDING.transformation, "another key")
        // A CTR cipher without padding has no check to fail, so a wrong key yields different bytes
        // instead of an error.
        assertNotEquals("secret", String(wrong.doFinal(Base64.decode(AESUtils.encrypt("secret"), Base64.DEFAULT))))
    }

    @Test
    fun filesRoundTripAndDownloadsAreStoredUnderTheAppKey() {
        val plain = dir.newFile("plain.txt").apply { writeText("fund report") }
        val local = AESUtils.encryptFile(plain.path, path("a/plain.enc"))!!
        // The stored file differs from the plain text.
        assertNotEquals("fund report", local.readText())
        assertEquals("fund report", AESUtils.decryptFile(local.path, path("b/plain.txt"))!!.readText())

        val download = ApiAESUtils.encryptFile(plain.path, path("api.enc"))!!
        assertEquals("fund report", ApiAESUtils.decryptFile(download.path, path("api.txt"))!!.readText())
        // The download is encrypted with ApiAESUtils, yet AESUtils.decryptFile reads plain text
        // from the stored copy, so encryptDownloadFile decrypts with one key and re-encrypts with
        // the other.
        val stored = AESUtils.encryptDownloadFile(download.inputStream(), path("c/stored.enc"))!!
        assertEquals("fund report", AESUtils.decryptFile(stored.path, path("stored.txt"))!!.readText())

        val written = File(dir.root, "d/bytes.enc")
        // The bytes are written encrypted, since only decryptFile recovers them, and the missing
        // folder "d" is created.
        assertTrue(AESUtils.writeFileFromBytes(written, "bytes".toByteArray()))
        assertEquals("bytes", AESUtils.decryptFile(written.path, path("bytes.txt"))!!.readText())
    }

    @Test
    fun anEcbCipherFromTheEnumRoundTrips() {
        val ecb = AESType.ECB_PKCS5Padding.transformation
        // A 16-character key for the ECB transformation taken from the enum.
        val sealed = AESUtils.getCipher(Cipher.ENCRYPT_MODE, ecb, "0123456789abcdef").doFinal("fund".toByteArray())
        assertEquals("fund", String(AESUtils.getCipher(Cipher.DECRYPT_MODE, ecb, "0123456789abcdef").doFinal(sealed)))
    }

    @Test
    fun aFileThatCannotBeWrittenGivesNull() {
        val plain = dir.newFile("plain.txt").apply { writeText("fund report") }
        val folder = dir.newFolder("out").path
        // With a folder as the output path, each encrypt and decrypt call returns null.
        assertNull(AESUtils.encryptFile(plain.path, folder))
        assertNull(AESUtils.decryptFile(plain.path, folder))
        assertNull(AESUtils.encryptDownloadFile(plain.inputStream(), folder))
        assertNull(ApiAESUtils.encryptFile(plain.path, folder))
        assertNull(ApiAESUtils.decryptFile(plain.path, folder))
    }

    @Test
    fun aMissingFileGivesNoOutput() {
        // A missing input still gives a non-null File, but nothing is written to it.
        assertFalse(AESUtils.encryptFile(path("missing"), path("x.enc"))!!.exists())
        assertFalse(ApiAESUtils.decryptFile(path("missing"), path("y.txt"))!!.exists())
    }

    @Test
    fun avatarFileBecomesAMultipartPart() {
        val file = dir.newFile("avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val part = AESUtils.createDecryptFileByte(file)
        assertEquals("multipart/form-data", part.contentType().toString())
        // The part's length equals the file's 3 bytes, so the content is sent as stored.
        assertEquals(3L, part.contentLength())
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", file.name, part).build()
        assertTrue(Buffer().also { body.writeTo(it) }.readUtf8().contains("filename=\"avatar.png\""))
    }
}
