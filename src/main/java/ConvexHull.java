import java.util.Enumeration;
import java.util.Vector;

/**
 * <code>ConvexHull</code> is the convex hull of a set of points, built point by point as
 * Triangles whose vertices are the given Vertex objects themselves, each counter-clockwise seen
 * from the outside. Points on or within a hair of the hull add no faces.
 */
public class ConvexHull extends DSurface {

	/** Throws ConvexHullException for fewer than 4 points, or points with no volume. */
	public ConvexHull(Vector pts) {
		super();
		if (pts.size() < 4)
			throw new ConvexHullException("A convex hull needs 4 points at least, not " + pts.size());
		// The first tetrahedron: a point, the one farthest from it, the one farthest from their
		// line, and the one farthest from their plane.
		Vertex p0 = (Vertex)pts.elementAt(0), p1 = p0, p2 = p0, p3 = p0;
		double d1 = 0, d2 = 0, d3 = 0;
		Enumeration e = pts.elements();
		while (e.hasMoreElements()) {
			Vertex p = (Vertex)e.nextElement();
			double d = Vertex.distanceSq(p0, p);
			if (d > d1) {
				d1 = d;
				p1 = p;
			}
		}
		e = pts.elements();
		while (e.hasMoreElements()) {
			Vertex p = (Vertex)e.nextElement();
			double d = Vertex.crossProduct(Vertex.vectorDiff(p1, p0), Vertex.vectorDiff(p, p0)).normSq();
			if (d > d2) {
				d2 = d;
				p2 = p;
			}
		}
		Triangle base = triangle(p0, p1, p2);
		e = pts.elements();
		while (e.hasMoreElements()) {
			Vertex p = (Vertex)e.nextElement();
			double d = Math.abs(base.volume6(p));
			if (d > d3) {
				d3 = d;
				p3 = p;
			}
		}
		// Collinear or coincident points leave base without a normal, which also gives 0.
		if (base.volumeSign(p3) == 0)
			throw new ConvexHullException("The points are collinear or coplanar");
		addFace(outward(base, p3));
		addFace(outward(triangle(p0, p1, p3), p2));
		addFace(outward(triangle(p0, p2, p3), p1));
		addFace(outward(triangle(p1, p2, p3), p0));

		e = pts.elements();
		while (e.hasMoreElements()) {
			Vertex p = (Vertex)e.nextElement();
			if (p != p0 && p != p1 && p != p2 && p != p3)
				addPoint(p);
		}
	}

	/** The hull of all the vertices of the surface's faces. */
	public ConvexHull(DSurface s) {
		this(s.getVertices());
	}

	private static Triangle triangle(Vertex a, Vertex b, Vertex c) {
		Vector v = new Vector();
		v.addElement(a);
		v.addElement(b);
		v.addElement(c);
		return new Triangle(v);
	}

	// Turns the face so that the inner point lies on its inner side.
	private static Triangle outward(Triangle face, Vertex inner) {
		if (face.volumeSign(inner) < 0)
			face.reverse();
		return face;
	}

	// Replaces the faces that p lies outside of by a cone of faces from their rim to p.
	private void addPoint(Vertex p) {
		Vector edges = new Vector();
		Enumeration e = new Vector(getFaces()).elements();
		while (e.hasMoreElements()) {
			Triangle t = (Triangle)e.nextElement();
			if (t.volumeSign(p) < 0) {
				Enumeration vs = t.getVertices().elements();
				while (vs.hasMoreElements()) {
					Vertex a = (Vertex)vs.nextElement();
					edges.addElement(new Edge(a, t.nextVertex(a)));
				}
				deleteFace(t);
			}
		}
		// An edge of two removed faces lies inside the removed patch; the others form its rim and
		// keep their direction, so the new faces turn the same way as their neighbours.
		for (int i = 0; i < edges.size(); i++) {
			boolean inner = false;
			for (int j = 0; j < edges.size() && !inner; j++)
				inner = j != i && Edge.sameEdge((Edge)edges.elementAt(i), (Edge)edges.elementAt(j));
			if (!inner) {
				Vertex[] ends = ((Edge)edges.elementAt(i)).getVertices();
				addFace(triangle(ends[0], ends[1], p));
			}
		}
	}
}
