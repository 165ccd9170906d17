import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Pdb.java
 *
 * Collecting information from the PDB. Fetch the pdbcoord file (atomic
 * coordinates format) for the requested entry and put its atoms into a
 * Protein object.
 *
 */
public class Pdb {
    // Instance variables

    private String PdbID; // PDB identification string of the object

    // Constructor methods
    public Pdb() {
    }

    /**
     * The id goes into the download URL unchanged.
     */
    public Pdb(String id) {
        this.PdbID = id;
    }

    public String getID() {
        return this.PdbID;
    }

    // Read and get the atomic coordinates from the PDB
    public Protein getAtomicCoord() {
        // Always returns a Protein. After a network or read failure it holds the atoms read so
        // far, possibly none. With the no-argument constructor PdbID is null, and the URL contains
        // the text "null".
        Vector alist = new Vector();
        try {
            // create the url to the file on the RCSB server
            URL url = new URL("http://www.rcsb.org/pdb/cgi/export.cgi/" + PdbID + ".pdb?format=PDB&pdbId=" + PdbID
                    + "&compression=None");
            // Get the file from the url
            BufferedReader buffreader = new BufferedReader(new InputStreamReader(url.openStream()));

            // Only records whose first six characters trim to ATOM are kept, so HETATM lines are
            // skipped. Coordinates come from fixed columns 30-38, 38-46 and 46-54.
            String line;

            // Read the files from the pdb server...
            while ((line = buffreader.readLine()) != null) {
                // Process the string value read
                if (line.length() >= 6 && (line.substring(0, 6).trim()).equals("ATOM")) {
                    // Create a new atom and add it on the list
                    alist.add(new Atom(Integer.parseInt(line.substring(22, 26).trim()),
                            line.charAt(21),
                            line.substring(12, 16).trim(),
                            line.substring(17, 20).trim(),
                            Double.parseDouble(line.substring(30, 38).trim()),
                            Double.parseDouble(line.substring(38, 46).trim()),
                            Double.parseDouble(line.substring(46, 54).trim())));

                }
            }
            buffreader.close();
        } catch (UnknownHostException e) {
            System.out.println(e);
        } catch (MalformedURLException e) {
            System.out.println(e);
        } catch (IOException e) {
            System.out.println(e);
        }

        // Put list of atoms into a protein object and return the object to the
        // corresponding calling function.
        return new Protein(this.PdbID, alist);
    }

    // Read and get the atomic coordinates from the PDB
    public static Protein getAtomicCoord(String pdbid) {
        // Same download and parsing as the instance method, for an id given directly.
        Vector alist = new Vector();
        try {
            // create the url to the file on the RCSB server
            URL url = new URL("http://www.rcsb.org/pdb/cgi/export.cgi/" + pdbid + ".pdb?format=PDB&pdbId=" + pdbid
                    + "&compression=None");
            // Get the file from the url
            BufferedReader buffreader = new BufferedReader(new InputStreamReader(url.openStream()));

            String line;

            // Read the files from the pdb server...
            while ((line = buffreader.readLine()) != null) {
                // Process the string value read
                if (line.length() >= 6 && (line.substring(0, 6).trim()).equals("ATOM")) {
                    // Create a new atom and add it on the list
                    alist.add(new Atom(Integer.parseInt(line.substring(22, 26).trim()),
                            line.charAt(21),
                            line.substring(12, 16).trim(),
                            line.substring(17, 20).trim(),
                            Double.parseDouble(line.substring(30, 38).trim()),
                            Double.parseDouble(line.substring(38, 46).trim()),
                            Double.parseDouble(line.substring(46, 54).trim())));

                }
            }
            buffreader.close();
        } catch (UnknownHostException e) {
            System.out.println(e);
        } catch (MalformedURLException e) {
            System.out.println(e);
        } catch (IOException e) {
            System.out.println(e);
        }

        // Put list of atoms into a protein object and return the object to the
        // corresponding calling function.
        return new Protein(pdbid, alist);
    }
}
