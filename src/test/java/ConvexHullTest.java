import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

public class ConvexHullTest {

	static Vector cube(double side) {
		Vector pts = new Vector();
		for (int i = 0; i < 8; i++)
			pts.addElement(new Vertex((i & 1) * side, (i >> 1 & 1) * side, (i >> 2 & 1) * side));
		return pts;
	}

	static int negativeFaces(ConvexHull hull, Vertex p) {
		int n = 0;
		Enumeration e = hull.getFaces().elements();
		while (e.hasMoreElements())
			if (((Triangle)e.nextElement()).volumeSign(p) < 0)
				n++;
		return n;
	}

	@Test
	public void cubeHasTwelveTrianglesAndItsVolume() {
		Vector pts = cube(2);
		// a duplicate corner and a point in a face plane add nothing
		pts.addElement(new Vertex(2, 2, 2));
		pts.addElement(new Vertex(1, 1, 0));
		ConvexHull hull = new ConvexHull(pts);
		assertEquals(12, hull.getFaces().size());
		assertEquals(8, hull.getVertices().size());
		assertEquals(8.0, Hull.calcVolume(hull), 1e-9);
		// the hull holds the given vertices themselves
		assertTrue(hull.getVertices().contains(pts.elementAt(7)));
	}

	@Test
	public void pointsOutsideAndInside() {
		ConvexHull hull = new ConvexHull(cube(2));
		assertTrue(negativeFaces(hull, new Vertex(3, 1, 1)) > 0);
		assertEquals(0, negativeFaces(hull, new Vertex(1, 1, 1)));
		// a point on a face counts as inside
		assertEquals(0, negativeFaces(hull, new Vertex(2, 1, 1)));
	}

	@Test
	public void displacedFaceCopiesGiveClosedHull() {
		// Each corner gets a copy per face, the two triangles of a face giving duplicates. The
		// result is the cube grown by an octahedron of radius r: 8 + 24r + 12r^2 + 4r^3/3.
		DomainInter.THRES = 1;
		ConvexHull grown = Hull.transfHull(new ConvexHull(cube(2)));
		assertEquals(8 + 24 + 12 + 4.0 / 3, Hull.calcVolume(grown), 1e-9);
	}

	@Test(expected = ConvexHullException.class)
	public void coplanarPointsThrow() {
		Vector pts = new Vector();
		for (int i = 0; i < 6; i++)
			pts.addElement(new Vertex(i, i * i, 0));
		new ConvexHull(pts);
	}

	@Test(expected = ConvexHullException.class)
	public void fewerThanFourPointsThrow() {
		Vector pts = cube(1);
		pts.setSize(3);
		new ConvexHull(pts);
	}
}
