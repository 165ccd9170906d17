import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Vector;

import org.xml.sax.InputSource;

/**
 * PDBFetch.java
 *
 * Collecting information from the PDB. Fetch the pdbcoord file (atomic
 * coordinates format) for each of the requested entries and store it
 * locally in a ".brk" file.
 *
 */
public class PDBFetch {
    // Instance variables

    private File data_dir; // Directory whose entries name the files to fetch
    private String pdbid; // PDB id
    private Vector files;
    // the InputStream for the input
    private InputStream finput;

    // Construct the PDBFetch from the directory whose entries are to be fetched
    private PDBFetch(File data_dir) {
        // The whole batch download runs during construction.
        this.data_dir = data_dir;
        fetchFiles();
    }

    // Constructs an object for a single pdb id
    private PDBFetch(String argpdbid) {
        this.pdbid = argpdbid;
        fetchFile();
    }

    /**
     * Saves only ATOM records, re-rendered through Atom.toString, to <pdbid>.brk in the working
     * directory. Failures are printed, and Completed is printed anyway.
     */
    private void fetchFile() {
        System.out.println("Downloading " + this.pdbid + ".pdb");
        try {
            // create the url to the file on the RCSB server
            URL url = new URL("http://www.rcsb.org/pdb/cgi/export.cgi/" + pdbid + ".pdb?format=PDB&pdbId=" + pdbid
                    + "&compression=None");

            // Get the file from the url
            BufferedReader buffreader = new BufferedReader(new InputStreamReader(url.openStream()));

            // Create the printwriter to the file on the local machine
            PrintWriter out = new PrintWriter(new FileWriter(pdbid + ".brk"));

            String line;

            // Read the files from the pdb server...
            while ((line = buffreader.readLine()) != null) {
                // Process the string value read
                if (line.length() >= 6 && (line.substring(0, 6).trim()).equals("ATOM")) {
                    // Fixed PDB columns as 0-based substrings: 12-16 atom name, 17-20 residue
                    // name, 21 chain, 22-26 residue number, 30-54 x, y and z. HETATM records do
                    // not trim to ATOM and are skipped, and so are lines shorter than six
                    // characters, such as an unpadded END.
                    out.println((new Atom(Integer.parseInt(line.substring(22, 26).trim()),
                            line.charAt(21), line.substring(12, 16).trim(),
                            line.substring(17, 20).trim(),
                            Double.parseDouble(line.substring(30, 38).trim()),
                            Double.parseDouble(line.substring(38, 46).trim()),
                            Double.parseDouble(line.substring(46, 54).trim()))).toString());
                }
            }

            // Close the output file
            out.close();
            buffreader.close();
        } catch (UnknownHostException e) {
            System.out.println(e);
        } catch (MalformedURLException e) {
            System.out.println(e);
        } catch (IOException e) {
            System.out.println(e);
        }
        System.out.println("Completed");
    }

    // Fetch the pdb file for each entry of the directory that has no local
    //  .brk file yet and write its contents in a file with the .brk extension
    private void fetchFiles() {
        // The id is the first four characters of each entry name in data_dir, but the .brk file is
        // looked up and written in the working directory. Ids that already have a .brk file are
        // skipped, and unlike fetchFile every line is copied unfiltered. data_dir must be an
        // existing directory, since File.list returns null otherwise.
        String p;
        // for every file in the directory...
        for (int i = 0; i < (this.data_dir.list()).length; i++) {
            p = ((this.data_dir.list())[i]).substring(0, 4); // pdb identifier

            if (!(new File(((this.data_dir.list())[i]).substring(0, 4) + ".brk")).isFile()) {
                System.out.println("Downloading " + p + ".brk");
                try {
                    // create the url to the file on the RCSB server
                    URL url = new URL("http://www.rcsb.org/pdb/cgi/export.cgi/" + p + ".pdb?format=PDB&pdbId=" + p + "&compression=None");
                    // Get the file from the url
                    BufferedReader buffreader = new BufferedReader(new InputStreamReader(url.openStream()));
                    // Create the printwriter to the file on the local machine
                    PrintWriter out = new PrintWriter(new FileWriter(((this.data_dir.list())[i]).substring(0, 4) + ".brk"));

                    String line;

                    // Read the files from the pdb server...
                    while ((line = buffreader.readLine()) != null) {
                        // Process the string value read
                        out.println(line);
                    }

                    out.close(); // Close the output file
                    buffreader.close();
                } catch (UnknownHostException e) {
                    System.out.println(e);
                } catch (MalformedURLException e) {
                    System.out.println(e);
                } catch (IOException e) {
                    System.out.println(e);
                    new File(p + ".brk").delete(); // a broken download must not count as fetched
                } catch (Exception e) {
                    System.out.println(e);
                }
                System.out.println("Completed.");
            } else {
                System.out.println("File " + p + ".brk exists.");
            }
        }
    }

    // Opens a fixed file as an XML input source; nothing is converted yet
    public void convert2xml() {

        // Opens a fixed file name; no parsing or output follows.
        String farg = "1a00.brk";

        try {
            InputSource source = new InputSource(new FileReader(farg));


        } catch (IOException e) {
            System.out.println(e);
        }
    }

    /**
     * Exactly two arguments are required. Only the first two characters of the flag are checked,
     * so "-ix" acts as -i, and a one-character flag throws StringIndexOutOfBoundsException.
     * Download Finished is printed even when downloads failed.
     */
    public static void main(String[] args) {
        if (args.length != 2) {
            System.out.println("Usage: java [-i PDBID] [-d DIR]");
            System.out.println("Fetches atomic coord. file entries from PDB");
            System.out.println("-i PDBID, Single query");
            System.out.println("-d DIR, Batch query for all the .src files within DIR");
            System.exit(0);
        }

        if ((args[0].charAt(0) == '-') && (args[0].charAt(1) == 'i')) {
            new PDBFetch(args[1]);
        } else if ((args[0].charAt(0) == '-') && (args[0].charAt(1) == 'd')) {
            // get the files from the directory
            File dir = new File(args[1]);
            new PDBFetch(dir);
        } else {
            System.out.println("Usage: java [-i PDBID] [-d DIR]");
            System.out.println("Fetches atomic coord. file entries from PDB");
            System.out.println("-i PDBID, Single query");
            System.out.println("-d DIR, Batch query for all the .src files within DIR");
            System.exit(0);

        }
        System.out.println("Download Finished");

    }
}
