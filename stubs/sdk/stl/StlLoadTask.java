// Stand-in for the 3D model engine's STL loader (android-3D-model-engine, not served): reads the
// triangles of an ASCII or binary .stl file into one grey Object3DData.
package stl;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.andresoviedo.android_3d_model_engine.model.Object3DData;

import app.scene.LoadListener;
import app.scene.ModelLoadTask;

public class StlLoadTask extends ModelLoadTask {
    public StlLoadTask(Activity activity, URI uri, LoadListener listener) {
        super(activity, uri, listener);
    }

    @Override
    public List parseObjects() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = uri.toURL().openStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        byte[] file = bytes.toByteArray();
        ByteBuffer buf = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        float[] vertices;
        // a binary file is 84 bytes of header and count, then 50 bytes per triangle
        if (file.length >= 84 && 84 + 50L * buf.getInt(80) == file.length) {
            int count = buf.getInt(80);
            vertices = new float[count * 9];
            for (int t = 0; t < count; t++) {
                for (int i = 0; i < 9; i++) vertices[t * 9 + i] = buf.getFloat(84 + t * 50 + 12 + i * 4);
            }
        } else {
            String[] tokens = new String(file, StandardCharsets.US_ASCII).trim().split("\\s+");
            int n = 0;
            for (String token : tokens) if (token.equals("vertex")) n++;
            if (n == 0) throw new IOException("No triangles in " + uri);
            vertices = new float[n * 3];
            int v = 0;
            for (int i = 0; i + 3 < tokens.length; i++) {
                if (!tokens[i].equals("vertex")) continue;
                for (int c = 1; c <= 3; c++) vertices[v++] = Float.parseFloat(tokens[i + c]);
            }
        }
        String path = uri.getPath();
        Object3DData data = new Object3DData(path.substring(path.lastIndexOf('/') + 1), uri, null, vertices,
                new float[]{0.7f, 0.7f, 0.7f, 1f});
        onObjectLoaded(data);
        return Collections.singletonList(data);
    }
}
