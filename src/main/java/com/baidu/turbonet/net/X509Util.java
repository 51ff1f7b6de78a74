/*
 * Builds and keeps the certificate trust state used with native code: an X.509 certificate
 * factory, a trust manager over the platform's default trusted roots, a second trust manager over
 * an in-memory key store loaded empty, and a handle on the Android CA store when the platform
 * offers one. initialize() fills each static field only while it is still unset, so repeat calls
 * do no further work. A broadcast receiver registered there reacts to trust storage changes by
 * calling reloadDefaultTrustManager, which clears the default trust manager and root key set under
 * sLock, rebuilds them through initialize() and then tells native code.
 */
package com.baidu.turbonet.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.baidu.turbonet.base.ContextUtils;
import com.baidu.turbonet.base.annotations.JNINamespace;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

@JNINamespace
public class X509Util {
    public static CertificateFactory certFactory;
    public static File cacertsFile;
    public static KeyStore keyStore;
    /**
     * Set true after the first probe whether or not the store was found, so the probe and
     * histogram run only once.
     */
    public static boolean androidStoreChecked = false;
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static final Object sLock = new Object();
    /**
     * When true, initialize skips both the histogram call and the receiver registration.
     */
    public static boolean keyChainListenerDisabled = false;
    /**
     * Starts null; initialize creates an empty set, and a reload nulls it so a fresh set replaces
     * it.
     */
    public static Set<Pair<X500Principal, PublicKey>> rootCertKeys = null;

    public static TrustManagerAdapter defaultTrustManager = null;
    public static TrustManagerAdapter trustManager = null;
    public static KeyStore androidCaStore = null;

    /**
     * Has no methods; it only lets both wrapper kinds sit in the same field type.
     */
    private interface TrustManagerAdapter {
    }

    public static native void nativeNotifyKeyChainChanged();

    public static native void nativeRecordCertVerifyCapabilitiesHistogram(boolean hasAndroidCaStore);

    public static TrustStorageListener storageListener;

    /**
     * Used from API 17 (JELLY_BEAN_MR1) onward, wrapping the manager in
     * X509TrustManagerExtensions.
     */
    private static final class ExtensionsTrustManager implements TrustManagerAdapter {
        public X509TrustManagerExtensions trustManagerExtensions;

        public ExtensionsTrustManager(X509TrustManager trustManager) {
            this.trustManagerExtensions = new X509TrustManagerExtensions(trustManager);
        }
    }

    /**
     * Keeps the plain manager for releases older than API 17.
     */
    private static final class LegacyTrustManager implements TrustManagerAdapter {
        public X509TrustManager trustManager;

        public LegacyTrustManager(X509TrustManager trustManager) {
            this.trustManager = trustManager;
        }
    }

    private static final class TrustStorageListener extends BroadcastReceiver {
        private TrustStorageListener() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // Every checked exception from the reload is logged and not rethrown, so the receiver
            // always returns normally.
            if (intent.getAction().equals("android.security.STORAGE_CHANGED")) {
                try {
                    X509Util.reloadDefaultTrustManager();
                } catch (CertificateException e) {
                    Log.e("X509Util", "Unable to reload the default TrustManager", e);
                } catch (KeyStoreException e) {
                    Log.e("X509Util", "Unable to reload the default TrustManager", e);
                } catch (NoSuchAlgorithmException e) {
                    Log.e("X509Util", "Unable to reload the default TrustManager", e);
                }
            }
        }
    }

    public X509Util() {
    }

    public static void initialize() throws CertificateException, KeyStoreException, NoSuchAlgorithmException {
        if (certFactory == null) {
            certFactory = CertificateFactory.getInstance("X.509");
        }
        if (defaultTrustManager == null) {
            defaultTrustManager = createTrustManager(null);
        }
        if (!androidStoreChecked) {
            try {
                // If the platform lacks this store type, getInstance throws KeyStoreException,
                // leaving androidCaStore null and cacertsFile unset; an IOException from load is
                // ignored and the store is kept.
                androidCaStore = KeyStore.getInstance("AndroidCAStore");
                try {
                    androidCaStore.load(null);
                } catch (IOException e) {
                }
                cacertsFile = new File(System.getenv("ANDROID_ROOT") + "/etc/security/cacerts");
            } catch (KeyStoreException e) {
            }
            if (!keyChainListenerDisabled) {
                // Reports only whether the Android CA store was obtained.
                nativeRecordCertVerifyCapabilitiesHistogram(androidCaStore != null);
            }
            androidStoreChecked = true;
        }
        if (rootCertKeys == null) {
            rootCertKeys = new HashSet();
        }
        if (keyStore == null) {
            // Loading with null gives an empty store, so the trust manager built from it below
            // starts with no entries.
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                keyStore.load(null);
            } catch (IOException e) {
            }
        }
        if (trustManager == null) {
            trustManager = createTrustManager(keyStore);
        }
        // Registers once, guarded by the null check, on the application context so the receiver is
        // not tied to one component.
        if (!keyChainListenerDisabled && storageListener == null) {
            storageListener = new TrustStorageListener();
            ContextUtils.getApplicationContext().registerReceiver(storageListener, new IntentFilter("android.security.STORAGE_CHANGED"));
        }
    }

    /**
     * A null store makes the factory use the platform's default trusted roots. The loop returns
     * the first X509TrustManager that wraps without an IllegalArgumentException, logs and skips
     * one that fails, and returns null when none succeeds.
     */
    public static TrustManagerAdapter createTrustManager(KeyStore store) throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory instance;
        instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        instance.init(store);
        TrustManager[] trustManagers = instance.getTrustManagers();
        for (TrustManager manager : trustManagers) {
            if (manager instanceof X509TrustManager) {
                try {
                    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? new ExtensionsTrustManager((X509TrustManager) manager) : new LegacyTrustManager((X509TrustManager) manager);
                } catch (IllegalArgumentException e) {
                    Log.e("X509Util", "Error creating trust manager (" + manager.getClass().getName() + "): " + e);
                }
            }
        }
        Log.e("X509Util", "Could not find suitable trust manager");
        return null;
    }

    public static void reloadDefaultTrustManager() throws KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // Only defaultTrustManager and rootCertKeys are cleared, so initialize rebuilds just those
        // two and keeps certFactory, keyStore, trustManager and the CA store as they are; holding
        // sLock stops two reloads from interleaving.
        synchronized (sLock) {
            defaultTrustManager = null;
            rootCertKeys = null;
            initialize();
        }
        // Reached only when initialize did not throw, after the lock is released.
        nativeNotifyKeyChainChanged();
    }
}
