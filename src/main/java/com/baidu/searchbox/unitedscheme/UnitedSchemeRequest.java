package com.baidu.searchbox.unitedscheme;

import android.net.Uri;

import com.baidu.searchbox.unitedscheme.utils.SchemeUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A scheme request with its split paths, parsed params and a cursor into those paths. Copies keep
 * a parent link, so finishing a copy also finishes the requests it came from.
 */
public class UnitedSchemeRequest implements Cloneable {

    /**
     * Statistics report "inside" for this exact value and "outside" for any other source.
     */
    public String mSource = "inside";
    public Uri mUri;
    public String mPageUrl;

    public static final String SCHEME_PREFIX = SchemeConfig.getSchemeHead() + "://";
    /**
     * id of current page calling this request
     */
    public String pageId;
    /**
     * Starts at -1 so that the first nextPath(true) moves to index 0 and returns mPaths[0].
     */
    public int pathIndex = -1; // the index of current dispatch path in
                                        // mPaths
    public JSONObject result; // gets this after processed
    public HashMap<String, String> params; // parsed from uri
    public UnitedSchemeRequest parent;
    public boolean silent = false;
    public boolean finished = false;
    public String[] mPaths;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns copy(), so the clone is a child that links back to this request through parent.
        return copy();
    }

    /**
     *
     * @param uri  Required. Uri of current scheme request.
     * @param source  Required. Source of current scheme request.
     * @param paths  Optional. Paths of the Uri separated by "/".
     * @param params Optional. Parameters of the request
     */
    public UnitedSchemeRequest(Uri uri, String source,
            String[] paths, HashMap<String, String> params) {
        this.mUri = uri;
        this.mSource = source;
        this.mPaths = paths;
        this.params = params;
    }

    /**
     * @param uri  Required, Uri of the scheme request
     * @param source Required, Source of this scheme request
     */
    public UnitedSchemeRequest(Uri uri, String source) {
        initWithSource(uri, source);
    }

    /**
     * Construction business for {@link #UnitedSchemeRequest(Uri, String)}.
     */
    private void initWithSource(Uri uri, String source) {
        this.mSource = source;
        this.mUri = uri;
        this.mPaths = SchemeUtils.splitPaths(uri);
        // Params are parsed from the whole Uri string, not from the path list.
        params = SchemeUtils.parseParams(uri.toString());
    }

    /**
     * @param uri Required, Uri of the scheme request
     */
    public UnitedSchemeRequest(Uri uri) {
        initWithUri(uri);
    }

    private void initWithUri(Uri uri) {
        initWithSource(uri, "inside");
    }


    /**
     * The copy splits the paths again, so its cursor restarts at -1. Params must be non-null here;
     * the map is cloned so that put/remove on the copy leave this one alone. Only finished and
     * pageId carry over; result, silent and mPageUrl do not.
     */
    public UnitedSchemeRequest copy() {
        UnitedSchemeRequest request = new UnitedSchemeRequest(mUri, mSource,
                SchemeUtils.splitPaths(mUri), (HashMap<String, String>) this.params.clone());
        request.parent = this;
        request.finished = finished;
        request.setPageId(pageId);
        return request;
    }

    /**
     * Mark this request and its parent requests as done.
     */
    public void finish() {
        // Walks the whole parent chain, so a request finished deep in dispatch also marks every
        // original finished.
        finished = true;
        UnitedSchemeRequest next = parent;
        while (next != null) {
            next.finished = true;
            next = next.parent;
        }
    }

    /**
     * Check whether this request is done.
     */
    public boolean isFinished() {
        return finished;
    }


    /**
     * Setter for silent request.
     * @param silent true if current request is a silent request.
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isSilent() {
        return silent;
    }

    /**
     * @return the mSource
     */
    public String getSource() {
        return mSource;
    }

    /**
     * @return the mUri
     */
    public Uri getUri() {
        return mUri;
    }

    /**
     * Gets next dispatch path of this scheme request.
     *
     * @param finished true if current path has been done, and the next should be processed.
     * @return dispatch path name.
     */
    public String nextPath(boolean finished) {
        // With finished false the cursor stays where it is. Call with true first, because at -1 a
        // false call would index mPaths[-1]. Past the end it returns null while the index keeps
        // growing.
        if (mPaths != null) {
            if (finished) {
                pathIndex++;
            }
            if (pathIndex < mPaths.length) {
                return mPaths[pathIndex];
            }
        }
        return null;
    }

    /**
     * Gets the Uri key of current scheme request which indicates an exact functionality.
     * @return key of this scheme request.
     */
    public String getUriKey() {
        if (null != mUri) {
            // For a path-based Uri the leading slash is dropped, e.g. "/a/b" gives "a/b".
            // Otherwise host and path are joined, e.g. host "x" with path "/y" gives "x/y".
            if (SchemeUtils.isPathBased(mUri)) {
                String path = mUri.getPath();
                if (path != null && path.length() > 1) {
                    return mUri.getPath().substring(1);
                }
            }
            return mUri.getHost() + mUri.getPath();
        }
        return "";
    }

    /**
     * Replaces old value of inner Uri to new value as new Uri.
     * @param oldValue old Uri string to be replaced.
     * @param newValue new Uri string to replace old.
     */
    public void replaceInUri(String oldValue, String newValue) {
        if (mUri != null && oldValue != null && newValue != null) {
            // String.replace swaps every occurrence anywhere in the Uri text. Paths are split
            // again, but pathIndex and params keep their old values.
            mUri = Uri.parse(mUri.toString().replace(oldValue, newValue));
            mPaths = SchemeUtils.splitPaths(mUri);
        }
    }

    /**
     * Judges whether this dispatch path is the last path.
     * @return true if it's the last path.
     */
    public boolean isLastPath() {
        // Needs mPaths to be non-null.
        return pathIndex == mPaths.length - 1;
    }

    /**
     * Removes param from scheme request.
     * @param key key of param.
     * @return value of param
     */
    public String removeParam(String key) {
        // A null key or missing params gives null instead of throwing.
        return (key == null) || (params == null) ? null : params.remove(key);
    }

    /**
     * Getter for param.
     * @param key key of param.
     * @return value of param.
     */
    public String getParam(String key) {
        return (key == null) || (params == null) ? null : params.get(key);
    }

    /**
     * Getter of params.
     * @return key-value hash map of params.
     */
    public HashMap<String, String> getParams() {
        // Returns the live map, so changes made through it change this request.
        return params;
    }

    /**
     * Gets first path of this scheme request.
     *
     * @return first path.
     */
    public String getFirstPath() {
        if (mPaths != null && mPaths.length > 0) {
            return mPaths[0];
        }
        return null;
    }

    /**
     * Setter for page id.
     *
     * @param pageId id of invoking page
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Getter of page id.
     * @return page id of invoking page
     */
    public String getPageId() {
        return this.pageId;
    }

    /**
     * Setter of page url.
     *
     * @param pageUrl
     */
    public void setPageUrl(String pageUrl) {
        this.mPageUrl = pageUrl;
    }

    /**
     * Puts param into request, if no param, create.
     *
     * @param key key of param.
     * @param value value.
     */
    public void putParam(String key, String value) {
        if (params == null) {
            // Created lazily because the four-argument constructor accepts a null map.
            params = new HashMap<String, String>();
        }
        params.put(key, value);
    }

    /**
     * Setter of Uri.
     * @param mUri Uri of the request.
     */
    public void setUri(Uri mUri) {
        this.mUri = mUri;
        // pathIndex is not reset, so the cursor now points into the new path list.
        this.mPaths = SchemeUtils.splitPaths(mUri);
    }

}
