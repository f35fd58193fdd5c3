// Stand-in for the 3D model engine's COLLADA loader (android-3D-model-engine, not served): reads the
// first mesh of a .dae file (its <triangles> and the diffuse colour) into one Object3DData.
package collada;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andresoviedo.android_3d_model_engine.model.Object3DData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.scene.LoadListener;
import app.scene.ModelLoadTask;

public class ColladaLoadTask extends ModelLoadTask {
    public ColladaLoadTask(Activity activity, URI uri, LoadListener listener) {
        super(activity, uri, listener);
    }

    @Override
    public List parseObjects() throws IOException {
        Document doc;
        try (InputStream in = uri.toURL().openStream()) {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Not a COLLADA file: " + uri, e);
        }
        Element mesh = first(doc.getDocumentElement(), "mesh");
        if (mesh == null) throw new IOException("No mesh in " + uri);
        float[] positions = floats(positionsOf(mesh).getTextContent());
        List<Float> vertices = new ArrayList<>();
        NodeList triangles = mesh.getElementsByTagName("triangles");
        for (int i = 0; i < triangles.getLength(); i++) {
            Element tri = (Element) triangles.item(i);
            NodeList inputs = tri.getElementsByTagName("input");
            int stride = 1, vertexOffset = 0;
            for (int j = 0; j < inputs.getLength(); j++) {
                Element input = (Element) inputs.item(j);
                int offset = Integer.parseInt(input.getAttribute("offset").isEmpty() ? "0" : input.getAttribute("offset"));
                stride = Math.max(stride, offset + 1);
                if ("VERTEX".equals(input.getAttribute("semantic"))) vertexOffset = offset;
            }
            float[] p = floats(first(tri, "p").getTextContent());
            // Only the VERTEX position of each index tuple is read; other inputs such as normals
            // or texture coordinates are stepped over. Skinning and animation, which the engine's
            // own COLLADA loader supports, are not read by this stub.
            for (int k = vertexOffset; k < p.length; k += stride) {
                for (int c = 0; c < 3; c++) vertices.add(positions[(int) p[k] * 3 + c]);
            }
        }
        float[] color = {0.8f, 0.8f, 0.8f, 1f};
        Element diffuse = first(doc.getDocumentElement(), "diffuse");
        Element diffuseColor = diffuse == null ? null : first(diffuse, "color");
        if (diffuseColor != null) color = floats(diffuseColor.getTextContent());
        Element tool = first(doc.getDocumentElement(), "authoring_tool");
        float[] array = new float[vertices.size()];
        for (int i = 0; i < array.length; i++) array[i] = vertices.get(i);
        String path = uri.getPath();
        Object3DData data = new Object3DData(path.substring(path.lastIndexOf('/') + 1), uri,
                tool == null ? null : tool.getTextContent().trim(), array, color);
        onObjectLoaded(data);
        return Collections.singletonList(data);
    }

    // the float_array of the source that <vertices> names as POSITION
    private Element positionsOf(Element mesh) throws IOException {
        NodeList inputs = first(mesh, "vertices").getElementsByTagName("input");
        for (int i = 0; i < inputs.getLength(); i++) {
            Element input = (Element) inputs.item(i);
            if (!"POSITION".equals(input.getAttribute("semantic"))) continue;
            NodeList sources = mesh.getElementsByTagName("source");
            for (int j = 0; j < sources.getLength(); j++) {
                Element source = (Element) sources.item(j);
                if (input.getAttribute("source").equals("#" + source.getAttribute("id"))) {
                    return first(source, "float_array");
                }
            }
        }
        throw new IOException("No positions in " + uri);
    }

    private static Element first(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static float[] floats(String text) {
        String[] parts = text.trim().split("\\s+");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) values[i] = Float.parseFloat(parts[i]);
        return values;
    }
}
