// Stand-in for the 3D model engine's Object3DData (android-3D-model-engine, not served): one loaded
// object (triangles, colour, position, scale). The short member names are the ones its callers use.
package org.andresoviedo.android_3d_model_engine.model;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class Object3DData {
    private static final AtomicLong shownCount = new AtomicLong();

    private String id;
    private final URI uri;
    private final String authoringTool;
    // x, y, z of each triangle corner, in model space
    private final float[] vertices;
    // r, g, b, a in 0..1
    private final float[] color;
    private final List<String> errors = new ArrayList<>();
    private float[] position = {0f, 0f, 0f};
    private float[] scale = {1f, 1f, 1f};
    private float[] worldVertices = new float[0];
    private boolean changed = true;
    private long shownAt;

    public Object3DData(String id, URI uri, String authoringTool, float[] vertices, float[] color) {
        this.id = id;
        this.uri = uri;
        this.authoringTool = authoringTool;
        this.vertices = vertices;
        this.color = color;
    }

    /** Sets the id. */
    public Object3DData d0(String id) {
        this.id = id;
        return this;
    }

    /** The id. */
    public String s() {
        return id;
    }

    /** Sets the position. */
    public Object3DData e0(float[] position) {
        this.position = position;
        changed = true;
        return this;
    }

    /** Sets the scale; changed says whether the object must be refreshed before it is drawn again. */
    public void l0(float[] scale, boolean changed) {
        this.scale = scale;
        this.changed |= changed;
    }

    /** Whether the object changed since its last refresh. */
    public boolean Q() {
        return changed;
    }

    /** Refresh: recomputes the scaled and moved vertices that are drawn. */
    public void M() {
        float[] world = new float[vertices.length];
        for (int i = 0; i < world.length; i++) {
            world[i] = vertices[i] * scale[i % 3] + position[i % 3];
        }
        worldVertices = world;
        changed = false;
    }

    /** The URI it was loaded from, or null. */
    public URI K() {
        return uri;
    }

    /** Marks this object as the one to show: the renderer shows the object marked last. */
    public void t0() {
        shownAt = shownCount.incrementAndGet();
    }

    /** Problems met while loading. */
    public List<String> r() {
        return errors;
    }

    /** The tool that wrote the model file, or null. */
    public String e() {
        return authoringTool;
    }

    public float[] getWorldVertices() {
        return worldVertices;
    }

    public float[] getColor() {
        return color;
    }

    public float[] getPosition() {
        return position;
    }

    public long getShownAt() {
        return shownAt;
    }

    @Override
    public String toString() {
        return "Object3DData{id='" + id + "', uri=" + uri + ", triangles=" + vertices.length / 9 + "}";
    }
}
