package com.didi.drouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.drouter.api.DRouter;
import com.didi.drouter.store.RouterStore;

import java.io.Serializable;

/**
 * Stand-in for a router request: a uri with extras. {@link #start} opens what the router table
 * holds for the uri: an activity, a fragment in the host activity, or a handler.
 */
public class Request {
    private final Uri uri;
    private final Bundle extra = new Bundle();
    private final java.util.Map<String, Object> additions = new java.util.HashMap<>();
    private Context context;

    public Request(Uri uri) {
        this.uri = uri == null ? Uri.EMPTY : uri;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtra() {
        return extra;
    }

    public String getString(String key) {
        String value = extra.getString(key);
        return value != null ? value : uri.isHierarchical() ? uri.getQueryParameter(key) : null;
    }

    public Request putExtra(String key, String value) {
        extra.putString(key, value);
        return this;
    }

    public Request putExtra(String key, int value) {
        extra.putInt(key, value);
        return this;
    }

    public Request putExtra(String key, long value) {
        extra.putLong(key, value);
        return this;
    }

    public Request putExtra(String key, boolean value) {
        extra.putBoolean(key, value);
        return this;
    }

    public Request putExtra(String key, Serializable value) {
        extra.putSerializable(key, value);
        return this;
    }

    public Request putExtra(String key, Parcelable value) {
        extra.putParcelable(key, value);
        return this;
    }

    public Request putExtras(Bundle bundle) {
        if (bundle != null) {
            extra.putAll(bundle);
        }
        return this;
    }

    /** An object handed to the target as it is, not through the intent. */
    public Request putAddition(String key, Object value) {
        additions.put(key, value);
        return this;
    }

    public Object getAddition(String key) {
        return additions.get(key);
    }

    /** The context that the request was started from. */
    public Context getContext() {
        return context;
    }

    public void start() {
        start(null, null);
    }

    public void start(Context context) {
        start(context, null);
    }

    public void start(Context context, RouterCallback callback) {
        Context from = context != null ? context : DRouter.getContext();
        this.context = context;
        Result result = new Result(this);
        Object target = RouterStore.getRoute(uri);
        if (target instanceof Class && IRouterHandler.class.isAssignableFrom((Class<?>) target)) {
            target = RouterStore.instance((Class<?>) target);
        }
        if (target instanceof IRouterHandler) {
            ((IRouterHandler) target).handle(this, result);
            result.setSuccess(true);
        } else if (target instanceof Class && Activity.class.isAssignableFrom((Class<?>) target)) {
            Intent intent = new Intent(from, (Class<?>) target).setData(uri).putExtras(extra);
            if (uri.isHierarchical()) {
                // the link's query parameters reach the page as string extras, as the router hands them on
                for (String name : uri.getQueryParameterNames()) {
                    if (!extra.containsKey(name)) {
                        intent.putExtra(name, uri.getQueryParameter(name));
                    }
                }
            }
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (callback instanceof RouterCallback.ActivityCallback && from instanceof FragmentActivity) {
                ResultFragment.start((FragmentActivity) from, intent, (RouterCallback.ActivityCallback) callback);
            } else {
                from.startActivity(intent);
            }
            result.setSuccess(true);
        } else if (target instanceof Class && Fragment.class.isAssignableFrom((Class<?>) target)
                && from instanceof FragmentActivity) {
            Fragment fragment = (Fragment) newInstance((Class<?>) target);
            Bundle args = new Bundle(extra);
            args.putString("uri", uri.toString());
            fragment.setArguments(args);
            ((FragmentActivity) from).getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment).addToBackStack(uri.toString()).commit();
            result.setSuccess(true);
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }
}
