// Stand-in for the router library's ARouter: finds @Route classes on the class path and navigates to them.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Routes come from {@code @Route(path)} on the app's own classes. With no annotation processor and
 * no dex file to read, the first use walks the class path entries (directories and jars) of the
 * packages {@code com.special}, {@code com.zenrarix} and {@code app}, keeps the class files whose
 * bytes name the Route annotation, loads each without initialising it and reads its path. Classes
 * that fail to load are skipped. An unknown path gives null.
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String[] PACKAGE_ROOTS = {"com/special", "com/zenrarix", "app"};
    private static final String ROUTE_DESCRIPTOR = "L" + Route.class.getName().replace('.', '/') + ";";

    private static volatile ARouter instance;
    private static Context appContext;

    private Map<String, Class<?>> routes;
    private final Map<String, IProvider> providers = new HashMap<>();

    private ARouter() {
    }

    /**
     * Creates the router on first use even when init was never called, unlike the library's
     * ARouter, whose getInstance throws an InitException until init has run.
     */
    public static ARouter getInstance() {
        if (instance == null) {
            synchronized (ARouter.class) {
                if (instance == null) {
                    instance = new ARouter();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context for {@link Postcard#navigation()} and loads the routes. A new
     * application (a new process, or a new test) gets new provider instances.
     */
    public static void init(Application application) {
        appContext = application.getApplicationContext();
        ARouter router = getInstance();
        synchronized (router.providers) {
            router.providers.clear();
        }
        router.getRoutes();
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * The app's classes declare no injected fields, so there is nothing to set.
     */
    public void inject(Object target) {
    }

    /**
     * @param context     the caller's context, or null for the one given to init
     * @param requestCode >= 0 starts an activity for a result when context is an Activity
     */
    public Object navigation(Context context, Postcard postcard, int requestCode) {
        Class<?> target = postcard.getPath() == null ? null : getRoutes().get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "no route for path: " + postcard.getPath());
            return null;
        }
        Context ctx = context != null ? context : getAppContext();
        try {
            if (Activity.class.isAssignableFrom(target)) {
                startActivity(ctx, target, postcard, requestCode);
                return null;
            }
            if (androidx.fragment.app.Fragment.class.isAssignableFrom(target)) {
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) target.newInstance();
                fragment.setArguments(new Bundle(postcard.getExtras()));
                return fragment;
            }
            if (android.app.Fragment.class.isAssignableFrom(target)) {
                android.app.Fragment fragment = (android.app.Fragment) target.newInstance();
                fragment.setArguments(new Bundle(postcard.getExtras()));
                return fragment;
            }
            if (IProvider.class.isAssignableFrom(target)) {
                return getProvider(postcard.getPath(), target);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            Log.e(TAG, "cannot create route target " + target.getName(), e);
        }
        return null;
    }

    private IProvider getProvider(String path, Class<?> target)
            throws InstantiationException, IllegalAccessException {
        synchronized (providers) {
            IProvider provider = providers.get(path);
            if (provider == null) {
                provider = (IProvider) target.newInstance();
                provider.init(getAppContext());
                providers.put(path, provider);
            }
            return provider;
        }
    }

    private static void startActivity(final Context context, Class<?> target, Postcard postcard,
                                      final int requestCode) {
        final Intent intent = new Intent(context, target);
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != 0) {
            intent.setFlags(postcard.getFlags());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (requestCode >= 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
    }

    private static Context getAppContext() {
        if (appContext == null) {
            // init was not called: take the running application (android.app.AppGlobals).
            try {
                appContext = (Context) Class.forName("android.app.AppGlobals")
                        .getMethod("getInitialApplication").invoke(null);
            } catch (Exception e) {
                Log.e(TAG, "no application context", e);
            }
        }
        return appContext;
    }

    private synchronized Map<String, Class<?>> getRoutes() {
        if (routes == null) {
            routes = scanRoutes();
        }
        return routes;
    }

    private static Map<String, Class<?>> scanRoutes() {
        ClassLoader loader = ARouter.class.getClassLoader();
        Set<String> classNames = new HashSet<>();
        for (String root : PACKAGE_ROOTS) {
            try {
                Enumeration<URL> urls = loader.getResources(root);
                while (urls.hasMoreElements()) {
                    collectClasses(urls.nextElement(), root, classNames);
                }
            } catch (IOException e) {
                Log.w(TAG, "cannot list " + root, e);
            }
        }
        Map<String, Class<?>> found = new HashMap<>();
        for (String name : classNames) {
            try {
                Class<?> cls = Class.forName(name, false, loader);
                Route route = cls.getAnnotation(Route.class);
                if (route != null) {
                    found.put(route.path(), cls);
                }
            } catch (Throwable e) {
                Log.w(TAG, "skipped " + name + ": " + e);
            }
        }
        return found;
    }

    private static void collectClasses(URL url, String root, Set<String> out) throws IOException {
        if ("file".equals(url.getProtocol())) {
            File dir = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
            walk(dir, root, out);
        } else if ("jar".equals(url.getProtocol())) {
            URLConnection connection = url.openConnection();
            if (!(connection instanceof JarURLConnection)) {
                return;
            }
            connection.setUseCaches(false);
            try (JarFile jar = ((JarURLConnection) connection).getJarFile()) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    String name = entry.getName();
                    if (name.startsWith(root + "/") && name.endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            if (namesRoute(in)) {
                                out.add(name.substring(0, name.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        }
    }

    private static void walk(File dir, String relative, Set<String> out) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = relative + "/" + file.getName();
            if (file.isDirectory()) {
                walk(file, name, out);
            } else if (name.endsWith(".class")) {
                try (InputStream in = new java.io.FileInputStream(file)) {
                    if (namesRoute(in)) {
                        out.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
    }

    /**
     * A class annotated with Route holds the annotation's type descriptor in its constant pool.
     */
    private static boolean namesRoute(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), "ISO-8859-1").contains(ROUTE_DESCRIPTOR);
    }
}
