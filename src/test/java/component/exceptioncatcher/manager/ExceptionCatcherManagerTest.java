package component.exceptioncatcher.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Looper;

import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import component.thread.ThreadManager;
import component.toolkit.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExceptionCatcherManagerTest {

    @Test
    public void listedExceptionsGoToTheListenerOthersToThePreviousHandler() {
        Context context = RuntimeEnvironment.getApplication();
        // As the Application sets it at start; the config fetch builds the HTTP client from it.
        App.getInstance().app = RuntimeEnvironment.getApplication();
        ThreadManager.init(context);
        SharedPreferenceCache.getInstance(context).putString("exception_catcher_config",
                "{\"switch\":1,\"interceptAll\":0,\"exceptions\":[\"java.lang.IllegalStateException\"]}");
        List<Throwable> caught = new ArrayList<>();
        List<Throwable> passedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        try {
            ExceptionCatcherManager.getInstance().install(context, (thread, e) -> caught.add(e));
            // The main-thread catch loop that install posts nests Looper.loop(), which the test's
            // looper cannot run: it is dropped, and only the other threads' handler is checked.
            ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

            Throwable listed = new RuntimeException(new IllegalStateException("wrapped"));
            Throwable other = new IllegalArgumentException("not listed");
            handler.uncaughtException(Thread.currentThread(), listed);
            handler.uncaughtException(Thread.currentThread(), other);

            assertEquals(1, caught.size());
            assertSame(listed, caught.get(0));
            assertEquals(1, passedOn.size());
            assertSame(other, passedOn.get(0));
        } finally {
            ExceptionCatcherManager.getInstance().uninstall();
            ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
