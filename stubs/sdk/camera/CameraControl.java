// Stand-in for the 3D model engine's camera (android-3D-model-engine, not served): an eye that looks
// at a point, moved by zoom and rotations; animate() brings its view axes up to date for drawing.
package camera;

public class CameraControl {
    private final float[] pos;
    private final float[] view;
    private final float[] up;
    private final float[] forward = new float[3];
    private final float[] right = new float[3];
    private final float[] upAxis = new float[3];
    private boolean changed = true;

    public CameraControl(float posX, float posY, float posZ, float viewX, float viewY, float viewZ,
                         float upX, float upY, float upZ) {
        pos = new float[]{posX, posY, posZ};
        view = new float[]{viewX, viewY, viewZ};
        up = new float[]{upX, upY, upZ};
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /** Moves the eye the given distance towards the point it looks at (away when negative). */
    public void zoom(float distance) {
        float[] f = sub(view, pos);
        normalize(f);
        for (int i = 0; i < 3; i++) pos[i] += f[i] * distance;
        changed = true;
    }

    /** Turns the eye and its up direction by angle degrees about the axis (x, y, z) through the point it looks at. */
    public void rotate(float angle, float x, float y, float z) {
        float[] axis = {x, y, z};
        normalize(axis);
        float[] eye = turn(sub(pos, view), axis, Math.toRadians(angle));
        for (int i = 0; i < 3; i++) pos[i] = view[i] + eye[i];
        System.arraycopy(turn(up, axis, Math.toRadians(angle)), 0, up, 0, 3);
        changed = true;
    }

    /** Orbits the eye about the point it looks at: dx radians sideways, dy radians up or down. */
    public void rotate(float dx, float dy) {
        animate();
        float[] side = right.clone();
        rotate((float) Math.toDegrees(-dx), upAxis[0], upAxis[1], upAxis[2]);
        rotate((float) Math.toDegrees(-dy), side[0], side[1], side[2]);
    }

    /** Recomputes the view axes after a change. */
    public void animate() {
        if (!changed) return;
        System.arraycopy(sub(view, pos), 0, forward, 0, 3);
        normalize(forward);
        cross(forward, up, right);
        normalize(right);
        cross(right, forward, upAxis);
        changed = false;
    }

    public float[] getPosition() {
        return pos;
    }

    public float[] getForward() {
        return forward;
    }

    public float[] getRight() {
        return right;
    }

    public float[] getUp() {
        return upAxis;
    }

    private static float[] sub(float[] a, float[] b) {
        return new float[]{a[0] - b[0], a[1] - b[1], a[2] - b[2]};
    }

    private static void cross(float[] a, float[] b, float[] out) {
        out[0] = a[1] * b[2] - a[2] * b[1];
        out[1] = a[2] * b[0] - a[0] * b[2];
        out[2] = a[0] * b[1] - a[1] * b[0];
    }

    private static void normalize(float[] v) {
        float length = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        if (length > 0f) for (int i = 0; i < 3; i++) v[i] /= length;
    }

    // Rodrigues' rotation of v about the unit axis k
    private static float[] turn(float[] v, float[] k, double angle) {
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        float dot = v[0] * k[0] + v[1] * k[1] + v[2] * k[2];
        float[] kxv = new float[3];
        cross(k, v, kxv);
        float[] out = new float[3];
        for (int i = 0; i < 3; i++) out[i] = v[i] * c + kxv[i] * s + k[i] * dot * (1 - c);
        return out;
    }
}
