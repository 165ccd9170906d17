/**
 * Axis-aligned box stored as a min and max per axis, read and written directly through public
 * fields. In its empty state each min is 10000 and each max is -10000. That way the first point
 * compared against it replaces both bounds, which Domain.getBBox relies on.
 */
public class BBox {

    public double xmin;
    public double xmax;
    public double ymin;
    public double ymax;
    public double zmin;
    public double zmax;

    public BBox() {
        this.xmin = 10000;
        this.xmax = -10000;
        this.ymin = 10000;
        this.ymax = -10000;
        this.zmin = 10000;
        this.zmax = -10000;

    }

    public void setBBox(double xmin, double xmax, double ymin, double ymax, double zmin, double zmax) {
        this.xmin = xmin;
        this.xmax = xmax;
        this.ymin = ymin;
        this.ymax = ymax;
        this.zmin = zmin;
        this.zmax = zmax;
    }

    public void resetBBox() {
        this.xmin = 10000;
        this.xmax = -10000;
        this.ymin = 10000;
        this.ymax = -10000;
        this.zmin = 10000;
        this.zmax = -10000;
    }

    /**
     * Returns zero when any extent is zero or negative, including the empty state; for example x
     * 0..2, y 0..3, z 0..4 gives 2*3*4 = 24.
     */
    public double getVolume() {
        if (((this.xmax - this.xmin) > 0) && ((this.ymax - this.ymin) > 0) && ((this.zmax - this.zmin) > 0)) {
            return (this.xmax - this.xmin) * (this.ymax - this.ymin) * (this.zmax - this.zmin);
        } else {
            return 0;
        }

    }

    public String toString() {
        return "((" + xmin + "," + xmax + "),(" + ymin + "," + ymax + "),(" + zmin + "," + zmax + "))";
    }
}
