/*
 * Starts a local HttpServer that serves the files of stubs/pdb and points Java's HTTP proxy
 * properties at it, so the download programs' fixed URLs are answered from that folder. The server
 * must run before any test, so it is started in the class setup and stopped, with the properties
 * cleared, after all tests. The fetch tests compare the written .brk files with the served .pdb
 * files. The other tests capture printed output or check the atom selections of entry 1fzf by
 * counts and coordinates.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** Runs the download jobs against the PDB stand-in in stubs/, reached as the HTTP proxy. */
public class PdbTest {
	static final File ENTRIES = new File(System.getProperty("basedir"), "stubs/pdb");
	static HttpServer server;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// Port 0 lets the system pick a free port; the real port is then read back from getAddress
		// so the proxy setting matches it.
		server = PdbServer.start(ENTRIES, 0);
		// These properties are JVM-wide, so every later HTTP connection in this run goes to the
		// local server until they are cleared.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@AfterClass
	public static void stopStandIn() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	static List lines(File f) throws Exception {
		return Files.readAllLines(f.toPath());
	}

	@Test
	public void fetchOneKeepsAtomRecordsAsAtoms() throws Exception {
		// Removes any earlier output so the assertions read a file written by this run.
		new File("1fzf.brk").delete();
		PDBFetch.main(new String[] {"-i", "1fzf"});
		List brk = lines(new File("1fzf.brk"));
		int atoms = 0;
		// The six-character prefix with two spaces counts ATOM records only, so HETATM lines and
		// other records stay out of the expected count.
		for (Object line : lines(new File(ENTRIES, "1fzf.pdb")))
			if (((String)line).startsWith("ATOM  "))
				atoms++;
		assertEquals(atoms, brk.size());
		assertEquals("(250,A,N,SER,0.0,-20.0,0.0)", brk.get(0));
		assertEquals("(459,E,CG2,VAL,14.0,3.0,2.0)", brk.get(atoms - 1));
	}

	@Test
	public void fetchDirectoryCopiesMissingEntries() throws Exception {
		File ids = Files.createTempDirectory(new File("").getAbsoluteFile().toPath(), "ids").toFile();
		for (String id : new String[] {"1fzf", "2dom", "9zzz"})
			new File(ids, id + ".src").createNewFile();
		new File("1fzf.brk").delete();
		// An existing 2dom.brk with known content shows that the directory mode leaves files that
		// already exist untouched.
		Files.write(new File("2dom.brk").toPath(), "kept\n".getBytes());
		PDBFetch.main(new String[] {"-d", ids.getPath()});
		// In directory mode the .brk file equals the served file line for line, while -i mode
		// writes one atom tuple per line.
		assertEquals(lines(new File(ENTRIES, "1fzf.pdb")), lines(new File("1fzf.brk")));
		assertEquals("kept", lines(new File("2dom.brk")).get(0));
		// the stand-in holds no 9zzz: the error is printed and nothing written
		assertFalse(new File("9zzz.brk").exists());
	}

	@Test
	public void testInterFindsChainsBAndEInteract() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Restoring System.out in finally keeps later tests printing to the console even when this
		// one fails.
		System.setOut(new PrintStream(printed));
		try {
			TestInter.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("b_200_459  e_200_459  true", printed.toString().trim());
		for (String name : new String[] {"b_200_459.wrl", "b_200_459.txt", "e_200_459.wrl", "e_200_459.txt"})
			assertTrue(name, new File(name).isFile());
	}

	@Test
	public void proteinSelections() {
		Protein p = Pdb.getAtomicCoord("1fzf");
		// 11 residues with 4 to 8 atoms each; the water (HETATM) is left out
		assertEquals(68, p.getAtoms().size());
		Vector sub = new Vector();
		sub.addElement(new SubChain('b', 200, 459));
		// chain B's residues 200, 201, 202 and 459 (5 + 6 + 7 + 8 atoms); 199, 460 and chain A out
		Domain b = (Domain)p.getDomains(sub).elementAt(0);
		assertEquals("b_200_459", b.getDomainName());
		assertEquals(26, b.getNoAtoms());
		assertEquals("(200,B,N,ALA,0.0,0.0,0.0)", b.getAtomsVector().firstElement().toString());
		assertEquals("(459,B,CD2,LEU,14.0,2.0,3.0)", b.getAtomsVector().lastElement().toString());
		// CA and side-chain centroid pairs, the last residue's too: LEU 459's CB, CG, CD1 and CD2
		Vector simple = ((Domain)p.getSimpleDomains(sub).elementAt(0)).getAtomsVector();
		assertEquals(8, simple.size());
		assertEquals("(459,B,SCA,LEU,13.5,1.25,2.5)", simple.lastElement().toString());
		assertEquals("(201,B,CA,SER,5.5,0.0,0.0)", simple.elementAt(2).toString());
		// SER: CB (5.5,1,1) and OG (5.5,1,2.5)
		assertEquals("(201,B,SCA,SER,5.5,1.0,1.75)", simple.elementAt(3).toString());
		// VAL: CB (9.5,1,1), CG1 (9,1.5,2), CG2 (10,1.5,2)
		Atom val = (Atom)simple.elementAt(5);
		// The side-chain centroid is the mean of CB, CG1 and CG2: x (9.5+9+10)/3 = 9.5, y
		// (1+1.5+1.5)/3 = 4/3, z (1+2+2)/3 = 5/3.
		assertEquals(9.5, val.x, 1e-12);
		assertEquals(4.0 / 3, val.y, 1e-12);
		assertEquals(5.0 / 3, val.z, 1e-12);
		Vector backbone = p.getBackbone();
		// 11 residues with 4 backbone atoms each give 44.
		assertEquals(44, backbone.size());
		String[] order = {"N", "CA", "C", "O"};
		for (int i = 0; i < backbone.size(); i++)
			assertEquals(order[i % 4], ((Atom)backbone.elementAt(i)).getElement());
		Vector cas = p.getSimpleBackbone();
		assertEquals(11, cas.size());
		for (int i = 0; i < cas.size(); i++)
			assertTrue(cas.elementAt(i) == backbone.elementAt(4 * i + 1));
		// a glycine has no side chain: its alpha carbon stands in for the centroid
		Vector gly = new Vector();
		gly.addElement(new Atom(1, 'A', "N", "GLY", 0, 0, 0));
		gly.addElement(new Atom(1, 'A', "CA", "GLY", 1.5, 0, 0));
		gly.addElement(new Atom(2, 'A', "N", "ALA", 3, 0, 0));
		gly.addElement(new Atom(2, 'A', "CA", "ALA", 4, 0, 0));
		gly.addElement(new Atom(2, 'A', "CB", "ALA", 4, 1, 1));
		sub.setElementAt(new SubChain('a', 1, 2), 0);
		simple = ((Domain)new Protein("g", gly).getSimpleDomains(sub).elementAt(0)).getAtomsVector();
		// The glycine's SCA takes its CA's coordinates, while alanine's SCA is its single CB at
		// (4,1,1).
		assertEquals("(1,A,SCA,GLY,1.5,0.0,0.0)", simple.elementAt(1).toString());
		assertEquals("(2,A,SCA,ALA,4.0,1.0,1.0)", simple.elementAt(3).toString());
	}
}
