/**
 * Represents one atom as a 3-D point, with coordinates inherited from Vertex, tagged with an ID,
 * chain, element label and residue. It also carries a mutable interaction flag that CheckInter and
 * Domain.getNoAtoms(BBox) set. The element label alone decides whether the atom counts as backbone
 * or side chain.
 */
public class Atom extends Vertex {

    private int AtomID;
    private char ChainID;
    private String Element;
    private String Residue;
    private boolean Interacts;

    /**
     * Leaves Element null, as the coordinate-only constructor does too. isCarbonAlfa, isNitrogen
     * and isBackbone call equals on Element, so they need an atom built with an element label.
     */
    public Atom() {
        this.Interacts = false;
    }

    public Atom(int id, char chain, String element, String residue, double x, double y, double z) {
        super(x, y, z);
        this.AtomID = id;
        this.ChainID = chain;
        this.Element = element;
        this.Residue = residue;
        this.Interacts = false;
    }

    public Atom(int id, char chain, String element, String residue, Vertex v) {
        super(v.x, v.y, v.z);
        this.AtomID = id;
        this.ChainID = chain;
        this.Element = element;
        this.Residue = residue;
        this.Interacts = false;
    }

    public Atom(double x, double y, double z) {
        super(x, y, z);
        this.Interacts = false;
    }

    public int getAtomID() {
        return AtomID;
    }

    public char getChainID() {
        return ChainID;
    }

    public String getElement() {
        return Element;
    }

    public String getResidue() {
        return Residue;
    }

    /**
     * Nothing in these files resets the flag to false, so once an atom is marked it stays marked.
     */
    public void setInteraction(boolean bool) {
        this.Interacts = bool;
    }

    public boolean getInteraction() {
        return Interacts;
    }

    public boolean isCarbonAlfa() {
        if (this.getElement().equals("CA")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isNitrogen() {
        if (this.getElement().equals("N")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The match is exact and case-sensitive against CA, N, C and O, so "CB" or "ca" count as side
     * chain.
     */
    public boolean isBackbone() {
        if (this.getElement().equals("CA") || this.getElement().equals("N")
                || this.getElement().equals("C") || this.getElement().equals("O")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSideChain() {
        return !this.isBackbone();
    }

    public String toString() {
        return "(" + AtomID + "," + ChainID + "," + Element + "," + Residue +
                "," + x + "," + y + "," + z + ")";
    }
}
