package velravan.alexey.cinderella_story.representation;

/**
 * A mutable 3D vector. The operations change this vector in place, except vectornoeUmnozenie,
 * which returns a new one.
 */
public class Vector3f {
    private float x, y, z;

    public Vector3f(float x, float y, float z) {
        setXYZ(x, y, z);
    }

    public Vector3f(double x, double y, double z) {
        setXYZ((float) x, (float) y, (float) z);
    }

    public Vector3f(Vector3f v) {
        setXYZ(v.x, v.y, v.z);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setZ(float z) {
        this.z = z;
    }

    public void setXYZ(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getLength() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * A zero vector stays zero.
     */
    public void normalize() {
        float length = getLength();
        if (length > 0) {
            multiplyByScalar(1 / length);
        }
    }

    public void multiplyByScalar(float scalar) {
        x *= scalar;
        y *= scalar;
        z *= scalar;
    }

    public void add(Vector3f v) {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    public void subtract(Vector3f v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
    }

    /**
     * Cross product v × this, as a new vector: for the camera's up vector and its front this is
     * the camera's right hand, e.g. up (0,0,1) with front (0,1,0) gives (1,0,0).
     */
    public Vector3f vectornoeUmnozenie(Vector3f v) {
        return new Vector3f(v.y * z - v.z * y, v.z * x - v.x * z, v.x * y - v.y * x);
    }

    /**
     * Turns this vector by angle radians about the axis (ax, ay, az), counter-clockwise when the
     * axis points at the viewer (Rodrigues' formula).
     */
    public void rotate(double angle, double ax, double ay, double az) {
        double length = Math.sqrt(ax * ax + ay * ay + az * az);
        ax /= length;
        ay /= length;
        az /= length;
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double dot = ax * x + ay * y + az * z;
        double nx = x * cos + (ay * z - az * y) * sin + ax * dot * (1 - cos);
        double ny = y * cos + (az * x - ax * z) * sin + ay * dot * (1 - cos);
        double nz = z * cos + (ax * y - ay * x) * sin + az * dot * (1 - cos);
        setXYZ((float) nx, (float) ny, (float) nz);
    }
}
