/*
 * Runs a native layout engine that splits a book's content files into pages on its own
 * HandlerThread, and passes the engine's progress on as events. start2 or startPaging set the file
 * window and post one shared Runnable. That Runnable creates the engine through init when needed,
 * then feeds each file's text from the read listener into the engine. The flags mActive, mPausing,
 * mCancelled and mRestartFlag are set by callers and by engine callbacks, and the loop reads them
 * only between files. When the loop ends it either flushes the engine and reports the page total,
 * or reports that a restart was requested.
 */
package com.baidu.bdreader.layout;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.event.EventHost;
import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.file.SdkVersion;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.Hashtable;

public class PagingWorker extends EventHost {
	public Runnable mRunnable;
	public NativeLayoutEngine mLayoutEngine;

	public Context mContext;

	public String mBookUri;

	/**
	 * Sequence number stamped on each forwarded 10140 event; it starts at 0 after startPaging or
	 * resetFor.
	 */
	public int mSdfIndex;

	public int mPageCount;

	public int mFileType;

	public int mFileIndex;

	public int mFileOffset;

	public int mPagingId = 13;

	public Handler mHandler;

	public HandlerThread mHandlerThread;

	public boolean mPausing;

	public boolean mIsBatch;

	public boolean mIsInit;

	public boolean mActive;

	public boolean mIsEndless;

	public int _end_file_index;

	public int _end_para_index;

	public boolean mCancelled; // 由 cancel() 置位，分页循环检测到后释放排版引擎并退出
	public boolean mRestartFlag; // 标识，表示原来frag已经paging完，但是需要重新paging

	public WKBook mBook;

	public WKLayoutStyle mLayoutStyle;

	public String[] mContents;

	public int mCount;

	public BDReaderActivity.OnReadContentListener mReadListener;

	/**
	 * Exclusive upper file index for non-batch runs.
	 */
	public int mEndIndex;

	public String mDefineStyle = "";

	public int mConfigFlags = 0;

	public String mExtraConfig = "";

	public String mFontPath;

	public String mCssPath;

	public PagingWorker(Context context, WKBook book, String bookUri,
			WKLayoutStyle layoutStyle, String fontPath, String cssPath,
			String[] contents, int fileOffset, int pagingId, boolean isBatch,
			BDReaderActivity.OnReadContentListener readContentListener,
			int fileType, int count, int endIndex, String defineStyle,
			int configFlags, String extraConfig) {
		mPageCount = 0;
		mFileType = 0;
		mIsInit = false;
		mSdfIndex = 0;
		mEndIndex = 0;
		mDefineStyle = "";
		mConfigFlags = 0;
		mExtraConfig = "";

		mCancelled = false;
		mRestartFlag = false;

		mContext = context;
		mBook = book;
		mBookUri = bookUri;
		mLayoutStyle = layoutStyle;
		mContents = contents;
		mFileOffset = fileOffset;
		mFontPath = fontPath;
		mCssPath = cssPath;
		mPagingId = pagingId;
		mIsBatch = isBatch;
		mReadListener = readContentListener;
		mFileType = fileType;
		mCount = count;
		mEndIndex = endIndex;
		mDefineStyle = defineStyle;
		mConfigFlags = configFlags;
		mExtraConfig = extraConfig;
		mRunnable = new Runnable() {

			@Override
			public void run() {
				init();
				LogUtils2.e("xiaoming","xiaoming paging mFileIndex = "+mFileIndex);
				// Batch mode handles only the file at mFileIndex, so with mFileIndex 3 the end is
				// 4 and the loop runs once; otherwise it runs up to mEndIndex.
				final int end = (mIsBatch ? (mFileIndex + 1) : mEndIndex);
				for (int i = mFileIndex; i < end; i++) {
					String content;

					if (mLayoutEngine == null) {
						LogUtils2.w("PagingThread",
								"mLayoutEngineInterface is null, return");
						return;
					}

					// cancel clears mActive on another thread, so the engine is released here, on
					// the paging thread, at the next file boundary.
					if (!mActive) {
						mLayoutEngine.cancel();
						mLayoutEngine.free();
						mLayoutEngine = null;
						mIsInit = false;
						LogUtils2
								.w("PagingThread",
										"mLayoutEngineInterface not mActive, return");
						return;
					}
					// A paused run returns without freeing the engine and keeps mActive true, so
					// isIdle stays false until startPaging runs again.
					if (mPausing) {
						LogUtils2.w("PagingThread",
								"mLayoutEngineInterface mPausing, return");
						return;
					}

					if (mCancelled) {
						mLayoutEngine.cancel();
						mLayoutEngine.free();
						mLayoutEngine = null;
						mIsInit = false;
						LogUtils2.w("PagingThread",
								"mLayoutEngineInterface mCancelTag, return");
						return;
					}
					content = loadContent(i);

					// For file types 0 and 3, empty or null text pauses the worker and reports
					// 10130 with the file index that is still needed; other types pass the empty
					// text to the engine.
					if (TextUtils.isEmpty(content) && 
							(mFileType == 0 || mFileType == 3)) {
						pause();
						PagingWorker.this.dispatchEvent(
								10130,
								ParamsFactory
										.create()
										.put(10010,
												mBookUri)
										.put(10160,
												mFileIndex)
										.put(10040, mFileOffset)
										.put(10430, mPagingId)
										.getValues());
						return;
					}

					mLayoutEngine.startPagingWithFileIndex(i, content, 0,
							mIsEndless, _end_file_index, _end_para_index);
					LogUtils2.i("LayoutPaging", String.format("write文件 %d", i));
					// Moves mFileIndex past the file just written, so the restart event and the
					// next batch run start at the following file.
					mFileIndex = i + 1;
				}

				if (mCancelled) {
					mLayoutEngine.cancel();
					mLayoutEngine.free();
					mLayoutEngine = null;
					mIsInit = false;
					LogUtils2.w("PagingThread",
							"mLayoutEngineInterface outer mCancelTag, return");
					return;
				}

				// mRestartFlag is set by the engine's 10142 callback in init; this branch skips
				// flush and keeps the engine.
				if (mRestartFlag) {// 如果重启动标记为true，则通知需要重新paging
					mRestartFlag = false;
					mActive = false;
					PagingWorker.this.dispatchEvent(
							10142,
							ParamsFactory.create()
									.put(10040, mFileIndex)
									.getValues());
				} else {
					// 无论是否为单文件解析还是批量文件解析，paing完成后都应该调用 flush()函数
					mLayoutEngine.flush();

					// In non-batch mode the engine is freed once every content file has been
					// written; batch mode keeps it for the next file, and clearing mIsInit makes
					// init create a new one.
					if (!mIsBatch
							&& mFileIndex >= mContents.length) {
						mLayoutEngine.free();
						LogUtils2.d("PagingThread", "paging complete mLayoutEngineInterface = null");
						mLayoutEngine = null;
						mIsInit = false;
					}

					// Cleared before dispatch so a listener reacting to the event sees the worker
					// idle and can start it again.
					mActive = false;
					PagingWorker.this.dispatchEvent(
							10010,
							ParamsFactory
									.create()
									.put(10010,
											mBookUri)
									.put(10040, mFileOffset)
									.put(10060, mPageCount)
									.put(10430, mPagingId).getValues());

				}
			}
		};
	}

	/**
	 * Creates the engine once per lifetime: mIsInit blocks repeat calls until a path that frees
	 * the engine resets it. The font and CSS paths are resolved first, and the handler is
	 * registered for the three event ids it understands.
	 */
	public void init() {
		if (mIsInit) {
			return;
		}

		mIsInit = true;
		EventHandler2 eventhandler = new EventHandler2() {

			@SuppressWarnings({ "unchecked" })
			@Override
			public void onEvent(int eventId, Object args) {
				Hashtable<Object, Object> dictionary = (Hashtable<Object, Object>) args;
				if (10140 == eventId) {
					PagingWorker.this.onLayoutEvent(eventId, dictionary);
				} else if (10142 == eventId) {
					// A restart is honoured only in batch mode when the offset is before the last
					// file: with 5 contents, offset 3 sets the flag and offset 4 does not.
					if (mIsBatch && mFileOffset >= 0
							&& mFileOffset < mContents.length - 1) {
						mRestartFlag = true;
					}
				} else if (10122 == eventId) {
					// Passed on unchanged to this worker's own listeners.
					PagingWorker.this.dispatchEvent(eventId, args);
				}
			}

		};
		
		String fontPath = BookLayoutManager.resolveFilePath(mContext, mFontPath);
		String cssPath = BookLayoutManager.resolveFilePath(mContext, mCssPath);
		mLayoutEngine = NativeLayoutEngine.create(mLayoutStyle, fontPath,
				cssPath, mDefineStyle, false, mPagingId,
				5, mFileType, mCount, mIsBatch, 1,
				mConfigFlags, mExtraConfig, 0, mBook);

		mLayoutEngine.addEventHandler(10140,
				eventhandler);
		mLayoutEngine.addEventHandler(10142,
				eventhandler);
		mLayoutEngine.addEventHandler(10122,
				eventhandler);
	}

	/**
	 * Adds the chunk's page count (key 10210) to the running total and adds the start page, the
	 * new total, the sequence number, the offset and the id to the dictionary. With a total of 20
	 * and a chunk of 5, 10070 gets 20 and 10060 gets 25. mSdfIndex rises after dispatch, so the
	 * first event carries 0.
	 */
	public void onLayoutEvent(int eventId,
			Hashtable<Object, Object> dictionary) {
		int pageCount = (Integer) dictionary
				.get(10210);
		this.mPageCount += pageCount;
		dictionary.put(10070,
				(mPageCount - pageCount));
		dictionary.put(10060,
				mPageCount);
		dictionary.put(10420,
				mSdfIndex);
		dictionary.put(10040,
				mFileOffset);
		dictionary.put(10430, mPagingId);
		this.dispatchEvent(eventId, dictionary);
		mSdfIndex++;
	}

	/**
	 * A paused worker still counts as busy.
	 */
	public boolean isIdle() {
		return (!this.mActive && !this.mPausing);
	}

	public void setContents(String[] contents) {
		this.mContents = contents;
	}

	private void initHandler() {
		// A new thread is built when none exists or when cancel has quit the old one; a quit
		// looper cannot take posts.
		if (mHandler == null || !mHandler.getLooper().getThread().isAlive()) {
			String threadName = String.format("PagingThread$%s$%s", mFileIndex,
					mPagingId);
			mHandlerThread = new HandlerThread(threadName);
			mHandlerThread.start();
			mHandler = new Handler(mHandlerThread.getLooper());
		}
	}

	/**
	 * 从指定文件偏移开始，在分页线程中启动分页
	 */
	public void start2(int fileOffset, boolean isEndless, int endFileIndex,
			int endParaIndex) {
		// Ignored while running or paused; unlike startPaging, it keeps mPageCount and mSdfIndex,
		// so page numbers continue from the previous run.
		if (!mActive && !mPausing) {
			mActive = true;
			mCancelled = false;
			mRestartFlag = false;
			mFileIndex = mFileOffset = fileOffset;
			mIsEndless = isEndless;
			_end_file_index = endFileIndex;
			_end_para_index = endParaIndex;

			initHandler();

			if (mHandler != null) {
				mHandler.post(mRunnable);
			}
		}
	}

	public void startPaging(boolean isEndless, int endFileIndex,
			int endParaIndex) {
		// Goes ahead when idle or paused; a paused run restarts from mFileOffset with counters
		// reset, not from where it stopped.
		if (mActive && !mPausing) {
			return;
		}
		mFileIndex = mFileOffset;
		mActive = true;
		mPausing = false;
		mPageCount= 0;
		mSdfIndex = 0;
		mCancelled = false;
		mRestartFlag = false;
		mIsEndless = isEndless;
		_end_file_index = endFileIndex;
		_end_para_index = endParaIndex;

		initHandler();

		if (mHandler != null) {
			mHandler.post(mRunnable);
		}
	}

	/**
	 * 暂停 只是将运行线程暂停 相反 cancel 直接结束这个线程
	 * */
	public void pause() {
		// Only sets a flag; the file being laid out finishes, and the loop stops before the next
		// one.
		if (mActive && !mPausing) {
			mPausing = true;
		}
	}

	public void cancel() {
		try {
			mCancelled = true;
			if (mLayoutEngine != null) {
				// No loop is running for an inactive batch worker, so the engine is freed right
				// here.
				if (mIsBatch && !mActive) {
					this.removeAll();
					mLayoutEngine.cancel();
					mLayoutEngine.free();
					LogUtils2.d("PagingThread", "cancel!!!, mLayoutEngineInterface = null");
					mLayoutEngine = null;
					mActive = false;
					mIsInit = false;
				} else if (mActive) {
					this.removeAll();
					mActive = false;
					// 暂停中的任务重新投递，使其检测到非活动状态后释放排版引擎
					if (mPausing) {
						if (mHandler != null) {
							mHandler.post(mRunnable);
						}
					}
					if (mHandlerThread != null) {
						// quitSafely exists only from Jelly Bean MR2 on; older versions fall back
						// to Looper.quit.
						if (SdkVersion.hasJellyBeanMR2()) {
							mHandlerThread.quitSafely();
						} else {
							Looper looper = mHandlerThread.getLooper();
							if (looper != null) {
								looper.quit();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils2.e("PagingThread", e.getMessage());
		} catch (Error e) {
			Looper looper = mHandlerThread.getLooper();
			if (looper != null) {
				looper.quit();
			}
		}finally{
			// Runs on every path, so the next start builds a fresh thread through initHandler.
			if (mHandlerThread != null) {
				mHandlerThread.quit();
			}
		}
	}

	/**
	 * Returns the worker to idle at a new offset with counters cleared, and re-initialises a kept
	 * engine; nothing is posted, so the caller must start it afterwards.
	 */
	public void resetFor(int offset, boolean isEndless, int endFileIndex,
			int endParaIndex) {

		this.mActive = false;
		this.mPausing = false;
		this.mPageCount = 0;
		this.mSdfIndex = 0;
		this.mFileIndex = mFileOffset = offset;
		mCancelled = false;
		mRestartFlag = false;
		mIsEndless = isEndless;
		_end_file_index = endFileIndex;
		_end_para_index = endParaIndex;

		if (mLayoutEngine != null) {
			mLayoutEngine.reInit();
		}
	}

	private String loadContent(int pageIndex) {
		String content = null;
		// Returns null when there is no listener or the listener throws; the caller's
		// TextUtils.isEmpty treats that the same as an empty string.
		if (pageIndex >= 0 && pageIndex < mContents.length) {
			if (mReadListener != null) {
				try {
					content = mReadListener.loadContent(pageIndex,
							mContents, mIsBatch);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			return "";
		}
		return content;
	}
}
