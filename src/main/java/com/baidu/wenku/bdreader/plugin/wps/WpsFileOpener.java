/*
 * Opens a local file either in another app or in the built-in reader, choosing by the file's
 * suffix. openFile checks the path against suffix lists from resources in a fixed order: image,
 * web text, package, audio, video, text, PDF, WPS, Word, Excel and PPT; the first list that
 * matches decides. For PDF, Word, Excel, PPT and unmatched suffixes, the static
 * BDReaderMenuManager.isOpenSourceDocByOther flag picks an external app and is cleared when used;
 * otherwise the reader menu manager switches the reading mode or plays the PPT. The intent
 * builders wrap the file in a FileProvider content URI on Android 7 and above, and in a file URI
 * below that.
 */
package com.baidu.wenku.bdreader.plugin.wps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WpsFileOpener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * path must name an existing file; a null or empty path, or a missing file, returns without
     * any feedback. Any exception thrown while building or starting an intent, such as
     * ActivityNotFoundException when no app handles it, is caught and shown as a short toast.
     */
    public static void openFile(String path, Context currentActivity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65547, null, path, currentActivity) == null) {
            // This book's mOnlyFlow, together with ReaderController2.isAnimating, decides in the
            // built-in reader branches whether the reader changes mode or only records setFrom(4).
            WenkuBook currentBook = WenkuBookQueue.getInstance().getCurrentBook();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (!file.exists()) {
                    return;
                }
                try {
                    // Pick the handler by file extension
                    if (endsWithAny(path, currentActivity.getResources().getStringArray(R.array.fileEndingImage))) {
                        // Image files ignore isOpenSourceDocByOther and always go to an external
                        // viewer; createImageIntent already sets FLAG_ACTIVITY_NEW_TASK.
                        currentActivity.startActivity(createImageIntent(file));
                    } else if (endsWithAny(path, currentActivity.getResources().getStringArray(R.array.fileEndingWebText))) {
                        Intent intent = createHtmlIntent(file);
                        // Starting an activity from a Context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK. createHtmlIntent does not add it, so it is added
                        // here only for such contexts.
                        if (!(currentActivity instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        currentActivity.startActivity(intent);
                    } else if (endsWithAny(path, currentActivity.getResources().getStringArray(R.array.fileEndingPackage))) {
                        // Package files always open with the package-archive intent, whatever the
                        // state of isOpenSourceDocByOther.
                        currentActivity.startActivity(createApkIntent(file));
                    } else if (endsWithAny(path, currentActivity.getResources().getStringArray(R.array.fileEndingAudio))) {
                        Intent intent = createAudioIntent(file);
                        // Same rule as the HTML branch: the audio and video builders add
                        // FLAG_ACTIVITY_CLEAR_TOP but not FLAG_ACTIVITY_NEW_TASK.
                        if (!(currentActivity instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        currentActivity.startActivity(intent);
                    } else if (endsWithAny(path, currentActivity.getResources().getStringArray(R.array.fileEndingVideo))) {
                        Intent intent = createVideoIntent(file);
                        if (!(currentActivity instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        currentActivity.startActivity(intent);
                    } else if (endsWithAny(path, currentActivity.getResources().getStringArray(R.array.fileEndingText))) {
                        // Plain text goes through the app chooser built for text/plain.
                        currentActivity.startActivity(createChooserIntent(currentActivity, file, "text/plain"));
                    } else if (endsWithAny(path, currentActivity.getResources().getStringArray(R.array.fileEndingPdf))) {
                        // The flag is read and cleared in one step, so it applies to a single
                        // open. The next call takes the built-in path unless the flag is set
                        // again.
                        if (BDReaderMenuManager.isOpenSourceDocByOther) {
                            BDReaderMenuManager.isOpenSourceDocByOther = false;
                            currentActivity.startActivity(createPdfIntent(file));
                        } else {
                            // Open the source document in the built-in reader
                            if (!ReaderController2.isAnimating && !currentBook.mOnlyFlow) {
                                // The reader changes mode only when no page animation is running
                                // and the current book is not flow-only; otherwise only setFrom(4)
                                // is recorded. onOpenFinished runs in both cases.
                                BDReaderMenuManager.isOpenSourceDocBySelf = true;
                                BDReaderMenuManager.getInstance().toChangeReadModeForOpenSourceDoc(0, currentActivity);
                            } else {
                                BDReaderMenuManager.getInstance().setFrom(4);
                            }
                            onOpenFinished();
                        }
                    } else if (endsWithAny(path, currentActivity.getResources().getStringArray(R.array.fileEndingWPS))) {
                        // WPS files always open externally with the application/vnd.ms-works type.
                        currentActivity.startActivity(createWpsIntent(file));
                    } else if (endsWithAny(path, currentActivity.getResources().getStringArray(R.array.fileEndingWord))) {
                        if (BDReaderMenuManager.isOpenSourceDocByOther) {
                            BDReaderMenuManager.isOpenSourceDocByOther = false;
                            // The suffix test is case-sensitive. For example, "report.doc" gets
                            // application/msword, while "report.docx" and any other matched Word
                            // suffix get the OOXML word-processing type.
                            currentActivity.startActivity(path.endsWith(".doc") ? createChooserIntent(currentActivity, file, "application/msword")
                                    : createChooserIntent(currentActivity, file,
                                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document"));
                        } else {
                            if (!ReaderController2.isAnimating && !currentBook.mOnlyFlow) {
                                BDReaderMenuManager.isOpenSourceDocBySelf = true;
                                BDReaderMenuManager.getInstance().toChangeReadModeForOpenSourceDoc(0, currentActivity);
                            } else {
                                BDReaderMenuManager.getInstance().setFrom(4);
                            }
                            onOpenFinished();
                        }
                    } else if (endsWithAny(path, currentActivity.getResources().getStringArray(R.array.fileEndingExcel))) {
                        if (BDReaderMenuManager.isOpenSourceDocByOther) {
                            BDReaderMenuManager.isOpenSourceDocByOther = false;
                            // Every Excel suffix, old or new format, is offered under
                            // application/vnd.ms-excel.
                            currentActivity.startActivity(createChooserIntent(currentActivity, file, "application/vnd.ms-excel"));
                        } else {
                            if (!ReaderController2.isAnimating && !currentBook.mOnlyFlow) {
                                BDReaderMenuManager.isOpenSourceDocBySelf = true;
                                BDReaderMenuManager.getInstance().toChangeReadModeForOpenSourceDoc(0, currentActivity);
                            } else {
                                BDReaderMenuManager.getInstance().setFrom(4);
                            }
                            onOpenFinished();
                        }
                    } else if (endsWithAny(path, currentActivity.getResources().getStringArray(R.array.fileEndingPPT))) {
                        if (BDReaderMenuManager.isOpenSourceDocByOther) {
                            BDReaderMenuManager.isOpenSourceDocByOther = false;
                            currentActivity.startActivity(createPptIntent(file));
                        } else {
                            // PPT files never go through the mode change; without the external
                            // flag, the menu manager plays the document instead.
                            BDReaderMenuManager.getInstance().goPlayPptForOpenSourceDoc();
                            onOpenFinished();
                        }
                    } else if (BDReaderMenuManager.isOpenSourceDocByOther) {
                        BDReaderMenuManager.isOpenSourceDocByOther = false;
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                                "\u6682\u65e0\u53ef\u7528\u5e94\u7528\u7a0b\u5e8f");
                    } else {
                        // Without the flag, an unmatched file is handed to the built-in reader
                        // under the same rules as PDF, Word and Excel.
                        if (!ReaderController2.isAnimating && !currentBook.mOnlyFlow) {
                            BDReaderMenuManager.isOpenSourceDocBySelf = true;
                            BDReaderMenuManager.getInstance().toChangeReadModeForOpenSourceDoc(0, currentActivity);
                        } else {
                            BDReaderMenuManager.getInstance().setFrom(4);
                        }
                        onOpenFinished();
                    }
                } catch (Exception e) {
                    // Shows the same fixed toast as an unmatched suffix with the external flag, so
                    // the user sees one message for every failure here.
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                            "\u6682\u65e0\u53ef\u7528\u5e94\u7528\u7a0b\u5e8f");
                }
            }
        }
    }

    /**
     * Returns true at the first suffix that fileName ends with, using case-sensitive
     * String.endsWith; an empty array gives false. For example, "notes.pdf" against {".txt",
     * ".pdf"} is true at the second entry, while "NOTES.PDF" is false.
     */
    public static boolean endsWithAny(String fileName, String[] suffixes) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65546, null, fileName, suffixes);
            if (invokeLL != null) {
                return invokeLL.booleanValue;
            }
        }
        for (String suffix : suffixes) {
            if (fileName.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static Intent createHtmlIntent(File file) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65536, null, file);
            if (invokeL != null) {
                return (Intent) invokeL.objValue;
            }
        }
        Uri data = Uri.parse(file.toString()).buildUpon().encodedAuthority("com.android.htmlfileprovider").scheme("content").encodedPath(file.toString()).build();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(data, "text/html");
        return intent;
    }

    public static Intent createImageIntent(File file) {
        Uri imageUri;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65537, null, file);
            if (invokeL != null) {
                return (Intent) invokeL.objValue;
            }
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths, and openFile turns that into its toast.
            imageUri = FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file);
        }
        intent.setDataAndType(imageUri, "image/*");
        return intent;
    }

    /**
     * Uses the same URI choice as createImageIntent, typed application/pdf, and is called only
     * when a PDF is sent to another app.
     */
    public static Intent createPdfIntent(File file) {
        Uri pdfUri;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65538, null, file);
            if (invokeL != null) {
                return (Intent) invokeL.objValue;
            }
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfUri = FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            pdfUri = Uri.fromFile(file);
        }
        intent.setDataAndType(pdfUri, "application/pdf");
        return intent;
    }

    public static Intent createAudioIntent(File file) {
        Uri uri;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65539, null, file);
            if (invokeL != null) {
                return (Intent) invokeL.objValue;
            }
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        // Audio and video intents use FLAG_ACTIVITY_CLEAR_TOP rather than FLAG_ACTIVITY_NEW_TASK,
        // so openFile adds the latter itself for contexts that are not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Both extras are passed as the integer 0 under the keys oneshot and configchange, for
        // whichever app receives the intent.
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "audio/*");
        return intent;
    }

    public static Intent createVideoIntent(File file) {
        Uri uri;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65540, null, file);
            if (invokeL != null) {
                return (Intent) invokeL.objValue;
            }
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "video/*");
        return intent;
    }

    /**
     * Typed application/vnd.ms-works, with the same content-or-file URI choice as the other
     * builders.
     */
    public static Intent createWpsIntent(File file) {
        Uri wpsUri;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65541, null, file);
            if (invokeL != null) {
                return (Intent) invokeL.objValue;
            }
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wpsUri = FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            wpsUri = Uri.fromFile(file);
        }
        intent.setDataAndType(wpsUri, "application/vnd.ms-works");
        return intent;
    }

    /**
     * Typed application/vnd.ms-powerpoint; openFile uses it only when isOpenSourceDocByOther was
     * set.
     */
    public static Intent createPptIntent(File file) {
        Uri pptUri;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65542, null, file);
            if (invokeL != null) {
                return (Intent) invokeL.objValue;
            }
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pptUri = FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            pptUri = Uri.fromFile(file);
        }
        intent.setDataAndType(pptUri, "application/vnd.ms-powerpoint");
        return intent;
    }

    public static Intent createApkIntent(File file) {
        Uri apkUri;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65543, null, file);
            if (invokeL != null) {
                return (Intent) invokeL.objValue;
            }
        }
        // The action is set after construction rather than in the constructor, with the same
        // effect, and the intent is typed as an Android package archive.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(file);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Returns a chooser listing each activity that can view mimeType, or the typed base intent
     * when none is found.
     */
    public static Intent createChooserIntent(Context context, File file, String mimeType) {
        Uri adaptUri;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLLL = interceptable.invokeLLL(65545, null, context, file, mimeType);
            if (invokeLLL != null) {
                return (Intent) invokeLLL.objValue;
            }
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A type with no data URI is enough for the query below, which matches on action, category
        // and type.
        intent.setType(mimeType);
        // MATCH_DEFAULT_ONLY matches the DEFAULT category added above.
        List<ResolveInfo> otherList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // queryIntentActivities finds apps by type only. Each match then gets its own explicit
        // intent carrying the URI and grants, because the chooser launches these intents directly.
        if (otherList != null && !otherList.isEmpty()) {
            // One explicit intent per app that can handle the mime type
            List<Intent> intentList = new ArrayList<>();
            for (ResolveInfo resolveInfo : otherList) {
                Intent other = new Intent("android.intent.action.VIEW");
                other.addCategory("android.intent.category.DEFAULT");
                other.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    adaptUri = FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file);
                    other.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    other.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    adaptUri = Uri.fromFile(file);
                }
                other.setDataAndType(adaptUri, mimeType);
                ActivityInfo activity = resolveInfo.activityInfo;
                // Setting the class name makes the intent explicit, so it opens exactly the
                // resolved activity.
                other.setClassName(activity.packageName, activity.name);
                intentList.add(other);
            }
            // The first explicit intent becomes the chooser's target and is removed from the list,
            // and the rest go into EXTRA_INITIAL_INTENTS. With three matching apps, the target is
            // the first and the extra holds the other two, so all three are offered.
            Intent chooser = Intent.createChooser((Intent) intentList.remove(0), context.getString(R.string.bdreader_open_by_other_app));
            if (chooser != null) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) intentList.toArray(new Parcelable[0]));
                return chooser;
            }
        }
        // With no matching app, this typed intent without a data URI is returned. Starting it then
        // throws ActivityNotFoundException, which openFile reports with its toast.
        return intent;
    }

    /**
     * Has no body of its own: it only forwards to the $ic hook when one is set. openFile calls it
     * after each built-in reader branch.
     */
    public static void onOpenFinished() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(65544, null);
        }
    }
}
