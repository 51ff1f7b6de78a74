package component.toolkit.utils.logger.printer;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import component.toolkit.utils.logger.adapter.ILogAdapter;

/**
 * 把消息和对象拼成文本，交给每个允许该级别的适配器
 */
public class LoggerPrinter implements IPrinter {

    private final List<ILogAdapter> logAdapters = new ArrayList<>();

    @Override
    public void addAdapter(ILogAdapter adapter) {
        logAdapters.add(adapter);
    }

    @Override
    public void clearLogAdapters() {
        logAdapters.clear();
    }

    @Override
    public void d(String tag, String message, Object args) {
        log(Log.DEBUG, tag, message, toString(args));
    }

    @Override
    public void i(String tag, String message, Object args) {
        log(Log.INFO, tag, message, toString(args));
    }

    @Override
    public void w(String tag, String message, Object args) {
        log(Log.WARN, tag, message, toString(args));
    }

    @Override
    public void e(String tag, String message, Object args) {
        log(Log.ERROR, tag, message, toString(args));
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        log(Log.ERROR, tag, message, Log.getStackTraceString(throwable));
    }

    @Override
    public void json(String tag, String message, String json) {
        String text = json;
        if (!TextUtils.isEmpty(json)) {
            try {
                text = JSON.toJSONString(JSON.parse(json), SerializerFeature.PrettyFormat);
            } catch (Exception e) {
                // not json: printed as given
            }
        }
        log(Log.DEBUG, tag, message, text);
    }

    @Override
    public void xml(String tag, String message, String xml) {
        String text = xml;
        if (!TextUtils.isEmpty(xml)) {
            try {
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                StringWriter writer = new StringWriter();
                transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
                text = writer.toString();
            } catch (Exception e) {
                // not xml: printed as given
            }
        }
        log(Log.DEBUG, tag, message, text);
    }

    private void log(int priority, String tag, String message, String content) {
        String text = TextUtils.isEmpty(message) ? content : message + " : " + content;
        for (ILogAdapter adapter : logAdapters) {
            if (adapter.isLoggable(priority)) {
                adapter.log(priority, tag, text);
            }
        }
    }

    private static String toString(Object object) {
        if (object == null) {
            return "null";
        }
        if (!object.getClass().isArray()) {
            return object.toString();
        }
        return Arrays.deepToString(new Object[]{object}).replaceFirst("^\\[(.*)\\]$", "$1");
    }
}
