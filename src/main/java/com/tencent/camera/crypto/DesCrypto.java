/*
 * Decrypts byte arrays with DES, using a key given as Base64 text. Checked exceptions from key
 * creation, cipher lookup and decryption are rethrown unchecked through sneakyThrow. Callers
 * therefore receive the original exception type without any throws clause.
 */
package com.tencent.camera.crypto;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCrypto {
    private static Key createDesKey(byte[] keyBytes) {
        try {
            return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static byte[] decrypt(byte[] data, String key) {
        try {
            // Flag 0 is Base64.DEFAULT; DESKeySpec needs at least 8 decoded bytes and throws
            // otherwise.
            byte[] keyBytes = Base64.decode(key, 0);
            Key desKey = createDesKey(keyBytes);
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE. The bare "DES" transformation leaves the block mode
            // and padding to the provider's defaults.
            cipher.init(2, desKey);
            return cipher.doFinal(data);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
