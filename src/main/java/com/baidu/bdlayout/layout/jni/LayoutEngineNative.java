/*
 * Connects the native libWKGDI layout engine to the Android side using static members only. It
 * loads the library, declares the engine's native entry points, and hosts on-prefixed methods that
 * receive layout, selection, note and rendering results as plain arguments. Most bind methods look
 * up the page's WKResourceList through the layout facade and, when layout is ready, append a
 * resource struct to it. Otherwise they pack the same values under numeric keys with ParamsFactory
 * and dispatch them, usually as event 10110 with a TYPE_ string under key 10170. Drawing methods
 * convert dip coordinates plus the WKGContext offsets to pixels, then either paint on the
 * context's Canvas or, when the context carries a WKBitmapStruct, record meta structs instead. The
 * shared static state (density, context, dispatcher, screen width and one reusable text Paint) is
 * filled in by init, which must succeed before any method that dispatches events or converts
 * units.
 */
package com.baidu.bdlayout.layout.jni;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.baidu.bdlayout.event.EventDispatcher2;
import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.file.ColorUtils;
import com.baidu.bdlayout.file.NativeLibLoader;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.file.ZipEntryReader;
import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.font.TextMeasure;
import com.baidu.bdlayout.font.TypefaceUtils;
import com.baidu.bdlayout.font.glyph.GlyphMetrics;
import com.baidu.bdlayout.layout.entity.GraphicStyle;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.entity.WKGContext;
import com.baidu.bdlayout.layout.entity.WKGradientStruct;
import com.baidu.bdlayout.layout.entity.WKIdeaInfo;
import com.baidu.bdlayout.layout.entity.WKLayoutCoreSwap;
import com.baidu.bdlayout.layout.entity.WKLineStruct;
import com.baidu.bdlayout.layout.entity.WKOvalStruct;
import com.baidu.bdlayout.layout.entity.WKPosition;
import com.baidu.bdlayout.layout.entity.WKRoundRectStruct;
import com.baidu.bdlayout.layout.entity.WKTextStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRAnnotationStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRAudioStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRButtonStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRCodeButtonStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRCoverStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRFullScreenStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRGalleryStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRHrefStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRImageStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRLineMarkStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRNotationStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRPageTypeStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRSaveNotationStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRTableButtonStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRVideoStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRXImageStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRXPageTypeStruct;
import com.baidu.bdlayout.layout.entity.resource.WKResourceList;
import com.baidu.preload.PreloadManager;

import java.io.File;
import java.io.IOException;
import java.text.BreakIterator;
import java.util.ArrayList;

/**
 * Every member is static, so the dispatcher, context, scale and shared Paint are process-wide.
 * There is no per-book or per-engine instance; engine, task and page handles travel as int
 * arguments instead.
 */
public class LayoutEngineNative {
    /**
     * Each TYPE_ string used in this class is put under key 10170 of an event 10110 payload, so
     * one event id carries many kinds of item and listeners branch on this value. Changing a
     * string stops any listener that compares against the old value from recognising its item.
     */
    public static final String TYPE_RESOURCE_GALLERY = "gallery";
    public static final String TYPE_RESOURCE_IMAGE = "image";
    public static final String TYPE_RESOURCE_ANNOTATION = "annotation";
    public static final String TYPE_RESOURCE_BUTTON = "button";
    public static final String TYPE_RESOURCE_TABLE_BUTTON = "table_button";
    public static final String TYPE_RESOURCE_CODEBUTTON = "codebutton";
    public static final String TYPE_RESOURCE_AUDIO = "audio";
    public static final String TYPE_RESOURCE_VIDEO = "video";
    public static final String TYPE_BIND_NOTATION_VIEW = "bind_notation";
    public static final String TYPE_EDIT_SELECTION = "edit_selection";
    public static final String TYPE_BIND_SHARE_VIEW = "bind_share";
    public static final String TYPE_BIND_LINEMARK_POINT_VIEW = "bind_linemark_point";
    public static final String TYPE_EDIT_NOTATION = "edit_notation";
    public static final String TYPE_RESOURCE_HREF = "href";
    public static final String TYPE_RESOURCE_PAGETYPE = "pagetype";
    public static final String TYPE_RESOURCE_FULLSCREEN = "fullscreen";
    public static final String TYPE_RESOURCE_COVERPAGE = "coverpage";
    public static final String TYPE_RESOURCE_XREADER_IMAGE = "xreaderimage";
    public static final String TYPE_RESOURCE_XREADER_PAGETYPE = "xreaderpagetype";
    public static final String TYPE_BIND_RETRIEVAL_VIEW = "bind_retrieval";
    public static final String TYPE_FINISH_PAGE_RENDER = "finish_page_render";
    public static final String TYPE_FINISH_XREADER_PAGE_RENDER = "finish_xreader_page_render";
    public static final String TYPE_SAVE_NOTATION_INFO = "save_notation";
    public static final String TYPE_BEGIN_XREADER_PAGE_OBJECT_RENDER = "begin_xreader_page_object_render";
    /**
     * File name looked for in the app's private files directory by loadWKGDI. If a file with this
     * name exists there, it is loaded by absolute path before the packaged library is tried.
     */
    public static final String LIBWKGDI_SO = "libWKGDI.so";
    /**
     * Divisor for the XReader text method, which receives positions and sizes multiplied by this
     * factor. A leftMargin of 1250 becomes 12.5 dip, and a measured run width is multiplied by 100
     * before it is compared with charSpace.
     */
    public static final int MAGNIFICATION = 100;
    /**
     * Value of textStyle that lets onDrawNTextInRect place text one character at a time; any other
     * textStyle draws the whole string in one call.
     */
    public static final int LANGTYPE_CHI = 0;
    /**
     * Display density copied from DisplayMetrics in init and used to turn dip coordinates into
     * pixels in the text methods. It stays 1.0 until init runs, so text drawn earlier lands at dip
     * positions. With density 2.0, x = 10 plus a left offset of 5 is drawn at 30 px.
     */
    public static float scale = 1.0f;
    /**
     * Created by init only after the native library loads. The dispatching methods and
     * addEventHandler call it without a null check, so they must run only after init has returned
     * true.
     */
    public static EventDispatcher2 mEventDispatcher;
    /**
     * Set by init and cleared by free. Colour lookups, dip-to-pixel conversion and line-height
     * queries read it, so the drawing methods need it to be non-null.
     */
    public static Context mApplicationContext;
    /**
     * One Paint reused by every call to getDrawNTextInRectPaint. Each call overwrites its colour,
     * size, skew, bold, underline and typeface, so a caller must finish drawing with it before the
     * next call reconfigures it.
     */
    public static Paint mDrawNTextInRectPaint = new Paint();
    public static int minPageHeight = 0;
    /**
     * Screen width from ScreenUtils2, set once by init. onDrawXReaderTextInRect divides it by the
     * target bitmap width to rescale positions; while it is 0, that ratio stays 1.
     */
    public static int screenWidth = 0;
    /**
     * Becomes true only at the very end of a successful init. init returns early while it is set,
     * and onFinishSingleFileLayouting drops its event while it is false.
     */
    public static Boolean initCompleted = false;

    /**
     * Returns the renderer's resource list for a page or note handle, but only while the facade
     * reports layout ready. When layout is not ready, or getResource throws, the result is null.
     * The bind methods use that null to choose between appending a struct directly and dispatching
     * the values as an event, so a handle the renderer rejects ends up on the event path.
     */
    public static WKResourceList getResourceList(int resourceHandler) {
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            try {
                return LayoutFacade.getInstance().getCoreStore().layoutRenderer
                        .getResource(Integer.valueOf(resourceHandler), true);
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    public static Boolean getInitCompleted() {
        return initCompleted;
    }

    /**
     * Runs one-time setup in a fixed order: store the context, read density, load libWKGDI, create
     * the dispatcher, call initNative, read the screen width, then set initCompleted. A second
     * call after success returns true at once. If the library cannot be loaded it returns false
     * with initCompleted still false, so a later call retries; the context and scale stored before
     * that point are kept.
     */
    public static boolean init(Context context) {
        if (initCompleted) {
            return true;
        }
        if (context == null) {
            return false;
        }

        mApplicationContext = context;
        if (mApplicationContext == null) {
            return false;
        }

        scale = context.getResources().getDisplayMetrics().density;

        // load dylib
        if (!loadWKGDI(mApplicationContext)) {
            return false;
        }
        mEventDispatcher = new EventDispatcher2();
        // Must follow a successful library load, because invoking a native method whose library is
        // not loaded throws UnsatisfiedLinkError.
        initNative();
        screenWidth = ScreenUtils2.getScreenWidth(mApplicationContext);
        // Set last so that any earlier return leaves the flag false and the next init call starts
        // over.
        initCompleted = true;
        return true;
    }

    /**
     * Tries up to three sources and reports whether any of them worked. If libWKGDI.so exists in
     * the files directory it is loaded by path, falling back to System.loadLibrary when that
     * throws UnsatisfiedLinkError. Without the file, loadLibrary is tried directly. Link and
     * initializer errors are swallowed, and when nothing succeeded NativeLibLoader gets a final
     * attempt with the same library name.
     */
    public static boolean loadWKGDI(Context context) {
        boolean bSuccess = false;
        File libFile = new File(context.getFilesDir(), LIBWKGDI_SO);
        if (libFile.exists()) {
            try {
                try {
                    System.load(libFile.getAbsolutePath());
                    bSuccess = true;
                } catch (UnsatisfiedLinkError e) {
                    try {
                        // loadLibrary maps "WKGDI" to libWKGDI.so and searches the app's native
                        // library directories, so this covers a copy bundled with the APK.
                        System.loadLibrary("WKGDI");
                        bSuccess = true;
                    } catch (UnsatisfiedLinkError e2) {

                    }
                }
            } catch (ExceptionInInitializerError e3) {

            }

        } else {
            try {
                System.loadLibrary("WKGDI");
                bSuccess = true;
            } catch (UnsatisfiedLinkError e) {

            } catch (ExceptionInInitializerError e2) {

            }
        }
        // Reached on every path where the direct loads failed, including when the file existed but
        // neither load linked.
        if (!bSuccess) {
            bSuccess = NativeLibLoader.getInstance().loadNativeLibrary(context, "WKGDI");
        }
        return bSuccess;
    }

    /**
     * Drops only the stored context; scale, screenWidth, the dispatcher and initCompleted keep
     * their values.
     */
    public static void free() {
        mApplicationContext = null;
    }

    /**
     * Registers a handler on the shared dispatcher for one event id; init must have created the
     * dispatcher first.
     */
    public static void addEventHandler(int eventId, EventHandler2 handler) {
        mEventDispatcher.addEventHandler(eventId, handler);
    }

    /**
     * Puts the task handle under 10090 and the file index under 10020, then dispatches event
     * 10060. Listeners of 10060 read the index from 10020, whereas the two book-file methods below
     * put theirs under 10160.
     */
    public static void onNeedOtherLdfFile(int taskHandler, int fileIndex) {
        mEventDispatcher.dispatchEvent(10060,
                ParamsFactory.create().put(10090, taskHandler).put(10020, fileIndex)
                        .getValues());
    }

    /**
     * Task handle under 10090 and file index under 10160, dispatched as event 10141.
     */
    public static void onNeedOtherBookFile(int taskHandler, int fileIndex) {
        mEventDispatcher.dispatchEvent(10141,
                ParamsFactory.create().put(10090, taskHandler).put(10160, fileIndex)
                        .getValues());
    }

    /**
     * Same payload as onNeedOtherBookFile but dispatched as event 10142, so listeners tell the two
     * requests apart by event id only.
     */
    public static void onNeedOtherBookFilePaging(int taskHandler, int fileIndex) {
        mEventDispatcher.dispatchEvent(10142,
                ParamsFactory.create().put(10090, taskHandler).put(10160, fileIndex)
                        .getValues());
    }

    /**
     * Forwards a finished LDF file as event 10050, with every argument under its own key: the path
     * under 10290 and resultCode under 10210. A null path returns before dispatching, so that case
     * raises no event at all.
     */
    public static void onGeneratedLDFFile(int taskHandler, int fileIndex, int startPageIndex,
                                          int endPageIndex, int resultCode,
                                          String ldfFilePath, boolean isLdfPaging, int ldfWidth,
                                          int ldfHeight, int chapterIndex) {
        if (ldfFilePath == null) {
            return;
        }
        mEventDispatcher.dispatchEvent(10050,
                ParamsFactory.create().put(10090, taskHandler)
                        .put(10160, fileIndex)
                        .put(10230, startPageIndex)
                        .put(10240, endPageIndex)
                        .put(10250, isLdfPaging)
                        .put(10260, ldfWidth)
                        .put(10270, ldfHeight)
                        .put(10280, chapterIndex)
                        .put(10210, resultCode)
                        .put(10290, ldfFilePath).getValues());
    }

    /**
     * Dispatches event 10000 only once init has completed; before that the call is dropped. Key
     * 10210 holds fileNum here, while onGeneratedLDFFile uses 10210 for its result code, so a
     * key's meaning depends on the event id.
     */
    public static void onFinishSingleFileLayouting(int taskHandler, int fileIndex, int fileNum,
                                                   boolean succeed) {
        if (!initCompleted) {
            return;
        }
        mEventDispatcher.dispatchEvent(10000,
                ParamsFactory.create().put(10090, taskHandler)
                        .put(10160, fileIndex).put(10210, fileNum)
                        .put(10220, succeed).getValues());
    }

    /**
     * Forwards search results as event 10202. The range and coordinate arrays are passed on as
     * received, and the keyword goes under 10551.
     */
    public static void onGeneratedRetrievalInfo(int taskHandler, int[] range, String keyword,
                                                int[] coords) {
        mEventDispatcher
                .dispatchEvent(
                        10202,
                        ParamsFactory.create().put(10090, taskHandler)
                                .put(10550, range).put(10551, keyword)
                                .put(10556, coords)
                                .getValues());
    }

    /**
     * Always dispatches rather than using a resource list: event 10110 tagged
     * TYPE_BIND_RETRIEVAL_VIEW, with the page handle under 10020 and the bounds array under 10152.
     */
    public static void onBindRetrievalView(int taskHandler, int pageHandler, int[][] bounds) {
        mEventDispatcher.dispatchEvent(10110,
                ParamsFactory.create().put(10090, taskHandler)
                        .put(10170, TYPE_BIND_RETRIEVAL_VIEW)
                        .put(10020, pageHandler)
                        .put(10152, bounds).getValues());
    }

    /**
     * Follows the pattern shared by most bind methods. If getResourceList returns a list, the
     * values go into a resource struct appended to it and no event is raised. Otherwise they are
     * dispatched as event 10110 with TYPE_RESOURCE_IMAGE under 10170. The struct takes index,
     * vAlign and imageType before the geometry, unlike the parameter order.
     */
    public static void onBindImageView(int taskHandler, int pageHandler, int index, int vAlign,
                                       int xOffset, int yOffset, int width, int height, int imageType,
                                       String path) {
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRImageStruct(index, vAlign, imageType,
                    xOffset, yOffset, width, height, path));
        } else {
            // On the event path, x, y, width and height use keys 10120 to 10150, index goes under
            // 10160, vAlign under 10151 and imageType under 10490.
            mEventDispatcher.dispatchEvent(10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10020, pageHandler)
                            .put(10160, index)
                            .put(10151, vAlign)
                            .put(10120, xOffset)
                            .put(10130, yOffset)
                            .put(10140, width)
                            .put(10150, height)
                            .put(10490, imageType)
                            .put(10170, TYPE_RESOURCE_IMAGE)
                            .put(10180, path).getValues());
        }
    }

    /**
     * Same list-or-event choice as onBindImageView, but its event keys are shifted: index under
     * 10120, xOffset under 10130, yOffset under 10140, width under 10150 and height under 10190. A
     * listener reading gallery items with the image key layout would get every value one slot off.
     */
    public static void onBindGalleryView(int taskHandler, int pageHandler, int index, int xOffset,
                                         int yOffset, int width, int height, String path) {
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRGalleryStruct(index, xOffset, yOffset,
                    width, height, path));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10020, pageHandler)
                            .put(10120, index)
                            .put(10130, xOffset)
                            .put(10140, yOffset)
                            .put(10150, width)
                            .put(10190, height)
                            .put(10170, TYPE_RESOURCE_GALLERY)
                            .put(10180, path).getValues());
        }
    }

    /**
     * Adjusts the horizontal position and the stored width before the usual list-or-event choice.
     * angle serves as the starting width, and textAlign must not be null because equals is called
     * on it. The adjusted currentAngle, not width, reaches the struct and key 10150, and height
     * goes under 10460.
     */
    public static void onBindAnnotationView(int taskHandler, int pageHandler, int index,
                                            int xOffset, int yOffset, int width, int height, int angle,
                                            String title, String className, String textAlign) {
        int currentAngle = angle;
        // With DEFAULT alignment, the width becomes the line height for angle, and xOffset moves
        // right by the distance between the two, whichever is larger. For angle 20 and a line
        // height of 24, xOffset grows by 4 and the width becomes 24. For angle 30 and 24, it grows
        // by 6.
        if (textAlign.equals("DEFAULT")) {
            int lineHeight = TypefaceUtils.getLineHeightDip(mApplicationContext, currentAngle);
            if (angle < lineHeight) {
                xOffset += lineHeight - currentAngle;
            } else {
                xOffset += currentAngle - lineHeight;
            }
            currentAngle = lineHeight;
        } else {
            // Any other alignment places the item at the right end of the given width. With width
            // 100 and angle 20, xOffset grows by 80 and the width stays 20.
            xOffset += width - currentAngle;
        }
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRAnnotationStruct(index, xOffset, yOffset,
                    currentAngle, height, className, title));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10020, pageHandler)
                            .put(10120, index)
                            .put(10130, xOffset)
                            .put(10140, yOffset)
                            .put(10150, currentAngle)
                            .put(10460, height)
                            .put(10170, TYPE_RESOURCE_ANNOTATION)
                            .put(10470, className)
                            .put(10180, title).getValues());
        }
    }

    /**
     * Standard list-or-event bind. The struct takes the geometry first, then index and url. The
     * event puts x, y, width and height under 10120 to 10150, index under 10160 and the url under
     * 10180.
     */
    public static void onBindButtonView(int taskHandler, int pageHandler, int index, int xOffset,
                                        int yOffset, int width, int height, String url) {
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRButtonStruct(xOffset, yOffset, width, height, index, url));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10020, pageHandler)
                            .put(10120, xOffset)
                            .put(10130, yOffset)
                            .put(10140, width)
                            .put(10150, height)
                            .put(10160, index)
                            .put(10170, TYPE_RESOURCE_BUTTON)
                            .put(10180, url).getValues());
        }
    }

    /**
     * Same keys and struct argument order as onBindButtonView. Only the struct class and the
     * TYPE_RESOURCE_TABLE_BUTTON tag differ, which is how listeners tell table buttons from
     * ordinary buttons.
     */
    public static void onBindTableButtonView(int taskHandler, int pageHandler, int index,
                                             int xOffset, int yOffset, int width, int height,
                                             String url) {
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRTableButtonStruct(xOffset, yOffset, width, height, index,
                    url));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10020, pageHandler)
                            .put(10120, xOffset)
                            .put(10130, yOffset)
                            .put(10140, width)
                            .put(10150, height)
                            .put(10160, index)
                            .put(10170, TYPE_RESOURCE_TABLE_BUTTON)
                            .put(10180, url).getValues());
        }
    }

    /**
     * Besides the common geometry, this carries angle, scale, xScale, yScale and alpha under keys
     * 10330 to 10370. The int parameter scale hides the static density field inside this method,
     * so it is forwarded exactly as received with no density applied.
     */
    public static void onBindCodeButtonView(int taskHandler, int pageHandler, int index,
                                            int xOffset, int yOffset, int width, int height,
                                            int angle, int scale, int xScale, int yScale, int alpha,
                                            String url) {
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRCodeButtonStruct(xOffset, yOffset, width,
                    height, angle, scale, xScale, yScale, index, alpha, url));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10020, pageHandler)
                            .put(10120, xOffset)
                            .put(10130, yOffset)
                            .put(10140, width)
                            .put(10150, height)
                            .put(10330, angle)
                            .put(10340, scale)
                            .put(10350, xScale)
                            .put(10360, yScale)
                            .put(10160, index)
                            .put(10370, alpha)
                            .put(10170, TYPE_RESOURCE_CODEBUTTON)
                            .put(10180, url).getValues());
        }
    }

    /**
     * Standard list-or-event bind for video. videoStyle goes under 10555 and follows index in the
     * struct arguments.
     */
    public static void onBindVideoView(int taskHandler, int pageHandler, int index, int xOffset,
                                       int yOffset, int width, int height, String url,
                                       int videoStyle) {
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRVideoStruct(xOffset, yOffset, width, height, index,
                    videoStyle, url));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10020, pageHandler)
                            .put(10120, xOffset)
                            .put(10130, yOffset)
                            .put(10140, width)
                            .put(10150, height)
                            .put(10160, index)
                            .put(10170, TYPE_RESOURCE_VIDEO)
                            .put(10180, url)
                            .put(10555, videoStyle).getValues());
        }
    }

    /**
     * Standard list-or-event bind for audio, with the same keys and struct argument order as
     * onBindButtonView.
     */
    public static void onBindAudioView(int taskHandler, int pageHandler, int index, int xOffset,
                                       int yOffset, int width, int height, String url) {
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRAudioStruct(xOffset, yOffset, width, height, index, url));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10020, pageHandler)
                            .put(10120, xOffset)
                            .put(10130, yOffset)
                            .put(10140, width)
                            .put(10150, height)
                            .put(10160, index)
                            .put(10170, TYPE_RESOURCE_AUDIO)
                            .put(10180, url).getValues());
        }
    }

    /**
     * Takes no page handle, so it never consults a resource list; it always dispatches event 10110
     * tagged TYPE_BIND_SHARE_VIEW with the bounds under 10152.
     */
    public static void onBindShareView(int taskHandler, int[][] bounds) {
        mEventDispatcher.dispatchEvent(10110,
                ParamsFactory.create().put(10090, taskHandler)
                        .put(10170, TYPE_BIND_SHARE_VIEW)
                        .put(10152, bounds).getValues());
    }

    /**
     * Always dispatches and never touches a resource list. A null or empty id is first replaced by
     * an empty string, so listeners never read null under 10155. bookandler goes under 10154 and
     * offset under 10111.
     */
    public static void onEditNotation(int taskHandler, int noteHandler, int[][] bounds, String id,
                                      boolean isEdit, int bookandler, int offset) {
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
        mEventDispatcher.dispatchEvent(
                10110,
                ParamsFactory.create().put(10090, taskHandler)
                        .put(10152, bounds).put(10020, noteHandler)
                        .put(10155, id)
                        .put(10153, isEdit)
                        .put(10154, bookandler)
                        .put(10111, offset)
                        .put(10170, TYPE_EDIT_NOTATION).getValues());
    }

    /**
     * Looks up the resource list with the note handle rather than a page handle. On the event
     * path, the code-note flag uses the six-digit key 101591 and the type goes under 10111.
     */
    public static void onBindNotationView(int taskHandler, int noteHandler, int[][] bounds, int type,
                                          String note, boolean isCodeNote) {
        WKResourceList resourceList = getResourceList(noteHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRNotationStruct(type, bounds, isCodeNote, note));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10170, TYPE_BIND_NOTATION_VIEW)
                            .put(10020, noteHandler)
                            .put(10152, bounds)
                            .put(101591, isCodeNote)
                            .put(10155, note)
                            .put(10111, type).getValues());
        }
    }

    /**
     * List-or-event bind for a line-mark point, keyed by the page handle. The event puts height
     * under 10111, xOffset under 10130 and yOffset under 10150, unlike the x/y keys used by the
     * resource binds.
     */
    public static void onBindLinemarkPoint(int taskHandler, int[] offsets, int pageHandler,
                                           int xOffset, int yOffset, int height,
                                           boolean isDoubleTapLine, String content) {
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRLineMarkStruct(offsets, height, xOffset,
                    yOffset, isDoubleTapLine, content));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10170, TYPE_BIND_LINEMARK_POINT_VIEW)
                            .put(10156, offsets)
                            .put(10020, pageHandler)
                            .put(10111, height)
                            .put(101591, isDoubleTapLine)
                            .put(10155, content)
                            .put(10130, xOffset)
                            .put(10150, yOffset).getValues());
        }
    }

    /**
     * Always dispatches event 10110 tagged TYPE_EDIT_SELECTION. actionType goes under 10154 and
     * the other-event flag under 10153, the same keys onEditNotation uses for its book handle and
     * edit flag.
     */
    public static void onEditSelection(int taskHandler, int selectHandler, int[][] selectRange,
                                       int actionType, boolean anotherEventGoing) {
        mEventDispatcher.dispatchEvent(
                10110,
                ParamsFactory.create().put(10090, taskHandler)
                        .put(10170, TYPE_EDIT_SELECTION)
                        .put(10020, selectHandler)
                        .put(10152, selectRange)
                        .put(10153, anotherEventGoing)
                        .put(10154, actionType).getValues());
    }

    /**
     * Widens a touch to the whole word around it, then starts a native selection over that range.
     * minIdx is the absolute index of content's first character and pIdx the touched character, so
     * pos is its index inside content. With content "hello world", minIdx 100, maxIdx 110 and pIdx
     * 107, pos is 7, the segment [6, 11) contains it, and the selection becomes 106 to 110. Null
     * or empty content returns without calling the engine.
     */
    public static void onSplitWord(int taskHandler, int xPos, int yPos, int line, int minIdx,
                                   int maxIdx, int pIdx, String content) {
        if (content != null && content.length() > 0) {
            // Word boundaries follow BreakIterator's rules for the default locale, which also
            // yields whitespace and punctuation runs as their own segments.
            BreakIterator wordIterator = BreakIterator.getWordInstance();
            if (wordIterator != null) {
                wordIterator.setText(content);
                int start = wordIterator.first();
                int end = wordIterator.next();
                int pos = pIdx - minIdx;
                // expand the selection to the word that contains the touched character
                while (end != BreakIterator.DONE) {
                    String word = content.substring(start, end);
                    // Segments are half-open, so end - 1 is a segment's last index. maxIdx is
                    // computed before minIdx is shifted because both results are relative to the
                    // original minIdx.
                    if (start <= pos && end - 1 >= pos) {
                        maxIdx = end - 1 + minIdx;
                        minIdx += start;
                        break;
                    }
                    start = end;
                    end = wordIterator.next();
                }
            }
            // If no segment contained pos, the incoming bounds are kept. This clamp then keeps the
            // engine from receiving a start greater than the end, collapsing such a range to one
            // index.
            if (minIdx > maxIdx) {
                maxIdx = minIdx;
            }
            // The word's absolute bounds are the last two arguments, after the touch position and
            // line.
            engineStartSelectWithOffsetInfo(taskHandler, xPos, yPos, line, minIdx, maxIdx);
        }
    }

    /**
     * List-or-event bind keyed by the note handle. The struct gets the book handle, screen range,
     * bounds, the btn flag, the continue flag and nid, in that order. The event carries
     * screenRange under 10157, bounds under 10156, continueSelect under 10159, bookHandler under
     * 10111 and btn under 101591.
     */
    public static void onSaveNotationInfo(int taskHandler, int noteHandler, int[] bounds,
                                          int bookHandler, boolean btn, String nid,
                                          int[] screenRange, boolean articleEnd,
                                          boolean continueSelect) {
        WKResourceList resourceList = getResourceList(noteHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRSaveNotationStruct(bookHandler, screenRange, bounds, btn,
                    continueSelect, nid));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10170, TYPE_SAVE_NOTATION_INFO)
                            .put(10157, screenRange)
                            .put(10020, noteHandler)
                            .put(10159, continueSelect)
                            .put(10156, bounds)
                            .put(10111, bookHandler)
                            .put(101591, btn)
                            .put(10155, nid).getValues());
        }
    }

    /**
     * Native call that onSplitWord uses to start a selection once the word range is known.
     */
    public static native void engineStartSelectWithOffsetInfo(int taskHandler, int windowHandler,
                                                              int offset, int fileIndex, int startOffset,
                                                              int endOffset);

    /**
     * Standard list-or-event bind for links. Beyond the geometry, luckHref goes under 10370 (the
     * key code buttons use for alpha), and bookmark, chapter and linenum go under 10111, 10112 and
     * 10113.
     */
    public static void onBindHrefView(int taskHandler, int pageHandler, int index, int xOffset,
                                      int yOffset, int width, int height, int luckHref, int bookmark,
                                      int chapter, int linenum, String url) {
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRHrefStruct(xOffset, yOffset, width, height, index,
                    luckHref, bookmark, chapter, linenum, url));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10020, pageHandler)
                            .put(10120, xOffset)
                            .put(10130, yOffset)
                            .put(10140, width)
                            .put(10150, height)
                            .put(10160, index)
                            .put(10370, luckHref)
                            .put(10111, bookmark)
                            .put(10112, chapter)
                            .put(10113, linenum)
                            .put(10170, TYPE_RESOURCE_HREF)
                            .put(10180, url).getValues());
        }
    }

    /**
     * Takes pageType before pageHandler in its parameter list. The list lookup uses pageHandler,
     * and the event puts type under 10160 and pageType under 10500.
     */
    public static void onBindPageTypeState(int taskHandler, int pageType, int pageHandler, int type) {
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRPageTypeStruct(type, pageType));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10020, pageHandler)
                            .put(10170, TYPE_RESOURCE_PAGETYPE)
                            .put(10160, type)
                            .put(10500, pageType).getValues());
        }
    }

    /**
     * On the event path the full-screen flag goes under 10380, the same key onBindCoverPage uses
     * for its motion-cover flag.
     */
    public static void onBindFullViewState(int taskHandler, int pageHandler, boolean isScreenFull) {
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRFullScreenStruct(isScreenFull));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10020, pageHandler)
                            .put(10170, TYPE_RESOURCE_FULLSCREEN)
                            .put(10380, isScreenFull)
                            .getValues());
        }
    }

    /**
     * Carries the cover image path and motion flag. The path is sent under 10180, like the url of
     * the resource binds.
     */
    public static void onBindCoverPage(int taskHandler, int pageHandler, boolean bMotionCover,
                                       String coverPath) {
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRCoverStruct(coverPath, bMotionCover));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10020, pageHandler)
                            .put(10180, coverPath)
                            .put(10170, TYPE_RESOURCE_COVERPAGE)
                            .put(10380, bMotionCover)
                            .getValues());
        }
    }

    /**
     * Unlike the LDF method, a null sdfPath is not silent: it raises event 10122 carrying only the
     * task handle and file index. A non-null path raises event 10140 with all values, ini under
     * 10210 and the path under 10390.
     */
    public static void onGeneratedSDFFile(int taskHandler, int fileIndex, int startOffset,
                                          int endOffset, int hashValue, int ini, String sdfPath,
                                          boolean paging, int width, int height, int baseTextSize,
                                          int pageType) {
        if (sdfPath == null) {
            mEventDispatcher.dispatchEvent(10122,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10160, fileIndex).getValues());
            return;
        }
        mEventDispatcher.dispatchEvent(
                10140,
                ParamsFactory.create().put(10090, taskHandler)
                        .put(10160, fileIndex)
                        .put(10230, startOffset)
                        .put(10240, endOffset)
                        .put(10400, hashValue)
                        .put(10250, paging)
                        .put(10260, width)
                        .put(10270, height)
                        .put(10280, baseTextSize)
                        .put(10410, pageType)
                        .put(10210, ini)
                        .put(10390, sdfPath).getValues());
    }

    /**
     * Native entry points implemented in libWKGDI. Calling any of them before loadWKGDI has loaded
     * the library throws UnsatisfiedLinkError. Engines, tasks and pages are referred to by plain
     * int handles.
     */
    public static native int createLayoutEngine(int taskHandler, boolean isLuck, int topMargin,
                                                int leftMargin, int paddingTop, int paddingRight,
                                                int paddingBottom, int lineGap, float fontScale,
                                                int screenWidth, int screenHeight,
                                                int letterSpacing, int paraHeight,
                                                int paraMode, int paraSpace,
                                                boolean isBreakByWord, String presetFontFile,
                                                String presetFontName, String otfConfFile,
                                                String otfFilePath, int otfWidth,
                                                int otfHeight);

    public static native void freeLayoutEngine(int taskHandler, boolean bRetrieval);

    public static native void engineReInit(int taskHandler);

    public static native void engineFinishAllFilesLayouting(int taskHandler);

    public static native void engineCancelAllTask(int taskHandler);

    public static native void engineReSetWidthHeight(int taskHandler, int screenWidth,
                                                     int screenHeight);

    public native static void engineStartNoteWithPoint(int taskHandler, int currentPage, int offsetX,
                                                       int offsetY, int ideaHandler);

    public native static boolean engineStartTextTrigger(int taskHandler, int type);

    public native static String engineGetSelectionContent(int taskHandler);

    public native static void engineSetGeneralStyle(int taskHandler, String cssString);

    public native static void engineSetCssStyle(int taskHandler, String cssJson);

    public native static void engineCreateNoteFromSelect(int taskHandler, int page, boolean only_offset);

    public native static void engineDeleteNote(int taskHandler, int type, int offset);

    public native static WKIdeaInfo engineGetIdeaInfo(int taskHandler, int polygonCount, int[] point,
                                                      int currentNoteCount);

    public native static int engineGetShareImageHeight(int taskHandler);

    public native static void engineStartLayoutingWithBookmark(int taskHandler, String filePath,
                                                               int filePathHandler,
                                                               int loadedLdfCount, int leftOffset,
                                                               int topOffset, int width, boolean isLuck,
                                                               int startFileIndex, int endFileIndex);

    public native static void engineStartPagingWithFileIndex(int taskHandler, String filePath,
                                                             int filePathHandler, int pageIndex,
                                                             boolean breakByChapter,
                                                             int needForceStop,
                                                             int imageError);

    public native static void engineStartLayoutingWithFileIndex(int typeHandler, String requestpath,
                                                                int fileIndex, int pageIndex,
                                                                boolean breakByChapter,
                                                                int needForceStop, int imgError);

    public native static WKPosition engineGetPositionWithPageIndex(int page, int offSet);

    public native static WKPosition engineGetEndPositionWithPageIndex(int page, int offSet);

    public native static WKBookmark engineGetBookmarkWithPageIndex(int page, String id, int catalogType);

    public native static int engineGetPageIndexWithPosition(int taskHandler, int startLdfIndex,
                                                            int startPageInLdf, int LdfNums);

    public native static boolean engineStartRendering(int taskHandler, int page, WKGContext context,
                                                      int jumpOfferX, int extraTopLine);

    public native static boolean engineStartTextRendering(int page, int type, WKGContext context,
                                                          int jumpOfferX, int extraTopLine);

    public native static boolean engineStartOtherRendering(int page, int type, WKGContext context,
                                                           int jumpOfferX, int extraTopLine);

    public native static boolean engineLightEngineDrawPage(int page, WKGContext context, int extraTopLine, int startItem);

    public native static void engineReInitRetrieval(int taskHandler);

    public native static int createRetrievalEngine(int maxLoad);

    public native static void engineStartRetrieval(int typeHandler, String ruleID,
                                                   int resourceID, String keyword);

    public native static boolean engineDrawRetrieval(int handler, int windowHandler, int offsetX,
                                                     int offsetY, int row, int column,
                                                     int flipDirection, int backGroundColor);

    public native static void engineCancelRetrieval(int requestHandler);

    public native static String engineGetAnnotationDrawParam(int tapHandler);

    public native static void initBookDetailInfo(int tapTask, String bookPath, String book);

    public native static boolean engineScreenInLDFSwap(int tapHandler, int index);

    public native static void engineSetFileCount(int requestHandler, int routerHandler);

    public native static void engineSetThemeStyle(int requestHandler, String styleID, int date_fg,
                                                  int date_bg, int title_fg, int title_bg, int tips_fg);

    public native static void engineEndNote(int resourceListHandler, int resourcePageIndex, boolean deleteLine);

    public native static void engineChangeNoteTail(int taskHandler, int currentPage, int endIndex,
                                                   int curFileIndex);

    public native static void engineChangeHasCustomStr(int taskHandler, boolean hasCustomStr,
                                                       int currentPage, int curFileIndex);

    public native static void engineStartSelectWithPoint(int taskHandler, int index, int offsetX, int offsetY,
                                                         boolean insetY);

    public native static void engineChangeSelectHead(int currentPage, int beginIndex, int incOffset,
                                                     int curFileIndex);

    public native static void engineChangeSelectTail(int currentPage, int endIndex, int incOffset,
                                                     int curFileIndex);

    public native static void engineEndSelect(int taskHandler, int currentPage);

    public native static WKLayoutCoreSwap engineReadLDFCacheFile(int taskHandler, String ldfID,
                                                                 int startNum);

    public native static WKLayoutCoreSwap engineReadLDFCacheFileForSpecialVector(int taskHandler,
                                                                                 String ldfID,
                                                                                 int startNum,
                                                                                 boolean paging);

    public native static String engineGetPageLDF(int page, int offSet);

    public native static int engineGetPageFileIndex(int page, int offSet);

    public native static int engineGetPageEndFileIndex(int page, int offSet);

    public native static int engineGetPageLineCount(int page, int offSet);

    public native static String engineGetPageContent(int page, int offSet);

    public native static int engineGetLdfPageHeight(int page, int offSet);

    public native static int engineGetCatalogOffset(int taskHandler, int page, int offSet, int time, int type,
                                                    int offset, int start, int maxLine, boolean paging);

    public native static void engineAddPageNotationsFromDB(int typeHandler, int requestHandler, int pageIndex, int plusIndex, int[] noteStartOffsets, int[] noteEndOffsets, boolean[] noteTypes);

    public native static int createXReaderEngine(int left, int top, int width);

    public native static void engineReInitXReader(int taskHandler);

    public native static boolean engineStartXReaderTextRendering(int taskHandler, int page, WKGContext context);

    public native static boolean engineStartXReaderRendering(int taskHandler, int page, WKGContext context);

    public native static boolean engineStartXReaderOtherRendering(int taskHandler, int page, WKGContext context);

    public native static boolean engineStartXReaderTextTrigger(int taskHandler, int type);

    public native static int createXReaderRetrievalEngine(int maxLoad);

    public native static void engineCancelXReaderAllTask(int taskHandler);

    public native static void engineStartXReaderSelectWithPoint(int taskHandler, int index, int offsetX,
                                                                int offsetY, boolean insetY);

    public native static void engineEndXReaderSelect(int taskHandler, int currentPage);

    public native static void engineStartXReaderNoteWithPoint(int taskHandler, int currentPage, int index,
                                                              int offsetX, int offsetY);

    public native static String engineGetXReaderSelectionContent(int taskHandler);

    public native static String[] engineGetXReaderPageFontList(int taskHandler, int pageIndex);

    public native static int[] engineGetXReaderPageRectInfo(int taskHandler, int pageIndex);

    public native static void engineChangeXReaderSelectHead(int currentPage, int beginIndex, int incOffset,
                                                            int curFileIndex);

    public native static void engineChangeXReaderSelectTail(int currentPage, int endIndex, int incOffset,
                                                            int curFileIndex);

    public native static void engineChangeXReaderNoteHead(int taskHandler, int curpage, int len, int index);

    public native static void engineChangeXReaderNoteTail(int taskHandler, int curpage, int len, int index);

    public native static WKLayoutCoreSwap engineReadXReaderCacheFile(int taskHandler, String ldfID,
                                                                     int startNum, int pageNum);

    public native static boolean engineScreenInXReaderLDFSwap(int tapHandler, int index);

    public native static WKBookmark engineGetXReaderBookmarkWithPageIndex(int page, String id, int catalogType, int pageIndex);

    public native static boolean engineDrawXReaderRetrieval(int handler, int windowHandler, int offsetX,
                                                            int offsetY, int row, int column,
                                                            int flipDirection, int backGroundColor);

    public native static void engineStartRenderingNote(int index, int currentPage);

    public native static void engineStartViewportRendering(int taskHandler, int index, WKGContext context,
                                                           boolean viewPort, int offsetX, int offsetY,
                                                           int width, int height, int extraLeft,
                                                           int extraTop, int extraRight,
                                                           int extraBottom);

    /**
     * Called by init right after the library is loaded and the dispatcher exists.
     */
    public native static void initNative();

    public native static void engineForceLdfOutput(int taskHandler);

    public native static int[] getPageFrame(int page, int offSet);

    /**
     * Tells PreloadManager that a page finished rendering, passing 0 where the XReader variant
     * passes 1, then dispatches event 10110 tagged TYPE_FINISH_PAGE_RENDER. The open-book value
     * goes under 10552 here but under 10497 in the XReader render events.
     */
    public static void onFinishPageRender(int taskHandler, int screenHandler, int localOpenBookFile) {
        PreloadManager.getInstance().onPageRenderFinished(0);
        mEventDispatcher.dispatchEvent(
                10110,
                ParamsFactory.create().put(10090, taskHandler)
                        .put(10170, TYPE_FINISH_PAGE_RENDER)
                        .put(10552, localOpenBookFile)
                        .put(10020, screenHandler).getValues());
    }

    // -------xreader-----------

    public static void onBindXReaderImageView(int taskHandler, int pageHandler, int index,
                                              int imageFormat, int width, int height, int xLeft,
                                              int yTop, int imgWidth, int imgHeight,
                                              int imgOffsetX, int imgOffsetY, int flagX,
                                              int flagY, int innerHeight, int innerWidth,
                                              int aLign, int type, boolean loading) {
        // List-or-event bind for XReader images, keyed by the page handle, which is also the
        // struct's first argument. The event mixes keys in the 10491 to 10506 range with reused
        // ones: xLeft and yTop under 10120 and 10130, imgHeight under 10140, imgOffsetX under
        // 10150 and imgOffsetY under 10151, while imgWidth has 10495 and loading has 10496.
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRXImageStruct(pageHandler, width, height,
                    index, imageFormat, flagX, flagY, innerHeight, innerWidth, aLign, type,
                    xLeft, yTop, imgWidth, imgHeight, imgOffsetX, imgOffsetY,
                    loading));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10020, pageHandler)
                            .put(10491, width)
                            .put(10492, height)
                            .put(10493, index)
                            .put(10494, imageFormat)
                            .put(10501, flagX)
                            .put(10502, flagY)
                            .put(10503, innerHeight)
                            .put(10504, innerWidth)
                            .put(10505, aLign)
                            .put(10506, type)
                            .put(10120, xLeft)
                            .put(10130, yTop)
                            .put(10495, imgWidth)
                            .put(10140, imgHeight)
                            .put(10150, imgOffsetX)
                            .put(10170,
                                    TYPE_RESOURCE_XREADER_IMAGE).put(10151, imgOffsetY)
                            .put(10496, loading)
                            .getValues());
        }
    }

    /**
     * Same as onBindPageTypeState but with the XReader struct and the
     * TYPE_RESOURCE_XREADER_PAGETYPE tag; pageType again comes before pageHandler.
     */
    public static void onBindXReaderPageTypeState(int taskHandler, int pageType, int pageHandler, int type) {
        WKResourceList resourceList = getResourceList(pageHandler);
        if (resourceList != null) {
            resourceList.addWKResourceStruct(new WKRXPageTypeStruct(type, pageType));
        } else {
            mEventDispatcher.dispatchEvent(
                    10110,
                    ParamsFactory.create().put(10090, taskHandler)
                            .put(10020, pageHandler)
                            .put(10170,
                                    TYPE_RESOURCE_XREADER_PAGETYPE)
                            .put(10160, type)
                            .put(10500, pageType).getValues());
        }
    }

    public native static void engineSetDefineStyle(int requestHandler, String styleNumber);

    /**
     * Marks the start of XReader page object rendering. It only dispatches; unlike the finish
     * methods, it does not notify PreloadManager.
     */
    public static void onBeginXReaderPageObjectRender(int taskHandler, int screenHandler, int localOpenBookFile) {
        mEventDispatcher.dispatchEvent(
                10110,
                ParamsFactory.create().put(10090, taskHandler)
                        .put(10170,
                                TYPE_BEGIN_XREADER_PAGE_OBJECT_RENDER)
                        .put(10497, localOpenBookFile)
                        .put(10020, screenHandler).getValues());
    }

    /**
     * XReader counterpart of onFinishPageRender. PreloadManager is told with 1 instead of 0, and
     * the open-book value goes under 10497.
     */
    public static void onFinishXReaderPageRender(int taskHandler, int screenHandler, int localOpenBookFile) {
        PreloadManager.getInstance().onPageRenderFinished(1);
        mEventDispatcher.dispatchEvent(
                10110,
                ParamsFactory.create().put(10090, taskHandler)
                        .put(10170,
                                TYPE_FINISH_XREADER_PAGE_RENDER)
                        .put(10497, localOpenBookFile)
                        .put(10020, screenHandler).getValues());
    }

    /**
     * Measures text width at a fixed text size of 30, whatever size the text is later drawn at, so
     * the result holds only for size 30. When b and i are both set the style is BOLD_ITALIC; b
     * alone gives BOLD, i alone gives ITALIC, and neither gives NORMAL.
     */
    public static int onGetFontWidth(int taskHandler, String source, String fontFileName,
                                     boolean b, boolean i) {
        int style = Typeface.NORMAL;
        if (b && i) {
            style = Typeface.BOLD_ITALIC;
        } else if (b) {
            style = Typeface.BOLD;
        } else if (i) {
            style = Typeface.ITALIC;
        }

        return TextMeasure.measureTextWidth(source, style, 30, fontFileName);
    }

    /**
     * Same style choice and fixed size 30 as onGetFontWidth, but measures through
     * measureGlyphByName and returns that result's line height.
     */
    public static int onGetFontHeight(int taskHandler, String source, String fontFileName,
                                      boolean b, boolean i) {
        int style = Typeface.NORMAL;
        if (b && i) {
            style = Typeface.BOLD_ITALIC;
        } else if (b) {
            style = Typeface.BOLD;
        } else if (i) {
            style = Typeface.ITALIC;
        }
        return TextMeasure.measureGlyphByName(source, style, 30, fontFileName).getLineHeight();
    }

    /**
     * Same measurement as onGetFontHeight, but returns the whole measurement flattened by toArray
     * instead of one value.
     */
    public static int[] onGetGlyphInfo(int taskHandler, String source, String fontFileName,
                                       boolean b, boolean i) {
        int style = Typeface.NORMAL;
        if (b && i) {
            style = Typeface.BOLD_ITALIC;
        } else if (b) {
            style = Typeface.BOLD;
        } else if (i) {
            style = Typeface.ITALIC;
        }
        return TextMeasure.measureGlyphByName(source, style, 30, fontFileName).toArray();
    }

    public native static boolean engineStartShareRendering(int taskHandler, WKGContext context,
                                                           int jumpOfferX, int extraTopLine);

    /**
     * Dispatches event 10170, an id equal to the key that carries TYPE_ strings elsewhere, with
     * the open-book handle under 10020.
     */
    public static void onDealBlankPageRender(int taskHandler, int localopenbookHandler) {
        mEventDispatcher.dispatchEvent(10170,
                ParamsFactory.create().put(10090, taskHandler)
                        .put(10020, localopenbookHandler)
                        .getValues());
    }

    /**
     * Asks ZipEntryReader for the size of the image at src inside the current book archive. The
     * defaults are returned when layout is not ready, when the reader returns null, or when it
     * throws; before layout is ready, a call with 300 and 200 returns {300, 200}.
     */
    public static int[] getEpubImageRect(int anchor, String src, int defaultWidth, int defaultHeight) {
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            try {
                int[] size = ZipEntryReader.getInstance()
                        .getImageSizeInZip(LayoutFacade.getInstance().getCoreStore()
                                .layoutRenderer.getBookPath(), src);
                if (size != null) {
                    return size;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return new int[] { defaultWidth, defaultHeight };
    }

    /**
     * Returns the text of the archive entry at href inside the current book. It falls back to an
     * empty string when layout is not ready, the entry reads as null or empty, or reading throws,
     * so the result is never null.
     */
    public static String getEpubCssFile(int msg, String href) {
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            try {
                String content = ZipEntryReader.getInstance()
                        .readTextFromZip(LayoutFacade.getInstance().getCoreStore()
                                .layoutRenderer.getBookPath(), href);
                if (!TextUtils.isEmpty(content)) {
                    return content;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Draws or records one run of text at dip position (x, y) plus the context offsets, with the
     * baseline fontSize below y. Without a WKBitmapStruct it paints on the context Canvas using
     * the shared Paint; with one it records WKTextStruct entries instead. Both branches use the
     * same condition to choose between per-character placement and a single piece.
     */
    public static void onDrawNTextInRect(WKGContext context, int x, int y, int charSpace,
                                         int wordSpace, int lang, int textSize, int textStyle,
                                         String content, String fontFamily, int fontSize, boolean bold,
                                         boolean italic, boolean underline, int color) {
        WKBitmapStruct bitmapStruct = context.getBitmapStruct();
        if (bitmapStruct == null) {
            // The font size is multiplied by density here and the pixel flag is false, so the
            // Paint takes it as a pixel size directly.
            Paint paint = LayoutEngineNative.getDrawNTextInRectPaint(fontFamily, fontSize
                            * LayoutEngineNative.scale, bold, italic, underline,
                    color, false);
            Canvas canvas = context.getCanvas();
            // Per-character placement applies only when textStyle equals LANGTYPE_CHI and either
            // lang is non-zero, or the run is not exactly one char and textSize differs from
            // fontSize. With textStyle 0, lang 0, "ab", textSize 16 and fontSize 14, the chars are
            // placed one by one. With textSize and fontSize both 16, the string is drawn in one
            // call.
            if (textStyle == LayoutEngineNative.LANGTYPE_CHI
                    && (lang != 0
                    || (content.length() != 1 && textSize != fontSize))) {
                char[] characters = content.toCharArray();
                float lp = x;
                float tp = y + fontSize;
                int defaultWSpace = lang == 0 ? 0 : lang;
                // Both variables end up holding lang, so in both branches the per-character step
                // is lang / 100 + textSize dip; lang 50 and textSize 16 give 16.5.
                float fltCharSpace = defaultWSpace / 100.0f;
                float fltWordSpace = textSize;
                lp += context.getLeftOffset();
                tp += context.getTopOffset();

                float stepUp = lp;
                float stepDown = tp;
                // len counts chars, not code points; the index skips one extra inside the loop
                // after a surrogate pair.
                for (int i = 0, len = content.length(); i < len; i++) {
                    char ch = characters[i];
                    // A high surrogate and the char after it form one code point, so both are
                    // drawn in one call and the low half is skipped, giving the pair a single
                    // step. Content must not end in a lone high surrogate, since i + 2 would pass
                    // its length.
                    if (Character.isHighSurrogate(ch)) {
                        canvas.drawText(content, i, i + 2, LayoutEngineNative.scale * stepUp,
                                LayoutEngineNative.scale * stepDown, paint);
                        i++;
                    } else {
                        canvas.drawText(content, i, i + 1, LayoutEngineNative.scale * stepUp,
                                LayoutEngineNative.scale * stepDown, paint);
                    }
                    // Advances in dip before scaling. From x = 10 with zero left offset, lang 50
                    // and textSize 16, the second char sits at 26.5 dip, which is 53 px at density
                    // 2.
                    stepUp += fltCharSpace + fltWordSpace;
                }
            } else {
                // Offsets are added before multiplying by density, so they are in dip as well.
                float left = (x + context.getLeftOffset()) * LayoutEngineNative.scale;
                float top = (y + context.getTopOffset() + fontSize) * LayoutEngineNative.scale;
                canvas.drawText(content, left, top, paint);
            }
        } else {
            // Black is the fallback when the colour lookup throws, so recording continues with a
            // visible colour.
            int textColor = Color.BLACK;
            try {
                textColor = ColorUtils.getTextColor(mApplicationContext, color);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Resolved once per run and shared by every struct recorded for it.
            Typeface typeface = TypefaceUtils.getTypeface(fontFamily);
            if (textStyle == LayoutEngineNative.LANGTYPE_CHI
                    && (lang != 0
                        || (content.length() != 1 && textSize != fontSize))) {
                char[] characters = content.toCharArray();
                float lp = x;
                float tp = y + fontSize;

                lp += context.getLeftOffset();
                tp += context.getTopOffset();
                float fltCharSpace = lang / 100.0f;

                float stepUp = lp;
                float stepDown = tp;
                for (int i = 0, len = content.length(); i < len; i++) {
                    // A new struct per character because each records its own position; the stored
                    // text size is fontSize times density.
                    WKTextStruct textInfo = new WKTextStruct(typeface, (float) fontSize
                            * LayoutEngineNative.scale, bold, italic, underline,
                            textColor);
                    char ch = characters[i];
                    if (Character.isHighSurrogate(ch)) {
                        textInfo.setTextInfo(content, i, i + 2, LayoutEngineNative.scale
                                        * stepUp, LayoutEngineNative.scale
                                        * stepDown);
                        i++;
                    } else {
                        textInfo.setTextInfo(content, i, i + 1, LayoutEngineNative.scale
                                        * stepUp, LayoutEngineNative.scale
                                        * stepDown);
                    }
                    stepUp += textSize + fltCharSpace;
                    bitmapStruct.addWKMetaStruct(textInfo);
                }
            } else {
                WKTextStruct textInfo = new WKTextStruct(typeface, (float) fontSize
                        * LayoutEngineNative.scale, bold, italic, underline,
                        textColor);
                float left = (x + context.getLeftOffset()) * LayoutEngineNative.scale;
                float top = (y + context.getTopOffset() + fontSize)
                        * LayoutEngineNative.scale;
                // Passes -1 for both indices where the per-character branch passes the character's
                // range within content.
                textInfo.setTextInfo(content, -1, -1, left, top);
                bitmapStruct.addWKMetaStruct(textInfo);
            }
        }
    }

    /**
     * Reconfigures and returns the one shared Paint rather than a new one, so the result is valid
     * only until the next call. The pixel flag decides whether fontSize goes through dipToPx or is
     * used as a pixel size. Italic comes from skewing and bold from fake-bold, applied on top of
     * the family's typeface. Null is returned only if the shared field is null.
     */
    public static Paint getDrawNTextInRectPaint(String fontFamily, float fontSize,
                                                boolean bold, boolean italic, boolean underline,
                                                int color, boolean pixel) {
        if (mDrawNTextInRectPaint == null) {
            return null;
        }
        mDrawNTextInRectPaint.setAntiAlias(true);
        mDrawNTextInRectPaint.setDither(true);
        mDrawNTextInRectPaint.setFilterBitmap(true);
        try {
            // If the colour lookup throws NumberFormatException, the colour from the previous call
            // stays in place.
            mDrawNTextInRectPaint.setColor(ColorUtils.getTextColor(
                    mApplicationContext, color));
        } catch (NumberFormatException e) {
        }

        mDrawNTextInRectPaint.setUnderlineText(underline);
        if (pixel) {
            mDrawNTextInRectPaint.setTextSize(ScreenUtils2.dipToPx(
                    mApplicationContext, fontSize));
        } else {
            mDrawNTextInRectPaint.setTextSize(fontSize);
        }
        if (italic) {
            // A negative skew slants glyphs to the right. Upright text resets it to 0 because the
            // Paint is shared between calls.
            mDrawNTextInRectPaint.setTextSkewX(-0.35f);
        } else {
            mDrawNTextInRectPaint.setTextSkewX(0f);
        }
        mDrawNTextInRectPaint.setFakeBoldText(bold);
        mDrawNTextInRectPaint.setTypeface(TypefaceUtils.getTypeface(fontFamily));

        return mDrawNTextInRectPaint;
    }

    /**
     * Draws or records a line between two dip points, shifted by the context offsets and converted
     * with dipToPx. A negative width with type 0 draws nothing. Styles apply only when width and
     * type are both positive: type 2 is a dash-dot pattern, type 3 adds a parallel line width
     * units below, and type 4 is an even dash. Other types draw solid.
     */
    public static void onDrawLine(WKGContext context, int startX, int startY, int stopX, int stopY,
                                  int color, int width, int type) {
        if (width < 0 && type == 0) {
            return;
        }
        int sx = (int) ScreenUtils2.dipToPx(mApplicationContext, startX + context.getLeftOffset());
        int sy = (int) ScreenUtils2.dipToPx(mApplicationContext, startY + context.getTopOffset());
        int ex = (int) ScreenUtils2.dipToPx(mApplicationContext, stopX + context.getLeftOffset());
        int ey = (int) ScreenUtils2.dipToPx(mApplicationContext, stopY + context.getTopOffset());
        WKBitmapStruct wkBitmapStruct = context.getBitmapStruct();
        if (wkBitmapStruct == null) {
            try {
                Paint myPaint = new Paint();
                myPaint.setAntiAlias(true);
                myPaint.setColor(ColorUtils.getTextColor(mApplicationContext, color));
                myPaint.setStrokeWidth(ScreenUtils2.dipToPx(mApplicationContext, width));
                myPaint.setStyle(Paint.Style.STROKE);
                DashPathEffect effect = null;
                // Dash lengths follow the font-size scale and are truncated to whole pixels. With
                // a scale of 1.5, type 2 gives intervals 21, 21, 3, 21 at phase 0, and type 4
                // gives 15 and 15 at phase 1; 14 * 1.3 = 18.2 truncates to 18.
                if (width > 0 && type > 0) {
                    float scale = GraphicStyle.getFontSizeScale(mApplicationContext);
                    switch (type) {
                        case 2:
                            effect = new DashPathEffect(new float[]{
                                    (int) (14.0f * scale), (int) (14.0f * scale),
                                    (int) (2.0f * scale), (int) (14.0f * scale)}, 0);
                            break;
                        case 3:
                            // double border: an extra line below the main one
                            Canvas thisCanvas1 = context.getCanvas();
                            thisCanvas1.drawLine(sx, ey + width, ex, ey + width, myPaint);
                            break;
                        case 4:
                            effect = new DashPathEffect(new float[]{
                                    (int) (10.0f * scale), (int) (10.0f * scale)}, 1);
                            break;
                        default:
                            break;
                    }
                }

                if (effect != null) {
                    myPaint.setPathEffect(effect);
                }
                Canvas thisCanvas = context.getCanvas();
                // The main line is drawn after any type 3 extra line, with the dash effect if one
                // was set. A NumberFormatException from the colour lookup skips all drawing for
                // this call.
                thisCanvas.drawLine(sx, sy, ex, ey, myPaint);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Recording branch with the same styles. The colour and stroke width are computed
                // once and stored in each WKLineStruct.
                int lineColor = ColorUtils.getTextColor(mApplicationContext, color);
                float strokeWidth = ScreenUtils2.dipToPx(mApplicationContext, width);
                DashPathEffect effect = null;
                if (width > 0 && type > 0) {
                    float scale = GraphicStyle.getFontSizeScale(mApplicationContext);
                    switch (type) {
                        case 2:
                            effect = new DashPathEffect(new float[]{
                                    (int) (14.0f * scale), (int) (14.0f * scale),
                                    (int) (2.0f * scale), (int) (14.0f * scale)}, 0);
                            break;
                        case 3:
                            // For type 3 the extra line is recorded before the main line, with a
                            // null effect, since only types 2 and 4 set one.
                            wkBitmapStruct
                                    .addWKMetaStruct(new WKLineStruct(effect, lineColor,
                                            strokeWidth, Paint.Style.STROKE, sx, ey
                                            + width, ex, ey + width));
                            break;
                        case 4:
                            effect = new DashPathEffect(new float[]{
                                    (int) (10.0f * scale), (int) (10.0f * scale)}, 1);
                            break;
                        default:
                            break;
                    }
                }
                wkBitmapStruct.addWKMetaStruct(new WKLineStruct(effect, lineColor, strokeWidth,
                        Paint.Style.STROKE, sx, sy, ex, ey));

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Outlines a rectangle given in dip; drawRoundRect with zero radii gives square corners. The
     * colour falls back to opaque white when borderColor is -1 or the lookup throws; a throw also
     * skips the width conversion, leaving the stroke width at -1. Type 2 uses the dash-dot pattern
     * at phase 1 and type 4 an even dash; type 3 and other types draw solid here.
     */
    public static void onDrawRect(WKGContext context, int startX, int startY, int width, int height,
                                  int borderColor, int stroke, int type) {
        WKBitmapStruct wkBitmapStruct;
        if (stroke < 0 && type == 0) {
            return;
        }
        int sx = (int) ScreenUtils2.dipToPx(mApplicationContext, startX + context.getLeftOffset());
        int sy = (int) ScreenUtils2.dipToPx(mApplicationContext, startY + context.getTopOffset());
        int w = (int) ScreenUtils2.dipToPx(mApplicationContext, width);
        int h = (int) ScreenUtils2.dipToPx(mApplicationContext, height);
        RectF r = new RectF();
        r.left = sx;
        r.top = sy;
        r.right = sx + w;
        r.bottom = sy + h;
        int mStrokeColor = Color.parseColor("#ffffffff");
        float mStrokeWidth = -1;
        try {
            if (borderColor != -1) {
                mStrokeColor = ColorUtils.getTextColor(mApplicationContext, borderColor);

            }
            mStrokeWidth = ScreenUtils2.dipToPx(mApplicationContext, stroke);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        DashPathEffect effect = null;
        if (stroke > 0 && type > 0) {
            switch (type) {
                case 2:
                    float scale = GraphicStyle.getFontSizeScale(mApplicationContext);
                    effect = new DashPathEffect(new float[]{
                            (int) (14.0f * scale), (int) (14.0f * scale),
                            (int) (2.0f * scale), (int) (14.0f * scale)}, 1);
                    break;

                case 4:
                    int temp = (int) (10.0f * GraphicStyle
                            .getFontSizeScale(mApplicationContext));
                    effect = new DashPathEffect(new float[]{temp, temp}, 1);
                    break;
            }
        }
        // The effect and geometry are computed before this check, so both branches share them.
        wkBitmapStruct = context.getBitmapStruct();
        if (wkBitmapStruct == null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setColor(mStrokeColor);

            if (effect != null) {
                paint.setPathEffect(effect);
            }
            context.getCanvas().drawRoundRect(r, 0, 0, paint);
        } else {
            wkBitmapStruct.addWKMetaStruct(new WKRoundRectStruct(effect, mStrokeColor,
                    mStrokeWidth, Paint.Style.STROKE, r, 0, 0));
        }
    }

    /**
     * Fills a rectangle inset on every side by strokeHint, which is stroke - 1 floored at 0, then
     * outlines it with onDrawRect from the original dip values. With stroke 3, the fill starts 2
     * dip in and is 4 dip narrower and shorter; stroke 0 or 1 gives no inset. A negative stroke
     * with type 0 draws nothing, and a fill colour of -1 keeps opaque white.
     */
    public static void onFillRectWithColor(WKGContext context, int startX, int startY, int width,
                                           int height, int borderColor, int stroke, int type,
                                           int color) {
        if (stroke < 0 && type == 0) {
            return;
        }
        int mColor = Color.parseColor("#ffffffff");
        int strokeHint = stroke - 1 >= 0 ? stroke - 1 : 0;
        // Raw values are copied before the conversions overwrite the parameters, because
        // onDrawRect applies its own offsets and dipToPx conversion.
        int borderX = startX;
        int borderY = startY;
        int borderWidth = width;
        int borderHeight = height;
        try {
            if (color != -1) {
                mColor = ColorUtils.getTextColor(mApplicationContext, color);
            }
            startX = (int) ScreenUtils2.dipToPx(mApplicationContext, startX + strokeHint
                    + context.getLeftOffset());
            startY = (int) ScreenUtils2.dipToPx(mApplicationContext, startY + strokeHint
                    + context.getTopOffset());
            width = (int) ScreenUtils2.dipToPx(mApplicationContext, width - 2 * strokeHint);
            height = (int) ScreenUtils2.dipToPx(mApplicationContext, height - 2 * strokeHint);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        RectF r = new RectF();
        r.left = startX;
        r.top = startY;
        r.right = startX + width;
        r.bottom = startY + height;

        WKBitmapStruct wkBitmapStruct = context.getBitmapStruct();
        if (wkBitmapStruct == null) {

            Paint mRectPaint = new Paint();
            mRectPaint.setAntiAlias(true);
            mRectPaint.setColor(mColor);
            context.getCanvas().drawRoundRect(r, 0, 0, mRectPaint);

            // The border is drawn after the fill so it covers the fill's edges; without a positive
            // stroke and type, only the fill appears.
            if (stroke > 0 && type > 0) {
                onDrawRect(context, borderX, borderY, borderWidth, borderHeight, borderColor,
                        stroke, type);
            }
        } else {
            // The fill entry carries no effect, stroke width -1 and no style, unlike the STROKE
            // entries onDrawRect records.
            wkBitmapStruct.addWKMetaStruct(new WKRoundRectStruct(null, mColor, -1,
                    null, r, 0, 0));

            if (stroke > 0 && type > 0) {
                onDrawRect(context, borderX, borderY, borderWidth, borderHeight, borderColor,
                        stroke, type);
            }
        }
    }

    public static void onDrawRectWithImage(WKGContext context, int startX, int startY, int width,
                                           int height, int borderColor, int stroke, int type,
                                           String resPath) {
    }

    /**
     * Draws or records a rectangle with a separate radius per corner through a GradientDrawable,
     * inset by strokeHint like the fill methods. Radii are converted with dipToPx. The stroke is
     * set only when stroke and type are positive: dashed when type is 4, solid otherwise. Any
     * exception inside is printed, and nothing is drawn or recorded.
     */
    public static void onDrawRoundRect(WKGContext context, int startX, int startY, int width,
                                       int height, int borderColor, int stroke, int type,
                                       int raidus1, int raidus2, int raidus3, int raidus4) {
        if (stroke < 0 && type == 0) {
            return;
        }
        int strokeHint = stroke - 1 >= 0 ? stroke - 1 : 0;
        startX = (int) ScreenUtils2.dipToPx(mApplicationContext, startX + strokeHint
                + context.getLeftOffset());
        startY = (int) ScreenUtils2.dipToPx(mApplicationContext, startY + strokeHint
                + context.getTopOffset());
        width = (int) ScreenUtils2.dipToPx(mApplicationContext, width - 2 * strokeHint);
        height = (int) ScreenUtils2.dipToPx(mApplicationContext, height - 2 * strokeHint);
        raidus1 = (int) ScreenUtils2.dipToPx(mApplicationContext, raidus1);
        raidus3 = (int) ScreenUtils2.dipToPx(mApplicationContext, raidus3);
        raidus2 = (int) ScreenUtils2.dipToPx(mApplicationContext, raidus2);
        raidus4 = (int) ScreenUtils2.dipToPx(mApplicationContext, raidus4);

        try {
            GradientDrawable mGradientDrawable = new GradientDrawable();
            // setCornerRadii reads x/y pairs for top-left, top-right, bottom-right and
            // bottom-left. So raidus1 rounds the top-left corner, raidus3 the top-right, raidus4
            // the bottom-right and raidus2 the bottom-left.
            float[] radius = {raidus1, raidus1, raidus3, raidus3, raidus4,
                    raidus4, raidus2, raidus2};

            mGradientDrawable.setCornerRadii(radius);
            mGradientDrawable.setBounds(startX, startY, startX + width, startY + height);
            if (stroke > 0 && type > 0) {
                if (type == 4) {
                    // Dash width and gap are both 10 times the font-size scale, truncated; a scale
                    // of 1.2 gives 12.
                    int temp = (int) (10.0f * GraphicStyle
                            .getFontSizeScale(mApplicationContext));
                    mGradientDrawable.setStroke(stroke, ColorUtils.getTextColor(
                            mApplicationContext, borderColor), temp, temp);
                } else {
                    mGradientDrawable.setStroke(stroke, ColorUtils.getTextColor(
                            mApplicationContext, borderColor));

                }
            }
            WKBitmapStruct wkBitmapStruct = context.getBitmapStruct();
            if (wkBitmapStruct == null) {
                mGradientDrawable.draw(context.getCanvas());
            } else {
                // The configured drawable is handed to a WKGradientStruct instead of being drawn.
                wkBitmapStruct
                        .addWKMetaStruct(new WKGradientStruct(mGradientDrawable));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onDrawRoundRectWithImage(WKGContext context, int startX, int startY, int width,
                                                int height, int borderColor, int stroke, int type,
                                                String resPath, int raidus1, int raidus2, int raidus3,
                                                int raidus4) {
    }

    /**
     * Same geometry, radii and stroke handling as onDrawRoundRect, plus a fill colour set on the
     * drawable before it is drawn or recorded. Fill and border therefore come from one drawable
     * rather than two passes.
     */
    public static void onFillRoundRectWithColor(WKGContext context, int startX, int startY, int width,
                                                int height, int borderColor, int stroke, int type,
                                                int color, int raidus1, int raidus2, int raidus3,
                                                int raidus4) {
        if (stroke < 0 && type == 0) {
            return;
        }
        int strokeHint = stroke - 1 >= 0 ? stroke - 1 : 0;
        startX = (int) ScreenUtils2.dipToPx(mApplicationContext, startX + strokeHint
                + context.getLeftOffset());
        startY = (int) ScreenUtils2.dipToPx(mApplicationContext, startY + strokeHint
                + context.getTopOffset());
        width = (int) ScreenUtils2.dipToPx(mApplicationContext, width - 2 * strokeHint);
        height = (int) ScreenUtils2.dipToPx(mApplicationContext, height - 2 * strokeHint);
        raidus1 = (int) ScreenUtils2.dipToPx(mApplicationContext, raidus1);
        raidus3 = (int) ScreenUtils2.dipToPx(mApplicationContext, raidus3);
        raidus2 = (int) ScreenUtils2.dipToPx(mApplicationContext, raidus2);
        raidus4 = (int) ScreenUtils2.dipToPx(mApplicationContext, raidus4);

        try {
            GradientDrawable mGradientDrawable = new GradientDrawable();
            float[] radius = {raidus1, raidus1, raidus3, raidus3, raidus4,
                    raidus4, raidus2, raidus2};

            mGradientDrawable.setCornerRadii(radius);
            mGradientDrawable.setBounds(startX, startY, startX + width, startY + height);
            if (stroke > 0 && type > 0) {
                if (type == 4) {
                    int temp = (int) (10.0f * GraphicStyle
                            .getFontSizeScale(mApplicationContext));
                    mGradientDrawable.setStroke(stroke, ColorUtils.getTextColor(
                            mApplicationContext, borderColor), temp, temp);
                } else {
                    mGradientDrawable.setStroke(stroke, ColorUtils.getTextColor(
                            mApplicationContext, borderColor));

                }
            }
            int mRes = ColorUtils.getTextColor(mApplicationContext, color);
            mGradientDrawable.setColor(ColorUtils.getTextColor(mApplicationContext, mRes));
            WKBitmapStruct wkBitmapStruct = context.getBitmapStruct();
            if (wkBitmapStruct == null) {
                mGradientDrawable.draw(context.getCanvas());
            } else {
                wkBitmapStruct
                        .addWKMetaStruct(new WKGradientStruct(mGradientDrawable));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Outlines an ellipse inscribed in the dip rectangle, with the same skip rule and dash styles
     * as onDrawRect (phase 1 for types 2 and 4). There is no fallback colour: if the lookup
     * throws, the exception is printed and nothing is drawn or recorded.
     */
    public static void onDrawEllipse(WKGContext context, int startX, int startY, int width,
                                     int height, int borderColor, int stroke, int type) {

        if (stroke < 0 && type == 0) {
            return;
        }
        int sx = (int) ScreenUtils2.dipToPx(mApplicationContext, startX + context.getLeftOffset());
        int sy = (int) ScreenUtils2.dipToPx(mApplicationContext, startY + context.getTopOffset());
        int w = (int) ScreenUtils2.dipToPx(mApplicationContext, width);
        int h = (int) ScreenUtils2.dipToPx(mApplicationContext, height);
        RectF r = new RectF();
        r.left = sx;
        r.top = sy;
        r.right = sx + w;
        r.bottom = sy + h;
        DashPathEffect effect = null;
        if (stroke > 0 && type > 0) {
            switch (type) {
                case 2:
                    float scale = GraphicStyle.getFontSizeScale(mApplicationContext);
                    effect = new DashPathEffect(new float[]{
                            (int) (14.0f * scale), (int) (14.0f * scale),
                            (int) (2.0f * scale), (int) (14.0f * scale)}, 1);
                    break;

                case 4:
                    int temp = (int) (10.0f * GraphicStyle
                            .getFontSizeScale(mApplicationContext));
                    effect = new DashPathEffect(new float[]{temp, temp}, 1);
                    break;
            }
        }
        WKBitmapStruct wkBitmapStruct = context.getBitmapStruct();
        if (wkBitmapStruct == null) {
            try {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ScreenUtils2.dipToPx(mApplicationContext, stroke));
                paint.setColor(ColorUtils.getTextColor(mApplicationContext, borderColor));

                if (effect != null) {
                    paint.setPathEffect(effect);
                }
                context.getCanvas().drawOval(r, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                float strokeWidth = ScreenUtils2.dipToPx(mApplicationContext, stroke);
                wkBitmapStruct
                        .addWKMetaStruct(new WKOvalStruct(
                                effect,
                                ColorUtils.getTextColor(mApplicationContext, borderColor),
                                strokeWidth,
                                Paint.Style.STROKE, r));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onDrawEllipseWithImage(WKGContext context, int startX, int startY, int width,
                                              int height, int borderColor, int stroke, int type,
                                              String resPath) {

    }

    /**
     * Fills an ellipse inset by strokeHint, then outlines it through onDrawEllipse from the saved
     * dip values, as onFillRectWithColor does for rectangles. The fill colour falls back to opaque
     * white only on NumberFormatException.
     */
    public static void onFillEllipseWithColor(WKGContext context, int startX, int startY, int width,
                                              int height, int borderColor, int stroke, int type,
                                              int color) {
        if (stroke < 0 && type == 0) {
            return;
        }
        int strokeHint = stroke - 1 >= 0 ? stroke - 1 : 0;
        int borderX = startX;
        int borderY = startY;
        int borderWidth = width;
        int borderHeight = height;
        startX = (int) ScreenUtils2.dipToPx(mApplicationContext, startX + strokeHint
                + context.getLeftOffset());
        startY = (int) ScreenUtils2.dipToPx(mApplicationContext, startY + strokeHint
                + context.getTopOffset());
        width = (int) ScreenUtils2.dipToPx(mApplicationContext, width - 2 * strokeHint);
        height = (int) ScreenUtils2.dipToPx(mApplicationContext, height - 2 * strokeHint);

        RectF r = new RectF();
        r.left = startX;
        r.top = startY;
        r.right = startX + width;
        r.bottom = startY + height;

        int mColor = Color.parseColor("#ffffffff");
        try {
            mColor = ColorUtils.getTextColor(mApplicationContext, color);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        WKBitmapStruct wkBitmapStruct = context.getBitmapStruct();
        if (wkBitmapStruct == null) {
            try {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(mColor);
                context.getCanvas().drawOval(r, paint);
                if (stroke > 0 && type > 0) {
                    onDrawEllipse(context, borderX, borderY, borderWidth, borderHeight,
                            borderColor, stroke, type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Recorded with no effect, stroke width -1 and no style, followed by the outline
                // entries when stroke and type are positive.
                wkBitmapStruct
                        .addWKMetaStruct(new WKOvalStruct(null, mColor, -1,
                                null, r));
                if (stroke > 0 && type > 0) {
                    onDrawEllipse(context, borderX, borderY, borderWidth, borderHeight,
                            borderColor, stroke, type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes its three arguments to the WKPosition constructor in the same order.
     */
    public static WKPosition onCreateWKPosition(int l, int r, int f) {
        return new WKPosition(l, r, f);
    }

    public static WKBookmark onCreateWKBookmark(String id, int b_type, int n_page, int offset,
                                                String text) {
        return new WKBookmark(id, b_type, n_page, offset, text);
    }

    public static WKLayoutCoreSwap onCreateWKLayoutCoreSwap(int ldf, int sdf) {

        return new WKLayoutCoreSwap(ldf, sdf);
    }

    /**
     * Copies native selection results into a WKIdeaInfo field by field, by position rather than by
     * name. mNoteCount goes to _tag, mEndIndex to _screen_index, mIsEndRunning to _have_str and
     * mIsRenderingPage to _begin_file_index. The remaining begin and end indices land in the
     * fields that match their names.
     */
    public static WKIdeaInfo onCreateWKIdeaInfo(int mEndIndex, int[][] rects, int mNoteCount, boolean mIsEndRunning,
                                                String mSelectString, int mIsRenderingPage, int beginParaIndex,
                                                int beginWordIndex, int beginCharIndex,
                                                int endFileIndex, int endParaIndex, int endWordIndex,
                                                int endCharIndex) {
        WKIdeaInfo info = new WKIdeaInfo();
        info._tag = mNoteCount;
        info._screen_index = mEndIndex;
        info._rects = rects;
        info._have_str = mIsEndRunning;
        info._select_string = mSelectString;
        info._begin_file_index = mIsRenderingPage;
        info._begin_para_index = beginParaIndex;
        info._begin_word_index = beginWordIndex;
        info._begin_char_index = beginCharIndex;
        info._end_file_index = endFileIndex;
        info._end_para_index = endParaIndex;
        info._end_word_index = endWordIndex;
        info._end_char_index = endCharIndex;
        return info;
    }

    /**
     * Draws or records one XReader text run whose positions and sizes arrive multiplied by
     * MAGNIFICATION. It first lays the run out as one piece or character by character, measuring
     * with the shared Paint. If the laid-out width exceeds the target width charSpace by at least
     * textStyle / 4, it then pulls the characters left to fit, using each glyph's side bearings.
     * Finally each piece is drawn on the Canvas, rotated when angle is positive, or recorded into
     * the WKBitmapStruct.
     */
    public static void onDrawXReaderTextInRect(WKGContext context, int leftMargin, int top,
                                                int charSpace, int wordSpace, int angle, int textSize,
                                                int textStyle, int fontStyle, String content,
                                                String fontFamily, int fontSize, boolean bold,
                                                boolean italic, boolean underline, int color) {

        WKBitmapStruct bitmapStruct = context.getBitmapStruct();
        // Back to dip: leftMargin 1250 gives 12.5, and fontSize 1600 gives a character height of
        // 16 dip, 32 px at density 2. textSize serves as the spacing added before each character,
        // not as a size.
        float paramLeft = leftMargin * 1f / MAGNIFICATION;
        float paramTop = top * 1f / MAGNIFICATION;
        float fontSpace = textSize * 1f / MAGNIFICATION;
        float characterHeight = fontSize * 1f / MAGNIFICATION;
        float characterHeightPixel = characterHeight * scale;
        int length = content.length();
        // The character height passed here is already in pixels, so the pixel flag is false.
        Paint paint = LayoutEngineNative.getDrawNTextInRectPaint(fontFamily,
                characterHeightPixel, bold, italic, underline, color, false);
        ArrayList<WKTextStruct> rerenList = new ArrayList<>();
        float mScreenWindowRatio = 1;
        int textColor = Color.BLACK;
        Typeface typeface = null;
        float structTextSize = fontSize;
        if (bitmapStruct != null) {
            // Positions are rescaled by screen width over bitmap width; a 1080 screen and a 540
            // bitmap give 2. If either is 0, the ratio stays 1.
            if (screenWidth != 0 && bitmapStruct.getWidth() != 0) {
                mScreenWindowRatio = screenWidth * 1f / bitmapStruct.getWidth();
            }
            try {
                textColor = ColorUtils.getTextColor(mApplicationContext, color);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The recorded text size is the pixel character height times that ratio, so recorded
            // glyphs scale along with the positions.
            structTextSize = characterHeightPixel * mScreenWindowRatio;
            boolean mIsAbnormal = false;
            if (paint != null) {
                Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
                // Compares the font's vertical extents with the text size. With a size of 20 and
                // descent minus ascent of 80, characterCount is 4, so the recorded typeface
                // becomes null.
                int ratio = (int) structTextSize;
                if (metrics != null) {
                    int characterCount = (metrics.descent - metrics.ascent) / ratio;
                    int pointCount = (metrics.bottom - metrics.top) / ratio;
                    // the font reports unusually tall metrics, fall back to the default typeface
                    if (characterCount > 3 || pointCount > 3) {
                        mIsAbnormal = true;
                    }
                }
            }
            // Only the recording branch sets a typeface. On the Canvas path the structs keep null,
            // and drawing uses the Paint's own typeface.
            typeface = mIsAbnormal ? null : TypefaceUtils.getTypeface(fontFamily);
        }

        // Single-character runs are drawn as one piece. Longer runs are split when spacing is
        // non-zero, when there is no Paint to measure with, or when the measured width times 100
        // exceeds charSpace times density. With zero spacing, a run measuring 50 px against
        // charSpace 4800 at density 1 is split because 5000 > 4800.
        boolean renderOneByOne = length > 1;
        renderOneByOne = renderOneByOne && (fontSpace != 0 ||
                paint == null || !(paint.measureText(content) * MAGNIFICATION <= charSpace
                * scale));
        float paintWidth = 0f;
        if (renderOneByOne) {
            char[] characters = content.toCharArray();
            // Both layouts start from the same left edge and baseline, with the baseline one
            // character height below top.
            float left = paramLeft + context.getLeftOffset();
            float fontLeft = left * scale;
            float fontTop = (paramTop + context.getTopOffset() + characterHeight) * scale;

            for (int i = 0; i < length; i++) {
                WKTextStruct textInfo = new WKTextStruct(typeface, structTextSize,
                        bold, italic, underline, textColor);
                // Each character starts after the previous one's measured width plus the spacing;
                // the first also gets the spacing, because paintWidth starts at 0. With a left
                // edge of 10 px, spacing 2 px and widths of 16, the characters land at 12, 30 and
                // 48 before the ratio is applied.
                fontLeft = fontLeft + paintWidth + fontSpace * scale;
                char ch = characters[i];
                String contentString;
                if (Character.isHighSurrogate(ch)) {
                    contentString = content.substring(i, i + 2);
                    i++;
                } else {
                    contentString = content.substring(i, i + 1);
                }
                textInfo.setTextInfo(contentString, -1, -1,
                        fontLeft * mScreenWindowRatio, fontTop * mScreenWindowRatio);
                if (angle > 0) {
                    textInfo.setRotateInfo(angle, fontLeft * mScreenWindowRatio,
                            fontTop * mScreenWindowRatio);
                }
                if (paint != null) {
                    paintWidth = paint.measureText(contentString);
                }
                // Each struct keeps its own measured width so getTextGlyph can compare ink bounds
                // with it later; without a Paint, the width stays 0.
                textInfo.setCharWidth(paintWidth);
                rerenList.add(textInfo);
            }

            // Turns the run's right edge minus its left edge into hundredths to match charSpace.
            // In the example, 48 + 16 - 10 = 54 px becomes 5400.
            paintWidth = (fontLeft + paintWidth - (paramLeft + context.getLeftOffset()) * scale) * MAGNIFICATION;
        } else {
            WKTextStruct textInfo = new WKTextStruct(typeface, structTextSize,
                    bold, italic, underline, textColor);
            float left = paramLeft + context.getLeftOffset();
            float fontLeft = left * scale;
            float fontTop = (paramTop + context.getTopOffset() + characterHeight) * scale;
            fontLeft = (fontLeft + fontSpace * scale) * mScreenWindowRatio;
            fontTop *= mScreenWindowRatio;
            textInfo.setTextInfo(content, -1, -1, fontLeft, fontTop);
            if (angle > 0) {
                textInfo.setRotateInfo(angle, fontLeft, fontTop);
            }
            rerenList.add(textInfo);
            // A single piece is treated as exactly the target width, so the offset computed next
            // is 0.
            paintWidth = charSpace * scale;
        }
        // How far the laid-out run overshoots the target, in hundredths of a pixel; 5400 against
        // charSpace 4800 at density 1 gives 600.
        float offset = paintWidth - charSpace * scale;

        // Compression needs at least two pieces and an overshoot of at least textStyle / 4. This
        // is an integer division: textStyle 10 gives a threshold of 2.
        if (rerenList.size() > 1 && offset >= textStyle / 4) {
            float mIntervalTotal = 0f;
            for (int i = 0; i < rerenList.size(); i++) {
                // Side bearings are measured per glyph and scaled by the ratio. Only inner
                // bearings count, so the first piece's left space and the last piece's right space
                // are left out of mIntervalTotal.
                GlyphMetrics glyph = LayoutEngineNative.getTextGlyph(paint,
                        rerenList.get(i).getTextContent(), rerenList.get(i).getCharWidth());
                rerenList.get(i).setGlyphInfo(glyph.getLeftSpace() * mScreenWindowRatio,
                        glyph.getRightSpace() * mScreenWindowRatio);
                if (i != 0) {
                    mIntervalTotal += rerenList.get(i).getLeftSpace();
                }

                if (i != rerenList.size() - 1) {
                    mIntervalTotal += rerenList.get(i).getRightSpace();
                }
            }
            // The gap to remove is the overshoot converted back to dip, plus a quarter of the
            // character height, minus the inner bearings already available. With an overshoot of
            // 600 at density 1, a 16-dip height and no bearings, that is 6 + 4 = 10.
            float mGap = offset * 1f / MAGNIFICATION / scale + characterHeight / 4 - mIntervalTotal;
            int mSepNum = rerenList.size() - 1;
            // Spread evenly over the gaps between pieces: 10 over three pieces gives 5 per gap.
            float extraWidth = mGap / mSepNum;
            float offsetTemp = 0;
            WKTextStruct textInfo;
            Canvas canvas = context.getCanvas();
            for (int i = 0; i < rerenList.size(); i++) {
                textInfo = rerenList.get(i);
                // Each piece after the first moves further left by the per-gap share plus its own
                // left bearing, and each piece's right bearing is added after it. With zero
                // bearings and a share of 5, three pieces move 0, 5 and 10 px left.
                if (i != 0) {
                    offsetTemp = offsetTemp + extraWidth + textInfo.getLeftSpace();
                }
                if (bitmapStruct == null) {
                    // Rotation is wrapped in save and restore so it affects only this piece,
                    // pivoting on its shifted drawing point.
                    if (textInfo.getRotateDegrees() > 0) {
                        canvas.save();
                        canvas.rotate(textInfo.getRotateDegrees(), textInfo.getTextX() - offsetTemp,
                                textInfo.getTextY());
                    }

                    canvas.drawText(textInfo.getTextContent(),
                            textInfo.getTextX() - offsetTemp, textInfo.getTextY(), paint);

                    if (textInfo.getRotateDegrees() > 0) {
                        canvas.restore();
                    }
                } else {
                    // Stores the shift in the struct's x, so the recorded position already
                    // includes the compression.
                    textInfo.reSetTextX(textInfo.getTextX() - offsetTemp);
                    bitmapStruct.addWKMetaStruct(textInfo);
                }
                offsetTemp += textInfo.getRightSpace();
            }
        } else {
            // No compression: each piece is drawn at its laid-out position, or the structs are
            // recorded in order.
            if (bitmapStruct == null) {
                Canvas canvas = context.getCanvas();
                for (int i = 0; i < rerenList.size(); i++) {
                    WKTextStruct textInfo = rerenList.get(i);
                    if (textInfo.getRotateDegrees() > 0) {
                        canvas.save();
                        canvas.rotate(textInfo.getRotateDegrees(), textInfo.getTextX(), textInfo.getTextY());
                    }
                    canvas.drawText(textInfo.getTextContent(), textInfo.getTextX(), textInfo.getTextY(), paint);

                    if (textInfo.getRotateDegrees() > 0) {
                        canvas.restore();
                    }
                }
            } else {
                for (int i = 0; i < rerenList.size(); i++) {
                    bitmapStruct.addWKMetaStruct(rerenList.get(i));
                }
            }
        }
    }

    /**
     * Returns side bearings for one piece of text, measured with paint against its advance width.
     * An ASCII space, the ideographic space U+3000, and any glyph whose ink is narrower than a
     * tenth of width all get an empty GlyphMetrics. Otherwise the left bearing is the bounds'
     * left, and the right bearing is the advance truncated to int minus the bounds' right: width
     * 20.7 with bounds 2 to 17 gives 2 and 3.
     */
    public static GlyphMetrics getTextGlyph(Paint paint, String content, float width) {
        GlyphMetrics glyph = new GlyphMetrics();
        if (content.equals(" ") || content.equals("\u3000")) {
            return glyph;
        }
        Rect rect = new Rect();
        paint.getTextBounds(content, 0, content.length(), rect);
        if (rect.width() < width / 10.0f) {
            return glyph;
        }
        glyph.setLeftSpace(rect.left);
        glyph.setRightSpace(Float.valueOf(width).intValue() - rect.right);
        glyph.setCode(content);
        return glyph;

    }
}
