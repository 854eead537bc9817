/*
 * Holds the AES transformation strings used when building ciphers in AESUtils.
 */
package support.utils.commontools.crypto

enum class AESType(val transformation: String) {
    CTR_NO_PADDING("AES/CTR/NoPadding"),
    ECB_PKCS5Padding("AES/ECB/PKCS5Padding")
}
