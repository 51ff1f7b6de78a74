/*
 * Supplies the reader's resource callbacks. It resolves image sources to a local file, a path
 * passed through unchanged, or a signed chapter-view URL. It shows a loading drawable around image
 * loads and turns image and gallery taps into ImageElement events on the controller. It sends code
 * buttons to a preview screen and link buttons to the app router. Every callback first offers the
 * call to the static $ic interceptor, and its own body runs only when there is no interceptor or
 * the interceptor returns null; book and loader state are read through ReaderController's
 * accessors.
 */
package com.baidu.bdreader.controller;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.bdlayout.file.StringUtils2;
import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.bdreader.ui.listener.IResourceListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.util.HashUtils;
import com.baidu.wenku.bdreader.element.ImageElement;
import com.baidu.wenku.bdreader.ui.widget.codebutton.CodePreviewActivity;
import com.baidu.wenku.bdreader.ui.widget.codebutton.PreviewBitmapCache;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.util.Map;

import com.baidu.wenku.readermodule.R;

public class ReaderController$1 implements IResourceListener {
    /**
     * Static, so one interceptor covers every instance; while it is null every method runs its own
     * body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController controller;

    public ReaderController$1(ReaderController readerController) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over construction
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initContext.initArgs = initArgs;
            initArgs[0] = readerController;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Reached only when no interceptor took over construction; on the takeover path controller
        // stays null.
        this.controller = readerController;
    }

    @Override // com.baidu.bdreader.ui.listener.IResourceListener
    public String onParseSmallPic(String str, int i) {
        InterceptResult invokeLI;
        File file;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(1048585, this, str, i)) != null) {
            return (String) invokeLI.objValue;
        }
        // With no book entity or an empty source, the source is returned unchanged, so the later
        // steps can rely on both being present.
        if (ReaderController.bookEntityOf(this.controller) == null || TextUtils.isEmpty(str)) {
            return str;
        }
        // Local lookup: with a book path "/x" and source "a.png" the candidate is "/x/a.png", and
        // if it exists the result is "file:/" followed by that path.
        if (!TextUtils.isEmpty(ReaderController.bookEntityOf(this.controller).pmBookPath)) {
            File file3 = new File(ReaderController.bookEntityOf(this.controller).pmBookPath + "/" + str);
            if (file3.exists()) {
                return "file:/" + ReaderController.bookEntityOf(this.controller).pmBookPath + "/" + str;
            }
            // The missing local file is kept as the download target for the remote URL built
            // below.
            file = file3;
        } else {
            file = null;
        }
        if (str.contains("storage")) {
            return str;
        }
        if (str.startsWith("http://")) {
            return str;
        }
        // The request asks for one item (rn 1) on page i, and the source is sent as src.
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("type", "1");
        commonParamsMap.put("doc_id", ReaderController.bookEntityOf(this.controller).pmBookId);
        commonParamsMap.put("pn", i + "");
        commonParamsMap.put("rn", "1");
        commonParamsMap.put("src", str);
        // For page 3, the hashed text is the strrev form of the book id, then "_3_1_", then a
        // fixed suffix, run through md5; the "1" matches rn.
        commonParamsMap.put("sign", HashUtils.md5(StringUtils2.strrev(ReaderController.bookEntityOf(this.controller).pmBookId) + "_" + i + "_1_SIGN_SALT_PLACEHOLDER"));
        // The query string built from the map is appended to the chapter-view URL, and "&bos=1"
        // goes last.
        String url = ApiUrls.Urls.chapterViewUrl + ApkFileUtils.mapToQuery(commonParamsMap) + "&bos=1";
        // A download into the local file starts only when a book path gave a target file and a
        // content loader exists; the URL is returned in every case.
        if (!(file == null || ReaderController.contentLoaderOf(this.controller) == null)) {
            ReaderController.contentLoaderOf(this.controller).downloadImage(url, file, false);
        }
        return url;
    }

    @Override // com.baidu.bdreader.ui.listener.IResourceListener
    public void onImageFail(ImageView imageView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048583, this, imageView) == null) {
            // The failure case shows the same centred loading drawable as the before-load case, so
            // a failed image keeps its loading look.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.pic_loading);
        }
    }

    @Override // com.baidu.bdreader.ui.listener.IResourceListener
    public void onImageClick(String str, float f) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLF(1048582, this, str, f) == null) {
            // A fixed 600 by 450 element carries the tap: the float goes in extraSpacing and the
            // URL in setUrl, and the event is dispatched with index 0.
            ImageElement imageElement = new ImageElement(null, 0.0f, 0.0f, 600.0f, 450.0f, null, true);
            imageElement.extraSpacing = f;
            imageElement.setUrl(str);
            this.controller.dispatchReaderEvent(imageElement, 0, str);
        }
    }

    @Override // com.baidu.bdreader.ui.listener.IResourceListener
    public void onImageBefore(ImageView imageView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, imageView) == null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.pic_loading);
        }
    }

    @Override // com.baidu.bdreader.ui.listener.IResourceListener
    public void onGalleryPicFail(ImageView imageView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, imageView) == null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.pic_loading);
        }
    }

    @Override // com.baidu.bdreader.ui.listener.IResourceListener
    public void onGalleryPicBefore(ImageView imageView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, imageView) == null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.pic_loading);
        }
    }

    @Override // com.baidu.bdreader.ui.listener.IResourceListener
    public void onGalleryClick(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, str) == null) {
            ImageElement imageElement = new ImageElement(null, 0.0f, 0.0f, 600.0f, 450.0f, null, true);
            // Unlike onImageClick, this element has extraSpacing -1, is marked selected, has no
            // URL set, and is dispatched with the gallery index i.
            imageElement.extraSpacing = -1.0f;
            imageElement.setSelected(true);
            this.controller.dispatchReaderEvent(imageElement, i, str);
        }
    }

    @Override // com.baidu.bdreader.ui.listener.IResourceListener
    public void onCodeButtonClick(BDReaderActivity bDReaderActivity, int i, int i2, NativeLayoutEngine nativeLayoutEngine, Rect rect, int i3, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{bDReaderActivity, Integer.valueOf(i), Integer.valueOf(i2), nativeLayoutEngine, rect, Integer.valueOf(i3), str}) == null) {
            // The preview cache is configured before the activity is started, and it is configured
            // even when the activity is null; in that case no screen opens.
            PreviewBitmapCache.getInstance().configure(bDReaderActivity, i2, nativeLayoutEngine, rect, str);
            if (bDReaderActivity != null) {
                bDReaderActivity.startActivity(new Intent(bDReaderActivity, CodePreviewActivity.class));
            }
        }
    }

    @Override // com.baidu.bdreader.ui.listener.IResourceListener
    public void onHrefButtonClick(BDReaderActivity bDReaderActivity, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048580, this, bDReaderActivity, str) == null) {
            // The link opens through the app router with an empty second argument.
            BusinessServiceHub.getInstance().getWenkuRouter().openLink(bDReaderActivity, "", str);
        }
    }

    @Override // com.baidu.bdreader.ui.listener.IResourceListener
    public String onParseGalleryPic(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048584, this, str)) != null) {
            return (String) invokeL.objValue;
        }
        // Gallery sources pass through unchanged unless the interceptor returns a value.
        return str;
    }
}
