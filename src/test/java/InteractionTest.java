import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class InteractionTest {

	/** The corners of a cube of side 2 whose low x is x0, plus the extra atoms given. */
	static Domain box(String name, double x0, double[]... extra) {
		Domain d = new Domain(name);
		for (int i = 0; i < 8; i++)
			d.addAtom(new Atom(i, 'A', "CA", "ALA", x0 + (i & 1) * 2, (i >> 1 & 1) * 2, (i >> 2 & 1) * 2));
		for (double[] p : extra)
			d.addAtom(new Atom(p[0], p[1], p[2]));
		return d;
	}

	@Test
	public void atomContactsDecideInteraction() {
		// Within 5: ia's face at x = 2 and (3,1,1), 5 atoms; ib's face at x = 6, 4 atoms. Five
		// atoms on one side are enough.
		Domain a = box("ia", 0, new double[] {3, 1, 1});
		assertTrue(new Interaction(a, box("ib", 6)).interacts());
		assertFalse(new Interaction(a, box("ib", 20)).interacts());
		// 4 and 4 are not
		assertFalse(new Interaction(box("ia", 0), box("ib", 6)).interacts());
	}

	@Test
	public void allMethodsWrittenInIdOrder() throws Exception {
		Interaction inter = new Interaction(box("ia", 0, new double[] {3, 1, 1}), box("ib", 6), 5);
		assertTrue(inter.interacts(Interaction.BB));
		inter.writeFile();
		List rows = Files.readAllLines(new File("out_ia_ib.txt").toPath());
		assertEquals("DomainA:ia\tDomainB:ib", rows.get(0));
		String[] names = {"BB", "PCA", "IBB", "IPCA", "CH"};
		for (int i = 0; i < names.length; i++)
			assertTrue(((String)rows.get(i + 1)).startsWith(names[i] + "\t"));
		// the contact atoms span the box 2..6 x 0..2 x 0..2
		assertEquals("AA\t16.0\t5\t4", rows.get(6));
		assertTrue(new File("ia_ib.wrl").isFile());
		// ib's x range 8..10 inside ia's 0..20: the widened boxes meet in x 3..15, y and z -5..7
		inter = new Interaction(box("ia", 0, new double[] {20, 0, 0}), box("ib", 8), 5);
		assertEquals(1728.0, inter.intVolume[Interaction.BB], 1e-9);
		assertEquals(0, inter.noA[Interaction.BB]);
	}
}
