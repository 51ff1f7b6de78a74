package com.baidu.wenku.uniformcomponent.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ApkVerifierTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private File appKeys;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Context app = context;
        appKeys = newKeyStore("app");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(appKeys)) {
            store.load(in, "secret".toCharArray());
        }
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(store.getCertificate("app").getEncoded())};
    }

    @Test
    public void archiveSignedWithTheAppCertificatePasses() throws Exception {
        File zip = signed(plainZip("ok.zip", "hi"), appKeys);

        assertTrue(new ApkVerifier(zip, context, "").verify(false));
    }

    @Test
    public void unzipRefusesArchivesNotSignedByTheApp() throws Exception {
        File tampered = tmp.newFile("tampered.zip");
        File signedOk = signed(plainZip("orig.zip", "hi"), appKeys);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(signedOk));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tampered))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write("a.txt".equals(e.getName()) ? "bye".getBytes(StandardCharsets.UTF_8) : in.readAllBytes());
            }
        }
        File otherSigner = signed(plainZip("other.zip", "hi"), newKeyStore("other"));
        File unsigned = plainZip("unsigned.zip", "hi");

        for (File zip : new File[]{tampered, otherSigner, unsigned}) {
            File dest = tmp.newFolder();
            assertFalse(zip.getName(), FileUtils2.unzipFile(zip, dest.getAbsolutePath()));
            assertEquals(zip.getName(), 0, dest.list().length);
            assertTrue(zip.exists());
        }
    }

    @Test
    public void unzipMakesTheFoldersOfNestedEntries() throws Exception {
        File zip = tmp.newFile("nested.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("pages/1/summary.json"));
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        signed(zip, appKeys);
        File dest = tmp.newFolder();

        assertTrue(FileUtils2.unzipFile(zip, dest.getAbsolutePath()));
        assertEquals("{}", new String(java.nio.file.Files.readAllBytes(new File(dest, "pages/1/summary.json").toPath()),
                StandardCharsets.UTF_8));
    }

    private File plainZip(String name, String text) throws Exception {
        File zip = tmp.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return zip;
    }

    private File newKeyStore(String alias) throws Exception {
        File store = new File(tmp.getRoot(), alias + ".p12");
        run(tool("keytool"), "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", "secret", "-keypass", "secret", "-alias", alias, "-keyalg", "EC",
                "-dname", "CN=" + alias, "-validity", "3650");
        return store;
    }

    private File signed(File zip, File store) throws Exception {
        String alias = store.getName().replace(".p12", "");
        run(tool("jarsigner"), "-keystore", store.getPath(), "-storepass", "secret", zip.getPath(), alias);
        return zip;
    }

    private static String tool(String name) {
        return new File(System.getProperty("java.home"), "bin/" + name).getPath();
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(output, 0, process.waitFor());
    }
}
