// Defines an orientation with a quaternion
public class Orientation {

    /**
     * Quaternion with the vector part (i, j, k) in vect_part and the scalar part in real_part.
     */
    Vertex vect_part;
    double real_part;

    public Orientation(double i, double j, double k, double a) {
        // Defines quaternion orientation
        this.vect_part = new Vertex(i, j, k);
        this.real_part = a;
    }

    /**
     * All four parts are zero, which is not the identity rotation (0, 0, 0, 1).
     */
    public Orientation() {
        // Default orientation is zero
        this.vect_part = new Vertex();
        this.real_part = 0.0;
    }

    public double getx() {
        return this.vect_part.getx();
    }

    public double gety() {
        return this.vect_part.gety();
    }

    public double getz() {
        return this.vect_part.getz();
    }

    public double geta() {
        return this.real_part;
    }

    public void update(Vertex v, double a) {
        this.vect_part.update(v.x, v.y, v.z);
        this.real_part = a;
    }

    public void update(double i, double j, double k, double a) {
        this.vect_part.update(i, j, k);
        this.real_part = a;
    }

    /**
     * ang is the cosine of the rotation angle, clamped because Math.acos returns NaN outside [-1,
     * 1]. Example: ang 0 gives angle pi/2, so both parts use about 0.7071.
     */
    public void buildRotate(Vertex th, double ang)
    {
        // Build the quaternion rotation given the vertex axis of rotation,
        // th, and the dot product between the two,"ang" 
        if (ang > 1.0) {
            ang = 1.0;
        }
        if (ang < -1.0) {
            ang = -1.0;
        } // screen bad ang values...

        double angle = Math.acos(ang);
        double sinA = Math.sin(angle / 2.0);
        double cosA = Math.cos(angle / 2.0);

        this.vect_part.scalar(th, sinA);
        this.real_part = cosA;
    }

    /**
     * Hamilton product q1*q2: real = a1*a2 - v1.v2 and vector = v1 x v2 + a2*v1 + a1*v2. Order
     * matters, and neither input is changed.
     */
    public Orientation qqMul(Orientation q1, Orientation q2) {
        Orientation a = new Orientation();
        Vertex tmp1 = new Vertex();

        a.real_part = q1.real_part * q2.real_part - q1.vect_part.dot(q2.vect_part);
        a.vect_part.cross(q1.vect_part, q2.vect_part);
        tmp1.scalar(q1.vect_part, q2.real_part);
        a.vect_part.add(tmp1, a.vect_part);
        tmp1.scalar(q2.vect_part, q1.real_part);
        a.vect_part.add(tmp1, a.vect_part);

        return a;
    }

    /**
     * The result holds the axis in its vector part and the full angle 2*acos(real_part) in its
     * real part. When the sine is near zero the axis falls back to x. dummy is not read. A real
     * part that rounding left just outside [-1, 1] is clamped, as Math.acos returns NaN there.
     */
    public Orientation quaternionToAxisAngle(Vertex axis, double dummy) {
        double alpha = Math.acos(Math.max(-1.0, Math.min(1.0, this.real_part)));
        double sinA = Math.sin(alpha);
        double angl = 2.0 * alpha;

        if ((sinA < .00000001) && (sinA > -.00000001)) {
            axis.update(1.0, 0.0, 0.0);
        } else {
            axis.scalar(this.vect_part, 1.0 / sinA);
        }

        return new Orientation(axis.getx(), axis.gety(), axis.getz(), angl);
    }

    public void convertCameraModel(Vertex viewPt, Vertex lookPt, Vertex inUp) {
        // Mainly converts the camera model to the quaternion orientation model
        Vertex g1 = new Vertex(); // camera direction unit vector (look-do)
        Vertex t = new Vertex();
        Orientation q1 = new Orientation();
        Orientation q2 = new Orientation();
        Orientation q3 = new Orientation();
        Vertex tmp1 = new Vertex();
        Orientation tmp2 = new Orientation();

        // 1. calculate looking direction and up vector unit vectors
        g1.sub(lookPt, viewPt);
        g1.unit(g1);

        inUp.unit(inUp);
        // Removes the g1 component from the up vector, so t is perpendicular to the looking
        // direction.
        tmp1.scalar(g1, inUp.dot(g1));
        t.sub(inUp, tmp1);
        t.unit(t);

        // 2. determine rotation quaternion such that it rotates NEG_Z_AXIS to g1
        Vertex axis = new Vertex(g1.y, -g1.x, 0.0);

        if (axis.dot(axis) < .00000001) {
            if (g1.z > 0.0) {
                q1 = new Orientation(0.0, 1.0, 0.0, 0.0); // rotate 180 about y
            } // to invert Neg Z to Pos Z
            else {
                q1 = new Orientation(0.0, 0.0, 0.0, 1.0); // zero rotation for case like this
            }
        } // neg z to neg z
        else {
            axis.unit(axis);
            q1.buildRotate(axis, -g1.z);
        }

        // 3. transform new Y-axis position with this recently found quaternion
        // quaternion inverse
        q2.real_part = q1.real_part;
        q2.vect_part.scalar(q1.vect_part, -1.0);

        // find position of y axis
        q3 = new Orientation(0.0, 1.0, 0.0, 0.0); // y-vector quaternion
        q3 = qqMul(q1, q3); // modified y -axis
        q3 = qqMul(q3, q2);

        // 4. now find the right quaternion to rotate the modified y-axis to 't'
        Vertex ya = q3.vect_part; // new position
        tmp1.cross(ya, t);

        // When ya is parallel to t there is no usable cross product. Both are perpendicular to the
        // looking direction, so the turn is taken about g1, which keeps the camera looking along it.
        if (tmp1.dot(tmp1) < .00000001) {
            tmp1.update(g1.x, g1.y, g1.z); // flip around the looking direction
        }
        tmp1.unit(tmp1); // finalized rotation axis

        q2.buildRotate(tmp1, ya.dot(t)); // new quaternion

        // 5. finally combine both quaternions
        tmp2 = qqMul(q2, q1); // final quaternion

        // 6. now convert to camera quaternion model
        tmp2 = tmp2.quaternionToAxisAngle(this.vect_part, this.real_part);
        this.vect_part = tmp2.vect_part;
        this.real_part = tmp2.real_part;
    }
}
/* class orientation */
