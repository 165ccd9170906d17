import java.util.Iterator;
import java.util.Vector;

/**
 * Finds the atoms of two domains that lie within DomainInter.THRES of some atom in the other
 * domain, counts them per domain, and measures the convex hull around all of them. calcTrueInter
 * must run before the getters, which return zero until then. Interacting atoms are marked on the
 * Atom objects the domains hold, so the marks persist afterwards.
 */
public class CheckInter {

    private Domain DA;
    private Domain DB;
    private Vector intAtoms;
    private int noA;
    private int noB;
    private double intVol;

    public CheckInter(Domain dA, Domain dB) {
        this.DA = dA;
        this.DB = dB;
        this.intAtoms = new Vector();
        this.noB = 0;
        this.noA = 0;
        this.intVol = 0;
    }

    /**
     * Compares every pair, so 100 and 200 atoms mean 20000 distance checks. setAtomA and setAtomB
     * then read the flags rather than the pair results, so atoms already flagged beforehand, for
     * example by Domain.getNoAtoms(BBox), are counted as well.
     */
    public void calcTrueInter() {

        Vector aAtoms = DA.getAtomsVector();
        Vector bAtoms = DB.getAtomsVector();

        Iterator it = aAtoms.iterator();
        while (it.hasNext()) {
            Atom aA = (Atom) it.next();
            Iterator it2 = bAtoms.iterator();
            while (it2.hasNext()) {
                Atom bA = (Atom) it2.next();
                if (this.interact(aA, bA)) {
                    aA.setInteraction(true);
                    bA.setInteraction(true);
                }
            }
        }
        // Domain A's atoms go into intAtoms first and B's after, and both lists feed a single
        // hull.
        this.setAtomA(aAtoms);
        this.setAtomB(bAtoms);
        this.calcVolume();
    }

    private void setAtomA(Vector aAtoms) {
        int i = 0;
        Iterator it = aAtoms.iterator();
        while (it.hasNext()) {
            Atom aA = (Atom) it.next();
            if (aA.getInteraction()) {
                this.intAtoms.add(aA);
                i++;
            }
        }
        this.noA = i;
    }

    private void setAtomB(Vector bAtoms) {
        int i = 0;
        Iterator it = bAtoms.iterator();
        while (it.hasNext()) {
            Atom bA = (Atom) it.next();
            if (bA.getInteraction()) {
                this.intAtoms.add(bA);
                i++;
            }
        }
        this.noB = i;
    }

    private void calcVolume() {
        try {
            ConvexHull chull = new ConvexHull(intAtoms);
            // If ConvexHull throws ConvexHullException, the catch sets the volume to 0 instead of
            // failing the whole check.
            this.intVol = Hull.calcVolume(chull);
        } catch (ConvexHullException e) {
            this.intVol = 0;
        }

    }

    private boolean interact(Atom aA, Atom bA) {
        // The test is inclusive, so a pair exactly at the threshold distance interacts.
        if (Vertex.distance(aA, bA) <= DomainInter.THRES) {
            return true;
        } else {
            return false;
        }
    }

    public double getIntVol() {
        return this.intVol;
    }

    public int getAtomA() {
        return this.noA;
    }

    public int getAtomB() {
        return this.noB;
    }
}
