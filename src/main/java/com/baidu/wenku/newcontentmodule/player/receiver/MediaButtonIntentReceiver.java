/*
 * Turns headset and media-key broadcasts into playback commands for MediaService, and pauses
 * playback when audio output is about to become noisy. onReceive maps each key code to a command
 * string. Most keys start the service at once. Headset-hook presses are counted and posted to
 * mHandler as delayed messages, and its handleMessage later turns the final click count into
 * toggle, next or previous. The click counter, timestamps and flags are static, so all receiver
 * instances and the handler share them. Every command reaches the service through
 * startServiceCommand as a wakeful intent.
 */
package com.baidu.wenku.newcontentmodule.player.receiver;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.newcontentmodule.player.service.MediaService;

/**
 * Receives the media-button and becoming-noisy broadcasts. The static fields carry the headset
 * click sequence from one broadcast to the next, because each broadcast may use a fresh receiver
 * instance.
 */
public class MediaButtonIntentReceiver extends WakefulBroadcastReceiver {
    public static final String CMD_KEY = "command";
    public static final String CMD_NEXT = "next";
    public static final String CMD_NOTIF = "buttonId";
    public static final String CMD_PAUSE = "pause";
    public static final String CMD_PLAY = "play";
    public static final String CMD_PREVIOUS = "previous";
    public static final String CMD_STOP = "stop";
    public static final String CMD_TOGGLE_PAUSE = "togglepause";
    public static final String FROM_MEDIA_BUTTON = "frommediabutton";
    public static PowerManager.WakeLock wakeLock;
    /**
     * Number of headset-hook presses in the current burst, from 1 to 3. It goes back to 0 after a
     * gap of 800 ms or more, or once a third press is dispatched.
     */
    public static int clickCount;
    /**
     * Event time of the last counted headset press, in the KeyEvent uptime base. It is compared
     * against later events' getEventTime().
     */
    public static long lastClickTime;
    /**
     * True from a counted headset ACTION_DOWN until the next non-down event, so further down
     * events while it is true are treated as the button being held.
     */
    public static boolean awaitingDoubleClick;
    public static boolean headsetClickPending;
    /**
     * Delivers the delayed click-count messages. Removing or replacing its pending what-2 message
     * is how a later click cancels an earlier click's command.
     */
    public static Handler mHandler;
    /**
     * When an interceptor is installed, each method first offers its call to it; a non-null result
     * means the interceptor handled the call and the body is skipped.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // Gives an installed class-init interceptor the first chance to supply $ic or to take over
        // static initialization.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        clinit:
        {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(-1492577629,
                        "Lcom/baidu/wenku/newcontentmodule/player/receiver/MediaButtonIntentReceiver;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // If bit 1 of the result flags is set, initialization ends after the post-init
                    // callback and mHandler is not created here.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(-1492577629,
                                "Lcom/baidu/wenku/newcontentmodule/player/receiver/MediaButtonIntentReceiver;");
                        break clinit;
                    }
                }
            }
            // The no-argument Handler constructor binds to the Looper of the thread that first
            // initializes this class, and handleMessage runs on that thread.
            mHandler = new Handler() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override // android.os.Handler
                public void handleMessage(Message message) {
                    String command;
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, message) == null) {
                        // Only what-2 click-count messages produce a command. Other messages, such
                        // as the what-1 long-press message, skip straight to the pending-click
                        // check.
                        if (message.what == 2) {
                            // arg1 holds the number of headset clicks
                            switch (message.arg1) {
                                case 1:
                                    command = CMD_TOGGLE_PAUSE;
                                    break;
                                case 2:
                                    command = CMD_NEXT;
                                    break;
                                case 3:
                                    command = CMD_PREVIOUS;
                                    break;
                                default:
                                    command = null;
                                    break;
                            }
                            if (command != null) {
                                MediaButtonIntentReceiver.sendCommand((Context) message.obj, command);
                            }
                        }
                        MediaButtonIntentReceiver.checkPendingClicks();
                    }
                }
            };
        }
    }

    public static void sendCommand(Context context, String command) {
        startServiceCommand(context, command);
    }

    /**
     * Wraps the command in an explicit intent for MediaService, tagged as coming from a media
     * button. Any failure to start the service is printed and swallowed, so callers such as
     * onReceive and the handler never see an exception.
     */
    public static void startServiceCommand(Context context, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65541, null, context, str) == null) {
            try {
                Intent intent = new Intent(context, MediaService.class);
                intent.setAction(MediaService.ACTION_SERVICE_CONTROL_CMD);
                intent.putExtra(CMD_KEY, str);
                intent.putExtra(FROM_MEDIA_BUTTON, true);
                // startWakefulService holds a wake lock until the service reports the intent
                // complete, so the device stays awake long enough to act on the command.
                startWakefulService(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public static void checkPendingClicks() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(65540, null) == null) && !mHandler.hasMessages(1) && mHandler.hasMessages(2)) {
            return;
        }
    }

    /**
     * Posts the message on mHandler after j milliseconds; a delay of 0 still goes through the
     * queue rather than running inline. The context argument is passed only to the interceptor.
     */
    public static void sendDelayedMessage(Context context, Message message, long j) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65538, null, new Object[]{context, message, Long.valueOf(j)}) == null) {
            mHandler.sendMessageDelayed(message, j);
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, context, intent) == null) {
            String action = intent.getAction();
            // This initial value is only used by the noisy branch's logic; the media-button branch
            // always overwrites it from the key code.
            String command = CMD_PAUSE;
            // Becoming noisy, for example when headphones are unplugged, always pauses, with no
            // click counting.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                startServiceCommand(context, CMD_PAUSE);
            } else if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
                KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // A media-button broadcast without a KeyEvent is ignored, and the broadcast is not
                // aborted.
                if (keyEvent == null) {
                    return;
                }
                int keyCode = keyEvent.getKeyCode();
                int keyAction = keyEvent.getAction();
                long eventTime = keyEvent.getEventTime();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        command = CMD_TOGGLE_PAUSE;
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        command = CMD_PLAY;
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        command = CMD_PAUSE;
                        break;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        command = CMD_STOP;
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        command = CMD_NEXT;
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        command = CMD_PREVIOUS;
                        break;
                    default:
                        command = null;
                        break;
                }
                // Unmapped key codes return before the abort, so other receivers still get those
                // keys.
                if (command == null) {
                    return;
                }
                // Commands fire on key down only; an up or any other action just ends the hold
                // state.
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    long delay = 0L;
                    if (awaitingDoubleClick) {
                        // Button still held: after more than a second post a long-press message
                        if (CMD_TOGGLE_PAUSE.equals(command) || CMD_PLAY.equals(command)) {
                            // While the button is held, a down event more than 1000 ms after the
                            // last counted press posts an immediate what-1 message. Only toggle
                            // and play keys do this.
                            if (lastClickTime != 0L && eventTime - lastClickTime > 1000L) {
                                sendDelayedMessage(context, mHandler.obtainMessage(1, context), 0L);
                            }
                        }
                    } else if (keyEvent.getRepeatCount() == 0) {
                        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                            // Count headset clicks within 800 ms; the third click is dispatched at once
                            if (eventTime - lastClickTime >= 800L) {
                                clickCount = 0;
                            }
                            clickCount++;
                            mHandler.removeMessages(2);
                            Message message = mHandler.obtainMessage(2, clickCount, 0, context);
                            // With fewer than three presses the command waits 800 ms so a further
                            // press can replace it. A third press needs no wait because three is
                            // the highest count handled.
                            if (clickCount < 3) {
                                delay = 800L;
                            }
                            if (clickCount >= 3) {
                                // The counter restarts after three presses, but lastClickTime is
                                // still updated, so a fourth quick press begins a new burst at 1.
                                clickCount = 0;
                            }
                            lastClickTime = eventTime;
                            sendDelayedMessage(context, message, delay);
                            headsetClickPending = false;
                            awaitingDoubleClick = true;
                        } else {
                            // Keys other than the headset hook act immediately with no click
                            // counting, so the play-pause key toggles on every press.
                            startServiceCommand(context, command);
                        }
                    }
                } else {
                    // Releasing the key cancels any pending long-press message and ends the held
                    // state.
                    mHandler.removeMessages(1);
                    awaitingDoubleClick = false;
                }
                // Aborting an ordered broadcast stops lower-priority receivers from also acting on
                // the same handled key.
                if (isOrderedBroadcast()) {
                    abortBroadcast();
                }
                checkPendingClicks();
            }
        }
    }

    /**
     * An installed interceptor may run its own init body instead, in which case the constructor
     * returns early.
     */
    public MediaButtonIntentReceiver() {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }
}
