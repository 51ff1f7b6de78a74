package com.baidu.wenku.importmodule.ai.voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.importentry.ImportDraftUtils;
import com.baidu.wenku.importmodule.ai.voice.view.VoiceRecognitionActivity;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Recognizer results fill the voice note: a partial result is shown, and a finished sentence stays before the next one. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecognitionActivityTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
    }

    @Test
    public void recognizedSentencesFillTheNote() {
        VoiceRecognitionActivity activity = Robolectric.buildActivity(VoiceRecognitionActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.voice_recognition_edit_text);

        // the speech engine is a stand-in: the test delivers its events as the engine would
        activity.onEvent("asr.partial", "{\"result_type\":\"partial_result\",\"best_result\":\"hel\"}", null, 0, 0);
        assertEquals("     hel", text.getText().toString());
        activity.onEvent("asr.partial", "{\"result_type\":\"final_result\",\"best_result\":\"hello\"}", null, 0, 0);
        activity.onEvent("asr.partial", "{\"result_type\":\"partial_result\",\"best_result\":\"wor\"}", null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("     hello\n     wor", text.getText().toString());
    }

    @Test
    public void noSpeechLeavesTheEmptyNoteEmpty() {
        new File(ImportDraftUtils.tempVoiceDraftPath).delete();
        VoiceRecognitionActivity activity = Robolectric.buildActivity(VoiceRecognitionActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.voice_recognition_edit_text);

        activity.findViewById(R.id.voice_recognition_button).performClick();
        activity.onEvent("asr.finish", "{\"error\":3,\"sub_error\":3001}", null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text.getText().toString());
    }
}
