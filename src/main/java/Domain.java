import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds a named protein domain as a Vector of Atom objects plus a cached BBox, with filtering by
 * box, box computation, and text and VRML export. getBBox rebuilds B from the atoms. The
 * print2File methods write B as it stands, so they show the last getBBox result, or the empty box
 * if getBBox never ran. cloneDomain gives an independent copy of the atoms.
 */
public class Domain {

    private String DomainName;
    private Vector Atoms;
    private BBox B;

    public Domain() {
        this.DomainName = null;
        this.Atoms = new Vector();
        this.B = new BBox();
    }

    public Domain(String name) {
        this.DomainName = name;
        this.Atoms = new Vector();
        this.B = new BBox();
    }

    /**
     * Keeps the caller's Vector itself, so later edits on either side affect both; getAtomsVector
     * hands out the same shared Vector.
     */
    public Domain(String name, Vector atoms) {
        this.DomainName = name;
        this.Atoms = atoms;
        this.B = new BBox();
    }

    public String getDomainName() {
        return this.DomainName;
    }

    public void setDomainName(String name) {
        this.DomainName = name;
    }

    public int getNoAtoms() {
        return this.Atoms.size();
    }

    public Object[] getAtomsArray() {
        return this.Atoms.toArray();
    }

    public Vector getAtomsVector() {
        return this.Atoms;
    }

    /**
     * The copies start with the interaction flag false, because the Atom constructor sets it so
     * and copyAtoms does not carry the flag over.
     */
    public Domain cloneDomain() {
        return new Domain(this.getDomainName(), this.copyAtoms());
    }

    public Vector copyAtoms() {
        Vector tmp = new Vector();
        Iterator it = Atoms.iterator();
        while (it.hasNext()) {
            Atom a = (Atom) it.next();
            tmp.addElement(new Atom(a.getAtomID(), a.getChainID(), a.getElement(), a.getResidue(), a.x, a.y, a.z));
        }
        return tmp;
    }

    public void addAtom(Atom a) {
        Atoms.add(a);
    }

    /**
     * Keeps atoms inside the box, bounds included, and removes every other atom.
     */
    public void deleteAtoms(BBox box) {
        int counter = 0;
        int noItems = this.getNoAtoms();
        Atom a;
        // Flags are gathered in a first pass so that removing atoms cannot disturb the iterator.
        boolean[] deleteFlag = new boolean[noItems];

        /* Create a flag indicating which atoms
         * will be deleted from domain Vector.
         */
        Iterator it = Atoms.iterator();
        while (it.hasNext()) {
            a = (Atom) it.next();
            if (a.x >= box.xmin && a.x <= box.xmax
                    && a.y >= box.ymin && a.y <= box.ymax
                    && a.z >= box.zmin && a.z <= box.zmax) {
                deleteFlag[counter++] = false;
            } else {
                deleteFlag[counter++] = true;
            }
        }

        /* Delete atoms from Vector.
         * Observations: Removing an atom from Vector
         * Slides down one position all the atoms
         * following the removed one.
         * Therefore is necessary to add a sliding
         * parameter to keep the correct index value.
         * (*)->(*) index number
         * (A)->(B) Vector structure
         * (1)->(2) sliding parameter
         */
        int slide = 0;
        // Example with five atoms flagged at indices 1 and 3: i=1 removes index 1 and slide
        // becomes -1; i=3 then removes index 2, which now holds the original fourth atom.
        for (int i = 0; i < noItems; i++) {
            if (deleteFlag[i]) {
                Atoms.removeElementAt(i + slide);
                //Now take the sliding parameter into consideration
                slide--;
            }
        }
    }

    /**
     * Resets and refills the same BBox instance, so a box returned by an earlier call changes too.
     */
    public BBox getBBox() {
        B.resetBBox();
        Iterator it = this.Atoms.iterator();
        while (it.hasNext()) {
            Atom a = (Atom) it.next();
            // The >= and <= tests let the first atom set both bounds. An empty domain keeps the
            // empty-state values, then gets widened by the padding below.
            if (a.x >= B.xmax) {
                B.xmax = a.x;
            }
            if (a.x <= B.xmin) {
                B.xmin = a.x;
            }
            if (a.y >= B.ymax) {
                B.ymax = a.y;
            }
            if (a.y <= B.ymin) {
                B.ymin = a.y;
            }
            if (a.z >= B.zmax) {
                B.zmax = a.z;
            }
            if (a.z <= B.zmin) {
                B.zmin = a.z;
            }
        }
        // Pads each side by THRES, so any point within THRES of an extreme atom along an axis lies
        // inside the box; one atom at x=5 gives x from 5-THRES to 5+THRES.
        B.xmax += DomainInter.THRES;
        B.xmin -= DomainInter.THRES;
        B.ymax += DomainInter.THRES;
        B.ymin -= DomainInter.THRES;
        B.zmax += DomainInter.THRES;
        B.zmin -= DomainInter.THRES;
        return B;
    }

    /**
     * Besides counting the atoms inside the box, bounds included, it sets their interaction flag,
     * which CheckInter later reads.
     */
    public int getNoAtoms(BBox box) {
        int noAtoms = 0;
        Iterator it = this.Atoms.iterator();
        while (it.hasNext()) {
            Atom A = (Atom) it.next();
            if (A.x >= box.xmin && A.x <= box.xmax
                    && A.y >= box.ymin && A.y <= box.ymax
                    && A.z >= box.zmin && A.z <= box.zmax) {
                A.setInteraction(true);
                noAtoms++;
            }
        }
        return noAtoms;
    }

    public void print2File() {
        PrintWriter pw;
        try {
            // A null DomainName yields the file name "null.txt" through string concatenation. On
            // IOException the error is printed to standard output and nothing further is written.
            pw = new PrintWriter(new FileWriter(DomainName + ".txt"));
            pw.println("Protein Domain: " + DomainName + ", Size: " + this.getNoAtoms() + " ,List of X Y Z Coordinates:");
            Iterator it = Atoms.iterator();
            while (it.hasNext()) {
                pw.println(it.next().toString());
            }
            pw.println("Bounded Box: " + B.toString());
            pw.close();
        } catch (IOException e) {
            System.out.println(e);
        }
    }

    /**
     * Same output as print2File, written to DomainName_suffix.txt.
     */
    public void print2File(String suffix) {
        PrintWriter pw;
        try {
            // A suffix of "a" gives the file name DomainName_a.txt.
            pw = new PrintWriter(new FileWriter(DomainName + "_" + suffix + ".txt"));
            pw.println("Protein Domain: " + DomainName + ", Size: " + this.getNoAtoms() + " ,List of X Y Z Coordinates:");
            Iterator it = Atoms.iterator();
            while (it.hasNext()) {
                pw.println(it.next().toString());
            }
            pw.println("Bounded Box: " + B.toString());
            pw.close();
        } catch (IOException e) {
            System.out.println(e);
        }
    }

    /**
     * Writes a VRML 1.0 scene with one light and one orange sphere of radius 1 per atom, each
     * placed at the atom's coordinates inside its own Separator.
     */
    public void printVRML() {
        PrintWriter pw;
        try {
            pw = new PrintWriter(new FileWriter(DomainName + ".wrl"));
            pw.println("#VRML V1.0 ascii");
            pw.println("Separator {");
            pw.println("DirectionalLight {");
            pw.println("direction 0 0 -1");
            pw.println("}");
            Iterator it = Atoms.iterator();
            while (it.hasNext()) {
                Atom a = (Atom) it.next();
                pw.println("Separator {");
                pw.println("Material {");
                pw.println("diffuseColor 1 0.8 0.4");
                pw.println("}");
                pw.println("Translation { translation " + a.x + " " + a.y + " " + a.z + " }");
                pw.println("Sphere{radius 1}");
                pw.println("}");
            }
            // Closes the outer Separator opened before the atom loop.
            pw.println("}");
            pw.close();
        } catch (IOException e) {
            System.out.println(e);
        }
    }
}
