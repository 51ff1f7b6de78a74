/*
 * Wraps one native layout engine handle in a Java object and forwards the reader's operations to
 * static calls on LayoutEngineNative. These operations cover layout and paging, rendering,
 * selection and notes, bookmarks, retrieval and cache reads. init must succeed before engines are
 * built: it registers one shared listener for a set of native event types. create builds an engine
 * and records it in the static engines table under its handle. When the native side raises an
 * event, the listener reads the handle from the event map, finds the engine and dispatches to it
 * unless that engine is freed. The forwarding methods test freed before the native call and then
 * return false, null, 0 or nothing.
 */
package com.baidu.bdlayout.layout.jni;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.event.EventHost;
import com.baidu.bdlayout.font.FontDataLoader;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.entity.WKGContext;
import com.baidu.bdlayout.layout.entity.WKLayoutCoreSwap;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.bdlayout.layout.entity.WKPosition;
import com.baidu.preload.PreloadManager;

import java.util.Hashtable;

public class NativeLayoutEngine extends EventHost {
	/**
	 * Native handle from whichever create call the constructor picks; it is the key in engines and
	 * the first argument of most native calls. It stays 0 if the layout branch of the constructor
	 * receives a null style.
	 */
	public int engineHandle;
	/**
	 * Set only in the constructor's layout branch, which handles every engineMode other than 4 and
	 * 5.
	 */
	public int layoutMode;
	/**
	 * Set only in the layout branch, so retrieval and XReader engines keep it null, and renderPage
	 * and drawPage then return false.
	 */
	public WKLayoutStyle style;

	/**
	 * Starts at -1 and changes only when one of the cache readers below passes its checks.
	 */
	public int fileIndex = -1;
	public int mFileOffset = -1;

	/**
	 * Becomes true in free or freeEngineForce and is never reset, so after release every guarded
	 * method turns into a no-op.
	 */
	public boolean freed = false;
	/**
	 * A zero offset that renderViewportAtOrigin shares across all calls as its drawing offset.
	 */
	public static final Point ORIGIN = new Point();

	/**
	 * Static registry from native handle to engine. create adds entries and destroy empties it;
	 * freeing an engine does not remove its entry.
	 */
	public static Hashtable<Integer, NativeLayoutEngine> engines = new Hashtable<Integer, NativeLayoutEngine>();

	// 这里的Handler可以收到引擎的Event，再按引擎句柄分发给对应的engine
	public static EventHandler2 eventListener = new EventHandler2() {

		@Override
		public void onEvent(int eventType, Object msg) {
	        // A null msg or an empty registry drops the event. A non-null msg is cast to
	        // Hashtable, so native events must deliver their payload as a map.
	        if (msg != null){
	        	if( engines == null || engines.size() ==0){
	        		return;
	        	}
				Hashtable tmpMap = (Hashtable) msg;
				// 10090 对应的值是引擎句柄
				NativeLayoutEngine engine = engines.get(tmpMap.get(10090));
				boolean layoutFreed = false;
				// Freed engines are still registered, so the freed flag is what keeps events from
				// reaching a released engine.
				if (engine != null) {
					 layoutFreed = NativeLayoutEngine.getEventDispatcher(engine);
	        	}
				if (engine != null && !layoutFreed) {
					engine.dispatchEvent(eventType, msg);
	        	}
	 		}else{
	 			return;
	 		}
		}
	};

	/**
	 * Returns the engine's freed flag; the listener uses it to decide whether to dispatch.
	 */
	public static boolean getEventDispatcher(NativeLayoutEngine engine){
		return engine.freed;
	}
	
	public static Hashtable getEngines(){
		return engines;
	}
	
	/**
	 * Once native init has completed, this returns true without registering again. A failed native
	 * init returns false and registers no handlers.
	 */
	public static boolean init(Context context) {
		if (!LayoutEngineNative.getInitCompleted()) {
			boolean result = false;
			result = LayoutEngineNative.init(context);
			if (result) {
				// Every event type listed here routes to the same static listener, which then
				// routes by handle rather than by type.
				LayoutEngineNative.addEventHandler(
						10050, eventListener);
				LayoutEngineNative.addEventHandler(
						10140, eventListener);
				LayoutEngineNative.addEventHandler(
						10110, eventListener);
				LayoutEngineNative.addEventHandler(
						10000, eventListener);
				LayoutEngineNative.addEventHandler(
						10010, eventListener);
				LayoutEngineNative.addEventHandler(
						10060, eventListener);
				LayoutEngineNative.addEventHandler(
						10141, eventListener);
				LayoutEngineNative.addEventHandler(
						10142, eventListener);
				LayoutEngineNative.addEventHandler(
						10170, eventListener);
				LayoutEngineNative.addEventHandler(
						10122, eventListener);
				LayoutEngineNative.addEventHandler(
						10202, eventListener);
				LayoutEngineNative.addEventHandler(
						10200, eventListener);
				LayoutEngineNative.addEventHandler(
						10201, eventListener);
				
			}
			return result;
		}
		return true;
	}

	/**
	 * Construction and registration run under the class lock, so concurrent create calls cannot
	 * interleave their updates to engines. Book details are sent only when a book is given,
	 * passing its mUserName and mBookPayTime.
	 */
	public static NativeLayoutEngine create(WKLayoutStyle layoutStyle,
			String cssStyle, String generalStyle, String defineStyle,
			boolean trimSpaceStart, int layoutMode, int width,
			int engineType, int fileCount, boolean performanceBase,
			int engineMode, int hashCode, String tmpPath, int xreaderOption,
			WKBook book) {

		NativeLayoutEngine engine;
		synchronized (NativeLayoutEngine.class) {
			engine = new NativeLayoutEngine(layoutStyle, cssStyle, generalStyle,
					defineStyle, trimSpaceStart, layoutMode, width,
					engineType, fileCount, performanceBase, engineMode,
					hashCode, tmpPath, xreaderOption);
			engines.put(engine.engineHandle, engine);
			if (book != null)
				engine.initBookDetail(book.mUserName, book.mBookPayTime);
		}
		return engine;
	}

	/**
	 * Chooses the native engine by engineMode: 4 makes a retrieval engine (the XReader variant
	 * when engineType is also 4), 5 makes an XReader engine, and any other mode makes a layout
	 * engine from the style's geometry. Modes 1 and 2 also load fonts first and push theme and
	 * style settings afterwards.
	 */
	private NativeLayoutEngine(WKLayoutStyle layoutStyle, String cssStyle,
			String generalStyle, String defineStyle, boolean trimSpaceStart,
			int layoutMode, int width, int engineType, int fileCount,
			boolean performanceBase, int engineMode, int hashCode,
			String tmpPath, int xreaderOption) {
		String fontPath = "";
		String titleFontPath = "";
		String inscribedFontPath = "";
		// engineMode 为 1、2 时需要加载字体并设置样式
		if (engineMode == 1 || engineMode == 2) {
			String strFontFamily = layoutStyle.getFontFamily();
			fontPath = FontDataLoader.getInstance().loadFontJson(strFontFamily);
			// The title and inscribed fonts are loaded only when their family differs from the
			// body family; otherwise their paths stay "".
			if (!strFontFamily.equals(layoutStyle.getTitleFontFamily())) {
				titleFontPath = FontDataLoader.getInstance().loadFontJson(layoutStyle.getTitleFontFamily());
			}
			if (!strFontFamily.equals(layoutStyle.getInscribedFontFamily())) {
				inscribedFontPath = FontDataLoader.getInstance().loadFontJson(layoutStyle.getInscribedFontFamily());
			}
		}

		// engineMode 为 4 时创建检索引擎，为 5 时创建 XReader 引擎
		if (engineMode == 4) {
			if (engineType == 4) {
				engineHandle = LayoutEngineNative
						.createXReaderRetrievalEngine(engineType);
			} else {
				engineHandle = LayoutEngineNative
						.createRetrievalEngine(engineType);
			}

		}else if(engineMode == 5){
			engineHandle = LayoutEngineNative.createXReaderEngine(layoutMode, width, xreaderOption);

		}else {
			// This is the only branch that stores layoutMode and style. A null style leaves
			// engineHandle at 0 and skips native creation.
			this.layoutMode = layoutMode;
			this.style = layoutStyle;
			if (style != null) {
				engineHandle = LayoutEngineNative
						.createLayoutEngine(
								engineType,
								trimSpaceStart,
								style.getScreenWidth(),
								style.getScreenHeight(),
								style.getLayoutWidth(),
								style.getLayoutHeight(),
								style.getLayoutOffsetX(),
								style.getLayoutOffsetY(), style.getDensity(),
								style.getLeftHoldWidth(),
								style.getTopHoldHeight(),
								style.getRightHoldWidth(),
								style.getBottomHoldHeight(),
								layoutMode,
								width, performanceBase, fontPath,
								titleFontPath, inscribedFontPath, tmpPath, engineMode, hashCode);
			}
		}
		// style is non-null here only when the layout branch ran, so theme setup happens only for
		// modes 1 or 2 with a style.
		if (style != null
				&& (engineMode == 1 || engineMode == 2)) {
			// Percent values are sent as truncated hundredths: a font size percent of 1.25f
			// becomes 125, and 0.999f becomes 99.
			LayoutEngineNative
					.engineSetThemeStyle(
							engineHandle,
							layoutStyle.getFontFamily(),
							(int) (100.0f * style.getFontSizePercent()),
							(int) (100.0f * style.getLineHeightPercent()),
							(int) (100.0f * style.getParagraphHeightPercent()),
							(int) (100.0f * style.getKerningPercent()),
							style.getTextColor());
			if (generalStyle != null) {
				LayoutEngineNative.engineSetGeneralStyle(engineHandle,
						generalStyle);
			}
			if (cssStyle != null) {
				LayoutEngineNative.engineSetCssStyle(engineHandle, cssStyle);
			}
			// A null define style is replaced by "", so the define style call is made in every
			// themed case, unlike the general and CSS calls.
			if (defineStyle != null) {
				LayoutEngineNative
						.engineSetDefineStyle(engineHandle, defineStyle);
			} else {
				LayoutEngineNative.engineSetDefineStyle(engineHandle, "");
			}
			// The file count reaches the native engine only for modes 1 and 2.
			LayoutEngineNative.engineSetFileCount(engineHandle, fileCount);
		}
	}

	/**
	 * 把书籍的用户名和购买时间传给引擎
	 * @param userName
	 * @param bookProsPath
	 */
	public void initBookDetail(String userName,String bookProsPath){
		if(freed){
			return;
		}
		LayoutEngineNative.initBookDetailInfo(engineHandle, userName, bookProsPath);
	}
	
	/**
	 * StartRenderingLightEngine
	 * */
	public boolean renderPage(int pageIndex, Canvas paintGraphics,
			Point drawingImageOffset, WKBitmapStruct pageBitmap) {
		if(freed){
			return false;
		}
		if(style == null) {
			return false;
		} else {
			PreloadManager.getInstance().onRenderStart();
			return LayoutEngineNative.engineStartRendering(engineHandle,
					pageIndex, new WKGContext(paintGraphics, drawingImageOffset, 
							pageBitmap), style.getScreenWidth(), style.getScreenHeight());
		}
	}

	/**
	 * 文本触发
	 * 
	 * @param pageIndex
	 * @return
	 */
	public boolean startTextTrigger(int pageIndex) {
		if(freed){
			return false;
		}
		return LayoutEngineNative.engineStartTextTrigger(engineHandle, pageIndex);
	}

	/**
	 * 开始批注
	 * 
	 * @param pageIndex
	 * @param x
	 * @param y
	 * @param index
	 */
	public void startNote(int pageIndex, int x, int y, int index) {
		if(freed){
			return;
		}
		LayoutEngineNative.engineStartNoteWithPoint(engineHandle, pageIndex, x, y,
				index);
	}

	/**
	 * LightEnginNotifyDrawPage
	 * */
	public boolean drawPage(Canvas paintGraphics, Point drawingImageOffset) {
		if(freed){
			return false;
		}
		if(style == null) {
			return false;
		} else {
			return LayoutEngineNative.engineLightEngineDrawPage(engineHandle,
					new WKGContext(paintGraphics, drawingImageOffset, null), 
					style.getScreenWidth(), style.getScreenHeight());
		}
	}

	/**
	 * EngineChangeNoteTailWithPoint
	 */
	public void changeNoteTail(int index, int x, int y) {
		if(freed){
			return;
		}
		LayoutEngineNative.engineChangeNoteTail(engineHandle, index, x, y);
	}

	/**
	 * EngineEndNote
	 */
	public void endNote(boolean noteEnd, int currentDe) {
		if(freed){
			return;
		}
		// The native call takes currentDe before noteEnd, the reverse of this method's parameter
		// order.
		LayoutEngineNative.engineEndNote(engineHandle, currentDe, noteEnd);
	}

	/**
	 * 开始选中
	 */
	public void startSelect(int pageIndex, int x, int y, boolean shouldStart) {
		if(freed){
			return;
		}
		LayoutEngineNative
				.engineStartSelectWithPoint(engineHandle, pageIndex,
						x, y, shouldStart);
	}

	/**
	 * 改变选中区域
	 * 
	 * @param currentDe
	 *            当前page在layout中的index
	 * @param x
	 *            当前移动的坐标x
	 * @param y
	 *            当前移动的坐标y
	 * EngineChangeSelectWithPoint
	 */
	public void changeSelectTail(int currentDe, int x, int y) {
		if(freed){
			return;
		}
		LayoutEngineNative.engineChangeSelectTail(engineHandle, currentDe,x,
				y);
	}
	
	public void changeSelectHead(int currentDe, int x, int y){
		if(freed){
			return;
		}
		LayoutEngineNative.engineChangeSelectHead(engineHandle, currentDe, x, y);
	}

	/**
	 * EngineEndSelect
	 * 
	 * @param currentDe
	 */
	public void endSelect(int currentDe) {
		if(freed){
			return ;
		}
		LayoutEngineNative.engineEndSelect(engineHandle, currentDe);
	}

	/**
	 * EngineChangeHasCustomStr
	 * 
	 * @param existsSelect
	 * @param fIndex
	 * @param eIndex
	 */
	public void changeHasCustomStr(boolean existsSelect, int fIndex, int eIndex) {
		if(freed){
			return;
		}
		LayoutEngineNative.engineChangeHasCustomStr(engineHandle, existsSelect,
				fIndex, eIndex);
	}

	/**
	 * 获得当前选中区域的内容
	 * 
	 * @return EngineGetSelectionContent
	 */
	public String getSelectionContent() {
		if(freed){
			return null;
		}
		return LayoutEngineNative.engineGetSelectionContent(engineHandle);
	}

	/**
	 * @return EngineGetAnnotationDrawParam
	 */
	public String getAnnotationDrawParam() {
		if(freed){
			return null;
		}
		return LayoutEngineNative.engineGetAnnotationDrawParam(engineHandle);
	}

	/**
	 * 重新设置宽高
	 * 
	 * @param newWidth
	 * @param newHeight
	 * EngineReSetWidthHeight
	 */
	public void resize(int newWidth, int newHeight) {
		if(freed){
			return;
		}
		LayoutEngineNative.engineReSetWidthHeight(engineHandle, newWidth,
				newHeight);
	}

	/**
	 * @param pageIndex
	 * @param paintGraphics
	 * @param drawingImageOffset
	 * @param readOnly
	 * @param screenRectOnCanvas
	 * @param screenRectOnImage
	 * EngineStartViewportRendering
	 * 
	 */
	public void renderViewport(int pageIndex, Canvas paintGraphics,
			Point drawingImageOffset, boolean readOnly,
			Rect screenRectOnCanvas, Rect screenRectOnImage) {
		if(freed){
			return;
		}
		// Each Rect is flattened to left, top, width and height; for example Rect(10, 20, 110,
		// 220) becomes 10, 20, 100, 200. Both rects must be non-null.
		LayoutEngineNative
				.engineStartViewportRendering(engineHandle, pageIndex,
						new WKGContext(paintGraphics, drawingImageOffset, null),
						readOnly, screenRectOnCanvas.left,
						screenRectOnCanvas.top, screenRectOnCanvas.width(),
						screenRectOnCanvas.height(), screenRectOnImage.left,
						screenRectOnImage.top, screenRectOnImage.width(),
						screenRectOnImage.height());
	}

	public void renderViewportAtOrigin(int pageIndex, Canvas paintGraphics,
			Rect screenRectOnCanvas, Rect screenRectOnImage) {
		// Renders with a zero drawing offset and readOnly set to false.
		renderViewport(pageIndex, paintGraphics, ORIGIN, false,
				screenRectOnCanvas, screenRectOnImage);
	}
	
	/**
	 * EngineStartLayoutingWithBookmark
	 */
	public void startLayoutingWithBookmark(int resultHashCode, String bookmark, int size, int width, int heigh, int columnWidth, 
			boolean noImage, int oriSize, int isSYB) {
		if(freed){
			return;
		}
		// A null bookmark returns before any native call.
		if(bookmark == null) return;
		
		try {
			LayoutEngineNative
					.engineStartLayoutingWithBookmark(engineHandle, bookmark, resultHashCode, size, width, heigh, columnWidth,noImage, oriSize, isSYB);
		} catch (Exception e) {
		}
	}

	/**
	 * Lays out one file's text: EngineStartLayoutingWithFileIndex
	 */
	public void layoutFile(int fileIndex, String text, int pageType, boolean probation,
			int endFileIndex, int endParaIndex) {
		if(freed){
			return;
		}
		try {
			LayoutEngineNative
					.engineStartLayoutingWithFileIndex(engineHandle, text, fileIndex, pageType, probation, endFileIndex, endParaIndex);
		} catch (Exception e) {
		}
	}

	public void startPagingWithFileIndex(int resultHashCode, String logFile,
			int fileIndex, boolean TxtColorChange, int width, int heigh) {
		if(freed){
			return;
		}
		// A null logFile returns before any native call. resultHashCode moves to after logFile in
		// the native argument list.
		if(logFile == null) return;
		try {
			LayoutEngineNative
					.engineStartPagingWithFileIndex(engineHandle, logFile, resultHashCode, fileIndex, TxtColorChange, width, heigh);
		} catch (Exception e) {
		}
	}

	/**
	 * 完成所有文件的排版：EngineFinishAllFilesLayouting
	 */
	public void flush() {
		if(freed){
			return;
		}
		LayoutEngineNative.engineFinishAllFilesLayouting(engineHandle);
	}

	/**
	 * 取消解析引擎所有任务
	 */
	public void cancel() {
		if(freed){
			return;
		}
		LayoutEngineNative.engineCancelAllTask(engineHandle);
	}

	/**
	 * 释放引擎：FreeLayoutEngine
	 */
	public void free() {
		// Releases the native engine without the force flag, while freeEngineForce passes true.
		// Both mark freed only after the native call and ignore repeat calls, and neither removes
		// the engine from engines.
		if(freed){
			return;
		}
		LayoutEngineNative.freeLayoutEngine(engineHandle, false);
		freed = true;
	}

	public void freeEngineForce(){
		if(freed){
			return;
		}
		LayoutEngineNative.freeLayoutEngine(engineHandle, true);
		freed = true;
	}

	/**
	 * Clears the shared registry for all engines, not just this one, after which the listener
	 * drops every event. No native engine is released here.
	 */
	public void destroy() {
		engines.clear();
	}

	/**
	 * 获得當前grip的bookmark<br>
	 * EngineGetBookmarkWithPageIndex<br>
	 * EngineGetPositionWithPageIndex<br>
	 * 
	 * @param temtemp
	 * @param currentDe
	 * @param innerBookmark
	 * */
	public WKBookmark getBookmark(String temtemp, int currentDe,
			boolean innerBookmark) {
		// The currentDe check comes before the freed check, so a negative index returns null in
		// either state. With innerBookmark false, the native position becomes a WKBookmark only
		// when its file index is zero or more; otherwise the result is null.
		if (currentDe < 0)
			return null;
		if(freed){
			return null;
		}
		if (innerBookmark) {
			return LayoutEngineNative.engineGetBookmarkWithPageIndex(engineHandle,
					temtemp, currentDe);
		} else {
			WKPosition positionUnit = LayoutEngineNative
					.engineGetPositionWithPageIndex(engineHandle, currentDe);
			if (positionUnit != null) {
				int fileIndex = positionUnit.getFileIndex();
				if (fileIndex >= 0) {
					return new WKBookmark(temtemp, positionUnit);
				}
			}
			return null;
		}
	}

	/**
	 * 读取ldf缓存获得状态的东西
	 * @param nOffset
	 * @param fileCount
	 * @param ldfFile
	 * @return
	 */
	public WKLayoutCoreSwap readLdfCache(int nOffset, int fileCount, String ldfFile) {
		if (freed) {
			return null;
		}
		// Rejects a null file, a negative fileCount or a negative nOffset. Valid values are stored
		// in fileIndex and mFileOffset before the read, but nOffset itself is not passed to the
		// native reader.
		if (ldfFile == null || fileCount < 0) {
			return null;
		}
		if (nOffset < 0) {
			return null;
		}
		this.fileIndex = fileCount;
		this.mFileOffset = nOffset;
		return LayoutEngineNative.engineReadLDFCacheFile(engineHandle, ldfFile, fileCount);
	}
	
	public void forceLdfOutput() {
		if (freed) {
			return;
		}
		LayoutEngineNative.engineForceLdfOutput(engineHandle);
	}

	public int[] getPageFrame(int pageIndex) {
		if (freed) {
			return null;
		}
		// This native call takes pageIndex before the handle, unlike the other calls here.
		return LayoutEngineNative.getPageFrame(pageIndex, engineHandle);
	}

	public void reInit() {
		if (freed) {
			return;
		}
		LayoutEngineNative.engineReInit(engineHandle);
	}

	public int getPageFileIndex(int pageIndex) {
		if (freed) {
			// A freed engine reports file index 0.
			return 0;
		}
		return LayoutEngineNative.engineGetPageFileIndex(engineHandle, pageIndex);
	}

	public int getPageEndFileIndex(int pageIndex) {
		if (freed) {
			return 0;
		}
		return LayoutEngineNative.engineGetPageEndFileIndex(engineHandle, pageIndex);
	}
	
	
	/**
	 * 检索
	 * @param width
	 * @param retrParam
	 * @param key
	 */
	public void startRetrieval(int width, String retrParam, String key) {
		if (freed) {
			return;
		}
		// A null retrParam returns without a call, and any exception from the native call is
		// printed. width moves after retrParam in the native argument list.
		if (retrParam == null) {
			return;
		}
		try {
			LayoutEngineNative.engineStartRetrieval(engineHandle, retrParam, width, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 取消检索
	 */
	public void cancelRetrieval()
	{
		if (freed) {
			return;
		}
		LayoutEngineNative.engineCancelRetrieval(engineHandle);
	}
	
	public boolean drawRetrieval(int currentPageIndex, int bgColor, int redColor,
			int green, int yellow, int left, int right) {
		if (freed) {
			return false;
		}
		// Returns false when freed; otherwise it returns the native drawing result for the given
		// page and colours.
		return LayoutEngineNative.engineDrawRetrieval(engineHandle, currentPageIndex, bgColor,
				redColor, green, yellow, left, right);
	}
	
	public String getPageLdf(int pageIndex) {
		if (freed) {
			return null;
		}
		return LayoutEngineNative.engineGetPageLDF(engineHandle, pageIndex);
	}
	
	public int getCatalogOffset(int pageWidth, int pageHeight, int currentDe,
			int colorNumberStart, int colorNumberEnd, int yIndexSyb, 
			int paddingTop, boolean newEngine) {
		if (freed) {
			return 0;
		}
		// Returns 0 when freed; all arguments pass through in the same order.
		return LayoutEngineNative.engineGetCatalogOffset(engineHandle,
				pageWidth, pageHeight, currentDe, colorNumberStart,
				colorNumberEnd, yIndexSyb, paddingTop, newEngine);
	}
	
	public int getLdfPageHeight(int pageWidth) {
		if (freed) {
			return 0;
		}
		return LayoutEngineNative.engineGetLdfPageHeight(engineHandle, pageWidth);
	}

	public void reInitXReader(){
		if (freed) {
			return ;
		}
		LayoutEngineNative.engineReInitXReader(engineHandle);
		return ;
	}

	public WKLayoutCoreSwap readXReaderCache(int fileIndex, String ldfFile, int fileCount) {
		if (freed) {
			return null;
		}
		// Unlike readLdfCache, this validates fileIndex rather than fileCount and always records
		// an offset of 0.
		if (ldfFile == null || fileIndex < 0) {
			return null;
		}
		this.fileIndex = fileIndex;
		this.mFileOffset = 0;
		return LayoutEngineNative.engineReadXReaderCacheFile(engineHandle, ldfFile, fileIndex, fileCount);
	}

	/**
	 * Has no style check because XReader engines never set style, and no screen size is passed.
	 * PreloadManager is notified before rendering, as in renderPage.
	 */
	public boolean renderXReaderPage(int pageIndex, Canvas paintGraphics, Point drawingImageOffset, WKBitmapStruct pageBitmap){

		if(freed){
			return false;
		}

		PreloadManager.getInstance().onRenderStart();
		return LayoutEngineNative.engineStartXReaderRendering(engineHandle,
				pageIndex, new WKGContext(paintGraphics, drawingImageOffset, pageBitmap));
	}
	public boolean startXReaderTextTrigger(int pageIndex){
		if(freed){
			return false;
		}
		return LayoutEngineNative.engineStartXReaderTextTrigger(engineHandle, pageIndex);
	}
	public int[] getXReaderPageRectInfo(int pageIndex){
		if(freed){
			return null;
		}
		return LayoutEngineNative.engineGetXReaderPageRectInfo(engineHandle, pageIndex);
	}
	/**
	 * The XReader selection calls follow the same start, change head or tail, then end sequence as
	 * the layout-engine selection methods.
	 */
	public void startXReaderSelect(int pageIndex, int x, int y, boolean shouldStart){
		if (freed){
			return;
		}
		LayoutEngineNative.engineStartXReaderSelectWithPoint(engineHandle, pageIndex, x, y, shouldStart);
	}
	public void changeXReaderSelectTail(int pageIndex, int x, int y){
		if (freed) {
			return;
		}
		LayoutEngineNative.engineChangeXReaderSelectTail(engineHandle, pageIndex, x, y);
	}
	public void changeXReaderSelectHead(int pageIndex, int x, int y){
		if (freed) {
			return;
		}
		LayoutEngineNative.engineChangeXReaderSelectHead(engineHandle, pageIndex, x, y);
	}
	public void endXReaderSelect(int pageIndex){
		if (freed){
			return;
		}
		LayoutEngineNative.engineEndXReaderSelect(engineHandle, pageIndex);
	}
	public String getXReaderSelectionContent(){
		if (freed) {
			return null;
		}
		return LayoutEngineNative.engineGetXReaderSelectionContent(engineHandle);
	}
	public void startXReaderNote(int pageIndex, int x, int y, int noteIndex){
		if (freed) {
			return;
		}
		LayoutEngineNative.engineStartXReaderNoteWithPoint(engineHandle, pageIndex, x, y, noteIndex);
	}
	public void changeXReaderNoteTail(int pageIndex, int x, int y){
		if (freed) {
			return;
		}
		LayoutEngineNative.engineChangeXReaderNoteTail(engineHandle, pageIndex, x, y);
	}

	public void endNoteStub(boolean noteEnd, int currentDe){
		if (freed) {
			return;
		}
	}

	/**
	 * As in getBookmark, a negative currentDe returns null before the freed check. A fixed 128 is
	 * passed as the last native argument.
	 */
	public WKBookmark getXReaderBookmark(String key, int currentDe){
		if(currentDe < 0){
			return null;
		}
		if(freed){
			return null;
		}
		return LayoutEngineNative.engineGetXReaderBookmarkWithPageIndex(engineHandle, key, currentDe, 128);
	}

	/**
	 * The page index comes last here, matching the native argument order, whereas drawRetrieval
	 * puts it first.
	 */
	public boolean drawXReaderRetrieval(int bgColor, int redColor,int green, int yellow, int left, int right,int currentPageIndex){
		if (freed) {
			return false;
		}
		return LayoutEngineNative.engineDrawXReaderRetrieval(engineHandle, bgColor,redColor,green, yellow, left, right,currentPageIndex);
	}
	/**
	 * 获取得状态的东西——针对特殊版式
	 * @param nOffset
	 * @param fileCount
	 * @param ldfFile
	 * @return
	 */
	public WKLayoutCoreSwap readLdfCacheForSpecialVector(int nOffset, int fileCount, String ldfFile,boolean readyDoc) {
		if (freed) {
			return null;
		}
		if (ldfFile == null || fileCount < 0) {
			return null;
		}
		if (nOffset < 0) {
			return null;
		}
		this.fileIndex = fileCount;
		this.mFileOffset = nOffset;
		
		return LayoutEngineNative.engineReadLDFCacheFileForSpecialVector(
				engineHandle, ldfFile, fileCount, readyDoc);
	}
}
