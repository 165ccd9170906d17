import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class DomainInterTest {

	@Test
	public void reportsSixMethodsAndWritesScene() throws Exception {
		String input = new File(System.getProperty("basedir"), "example/domains.txt").getPath();
		DomainInter.main(new String[] {input, "di_report.txt"});
		List rows = Files.readAllLines(new File("di_report.txt").toPath());
		assertEquals("DomainA:dom1\tDomainB:dom2", rows.get(0));
		// Within 5: dom1's (2,0,0) and (2,2,2), dom2's three atoms at x = 6; the hull of those five
		// is a segment and a triangle 4 apart, volume 8.
		assertEquals("AA\t8.0\t2\t3", rows.get(1));
		// Boxes widened by 5 meet in x 1..7, y and z -5..7: 6 * 12 * 12. IBB's second pass keeps
		// the same atoms and stops.
		assertEquals("BB\t864.0\t2\t3", rows.get(2));
		assertTrue(((String)rows.get(3)).startsWith("PCA\t"));
		assertEquals("IBB\t864.0\t2\t3", rows.get(4));
		assertTrue(((String)rows.get(5)).startsWith("IPCA\t"));
		// dom1's displaced hull reaches x = 2 + 5/sqrt(3) at most, short of dom2; of dom1 only
		// (2,0,0) lies in dom2's, so no interaction hull can be built.
		assertEquals("CH\t0.0\t1\t0", rows.get(6));
		assertTrue(new File("dom1_dom2.wrl").length() > 0);
	}

	@Test
	public void boxOverlapOfARangeInsideTheOther() throws Exception {
		// dom2's x range 8..10 lies inside dom1's 0..20; y and z 0..2 for both
		StringBuilder in = new StringBuilder();
		for (double[] x : new double[][] {{0, 20}, {8, 10}}) {
			in.append(x[0] == 0 ? ">big\n" : ">small\n");
			for (int i = 0; i < 8; i++)
				in.append(x[i & 1] + "\t" + (i >> 1 & 1) * 2 + "\t" + (i >> 2 & 1) * 2 + "\n");
		}
		Files.write(new File("contained.txt").toPath(), in.toString().getBytes());
		DomainInter.main(new String[] {"contained.txt", "di_contained.txt"});
		// widened by 5 the boxes meet in x 3..15, y and z -5..7; none of big's atoms lie there
		assertEquals("BB\t1728.0\t0\t8", Files.readAllLines(new File("di_contained.txt").toPath()).get(2));
	}

	@Test
	public void writeDomWritesEachMethodsDomains() {
		String input = new File(System.getProperty("basedir"), "example/domains.txt").getPath();
		new DomainInter(input, "di_dom.txt").writeDom("wd");
		for (String m : new String[] {"AA", "BB", "PCA", "IBB", "IPCA", "CH"}) {
			assertTrue(new File("dom1_wd_" + m + ".txt").isFile());
			assertTrue(new File("dom2_wd_" + m + ".txt").isFile());
		}
	}
}
