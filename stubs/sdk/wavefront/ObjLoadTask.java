// Stand-in for the 3D model engine's Wavefront loader (android-3D-model-engine, not served): reads the
// "v" and "f" lines of an .obj file (faces split into triangles) into one grey Object3DData.
package wavefront;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andresoviedo.android_3d_model_engine.model.Object3DData;

import app.scene.LoadListener;
import app.scene.ModelLoadTask;

public class ObjLoadTask extends ModelLoadTask {
    public ObjLoadTask(Activity activity, URI uri, LoadListener listener) {
        super(activity, uri, listener);
    }

    @Override
    public List parseObjects() throws IOException {
        List<float[]> positions = new ArrayList<>();
        List<float[]> corners = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(uri.toURL().openStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.trim().split("\\s+");
                if (parts[0].equals("v")) {
                    positions.add(new float[]{Float.parseFloat(parts[1]), Float.parseFloat(parts[2]), Float.parseFloat(parts[3])});
                } else if (parts[0].equals("f")) {
                    // "f a b c d" makes the triangles a b c and a c d; an index may carry "/texture/normal"
                    for (int i = 2; i + 1 < parts.length; i++) {
                        for (String corner : new String[]{parts[1], parts[i], parts[i + 1]}) {
                            corners.add(positions.get(Integer.parseInt(corner.split("/")[0]) - 1));
                        }
                    }
                }
            }
        }
        float[] vertices = new float[corners.size() * 3];
        for (int i = 0; i < corners.size(); i++) System.arraycopy(corners.get(i), 0, vertices, i * 3, 3);
        String path = uri.getPath();
        Object3DData data = new Object3DData(path.substring(path.lastIndexOf('/') + 1), uri, null, vertices,
                new float[]{0.7f, 0.7f, 0.7f, 1f});
        onObjectLoaded(data);
        return Collections.singletonList(data);
    }
}
