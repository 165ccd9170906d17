import java.util.Enumeration;
import java.util.Vector;

/**
 * <code>Triangle</code> is a <code>Polygon</code> of three vertices, placed in counter-clockwise
 * order seen from the outside of the surface it belongs to.
 */
public class Triangle extends Polygon {
	/** Distances to the plane up to this size count as lying on it. */
	private static final double EPSILON = 1e-9;

	public Triangle(Vector v) {
		super(v);
	}

	private Vertex vertex(int i) {
		return (Vertex)getVertices().elementAt(i);
	}

	// (b-a) x (c-a): points to the outside, and its length is twice the area
	private Vertex normal() {
		return Vertex.crossProduct(Vertex.vectorDiff(vertex(1), vertex(0)), Vertex.vectorDiff(vertex(2), vertex(0)));
	}

	/**
	 * Six times the signed volume of the tetrahedron of this face and p: positive when p lies on
	 * the inner side of the face.
	 */
	public double volume6(Vertex p) {
		return Vertex.dotProduct(normal(), Vertex.vectorDiff(vertex(0), p));
	}

	/** 1 when p lies on the inner side, -1 on the outer side, 0 on the plane (or a degenerate face). */
	public int volumeSign(Vertex p) {
		// signed distance of p from the plane, inwards
		double d = Vertex.dotProduct(triangleNorm(), Vertex.vectorDiff(vertex(0), p));
		return d > EPSILON ? 1 : (d < -EPSILON ? -1 : 0);
	}

	/** The unit normal, pointing to the outside. */
	public Vertex triangleNorm() {
		Vertex n = normal();
		n.normalize();
		return n;
	}

	/** True if v is one of the three vertices. */
	public boolean inTriangle(Vertex v) {
		return getVertices().contains(v);
	}

	/** True if this triangle lies in the plane of one of the triangles in tris. */
	public boolean coPlanar(Vector tris) {
		Enumeration e = tris.elements();
		while (e.hasMoreElements()) {
			Triangle t = (Triangle)e.nextElement();
			if (t.volumeSign(vertex(0)) == 0 && t.volumeSign(vertex(1)) == 0 && t.volumeSign(vertex(2)) == 0)
				return true;
		}
		return false;
	}
}
