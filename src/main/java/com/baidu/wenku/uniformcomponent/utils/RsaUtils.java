/*
 * Encrypts a device identifier string with RSA under a public key embedded in the class. It stores
 * the URL-encoded Base64 ciphertext in the static encryptedImei, so later calls return it without
 * encrypting again. The static initializer lets ClassClinitInterceptorStorage install the $ic
 * hook, which each method consults first.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    public static Interceptable $ic;
    /**
     * Cache for encryptImei. Once it is non-empty, every call with a non-empty input other than
     * "0" returns it, even for a different imei.
     */
    public static String encryptedImei;
    public transient FieldHolder $fh;

    static {
        // Runs at class load. If the class-init interceptor is present it may supply the $ic hook
        // and, when flag bit 1 is set, it is notified again through invokePostClinit.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult invokeClinit = interceptable.invokeClinit(-1506729929, "Lcom/baidu/wenku/uniformcomponent/utils/RsaUtils;");
            if (invokeClinit != null) {
                Interceptable interceptor = invokeClinit.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((invokeClinit.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1506729929, "Lcom/baidu/wenku/uniformcomponent/utils/RsaUtils;");
                }
            }
        }
    }

    /**
     * Decodes the Base64 text with default flags, wraps the bytes as an X.509 SubjectPublicKeyInfo
     * spec and asks the RSA KeyFactory for the key. Key bytes that do not form a valid RSA public
     * key raise InvalidKeySpecException.
     */
    public static PublicKey parsePublicKey(String publicKeyString) throws NoSuchAlgorithmException, InvalidKeySpecException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65537, null, publicKeyString);
            if (invokeL != null) {
                return (PublicKey) invokeL.objValue;
            }
        }
        byte[] keyBytes = Base64.decode(publicKeyString, 0);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    public static String encryptImei(String imei) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65538, null, imei);
            if (invokeL != null) {
                return (String) invokeL.objValue;
            }
        }
        if (TextUtils.isEmpty(imei)) {
            return null;
        }
        // The literal "0" is returned unencrypted and is never cached.
        if ("0".equals(imei)) {
            LogUtils2.d("权限排查", "----------------1--权限排查 imei：" + imei);
            return imei;
        } else if (!TextUtils.isEmpty(encryptedImei)) {
            LogUtils2.d("权限排查", "--------------2--权限排查 imei：" + encryptedImei);
            return encryptedImei;
        } else {
            try {
                PublicKey publicKey = parsePublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA7hLrHngi+EfRx9FmfzmN775Lwcp+hjNzMkF8W88UiVBkgiaaoA5+8cBFj6C7/Q0k3Gi8vWJ0Z1KR+tf0Y+xP8hr98jIUcjNgCooNiCsGJsGtDX/69hRb8gzHnqsfzQ3DtL0MBH/EVpGayVEYIUDv/dQiJ6bLzk3fHF7n6qFQmYka0q02VELA4gqKD+fY8k0x80ilCC8ftEkGkLbM+l3c4xlnvD7rrO3gomV135JCR/ISIBQsFVNxshyz5FGBnQ7NABZaCVrAmaiNjUUxAdEoKV6T2JhY1wD7+aGYDX5e62aR34p5JQ9230tNsgLFyYn5wy7cB2u6CLQi/fMscwenmQIDAQAB");
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE. PKCS#1 v1.5 padding is randomized, so fresh
                // encryptions of the same imei differ, and the cache keeps later results
                // identical.
                cipher.init(1, publicKey);
                // getBytes uses the platform default charset.
                byte[] cipherData = cipher.doFinal(imei.getBytes());
                // Base64 flag 0 (DEFAULT) inserts newlines, which URLEncoder then turns into %0A
                // along with escaping +, / and =.
                String cipherImei = new String(Base64.encode(cipherData, 0));
                Log.e("RSA", "Base64.encode 加密后的数据:" + cipherImei);
                encryptedImei = URLEncoder.encode(cipherImei, "UTF-8");
                LogUtils2.d("权限排查", "-----------3--权限排查 imei：" + encryptedImei);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return encryptedImei;
        }
    }
}
