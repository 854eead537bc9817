/*
 * Encrypts and decrypts strings, files, streams and byte arrays with AES under one built-in key
 * string. Each operation goes through getCipher, which derives a 128-bit AES key from the key
 * string and initialises a Cipher. Below API 28 the key comes from a KeyGenerator seeded through
 * SHA1PRNG; from API 28 it comes from InsecureSHA1PRNGKeyDerivator. By default the cipher is CTR
 * without padding, with an all-zero IV. encrypt returns Base64 text that decrypt accepts. The file
 * helpers stream data in 1024-byte chunks, return null on any caught exception and close their
 * streams in finally blocks.
 */
package support.utils.commontools.crypto

import android.annotation.SuppressLint
import android.os.Build
import android.util.Base64
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.Provider
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import support.utils.commontools.file.utils.FileIOUtils

object AESUtils {

    /**
     * Default key string; getCipher(opmode), and so every helper here, derives its AES key from
     * these UTF-8 bytes.
     */
    private const val KEY = "YOUR_AES_KEY"
    /**
     * Charset for the key bytes and for plaintext in encrypt; decrypt rebuilds its text with
     * Kotlin's String(ByteArray), which also decodes UTF-8.
     */
    const val CHARSET = "utf-8"

    // 与API 28以下KeyGenerator.init(128, SHA1PRNG)生成的密钥同长, 两条路径得到同一密钥
    private const val KEY_SIZE = 16
    /**
     * Algorithm name looked up in CryptoProvider when keys are derived below API 28.
     */
    private const val SHA1_PRNG = "SHA1PRNG"



    /**
     * 解密
     */
    fun decrypt(cipherText: String): String {
        // Base64.DEFAULT decoding skips the newlines that encrypt's output carries, and CTR
        // without padding returns exactly as many bytes as were encrypted.
        val bytes =
            aesCrypt(KEY.toByteArray(charset(CHARSET)), Base64.decode(cipherText, Base64.DEFAULT), Cipher.DECRYPT_MODE)
        return String(bytes)
    }



    /**
     * 对称加密, 密钥由getCipher决定
     *
     * @param byteData   加解密数据byte
     * @param opmode     加解密模式
     * @return byte of result
     */
    private fun aesCrypt(byteKey: ByteArray, byteData: ByteArray, opmode: Int): ByteArray {
        // A new Cipher is built and its key derived on every call, with the key taken from KEY
        // through getCipher(opmode).
        return getCipher(opmode).doFinal(byteData)
    }

    /**
     * 提供HARMONY的SHA1PRNG实现, 供API 28以下生成密钥使用
     */
    class CryptoProvider : Provider("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)") {
        init {
            // Maps SHA1PRNG to an implementation class name, so that
            // SecureRandom.getInstance(SHA1_PRNG, CryptoProvider()) can load it.
            put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl")
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software")
        }
    }

    /**
     * 小于API 28时使用该方法: 以SHA1PRNG从密钥字节生成AES密钥
     *
     * @param byteKey 密钥字节
     */
    @SuppressLint("DeletedProvider")
    private fun fixSmallVersion(byteKey: ByteArray): SecretKeySpec {
        //获得keyGenerator
        val keyGenerator = KeyGenerator.getInstance("AES")
        //产生随机数
        val random = SecureRandom.getInstance(SHA1_PRNG, CryptoProvider())
        // Seeding before the first output makes SHA1PRNG output depend on the seed, so the same
        // key string gives the same key on every call.
        random.setSeed(byteKey)
        // 128 bits equals the 16 bytes of KEY_SIZE used on the API 28 path.
        keyGenerator.init(128, random)
        //用随机种子生成密钥
        val generateKey = keyGenerator.generateKey()
        //返回基本编码格式的密钥，如果此密钥不支持编码，则返回null
        val binaryKey = generateKey.encoded
        //转换为AES专用密钥
        return SecretKeySpec(binaryKey, "AES")
    }

    /**
     * API 28及以上使用该方法: 通过InsecureSHA1PRNGKeyDerivator派生密钥
     *
     * @param byteKey 密钥字节
     */
    private fun deriveKeyInsecurely(byteKey: ByteArray): SecretKeySpec {
        // Requests KEY_SIZE, 16 bytes, which gives an AES-128 key as on the older path.
        val derInsecureKey = InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(byteKey, KEY_SIZE)
        return SecretKeySpec(derInsecureKey, "AES")
    }

    /**
     * 自定义Cipher：固定使用CTR，使用NoPadding，使用默认秘钥
     *
     * @param opmode  加解密模式
     * @return Cipher
     */
    fun getCipher(opmode: Int): Cipher {
        // Used by all helpers in this object: CTR mode, no padding and the built-in KEY.
        return getCipher(opmode, AESType.CTR_NO_PADDING.transformation, KEY)
    }

    /**
     * 自定义Cipher：使用指定算法和秘钥，IV全为0（ECB不用IV）
     *
     * @param opmode  加解密模式
     * @param transformation 算法
     * @param key     秘钥
     * @return Cipher
     */
    fun getCipher(opmode: Int, transformation: String?, key: String): Cipher {
        val byteKey = key.toByteArray(charset(CHARSET))
        // Android P is API 28. The key is derived again on every call, so each new cipher repeats
        // this work.
        val secretKeySpec = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            deriveKeyInsecurely(byteKey)
        } else {
            fixSmallVersion(byteKey)
        }
        // An unsupported transformation makes getInstance throw NoSuchAlgorithmException, which
        // propagates to the caller.
        val cipher = Cipher.getInstance(transformation)
        // ECB takes no IV, so it gets null. Any other transformation gets blockSize zero bytes, 16
        // for AES. Under CTR that IV is the starting counter, so encryption and decryption line up
        // without an IV being stored or passed along.
        val algorithmParameterSpec: AlgorithmParameterSpec? = if (transformation == AESType.ECB_PKCS5Padding.transformation) null else IvParameterSpec(ByteArray(cipher.blockSize))
        cipher.init(opmode, secretKeySpec, algorithmParameterSpec)
        return cipher
    }

    /**
     * 加密文件
     *
     * @param sourceFilePath 源文件路径
     * @param destFilePath   加密文件路径
     */
    fun encryptFile(sourceFilePath: String?, destFilePath: String?): File? {
        // File(null) throws NullPointerException, which is caught below, so a null path returns
        // null.
        val sourceFile: File
        val destFile: File
        try {
            sourceFile = File(sourceFilePath)
            destFile = File(destFilePath)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        var inStream: FileInputStream? = null
        var outStream: FileOutputStream? = null
        try {
            // If the source is missing or is not a regular file, nothing is written and destFile
            // is still returned rather than null.
            if (sourceFile.exists() && sourceFile.isFile) {
                // A path without a parent gives a null parentFile; the resulting exception is
                // caught and null is returned.
                if (!destFile.parentFile.exists()) destFile.parentFile.mkdirs()
                destFile.createNewFile()
                inStream = FileInputStream(sourceFile)
                outStream = FileOutputStream(destFile)
                val cipher = getCipher(Cipher.ENCRYPT_MODE)
                // Encryption happens while reading: each read from cipherInputStream yields
                // ciphertext, which is written to the file unchanged.
                val cipherInputStream = CipherInputStream(inStream, cipher)
                val cache = ByteArray(1024)
                var bytes: Int
                while ((cipherInputStream.read(cache).also { bytes = it }) != -1) {
                    outStream.write(cache, 0, bytes)
                    outStream.flush()
                }
                cipherInputStream.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            try {
                outStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return destFile
    }

    /**
     * 加密文件
     *
     * @param sourceStream   源文件流
     * @param destFilePath   加密文件路径
     */
    fun encryptDownloadFile(sourceStream: InputStream?, destFilePath: String?): File? {
        var destFile: File? = null
        var outStream: FileOutputStream? = null
        try {
            // This method always closes the caller's sourceStream, in its finally block.
            destFile = File(destFilePath)
            if (!destFile.parentFile.exists()) destFile.parentFile.mkdirs()
            destFile.createNewFile()
            outStream = FileOutputStream(destFile)
            val cipher = getCipher(Cipher.ENCRYPT_MODE)
            // Two ciphers are chained: bytes from sourceStream pass first through
            // ApiAESUtils.getCipher(Cipher.DECRYPT_MODE) and then through this object's encrypt
            // cipher, so the file ends up encrypted under KEY.
            val cipherInputStream = CipherInputStream(sourceStream, ApiAESUtils.getCipher(Cipher.DECRYPT_MODE))
            val cipherInputStream2 = CipherInputStream(cipherInputStream, cipher)
            val cache = ByteArray(1024)
            var bytes: Int
            while ((cipherInputStream2.read(cache).also { bytes = it }) != -1) {
                outStream.write(cache, 0, bytes)
                outStream.flush()
            }
            // Closing the outer stream also closes the inner cipher stream and sourceStream.
            cipherInputStream2.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            try {
                outStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                sourceStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return destFile
    }

    /**
     * 解密文件
     *
     * @param sourceFilePath 加密文件路径
     * @param destFilePath   解密文件路径
     */
    fun decryptFile(sourceFilePath: String?, destFilePath: String?): File? {
        val sourceFile: File
        val destFile: File
        try {
            sourceFile = File(sourceFilePath)
            destFile = File(destFilePath)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        var inStream: FileInputStream? = null
        var outStream: FileOutputStream? = null
        try {
            // As in encryptFile, a missing source leaves the destination unwritten but still
            // returns destFile.
            if (sourceFile.exists() && sourceFile.isFile) {
                if (!destFile.parentFile.exists()) destFile.parentFile.mkdirs()
                destFile.createNewFile()
                inStream = FileInputStream(sourceFile)
                outStream = FileOutputStream(destFile)
                val cipher = getCipher(Cipher.DECRYPT_MODE)
                // Decryption happens while writing: ciphertext read from the file reaches
                // outStream as plaintext through cipherOutputStream.
                val cipherOutputStream = CipherOutputStream(outStream, cipher)
                val cache = ByteArray(1024)
                var bytes: Int
                // FileInputStream.read returns -1 only at end of file, so the loop stops there,
                // and a count of 0 writes nothing.
                while ((inStream.read(cache).also { bytes = it }) >= 0) {
                    cipherOutputStream.write(cache, 0, bytes)
                }
                // Closing runs the cipher's final step and closes outStream, so the output is
                // complete only after this line.
                cipherOutputStream.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            try {
                inStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                outStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return destFile
    }

    /**
     * 以multipart/form-data类型创建文件请求体
     */
    fun createDecryptFileByte(file: File): RequestBody {
        // The file's bytes go into the body unchanged; no cipher is applied here.
        return file.asRequestBody("multipart/form-data".toMediaType())
    }

    /**
     * 把一个byte数组加密后写到文件里
     *
     * @param file
     * @param bytes
     * @return 是否成功
     */
    fun writeFileFromBytes(file: File?, bytes: ByteArray?): Boolean {
        // A null bytes array returns false before any file is touched.
        if (bytes == null || !FileIOUtils.createOrExistsFile(file)) return false
        var os: BufferedOutputStream? = null
        return try {
            val cipher = getCipher(Cipher.ENCRYPT_MODE)
            // A BufferedOutputStream sits over a CipherOutputStream over the file, so the bytes
            // are encrypted with KEY on their way to disk.
            os = BufferedOutputStream(CipherOutputStream(FileOutputStream(file), cipher))
            os.write(bytes)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            try {
                // Closing flushes the buffer and finishes the cipher. An IOException here is only
                // printed, and true is still returned.
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 加密
     *
     * @param plainText
     */
    fun encrypt(plainText: String): String {
        // For example, "abc" is 3 UTF-8 bytes, and CTR without padding gives 3 ciphertext bytes,
        // which Base64 turns into 4 characters.
        val bytes = aesCrypt(
            KEY.toByteArray(charset(CHARSET)),
            plainText.toByteArray(charset(CHARSET)),
            Cipher.ENCRYPT_MODE
        )
        // DEFAULT flags wrap the output at 76 characters and end it with a newline; decrypt
        // accepts this because its decoder ignores whitespace.
        val base64 = Base64.encode(bytes, Base64.DEFAULT)
        return String(base64)
    }
}
