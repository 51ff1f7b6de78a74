/*
 * Opens a local file in another app with a VIEW intent chosen by the file's name ending. openFile
 * tests the path against suffix lists from string-array resources in a fixed order, and the first
 * list that matches picks the builder method. Each builder wraps the file in a content URI from
 * the app's FileProvider on Android N and later, or in a plain file URI before that. PDF, Word,
 * Excel and unmatched files are handled only while the shared
 * ReaderMenuActions.isOpenSourceDocByOther flag is set, and that flag is cleared as soon as it is
 * read true. Any exception from building or starting an intent ends in a short toast.
 */
package com.baidu.wenku.lwreader.loader;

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
import com.baidu.wenku.lwreader.menu.action.ReaderMenuActions;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileOpener {
  public static Interceptable $ic;
  public transient FieldHolder $fh;

  public static void openFile(String str, Context context) {
    InterceptResult invokeLL;
    Interceptable interceptable = $ic;
    // An interceptor result ends the call before any of the checks below.
    if (interceptable != null && (invokeLL = interceptable.invokeLL(65545, (Object) null, str, context)) != null) {
      return;
    }
    // Null or empty paths, and paths to missing files, return silently without a toast.
    if (TextUtils.isEmpty(str)) {
      return;
    }
    File file = new File(str);
    if (!file.exists()) {
      return;
    }
    try {
      // Branch order decides the outcome. A name that matches several suffix lists takes the
      // earliest branch, and no later list is consulted.
      if (endsWithAny(str, context.getResources().getStringArray(R.array.fileEndingImage))) {
        // buildImageIntent already adds NEW_TASK, so no Activity check is needed here. The same
        // holds for the package, PDF, WPS and chooser intents.
        context.startActivity(buildImageIntent(file));
      } else if (endsWithAny(str, context.getResources().getStringArray(R.array.fileEndingWebText))) {
        Intent buildHtmlIntent = buildHtmlIntent(file);
        if (!(context instanceof Activity)) {
          // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
          // non-Activity context.
          buildHtmlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(buildHtmlIntent);
      } else if (endsWithAny(str, context.getResources().getStringArray(R.array.fileEndingPackage))) {
        context.startActivity(buildApkIntent(file));
      } else if (endsWithAny(str, context.getResources().getStringArray(R.array.fileEndingAudio))) {
        // The audio and video builders do not add NEW_TASK themselves, so it is added here for
        // non-Activity contexts, as for HTML.
        Intent buildAudioIntent = buildAudioIntent(file);
        if (!(context instanceof Activity)) {
          buildAudioIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(buildAudioIntent);
      } else if (endsWithAny(str, context.getResources().getStringArray(R.array.fileEndingVideo))) {
        Intent buildVideoIntent = buildVideoIntent(file);
        if (!(context instanceof Activity)) {
          buildVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(buildVideoIntent);
      } else if (endsWithAny(str, context.getResources().getStringArray(R.array.fileEndingText))) {
        // Text files go through the chooser builder, which offers only activities that can view
        // text/plain.
        context.startActivity(buildOtherAppIntent(context, file, "text/plain"));
      } else if (endsWithAny(str, context.getResources().getStringArray(R.array.fileEndingPdf))) {
        // The flag is reset before startActivity, so it is already cleared even if the start
        // throws and the toast is shown.
        if (ReaderMenuActions.isOpenSourceDocByOther) {
          ReaderMenuActions.isOpenSourceDocByOther = false;
          context.startActivity(buildPdfIntent(file));
        }
      } else if (endsWithAny(str, context.getResources().getStringArray(R.array.fileEndingWPS)))
        context.startActivity(buildWpsIntent(file));
      else {
        if (endsWithAny(str, context.getResources().getStringArray(R.array.fileEndingWord))) {
          if (ReaderMenuActions.isOpenSourceDocByOther) {
            ReaderMenuActions.isOpenSourceDocByOther = false;
            // A path ending in .doc gets the legacy Word type. Any other name in the Word list
            // gets the OpenXML type.
            if (str.endsWith(".doc")) {
              context.startActivity(buildOtherAppIntent(context, file, "application/msword"));
            } else {
              context.startActivity(buildOtherAppIntent(context, file, "application/vnd.openxmlformats-officedocument.wordprocessingml.document"));
            }
          }
        } else if (endsWithAny(str, context.getResources().getStringArray(R.array.fileEndingExcel))) {
          if (ReaderMenuActions.isOpenSourceDocByOther) {
            ReaderMenuActions.isOpenSourceDocByOther = false;
            context.startActivity(buildOtherAppIntent(context, file, "application/vnd.ms-excel"));
          }
        } else if (ReaderMenuActions.isOpenSourceDocByOther) {
          ReaderMenuActions.isOpenSourceDocByOther = false;
          WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "\u6682\u65e0\u53ef\u7528\u5e94\u7528\u7a0b\u5e8f");
        }
      }
    } catch (Exception e) {
      // Exceptions from building or starting an intent all land here, for example
      // ActivityNotFoundException when no app handles it. They show the same toast as an unmatched
      // file.
      WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "\u6682\u65e0\u53ef\u7528\u5e94\u7528\u7a0b\u5e8f");
    }
  }

  public static boolean endsWithAny(String str, String[] strArr) {
    InterceptResult invokeLL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeLL = interceptable.invokeLL(65544, (Object) null, str, strArr)) != null) {
      return invokeLL.booleanValue;
    }
    // Returns on the first suffix that matches. An empty array gives false. String.endsWith is
    // case-sensitive, so a suffix must match the path's exact spelling.
    for (String str2 : strArr) {
      if (str.endsWith(str2)) {
        return true;
      }
    }
    return false;
  }

  public static Intent buildHtmlIntent(File file) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(65536, (Object) null, file)) != null) {
      return (Intent) invokeL.objValue;
    }
    Uri parse = Uri.parse(file.toString());
    Uri build = parse.buildUpon().encodedAuthority("com.android.htmlfileprovider").scheme("content").encodedPath(file.toString()).build();
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setDataAndType(build, "text/html");
    return intent;
  }

  public static Intent buildImageIntent(File file) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(65537, (Object) null, file)) != null) {
      return (Intent) invokeL.objValue;
    }
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.addCategory("android.intent.category.DEFAULT");
    // NEW_TASK is set here so any caller context can start this intent without an extra check in
    // openFile.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // From Android N on, the URI comes from the FileProvider with authority
    // com.baidu.student.fileProvider, resolved against the application context. Older versions use
    // a file URI. getUriForFile throws IllegalArgumentException for a file outside the provider's
    // configured paths, which openFile turns into the toast.
    Uri fromFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file) : Uri.fromFile(file);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // The read and write grants
      // let the receiving app open the content URI.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
    intent.setDataAndType(fromFile, "image/*");
    return intent;
  }

  public static Intent buildPdfIntent(File file) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(65538, (Object) null, file)) != null) {
      return (Intent) invokeL.objValue;
    }
    // Built the same way as the image intent, with the application/pdf type.
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.addCategory("android.intent.category.DEFAULT");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Uri fromFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file) : Uri.fromFile(file);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
    intent.setDataAndType(fromFile, "application/pdf");
    return intent;
  }

  public static Intent buildAudioIntent(File file) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(65539, (Object) null, file)) != null) {
      return (Intent) invokeL.objValue;
    }
    Intent intent = new Intent("android.intent.action.VIEW");
    // Uses CLEAR_TOP instead of NEW_TASK and adds the oneshot and configchange extras with value
    // 0. openFile adds NEW_TASK when the context is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("oneshot", 0);
    intent.putExtra("configchange", 0);
    Uri fromFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file) : Uri.fromFile(file);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
    intent.setDataAndType(fromFile, "audio/*");
    return intent;
  }

  public static Intent buildVideoIntent(File file) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(65540, (Object) null, file)) != null) {
      return (Intent) invokeL.objValue;
    }
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("oneshot", 0);
    intent.putExtra("configchange", 0);
    Uri fromFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file) : Uri.fromFile(file);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
    intent.setDataAndType(fromFile, "video/*");
    return intent;
  }

  public static Intent buildWpsIntent(File file) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(65541, (Object) null, file)) != null) {
      return (Intent) invokeL.objValue;
    }
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.addCategory("android.intent.category.DEFAULT");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Uri fromFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file) : Uri.fromFile(file);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
    // Files from the WPS list are offered under the application/vnd.ms-works type.
    intent.setDataAndType(fromFile, "application/vnd.ms-works");
    return intent;
  }

  public static Intent buildApkIntent(File file) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(65542, (Object) null, file)) != null) {
      return (Intent) invokeL.objValue;
    }
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction("android.intent.action.VIEW");
    Uri fromFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file) : Uri.fromFile(file);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
    // The package-archive type targets installer activities. The same FileProvider URI and grants
    // apply as in the other builders.
    intent.setDataAndType(fromFile, "application/vnd.android.package-archive");
    return intent;
  }

  public static Intent buildOtherAppIntent(Context context, File file, String str) {
    InterceptResult invokeLLL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeLLL = interceptable.invokeLLL(65543, (Object) null, context, file, str)) != null) {
      return (Intent) invokeLLL.objValue;
    }
    // Builds a chooser that offers only the activities able to view the given MIME type.
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.addCategory("android.intent.category.DEFAULT");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // This probe intent has a type but no data. It is used for the query and is also returned
    // unchanged when no activity matches.
    intent.setType(str);
    // MATCH_DEFAULT_ONLY pairs with the DEFAULT category added
    // above.
    List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if (queryIntentActivities != null && !queryIntentActivities.isEmpty()) {
      ArrayList arrayList = new ArrayList();
      // Creates one explicit intent per matching activity. Each carries the file URI and type and
      // is pinned to that activity's package and class name, so the chooser lists exactly these
      // apps.
      for (ResolveInfo resolveInfo : queryIntentActivities) {
        Intent intent2 = new Intent("android.intent.action.VIEW");
        intent2.addCategory("android.intent.category.DEFAULT");
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fromFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(), "com.baidu.student.fileProvider", file) : Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent2.setDataAndType(fromFile, str);
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        intent2.setClassName(activityInfo.packageName, activityInfo.name);
        arrayList.add(intent2);
      }
      // The first explicit intent becomes the chooser's target, and the rest go into
      // EXTRA_INITIAL_INTENTS. For example, with three matching apps, one is the target and two
      // are extra entries. With one app, the extra array is empty.
      Intent intent3 = (Intent) arrayList.remove(0);
      Intent createChooser = Intent.createChooser(intent3, context.getString(R.string.bdreader_open_by_other_app));
      // If createChooser returns null, the type-only probe intent is returned instead.
      return createChooser != null ? createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList.toArray(new Parcelable[0])) : intent;
    }
    return intent;
  }
}
