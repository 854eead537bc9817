/*
 * Encrypts and decrypts strings and whole files with AES, using a key string and the
 * ECB_PKCS5Padding transformation. The string methods run one block call through doCipher and move
 * ciphertext as single-line Base64, while the file methods stream 1024-byte chunks through the
 * Cipher from getCipher. Each call builds a new Cipher, so no state is shared and calls may come
 * in any order. Failures are printed, not thrown: the string methods return their input and the
 * file methods return null.
 */
package support.utils.commontools.crypto

import android.text.TextUtils
import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets

/**
 * AES对称加密对象单例
 * 1、内部已经内置Api密钥-KEY来进行加密（ECB_PKCS5Padding）
 * 2、可通过getCipher手动指定加密模式与密钥
 */

object ApiAESUtils {
    private const val KEY: String = "REPLACE_WITH_KEY"

    /**
     * The key and the plaintext are encoded with this charset, and decrypt decodes its result as
     * UTF-8, so the two must stay the same for a round trip.
     */
    const val CHARSET: String = "utf-8"

    // 使用内置密钥一次性完成加密或解密
    private fun doCipher(byteData: ByteArray, opmode: Int): ByteArray {
        // doFinal handles the whole array at once, adding padding on encrypt and removing it on
        // decrypt; a wrong key or damaged data throws here, and the callers catch it.
        val cipher = getCipher(opmode, AESType.ECB_PKCS5Padding.transformation, KEY)
        return cipher.doFinal(byteData)
    }

    /**
     * Returns the built-in key and transformation without running anything, so callers can stream
     * data through the Cipher, as the file methods do.
     */
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getCipher(opmode: Int): Cipher = getCipher(opmode, AESType.ECB_PKCS5Padding.transformation, KEY)

    /**
     * The key bytes are used raw, with no hashing, so AES needs 16, 24 or 32 of them or init
     * throws InvalidKeyException; for example, a 16-character ASCII key gives AES-128.
     */
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getCipher(opmode: Int, transformation: String?, key: String): Cipher {

        //  1.生成加密算法的key
        val byteKey = key.toByteArray(charset(CHARSET))
        val secretKeySpec = getSecretKeySpec(byteKey)
        //  一次双向处理（完成数据加密或者解密）的工作对象
        val cipher = Cipher.getInstance(transformation)
        cipher.init(opmode, secretKeySpec) //     初始化

        return cipher
    }

    /**
     * 解密
     */
    fun decrypt(cipherText: String?): String? {
        // 1.为空不需要解密  2.解密出错--->返回原样的即可
        if (TextUtils.isEmpty(cipherText)) {
            // Null or empty input is returned as it is, with no decoding.
            return cipherText
        }
        try {
            // Base64.DEFAULT decoding accepts input with or without line breaks; malformed input
            // throws IllegalArgumentException, which is caught below.
            val byteData = Base64.decode(cipherText, Base64.DEFAULT)

            val decodeByte = doCipher(byteData, Cipher.DECRYPT_MODE)
            return String(decodeByte, Charsets.UTF_8)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        // Any failure returns the input unchanged, so the result alone does not show whether
        // decryption took place.
        return cipherText
    }

    /**
     * 加密
     */
    fun encrypt(plainText: String): String {
        try {
            // For example, the 5 bytes of "hello" are padded to one 16-byte block, which Base64
            // writes as 24 characters.
            val byteData = plainText.toByteArray(charset(CHARSET))
            val encodeByte: ByteArray = doCipher(byteData, Cipher.ENCRYPT_MODE)
            val base64 = Base64.encode(encodeByte, Base64.DEFAULT)
            var bufStr: String = String(base64, Charsets.UTF_8)
            // Base64.DEFAULT adds line breaks every 76 characters and at the end; removing them
            // gives a single line.
            bufStr = bufStr.replace("\n", "")
            return bufStr
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        // On failure the plaintext itself is returned, not encrypted.
        return plainText
    }

    private fun getSecretKeySpec(byteKey: ByteArray): SecretKeySpec =
        SecretKeySpec(byteKey, "AES")

    // 源文件不存在时不做处理，仍返回目标文件；路径无效或加解密出错时返回null
    fun decryptFile(sourceFilePath: String?, destFilePath: String?): File? {
        var destFile: File? = null
        var fis: FileInputStream? = null
        var fos: FileOutputStream? = null
        return try {
            val sourceFile = File(sourceFilePath)
            destFile = File(destFilePath)
            if (!sourceFile.exists() || !sourceFile.isFile) {
                return destFile
            }
            // A destination path with no parent directory gives a null parentFile; the
            // NullPointerException this causes is caught, and the method returns null.
            if (!destFile.parentFile.exists()) {
                destFile.parentFile.mkdirs()
            }
            destFile.createNewFile()
            fis = FileInputStream(sourceFile)
            try {
                fos = FileOutputStream(destFile)
                // CipherOutputStream decrypts as it writes and holds back the last block until
                // close.
                val cos = CipherOutputStream(fos, getCipher(Cipher.DECRYPT_MODE))
                val buf = ByteArray(1024)
                var lengthCount = 0
                while (fis.read(buf).also { lengthCount = it } >= 0) {
                    cos.write(buf, 0, lengthCount)
                }
                // Closing finishes the cipher, strips the padding and writes the last block; it
                // also closes fos.
                cos.close()
            } catch (e: Exception) {
                e.printStackTrace()
                // The finally block still runs after this early return.
                return null
            }
            destFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            if (fis != null) {
                try {
                    fis.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // 源文件不存在时不做处理，仍返回目标文件；路径无效或加解密出错时返回null
    fun encryptFile(sourceFilePath: String?, destFilePath: String?): File? {
        var destFile: File? = null
        var fis: FileInputStream? = null
        val cis: CipherInputStream?
        var fos: FileOutputStream? = null
        return try {
            val srcFile = File(sourceFilePath)
            destFile = File(destFilePath)
            if (!srcFile.exists() || !srcFile.isFile) {
                return destFile
            }
            if (!destFile.parentFile.exists()) {
                destFile.parentFile.mkdirs()
            }
            destFile.createNewFile()
            fis = FileInputStream(srcFile)
            try {
                fos = FileOutputStream(destFile)
                // CipherInputStream encrypts as it reads; a 1000-byte source gives 1008 bytes of
                // output once the padding is added.
                cis = CipherInputStream(fis, getCipher(Cipher.ENCRYPT_MODE))
                val buf = ByteArray(1024)
                var lengthCount = 0
                // A read may return fewer bytes than the buffer holds, or none while the cipher is
                // buffering data, so only lengthCount bytes are written.
                while (cis.read(buf).also { lengthCount = it } != -1) {
                    fos.write(buf, 0, lengthCount)
                    fos.flush()
                }
                // Closing cis also closes fis; the finally block closes both streams again and
                // ignores IOException.
                cis.close()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            destFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (fis != null) {
                try {
                    fis.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

}
