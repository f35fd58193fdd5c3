// Stand-in for the 3D model engine's URL handler factory (android-3D-model-engine, not served):
// serves android://<package>/assets/<path> URLs from the assets of ActivityTracker's activity.
// Every other protocol is left to the JDK's own handlers.
package assets;

import android.app.Activity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class AssetUrlStreamHandlerFactory implements URLStreamHandlerFactory {
    private static final String ASSETS = "/assets/";

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (!"android".equals(protocol)) return null;
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                // URL keeps the first factory set in the JVM. A test host that loads the app again in
                // another class loader leaves this copy installed: that loader's own copy (with its
                // ActivityTracker) then serves the URL.
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                if (loader != null && loader != AssetUrlStreamHandlerFactory.class.getClassLoader()) {
                    try {
                        Class<?> own = Class.forName(AssetUrlStreamHandlerFactory.class.getName(), true, loader);
                        if (own != AssetUrlStreamHandlerFactory.class) {
                            URLStreamHandlerFactory factory = (URLStreamHandlerFactory) own.getDeclaredConstructor().newInstance();
                            return new URL(null, url.toString(), factory.createURLStreamHandler(protocol)).openConnection();
                        }
                    } catch (ReflectiveOperationException e) {
                        throw new IOException(e);
                    }
                }
                return new URLConnection(url) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() throws IOException {
                        Activity activity = ActivityTracker.current();
                        if (activity == null) throw new IOException("No activity to open " + url);
                        String path = url.getPath();
                        if (!path.startsWith(ASSETS)) throw new FileNotFoundException(url.toString());
                        return activity.getAssets().open(path.substring(ASSETS.length()));
                    }
                };
            }
        };
    }
}
