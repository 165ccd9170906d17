import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * One copy of each domain is kept per method id. The PCA rotation and the atom deletions of one
 * method act only on that method's slot, and the arrays below are indexed by the method constants.
 */
public class Interaction {
    /**
     * Must equal the number of method ids, which run 0 to NOM-1. Every per-method array and loop
     * is sized by it.
     */
    public static final int NOM = 6; // Number of methods for defining a domain
    public static final int BB = 0; // BoundingBox
    public static final int PCA = 1; // Based on PCA
    public static final int IBB = 2; // Iterative BoundingBox
    public static final int IPCA = 3; // Iterative PCA
    public static final int CH = 4; // Convex-Hull
    public static final int AA = 5; // Atom-based
    /**
     * Axis ids are used only by setInterBox, to pick which pair of BbC fields to set.
     */
    public static final int XX = 1; // Constraint on X-axis
    public static final int YY = 2; // Constraint on Y-axis
    public static final int ZZ = 3; // Constraint on Z-axis
    public static double THRES; // Threshold for interacting atoms
    Domain[] domA; // Stores the two domains of interest
    Domain[] domB;
    double[] intVolume; // Array to keep the intersection volume
    int[] noA; // Number of atoms in a certain interaction
    int[] noB;
    /**
     * Shared by every calcInter call and reset at its start, so it only holds the box of the most
     * recent calculation.
     */
    BBox BbC; // Bounding Box of intersecting domains, may be reset

    public Interaction(Domain domain_a, Domain domain_b) {
        // This is a static field of DomainInter, so the value applies to every later user of that
        // class, not just this object.
        DomainInter.THRES = 5.0;
        this.domA = new Domain[NOM];
        this.domB = new Domain[NOM];
        for (int i = 0; i < NOM; i++) {
            this.domA[i] = domain_a.cloneDomain();
            this.domB[i] = domain_b.cloneDomain();
        }
        this.noA = new int[NOM];
        this.noB = new int[NOM];
        this.intVolume = new double[NOM];
        this.BbC = new BBox();
        // Only the atom-based method runs here. The other slots keep counts of 0, so
        // interacts(method) returns false for them.
        doComp(AA);
    }

    /**
     * Sets the shared static threshold, then runs all six methods in id order.
     */
    public Interaction(Domain domain_a, Domain domain_b, double threshold) {
        DomainInter.THRES = threshold;
        this.domA = new Domain[NOM];
        this.domB = new Domain[NOM];
        for (int i = 0; i < NOM; i++) {
            this.domA[i] = domain_a.cloneDomain();
            this.domB[i] = domain_b.cloneDomain();
        }
        this.noA = new int[NOM];
        this.noB = new int[NOM];
        this.intVolume = new double[NOM];
        this.BbC = new BBox();
        // Do all the comparisons
        for (int i = 0; i < NOM; i++) {
            doComp(i);
        }
    }

    /**
     * False only when both domains have fewer than 5 atoms in the atom-based interaction. For
     * example, noA 4 and noB 7 gives true.
     */
    public boolean interacts() {
        // Check if the two domains interacts on the default interaction method, atom-based
        if (noA[AA] < 5 && noB[AA] < 5) {
            // Check number of interacting atoms, less than 5
            return false;
        }

        return true;
    }

    /**
     * method must be 0 to NOM-1, or the array access throws ArrayIndexOutOfBoundsException.
     */
    public boolean interacts(int method) {
        // Check if the two domains interacts given their interaction method
        if (noA[method] < 5 && noB[method] < 5) {
            // Check number of interacting atoms, less than 5
            return false;
        }

        return true;
    }

    /**
     * An unknown id matches no case and changes nothing. it and flag start fresh on each call, so
     * the iterative cases run at most three passes (it = 1, 2, 3).
     */
    public void doComp(int interact_method) {
        // Does interaction comparison method given the interaction method id
        int it = 1, flag = 1; // iteration number for iterative methods

        switch (interact_method) {
            case BB:
                calcInter(domA[BB].getBBox(), domB[BB].getBBox(), BB);
                // The counts must follow calcInter, which rebuilds BbC for this pair of boxes.
                noA[BB] = domA[BB].getNoAtoms(BbC); // now count the no of atoms residing in intersection
                noB[BB] = domB[BB].getNoAtoms(BbC);

                break;
            case PCA:
                // The PCA object is not kept. Its effect is the rotation it writes into this
                // slot's atoms, which must happen before the boxes are read.
                new PCA(domA[PCA], domB[PCA]);
                calcInter(domA[PCA].getBBox(), domB[PCA].getBBox(), PCA); // check intersection
                noA[PCA] = domA[PCA].getNoAtoms(BbC); // now count the no of atoms residing in intersection
                noB[PCA] = domB[PCA].getNoAtoms(BbC);

                break;
            case IBB:
                int oldA = 0, oldB = 0;

                // Stops after three passes, when either count reaches zero, or when both counts
                // equal the previous pass.
                while (it < 4 && flag == 1) {
                    calcInter(domA[IBB].getBBox(), domB[IBB].getBBox(), IBB);
                    noA[IBB] = domA[IBB].getNoAtoms(BbC); // now count the no of atoms residing in the intersection vol
                    noB[IBB] = domB[IBB].getNoAtoms(BbC);
                    if (noA[IBB] == 0 || noB[IBB] == 0) {
                        flag = 0;
                    }
                    if (noA[IBB] == oldA && noB[IBB] == oldB) {
                        flag = 0;
                    }
                    oldA = noA[IBB];
                    oldB = noB[IBB];
                    // Trimming runs even on the pass that ends the loop, so the slot keeps the
                    // atoms of the last intersection box.
                    domA[IBB].deleteAtoms(BbC); // delete atoms not in intersection
                    domB[IBB].deleteAtoms(BbC);
                    it++;
                }

                break;
            case IPCA:
                // oldA and oldB were declared in the IBB case. A switch shares one scope, so they
                // are reset here rather than redeclared.
                oldA = 0;
                oldB = 0;
                while (it < 4 && flag == 1) {
                    // PCA is redone on each pass, on the atoms left by the previous trimming.
                    new PCA(domA[IPCA], domB[IPCA]);
                    calcInter(domA[IPCA].getBBox(), domB[IPCA].getBBox(), IPCA);
                    noA[IPCA] = domA[IPCA].getNoAtoms(BbC); // now count the no of atoms residing in the intersection vol
                    noB[IPCA] = domB[IPCA].getNoAtoms(BbC);
                    if (noA[IPCA] == 0 || noB[IPCA] == 0) {
                        flag = 0;
                    }
                    if (noA[IPCA] == oldA && noB[IPCA] == oldB) {
                        flag = 0;
                    }
                    oldA = noA[IPCA];
                    oldB = noB[IPCA];
                    domA[IPCA].deleteAtoms(BbC); // delete atoms not in intersection
                    domB[IPCA].deleteAtoms(BbC);
                    it++;
                }

                break;
            case CH:
                // CH and AA take volume and counts from their helper instead of from calcInter and
                // BbC.
                Hull h1 = new Hull(domA[CH], domB[CH]);

                noA[CH] = h1.getAtomA();
                noB[CH] = h1.getAtomB();
                intVolume[CH] = h1.getIntVol();

                break;
            case AA:
                CheckInter ch = new CheckInter(domA[AA], domB[AA]);
                ch.calcTrueInter();

                noA[AA] = ch.getAtomA();
                noB[AA] = ch.getAtomB();
                intVolume[AA] = ch.getIntVol();

                break;
        }
    }

    /**
     * Takes the overlap of the two ranges, from the larger min to the smaller max. Example: bb1 x
     * in [0,10] and bb2 x in [6,20] give [6,10]; bb2 x in [2,5], inside bb1, gives [2,5].
     */
    private void setInterBox(double bt_max, double bt_min, double tp_max, double tp_min, int constraint) {
        double max, min;
        max = Math.min(bt_max, tp_max);
        min = Math.max(bt_min, tp_min);
        /// Set bounding box of intersection.
        switch (constraint) {
            case XX:
                BbC.xmin = min;
                BbC.xmax = max;
                break;
            case YY:
                BbC.ymin = min;
                BbC.ymax = max;
                break;
            case ZZ:
                BbC.zmin = min;
                BbC.zmax = max;
                break;
        }
    }

    public void calcInter(BBox bb1, BBox bb2, int method) {
        // Does the intersection calculation and stores the volume.
        double v1, v2, v3, i1, i2, i3;

        // An axis without overlap leaves its BbC fields untouched. Without this reset they would
        // keep values from the previous call.
        BbC.resetBBox(); /// Reset BbC for new calculations

        /// X-axis.
        if (!((bb1.xmin >= bb2.xmax) || (bb2.xmin >= bb1.xmax))) {

            // Reached only when the ranges overlap by a positive length. Boxes that only touch
            // (one min equal to the other's max) take the else branch.
            i1 = bb2.xmax - bb1.xmin; // Window below
            i2 = bb1.xmax - bb2.xmin; // Window top
            v1 = Math.min(i1, i2); // find the smallest
            setInterBox(bb2.xmax, bb1.xmin, bb1.xmax, bb2.xmin, XX); // set the interacting area

        } else
        {
            v1 = 0.0;
        }

        /// Y-axis.
        if (!((bb1.ymin >= bb2.ymax) || (bb2.ymin >= bb1.ymax))) {

            i1 = bb2.ymax - bb1.ymin; // Window below
            i2 = bb1.ymax - bb2.ymin; // Window top
            v2 = Math.min(i1, i2); // find the smallest
            setInterBox(bb2.ymax, bb1.ymin, bb1.ymax, bb2.ymin, YY); // set the interacting area

        } else
        {
            v2 = 0.0;
        }

        /// Z-axis.
        if (!((bb1.zmin >= bb2.zmax) || (bb2.zmin >= bb1.zmax))) {

            i1 = bb2.zmax - bb1.zmin; // Window below
            i2 = bb1.zmax - bb2.zmin; // Window top
            v3 = Math.min(i1, i2); // find the smallest
            setInterBox(bb2.zmax, bb1.zmin, bb1.zmax, bb2.zmin, ZZ); // set the interacting area

        } else
        {
            v3 = 0.0;
        }

        // The stored volume comes from BbC, not from v1, v2 and v3.
        intVolume[method] = BbC.getVolume(); // store the volume of the intersection box

    }

    /**
     * Writes all twelve domain copies, each tagged with its method name. The switch must cover
     * every id below NOM.
     */
    public void writeDom() {
        // Prints out the bounding box file for the domain
        String type = "";
        for (int i = 0; i < NOM; i++) {
            // Find the type of the interaction
            switch (i) {
                case BB:
                    type = "BB";
                    break;
                case PCA:
                    type = "PCA";
                    break;
                case IBB:
                    type = "IBB";
                    break;
                case IPCA:
                    type = "IPCA";
                    break;
                case CH:
                    type = "CH";
                    break;
                case AA:
                    type = "AA";
                    break;
            }
            // now print it to file
            domA[i].print2File(type);
            domB[i].print2File(type);
        }
    }

    /**
     * Writes one method's pair without a tag. meth_id must be 0 to NOM-1.
     */
    public void writeDom(int meth_id) {
        // Prints out the bounding box file for the domain

        domA[meth_id].print2File();
        domB[meth_id].print2File();
    }

    /**
     * Writes to out_<nameA>_<nameB>.txt in the working directory, replacing any existing file.
     * Output is a header, then one tab-separated line per method in id order (name, volume, atoms
     * of A, atoms of B), then the date. Any exception is printed and the method returns normally.
     */
    public void writeFile() {
        // Writes the output to a text file
        PrintWriter pw;
        Date date = new Date();

        try {
            pw = new PrintWriter(new FileWriter("out_" + domA[0].getDomainName() + "_" + domB[0].getDomainName() + ".txt"));

            pw.println("DomainA:" + domA[0].getDomainName() + "\tDomainB:" + domB[0].getDomainName());

            for (int i = 0; i < NOM; i++) {
                switch (i) {
                    case BB:
                        pw.println("BB" + "\t" + intVolume[i] + "\t" + noA[i] + "\t" + noB[i]);
                        break;
                    case PCA:
                        pw.println("PCA" + "\t" + intVolume[i] + "\t" + noA[i] + "\t" + noB[i]);
                        break;
                    case IBB:
                        pw.println("IBB" + "\t" + intVolume[i] + "\t" + noA[i] + "\t" + noB[i]);
                        break;
                    case IPCA:
                        pw.println("IPCA" + "\t" + intVolume[i] + "\t" + noA[i] + "\t" + noB[i]);
                        break;
                    case CH:
                        pw.println("CH" + "\t" + intVolume[i] + "\t" + noA[i] + "\t" + noB[i]);
                        break;
                    case AA:
                        pw.println("AA" + "\t" + intVolume[i] + "\t" + noA[i] + "\t" + noB[i]);
                        break;
                }
            }
            pw.println("Date:" + date);
            pw.close();

        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
