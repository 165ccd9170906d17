import java.util.Enumeration;
import java.util.Vector;

/**
 * Adds and removes faces by editing, in place, the Vector that Surface.getFaces returns.
 */
public class DSurface extends Surface {

	public DSurface() {
		super();
	}

	public DSurface(Vector pts) {
		super(pts);
	}

	public void addFace(Polygon newFace) {
		super.getFaces().addElement(newFace);
	}

	public void addFaces(Vector newFaces) {
		Enumeration e = newFaces.elements();
		while (e.hasMoreElements()) {
			addFace((Polygon)e.nextElement());
		}
	}

	/**
	 * Removes only the first equal face and returns false when it is absent.
	 */
	public boolean deleteFace(Polygon oldFace) {
		return super.getFaces().removeElement(oldFace);
	}
}
