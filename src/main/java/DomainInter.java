/*
 * Reads two domains' atom coordinates from a tab-separated file and estimates how much they
 * interact using six methods, one per index AA to CH. It then writes a one-line-per-method report.
 * The constructors fill six separate copies of each domain, one per method, through readFile. main
 * then calls doComp for every method index and finally writeFile. The methods that rotate or
 * delete atoms change only their own copy, so the other methods still see the full domains. BbC is
 * a scratch overlap box shared by calcInter and the atom counting and deletion that follow it.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Main class for evaluating interaction models.
 *
 */


public class DomainInter {
  /**
   * Number of methods; AA to CH are the indices 0 to 5 used for domA, domB, noA, noB and
   * intVolume.
   */
  public final static int NOM = 6;
  public final static int AA = 0;
  public final static int BB = 1;
  public final static int PCA = 2;
  public final static int IBB = 3;
  public final static int IPCA = 4;
  public final static int CH = 5;
  /**
   * Axis selectors used only by setInterBox; their values coincide with BB, PCA and IBB but they
   * index no array.
   */
  public final static int XX = 1;
  public final static int YY = 2;
  public final static int ZZ = 3;
  /**
   * Static, so every instance shares it and the most recently run constructor decides its value.
   */
  public static double THRES;
  String inFileName;
  String outFileName;
  String intdb;
  /**
   * Six copies of each domain, indexed by method constant, each filled with the same atoms by
   * readFile.
   */
  Domain[] domA, domB;
  /**
   * Interaction volume per method, filled by doComp either directly or through calcInter.
   */
  double[] intVolume;
  /**
   * Atom counts per method for domain A and domain B, taken inside the overlap region or reported
   * by the method.
   */
  int[] noA, noB;
  /**
   * Overlap box rebuilt by each calcInter call; getNoAtoms and deleteAtoms read it right after,
   * before the next call overwrites it.
   */
  BBox BbC;

  /**
   * setOutFileName must come after readFile, because the name is built from the domain names read
   * from the file.
   */
  public DomainInter(String fname) { // Constructor with only in file.
    inFileName = fname;
    intdb = null;
    THRES = 5.0;
    domA = new Domain[NOM];
    domB = new Domain[NOM];
    for (int i = 0; i < NOM; i++) {
      domA[i] = new Domain();
      domB[i] = new Domain();
    }
    noA = new int[NOM];
    noB = new int[NOM];
    intVolume = new double[NOM];

    BbC = new BBox();
    readFile();
    setOutFileName();    //set internal out file name.
  }

  /**
   * Takes the output name as given, so setOutFileName is not called.
   */
  public DomainInter(String infile, String outfile) { // Constructor with in and out files.
    inFileName = infile;
    outFileName = outfile;
    intdb = null;
    THRES = 5.0;
    domA = new Domain[NOM];
    domB = new Domain[NOM];
    for (int i = 0; i < NOM; i++) {
      domA[i] = new Domain();
      domB[i] = new Domain();
    }
    noA = new int[NOM];
    noB = new int[NOM];
    intVolume = new double[NOM];

    BbC = new BBox();
    readFile();
  }

  public DomainInter(String infile, String outfile, String dbstr) { // Constructor for all.
    inFileName = infile;
    outFileName = outfile;
    intdb = dbstr;
    THRES = 5.0;
    domA = new Domain[NOM];
    domB = new Domain[NOM];
    for (int i = 0; i < NOM; i++) {
      domA[i] = new Domain();
      domB[i] = new Domain();
    }
    noA = new int[NOM];
    noB = new int[NOM];
    intVolume = new double[NOM];

    BbC = new BBox();
    readFile();
  }

  /**
   * The threshold argument replaces the default of 5.0 set by the other constructors.
   */
  public DomainInter(String infile, String outfile, String dbstr, double Thres) { // Constructor for all plus threshold parameter.
    inFileName = infile;
    outFileName = outfile;
    intdb = dbstr;
    THRES = Thres;
    domA = new Domain[NOM];
    domB = new Domain[NOM];
    for (int i = 0; i < NOM; i++) {
      domA[i] = new Domain();
      domB[i] = new Domain();
    }
    noA = new int[NOM];
    noB = new int[NOM];
    intVolume = new double[NOM];

    BbC = new BBox();
    readFile();
  }

  //Set the interchange volume of different methods.
  public void doComp(int m) {
    // Starting at 1 with the loop test i < 4 allows at most three passes in the iterative methods.
    int i = 1;
    switch (m) {
      case AA:                //AA
      {
        CheckInter tci = new CheckInter(domA[m], domB[m]);
        tci.calcTrueInter();
        noA[m] = tci.getAtomA();
        noB[m] = tci.getAtomB();
        intVolume[m] = tci.getIntVol();
        break;
      }
      case BB:                //BB
      {
        // A single pass: intersect the two boxes once, then count each domain's atoms inside the
        // overlap box.
        calcInter(domA[m].getBBox(), domB[m].getBBox(), m);
        noA[m] = domA[m].getNoAtoms(BbC);
        noB[m] = domB[m].getNoAtoms(BbC);
        break;
      }
      case PCA:                //PCA
      {
        // The PCA object is discarded; it is created only for its effect on the two domains.
        new PCA(domA[m], domB[m]);
        //This time, the original domains will be rotated to its principle axis.
        calcInter(domA[m].getBBox(), domB[m].getBBox(), m);
        noA[m] = domA[m].getNoAtoms(BbC);
        noB[m] = domB[m].getNoAtoms(BbC);
        break;
      }
      case IBB:                //IBB
      {
        int prev_noA = 0;
        int prev_noB = 0;
        boolean go = true;

        // Each pass boxes the atoms still left, counts those in the overlap, then removes them. It
        // stops when a count is zero or both counts repeat the previous pass. For example, counts
        // of 40/35, then 12/9, then 12/9 stop on the third pass and report 12/9. Atoms are deleted
        // even on the last pass.
        while (i < 4 && go) {        //At this time only do 3 level iteration.
          calcInter(domA[m].getBBox(), domB[m].getBBox(), m);
          noA[m] = domA[m].getNoAtoms(BbC);
          noB[m] = domB[m].getNoAtoms(BbC);
          if (noA[m] == 0 || noB[m] == 0 ||
                  (noA[m] == prev_noA && noB[m] == prev_noB)) go = false;//Keep the result!
          prev_noA = noA[m];
          prev_noB = noB[m];
          domA[m].deleteAtoms(BbC);
          domB[m].deleteAtoms(BbC);
          i++;
        }
        break;
      }
      case IPCA:                //IPCA
      {
        int prev_noA = 0;
        int prev_noB = 0;
        boolean go = true;

        while (i < 4 && go) {        //At this time only do 3 level iteration
          // Unlike IBB, the remaining atoms are re-run through PCA on every pass before the boxes
          // are taken.
          new PCA(domA[m], domB[m]);
          calcInter(domA[m].getBBox(), domB[m].getBBox(), m);
          noA[m] = domA[m].getNoAtoms(BbC);
          noB[m] = domB[m].getNoAtoms(BbC);
          if (noA[m] == 0 || noB[m] == 0 ||
                  (noA[m] == prev_noA && noB[m] == prev_noB)) go = false;
          prev_noA = noA[m];
          prev_noB = noB[m];
          domA[m].deleteAtoms(BbC);
          domB[m].deleteAtoms(BbC);
          i++;
        }
        break;
      }
      case CH:                //CH
      {
        Hull th = new Hull(domA[m], domB[m]);
        noA[m] = th.getAtomA();
        noB[m] = th.getAtomB();
        intVolume[m] = th.getIntVol();
        break;
      }
    }
  }

  // set the length of a boundary box .
  private void setInterBox(double max1, double min1, double max2, double min2, int m) {
    double MAX, MIN;

    // The overlap runs from the larger min to the smaller max. With A x 0..10 and B x 6..20 it is
    // 6..10; with B x 2..5 inside A it is 2..5.
    MIN = Math.max(min1, min2);
    MAX = Math.min(max1, max2);

    // Only the selected axis is written; the other axes keep whatever the reset in calcInter left.
    switch (m) {
      case XX:
        BbC.xmin = MIN;
        BbC.xmax = MAX;
        break;
      case YY:
        BbC.ymin = MIN;
        BbC.ymax = MAX;
        break;
      case ZZ:
        BbC.zmin = MIN;
        BbC.zmax = MAX;
        break;
    }
  }

  //Calculate the interaction volume of two bounding boxes.
  public void calcInter(BBox bbA, BBox bbB, int noMethod) {
    double vol;
    double vx, vy, vz;

    // Clearing first keeps bounds from an earlier call or method from leaking into an axis that
    // has no overlap this time.
    BbC.resetBBox();
    // The test is strict, so boxes that only touch (A xmax equal to B xmin) count as no overlap on
    // that axis. With A x 0..10 and B x 6..20, neither 0 >= 20 nor 6 >= 10 holds, and vx = min(20
    // - 0, 10 - 6) = 4.
    if (!(bbA.xmin >= bbB.xmax || bbB.xmin >= bbA.xmax)) {
      vx = Math.min(bbB.xmax - bbA.xmin, bbA.xmax - bbB.xmin);
      setInterBox(bbB.xmax, bbA.xmin, bbA.xmax, bbB.xmin, XX);
    } else vx = 0.0;

    if (!(bbA.ymin >= bbB.ymax || bbB.ymin >= bbA.ymax)) {
      vy = Math.min(bbB.ymax - bbA.ymin, bbA.ymax - bbB.ymin);
      setInterBox(bbB.ymax, bbA.ymin, bbA.ymax, bbB.ymin, YY);
    } else vy = 0.0;

    if (!(bbA.zmin >= bbB.zmax || bbB.zmin >= bbA.zmax)) {
      vz = Math.min(bbB.zmax - bbA.zmin, bbA.zmax - bbB.zmin);
      setInterBox(bbB.zmax, bbA.zmin, bbA.zmax, bbB.zmin, ZZ);
    } else vz = 0.0;

    // The stored volume comes from the overlap box BbC, not from vx, vy and vz.
    intVolume[noMethod] = BbC.getVolume();
  }


  //read only double domains
  public void readFile() {
    BufferedReader br = null;
    String line = null;
    String buf[] = null;
    int ptr = 0;

    try {
      // A line starting with ">" names a domain: the first header fills every domA copy and each
      // later header fills domB. Every other line must have exactly three tab-separated numbers
      // and is added to the domain of the latest header. While ptr is still 0, such lines go to
      // domB.
      br = new BufferedReader(new InputStreamReader(new FileInputStream(inFileName)));
      line = br.readLine();
      while (line != null) {
        buf = line.split("\t");
        for (int i = 0; i < buf.length; i++) {
          // Trimming lets fields padded with spaces still parse and lets a padded ">" header be
          // recognised.
          buf[i] = buf[i].trim();
        }
        // An empty line splits into one empty field, so it is not a header and fails the
        // three-field check.
        if (buf[0].startsWith(">")) {
          if (ptr == 0) {
            ptr = 1;
            // first domain
            for (int i = 0; i < NOM; i++) {
              domA[i].setDomainName(buf[0].substring(1));
            }
          } else {
            ptr = 2;
            for (int i = 0; i < NOM; i++) {
              domB[i].setDomainName(buf[0].substring(1));
            }
          }
        } else {
          if (buf.length == 3) {
            if (ptr == 1) {
              for (int i = 0; i < NOM; i++) {
                // A new Atom is built for every copy, so deleting or moving atoms in one method's
                // copy leaves the others unchanged.
                domA[i].addAtom(new Atom(Double.parseDouble(buf[0]), Double.parseDouble(buf[1]),
                        Double.parseDouble(buf[2])));
              }
            } else {
              for (int i = 0; i < NOM; i++) {
                domB[i].addAtom(new Atom(Double.parseDouble(buf[0]), Double.parseDouble(buf[1]),
                        Double.parseDouble(buf[2])));
              }
            }
          } else {
            // A non-numeric field raises NumberFormatException instead, which is not an
            // IOException and so is not handled by this catch.
            throw new IOException("Input Format Error");
          }
        }
        line = br.readLine();
      }
      br.close();
      //check the format validation
      if (ptr != 2) throw new IOException("Input Format Error");
    } catch (IOException io) {
      System.out.println("Error reading file :" + inFileName);
      System.out.println(io);
      // Any read or format error prints a message and ends the program with status 1.
      System.exit(1);
    }
  }


  /**
   * Each method's copies are written under the base name plus that method's suffix, for example
   * base_IPCA.
   */
  public void writeDom(String filebase) {
    String fn;
    for (int i = 0; i < NOM; i++) {
      fn = "";
      switch (i) {
        case AA:
          fn = filebase + "_AA";
          break;
        case BB:
          fn = filebase + "_BB";
          break;
        case PCA:
          fn = filebase + "_PCA";
          break;
        case IBB:
          fn = filebase + "_IBB";
          break;
        case IPCA:
          fn = filebase + "_IPCA";
          break;
        case CH:
          fn = filebase + "_CH";
          break;
      }
      domA[i].print2File(fn);
      domB[i].print2File(fn);
    }
  }

  /**
   * Writes the given method's copies using the domain's own default naming.
   */
  public void writeDom(int i) {//Write domain structure to file to be able to draw later.
    domA[i].print2File();
    domB[i].print2File();
  }


  public void writeFile() {
    PrintWriter pw = null;
    Date date = new Date();
    try {
      pw = new PrintWriter(new FileWriter(outFileName));
      // The optional third argument is appended as an extra Interact field on the header line.
      if (intdb == null) {
        // Copy 1 is used for the names, which readFile sets to the same value in every copy.
        pw.println("DomainA:" + domA[1].getDomainName() + "\tDomainB:"
                + domB[1].getDomainName());
      } else
        pw.println("DomainA:" + domA[1].getDomainName() + "\tDomainB:"
                + domB[1].getDomainName() + "\tInteract:" + intdb);

      //Write the Interchange volume and number of atoms.
      for (int i = 0; i < NOM; i++) {
        // Each row holds the method name, volume, atom count of A and atom count of B, separated
        // by tabs.
        switch (i) {
          case AA:
            pw.println("AA\t" + intVolume[i] + "\t" + noA[i] + "\t" + noB[i]);
            break;
          case BB:
            pw.println("BB\t" + intVolume[i] + "\t" + noA[i] + "\t" + noB[i]);
            break;
          case PCA:
            pw.println("PCA\t" + intVolume[i] + "\t" + noA[i] + "\t" + noB[i]);
            break;
          case IBB:
            pw.println("IBB\t" + intVolume[i] + "\t" + noA[i] + "\t" + noB[i]);
            break;
          case IPCA:
            pw.println("IPCA\t" + intVolume[i] + "\t" + noA[i] + "\t" + noB[i]);
            break;
          case CH:
            pw.println("CH\t" + intVolume[i] + "\t" + noA[i] + "\t" + noB[i]);
            break;
        }
      }
      pw.println("Date:" + date);
      pw.close();
    } catch (Exception e) {
      System.out.println(e);
      System.exit(1); // no report was written
    }
  }

  public void setOutFileName() {
    // For domains named d1 and d2 this gives out_d1_d2.txt.
    outFileName = "out_" + domA[1].getDomainName()+"_"+domB[1].getDomainName() + ".txt";
  }

  public static void main(String args[]) {
    DomainInter DI = null;
    // One to four arguments are accepted; any other count prints usage and exits with status 0.
    if (args.length != 2 && args.length != 1 && args.length != 3 && args.length != 4) {
      System.out.println("Usage: java -jar DomainInter.jar input_file [output_file [string [threshold]]]" );
      System.out.println("Default threshold is 5");
      System.exit(0);
    }
    switch (args.length) {
      case 1://If only input file
        DI = new DomainInter(args[0]);
        break;
      case 2: //If both input and output files are given
        DI = new DomainInter(args[0], args[1]);
        break;
      case 3:
        DI = new DomainInter(args[0], args[1], args[2]);
        break;
      case 4:
        DI = new DomainInter(args[0], args[1], args[2], Double.parseDouble(args[3]));
        break;
      default:
        DI = new DomainInter(args[0]);
    }
    // Every method index is run before writing, because writeFile reports all six rows.
    for (int i = 0; i < NOM; i++) {
      DI.doComp(i);
    }
    DI.writeFile(); /* Write final result to the output file */
  }

}
