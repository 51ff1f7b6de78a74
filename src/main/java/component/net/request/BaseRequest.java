/*
 * Collects headers, parameters, url and tag through chainable setters, then turns them into an
 * OkHttp request wrapped in a dispatcher. buildEvent runs buildHeader first, which creates a fresh
 * Request.Builder, and then the subclass's buildRequest, which sets the url and body on that
 * builder. The body-related setters here ignore their argument so every request type can share one
 * interface; subclasses that need them override them.
 */
package component.net.request;

import component.net.dispatcher.CommonDispatcher;
import component.net.dispatcher.IDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * T is the concrete subclass, so every chained setter returns that type through the unchecked cast
 * (T)this.
 */
public abstract class BaseRequest<T extends BaseRequest> implements IRequestBuild {

    /**
     * Filled by header(); a later call with the same key replaces the earlier value.
     */
    public Map<String, String> headMap;

    /**
     * Filled by addHeader(); every value for a key is kept in call order and sent as its own
     * header line.
     */
    public Map<String, List<String>> addHeadMap;

    public Map<String, String> params;

    public Request.Builder builder;

    public String url;

    public Object tag;

    @Override
    public T header(String key, String value) {

        if (headMap == null) {

            headMap = new HashMap<>();

        }

        headMap.put(key, value);

        return (T)this;
    }

    @Override
    public T addHeader(String key, String value) {

        if (addHeadMap == null) {

            addHeadMap = new HashMap<>();
        }

        // A repeated key appends to its list, e.g. addHeader("Accept","a") then
        // addHeader("Accept","b") gives Accept -> [a, b].
        if (addHeadMap.containsKey(key)) {

            List<String> list = addHeadMap.get(key);

            if (list == null) {

                throw new RuntimeException("参数组装错误");

            }

            list.add(value);

            addHeadMap.put(key, list);

        } else {

            List<String> list = new ArrayList<>();

            list.add(value);

            addHeadMap.put(key, list);

        }

        return (T)this;
    }

    @Override
    public T param(String key, String value) {

        if (params == null) {

            params = new HashMap<>();

        }

        params.put(key, value);

        return (T)this;
    }

    @Override
    @SuppressWarnings("all")
    public T params(Map<String, String> params) {


        // A null map is ignored, and keys already present are overwritten by the passed values.
        if (params != null) {

            if (this.params == null) {

                this.params = new HashMap<>();
            }
            this.params.putAll(params);

        }

        return (T)this;
    }

    @Override
    public T url(String url) {

        this.url = url;

        return (T)this;
    }

    @Override
    public T tag(Object tag) {

        this.tag = tag;

        return (T)this;
    }

    public void buildHeader() {

        // A new builder on every call, so a second buildEvent does not inherit the url or body of
        // the first.
        builder = new Request.Builder();

        if (headMap != null) {

            for (Map.Entry<String, String> entry : headMap.entrySet()) {

                // header() replaces any earlier value of that name, and headMap is applied before
                // addHeadMap, so addHeader values for the same name are sent alongside it.
                builder.header(entry.getKey(), entry.getValue());
            }

        }

        if (addHeadMap != null) {

            for (Map.Entry<String, List<String>> entry : addHeadMap.entrySet()) {

                List<String> list = entry.getValue();

                for (String item : list) {

                    builder.addHeader(entry.getKey(), item);
                }

            }

        }

        if (tag != null) {

            builder.tag(tag);

        }

    }

    @Override
    public IDispatcher buildEvent() {

        buildHeader();

        buildRequest();

        // OkHttp's build() fails if buildRequest left no url on the builder.
        return new CommonDispatcher(builder.build());
    }

    /**
     * Called only after buildHeader has created the builder; implementations must set the url and,
     * if any, the body.
     */
    public abstract void buildRequest();


    @Override
    public T json(String content) {

        return (T)this;
    }

    @Override
    public T byteContent(byte[] bytes) {

        return (T)this;

    }

    @Override
    public T addFile(Mapper<String, String, String> mapper) {


        return (T)this;
    }

    @Override
    public T dir(String dir) {

        return (T)this;
    }


    @Override
    public T fileName(String fileName) {

        return (T)this;

    }
}
