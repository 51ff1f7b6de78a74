package com.baidu.wenku.uniformcomponent.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.io.File;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Checks a downloaded archive (plugin, zip) before it is unpacked: every entry must be signed
 * (jar signature, digests intact) by a certificate that the package named here is signed with;
 * an empty name means this app itself.
 */
public class ApkVerifier {
    private static final String TAG = "ApkVerifier";

    private final File mFile;
    private final Context mContext;
    private final String mPackageName;

    public ApkVerifier(File file, Context context, String packageName) {
        mFile = file;
        mContext = context;
        mPackageName = packageName;
    }

    /**
     * @param deleteOnFailure true deletes an archive that does not pass; false keeps it
     * @return true only when the archive passes
     */
    public boolean verify(boolean deleteOnFailure) {
        boolean passed = check();
        if (!passed && deleteOnFailure && mFile != null) {
            mFile.delete();
        }
        return passed;
    }

    private boolean check() {
        if (mFile == null || !mFile.isFile() || mContext == null) {
            return false;
        }
        Signature[] expected = getSignatures();
        if (expected == null || expected.length == 0) {
            LogUtils2.e(TAG, "no signature to compare with");
            return false;
        }
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(mFile, true);
            if (jarFile.getManifest() == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            boolean signedEntry = false;
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || isSignatureFile(entry.getName())) {
                    continue;
                }
                // The entry must be read to the end before its certificates are known; a digest
                // that does not match throws SecurityException here.
                InputStream in = jarFile.getInputStream(entry);
                try {
                    while (in.read(buffer) != -1) {
                        // read only to verify
                    }
                } finally {
                    in.close();
                }
                if (!signedBy(entry.getCertificates(), expected)) {
                    LogUtils2.e(TAG, "entry not signed by the expected certificate: " + entry.getName());
                    return false;
                }
                signedEntry = true;
            }
            return signedEntry;
        } catch (Exception e) {
            LogUtils2.e(TAG, "verify failed: " + e);
            return false;
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private Signature[] getSignatures() {
        String packageName = TextUtils.isEmpty(mPackageName) ? mContext.getPackageName() : mPackageName;
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return info == null ? null : info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static boolean signedBy(Certificate[] certificates, Signature[] expected) throws Exception {
        if (certificates == null) {
            return false;
        }
        for (Certificate certificate : certificates) {
            byte[] encoded = certificate.getEncoded();
            for (Signature signature : expected) {
                if (signature != null && Arrays.equals(encoded, signature.toByteArray())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isSignatureFile(String name) {
        if (!name.startsWith("META-INF/")) {
            return false;
        }
        String upper = name.toUpperCase();
        return upper.equals("META-INF/MANIFEST.MF") || upper.endsWith(".SF") || upper.endsWith(".RSA")
                || upper.endsWith(".DSA") || upper.endsWith(".EC") || upper.startsWith("META-INF/SIG-");
    }
}
