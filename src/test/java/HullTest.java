import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class HullTest {

	@Test
	public void displacedHullsCountAtomsInside() throws Exception {
		DomainInter.THRES = 5;
		// Cubes of side 2, 2 apart. Moved along the face normals, ib's hull takes the points
		// within L1 distance 5 of the cube: all of ia's corners (at 2 and 4).
		Hull faces = new Hull(InteractionTest.box("ha", 0), InteractionTest.box("hb", 4), 2);
		assertEquals(8, faces.getAtomA());
		assertEquals(8, faces.getAtomB());
		// Moved from the center, the cube grows by (sqrt(3) + 5) / sqrt(3) to x 1.11..8.89: only
		// the face at x = 2.
		Hull center = new Hull(InteractionTest.box("ha", 0), InteractionTest.box("hb", 4), 1);
		assertEquals(4, center.getAtomA());
		assertEquals(4, center.getAtomB());
		String scene = new String(Files.readAllBytes(new File("ha_hb.wrl").toPath()));
		assertEquals(2, scene.split("IndexedFaceSet").length - 1);
		// ha's box widened by 5 is -5..7 on each axis: its corner cameras stand a quarter of the
		// size, 3, beyond it
		assertTrue(scene.contains("position -8.0 10.0 10.0"));
	}

	@Test
	public void testHullWritesAndGrowsHulls() {
		DomainInter.THRES = 1;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			new TestHull(InteractionTest.box("th", 0));
		} finally {
			System.setOut(out);
		}
		// corners move 1 further from the center: the side grows by (sqrt(3) + 1) / sqrt(3)
		double side = 2 * (Math.sqrt(3) + 1) / Math.sqrt(3);
		String text = printed.toString();
		assertEquals(8, volume(text, "CH"), 1e-9);
		assertEquals(side * side * side, volume(text, "TCHA"), 1e-9);
		assertEquals(side * side * side, volume(text, "TCHB"), 1e-9);
		for (String name : new String[] {"Original", "TransA", "TransB"})
			assertTrue(new File(name + "_hull.off").isFile());
	}

	@Test
	public void cameraOrientations() {
		// looking along +x with up -y: -z turns to +x and y to -y, a half-turn about (1, 0, -1)
		Orientation o = new Orientation();
		o.convertCameraModel(new Vertex(0, 0, 0), new Vertex(1, 0, 0), new Vertex(0, -1, 0));
		assertEquals(Math.PI, o.geta(), 1e-9);
		assertEquals(Math.sqrt(0.5), Math.abs(o.getx()), 1e-9);
		assertEquals(0, o.gety(), 1e-9);
		assertEquals(-o.getx(), o.getz(), 1e-9);
		// a real part that rounding left just above 1 is no turn
		assertEquals(0, new Orientation(0, 0, 0, Math.nextUp(1.0)).quaternionToAxisAngle(new Vertex(), 0).geta(), 0);
	}

	static double volume(String printed, String hull) {
		return Double.parseDouble(printed.split("Volume of " + hull + " : ")[1].split("\\s")[0]);
	}
}
