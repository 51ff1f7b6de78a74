package com.baidu.wenku.uniformcomponent.utils;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtils2Test {

    @Test
    public void aDownloadWithANonNumericIdGivesNoPath() {
        Context context = RuntimeEnvironment.getApplication();
        String authority = "com.android.providers.downloads.documents";
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = authority;
        downloads.providerInfo.packageName = "com.android.providers.downloads";
        downloads.providerInfo.name = "DownloadStorageProvider";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        // Newer downloads providers hand out ids such as "msf:18".
        Uri uri = DocumentsContract.buildDocumentUri(authority, "msf:18");

        assertNull(FileUtils2.getPathFromUri(context, uri));
    }
}
