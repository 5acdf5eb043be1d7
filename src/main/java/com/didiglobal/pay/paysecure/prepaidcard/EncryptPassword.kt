package com.didiglobal.pay.paysecure.prepaidcard

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * A PIN as it is sent: encrypted (AES) with a new one-time key each time; encryptKey is that key,
 * which the server decrypts it with. Both Base64.
 */
class EncryptPassword {
    var encryptedPwdString: String = ""
        private set
    var encryptKey: String = ""
        private set

    fun prepareEncrypt(pwd: String) {
        val key = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
        encryptedPwdString = Base64.encodeToString(cipher.doFinal(pwd.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        encryptKey = Base64.encodeToString(key, Base64.NO_WRAP)
    }
}
