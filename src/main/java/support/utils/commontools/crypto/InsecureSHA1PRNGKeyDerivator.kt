/*
 * Fills the key 20 bytes at a time from SHA-1 compressions of one running state h. The seed's
 * whole 64-byte blocks are compressed once. Each round then compresses a final frame built from
 * the remaining seed bytes, the counter, the 0x80 marker and the bit length, and appends the five
 * state words.
 */
package support.utils.commontools.crypto

import java.nio.ByteBuffer

/**
 * 复现API 28以前"Crypto"提供者的SHA1PRNG: 只以seed播种时, 它给出的前keySizeInBytes个字节
 * (KeyGenerator以它生成的AES密钥即这些字节)。
 * 每20个字节是一次SHA-1: seed之后接8字节计数器(0起), 每次的状态接着上一次; 计数器、结束标志0x80
 * 和位长所在的位置照旧提供者的排法 (已与它对照过64字节以内的seed)。
 */
object InsecureSHA1PRNGKeyDerivator {

    fun deriveInsecureKey(seed: ByteArray, keySizeInBytes: Int): ByteArray {
        val h = intArrayOf(0x67452301, -0x10325477, -0x67452302, 0x10325476, -0x3c2d1e10)
        val full = seed.size / 64 * 64
        for (start in 0 until full step 64) compress(h, seed.copyOfRange(start, start + 64))
        val rest = seed.size - full
        // 计数器不紧接seed: 中间空出的字节为0
        val at = if (rest == 0) 0 else (rest + 7) / 4 * 4 + rest % 4
        // The 64 extra bits count the 8 counter bytes; a 70-byte seed gives 624.
        val bits = seed.size * 8L + 64
        val key = ByteBuffer.allocate(keySizeInBytes + 20)
        var counter = 0L
        // A 16-byte key takes one round and a 32-byte key takes two; the 20 spare bytes hold the
        // last round's overflow until copyOf trims it.
        while (key.position() < keySizeInBytes) {
            // 最后一帧与放不下时的附加帧
            val frames = ByteBuffer.allocate(128).put(seed, full, rest)
            if (rest <= 44) frames.putLong(56, bits)
            if (at + 8 <= 72) frames.putLong(at, counter)
            if (at + 8 < 72) frames.put(at + 8, 0x80.toByte())
            compress(h, frames.array().copyOfRange(0, 64))
            if (rest >= 49) compress(h, frames.putLong(120, bits).array().copyOfRange(64, 128))
            h.forEach { key.putInt(it) }
            counter++
        }
        return key.array().copyOf(keySizeInBytes)
    }

    // SHA-1的一次压缩: 以64字节的帧更新状态h
    private fun compress(h: IntArray, frame: ByteArray) {
        val w = IntArray(80)
        ByteBuffer.wrap(frame).asIntBuffer().get(w, 0, 16)
        for (t in 16 until 80) w[t] = Integer.rotateLeft(w[t - 3] xor w[t - 8] xor w[t - 14] xor w[t - 16], 1)
        var (a, b, c) = Triple(h[0], h[1], h[2])
        var (d, e) = Pair(h[3], h[4])
        for (t in 0 until 80) {
            val f = when {
                t < 20 -> (b and c or (b.inv() and d)) + 0x5A827999
                t < 40 -> (b xor c xor d) + 0x6ED9EBA1
                t < 60 -> (b and c or (b and d) or (c and d)) - 0x70E44324
                else -> (b xor c xor d) - 0x359D3E2A
            }
            val temp = Integer.rotateLeft(a, 5) + f + e + w[t]
            e = d; d = c; c = Integer.rotateLeft(b, 30); b = a; a = temp
        }
        h[0] += a; h[1] += b; h[2] += c; h[3] += d; h[4] += e
    }
}
