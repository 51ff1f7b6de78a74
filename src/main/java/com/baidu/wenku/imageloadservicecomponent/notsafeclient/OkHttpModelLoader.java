package com.baidu.wenku.imageloadservicecomponent.notsafeclient;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Fetches an {@link InputStream} using the okhttp library.
 */
public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * The default factory for {@link OkHttpModelLoader}s.
     */
    public static class OkHttpModelLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Volatile so the double-checked lock in getDefaultClient publishes a fully built client
         * to other threads.
         */
        public static volatile OkHttpClient internalClient;
        public OkHttpClient client;

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        public OkHttpModelLoaderFactory() {
            // Uses a plain OkHttpClient with default settings, shared by every factory created
            // this way.
            this(getDefaultClient());
        }

        /**
         * Constructor for a new ModelLoaderFactory that runs requests using the given client.
         *
         * @param client The client to use.
         */
        public OkHttpModelLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        /**
         * Every loader built by this factory shares the same client.
         */
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpModelLoader(client);
        }

        /**
         * The client is not shut down here, since the default one is shared across factories.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }

        public static OkHttpClient getDefaultClient() {
            if (internalClient == null) {
                synchronized (OkHttpModelLoaderFactory.class) {
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
                    }
                }
            }
            return internalClient;
        }
    }

    public OkHttpClient client;

    public OkHttpModelLoader(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Accepts every GlideUrl, whatever its scheme or host.
     */
    @Override
    public boolean handles(GlideUrl url) {
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // The model alone serves as the cache key. Width, height and options do not change the
        // request.
        return new LoadData<>(model, new OkHttpDataFetcher(client, model));
    }
}
