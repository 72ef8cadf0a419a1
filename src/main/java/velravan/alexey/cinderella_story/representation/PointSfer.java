/*
 * Holds a point in spherical form. r is the distance from the origin, o is the angle from the +z
 * axis and y is the angle around z from +x. Both angles are in radians, as Math.atan2 returns
 * them, and toDecart or toVector convert back.
 */
package velravan.alexey.cinderella_story.representation;

public class PointSfer {
    //r>=0
    //-180<y<=180
    //0<=o<=180
    public double r,o,y;

    public PointSfer(Vector3f vect){
        r = vect.getLength();
        // For (0,0,1) o is 0, and for (1,0,0) it is π/2.
        o = Math.atan2(Math.sqrt(vect.getX()*vect.getX()+vect.getY()*vect.getY()),vect.getZ());
        y = Math.atan2(vect.getY(),vect.getX());
    }

    public PointSfer(float[] decart){
        // The squares here are computed in float precision before the result is widened to double.
        r = (float) Math.sqrt(decart[0]*decart[0]+decart[1]*decart[1]+decart[2]*decart[2]);
        o = Math.atan2(Math.sqrt(decart[0]*decart[0]+decart[1]*decart[1]),decart[2]);
        y = Math.atan2(decart[1],decart[0]);
    }

    public PointSfer(double[] decart){
        r = Math.sqrt((decart[0]*decart[0])+(decart[1]*decart[1])+(decart[2]*decart[2]));
        o = Math.atan2(Math.sqrt((decart[0]*decart[0])+(decart[1]*decart[1])),decart[2]);
        y = Math.atan2(decart[1],decart[0]);
    }

    /**
     * Returns the axis x, y, z followed by the angle. The copy keeps getRotationVector from
     * normalizing the caller's vector.
     */
    public double[] getRotation(Vector3f vect2){
        vect2 = new Vector3f(vect2);
        Vector3f norm = getRotationVector(vect2);
        float ang = getRotationValue(vect2);
        return new double[]{norm.getX(),norm.getY(),norm.getZ(),ang};
    }

    public float getRotationValue(Vector3f vect2){
        vect2 = new Vector3f(vect2);
        vect2.normalize();
        Vector3f point = this.toVector();
        point.normalize();
        vect2.subtract(point);
        double x = vect2.getLength();
        // Both vectors are unit length, so x is the chord between them and 2*asin(x/2) is the
        // angle. Perpendicular vectors give x = √2 and an angle of π/2; opposite vectors give x =
        // 2 and π.
        return (float) (Math.asin(x/2)*2);
    }

    public Vector3f getRotationVector(Vector3f vect2){
        // Normalizes the caller's vector in place, unlike getRotationValue.
        vect2.normalize();
        Vector3f res = this.toVector();
        res.normalize();
        return res.vectornoeUmnozenie(vect2);
    }

    public double[] toDecart(){
        double[] decart = new double[3];
        decart[0] = r*Math.cos(y)*Math.sin(o);
        decart[1] = r*Math.sin(o)*Math.sin(y);
        decart[2] = r*Math.cos(o);

        return decart;
    }

    public Vector3f toVector(){

        return new Vector3f(r*Math.cos(y)*Math.sin(o),r*Math.sin(o)*Math.sin(y),r*Math.cos(o));
    }

    public void turnVector(Vector3f vect){
        vect.rotate(-o,0,1,0);
        vect.rotate(-y,0,0,1);

    }
}
