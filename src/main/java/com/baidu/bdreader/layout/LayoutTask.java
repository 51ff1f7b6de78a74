/*
 * Performs one layout pass on the controller's handler thread, reading and writing all state
 * through the controller. It builds the engine if needed, then returns early when the controller
 * is inactive or cancelled, freeing the engine, when paused, or when past the last file, forcing
 * output. Otherwise it loads the current file's text, handles empty text by skipping ahead or by
 * pausing and dispatching 10130, and runs the engine from the stored position. After the engine
 * returns, a cancel that came meanwhile frees it, and a pendingNext flag set by engine events asks
 * listeners for the next file.
 */
package com.baidu.bdreader.layout;

import android.text.TextUtils;

import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * 正文排版，也有可能是辅文或啥
 */
class LayoutTask implements Runnable {
    private final LayoutController controller;

    public LayoutTask(LayoutController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            // Builds the engine on this thread the first time; later calls do nothing.
            controller.init();


            LogUtils2.e("miaoping", "miaoping layout mFileIndex = " + controller.getFileIndex());


            boolean isContentUpdated = false;
            final int FC = controller.getFileNames().length;

            // cancel on an active, paused controller clears active and posts this run, so the
            // engine is released here on the layout thread.
            if (!controller.isActive()) {
                if (controller.getLayoutEngine() != null) {
                    controller.getLayoutEngine().cancel();
                    controller.getLayoutEngine().free();
                    controller.setLayoutEngine(null);
                }
                return;
            }

            // A paused controller keeps its engine; resume posts a new run.
            if (controller.isPaused())
                return;

            if (controller.cancelled) {
                if (controller.getLayoutEngine() != null) {
                    controller.getLayoutEngine().cancel();
                    controller.getLayoutEngine().free();
                    controller.setLayoutEngine(null);
                }
                return;
            }

            // An index past the last file ends the book: no next-file request, just forced output.
            if (controller.getFileIndex() >= 0 && controller.getFileIndex() < FC) {
                // Text is reloaded when the cache is empty or belongs to another file;
                // lastFileIndex 2 with fileIndex 3 reloads, while a repeat pass over file 3 reuses
                // the cached text.
                if (controller.getCurrentContent() == null || controller.getCurrentContent().length() == 0) {
                    controller.setCurrentContent(controller.getFileContent(controller.getFileIndex()));
                    isContentUpdated = true;
                } else {
                    if (controller.getLastFileIndex() != controller.getFileIndex()) {
                        controller.setCurrentContent(controller.getFileContent(controller.getFileIndex()));
                        isContentUpdated = true;
                    }
                }
            } else {
                controller.setPendingNext(false);
                if (controller.getLayoutEngine() != null) {
                    controller.getLayoutEngine().forceLdfOutput();
                }
                return;
            }
            // 文件内容为空
            if (isContentUpdated && TextUtils.isEmpty(controller.getCurrentContent())) {
                // For file types other than 0 and 3 an empty file is skipped: the pass ends
                // inactive and listeners get 10143 with the following index, or output is forced
                // when it was the last file.
                if (controller.getFileType() != 0 && controller.getFileType() != 3) {
                    controller.setLastFileIndex(controller.getFileIndex());
                    controller.setActive(false);

                    int nextIndex = controller.getFileIndex() + 1;
                    if (nextIndex >= controller.getFileNames().length) {
                        if (controller.getLayoutEngine() != null) {
                            controller.getLayoutEngine().forceLdfOutput();
                        }
                    } else {
                        controller.dispatchEvent(
                                10143,
                                ParamsFactory.create()
                                        .put(10040, nextIndex)
                                        .getValues()
                        );
                        controller.setPendingNext(false);
                    }
                } else {
                    // For types 0 and 3 the controller pauses and reports the file through 10130;
                    // lastFileIndex stays unchanged and the cache is empty, so a resumed pass
                    // reloads the file.
                    controller.pause();
                    controller.dispatchEvent(
                            10130,
                            ParamsFactory.create()
                                    .put(10010, controller.getBookUri())
                                    .put(10160, controller.getFileIndex())
                                    .put(10040, controller.getFileOffset())
                                    .put(10080, controller.getFontSize())
                                    .getValues()
                    );
                }
                return;
            } else
                controller.setLastFileIndex(controller.getFileIndex());


            int startFileIndex = controller.getFileIndex();
            int startParagraphIndex = controller.getPosition().startParagraphIndex;
            int startWordIndex = controller.getPosition().startWordIndex;
            int startCharIndex = controller.getPosition().startCharIndex;
            int sourceFileStyle = controller.getPageType(startFileIndex);
            // Cleared before the engine call so only a 10141 handled after this point can request
            // the next file.
            controller.setPendingNext(false);

            LogUtils2.i("LayoutThread",
                    String.format("Start layout, send file is (%s,%s,%s,%s): ",
                            startFileIndex, startParagraphIndex, startWordIndex,
                            startCharIndex));

            // The engine is null once cancel or releaseEngine has freed it, and init does not
            // rebuild it.
            if (controller.getLayoutEngine() == null)
                return;

            // The pass counts as finished when this call returns; the engine's 10050 and 10141
            // events go to LayoutEventListener.
            controller.getLayoutEngine().startLayoutingWithBookmark(
                    startFileIndex, controller.getCurrentContent(), startParagraphIndex,
                    startWordIndex, startCharIndex, sourceFileStyle, controller.needsRelayoutOf(),
                    controller.getEndFileIndex(), controller.getEndParaIndex());

            // If nothing paused it meanwhile, this leaves the controller stopped, so startLayoutAt
            // can run again.
            controller.setActive(false);
            // A cancel that arrived during the engine call is honoured here by freeing the engine.
            if (controller.cancelled) {
                if (controller.getLayoutEngine() != null) {
                    controller.getLayoutEngine().cancel();
                    controller.getLayoutEngine().free();
                    controller.setLayoutEngine(null);
                }
                return;
            }

            if (controller.isPendingNext()) {
                // Asks for the file after the current index; the controller's file index itself is
                // not advanced here.
                controller.dispatchEvent(
                        10143,
                        ParamsFactory.create()
                                .put(10040, controller.getFileIndex() + 1)
                                .getValues()
                );
                controller.setPendingNext(false);
            }

        } catch (Exception e) {
            LogUtils2.e("LayoutThread", "Layout pass failed: " + e);
            // Any failure ends the pass with the controller no longer active.
            controller.setActive(false);
        }
    }
}
